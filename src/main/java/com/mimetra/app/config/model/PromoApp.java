/*
 * Describes one cross-promoted app. It is parsed from JSON and written back to JSON, ranked by
 * priority, and its icon is resolved from bundled assets, a downloaded private file, or a fallback
 * image. Parsing fills the fields that the other methods read. The local icon name ties the icon
 * lookup, the validity check and the re-download to the same file in app storage. Priority drives
 * both the sort order and whether the app counts as an important house ad.
 */
package com.mimetra.app.config.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.mimetra.R;
import com.mimetra.ad.AdConfig;
import com.mimetra.app.config.LocalConfigLoader;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.util.ALog;
import com.mimetra.util.FileUtil;
import com.mimetra.util.FlurryUtil;
import com.mimetra.util.NetworkUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoApp {
    public final static String Entitny_Name = "promo.app.array";

    static String TAG = "AppConfig.PromoApp";

    public final static String PA_App_Name = "app_name";
    public final static String PA_App_Short_Name = "app_short_name";
    public final static String PA_Package_Name = "package_name";
    public final static String PA_Promo_Desc = "promo_desc";
    public final static String PA_Icon_Url = "icon_url";
    public final static String PA_Icon_Local_Name = "icon_local_name";
    public final static String PA_Image_Url = "image_url";
    public final static String PA_Image_Local_Name = "image_local_name";
    public final static String PA_App_Link = "app_link";
    public final static String PA_Can_Interstitial = "can_interstitial";// 是否能做插页广告
    public final static String PA_App_Store = "app_store";
    /**
     * Store codes for mAppStore; code 3 stands for both stores, while getCurrentAppStore only ever
     * returns 1 or 2.
     */
    static final public int PA_App_Store_No_Specific = -100;
    static final public int PA_App_Store_Google_Play = 1;
    static final public int PA_App_Store_Amazon_Android = 2;
    static final public int PA_App_Store_GooglePlay_and_Amazon = 3;
    public final static String PA_Enable_Promo = "enable_promo";

    public final static String PA_Priority = "priority";// 优先级
    public final static String PA_SupportApiLevel = "support_api_level";

    public String mName;
    public String mShortName;
    public String mPackage;
    public String mPromoDesc;

    /**
     * Icon url, which can be used together with local icon name, if app can not find local file with local icon
     * name, app need to use URL to download the icon file
     */
    public String mIconUrl;
    public String mIconLocalName;

    public String mImageUrl;
    public String mImageLocalName;

    public String mIconTempName;

    public String mAppLink;
    public int mAppStore;
    public boolean mEnablePromo;
    public boolean mCanInterstitial;
    public int mPriority;
    /**
     * Preset here so an instance built with the empty constructor also reports 7.
     */
    public int mSupportApiLevel = 7;

    public enum CheckInterstitial {
        Dont_Care, Check_False, Check_True
    }

    public PromoApp() {
        // empty constructor
    }

    /**
     * Keys read outside a try block are required: a missing one throws JSONException out of the
     * constructor. The short name stays null when absent, while can_interstitial, priority and
     * support_api_level fall back to true, 9 and 7.
     */
    public PromoApp(JSONObject json) throws JSONException {
        mName = json.getString(PA_App_Name);
        try {
            mShortName = json.getString(PA_App_Short_Name);
        } catch (JSONException ex) {
            ALog.w(TAG, "PromoApp parsed error: No [" + PA_App_Short_Name + "] for " + mName);
        }
        mPackage = json.getString(PA_Package_Name);
        mPromoDesc = json.getString(PA_Promo_Desc);
        mIconUrl = json.getString(PA_Icon_Url);
        mIconLocalName = json.getString(PA_Icon_Local_Name);
        mImageUrl = json.getString(PA_Image_Url);
        mImageLocalName = json.getString(PA_Image_Local_Name);
        mAppLink = json.getString(PA_App_Link);
        mAppStore = json.getInt(PA_App_Store);
        mEnablePromo = json.getBoolean(PA_Enable_Promo);

        try {
            mCanInterstitial = json.getBoolean(PA_Can_Interstitial);
        } catch (JSONException ex) {
            mCanInterstitial = true; //如果没有字段，认为是可以插页的
            ALog.w(TAG, "PromoApp parsed error: No [" + PA_Can_Interstitial + "] for " + mName);
        }

        try {
            mPriority = json.getInt(PA_Priority);
        } catch (JSONException ex) {
            ALog.w(TAG, "No priority value. Set it to 9.");
            mPriority = 9;
        }

        try {
            mSupportApiLevel = json.getInt(PA_SupportApiLevel);
        } catch (JSONException ex) {
            // If the logging class itself fails to load, the error is printed to standard output
            // and the default below is still applied.
            try {
                ALog.w(TAG, "No support_api_level value. Set it to 7.");
            } catch (NoClassDefFoundError ne) {
                System.out.println("NoClassDefFoundError -- " + ne.getMessage());
            }

            mSupportApiLevel = 7;
        }
    }

    /**
     * Writes every parsed key back, so a parsed instance can be read again by the JSON
     * constructor; a null string field, such as an absent short name, drops its key.
     */
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put(PA_App_Name, mName);
        jo.put(PA_App_Short_Name, mShortName);
        jo.put(PA_Package_Name, mPackage);
        jo.put(PA_Promo_Desc, mPromoDesc);
        jo.put(PA_Icon_Url, mIconUrl);
        jo.put(PA_Icon_Local_Name, mIconLocalName);
        jo.put(PA_Image_Url, mImageUrl);
        jo.put(PA_Image_Local_Name, mImageLocalName);
        jo.put(PA_App_Store, mAppStore);
        jo.put(PA_App_Link, mAppLink);
        jo.put(PA_Enable_Promo, mEnablePromo);
        jo.put(PA_Can_Interstitial, mCanInterstitial);
        jo.put(PA_Priority, mPriority);
        jo.put(PA_SupportApiLevel, mSupportApiLevel);
        return jo;
    }

    /**
     * Checks the same private file that deleteIconFileAndDownloadAgain rewrites.
     */
    public boolean isIconLocalFileReady(Context context) {
        return FileUtil.isFileExistAndValid(context, mIconLocalName);
    }

    /**
     * The old file is removed first, then openFileOutput creates an empty private file whose
     * stream is handed to the asynchronous download. A FileNotFoundException from opening it is
     * logged, and no download starts.
     */
    public void deleteIconFileAndDownloadAgain(Context context) {
        try {
            context.deleteFile(mIconLocalName);

            NetworkUtil.asyncDownloadFile(mIconUrl,
                    context.openFileOutput(mIconLocalName, Context.MODE_PRIVATE));
        } catch (FileNotFoundException e) {
            ALog.e(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Sorts by ascending priority: with priorities 3 and 9, compare returns -1, so the priority-3
     * app comes first; equal priorities compare as 0.
     */
    public static class PromoAppComparator implements Comparator<PromoApp> {
        @Override
        public int compare(PromoApp pa1, PromoApp pa2) {
            int p1 = pa1.mPriority;
            int p2 = pa2.mPriority;
            return p1 == p2 ? 0 : p1 > p2 ? 1 : -1;
        }
    }

    public static int getCurrentAppStore() {
        return ApplicationMetaInfo.isAmazonApp() ? PA_App_Store_Amazon_Android : PA_App_Store_Google_Play;
    }

    /**
     * Tries three sources in order and stops at the first hit: a bundled asset, then a valid
     * downloaded file in app-private storage, then the generic play icon. Falling through to the
     * generic icon also logs an analytics event.
     */
    public Drawable getAvailableIconDrawable(Context context) {
        Drawable d = LocalConfigLoader.getHouseAdImgDrawableFromAsset(context, mIconLocalName);
        if (d != null) {
            if (ALog.D) ALog.i(TAG, "Promo App [" + mName + "] icon file is already in asset folder");
            return d;
        } else {
            if (ALog.D)
                ALog.i(TAG, "Promo App [" + mName + "] icon file is NOT  in asset folder");

            if (FileUtil.isFileExistAndValid(context, mIconLocalName)) {
                if (ALog.D) ALog.i(TAG, "Promo App - " + mName + " icon file has been downloaded.");
                File f = context.getFileStreamPath(mIconLocalName);
                return Drawable.createFromPath(f.getAbsolutePath());
            } else {
                if (ALog.D)
                    ALog.i(TAG, "Promo App - " + mName + " icon file has NOT been downloaded, " +
                            "now use the common play icon to show.");
                FlurryUtil.logSimpleEvent(FlurryUtil.EventType.HsAdIconPicNotReady);
                return context.getResources().getDrawable(R.drawable.ic_play_game_icon);
            }
        }
    }

    /**
     * Smaller numbers mean higher importance; a priority equal to the configured threshold still
     * counts as important. The default of 9 applies when the JSON lacks a priority.
     */
    public boolean isImportantHouseAd() {
        return this.mPriority <= AdConfig.ImportantHouseAdPriority;
    }
}
