/*
 * Base for game helper objects that hold an activity and send the user to store pages. It also has
 * static helpers that record the launch time and start the rating-prompt logic in RequestRating.
 * Subclasses supply the fallback package list that downloadFirstPriorityApp uses when the promo
 * loader returns nothing. The instance methods all use mAct, so they need the constructor that
 * takes an activity.
 */
package com.mimetra.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.mimetra.R;
import com.mimetra.app.BaseApplication;
import com.mimetra.app.config.PromoAppLoader;
import com.mimetra.app.config.model.PromoApp;
import com.mimetra.tasks.RequestRating;

/** 
* 最基础的工具类，与所使用的 Google Play Service 类库无任何依赖
*/
public abstract class GameUtilBase {

	static final String TAG = "GameUtilBase";
	/**
	 * Activity used for every intent and toast; it is set only by the two-argument constructor and
	 * stays null after the no-argument one.
	 */
	public Activity mAct;

	// Request code to use when launching the resolution activity
	public static final int RC_RESOLVE = 5000;

	public static final int RC_UNUSED = 5001;

	/**
	 * @param act
	 * @param useGameService
	 *            是否使用 Google Play Service 的 Game Service
	 */
	public GameUtilBase(Activity act, boolean useGameService) {
		mAct = act;
	}
	
	public GameUtilBase(){}

	/**
	 * Packages are tried in array order by downloadFirstPriorityApp, and the first one that is not
	 * installed is opened in the store.
	 */
	protected abstract String[] getMoreGamePackages();

	/**
	 * Preference key under which recordOpenTime stores the latest launch time in milliseconds.
	 */
	static final String Tag_Open_Time = "app_open_time_record";

	public static void initForAskRate(Activity act, boolean canUse5Stars) {
		// Defaults: first prompt at 3 opens, open-count threshold 2, 3 days between prompts, and
		// no more asking after 3 prompts.
		initForAskRate(act, 3, 2, 3, 3, canUse5Stars);
	}

	/**
	 * 记录打开时间，并在满足打开次数条件时请求评分
	 * 
	 * @param act
	 * @param times_of_first_rate
	 *            首次请求评分时的打开次数
	 * @param min_launch_times
	 *            请求评分的打开次数阈值
	 * @param min_days_after_launch
	 *            两次请求评分之间的打开间隔
	 * @param times_to_stop_ask
	 *            请求评分多少次后不再询问
	 */
	public static void initForAskRate(Activity act, int times_of_first_rate,
			int min_launch_times, int min_days_after_launch,
			int times_to_stop_ask, boolean canUse5Stars) {

		// The open time is saved before the counting step, so it is written on every call whether
		// or not a prompt follows.
		recordOpenTime(act);

		RequestRating.countOpenTimesAndAskToRateIfMatchSomeOpenCounts(act,
				times_of_first_rate, min_launch_times, min_days_after_launch,
				times_to_stop_ask, canUse5Stars);
	}

	public static void recordOpenTime(Context context) {
		long l = System.currentTimeMillis();

		SharedPreferences sp = PreferencesUtil.getTemporarySettings(context);

		// apply() writes asynchronously and replaces the previous value, so only the most recent
		// launch time is kept.
		sp.edit().putLong(Tag_Open_Time, l).apply();
	}


	public void gotoRate() {
		IntentUtil.go2MarketByPackageName(mAct, mAct.getPackageName());
	}

	public void downloadFirstPriorityApp(boolean useGoogleMark) {
		PromoApp pa = PromoAppLoader.getTopPriorityPromoAppData(
				(BaseApplication) mAct.getApplication(), useGoogleMark, false,
				PromoApp.CheckInterstitial.Dont_Care);
		// When there is no promo app, the first uninstalled package from getMoreGamePackages opens
		// in the store; if every one is installed, a toast says there is no new game.
		if (pa == null) {
			String packages[] = getMoreGamePackages();
			boolean toPromoMore = false;
			for (String pck : packages) {
				boolean isInstalled = MiscUtil.isAppInstalled(mAct, pck);
				if (!isInstalled) {
					IntentUtil.go2MarketByPackageName(mAct, pck);

					return;
				}
			}

			if (!toPromoMore) {
				Toast.makeText(mAct, R.string.no_new_game_to_download,
						Toast.LENGTH_SHORT).show();
			}

			return;
		}

		// The promo loader's top-priority app takes precedence over the subclass package list.
		IntentUtil.go2MarketByPackageName(mAct, pa.mPackage);
	}

	public void likeFbPageFesGames() {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(mAct.getText(R.string.facebook_fesgames_url)
						.toString()));
		mAct.startActivity(intent);
	}

}
