/*
 * Base activity that wires ads, house-ad rewards and app lifecycle tracking into the standard
 * callbacks through BaseActivityHelper, unless a subclass declares itself pure. On each start it
 * records whether the previous activity showed a banner, then shows or hides this activity's
 * banner. It also grants rewards for promoted apps found installed, and touches or shows the
 * interstitial. Subclasses supply view ids, house-ad data, reward handling and the popup decision.
 * The static counter and banner flags are shared by all instances.
 */
package com.mimetra.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mimetra.R;
import com.mimetra.ad.AdConfig;
import com.mimetra.ad.AdsKeeper;
import com.mimetra.ad.AdsLifecycler;
import com.mimetra.ad.HouseAdKeeper;
import com.mimetra.ad.interstitial.InterstitialAdManager;
import com.mimetra.ad.interstitial.InterstitialAdType;
import com.mimetra.app.config.PromoAppInstallationTracker;
import com.mimetra.app.config.PromoAppLoader;
import com.mimetra.app.config.model.PromoApp;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.graphics.DrawableUtil;
import com.mimetra.util.ALog;
import com.mimetra.util.FlurryUtil;
import com.mimetra.util.MiscUtil;
import com.mimetra.util.NetworkUtil;
import com.mimetra.util.SettingsCommonUtil;

import java.util.ArrayList;

public abstract class SimpleBaseActivity extends Activity {
    static final String TAG = "SimpleBaseActivity";

    static final int CountToCheck = 10;
    /**
     * Static and incremented in handleBannerAd, so the network check runs on every tenth banner
     * pass across the whole app, not per activity.
     */
    static int accessCount = 0;

    static boolean displayBannerAdInLastActivity = false;
    /**
     * Holds the banner flag of the activity started before the current one. onStart shifts the
     * current value in here before overwriting it.
     */
    static boolean tempDisplayBannerAdInLastActivity = displayBannerAdInLastActivity;

    AdConfig mAdConfig;
    View mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before a content view is set, so subclasses must set
        // their layout after this onCreate has run.
        if (isFullScreen()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (!isPureActivity()) {
            BaseActivityHelper.onCreate(this, savedInstanceState);
            // mAdConfig is assigned only for non-pure activities. The lifecycle hooks below return
            // early for pure activities before they reach it.
            mAdConfig = AdConfig.getInstance(this, true);
        }
    }

    // activity does not implement the default logic.
    // if need this activity look like a pure Android Activity, set this method to true.
    protected boolean isPureActivity() {
        return false; // default is false
    }

    protected boolean isFullScreen() {
        return true;
    }

    protected abstract int getAdViewId();

    protected boolean displayAd() {
        return true;
    }

    protected abstract int getHouseAdViewId();

    protected abstract HouseAdKeeper.HouseAdData getHouseAdData();

    protected void placeAd() {
        // Uses the banner state of the previously started activity, captured in onStart, rather
        // than this activity's own displayAd result.
        AdsKeeper.putAdsHere(this, null, getAdViewId(), AdsKeeper.USE_ADMOB, null, getHouseAdViewId(), getHouseAdData(),
                tempDisplayBannerAdInLastActivity,
                mAdConfig.isAdBannerEnable());
    }

    protected void handleBannerAd() {
        // The internet connection is only checked every CountToCheck calls.
        accessCount++;
        // Only every tenth call checks connectivity, for example calls 10, 20 and 30. When that
        // check finds no internet, the banner is neither placed nor hidden on that pass.
        if ((accessCount % CountToCheck == 0) && !NetworkUtil.haveInternet(this)) {
            if (ALog.D) ALog.i(TAG, "handleAd() -- No internet, so do not execute banner ad operation.");
            return;
        }
        if (mAdConfig == null) {
            mAdConfig = AdConfig.getInstance(this, true);
        }
        boolean adShowable = mAdConfig.isAdBannerShowable();
        if (ALog.D) ALog.i(TAG, "adShowable is " + adShowable + ", displayAd() - " + displayAd());
        if (displayAd() && adShowable) {
            placeAd();
        } else if (!displayAd() || !adShowable) {
            // This condition is the exact negation of the one above, so every pass that gets this
            // far either places or hides the banner.
            hideBannerAdView();
        }
    }

    private void hideBannerAdView() {
        mAdView = findViewById(getAdViewId());
        if (mAdView != null) {
            mAdView.setVisibility(View.GONE);
        }
        if (ALog.D) ALog.i(TAG, "hideBannerAdView() mAdView - " + mAdView);
    }

    @Override
    protected void onResume() {
        if (ALog.D) ALog.i(TAG, "onResume()");
        super.onResume();
        if (isPureActivity()) {
            return;
        }
        BaseActivityHelper.onResume(this);
        // Banner resume and pause happen only when this activity shows ads and banners are enabled
        // in the config.
        if (displayAd() && mAdConfig.isAdBannerEnable()) {
            AdsKeeper.onResumeBannerAd(this, getAdViewId());
        }
        SettingsCommonUtil.setCurrentActivityPopupAdOrPromoTag(this, false);
    }

