package com.mimetra.storage;

/**
 * Throws when file length is zero.
 */
public class FileLengthZeroException  extends RuntimeException {

	/**
	 * Fixed serialization id.
	 */
	private static final long serialVersionUID = -4705345041910816947L;

	public FileLengthZeroException(String msg) {
		super(msg);
	}
	
}
