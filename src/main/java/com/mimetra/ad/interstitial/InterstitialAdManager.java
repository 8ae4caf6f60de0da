/*
 * Decides whether to show an interstitial ad, and which kind: a house promo dialog or a
 * monetization ad shown through the application's mediator. It covers a one-time launch slot and
 * later "normal" slots. All state is static and shared: the cached allowed type, the chosen house
 * promo app, the show interval and the init flags. For launch, touchLaunchAd asks the mediator to
 * prepare and tryToShowLaunchAd makes one attempt until init clears its flag; for later slots,
 * touchNormalAd prepares and showNormalAd checks, picks and shows. Each house-ad show records its
 * type, time and counts in AdConfig, and decideAdType reads the last type back to choose the next
 * ad.
 */
package com.mimetra.ad.interstitial;

import android.app.Activity;
import android.content.Context;

import com.mimetra.R;
import com.mimetra.ad.AdConfig;
import com.mimetra.ad.mediation.InterstitialAdsMediator;
import com.mimetra.ad.view.PromoAppDialog;
import com.mimetra.app.BaseApplication;
import com.mimetra.app.config.PromoAppLoader;
import com.mimetra.app.config.model.PromoApp;
import com.mimetra.content.AppConfig;
import com.mimetra.util.ALog;
import com.mimetra.util.FileUtil;
import com.mimetra.util.NetworkUtil;
import com.mimetra.util.SettingsCommonUtil;
import com.mimetra.util.ThreadUtil;

