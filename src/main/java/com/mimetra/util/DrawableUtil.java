package com.mimetra.util;

/**
 * Holds no members.
 */
public class DrawableUtil {
}
