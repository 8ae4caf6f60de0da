/*
 * Holds app-wide flags (ad network toggles, logging switches, mode integers) as public fields and
 * keeps a copy of them in a dedicated SharedPreferences file. A concrete subclass overrides
 * initValue to set its own values, and init then persists them under fixed "AppMeta_"-prefixed
 * keys with the app version code. loadFromStore later fills a fresh instance from that store.
 * Calls must follow that order: loadFromStore throws until some init has completed a write. On the
 * base class itself, initValue throws, so init fails before anything is written.
 */
package com.mimetra.content;

import android.content.Context;
import android.content.SharedPreferences;

import com.mimetra.util.PreferencesUtil;

/**
 * App 的 meta-data 配置项
 * 
 */
public class AppMetaDataBase {
	static final String TAG = "AppMetaDataBase";
	/**
	 * Name of the preferences file. Both writeToStore and loadFromStore open it through
	 * PreferencesUtil.getSpecificSettings, so they read and write the same store.
	 */
	private static final String Tag_MetaData_Store = "App_MetaData";
	/**
	 * Prefix shared by every key below, so for example Tag_IsDebug becomes "AppMeta_IsDebug".
	 */
	private static final String Tag_AppMeta = "AppMeta_";
	/**
	 * 标记:是否在调式模式下运行
	 */
	public static final String Tag_IsDebug = Tag_AppMeta + "IsDebug";

	/**
	 * 守护进程/周期进程开始的任务
	 */
	public static final String Tag_DaemonTaskType = Tag_AppMeta + "DaemonTaskType";

	/**
	 * 标记:投放面向儿童的广告
	 */
	public static final String Tag_IsChildrenDirected = Tag_AppMeta + "IsChildrenDirected";

	/**
	 * 标记：是否是白名单
	 */
	public static final String Tag_IsWhiteApp = Tag_AppMeta + "IsWhiteApp";

	/**
	 * 标记：启用banner
	 */
	public static final String Tag_IsAdBannerEnable = Tag_AppMeta + "IsAdBannerEnable";

	/**
	 * 标记：启用内部banner
	 */
	public static final String Tag_IsHouseBannerAdEnable = Tag_AppMeta + "IsHouseBannerAdEnable";

	/**
	 * 标记：启用InterstitialAd
	 */
	public static final String Tag_IsAdInterstitialEnable = Tag_AppMeta + "IsAdInterstitialEnable";

	/**
	 * 标记：启用内部弹窗
	 */
	public static final String Tag_IsHousePopupAdEnable = Tag_AppMeta + "IsHousePopupAdEnable";

	/**
	 * 标记：启用内部气泡（第二个气泡是插页气泡）
	 */
	public static final String Tag_IsHouseAdBubble2ndEnable = Tag_AppMeta + "IsHouseAdBubble2ndEnable";

	/**
	 * 标记:是否显示 Debug log
	 */
	public static final String Tag_ShowDebugLog = Tag_AppMeta + "ShowDebugLog";

	/**
	 * 显示info级别的log
	 */
	public static final String Tag_ShowInfoLog = Tag_AppMeta + "ShowInfoLog";

	/**
	 * 默认false
	 */
	public static final String Tag_DisableRemoteConfig = Tag_AppMeta + "DisableRemoteConfig";

	// 广告播放相关
	/**
	 * 标记:启用videoAd
	 */
	public static final String Tag_IsVideoAdEnable = Tag_AppMeta + "IsVideoAdEnable";

	/**
	 * 标记:启用 Unity Videos Ad
	 */
	public static final String Tag_IsUnityVideoAdsEnable = Tag_AppMeta + "IsUnityVideoAdsEnable";

	/**
	 * 标记:启用Chartboost用Ad
	 */
	public static final String Tag_IsChartboostEnable = Tag_AppMeta + "IsChartboostEnable";

	/**
	 * 标记:启用自动显示插页广告
	 */
	public static final String Tag_AutoShowInterstitialAd = Tag_AppMeta + "AutoShowInterstitialAd";

	/**
	 * 标记:QuizStage 模式
	 */
	public static final String Tag_QuizStageMode = Tag_AppMeta + "QuizStageMode";

	/**
	 * 标记:显示不同的项目代码， 0是默认的
	 */
	public static final String Tag_TagRealProject = Tag_AppMeta + "TagRealProject";

	/**
	 * 标记:生成这个AppMetaInfo的版本
	 */
	public static final String Tag_InitMetaForVersionCode = Tag_AppMeta + "InitMetaForVersionCode";

	/**
	 * 标记： 启用了 Ogury
	 */
	public static final String Tag_IsOguryEnable = Tag_AppMeta + "IsOguryEnable";

	/**
	 * 标记：启用了 fb AudienceNetwork
	 */
	public static final String Tag_IsFbAdEnable = Tag_AppMeta + "IsFbAdEnable";

	/**
	 * 标记：启用了Appodeal
	 */
	public static final String Tag_IsAppodealEnable = Tag_AppMeta + "IsAppodealEnable";

