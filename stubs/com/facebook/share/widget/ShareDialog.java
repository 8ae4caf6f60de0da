/* Stand-in for the Facebook SDK's ShareDialog (com.facebook.share.widget): show starts
 * com.facebook.FacebookActivity for a result with SHARE_REQUEST_CODE, the content's fields in
 * the FacebookActivity.EXTRA_* extras; the result, handed to the CallbackManager, reaches the
 * registered callback. Not the real SDK. */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {
    /** Request code of the share activity. */
    public static final int SHARE_REQUEST_CODE = 0xFB01;

    private final Activity mActivity;

    public ShareDialog(Activity activity) {
        mActivity = activity;
    }

    /**
     * This stub always returns true for any type, whereas in the SDK the answer depends on the
     * content type and on what the device can show.
     */
    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(SHARE_REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                String error = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_ERROR_MESSAGE);
                if (error != null) {
                    callback.onError(new FacebookException(error));
                } else if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new Sharer.Result());
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * Only a ShareLinkContent's fields are sent, so a SharePhotoContent's photos are dropped here,
     * unlike in the SDK, which shares them.
     */
    public void show(ShareContent content) {
        Intent intent = new Intent(mActivity, FacebookActivity.class);
        intent.putExtra(FacebookActivity.EXTRA_CONTENT_URL, toString(content.getContentUrl()));
        if (content instanceof ShareLinkContent) {
            ShareLinkContent link = (ShareLinkContent) content;
            intent.putExtra(FacebookActivity.EXTRA_CONTENT_TITLE, link.getContentTitle());
            intent.putExtra(FacebookActivity.EXTRA_CONTENT_DESCRIPTION, link.getContentDescription());
            intent.putExtra(FacebookActivity.EXTRA_IMAGE_URL, toString(link.getImageUrl()));
        }
        mActivity.startActivityForResult(intent, SHARE_REQUEST_CODE);
    }

    private static String toString(Uri uri) {
        return uri == null ? null : uri.toString();
    }
}
