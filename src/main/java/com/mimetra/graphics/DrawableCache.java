/*
 * Loads drawables by name, either from the app's drawable resources or from assets, and keeps them
 * in a map that is emptied once it grows past CACHE_SIZE. getInstance hands out one shared
 * instance, built from the context of the first call. fetchDrawableOnThread sets a button's
 * background at once on a cache hit. On a miss it loads through fetchDrawable on a single
 * background worker and posts the result back through mHandler. The Handler is bound to the looper
 * of the thread that first creates the instance. Both fetch methods lock the instance, so cache
 * reads and writes never overlap.
 */
package com.mimetra.graphics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.Button;

import com.mimetra.util.ALog;

import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DrawableCache
{
  static final String TAG = "DrawableCache";
  private static DrawableCache instance = null;
  /**
   * Checked only at the start of fetchDrawable: with 31 entries cached, the next call clears all
   * of them before the lookup.
   */
  static final int CACHE_SIZE = 30;
  private HashMap<String, Drawable> mCache;
  private final Handler mHandler = new Handler();
  private ExecutorService pool;
  private Context mContext;
  
  private DrawableCache(Context context)
  {
    mContext = context;
    mCache = new HashMap<String, Drawable>();
  }
  
  /**
   * Later calls ignore their context and return the instance built by the first call.
   */
  public static DrawableCache getInstance(Context context)
  {
    if (instance == null)
      instance = new DrawableCache(context);
    return instance;
  }
  
  /**
   * Created on the first cache miss in fetchDrawableOnThread; a single thread runs loads one after
   * another, in the order they were submitted.
   */
  private synchronized void setupThreadPool() {
    if (pool == null)
    {
      pool = Executors.newSingleThreadExecutor();
    }
  }
  
  /**
   * Resolves the name to an id among this package's drawables; id 0 means no match. That case, and
   * any other failure, is rethrown wrapped in a RuntimeException.
   */
  public Drawable fetchDrawableNotByCache(String resName)
  {
    try {
      int drawableInt = mContext.getResources().getIdentifier(resName, "drawable", mContext.getPackageName());
      if (drawableInt == 0)
        throw new Resources.NotFoundException("Not found resource: " + resName);
      Drawable dab = mContext.getResources().getDrawable(drawableInt);
      return dab;
    } catch (Exception ioe) {
      ioe.printStackTrace();
      throw new RuntimeException(ioe);
    }
  }
  
  /**
   * Only non-null results are cached, so a load that yields null is tried again on the next call;
   * any failure is rethrown as a RuntimeException.
   */
  public synchronized Drawable fetchDrawable(String resName, boolean fromAsset) { if (mCache.size() > CACHE_SIZE) {
      ALog.d(TAG, "cacheObj size:" + mCache.size() + ", clear it.");
      mCache.clear();
    }
    Drawable cacheObj;
    if (mCache.containsKey(resName))
      cacheObj = mCache.get(resName);
    else {
      try
      {
        if (fromAsset) {
          InputStream in = mContext.getAssets().open(resName);
          try {
            cacheObj = Drawable.createFromStream(in, null);
          } finally {
            // Closed in finally so the asset stream is released even when decoding throws.
            in.close();
          }
        } else
          cacheObj = fetchDrawableNotByCache(resName);
        if (cacheObj != null)
          mCache.put(resName, cacheObj);
      } catch (Exception e) {
        e.printStackTrace();
        throw new RuntimeException(e);
      }
    }
  
    return cacheObj;
  }

  public synchronized void fetchDrawableOnThread(final String resName, final Button btn,
      final boolean fromAsset)
  {
    // A hit sets the background at once on the caller's thread, with no worker or post.
    if (mCache.containsKey(resName)) {
      btn.setBackgroundDrawable(mCache.get(resName));
    }
    else {
      setupThreadPool();
      pool.execute(new Runnable()
      {
        public void run() {
          // If this load throws, nothing is posted and the button keeps its old background.
          final Drawable pic = DrawableCache.this.fetchDrawable(resName, fromAsset);
          mHandler.post(new Runnable()
          {
            public void run() {
              btn.setBackgroundDrawable(pic);
            }
          });
        }
      });
    }
  }
}
