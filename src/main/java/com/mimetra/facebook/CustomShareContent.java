package com.mimetra.facebook;

import android.view.View;

/**
 * It defines the API to open our custom share content dialog.
 *
 */
public class CustomShareContent {
    public static final String KEY_FB_POST_SHARE_TYPE="fb_post_share_type";
    public static final String KEY_FB_POST_BUILTIN_MESSAGE="fb_post_builtin_message";
    public static final String KEY_FB_POST_SHARE_URL="fb_post_share_url";
    public static final String KEY_FB_POST_SHARE_TITLE="fb_post_share_title";
    public static final String KEY_FB_POST_SHARE_CAPTION="fb_post_share_caption";
    public static final String KEY_FB_POST_IMAGE_RES_NAME="fb_post_image_res_name";
    public static final String KEY_FB_POST_IMAGE_URI="fb_post_image_uri";

    public static final int ShareType_Photo=2;
    public static final int ShareType_Link=1;

    /**
     * Static holder that survives across activities; it keeps the view alive until it is cleared.
     */
    private static View mViewForScreenshot;

    /**
     * Provide the view for screen shot used by the custom share dialog.
     * The view is kept here because it can't be passed in an intent.
     * */
    public static void setViewForScreenshot(View v){
        mViewForScreenshot=v;
    }
    public static View getViewForScreenshot(){
        return mViewForScreenshot;
    }
}
