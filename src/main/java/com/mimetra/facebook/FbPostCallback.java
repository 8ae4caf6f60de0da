/*
 * Receives the result of a Facebook post: beforePost runs before a ShareApi share starts, and the
 * other three methods report success, cancel or error.
 */
package com.mimetra.facebook;

import com.facebook.FacebookException;
import com.facebook.share.Sharer;

public interface FbPostCallback {
	public void beforePost();
    public void onPostSuccess(Sharer.Result result);
    public void onPostCancel();
    public void onPostError(FacebookException error);

}
