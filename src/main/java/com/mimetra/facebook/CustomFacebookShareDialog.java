/*
 * Shows a dialog-styled activity that previews a Facebook post and sends it. It reads the share
 * type and texts from intent extras. For a link it loads a preview image by resource or asset
 * name; for a photo it takes a screenshot of the view held in CustomShareContent. Posting joins
 * the user's text with the built-in message and passes it to FacebookCommonUtilImpl, together with
 * an inner callback that shows a progress bar, closes the dialog or shows toasts. A static
 * DialogOpen flag, shared with a 3000 ms timeout, keeps late results from acting on a closed
 * dialog.
 */
package com.mimetra.facebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.mimetra.graphics.DrawableUtil;
import com.mimetra.util.DialogUtil;
import com.mimetra.util.NetworkUtil;
import com.mimetra.util.ThreadUtil;
import com.mimetra.view.LayoutAdjuster;

/**
 * This class should be called when the custom share content dialog open.
 * This supports both "Share Photo" and "Share link".
 *
 */
public class CustomFacebookShareDialog extends Activity {
    /**
     * Set true in onCreate and onStart and false in close and onDestroy. The timeout runnable and
     * the post callbacks read it.
     */
    private static volatile boolean DialogOpen = false;
    String mBuiltinMessage;
    String mShareUrl;
    String mShareTitle;
    String mShareCaption;
    String mImgResName;
    Bitmap mBitmap;
    String mImageUri;
    int mShareType;
    /**
     * Replaced on every post, so the timeout only looks at the result of the latest attempt.
     */
    FbPostCallbackImpl mFbPostCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setContentView(R.layout.dialog_fb_post_custom);
        DialogOpen = true;

        // The default of 0 matches neither share type, so a missing extra reaches the exception on
        // the next line.
        mShareType = getIntent().getIntExtra(CustomShareContent.KEY_FB_POST_SHARE_TYPE,0);
        if (mShareType!=CustomShareContent.ShareType_Photo&&mShareType!=CustomShareContent.ShareType_Link) throw new IllegalStateException("mShareType is "+mShareType+", Error!");

        mBuiltinMessage = getIntent().getStringExtra(CustomShareContent.KEY_FB_POST_BUILTIN_MESSAGE);
        mShareTitle = getIntent().getStringExtra(CustomShareContent.KEY_FB_POST_SHARE_TITLE);
        mShareCaption = getIntent().getStringExtra(CustomShareContent.KEY_FB_POST_SHARE_CAPTION);
        mImgResName = getIntent().getStringExtra(CustomShareContent.KEY_FB_POST_IMAGE_RES_NAME);
        mImageUri = getIntent().getStringExtra(CustomShareContent.KEY_FB_POST_IMAGE_URI);
        mShareUrl = getIntent().getStringExtra(CustomShareContent.KEY_FB_POST_SHARE_URL);

