/*
 * Plays an animated GIF in an ImageView. play picks a source stream and reads it into a new
 * GifDecoder on the calling thread. A background worker then walks the frames, posts each bitmap
 * to the UI thread and sleeps for that frame's delay. Each playGif stores its decoder in
 * mGifDecoder, and a running loop stops once that field holds a newer decoder. A loop that ends
 * while still current clears the playing flag and notifies listeners. releaseResources sets a stop
 * flag that is checked after each full pass.
 */
package com.mimetra.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GifSimpleView extends ImageView
{

    public GifSimpleView(Context context)
    {
        super(context);
    }

    public GifSimpleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    private void stopPlay()
    {
        mAskToStop = true;
    }

    public void releaseResources()
    {
        Log.d("GifSimpleView", "releaseResource.......");
        stopPlay();
    }

    private boolean isPlayEndlessly()
    {
        return mPlayTimes == PLAYTIMES_ENDLESS;
    }

    /**
     * Accepts only -1, 0 or 1. A new play starts only when nothing is playing or the current play
     * is endless. For example, during a one-time play, play(id, PLAYTIMES_ENDLESS) is ignored;
     * during an endless play, the same call replaces the running decoder.
     */
    public void play(int resId, int playTime)
    {
    	if(!(playTime == PLAYTIMES_ENDLESS || playTime == PLAYTIMES_NOSPECIFIC || playTime == PLAYTIMES_ONETIME))
    		throw new IllegalStateException("playTime in GifSimpleView is error!");
    	
        if(!mIsPlayingGif || mPlayTimes == PLAYTIMES_ENDLESS)
        {
            mPlayTimes = playTime;
            mResId = resId;
            playGif(getInputStream());
        }
    }
    
    /**
     * Prefers mFilePath and falls back to the raw resource if that file is missing; returns null
     * when neither source applies.
     */
    private InputStream getInputStream(){
    	if (mFilePath != null) {
			try {
				return new FileInputStream(mFilePath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} 
    	
    	if(mResId > 0){
				return getContext().getResources().openRawResource(mResId);
    	}
    	
    	return null;
    }

    private void playGif(final InputStream is)
    {
    	mIsPlayingGif = true;
        final GifDecoder decoder = mGifDecoder = new GifDecoder();
        decoder.read(is);
        Log.d("GifSimpleView", "Start play....... " + mResId);
        pool.execute(new Runnable() {
			public void run() {
		        final int n = decoder.getFrameCount();
		        // With PLAYTIMES_NOSPECIFIC (-1), after one pass playCount is 1 and 1 < -1 fails,
		        // so it plays once, as PLAYTIMES_ONETIME does; endless play never increments the
		        // count.
		        int playCount = 0;
		        do
		        {
		            // one full pass over all frames; a newer play() ends this loop at once
		            for(int i = 0; i < n && decoder == mGifDecoder; i++)
		            {
		                int t = decoder.getDelay(i);
		                Log.d("GifSimpleView", "-----playing " + mResId + "--delay = " + t + ", index =" + i);
		                mTmpBitmap = decoder.getFrame(i);
		                // mUpdateResults reads mTmpBitmap only when it runs on the UI thread, so
		                // it shows whatever frame is current at that moment.
		                mHandler.post(mUpdateResults);
		                try
		                {
		                    Thread.sleep(t);
		                }
		                catch(InterruptedException e)
		                {
		                    e.printStackTrace();
		                }
		            }
		            
		            if(!isPlayEndlessly())
		            	playCount ++;
		            
		            Log.d("GifSimpleView", "isPlayEndlessly = " + isPlayEndlessly() + 
		            		", playCount = " + playCount + 
		            		", mPlayTimes = " + mPlayTimes +
		            		", mAskToStop = " + mAskToStop);
		        } while(!mAskToStop && decoder == mGifDecoder && (isPlayEndlessly() || playCount < mPlayTimes));
		        
		        if (decoder != mGifDecoder) return; // the newer play() goes on and reports its own end
		        mIsPlayingGif = false;
		        // listeners are called on the UI thread, where they are registered and unregistered
		        mHandler.post(new Runnable() {
		        	public void run() {
		        		for(GifViewListener l : mListeners){
		        			l.onPlayOneTimeFinish();
		        		}
		        	}
		        });
			}
        });
    }

    public void registerGifViewListener(GifViewListener lis){
    	mListeners.add(lis);
    }
    
    public void unRegisterGifViewListener(GifViewListener lis){
    	mListeners.remove(lis);
    }

    final Runnable mUpdateResults = new Runnable()
    {
        public void run()
        {
            // Skips a missing frame or one whose bitmap has been recycled.
            if(mTmpBitmap != null && !mTmpBitmap.isRecycled())
                setImageBitmap(mTmpBitmap);
        }
    };

    private Bitmap mTmpBitmap;
    /**
     * Volatile so the worker thread sees a decoder replaced by a later play on another thread.
     */
    private volatile GifDecoder mGifDecoder;
    private boolean mIsPlayingGif = false;
    final Handler mHandler = new Handler();

	private final ArrayList<GifViewListener> mListeners = new ArrayList<GifViewListener>(1);
	
	public interface GifViewListener{
		void onPlayOneTimeFinish();
	}
	
    private static final String TAG = "GifSimpleView";
    public static final int PLAYTIMES_NOSPECIFIC = -1;
    public static final int PLAYTIMES_ENDLESS = 0;
    public static final int PLAYTIMES_ONETIME = 1;
    /**
     * With a single worker, a newer loop waits in the queue until the old loop sees mGifDecoder
     * change at its next frame check and returns.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(1);
    private int mResId;
    private int mPlayTimes = PLAYTIMES_NOSPECIFIC;
    private boolean mAskToStop = false;
	private String mFilePath;
}
