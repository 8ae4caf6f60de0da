package com.mimetra.storage;

/**
 * Storage type codes.
 */
public class StorageConstant {
	
	/** STORAGE TYPE CONSTANT */
	public static final int INTERNAL_STORAGE = 1; // Internal file system.
	public static final int EXTERNAL_STORAGE = 2; // External shared storage.
}
