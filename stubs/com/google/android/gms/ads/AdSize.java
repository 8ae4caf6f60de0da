/* Stand-in for the Google Mobile Ads SDK's AdSize (com.google.android.gms.ads): a banner size
 * in dp. SMART_BANNER is width -1 (full width) and height -2 (from the screen height: 32 dp up
 * to 400 dp of screen, 50 dp up to 720 dp, 90 dp above). Not the real SDK. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class AdSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);

    private final int mWidth;
    private final int mHeight;

    public AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public boolean isFullWidth() {
        return mWidth == FULL_WIDTH;
    }

    public int getWidthInPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (isFullWidth()) {
            return metrics.widthPixels;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mWidth, metrics);
    }

    public int getHeightInPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int heightDp = mHeight;
        if (mHeight == AUTO_HEIGHT) {
            float screenHeightDp = metrics.heightPixels / metrics.density;
            if (screenHeightDp <= 400) {
                heightDp = 32;
            } else if (screenHeightDp <= 720) {
                heightDp = 50;
            } else {
                heightDp = 90;
            }
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, metrics);
    }

    @Override
    public String toString() {
        return mWidth + "x" + mHeight;
    }
}
