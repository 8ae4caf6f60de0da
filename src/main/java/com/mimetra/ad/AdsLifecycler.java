/*
 * Process-wide singleton that starts the enabled ad network adapters and passes activity lifecycle
 * callbacks on to them. init is throttled to run at most once per two minutes, and three adapters
 * are also guarded by static flags so they start only once per process, while the rest start again
 * on each init that passes. Each lifecycle method checks the per-network enable flag, fetches the
 * adapter from BaseApplication, and the create, start and resume calls record the current activity
 * in mAct. The host activity is expected to call init and each matching lifecycle method itself.
 */
package com.mimetra.ad;

import android.app.Activity;

import com.mimetra.ad.adapter.AppodealAdapter;
import com.mimetra.ad.adapter.ChartboostAdapter;
import com.mimetra.ad.adapter.FacebookANAdapter;
import com.mimetra.ad.adapter.OguryAdapter;
import com.mimetra.ad.adapter.PollfishAdapter;
import com.mimetra.ad.adapter.UnityAdsAdapter;
import com.mimetra.ad.adapter.listener.UnityAdsCustomListener;
import com.mimetra.ad.adapter.listener.UnityAdsCustomListenerBase;
import com.mimetra.app.BaseApplication;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.util.ALog;

/**
 * Advertisement Lifecycle Manager
 * 
 * Manage the lifecycle of Ad Adapter
 * 
 *
 */
public class AdsLifecycler {
	static final String TAG = "AdsLifecycler";
	
	/**
	 * 1000 * 120 ms, that is two minutes between allowed init runs.
	 */
	private static final long Init_Interval = 1000 * 120;
	
	public Activity mAct;
	private AdsLifecycler(Activity act) {
		// A null activity leaves mAct null until a lifecycle method sets it.
		if (act != null) mAct = act;
	}

	/**
	 * The activity is used only on the first call; later calls return the same instance, and mAct
	 * is kept current by the lifecycle methods instead.
	 */
	public static AdsLifecycler getInstance(Activity act) {
		if (instance == null) {
			instance = new AdsLifecycler(act);
		}
		return instance;
	}

	private static AdsLifecycler instance;

	private BaseApplication getBaseApplication(Activity act) {
		return (BaseApplication) act.getApplication();
	}

	private ChartboostAdapter getChartboostAdapter(Activity act) {
		return getBaseApplication(act).getChartboostAdapter();
	}

	private OguryAdapter getOguryAdapter(Activity act) {
		return getBaseApplication(act).getOguryAdapter();
	}
	
	private PollfishAdapter getPollfishAdapter(Activity act) {
		return getBaseApplication(act).getPollfishAdapter();
	}
	
	/**
	 * Static once-only guards for three adapters; nothing shown here resets them, so those
	 * adapters start once per process.
	 */
	private static boolean OguryInited = false;
	private static boolean PollfishInited = false;
	private static boolean UnityAdsInited = false;
	

	/**
	 * Starts at 0, so the first init passes because the current time is far beyond 120000 ms.
	 */
	private static long lastInitTime = 0L;
	
	public void init(Activity act){
		if(!canInit()){
			ALog.i(TAG, "Will NOT init AdsLifecycle since time interval does not meet.");
			return;
		}
		
		// Stamped before any adapter runs, so even an init that fails partway blocks the next
		// attempt for two minutes.
		lastInitTime = System.currentTimeMillis();
		BaseApplication ba = ((BaseApplication) act.getApplication());
		// Need we put them to background thread or image loading will be very slow?
		if (ApplicationMetaInfo.isChartboostEnable(act)) {
			ChartboostAdapter adapter = getChartboostAdapter(act);
			// No once-only flag here, so this adapter starts again on every init that passes the
			// interval.
			adapter.init(act);
		}
		
		if (ApplicationMetaInfo.isOguryEnable(act)) {
			// Only init Ogury on a suitable API level.
			if(ba.isOguryApiLevelSuitable()){
				OguryAdapter adapter = getOguryAdapter(act);
				if(!OguryInited){
					adapter.init(act);
					OguryInited = true;
				}
			}
		}

        if (ApplicationMetaInfo.isPollfishEnable(act)){
        	PollfishAdapter adapter = getPollfishAdapter(act);
        	if(!PollfishInited){
        		adapter.init(act);
				PollfishInited = true;
        	}
        }

		if (ApplicationMetaInfo.isUnityVideoAdsEnable(act)) {
			
			UnityAdsAdapter adapter = getBaseApplication(act).getUnityAdsAdapter();
			if(!UnityAdsInited){
				
				UnityAdsCustomListener uaclisten = getBaseApplication(act).getUnityAdsCustomListener();
				if (uaclisten == null) {
					// An empty subclass of the base listener serves as the default when the
					// application supplies none.
					uaclisten = new UnityAdsCustomListenerBase() {

					};
				}
				
				adapter.init(act,
						AdConfig.getUnityAdsGameId(act),
						uaclisten);
				
				UnityAdsInited = true;
			}
		}
		
		if (ApplicationMetaInfo.isAppodealEnable(act)) {
			AppodealAdapter adapter = getBaseApplication(act).getAppodealAdapter();
			adapter.init(act);
		}
		// Gated only by the API level check, not by a meta-info enable flag like the others.
		if (ba.isFanApiLevelSuitable()) {
			FacebookANAdapter adapter = getBaseApplication(act).getFacebookANAdapter();
			adapter.init(act);
		}
	}

