/* Stand-in for the Facebook SDK's ShareLinkContent (com.facebook.share.model): a link with
 * title, description and image. Not the real SDK. */
package com.facebook.share.model;

import android.net.Uri;

/**
 * Unlike the SDK's class, which is Parcelable, this one is not, so ShareDialog copies its fields
 * into string extras instead.
 */
public final class ShareLinkContent extends ShareContent {
    private final String mContentTitle;
    private final String mContentDescription;
    private final Uri mImageUrl;

    private ShareLinkContent(Builder builder) {
        super(builder.mContentUrl);
        mContentTitle = builder.mContentTitle;
        mContentDescription = builder.mContentDescription;
        mImageUrl = builder.mImageUrl;
    }

    public String getContentTitle() {
        return mContentTitle;
    }

    public String getContentDescription() {
        return mContentDescription;
    }

    public Uri getImageUrl() {
        return mImageUrl;
    }

    public static final class Builder {
        private Uri mContentUrl;
        private String mContentTitle;
        private String mContentDescription;
        private Uri mImageUrl;

        public Builder setContentUrl(Uri contentUrl) {
            mContentUrl = contentUrl;
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            mContentTitle = contentTitle;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            mContentDescription = contentDescription;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            mImageUrl = imageUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
