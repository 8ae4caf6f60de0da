package com.mimetra.util;

import java.util.ArrayList;

public class StringUtil {

	/**
	 * get the file name from a url
	 * @param url
	 * @return
	 */
	public static String getFileNameFromUrl(String url) {
		if (url == null || url.trim().equals("")) {
			return null;
		}
		String bias = "/";
		int bi = url.lastIndexOf(bias);
		// A string with no slash is not taken as a URL, so null is returned.
		if (bi == -1) {
			return null;
		}
		// A URL ending in "/" gives "".
		String url1 = url.substring(bi + 1, url.length());
		return url1;
	}
	
	
	public static String getFileNameFromPath(String path) {
		if (path == null || path.trim().equals("")) {
			return null;
		}
		String bias = "/";
		int bi = path.lastIndexOf(bias);
		if (bi == -1) {
			// Unlike getFileNameFromUrl, a path with no slash is returned whole as the file name.
			return path;
		}
		String path1 = path.substring(bi + 1, path.length());
		return path1;
	}
	
	
	public static String replaceSpaceInString(String content, String replacee) {
		// replaceAll takes a regex, so "$" or "\" in replacee are special in the replacement.
		String str_replaced = content.replaceAll(" ", replacee);
		return str_replaced;
	}
	
	/**
	 * trim the String and remove toRemove if the trimmed String starts with it
	 * 
	 * @param source original String
	 * @param toRemove the String to be removed from the beginning
	 * @return
	 */
	public static String removeFirstString(String source, String toRemove) {
		source = source.trim();
		int index = source.indexOf(toRemove);
		// The condition holds only when toRemove is at index 0 of the trimmed source; an empty
		// toRemove removes nothing.
		if (index != -1 && index <= 0) {
			int length = toRemove.length();
			source = source.substring(index + length);
		}
		return source;
	}

	
	/**
	 * index of target in source ignoring case, or -1 if not found
	 * @param source
	 * @param target
	 * @return
	 */
	public static int indexOfTargetInArrayIgnoreCase(ArrayList<String> source, String target) {
		// Returns the first match only; a null target matches nothing, and a null element throws.
		int index = 0;
		for (String src : source) {
			if (src.equalsIgnoreCase(target)) {
				return index;
			}
			index++;
		}
		return -1;
	}
	
	/**
	 * make a source array to be uppercase
	 * @param source
	 * @return
	 */
	public static ArrayList<String> convertToUpperCase(ArrayList<String> source) {
		ArrayList<String> result = new ArrayList<String>(source.size());
		for (String src : source) {
			// Uses the default locale, so results can differ by device locale.
			String result_s = src.toUpperCase();
			result.add(result_s);
		}
		return result;
	}
	
	public static void main(String args[]) {
		String c = "Connect to /203.0.113.50:80 timed out"; 
		System.out.println(replaceSpaceInString(c, "_"));
	}

}
