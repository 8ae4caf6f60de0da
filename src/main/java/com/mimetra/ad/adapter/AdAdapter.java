/*
 * Declares the hooks every ad network adapter receives: one-time init, the Activity lifecycle
 * callbacks, and a back-press check returning a boolean.
 */
package com.mimetra.ad.adapter;

import android.app.Activity;

/**
 * 广告adapter抽象接口
 */
public interface AdAdapter {
    void init(Activity act);

    void onStart(Activity act);

    void onPause(Activity act);

    void onStop(Activity act);

    void onDestroy(Activity act);

    boolean handleOnBackPressed(Activity act);

    void onCreate(Activity act);

    void onResume(Activity act);


}
