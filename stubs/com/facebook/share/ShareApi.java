/* Stand-in for the Facebook SDK's ShareApi (com.facebook.share): the Graph API share, without a
 * dialog. share succeeds when there is a current, unexpired AccessToken and fails with
 * "no session" otherwise; no request is made. Not the real SDK. */
package com.facebook.share;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;

public final class ShareApi {
    private final ShareContent mContent;
    private String mMessage;

    public ShareApi(ShareContent content) {
        mContent = content;
    }

    /**
     * The message is kept but never sent.
     */
    public void setMessage(String message) {
        mMessage = message;
    }

    public void share(FacebookCallback<Sharer.Result> callback) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null || token.isExpired()) {
            callback.onError(new FacebookException("no session"));
        } else {
            callback.onSuccess(new Sharer.Result());
        }
    }
}
