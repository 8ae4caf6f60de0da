/*
 * Defines the contract each video ad provider implements: start it with a publish id, report
 * events through a VideoAdEventListener, check for a cached ad, play it, and follow the host's
 * resume and pause. validateLibraryLoaded throws by default, so only a subclass that overrides it
 * reports its library as present.
 */
package com.mimetra.ad;

import android.content.Context;

public abstract class VideoAdBaseHandler {

	static final String TAG = "VideoAdBaseHandler";
	
	public abstract void setEventListener(VideoAdEventListener listener);
	
	/**
	 * @param context
	 * @param pubishId 
	 */
	public abstract void init(Context context, String pubishId);
	
	public abstract boolean isCachedAdAvailable(Context context);

	public abstract void playAd(Context context);

	public abstract void onResume(Context context);

	public abstract void onPause(Context context);
	
	/**
	 * Indicate if video ad class is in the project.
	 * @return
	 */
	public boolean validateLibraryLoaded(){
		throw new IllegalStateException("Video ad libray has not be configured correctly in your project, this is VideoAdBaseHandler.");
	}
	
}