    @Override
    protected void onPause() {
        if (ALog.D) ALog.i(TAG, "onPause()");
        super.onPause();
        if (isPureActivity()) {
            return;
        }
        BaseActivityHelper.onPause(this);
        if (displayAd() && mAdConfig.isAdBannerEnable()) {
            AdsKeeper.onPauseBannerAd(this, getAdViewId());
        }
    }

    @Override
    protected void onStart() {
        ALog.i(TAG, "onStart()");
        super.onStart();
        if (isPureActivity()) {
            return;
        }
        BaseActivityHelper.onStart(this);
        // The order matters: the old shared flag is saved before this activity's displayAd result
        // replaces it, so placeAd sees the previous activity's choice. For example, if the
        // previous activity showed ads and this one does not, the saved flag becomes true and the
        // shared flag becomes false.
        tempDisplayBannerAdInLastActivity = displayBannerAdInLastActivity;
        displayBannerAdInLastActivity = displayAd();
        handleBannerAd();

        checkAwardHintForDownloadApp();

        workOnInterstitialAd();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isPureActivity()) {
            return;
        }
        BaseActivityHelper.onStop(this);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (isPureActivity()) {
            return;
        }
        BaseActivityHelper.onWindowFocusChanged(this, hasFocus);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {
        if (ALog.D) ALog.i(TAG, "onDestroy()");
        super.onDestroy();
        if (isPureActivity()) {
            return;
        }

        BaseActivityHelper.onDestroy(this);

        // Only the subtree under the view with id root_view is handed to DrawableUtil, together
        // with runGcOnDestory's answer.
        View rootView = findViewById(R.id.root_view);
        if (ALog.D) ALog.d(TAG, "root view is : " + rootView);
        DrawableUtil.releaseViewDrawables(rootView, runGcOnDestory());
    }

    @Override
    public void onBackPressed() {
        // AdsLifecycler gets the first chance to consume the back press. A true result skips the
        // default back handling.
        if (isPureActivity() || AdsLifecycler.getInstance(this).handleOnBackPressed(this)) {
            return;
        }
        super.onBackPressed();
    }

    protected boolean runGcOnDestory() {
        return false;
    }

    protected abstract void awardInstalledApp(boolean firstInstall, String appName, boolean importantApp);

    private void checkAwardHintForDownloadApp() {
        try {
            ArrayList<String> keys = PromoAppInstallationTracker.getToAwardPackageNames(this);

            if (keys == null || keys.size() <= 0)
                return;

            for (String s : keys) {
                // each key is "<package>___<app name>"
                String[] ks = s.split("___");
                String pck = ks[0];
                // Each key is split on "___". A key without the separator makes ks[1] throw, and
                // the catch below then ends the loop, so later keys are not processed on this
                // start.
                String appName = ks[1];

                boolean installed = MiscUtil.isAppInstalled(this, pck);
                if (installed) {
                    // The tracker's answer decides between a first and a repeat award. True logs
                    // the first-install event and passes firstInstall true, otherwise the repeat
                    // event is logged with false. Apps that are not installed get nothing.
                    boolean should2Award = PromoAppInstallationTracker.markAppAwardedForInstalled(this, pck, appName);
                    PromoApp app = PromoAppLoader.getPromoAppByPackageName((BaseApplication) getApplication(), pck);
                    boolean importantApp = false;
                    // A package missing from the promo config still gets its award, but it is
                    // never marked important.
                    if(app != null) {
                        importantApp = app.isImportantHouseAd();
                    }
                    if (should2Award) {
                        FlurryUtil.logEventHouseAd(FlurryUtil.EventType.HsAdInstalled1st, pck);
                        awardInstalledApp(true, appName, importantApp);
                    } else {
                        FlurryUtil.logEventHouseAd(FlurryUtil.EventType.HsAdInstalledManyTime, pck);
                        awardInstalledApp(false, appName, importantApp);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ALog.e(TAG, e.toString());
        }
    }

    // if need task work , return true
    protected abstract boolean handlePopupAdInSimpleBaseActivity();

    protected boolean shouldShowInterstitialAd() {
        return true;
    }

    protected void workOnInterstitialAd() {
        if (ApplicationMetaInfo.IsWhiteApp) {
            if (ALog.D) ALog.i(TAG, "workOnInterstitialAd() isWhiteApp - true. Not work on interstitial ad");
            return;
        }

        // The normal interstitial is touched on every start of a non-white app, even when it is
        // not shown.
        InterstitialAdManager.touchNormalAd(this);

        // handlePopupAdInSimpleBaseActivity is not called at all when shouldShowInterstitialAd
        // returns false.
        if (shouldShowInterstitialAd() && handlePopupAdInSimpleBaseActivity()) {
            InterstitialAdManager.showNormalAd(this, InterstitialAdType.All, true, "SimpleBaseActivity.workOnInterstitialAd");
        }
    }

    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
    }

    abstract public void promo(View view);
}
