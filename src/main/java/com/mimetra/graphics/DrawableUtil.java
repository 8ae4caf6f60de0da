package com.mimetra.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mimetra.util.ALog;

import java.io.IOException;
import java.io.InputStream;

/**
 * Static helpers for drawables and bitmaps: lookups by resource name, decoding from resources and
 * assets, and releasing a view tree's drawables.
 */
public class DrawableUtil {
    static final String TAG = "DrawableUtil";

    /** The drawable's resource id by its name, or 0 when there is none. */
    public static int getResourceIdByResName(Context context, String resName) {
        return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
    }

    public static int getDrawableResIdByResName(String resName, Context context) {
        return getResourceIdByResName(context, resName);
    }

    /** Decodes a drawable resource with the lighter RGB_565 config. */
    public static Bitmap readBitMapForPerformance(Context context, int resId) {
        return readBitMap(context, resId, Bitmap.Config.RGB_565);
    }

    public static Bitmap readBitMap(Context context, String resName, Bitmap.Config config) {
        return readBitMap(context, getResourceIdByResName(context, resName), config);
    }

    private static Bitmap readBitMap(Context context, int resId, Bitmap.Config config) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = config;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            close(is);
        }
    }

    public static Bitmap getBitmapFromAsset(Context context, String path) {
        return getBitmapFromAsset(context, path, Bitmap.Config.ARGB_8888);
    }

    /** The decoded asset, or null when it can't be read. */
    public static Bitmap getBitmapFromAsset(Context context, String path, Bitmap.Config config) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = config;
        InputStream is = null;
        try {
            is = context.getAssets().open(path);
            return BitmapFactory.decodeStream(is, null, opt);
        } catch (IOException e) {
            ALog.w(TAG, "Can not read asset " + path + ": " + e.getMessage());
            return null;
        } finally {
            close(is);
        }
    }

    /** The asset as a drawable, through DrawableCache when useCache is set; null when it can't be read. */
    public static Drawable getDrawableFromAsset(Context context, String path, boolean useCache) {
        InputStream is = null;
        try {
            if (useCache) {
                return DrawableCache.getInstance(context).fetchDrawable(path, true);
            }
            is = context.getAssets().open(path);
            return Drawable.createFromStream(is, path);
        } catch (IOException | RuntimeException e) {
            ALog.w(TAG, "Can not read asset " + path + ": " + e.getMessage());
            return null;
        } finally {
            close(is);
        }
    }

    /** Unhooks the drawables of a view and its children, so they can be collected; view may be null. */
    public static void releaseViewDrawables(View view, boolean runGc) {
        if (view != null) {
            releaseDrawables(view);
        }
        if (runGc) {
            System.gc();
        }
    }

    private static void releaseDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                releaseDrawables(group.getChildAt(i));
            }
        }
    }

    private static void close(InputStream is) {
        if (is == null) return;
        try {
            is.close();
        } catch (IOException ignored) {
        }
    }
}