	/**
	 * 标记：启用了 Heyzap
	 */
	public static final String Tag_IsHeyzapEnable = Tag_AppMeta + "IsHeyzapEnable";

	/**
	 * 标记：全部页面都启用 survey
	 */
	public static final String Tag_IsSurveyInAllPageEnable = Tag_AppMeta + "IsSurveyInAllPageEnable";

	/**
	 * 标记：启用了 Pollfish
	 */
	public static final String Tag_IsPollfishEnable = Tag_AppMeta + "IsPollfishEnable";

	public boolean mIsDebug;
	public int mDaemonTaskType;
	public boolean mIsChildrenDirected;
	/**
	 * Only initValue assigns this field. writeToStore does not save it and loadFromStore does not
	 * read it, so after a load it keeps the value the instance already had.
	 */
	public boolean mIsAmazonApp;
	public boolean mIsAdBannerEnable;
	public boolean mIsHouseBannerAdEnable;
	public boolean mIsAdInterstitialEnable;
	public boolean mIsHousePopupAdEnable;
	public boolean mIsHouseAdBubble2ndEnable;
	public boolean mIsWhiteApp;
	public boolean mShowDebugLog;
	public boolean mShowInfoLog;
	public boolean mDisableRemoteConfig;

	public boolean mIsVideoAdEnable;
	public boolean mIsUnityVideoAdsEnable;
	public boolean mIsChartboostEnable;
	/**
	 * 0 关闭, 1 打开, 2 首次关闭其他打开
	 */
	public int mAutoShowInterstitialAd;
	public boolean mQuizStageMode;
	/**
	 * 0 是测试, 1 生产
	 */
	public int mTagRealProject;
	/**
	 * 默认插页出现期望时间间隔是300s = 5 min
	 */
	public long mShowInterstitialAdTimeInterval = 300 * 1000; // ms
	/**
	 * Like mShowInterstitialAdTimeInterval above, this is set only by its initializer and is not
	 * part of the stored keys.
	 */
	public boolean mCountIntervalFromAppLaunch = false;
	public boolean mIsOguryEnable;
	/**
	 * Protected rather than public, so only subclasses and classes in com.mimetra.content can read
	 * it directly.
	 */
	protected boolean mIsFbAdEnable;
	public boolean mIsAppodealEnable;
	public boolean mIsHeyzapEnable;
	public boolean mIsSurveyInAllPageEnable;
	public boolean mIsPollfishEnable;

	/**
	 * 这里设置默认值；基类不可直接使用，总是抛出异常
	 * 
	 * @param context
	 */
	protected void initValue(Context context) {
		// These are the base defaults. An override must assign the fields itself and must not call
		// super.initValue, because this version always ends in the throw below.
		mIsDebug = false;
		mDisableRemoteConfig = false;
		mIsAmazonApp = false;
		mIsChildrenDirected = false;
		mIsWhiteApp = false;
		mIsAdBannerEnable = true;
		mIsHouseBannerAdEnable = true;
		mIsAdInterstitialEnable = true;
		mIsHousePopupAdEnable = true;
		mIsHouseAdBubble2ndEnable = true;
		mDaemonTaskType = 0;
		mIsVideoAdEnable = false;
		mIsUnityVideoAdsEnable = false;
		mAutoShowInterstitialAd = 0;
		mIsChartboostEnable = false;
		mIsOguryEnable = false;
		mIsFbAdEnable = false;
		mIsAppodealEnable= false;
		mIsHeyzapEnable= false;
		mIsSurveyInAllPageEnable = false;
		mIsPollfishEnable = false;
		
		//Debug
		mShowDebugLog = false;
		mShowInfoLog = true;
		mQuizStageMode = true;
		mTagRealProject = 0;

		// The exception reaches init's caller, so writeToStore never runs for a bare
		// AppMetaDataBase.
		throw new IllegalStateException("This is base AppMetaData, it should not be used in concrete project.");
	}

	/**
	 * Entry point that fills the fields from initValue and writes them to the store.
	 */
	public void init(Context context) {
		// 初始化默认值
		initValue(context);
		// Runs only if initValue returns normally. The current version code from
		// ApplicationMetaInfo is stored with the fields so that loadFromStore can tell a written
		// store from an empty one.
		writeToStore(context, ApplicationMetaInfo.getAppVersionCode(context), PreferencesUtil.getSpecificSettings(context, Tag_MetaData_Store));
	}

