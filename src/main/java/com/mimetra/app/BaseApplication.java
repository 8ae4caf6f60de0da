/*
 * Tracks the app's own lifecycle by keeping a visibility flag and a focus flag for each live
 * activity, fed by BaseActivityHelper's callbacks. App start, foreground, background and stop are
 * derived from those flags. Subclasses supply metadata, init tasks, notification setup and ad
 * network adapters, and the interstitial mediator is built lazily from the subclass's five ad
 * instance sets. An activity must be registered through onActivityCreate before its start, stop or
 * focus callbacks, because those look its entry up and dereference it directly.
 */
package com.mimetra.app;

import android.app.Activity;
import android.app.Application;

import com.mimetra.ad.VideoAdBaseHandler;
import com.mimetra.ad.adapter.AdmobAdapter;
import com.mimetra.ad.adapter.AppodealAdapter;
import com.mimetra.ad.adapter.ChartboostAdapter;
import com.mimetra.ad.adapter.FacebookANAdapter;
import com.mimetra.ad.adapter.HeyzapAdapter;
import com.mimetra.ad.adapter.OguryAdapter;
import com.mimetra.ad.adapter.PollfishAdapter;
import com.mimetra.ad.adapter.UnityAdsAdapter;
import com.mimetra.ad.adapter.listener.UnityAdsCustomListener;
import com.mimetra.ad.mediation.AdInstanceDefinition;
import com.mimetra.ad.mediation.InterstitialAdsMediator;
import com.mimetra.app.config.model.PromoAppConfig;
import com.mimetra.content.AppMetaDataBase;
import com.mimetra.iap.IapItem;
import com.mimetra.util.ALog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseApplication extends Application
{
    /**
     * Both flags start true, so a just-created activity already counts as visible and focused
     * before its own start or focus callback arrives.
     */
    private class Status {
        public boolean isVisible = true;
        public boolean isFocused = true;
    }

    /**
     * Keyed by activity instance. Entries are added on create and removed on destroy, so the map
     * holds exactly the activities not yet destroyed.
     */
    private Map<Activity, Status> activities;

    static final String TAG = "BaseApplication";

    boolean mApplicationStart;
    boolean mApplicationStop;
    boolean mInForeground;

	private InterstitialAdsMediator mInterstitialAdsMediator;

	@Override
	public void onCreate() {
		super.onCreate();
        activities = new HashMap<>();
		setupNotificationInfo();
	}

    public boolean hasVisibleActivity() {
        for (Status status : activities.values()) {
            if (status.isVisible) return true;
        }
        return false;
    }

    private boolean hasFocusedActivity() {
        for (Status status : activities.values()) {
            if (status.isFocused) return true;
        }
        return false;
    }

    public void onActivityCreate(Activity activity, boolean isStarting) {
        // App start fires only for a fresh, not recreated, activity while no other activity is
        // registered, such as the first launch activity. A recreation with saved state passes
        // false and fires nothing.
        if (isStarting && activities.isEmpty()) {
            onApplicationStart();
        }
        activities.put(activity, new Status());
    }

    public void onActivityStart(Activity activity) {
        // Foreground fires only when every registered activity is both hidden and unfocused.
        // Because the Status added on create is already visible, the start that follows the first
        // activity's creation does not fire it. Coming back after all flags went false does fire
        // it.
        if (!hasVisibleActivity() && !hasFocusedActivity()) {
            onApplicationForeground();
        }
        activities.get(activity).isVisible = true;
    }

    public void onActivityWindowFocusChanged(Activity activity, boolean hasFocus) {
        activities.get(activity).isFocused = hasFocus;
    }

    public void onActivityStop(Activity activity, boolean isFinishing) {
        activities.get(activity).isVisible = false;
        // A finishing activity never triggers background. Otherwise background fires once no
        // registered activity is visible or focused, so a stopped activity whose focus flag is
        // still true keeps the app in the foreground.
        if (!isFinishing && !hasVisibleActivity() && !hasFocusedActivity()) {
            onApplicationBackground();
        }
    }

    public void onActivityDestroy(Activity activity, boolean isFinishing) {
        activities.remove(activity);
        // Stop fires only when the last activity removed was finishing, so a last activity that is
        // only being recreated does not end the app.
        if (isFinishing && activities.isEmpty()) {
            onApplicationStop();
        }
    }

    private void onApplicationStart() {
        if (ALog.D) ALog.i(TAG, "onApplicationStart");
    }

    private void onApplicationBackground() {
        if (ALog.D) ALog.i(TAG, "onApplicationBackground");
        mInForeground = false;
    }

    private void onApplicationForeground() {
        if (ALog.D) ALog.i(TAG, "onApplicationForeground");
        mInForeground = true;
    }

    private void onApplicationStop() {
        ALog.i(TAG, "onApplicationStop");
    }

    public boolean isApplicationRunInForeground() {
        // Recomputes the flag from visibility alone, overwriting whatever the foreground and
        // background callbacks last set.
        mInForeground = hasVisibleActivity();
        ALog.i(TAG, "isApplicationRunInForeground(), [" + mInForeground + "]");
        return mInForeground;
    }

    public InterstitialAdsMediator getInterstitialAdsMediator() {
        // Built on the first call only and cached after that. initAdInstanceDefinitions runs
        // before the five create methods are called, in the order listed.
        if (mInterstitialAdsMediator == null) {
            initAdInstanceDefinitions();
            mInterstitialAdsMediator = new InterstitialAdsMediator(
                createAdInstanceSetForFirst(),
                createAdInstanceSetForSecond(),
                createAdInstanceSetForThird(),
                createAdInstanceSetForLaunchTop(),
                createAdInstanceSetForLaunchBottom());
        }
        return mInterstitialAdsMediator;
    }

    public abstract AppMetaDataBase getAppMetaData();

	public abstract PromoAppConfig getPromoAppConfig();

    public abstract Runnable[] getProjectInitTasks(Activity activity);

    // ------------- hsad related ------------------

    protected abstract void setupNotificationInfo();

    protected void initHouseAdThings() {
    }

	////////////////////////////
	// 广告组相关 -- 表现形式 广告展示相关 
	////////////////////////////

    public abstract long getShowInterstitialAdTimeInterval();

    protected abstract AdInstanceDefinition[] createAdInstanceSetForFirst();
    protected abstract AdInstanceDefinition[] createAdInstanceSetForSecond();
    protected abstract AdInstanceDefinition[] createAdInstanceSetForThird();
    protected abstract AdInstanceDefinition[] createAdInstanceSetForLaunchTop();
    protected abstract AdInstanceDefinition[] createAdInstanceSetForLaunchBottom();

    protected abstract void initAdInstanceDefinitions();

	///////////////////////////////////////////////
	// 广告组相关 -- VideoAd Video广告相关广告相关 开始
	///////////////////////////////////////////////

	public abstract VideoAdBaseHandler getVideoAdHandler();

	///////////////////////////////////////////////
	// 广告组相关 -- VideoAd Video广告相关广告相关  结束
	///////////////////////////////////////////////
	
	///////////////////////////////////////////////
	// 广告组相关 -- 工厂类广告相关  开始
	///////////////////////////////////////////////

    public abstract ChartboostAdapter getChartboostAdapter();
	public abstract UnityAdsAdapter getUnityAdsAdapter();
	public PollfishAdapter getPollfishAdapter() {
		return null;
	}

    // Subclasses that enable Ogury in their AppMetaData must override this.
    public OguryAdapter getOguryAdapter() {
        // Never returns: with Ogury disabled it throws, and with Ogury enabled it throws until a
        // subclass overrides it.
        boolean isOguryEnable = getAppMetaData().mIsOguryEnable;
        if (!isOguryEnable) {
            throw new IllegalStateException("mIsOguryEnable is false in AppMetaData, you should not call this method.");
        }
        throw new IllegalStateException("mIsOguryEnable is true in AppMetaData, you should override the 'getOguryAdapter()' method in your concrete Application Class.");
    }

	public AppodealAdapter getAppodealAdapter() {
		return null;
	}

	public HeyzapAdapter getHeyzapAdapter() {
		return null;
	}

	public AdmobAdapter getAdmobAdapter() {
		return null;
	}

    public final boolean isOguryApiLevelSuitable() {
        // Calls getOguryAdapter, so unless a subclass overrides that method this throws
        // IllegalStateException instead of returning false.
        return getOguryAdapter() != null && getOguryAdapter().isApiLevelSuitable();
    }

    public final boolean isFanApiLevelSuitable() {
        // A null adapter yields false without the API level being checked.
        return getFacebookANAdapter() != null && getFacebookANAdapter().isApiLevelSuitable();
	}

	///////////////////////////////////////////////
	// 广告组相关 -- 工厂类广告相关  结束
	///////////////////////////////////////////////

	public abstract UnityAdsCustomListener getUnityAdsCustomListener();
	
	public ArrayList<IapItem> getIapItems() {
		return null;
	}

    public abstract FacebookANAdapter getFacebookANAdapter();

}
