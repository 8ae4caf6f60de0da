/*
 * Offers static get and put helpers over one SharedPreferences file, PrefTag. The int and long
 * paths seed default values before use. Int seeding runs once per process, guarded by a static
 * flag. Long seeding runs whenever the requested key reads back as -1. The string path only sets
 * its flag and writes nothing. getAwardTypeUnitString turns the stored award type into a localized
 * unit label.
 */
package com.mimetra.content;

import android.content.Context;
import android.content.SharedPreferences;

import com.mimetra.R;
import com.mimetra.util.PreferencesUtil;

/**
 * 和整个App的全局设置有关的设置
 * 
 */

public class GlobalSettings {
	/**
	 * Same value that getIntSetting returns for a key that is not stored.
	 */
	public static final int AWARD_DOWNLOAD_GAME_NONE = -1;

	public static final int AWARD_DOWNLOAD_GAME_Important = 400;
	public static final int AWARD_DOWNLOAD_GAME_MULTIPLE_TIMES = 5;

	public static final int AWARD_DOWNLOAD_GAME_NORMAL = 250;
	public static final String PrefTag = "GlobalSettings_Pref_Tag";

	public static final String TAG_AWARD_DOWNLOAD_GAME_Important = "award_download_game_important";

	public static final String TAG_AWARD_DOWNLOAD_GAME_MULTIPLE_TIMES = "award_download_game_multiple_times";

	public static final String TAG_AWARD_DOWNLOAD_GAME_Normal = "award_download_game_normal";

	public static final String TAG_Banner_Ad_Admob_Id = "tag_banner_ad_admob_id";

	public static final String TAG_DOWNLOAD_GAME_AWARD_TYPE = "tag_download_game_award_type";

	public static final String TAG_DOWNLOAD_GAME_POPUP_DIALOG_LAYOUT_RES_ID = "download_game_popup_dialog_layout_res_id";
	public static final String TAG_DOWNLOAD_GAME_POPUP_DIALOG_TYPE = "tag_download_game_popup_dialog_type";

	public static final String TAG_Interstitial_Ad_Admob_Id = "tag_interstitial_ad_admob_id";

	public static final String Fake_Admob_Banner_Id = "fake_admob_banner_id";
	public static final String Fake_Admob_Interstitial_Id = "fake_admob_interstitial_id";

	public static final String TAG_Interval_Load_House_Ad = "tag_interval_load_house_ad";
	public static final String TAG_Interval_Load_3rd_Party = "tag_interval_load_3rd_part_ad";

	public static final int KEEP_DOWNLOAD_GAME_POPUP_DIALOG_LAYOUT_4_WTW = R.layout.dialog_promo_app_wtw;

	/**
	 * AwardType =0:Hints, 1:Coins
	 */
	public static final int Download_Game_Award_Type_Hints = 0;
	public static final int Download_Game_Award_Type_Coins = 1;
	/**
	 * These flags live only for the process. The first int access in each new process therefore
	 * runs setupIntSettings again and resets its four keys to the constants below, replacing
	 * values stored in an earlier run.
	 */
	static boolean isSetupInt = false;
	static boolean isSetupLong = false;
	static boolean isSetupString = false;

	public static final long INTERVAL_SHOW_POPUP_AD_1 = 192000L; // 192000表示3分12秒
	/**
	 * Debug intervals: 40000 ms is 40 s for third-party ads and 30000 ms is 30 s for house ads.
	 * They replace the 192000 ms default when the app runs in debug mode.
	 */
	public static final long DEBUG_INTERVAL_SHOW_POPUP_AD_1 = 40000;
	public static final long DEBUG_DEFAULT_INTERVAL_SHOW_POPUP_AD = 30000;

	/**
	 * 默认广告时间间隔
	 */
	public static final long Default_Interval_Show_Popup_Ad = 192000L;

	public static final int DOWNLOAD_GAME_POPUP_DIALOG_TYPE_1 = 1;