import java.util.Random;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class InterstitialAdManager {
    public static final String TAG = "InterstitialAdManager";

    /**
     * Cached allowed type from AdConfig, null until getAllowAdType or loadConfig fills it;
     * loadConfig overwrites it, getAllowAdType only fills it when null.
     */
    private static InterstitialAdType mAllowAdType;
    private static ScheduledThreadPoolExecutor mExec;
    /**
     * House promo app picked by the latest decision; handleHouseAd shows this app, so the dialog
     * matches the app the decision was based on. It can be null or left over from an earlier
     * decision.
     */
    private static PromoApp mHouseApp;
    /**
     * Compared against System.currentTimeMillis() minus the stored last-show time, so it is in the
     * same unit as that difference; it stays 0 until init runs, and every interval check then
     * passes.
     */
    private static long mShowAdTimeInterval;
    /**
     * Set by init; touchNormalAd calls init lazily while this is false.
     */
    private static boolean mInited = false;

    // whether count time interval from app launch, or last ad
    public static boolean mCountIntervalFromAppLaunch;
    public static boolean mChildrenDirect;

    /**
     * Limits the launch ad to one attempt; init clears it, so each init allows one more attempt.
     */
    public static volatile boolean mIsShowLaunchAdCalled = false;

    /**
     * Records the launch time and prepares AdConfig's launch state before loadConfig reads the
     * allowed type; mChildrenDirect is only ever set to true here, never cleared.
     */
    public static void init(Activity activity, BaseApplication appHelper) {
        if (ALog.D) ALog.i(TAG, "InterstitialAdManager init()");

        mShowAdTimeInterval = appHelper.getShowInterstitialAdTimeInterval();
        mCountIntervalFromAppLaunch = appHelper.getAppMetaData().mCountIntervalFromAppLaunch;

        AppConfig.recordAppLaunchTime(activity);
        AdConfig.initForAppLaunch(activity, mCountIntervalFromAppLaunch);

        loadConfig(appHelper);

        if (appHelper.getAppMetaData().mIsChildrenDirected) {
            mChildrenDirect = true;
        }

        mIsShowLaunchAdCalled = false;

        mInited = true;
    }

    public static synchronized void loadConfig(BaseApplication app) {
        mAllowAdType = AdConfig.getInterstitialAdTypeBasedOnAllowAdType(app);
    }

    /**
     * Creates the executor on the first call and returns the same instance afterwards;
     * synchronized so two concurrent first calls cannot create two executors.
     */
    public static synchronized ScheduledThreadPoolExecutor getThreadExecutor() {
        if (mExec == null) {
            mExec = ThreadUtil.createScheduledThreadExecutor(1, 1, 120, TimeUnit.SECONDS, true);
        }
        return mExec;
    }


    /**
     * Lazily fills the cache; every caller in this class is a synchronized method, so the fill
     * happens under the class lock.
     */
    private static InterstitialAdType getAllowAdType(Context ctx) {
        if (mAllowAdType == null) {
            mAllowAdType = AdConfig.getInterstitialAdTypeBasedOnAllowAdType(ctx);
        }

        return mAllowAdType;
    }


    /**
     * Alternates ad kinds: with no recorded last type it uses the launch priority rule, after a
     * house ad it picks monetization, otherwise AdConfig decides from the last type. Two fallbacks
     * follow: house without an available app becomes monetization, and monetization without a
     * loaded ad becomes house if mHouseApp is set.
     */
    private static InterstitialAdType decideAdType(Activity activity) {
        BaseApplication appHelper = (BaseApplication) activity.getApplication();

        String lastShowAdType = AdConfig.getLastShowInterstitialType(activity);
        InterstitialAdType adTypeToShow;

        if (lastShowAdType == null) {
            // first time to show Interstitial Ad
            adTypeToShow = decideAdTypeForLaunch(activity);
        } else {
            if (lastShowAdType.equalsIgnoreCase(InterstitialAdType.HouseAd.toString())) {
                // last time this showed house ad
                adTypeToShow = InterstitialAdType.Monetization;
            } else {
                boolean shouldShowHouseAd = AdConfig.toShowHouseInterstitial(appHelper, lastShowAdType);
                if (shouldShowHouseAd) {
                    // mHouseApp is refreshed only on this path; on the monetization paths it keeps
                    // its earlier value, which the fallback below may still use.
                    mHouseApp = PromoAppLoader.getPlanPromoAppData(appHelper, "popup_1st", true, !AdConfig.isShowInterstitialHouseAdIfShowedTooMuch(activity), PromoApp.CheckInterstitial.Check_True);
                    adTypeToShow = InterstitialAdType.HouseAd;
                } else {
                    // last time not shown house ad
                    adTypeToShow = InterstitialAdType.Monetization;
                }
            }
        }

        if (adTypeToShow == InterstitialAdType.HouseAd) {
            // when choose to show House Ad, have to make sure there is a house ad to show
            if (mHouseApp == null) {
                mHouseApp = PromoAppLoader.getPlanPromoAppData(appHelper, "popup_1st", true, !AdConfig.isShowInterstitialHouseAdIfShowedTooMuch(activity), PromoApp.CheckInterstitial.Check_True);
                if (mHouseApp == null) {
                    // no house ad available, force to show Monetization ad
                    adTypeToShow = InterstitialAdType.Monetization;
                }
            }
        }

        // Example: last type was HouseAd, so monetization is chosen; if the mediator has nothing
        // loaded and mHouseApp still holds an earlier app, that app is shown instead. With
        // mHouseApp null it stays monetization and showAd decides the outcome.
        if (adTypeToShow == InterstitialAdType.Monetization) {
            // when choose to show Monetization Ad, we have to make sure this activity has a loaded interstitial ad to show.
            boolean bLaunchAdLoaded = appHelper.getInterstitialAdsMediator().isAdLoaded(activity);
            if (!bLaunchAdLoaded) {
                // as it's not loaded yet, try to back-up with house ad
                if (mHouseApp != null) {
                    adTypeToShow = InterstitialAdType.HouseAd;
                    if (ALog.D) {
                        ALog.i(TAG, "decideAdType(), want to show Monetization Ad, but not loaded, turn to show House Ad Instead.");
                    }
                }
            }
        }

        if (ALog.D) {
            ALog.i(TAG, "decideAdType(), adTypeToShow [" + adTypeToShow
                    + "], lastShowAdType [" + lastShowAdType + "]");
        }

        return adTypeToShow;
    }

    /**
     * Replaces mHouseApp with the top-priority app, or null. Priority 2 or less always gives
     * house; 3 to 4 gives house when nextInt(2) is 0, one in two; 5 to 6 when nextInt(3) is 0, one
     * in three; above 6 always monetization. Example: priority 5, draw 2, so monetization.
     */
    private static InterstitialAdType decideAdTypeForLaunch(Activity activity) {
        /**
         *  priority is 1 - 10, 1 is the highest priority. Client choose to show
         promo app (house) ad or Monetization Ad, based on the priority number of the house-promo-app.
         The higher the priority (bigger number), the bigger possibility to show **Monetization Ad** to client.
         0  - 2 priority means 100% popup the app promo page;
         2- 4 means show promo page by 50%;
         4- 6 means show promo page by 33%;
         6 - 10  means show promo page by 0%;

         */

        BaseApplication app = (BaseApplication) activity.getApplication();
        mHouseApp = PromoAppLoader.getTopPriorityPromoAppData(app, true, !AdConfig.isShowInterstitialHouseAdIfShowedTooMuch(activity), PromoApp.CheckInterstitial.Check_True);
        // Stays -1 when no draw is made, so the log shows that no random choice happened.
        int random = -1;

        InterstitialAdType adType;

        if (mHouseApp != null) {
            if (mHouseApp.mPriority <= 2) {
                adType = InterstitialAdType.HouseAd;
            } else if (mHouseApp.mPriority <= 4) {
                random = (new Random()).nextInt(2);
                if (random == 0) {
                    adType = InterstitialAdType.HouseAd;
                } else {
                    adType = InterstitialAdType.Monetization;
                }
            } else if (mHouseApp.mPriority <= 6) {
                random = (new Random()).nextInt(3);
                if (random == 0) {
                    adType = InterstitialAdType.HouseAd;
                } else {
                    adType = InterstitialAdType.Monetization;
                }
            } else {
                // >6 prioprity app
                adType = InterstitialAdType.Monetization;
            }

            if (ALog.D) {
                ALog.i(TAG, "decideAdTypeForLaunch(), the promo-house-app's priority is "
                        + mHouseApp.mPriority + ", random is " + random);
            }
        } else {
            // no quality house ad available, with Monetization ad
            adType = InterstitialAdType.Monetization;
        }

        return adType;
    }

    /**
     * Asks the mediator to prepare a launch ad. It skips this when only house ads or no ads are
     * allowed, because the mediator's ad could not be shown, and also on the app's first launch;
     * isChildrenDirected is only logged.
     */
    public static synchronized void touchLaunchAd(Activity activity) {
        InterstitialAdType allowedAdType = getAllowAdType(activity);
        if ((allowedAdType == InterstitialAdType.HouseAd) || (allowedAdType == InterstitialAdType.None)) {
            ALog.i(TAG, "touchLaunchAd(). allowedAdType - [" + allowedAdType + "]. Do nothing, return.");
            return;
        }

        boolean firstLaunchForApp = SettingsCommonUtil.isFirstLaunchForApp(activity);
        if (firstLaunchForApp) {
            // never request ad for first launch
            ALog.i(TAG, "touchLaunchAd(). ----------- First launch of this app, will not show any ad. ");
            return;
        }

        BaseApplication app = (BaseApplication) activity.getApplication();
        boolean isChildrenDirected = app.getAppMetaData().mIsChildrenDirected;

        InterstitialAdsMediator mediator = getBaseApplication(activity).getInterstitialAdsMediator();
        mediator.touchLaunchAd(activity);

        if (ALog.D) {
            ALog.i(TAG, "touchLaunchAd(). ----------- isChildrenDirected [" + isChildrenDirected + "]");
        }
    }

    /**
     * Children-directed apps force a house ad whatever the allowed type, even None. An allowed
     * type of All uses the launch priority rule; any other allowed type is used as is. Returns the
     * type actually shown, or None.
     */
    public static synchronized InterstitialAdType tryToShowLaunchAd(Activity activity) {
        if (mIsShowLaunchAdCalled) {
            if (ALog.F) {
                ALog.i(TAG, "tryToShowLaunchAd()" + ". ----------- mIsShowLaunchAdCalled already called, do nothing and return.");
            }
            return InterstitialAdType.None;
        }

        InterstitialAdType allowAdType = getAllowAdType(activity);

        InterstitialAdType launchAdType;
        BaseApplication app = (BaseApplication) activity.getApplication();

        if (app.getAppMetaData().mIsChildrenDirected) {
            launchAdType = InterstitialAdType.HouseAd;
        } else if (allowAdType == InterstitialAdType.All) {
            launchAdType = decideAdTypeForLaunch(activity);
        } else {
            launchAdType = allowAdType;
        }

        // Set before the attempt, so a failed or skipped show still uses up the launch slot.
        mIsShowLaunchAdCalled = true;

        boolean adShown = false;
        if (launchAdType == InterstitialAdType.Monetization) {
            // The interval is checked only when counting from app launch; example: interval 60000,
            // last show 30000 ago, so no ad is shown.
            if (mCountIntervalFromAppLaunch) {
                long timePassed = timePassSinceLastShowInterstitialAd(activity);
                if (timePassed < mShowAdTimeInterval) {
                    // timePassed not long enough
                    adShown = false;
                } else {
                    // timePassed is big enough
                    adShown = getBaseApplication(activity).getInterstitialAdsMediator().showAd(activity);
                }
            } else {
                // not check interval
                adShown = getBaseApplication(activity).getInterstitialAdsMediator().showAd(activity);
            }
        } else if (launchAdType == InterstitialAdType.HouseAd) {
            adShown = handleHouseAd(activity);
        }

        if (ALog.F) {
            ALog.i(TAG, "tryToShowLaunchAd()" + ". ----------- launchAdType [" + launchAdType + "], isChildrenDirected ["
                    + app.getAppMetaData().mIsChildrenDirected + "], CountIntervalFromAppLaunch [" + mCountIntervalFromAppLaunch
                    + "], Ad Shown [" + adShown + "]");
        }

        if (!adShown) {
            return InterstitialAdType.None;
        } else {
            return launchAdType;
        }
    }

    /**
     * getAllowAdType is called up to three times, but it returns the same cached value each time.
     * Only this path runs init lazily; showNormalAd does not.
     */
    public static synchronized void touchNormalAd(Activity activity) {
        if ((getAllowAdType(activity) == InterstitialAdType.HouseAd) || (getAllowAdType(activity) == InterstitialAdType.None)) {
            if (ALog.D) {
                ALog.i(TAG, "touchNormalAd(). allowedAdType - [" + getAllowAdType(activity) + "]. Do nothing, return.");
            }
            return;
        }

        if (!mInited) {
            BaseApplication app = (BaseApplication) activity.getApplication();
            init(activity, app);
        }

        ALog.i(TAG, "InterstitialAdManager---touchNormalAd()    -----------------------   BEGIN --------------------- ");

        InterstitialAdsMediator mediator = getBaseApplication(activity).getInterstitialAdsMediator();
        mediator.touchNormalAd(activity);
    }

    /**
     * @return Which Ad Type is shown. If none ad is shown, return None Ad Type.
     */
    public static synchronized InterstitialAdType showNormalAd(Activity activity
            , InterstitialAdType specifiedAdType, boolean countTimeInterval, String tag) {

        // Checks run in this order: any ad allowed, enough time since the last ad when counting,
        // network, then whether the specified type fits the allowed type. Only after all of these
        // is the type picked and shown.
        InterstitialAdType allowAdType = getAllowAdType(activity);

        if (allowAdType == InterstitialAdType.None) {
            ALog.i(TAG, "------ {{{ showNormalAd }}} -, allowed-Ad-Type [NONE], tag [" + tag + "]");
            return InterstitialAdType.None;
        }

        // -1 marks "not measured" in the log when the interval is not counted.
        long timePassed = -1;
        if (countTimeInterval) {
            timePassed = timePassSinceLastShowInterstitialAd(activity);
            if (timePassed < mShowAdTimeInterval) {
                // timePassed not long enough
                ALog.i(TAG, "------ {{{ showNormalAd }}} -, timePassedEnough - false"
                        + ", showAdInterval [" + mShowAdTimeInterval + "]"
                        + ", timePassed [" + timePassed + "]"
                        + ", do nothing"
                );
                return InterstitialAdType.None;
            }
        }

        if (!hasNetwork(activity)) {
            // if no Internet connection, do nothing
            ALog.i(TAG, "------ {{{ showNormalAd }}} -, NO internet, do nothing, tag [" + tag + "]");
            return InterstitialAdType.None;
        }

        // check allowed ad type.
        if ((allowAdType == InterstitialAdType.HouseAd) && (specifiedAdType == InterstitialAdType.Monetization)) {
            return InterstitialAdType.None;
        }

        if ((allowAdType == InterstitialAdType.Monetization) && (specifiedAdType == InterstitialAdType.HouseAd)) {
            return InterstitialAdType.None;
        }

        String lastAdType = AdConfig.getLastShowInterstitialType(activity);
        InterstitialAdType adTypeToShow;

        // Read before decideAdType may replace mHouseApp, so the log shows the previous house
        // app's priority.
        int houseAppPriority = mHouseApp == null ? -1 : mHouseApp.mPriority;
        // Specified All with allowed All lets decideAdType choose; with allowed HouseAd or
        // Monetization that type is used. A specified None reaches neither show branch and returns
        // None.
        if (specifiedAdType == InterstitialAdType.All) {
            if (allowAdType == InterstitialAdType.All) {
                // decide between house ad and Monetization ad
                adTypeToShow = decideAdType(activity);
            } else {
                adTypeToShow = allowAdType;
            }
        } else {
            adTypeToShow = specifiedAdType;
        }

        ALog.i(TAG, "------ {{{ showNormalAd }}} ===^@^===Show Interstitial Ad ===^@^===");
        ALog.i(TAG, "last ad type [" + lastAdType
                + "], house ad priority [" + houseAppPriority
                + "], timeInterval [" + countTimeInterval + "]"
                + ", showAdInterval [" + mShowAdTimeInterval + "]"
                + ", time passed since last ad [" + timePassed + "]"
                + ", Specified-AdType [" + specifiedAdType + "]"
                + ", AdType to show [" + adTypeToShow + "]"
                + ", tag [" + tag + "]"
        );

        boolean adShown = false;
        if (adTypeToShow == InterstitialAdType.Monetization) {
            adShown = getBaseApplication(activity).getInterstitialAdsMediator().showAd(activity);
        } else if (adTypeToShow == InterstitialAdType.HouseAd) {
            adShown = handleHouseAd(activity);
        }

        if (ALog.F) {
            ALog.i(TAG, "showNormalAd --- Ad Shown [" + adShown + "]");
        }

        if (!adShown) {
            return InterstitialAdType.None;
        } else {
            return adTypeToShow;
        }
    }


    /**
     * Skips the allowed-type and interval checks and needs only a network connection. With no app
     * given it looks one up for promoWay, passing false where other lookups pass the negated
     * too-much flag, and returns quietly if none is found.
     */
    public static void requestHouseAdImmediately(Activity act, PromoApp promoApp, boolean updateShowAdTime, String promoWay) {
        if (!hasNetwork(act)) {
            // if no Internet connection, do nothing
            return;
        }

        if (ALog.D) {
            ALog.i(TAG, "requestHouseAdImmediately()");
        }

        PromoApp houseAppToPromo;
        if (promoApp == null) {
            // get a new promo app;
            houseAppToPromo = PromoAppLoader.getPlanPromoAppData((BaseApplication) act.getApplication()
                    , promoWay, true, false, PromoApp.CheckInterstitial.Check_True);
            if (houseAppToPromo == null) {
                return;
            }
        } else {
            houseAppToPromo = promoApp;
        }

        popupHouseAdDialog(act, houseAppToPromo, updateShowAdTime);
    }

    /**
     * Always updates the last-show time, so house ads shown here count toward the interval.
     */
    private static boolean handleHouseAd(Activity act) {
        return popupHouseAdDialog(act, mHouseApp, true);
    }

    /**
     * Falls back to a fresh lookup when no app is passed, and returns false only when none is
     * found. Any path past that lookup returns true, including one that ends in a caught
     * exception.
     */
    private static boolean popupHouseAdDialog(Activity act
            , final PromoApp appToPromo, boolean updateShowAdTime) {

        try {
            PromoApp houseAppToPromo;
            if (appToPromo == null) {
                // get a new promo app;
                ALog.w(TAG, "Passed-in appToPromo is null!");
                houseAppToPromo = PromoAppLoader.getPlanPromoAppData((BaseApplication) act.getApplication()
                        , "popup_1st", true, !AdConfig.isShowInterstitialHouseAdIfShowedTooMuch(act)
                        , PromoApp.CheckInterstitial.Check_True);
                // Stored even when null, so later decisions see that no house app is available.
                mHouseApp = houseAppToPromo;
                if (houseAppToPromo == null) {
                    ALog.w(TAG, "Passed-in appToPromo is null! Also there's no house ad to promo!");
                    return false;
                }
            } else {
                houseAppToPromo = appToPromo;
            }

            if (ALog.F) {
                ALog.i(TAG, "show interstitial house ad for " + houseAppToPromo.mName);
            }

            final String iconFileName = houseAppToPromo.mIconLocalName;
            final PromoAppDialog pad = new PromoAppDialog(PromoAppDialog.Dialog_Type_Promo
                    , act, houseAppToPromo, false, null);

            // left in & right out animation.
            pad.getWindow().getAttributes().windowAnimations = R.style.LeftInRightOutDialogAnimation;

            // 延迟后再显示popup的promo app大图dialog
            ThreadUtil.uiThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked when the delayed task runs, because the activity may close during
                    // the 750 ms delay.
                    if (!act.isFinishing()) {
                        pad.show();
                    }
                }
            }, 750);

            // Recorded at once, before the delayed dialog appears, so they count even if the
            // activity finishes and the dialog never shows.
            AdConfig.recordShowInterstitialCount(act);
            AdConfig.setLastShowInterstitialType(act, InterstitialAdType.HouseAd.toString());

            if (updateShowAdTime) {
                AdConfig.recordLastShowInterstitialTime(act, TAG + ".popupHouseAdDialog()");
            }

            // Counted per package name of the promoted app.
            AdConfig.recordShowHouseAdCount(act, houseAppToPromo.mPackage);

            // 判断图片是否已经下载到本地，如果没有，再下载
            if (!FileUtil.isFileExistAndValid(act, iconFileName)) {
                if (ALog.D) {
                    ALog.d(TAG, "iconFileName - " + iconFileName + " has not been downloaded. Start downloading now.");
                }

                // The check can fail because a file exists but is not valid, so any leftover is
                // removed before a private output stream is opened for the async download.
                act.deleteFile(iconFileName);
                NetworkUtil.asyncDownloadFile(houseAppToPromo.mIconUrl, act.openFileOutput(iconFileName, Context.MODE_PRIVATE));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ALog.w(TAG, e.getMessage());
        }

        return true;
    }

    /**
     * Milliseconds between now and the time AdConfig recorded for the last interstitial show.
     */
    static long timePassSinceLastShowInterstitialAd(Context ctx) {
        long lastTime = AdConfig.getLastShowInterstitialTime(ctx);
        return System.currentTimeMillis() - lastTime;
    }

    private static boolean hasNetwork(Context context) {
        return NetworkUtil.haveInternet(context);
    }

    private static BaseApplication getBaseApplication(Activity act) {
        return (BaseApplication) act.getApplication();
    }

}
