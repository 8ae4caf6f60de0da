package com.mimetra.util;

import org.apache.commons.lang3.StringUtils;

/**
 * String helpers handed on to Apache Commons Lang.
 */
public class CommonStringUtils {

    /** The edit distance between two strings: the fewer single-character edits, the closer. */
    @SuppressWarnings("deprecation")
    public static int getLevenshteinDistance(String s, String t) {
        return StringUtils.getLevenshteinDistance(s, t);
    }
}