	/**
	 * Writes the award amounts (400 important, 250 normal, 5 multiple times) and award type Hints
	 * (0) in one editor.
	 */
	private static void setupIntSettings(Context context) {
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context, PrefTag);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt(TAG_AWARD_DOWNLOAD_GAME_Important, AWARD_DOWNLOAD_GAME_Important);
		ed.putInt(TAG_AWARD_DOWNLOAD_GAME_Normal, AWARD_DOWNLOAD_GAME_NORMAL);
		ed.putInt(TAG_AWARD_DOWNLOAD_GAME_MULTIPLE_TIMES, AWARD_DOWNLOAD_GAME_MULTIPLE_TIMES);
		ed.putInt(TAG_DOWNLOAD_GAME_AWARD_TYPE, Download_Game_Award_Type_Hints);
		ed.apply();
		isSetupInt = true;
	}

	private static void setupStringSettings(Context context) {
		isSetupString = true;
	}

	private static void setupLongSettings(Context context) {

		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context, PrefTag);
		SharedPreferences.Editor ed = sp.edit();
		ed.putLong(TAG_Interval_Load_House_Ad, INTERVAL_SHOW_POPUP_AD_1);
		ed.putLong(TAG_Interval_Load_3rd_Party, INTERVAL_SHOW_POPUP_AD_1);
		// A second put on the same key in the same editor replaces the first, so in debug mode
		// both intervals end up with the debug values.
		if (ApplicationMetaInfo.isDebug(context)) {
			ed.putLong(TAG_Interval_Load_House_Ad, DEBUG_DEFAULT_INTERVAL_SHOW_POPUP_AD);
			ed.putLong(TAG_Interval_Load_3rd_Party, DEBUG_INTERVAL_SHOW_POPUP_AD_1);// /////////调试用的
		}
		ed.apply();

		isSetupLong = true;

	}

	public static void putIntSetting(Context context, String key, Integer value) {

		// Seeding is applied before the caller's edit. Both go to the in-memory map in that order,
		// so the caller's value wins even when key is one of the four seeded keys.
		if (!isSetupInt)
			setupIntSettings(context);
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context, PrefTag);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt(key, value).apply();
	}

	public static Integer getIntSetting(Context context, String key) { // 获取settings

		if (!isSetupInt)
			setupIntSettings(context);
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context, PrefTag);
		// Returns -1 for a missing key. A key stored with a non-int type makes getInt throw
		// ClassCastException.
		return sp.getInt(key, -1);
	}

	public static void putStringSetting(Context context, String key, String value) {

		if (!isSetupString)
			setupStringSettings(context);
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context, PrefTag);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(key, value).apply();
	}

	public static String getStringSetting(Context context, String key) { // 获取settings

		if (!isSetupString)
			setupStringSettings(context);
		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context, PrefTag);
		// Returns null when the key is absent. Nothing is seeded for strings.
		return sp.getString(key, null);
	}

	public static void putLongSetting(Context context, String key, Long value) {

		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context, PrefTag);
		// Uses -1 as "not present". A key actually stored as -1 re-triggers seeding on every call.
		long state = sp.getLong(key, -1);
		if (state == -1) {// 没有数据时先写入默认值
			// Seeding overwrites both interval keys. Example: on an empty store,
			// putLongSetting(ctx, TAG_Interval_Load_House_Ad, 60000L) first writes 192000 to both
			// keys, then writes 60000 to the house key.
			setupLongSettings(context);
		}
		SharedPreferences.Editor ed = sp.edit();
		ed.putLong(key, value).apply();
	}

	public static Long getLongSetting(Context context, String key) { // 获取settings

		SharedPreferences sp = PreferencesUtil.getSpecificSettings(context, PrefTag);

		long state = sp.getLong(key, -1);
		if (state == -1) {// 没有数据时先写入默认值
			setupLongSettings(context);
		}
		// Read again after seeding. Keys other than the two interval keys are not seeded, so for
		// them this still returns -1.
		return sp.getLong(key, -1);
	}

	public static String getAwardTypeUnitString(Context context) {
		// Unboxing is safe here because getIntSetting wraps a primitive getInt result and never
		// returns null.
		int type = getIntSetting(context, TAG_DOWNLOAD_GAME_AWARD_TYPE);
		String unit;
		// 0 maps to the hints label and 1 to the coins label. Any other value, including -1 for a
		// missing key, also falls back to hints.
		if (type == Download_Game_Award_Type_Hints)
			unit = context.getString(R.string.hints);
		else if (type == Download_Game_Award_Type_Coins)
			unit = context.getString(R.string.coins_unit);
		else
			unit = context.getString(R.string.hints);
		return unit;
	}

}
