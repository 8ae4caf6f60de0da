/*
 * Declares a static saveFile method that takes no arguments and has an empty body.
 */
package com.mimetra.storage;

public class FileManager {
	
	public static void saveFile() {
	}

}
