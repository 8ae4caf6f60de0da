/*
 * Describes one interstitial ad slot: its network name, its instance tag, a log label, a load flag
 * and a mutable eCPM and show count used for ranking. getAdInstanceByInstanceTag turns a
 * configured tag into a definition, or null when the tag is unknown or its network is switched
 * off. Each definition lazily creates and then keeps one InterstitialAdInterface through
 * InterstitialAdFactory. The mediator sorts definitions by mEcpm and mShowCount and treats two
 * definitions as equal when their tags match case-insensitively.
 */
package com.mimetra.ad.mediation;

import android.app.Activity;

import com.mimetra.ad.interstitial.InterstitialAdInterface;
import com.mimetra.app.BaseApplication;
import com.mimetra.content.AppMetaDataBase;

public class AdInstanceDefinition {
    /**
     * Network names: InterstitialAdFactory compares mAdNetwork against these, ignoring case, to
     * pick an adapter.
     */
    public static final String AdNetwork_Admob                  = "admob";
    public static final String AdNetwork_Fan                    = "fan";
    public static final String AdNetwork_Heyzap                 = "heyzap";
    public static final String AdNetwork_Ogury                  = "ogury";
    public static final String AdNetwork_Appodeal               = "appodeal";

    /**
     * Instance tags: getAdInstanceByInstanceTag, the factory and equals all compare against these
     * ignoring case, so "ADMOB_1" and "admob_1" name the same slot.
     */
    public static final String instance_tag_admob_1  = "admob_1";
    public static final String instance_tag_admob_2  = "admob_2";
    public static final String instance_tag_admob_3  = "admob_3";
    public static final String instance_tag_admob_4  = "admob_4";
    public static final String instance_tag_admob_5  = "admob_5";
    public static final String instance_tag_admob_6  = "admob_6";
    public static final String instance_tag_fan_1     = "fan_1";
    public static final String instance_tag_fan_2     = "fan_2";
    public static final String instance_tag_fan_3     = "fan_3";
    public static final String instance_tag_heyzap_1 = "heyzap_1";
    public static final String instance_tag_ogury_1   = "ogury_1";
    public static final String instance_tag_appodeal_1 = "appodeal_1";

    public String mAdNetwork;
    public String mInstanceTag;
    public String mLogTag;
    public String mAdId;
    public String mAdKey;
    /**
     * Among the definitions built by getAdInstanceByInstanceTag, only the Appodeal one sets this
     * to true.
     */
    public boolean mNeedAlwaysLoaded;

    /**
     * Primary sort key in the mediator's comparator, where higher comes first; it stays 0 until
     * setEcpm is called.
     */
    public int mEcpm;
    /**
     * Tie-break key for equal eCPM, where fewer shows come first; only addShowCount changes it
     * after construction.
     */
    public int mShowCount;

    /**
     * Created on first use by getInterstitialAd and reused afterwards, guarded by this object's
     * monitor.
     */
    private InterstitialAdInterface mInterstitialAd;

    public AdInstanceDefinition(String adNetwork, String instanceTag, String logTag,
                                String adId, String adKey, boolean needAlwaysLoaded){
        this.mAdNetwork = adNetwork;
        this.mInstanceTag = instanceTag;
        this.mLogTag = logTag;
        this.mAdId = adId;
        this.mAdKey = adKey;
        this.mNeedAlwaysLoaded = needAlwaysLoaded;

        this.mShowCount = 0;
    }

    /**
     * Lazily builds the ad through the factory under this object's lock, so concurrent callers
     * share one instance. If the factory returns null, the field stays null and the next call
     * tries again.
     */
    synchronized public InterstitialAdInterface getInterstitialAd(Activity activity){
        if(mInterstitialAd == null){
            mInterstitialAd = InterstitialAdFactory
                    .getInterstitialAdByAdInstanceDefinition(activity, this);
        }
        return mInterstitialAd;
    }