	/**
	 * 将这个类保存到store 中
	 * 
	 * @param context
	 * @param versionCode
	 * @param sp
	 */
	private void writeToStore(Context context, int versionCode, SharedPreferences sp) {
		SharedPreferences.Editor ed = sp.edit();
		// Each persisted field goes into a single editor under its Tag_ key, so all of them are
		// applied together. Fields without a Tag_ constant (mIsAmazonApp, the interval and its
		// counting mode) are not written.
		ed.putBoolean(Tag_IsDebug, mIsDebug).putInt(Tag_DaemonTaskType, mDaemonTaskType)
				.putBoolean(Tag_IsChildrenDirected, mIsChildrenDirected)
				.putBoolean(Tag_IsWhiteApp, mIsWhiteApp).putBoolean(Tag_IsAdBannerEnable, mIsAdBannerEnable)
				.putBoolean(Tag_IsHouseBannerAdEnable, mIsHouseBannerAdEnable)
				.putBoolean(Tag_IsAdInterstitialEnable, mIsAdInterstitialEnable)
				.putBoolean(Tag_IsHousePopupAdEnable, mIsHousePopupAdEnable)
				.putBoolean(Tag_IsHouseAdBubble2ndEnable, mIsHouseAdBubble2ndEnable)
				.putBoolean(Tag_ShowDebugLog, mShowDebugLog)
				.putBoolean(Tag_ShowInfoLog, mShowInfoLog).putBoolean(Tag_QuizStageMode, mQuizStageMode)
				.putInt(Tag_TagRealProject, mTagRealProject).putBoolean(Tag_IsVideoAdEnable, mIsVideoAdEnable)
				.putBoolean(Tag_IsUnityVideoAdsEnable, mIsUnityVideoAdsEnable)
				.putBoolean(Tag_IsChartboostEnable, mIsChartboostEnable)
				.putBoolean(Tag_IsOguryEnable,mIsOguryEnable)
				.putBoolean(Tag_IsFbAdEnable, mIsFbAdEnable)
				.putBoolean(Tag_IsAppodealEnable,mIsAppodealEnable)
				.putBoolean(Tag_IsHeyzapEnable,mIsHeyzapEnable)
				.putBoolean(Tag_IsSurveyInAllPageEnable, mIsSurveyInAllPageEnable)
				.putBoolean(Tag_IsPollfishEnable,mIsPollfishEnable)
				.putBoolean(Tag_DisableRemoteConfig, mDisableRemoteConfig)
				.putInt(Tag_AutoShowInterstitialAd, mAutoShowInterstitialAd);
		// The version code is the marker that loadFromStore tests against -1, so a store holding
		// only partial data from elsewhere still counts as unwritten until this key exists.
		ed.putInt(Tag_InitMetaForVersionCode, versionCode);
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// a loadFromStore in the same process right after init already sees these values.
		ed.apply();
	}

	/**
	 * 从 store 中读取数据
	 * 
	 * @param context
	 */
	public void loadFromStore(Context context) {
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context, Tag_MetaData_Store);
		// -1 is the "never written" sentinel. Any real version code stored by init passes this
		// check.
		int initVersionCode = sp.getInt(Tag_InitMetaForVersionCode, -1);
		if (initVersionCode == -1)// 没有数据
			throw new IllegalStateException("AppMetaData has not been written to store.");

		// The fallback defaults matter only for keys missing from an older store. They match
		// initValue except for mShowInfoLog, which falls back to false here but is true in the
		// base initValue.
		mIsDebug = sp.getBoolean(Tag_IsDebug, false);
		mIsChildrenDirected = sp.getBoolean(Tag_IsChildrenDirected, false);
		mIsWhiteApp = sp.getBoolean(Tag_IsWhiteApp, false);
		mDaemonTaskType = sp.getInt(Tag_DaemonTaskType, 0);
		mIsAdBannerEnable = sp.getBoolean(Tag_IsAdBannerEnable, true);
		mIsHouseBannerAdEnable = sp.getBoolean(Tag_IsHouseBannerAdEnable, true);
		mIsAdInterstitialEnable = sp.getBoolean(Tag_IsAdInterstitialEnable, true);
		mIsHousePopupAdEnable = sp.getBoolean(Tag_IsHousePopupAdEnable, true);
		mIsHouseAdBubble2ndEnable = sp.getBoolean(Tag_IsHouseAdBubble2ndEnable, true);
		mIsVideoAdEnable = sp.getBoolean(Tag_IsVideoAdEnable, false);
		mIsUnityVideoAdsEnable = sp.getBoolean(Tag_IsUnityVideoAdsEnable, false);
		mIsChartboostEnable = sp.getBoolean(Tag_IsChartboostEnable, false);
		mIsOguryEnable = sp.getBoolean(Tag_IsOguryEnable, false);
		mIsFbAdEnable = sp.getBoolean(Tag_IsFbAdEnable,false);
		mIsAppodealEnable  = sp.getBoolean(Tag_IsAppodealEnable,false);
		mIsHeyzapEnable = sp.getBoolean(Tag_IsHeyzapEnable,false);
		mIsSurveyInAllPageEnable = sp.getBoolean(Tag_IsSurveyInAllPageEnable, false);
		mIsPollfishEnable = sp.getBoolean(Tag_IsPollfishEnable,false);
		mShowDebugLog = sp.getBoolean(Tag_ShowDebugLog, false);
		mShowInfoLog = sp.getBoolean(Tag_ShowInfoLog, false);
		mQuizStageMode = sp.getBoolean(Tag_QuizStageMode, true);
		mTagRealProject = sp.getInt(Tag_TagRealProject, 0);
		mDisableRemoteConfig = sp.getBoolean(Tag_DisableRemoteConfig, false);
		mAutoShowInterstitialAd = sp.getInt(Tag_AutoShowInterstitialAd, 0);
	}
}
