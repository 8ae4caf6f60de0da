/*
 * Wraps the Facebook SDK for login and sharing. getInstance lazily creates one instance and
 * initializes the SDK and a CallbackManager on first use. Link and photo shares build SDK content,
 * attach the message to a ShareApi and wrap the request in a task. The task runs at once when a
 * valid access token exists, or is handed to login to run after a successful login. Login and
 * ShareDialog results reach their callbacks only when the hosting activity forwards
 * onActivityResult here. Every entry point that touches the SDK first checks isApiLevelOk and
 * returns early when it fails.
 */
package com.mimetra.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.util.ALog;
import com.mimetra.util.DialogUtil;
import com.mimetra.util.ThreadUtil;

import java.util.Arrays;
import java.util.Collection;

public class FacebookCommonUtilImpl {
	static final String TAG = "FacebookCommonUtilImpl";
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static FacebookCommonUtilImpl instance;
    private CallbackManager mCallbackManager;
	/**
	 * getInstance sets this to true even when init returned early on the API level check, so init
	 * is not tried again.
	 */
	private boolean mInited = false;
	
	/**
	 * The context is used only on the first call, when init runs.
	 */
	public static FacebookCommonUtilImpl getInstance(Context context){
		if (instance==null){
			instance = new FacebookCommonUtilImpl();
		}
		if (!instance.mInited){
			instance.init(context);
			instance.mInited =true;
		}
		return instance;
	}

    public void init(Context context) {
        if (!isApiLevelOk()) {
            ALog.w(TAG, "Error for Facebook SDK 4.13.2. Api Level is not suitable!");
            return;
        }

        // The SDK is initialized before the CallbackManager is created from it.
        FacebookSdk.sdkInitialize(context);
        mCallbackManager = CallbackManager.Factory.create();
	}

	/**
	 * The default permissions shared for application.
	 * */
	public Collection<String> getDefaultPermissions(){
		return Arrays.asList("publish_actions");
	}
	
	/**
	 * Requests publish permissions and registers a login callback on the shared CallbackManager.
	 * On success, loginOkTask, if given, is passed with the activity to
	 * ThreadUtil.runRunnableInActivityOrUiThreadHandler. A cancel only logs. An error logs and
	 * shows an info dialog. On cancel or error the task never runs.
	 */
	public void login(final Activity activity, Collection<String> permission, final Runnable loginOkTask){
        if (!isApiLevelOk()) {
            ALog.w(TAG, "Error for Facebook SDK 4.13.2. Api Level is not suitable!");
            return;
        }

        // The default list already contains this permission, so the add is skipped for it.
        if (!permission.contains("publish_actions")) permission.add("publish_actions");

        // Publish permissions have to be requested with logInWithPublishPermissions, not with read permissions.
        LoginManager.getInstance().logInWithPublishPermissions(activity, permission);

        // This callback fires only after the activity's onActivityResult passes the login result
        // through onActivityResult below.
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResults) {
                if (ALog.D) ALog.i(TAG, "facebook login ok");
                if (loginOkTask!=null) {
                    ThreadUtil.runRunnableInActivityOrUiThreadHandler(activity, loginOkTask);
                }
            }

            @Override
            public void onCancel() {
                if (ALog.D) ALog.i(TAG, "facebook login canceled");
            }