        ((TextView) findViewById(R.id.fb_dialog_builtin_text)).setText(mBuiltinMessage);
        // The title view is hidden, but its text is still set below.
        findViewById(R.id.fb_dialog_text_below_image_title).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.fb_dialog_text_below_image_title)).setText(mShareTitle);
        ((TextView) findViewById(R.id.fb_dialog_text_below_image_caption)).setText(mShareCaption);

        if (mShareType==CustomShareContent.ShareType_Link) {
            if (mImgResName != null) {
                // A result of 0 means no drawable has that name, so the name is then looked up as
                // an asset instead.
                int resId = DrawableUtil.getDrawableResIdByResName(mImgResName, this);
                if (resId == 0) {
                    mBitmap = DrawableUtil.getBitmapFromAsset(this, mImgResName);
                } else {
                    mBitmap = DrawableUtil.readBitMapForPerformance(this, resId);
                }
            }
        } else if (mShareType==CustomShareContent.ShareType_Photo) {
            View v = CustomShareContent.getViewForScreenshot();
            if (v != null) {
                // The root view's drawing cache is enabled only long enough to build the bitmap
                // from it.
                View rootView = v.getRootView();
                rootView.setDrawingCacheEnabled(true);
                mBitmap = Bitmap.createBitmap(rootView.getDrawingCache());
                rootView.setDrawingCacheEnabled(false);
            }
        }

        // Keep the image view at the size of its placeholder drawable.
        if (mBitmap!= null) {
            ImageView imageView = ((ImageView) findViewById(R.id.fb_dialog_post_image));
            // The placeholder's intrinsic size is read before setImageBitmap replaces the
            // drawable. The layout params are then pinned to that size.
            int imageWidth = imageView.getDrawable().getIntrinsicWidth();
            int imageHeight = imageView.getDrawable().getIntrinsicHeight();
            imageView.setImageBitmap(mBitmap);
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.width = imageWidth;
            lp.height = imageHeight;
        }
        else {
            // With no bitmap, whether because no image name was given or no screenshot view was
            // set, the whole image panel is hidden.
            findViewById(R.id.fb_dialog_post_image_panel).setVisibility(View.GONE);
        }
        CustomShareContent.setViewForScreenshot(null); // release view for screen shot.

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        findViewById(R.id.fb_dialog_topbar_cancel_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        findViewById(R.id.fb_dialog_topbar_post_text_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post();
            }
        });
        findViewById(R.id.fb_dialog_post_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post();
            }
        });
        LayoutAdjuster.getInstance(this).adjustAll(getWindow().getDecorView());
    }

    /**
     * Without internet only an info dialog is shown and no callback is created. Otherwise the
     * message is the user's text, a newline, then the built-in message: typing "Hi" with a
     * built-in "Try it" sends "Hi\nTry it". Link shares send the image URI extra, not the preview
     * bitmap. Photo shares send mBitmap.
     */
    private void post(){
        if (!NetworkUtil.haveInternet(this)){
            DialogUtil.showNormalInfoDialog(this, R.string.no_internet, R.string.notice, -1);
        }else {
            String userInputMessage = ((EditText) findViewById(R.id.fb_dialog_edittext)).getText().toString();
            mFbPostCallback = new FbPostCallbackImpl(this);
            if (mShareType==CustomShareContent.ShareType_Link) {
                FacebookCommonUtilImpl.getInstance(this).shareLinkContent(this, mShareUrl, mImageUri == null ? null : Uri.parse(mImageUri), userInputMessage + "\n" + mBuiltinMessage, mFbPostCallback, "CustomFacebookShareDialog.post() - CustomShareContent.ShareType_Link");
            } else if (mShareType==CustomShareContent.ShareType_Photo){
                FacebookCommonUtilImpl.getInstance(this).sharePhotoContent(this, mShareUrl, mBitmap, userInputMessage + "\n" + mBuiltinMessage, mFbPostCallback, "CustomFacebookShareDialog.post() - CustomShareContent.ShareType_Photo");
            }
        }
    }

    /**
     * Called through FbPostCallbackImpl.beforePost, just before the share request starts.
     */
    private void showProgressbar(){
        // "Progress bar" might take so many time for network devices.
        // After some seconds, if we find the post result is not be received, we close the dialog.

        findViewById(R.id.fb_dialog_progressbar).setVisibility(View.VISIBLE);

        // After 3000 ms the dialog closes if it is still open and no success, cancel or error has
        // arrived for the current callback.
        ThreadUtil.uiThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mFbPostCallback!=null&&!mFbPostCallback.mGetPostResult&&DialogOpen){
                    findViewById(R.id.fb_dialog_progressbar).setVisibility(View.GONE);
                    close();
                }
            }
        },3000);
    }

    /**
     * Returns result code 1 with the launching intent. DialogOpen is cleared before finish, so a
     * pending timeout or a late callback skips its dialog work.
     */
    private void close(){
        Intent intent = getIntent();
        setResult(1, intent);
        DialogOpen = false;
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Set again here because onStart also runs when the activity comes back into view, for
        // example after the login screen started just below.
        DialogOpen = true;

        FacebookCommonUtilImpl fbUtil = FacebookCommonUtilImpl.getInstance(this);
        if (!fbUtil.isLogin()) {
            fbUtil.login(this, fbUtil.getDefaultPermissions(), null); // Login as soon as the dialog opens, instead of when user clicks "post". No callback when login is done.
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogOpen = false;
        mBitmap = null; // this variable is not useful after we close Dialog.
    }

    @Override
    public void onBackPressed() {
        // close() runs before the default back handling, so the result code is set before finish().
        close();
        super.onBackPressed();
    }

    /**
     * A non-static inner class, so it reaches the dialog's views, mBitmap and close() directly.
     */
    private class FbPostCallbackImpl implements FbPostCallback {
        Activity mAct;
        /**
         * Set by any of the three outcomes. The timeout runnable reads it on the UI thread
         * handler.
         */
        public volatile boolean mGetPostResult;

        public FbPostCallbackImpl(Activity activity){
            mAct=activity;
            mGetPostResult=false;
        }

        @Override
        public void beforePost(){
            showProgressbar();
        }

        @Override
        public void onPostSuccess(Sharer.Result result){
            // Set before anything else so the pending timeout will not try to close the dialog as
            // well.
            mGetPostResult=true;
            if (CustomFacebookShareDialog.DialogOpen) {
                close();
            }
            // The toast uses the stored activity and is shown even when the dialog was already
            // closed.
            Toast.makeText(mAct, R.string.info_fb_ask_post_result_success, Toast.LENGTH_LONG).show();
            // The bitmap is recycled only after the share has succeeded, once the image view lets go of it.
            if (mBitmap!=null){
                ((ImageView) findViewById(R.id.fb_dialog_post_image)).setImageDrawable(null);
                mBitmap.recycle();
                mBitmap = null;
            }
        }

        @Override
        public void onPostCancel(){
            // A cancel only hides the progress bar and leaves the dialog open, so the user can
            // post again.
            mGetPostResult=true;
            findViewById(R.id.fb_dialog_progressbar).setVisibility(View.GONE);
        }

        @Override
        public void onPostError(FacebookException error){
            mGetPostResult=true;
            // The SDK's localized error text is appended directly after the string resource.
            Toast.makeText(mAct,mAct.getString(R.string.info_fb_ask_post_result_error)+ error.getLocalizedMessage(),Toast.LENGTH_LONG).show();
            if (CustomFacebookShareDialog.DialogOpen) {
                findViewById(R.id.fb_dialog_progressbar).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only when the API level check passes, the same check that decides
        // whether the callback manager was ever created.
        if (FacebookCommonUtilImpl.getInstance(this).isApiLevelOk()) {
            FacebookCommonUtilImpl.getInstance(this).onActivityResult(requestCode, resultCode, data);
        }
    }
}
