package com.mimetra.storage;

/**
 * Throws when there is no enough space to make the operation succeed.
 */
public class NotEnoughSpaceException extends Exception {

	/**
	 * Fixed serialization id.
	 */
	private static final long serialVersionUID = -2745073664138775704L;

	public NotEnoughSpaceException() {
		super();
	}
	
}