            @Override
            public void onError(FacebookException e) {
                ALog.e(TAG, "facebook login failed error: " + e.getMessage());
                DialogUtil.showNormalInfoDialog(activity, activity.getString(R.string.info_fb_login_error) + e.getLocalizedMessage(), R.string.notice, -1).show();
            }
        });
	}

    /**
     * Share a "Link".
     * **/
    public void shareLinkContent(final Activity activity, String shareUri, Uri shareImgUri, String message, final FbPostCallback postCallback, final String debugTag){
        if (!isApiLevelOk()) {
            ALog.w(TAG, "Error for Facebook SDK 4.13.2. Api Level is not suitable!");
            return;
        }
        final ShareLinkContent.Builder contentBuilder = new ShareLinkContent.Builder().setContentUrl(Uri.parse(shareUri));
        if (shareImgUri != null) {
            contentBuilder.setImageUrl(shareImgUri);
        }
        final ShareLinkContent content = contentBuilder.build();

        final ShareApi shareApi = new ShareApi(content);
        shareApi.setMessage(message);
        final Runnable r = createPostTask(postCallback, shareApi,debugTag);

        if (!isLogin()) {
            if (ALog.D) ALog.i(TAG, "shareLinkContent - no login, so login now.");
            login(activity, getDefaultPermissions(), r);
        }else{
            if (ALog.D) ALog.i(TAG, "shareLinkContent - login already, share link content now.");
            r.run();
        }
    }

    /**
     * Share a "Photo".
     * */
    public void sharePhotoContent(final Activity activity, String shareUri, Bitmap shareImg, String message, final FbPostCallback postCallback, final String debugTag){
        if (!isApiLevelOk()) {
            ALog.w(TAG, "Error for Facebook SDK 4.13.2. Api Level is not suitable!");
            return;
        }

        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(shareImg)
                .setUserGenerated(true)
                .build();
        SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder()
                .addPhoto(photo).setContentUrl(Uri.parse(shareUri))
                .build();

        final ShareApi shareApi = new ShareApi(sharePhotoContent);
        shareApi.setMessage(message);
        final Runnable r = createPostTask(postCallback, shareApi, debugTag);

        if (!isLogin()) {
            if (ALog.D) ALog.i(TAG, "shareLinkContent - no login, so login now.");
            login(activity, getDefaultPermissions(), r);
        }else{
            if (ALog.D) ALog.i(TAG, "shareLinkContent - login already, share link content now.");
            r.run();
        }
    }

    /** Create the task that posts with ShareApi, run directly or after login. */
    private Runnable createPostTask(final FbPostCallback postCallback, final ShareApi shareApi, final String debugTag){
        Runnable r = new Runnable() {
            @Override
            public void run() {
                postCallback.beforePost();
                // Must do when after login (need internet) !
                shareApi.share(new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        if (ALog.F) ALog.i(TAG, "shareLinkContent - Suessce for " + debugTag);
                        postCallback.onPostSuccess(result);
                    }

                    @Override
                    public void onCancel() {
                        if (ALog.F) ALog.i(TAG, "shareLinkContent - Cancel for " + debugTag);
                        postCallback.onPostCancel();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        ALog.w(TAG, "shareLinkContent - fail for " + debugTag + ", error : " + error.getMessage());

                        postCallback.onPostError(error);
                        error.printStackTrace();
                    }
                });
            }
        };
        return r;
    }


    /** Open Facebook ShareDialog (Open Facebook APP if installed) for user. After user post by the ShareDialog, the postCallback will be called. */
    public void showFacebookShareDialog(final Activity activity, final FbPostCallback postCallback, final String debugTag, final String contentTitle, final String contentDesc, final String contentUri, final String imgUrl){
        // 1. Unlogged Facebook account  ==> prompted user to login, then open his Facebook APP, for user post.
        // 2. Logged Facebook account ==> open his Facebook APP directly for user post.
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                ShareDialog shareDialog = new ShareDialog(activity);
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
                        @Override
                        public void onSuccess(Sharer.Result result) {
                            if (ALog.F) ALog.i(TAG, "showFacebookShareDialog - Suessce for " + debugTag);
                            postCallback.onPostSuccess(result);
                        }

                        @Override
                        public void onCancel() {
                            if (ALog.F) ALog.i(TAG, "showFacebookShareDialog - Cancel for " + debugTag);
                            postCallback.onPostCancel();
                        }

                        @Override
                        public void onError(FacebookException error) {
                            ALog.w(TAG, "showFacebookShareDialog - fail for " + debugTag + ", error : " + error.getMessage());

                            postCallback.onPostError(error);
                            error.printStackTrace();
                        }
                    });
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentTitle(contentTitle)
                            .setContentDescription(contentDesc)
                            .setContentUrl(Uri.parse(contentUri))
                            .setImageUrl(Uri.parse(imgUrl))
                            .build();
                    shareDialog.show(linkContent);
                }
            }
        };
        // The same run-now or after-login choice used by the ShareApi methods.
        if (!isLogin()) {
            if (ALog.D) ALog.i(TAG, "showFacebookShareDialog - no login, so login now.");
            login(activity, getDefaultPermissions(), r);
        }else{
            if (ALog.D) ALog.i(TAG, "showFacebookShareDialog - login already, show FacebookShareDialog now.");
            r.run();
        }
    }
	
	/**
	 * Must be called from the hosting activity's onActivityResult. Below the API level the
	 * callback manager was never created, so the method returns first.
	 */
	public void onActivityResult(int requestCode, int responseCode, Intent data){
        if (!isApiLevelOk()) {
            ALog.w(TAG, "Error for Facebook SDK 4.13.2. Api Level is not suitable!");
            return;
        }
        mCallbackManager.onActivityResult(requestCode, responseCode, data);
	}

    /**
     * Logged in means a current access token exists and has not expired. The permissions it holds
     * are not checked.
     */
    public boolean isLogin(){
		AccessToken accessToken = getAccessToken();
		if (accessToken==null||accessToken.isExpired()) return false;
		return true;
	}

	private AccessToken getAccessToken(){
        return AccessToken.getCurrentAccessToken();
	}

	/**
	 * Every public SDK call in this class depends on this check, which passes 15 to
	 * ApplicationMetaInfo.isAndroidLaterThanApiLevel.
	 */
	public boolean isApiLevelOk(){
		return ApplicationMetaInfo.isAndroidLaterThanApiLevel(15);
	}
}