	public void onCreate(Activity act) {
		// Each of create, start and resume records the activity so mAct tracks the one in the
		// foreground.
		mAct = act;
		if (ApplicationMetaInfo.isChartboostEnable(act)) {
			ChartboostAdapter adapter = getChartboostAdapter(act);
			adapter.onCreate(act);
		}
		if (ApplicationMetaInfo.isPollfishEnable(act)) {
			PollfishAdapter adapter = getPollfishAdapter(act);
			adapter.onCreate(act);
		}
		if (ApplicationMetaInfo.isUnityVideoAdsEnable(act)) {
			UnityAdsAdapter adapter = getBaseApplication(act)
					.getUnityAdsAdapter();
			adapter.onCreate(act);
		}
		if (ApplicationMetaInfo.isOguryEnable(act)) {
			OguryAdapter adapter = getOguryAdapter(act);
			adapter.onCreate(act);
		}
	}

	public void onStart(Activity act) {
		mAct = act;
		if (ApplicationMetaInfo.isChartboostEnable(act)) {
			ChartboostAdapter adapter = getChartboostAdapter(act);
			adapter.onStart(act);
		}
		if (ApplicationMetaInfo.isUnityVideoAdsEnable(act)) {
			UnityAdsAdapter adapter = getBaseApplication(act)
					.getUnityAdsAdapter();
			adapter.onStart(act);
		}
	}

	public void onResume(Activity act) {
		mAct = act;
		if (ApplicationMetaInfo.isChartboostEnable(act)) {
			ChartboostAdapter adapter = getChartboostAdapter(act);
			adapter.onResume(act);
		}
		if (ApplicationMetaInfo.isPollfishEnable(act)) {
			PollfishAdapter adapter = getPollfishAdapter(act);
			adapter.onResume(act);
		}
		if (ApplicationMetaInfo.isUnityVideoAdsEnable(act)) {
			UnityAdsAdapter adapter = getBaseApplication(act)
					.getUnityAdsAdapter();
			adapter.onResume(act);
		}
	}

	public void onPause(Activity act) {
		if (ApplicationMetaInfo.isChartboostEnable(act)) {
			ChartboostAdapter adapter = getChartboostAdapter(act);
			adapter.onPause(act);
		}
		if (ApplicationMetaInfo.isUnityVideoAdsEnable(act)) {
			UnityAdsAdapter adapter = getBaseApplication(act)
					.getUnityAdsAdapter();
			adapter.onPause(act);
		}
	}

	public void onStop(Activity act) {
		if (ApplicationMetaInfo.isChartboostEnable(act)) {
			ChartboostAdapter adapter = getChartboostAdapter(act);
			adapter.onStop(act);
		}
		if (ApplicationMetaInfo.isUnityVideoAdsEnable(act)) {
			UnityAdsAdapter adapter = getBaseApplication(act)
					.getUnityAdsAdapter();
			adapter.onStop(act);
		}
	}

	public void onDestroy(Activity act) {
		// Cleared only if it is the same activity, so destroying A after B has been recorded keeps
		// B.
		if (mAct == act) mAct = null;
		if (ApplicationMetaInfo.isChartboostEnable(act)) {
			ChartboostAdapter adapter = getChartboostAdapter(act);
			adapter.onDestroy(act);
		}
		if (ApplicationMetaInfo.isUnityVideoAdsEnable(act)) {
			UnityAdsAdapter adapter = getBaseApplication(act)
					.getUnityAdsAdapter();
			adapter.onDestroy(act);
		}
	}

	/**
	 * True only when the adapter consumed the back press; otherwise the caller should handle it.
	 */
	public boolean handleOnBackPressed(Activity act) {
		boolean isHandled = false;
		if (ApplicationMetaInfo.isChartboostEnable(act)) {
			ChartboostAdapter adapter = getChartboostAdapter(act);
			if (adapter.handleOnBackPressed(act)) {
				isHandled = true;
			}
		}
		return isHandled;
	}
	
	private boolean canInit(){
		// Strictly greater, so a call exactly 120000 ms after the last init is still refused.
		return System.currentTimeMillis() - lastInitTime > Init_Interval;
	}
	
}
