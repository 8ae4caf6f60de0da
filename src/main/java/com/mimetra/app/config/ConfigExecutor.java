package com.mimetra.app.config;

import android.content.Context;

/**
 * Holds only a tag; the private constructor leaves nothing able to create an instance.
 */
@Deprecated
public class ConfigExecutor {
	
	static final String TAG = "AppConfig.ConfigExecutor";
	
	/**
	 * You can't instance this class
	 */
	private ConfigExecutor (Context context) {
		
	}
	
}
