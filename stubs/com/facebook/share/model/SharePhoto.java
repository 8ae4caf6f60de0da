/* Stand-in for the Facebook SDK's SharePhoto (com.facebook.share.model): one photo of a
 * SharePhotoContent. Not the real SDK. */
package com.facebook.share.model;

import android.graphics.Bitmap;

/**
 * Unlike the SDK's class, which has getBitmap and getUserGenerated, this stub gives no way to read
 * either value back once built.
 */
public final class SharePhoto {
    private final Bitmap mBitmap;
    private final boolean mUserGenerated;

    private SharePhoto(Builder builder) {
        mBitmap = builder.mBitmap;
        mUserGenerated = builder.mUserGenerated;
    }

    public static final class Builder {
        private Bitmap mBitmap;
        private boolean mUserGenerated;

        public Builder setBitmap(Bitmap bitmap) {
            mBitmap = bitmap;
            return this;
        }

        public Builder setUserGenerated(boolean userGenerated) {
            mUserGenerated = userGenerated;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(this);
        }
    }
}