    /**
     * Maps a tag, ignoring case, to a new definition with eCPM 0 and show count 0. It returns null
     * for a null tag, for a tag matching no constant, and for a tag whose gate fails. The Fan tags
     * need a suitable API level, and the Appodeal, Ogury and Heyzap tags need their flag in the
     * app metadata.
     */
    public static AdInstanceDefinition getAdInstanceByInstanceTag(
                                                        BaseApplication application, String instanceTag){
        if(instanceTag == null){
            return null;
        }

        AdInstanceDefinition result = null;
        // Read up front but used only by the Appodeal, Ogury and Heyzap branches, so application
        // must be non-null even for Admob tags.
        AppMetaDataBase appMetaData = application.getAppMetaData();

        if(instanceTag.equalsIgnoreCase(AdInstanceDefinition.instance_tag_admob_1)){
            result = new AdInstanceDefinition(AdNetwork_Admob, instance_tag_admob_1, "Admob_1",
                                    "", "", false);

        }
        else if(instanceTag.equalsIgnoreCase(AdInstanceDefinition.instance_tag_admob_2)){
            result = new AdInstanceDefinition(AdNetwork_Admob, instance_tag_admob_2, "Admob_2",
                                    "", "", false);

        }
        else if(instanceTag.equalsIgnoreCase(AdInstanceDefinition.instance_tag_admob_3)){
            result = new AdInstanceDefinition(AdNetwork_Admob, instance_tag_admob_3, "Admob_3",
                                    "", "", false);
        }
        else if(instanceTag.equalsIgnoreCase(AdInstanceDefinition.instance_tag_admob_4)){
            result = new AdInstanceDefinition(AdNetwork_Admob, instance_tag_admob_4, "Admob_4",
                                    "", "", false);
        }
        else if(instanceTag.equalsIgnoreCase(AdInstanceDefinition.instance_tag_admob_5)){
            result = new AdInstanceDefinition(AdNetwork_Admob, instance_tag_admob_5, "Admob_5",
                                    "", "", false);
        } else if(instanceTag.equalsIgnoreCase(AdInstanceDefinition.instance_tag_admob_6)){
            result = new AdInstanceDefinition(AdNetwork_Admob, instance_tag_admob_6, "Admob_6",
                                    "", "", false);
        } else if(instanceTag.equalsIgnoreCase(AdInstanceDefinition.instance_tag_fan_1)
                  && application.isFanApiLevelSuitable()) {
            // Reached only when the Fan API-level check passes. Otherwise a Fan tag falls through
            // every later branch, because none of them match it, and result stays null.
            result = new AdInstanceDefinition(AdNetwork_Fan , AdInstanceDefinition.instance_tag_fan_1, "Fan_1",
                                    "", "", false);
        } else if(instanceTag.equalsIgnoreCase(AdInstanceDefinition.instance_tag_fan_2)
                  && application.isFanApiLevelSuitable()){
            result = new AdInstanceDefinition(AdNetwork_Fan , AdInstanceDefinition.instance_tag_fan_2, "Fan_2",
                                    "", "", false);
        } else if(instanceTag.equalsIgnoreCase(AdInstanceDefinition.instance_tag_fan_3)
                  && application.isFanApiLevelSuitable()){
            result = new AdInstanceDefinition(AdNetwork_Fan , AdInstanceDefinition.instance_tag_fan_3, "Fan_3",
                                    "", "", false);
        } else if(instanceTag.equalsIgnoreCase(instance_tag_appodeal_1)
                  && appMetaData.mIsAppodealEnable){
            result = new AdInstanceDefinition(AdNetwork_Appodeal, instance_tag_appodeal_1, "Appodeal_1",
                                    "", "", true);
        } else if(instanceTag.equalsIgnoreCase(instance_tag_ogury_1)
                  && appMetaData.mIsOguryEnable){
            result = new AdInstanceDefinition(AdNetwork_Ogury, instance_tag_ogury_1, "Ogury_1",
                                    "", "", false);
        } else if(instanceTag.equalsIgnoreCase(instance_tag_heyzap_1)
                  && appMetaData.mIsHeyzapEnable){
            result = new AdInstanceDefinition(AdNetwork_Heyzap, instance_tag_heyzap_1, "Heyzap_1",
                                    "", "", false);
        }

        // Null when no branch matched. Each call builds a fresh object, so the cached ad and
        // counters are not shared between calls.
        return result;
    }

    /**
     * Returns this so that a lookup can be chained with setting the eCPM.
     */
    public AdInstanceDefinition setEcpm(int ecpm){
        mEcpm = ecpm;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on the instance tag, ignoring case; network, eCPM and show count
        // are not compared.
        return this.mInstanceTag.equalsIgnoreCase(((AdInstanceDefinition) o).mInstanceTag);
    }

    /**
     * Synchronized so that concurrent increments are not lost; a higher count pushes this instance
     * behind others of equal eCPM.
     */
    synchronized public void addShowCount(){
        mShowCount++;
    }
}
