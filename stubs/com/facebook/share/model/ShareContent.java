/* Stand-in for the Facebook SDK's ShareContent (com.facebook.share.model): the common type of
 * link and photo content. Not the real SDK. */
package com.facebook.share.model;

import android.net.Uri;

public abstract class ShareContent {
    private final Uri mContentUrl;

    protected ShareContent(Uri contentUrl) {
        mContentUrl = contentUrl;
    }

    public Uri getContentUrl() {
        return mContentUrl;
    }
}
