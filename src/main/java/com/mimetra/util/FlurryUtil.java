/*
 * Selects an analytics API key for the running app and forwards session start, session end and
 * named events to FlurryAgent. getApiKey resolves the key once, first from the package-name table
 * and then from the project-tag table via AppConfig. It caches the result in a static field that
 * every later call shares, and onStartSession relies on that key. The event methods send the enum
 * constant's name as the event name, and the house-ad variant also attaches the promoted app's
 * short name. Both event methods catch every Throwable, so analytics failures never reach callers.
 */
package com.mimetra.util;

import android.app.Activity;

import com.mimetra.content.AppConfig;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class FlurryUtil {

	static String TAG = "FlurryUtil";

	/**
	 * Keyed by application package name and consulted first by getApiKey; several packages map to
	 * the same key, so a key does not identify a single package.
	 */
	static HashMap<String, String> map = new HashMap<String, String>();

	/**
	 * Fallback table keyed by the value of AppConfig.getProjectTagValue, used only when the
	 * package name has no entry in map; it is built in the static block, so it is non-null before
	 * any method runs.
	 */
	static HashMap<Integer, String> mapProjectTag;

	/**
	 * Flurry 统计事件
	 * 
	 * <br>
	 * 弹窗展示：<br>
	 * HsAdPromoDialogShow<br>
	 * HsAdExitDialogShow <br>
	 * HsAdMoreDialogShow
	 * <br>
	 * 弹窗点击：<br>
	 * HsAdPromoDialogClick<br>
	 * HsAdExitDialogClick <br>
	 * HsAdMoreDialogClick
	 * <br>
	 * 安装：HsAdInstalled1st<br>
	 * HsAdInstalledManyTime
	 * 
	 */
	public enum EventType {
		/**
		 * Each constant's name() is sent verbatim as the Flurry event name, so renaming a constant
		 * changes the event that gets reported.
		 */
		HsAdPromoDialogShow, 
		HsAdPromoDialogClick,
		
		HsAdExitDialogShow, 
		HsAdExitDialogClick,
		
		HsAdMoreDialogShow, 
		HsAdMoreDialogClick,
		
		HsAdInstalled1st, 
		HsAdInstalledManyTime,
		
		/**
		 * The constants from here on are not in the Javadoc list above, but they are logged the
		 * same way.
		 */
		HsAdInFreeCoinsShow, 
		HsAdInFreeCoinsClick,
		
		HsAdAsNewInSetting,
		
		HsAdIconPicNotReady,
		
		VisitPrivacyPolicy,
		
		OguryAdShow
	}

	static {
		// Filled once at class load; a package missing here falls through to the project-tag
		// lookup.
		map.put("com.mimetra.logoquiz", "FLURRY_API_KEY_01");
		map.put("com.mimetra.logoquiz.free", "FLURRY_API_KEY_02");
		map.put("logo.quiz.car.game.free", "FLURRY_API_KEY_03");
		map.put("com.fesdra.logoquiz.football.plus",
				"FLURRY_API_KEY_04");
		map.put("com.mimetra.fblogoquiz", "FLURRY_API_KEY_05");

		map.put("car.logo.quiz.game.free", "FLURRY_API_KEY_06");
		map.put("com.fesdra.logoquiz.ussport", "FLURRY_API_KEY_07");
		map.put("whats.the.word",
				"FLURRY_API_KEY_08");

		map.put("four.pics.one.word.whats.the.word.g4pics1word",
				"FLURRY_API_KEY_09");

		map.put("four.pics.one.word.whats.the.word.f4pics1word",
				"FLURRY_API_KEY_10");

		map.put("four.pics.one.word.whats.the.word.a4pics1word",
				"FLURRY_API_KEY_11");

		map.put("icomania.icon.pop.quiz", "FLURRY_API_KEY_12");

		map.put("guess.the.brand.logo.quiz.icomania",
				"FLURRY_API_KEY_13");

		map.put("four.pics.one.word.b4pics1word.logo.quiz",
				"FLURRY_API_KEY_14");

		map.put("com.joidlab.weaponfight.free",
				"FLURRY_API_KEY_15");
		map.put("com.mimetra.nationflagquiz",
				"FLURRY_API_KEY_16");

		map.put("riddle.me.that.riddles.logo.quiz.icomania",
				"FLURRY_API_KEY_17");

		map.put("icomania.logoquiz.a4pics1word.b4pics1song.colormania.sudoku",
				"FLURRY_API_KEY_18");

		map.put("logo.quiz.icomania.guess.the.brand.a4pics1song",
				"FLURRY_API_KEY_19");

		map.put("fourpics1song.a4pics1song.logo.quiz.a4pics1movie.icomania.sudoku",
				"FLURRY_API_KEY_20");

		map.put(
				"car.logoquiz.flappybird.logosquiz.icomania.sudoku.car.game",
				"FLURRY_API_KEY_21");
		map.put("app.promo",
				"FLURRY_API_KEY_21");
		map.put(
				"guess.the.shadow.play.shadow.quiz.icomania.logoquiz.sudoku",
				"FLURRY_API_KEY_22");
		map.put(
				"game2048.a2048game.logoquiz.number.puzzle.quiz.twozerofoureight",
				"FLURRY_API_KEY_23");
		map.put("test.zcc.googleplay.service.tq",
				"FLURRY_API_KEY_23");
		map.put("guess.the.brand.logo.quiz.logos.game",
				"FLURRY_API_KEY_24");
		map.put("guess.the.brand.logo.quiz.logos.game.tt",
				"FLURRY_API_KEY_24");
		map.put("game2048.b2048game.twozerofoureight2048.game",
				"FLURRY_API_KEY_25");
		map.put(
				"game2048.c2048game.twozerofoureight2048.c204820482048.c2048score.flappy2048.free",
				"FLURRY_API_KEY_26");

		// Project Tag
		mapProjectTag = new HashMap<Integer, String>();
		// Project tags here are not contiguous: 12 and 16 have entries but 13 to 15 do not, so
		// those tags get no key from this table.
		mapProjectTag.put(12, "FLURRY_API_KEY_25");
		mapProjectTag.put(16, "FLURRY_API_KEY_27");
		mapProjectTag.put(18, "FLURRY_API_KEY_28");
		mapProjectTag.put(19, "FLURRY_API_KEY_29");
		mapProjectTag.put(20, "FLURRY_API_KEY_30");
		mapProjectTag.put(21, "FLURRY_API_KEY_31");
		mapProjectTag.put(22, "FLURRY_API_KEY_32");
		mapProjectTag.put(23, "FLURRY_API_KEY_33");
		mapProjectTag.put(24, "FLURRY_API_KEY_34");
		mapProjectTag.put(25, "FLURRY_API_KEY_35");
		mapProjectTag.put(26, "FLURRY_API_KEY_36");
		mapProjectTag.put(27, "FLURRY_API_KEY_37");
		mapProjectTag.put(28, "FLURRY_API_KEY_38");
		mapProjectTag.put(29, "FLURRY_API_KEY_39");
		mapProjectTag.put(30, "FLURRY_API_KEY_40");
		mapProjectTag.put(31, "FLURRY_API_KEY_41");
		mapProjectTag.put(32, "FLURRY_API_KEY_42");

	}

	/**
	 * Cached result of getApiKey; null means not yet resolved, and once set it is shared by all
	 * activities for the life of the process.
	 */
	private static String mApiKey;

	/**
	 * Example resolution: a listed package such as "com.mimetra.fblogoquiz" returns its map entry
	 * directly; an unlisted package whose project tag is 20 gets mapProjectTag's entry for 20; an
	 * unlisted package with an unlisted tag is logged as an error and gets "". Because "" is
	 * non-null, later calls return it without retrying the lookup.
	 */
	public static String getApiKey(Activity activity) {
		if (mApiKey == null) {
			String packageName = activity.getPackageName();

			mApiKey = map.get(packageName);

			if (mApiKey == null) {
				mApiKey = mapProjectTag.get(AppConfig
						.getProjectTagValue(activity));

				if (mApiKey == null) {
					ALog.e(TAG, "no Flurry API Key for package: " + packageName);
					mApiKey = "";
				}
			}
		}

		return mApiKey;
	}

	public static void onStartSession(Activity activity) {
		// The key comes from the cache, so whichever call resolves it first fixes it for the rest
		// of the process.
		FlurryAgent.onStartSession(activity, getApiKey(activity));
	}

	public static void onEndSession(Activity activity) {
		// Pairs with onStartSession and takes the same activity.
		FlurryAgent.onEndSession(activity);
	}

	public static void logEventHouseAd(EventType eventEnum, String promoApp) {
		try {
			Map<String, String> eventMap = new HashMap<String, String>();
			// When AppConfig knows no short name for the package, the raw package string is
			// reported as promo_app instead.
			String appShortName = AppConfig.getShortAppNameByPackage(promoApp);
			if (appShortName == null) {
				appShortName = promoApp;
			}

			eventMap.put("promo_app", appShortName);

			// Logging runs only when the ALog.D debug flag is set.
			if (ALog.D) {
				ALog.i(TAG, "logEventHouseAd, EventType[" + eventEnum.name()
						+ "], promo_app [" + appShortName + "]");
			}

			FlurryAgent.logEvent(eventEnum.name(), eventMap);
		} catch (Throwable e) {
			// Because Throwable is caught, a null eventEnum (failing on name()) or an SDK error is
			// logged and dropped rather than thrown to the caller.
			e.printStackTrace();
			ALog.e(TAG, e.getLocalizedMessage());
		}
	}

	public static void logSimpleEvent(EventType eventEnum) {
		try {
			if (ALog.D) {
				ALog.i(TAG, "logSimpleEvent, EventType[" + eventEnum.name()
						+ "]");
			}

			// Same event naming as logEventHouseAd, but with no parameter map.
			FlurryAgent.logEvent(eventEnum.name());
		} catch (Throwable e) {
			e.printStackTrace();
			ALog.e(TAG, e.getLocalizedMessage());
		}
	}

}
