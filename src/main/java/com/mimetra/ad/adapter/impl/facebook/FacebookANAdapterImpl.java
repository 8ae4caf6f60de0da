/*
 * Singleton adapter that hands out Facebook interstitial wrappers and only initialises on Android
 * API level 11 or higher. getInstance creates the one shared instance on its first call and
 * ignores its Context argument. init sets mInited the first time it runs on a suitable API level.
 * The lifecycle hooks do nothing, and back presses are never consumed.
 */
package com.mimetra.ad.adapter.impl.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.mimetra.ad.adapter.FacebookANAdapter;
import com.mimetra.ad.interstitial.InterstitialAdInterface;
import com.mimetra.util.ALog;

public class FacebookANAdapterImpl implements FacebookANAdapter {
	static String TAG = "FacebookAdapterImpl";
	static FacebookANAdapterImpl instance;
	/**
	 * Set by the first init call on API 11 or higher, so later calls skip the debug log.
	 */
	boolean mInited = false;
	private FacebookANAdapterImpl(){
	}
	
	public static FacebookANAdapterImpl getInstance(Context context){
		if (instance == null){
			instance = new FacebookANAdapterImpl();
		}
		return instance;
	}
	
	@Override
	public InterstitialAdInterface createFanInterstitialAd(Activity act, String tag, String adId){
		return new FacebookInterstitialAd(act, tag, adId);
	}

	@Override
	public boolean isApiLevelSuitable(){
		// FacebookEventBanner also calls this check and reports no fill to AdMob when it is false.
		return Build.VERSION.SDK_INT >= 11;
	}
	
	@Override
	public void init(Activity act){
		if (!isApiLevelSuitable()){
			ALog.i(TAG, "init(), API level < 11, not init.");
			return ;
		}
		if (!mInited){
			if (ALog.F) ALog.d(TAG, "init ..()");
			// now no operation need here
			mInited = true;
		}
	}

	@Override
	public void onCreate(Activity act) {
		// no operation
	}

	@Override
	public void onStart(Activity act) {
		// no operation
	}

	@Override
	public void onResume(Activity act) {
		// no operation
	}

	@Override
	public void onPause(Activity act) {
		// no operation
	}

	@Override
	public void onStop(Activity act) {
		// no operation
	}

	@Override
	public void onDestroy(Activity act) {
		// no operation
	}
	
	@Override
	public boolean handleOnBackPressed(Activity act) {
		return false;
	}
}
