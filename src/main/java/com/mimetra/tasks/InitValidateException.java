/*
 * Unchecked validation failure that StartupTask rethrows rather than swallows.
 */
package com.mimetra.tasks;

public class InitValidateException extends IllegalStateException {

	private static final long serialVersionUID = 1L;
	
	public InitValidateException(String string){
		super(string);
	}

}
