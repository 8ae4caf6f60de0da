/*
 * Builds the InterstitialAdInterface for a definition, choosing the network by mAdNetwork and the
 * placement id by mInstanceTag. Admob and Fan ids come from one AdConfig getter per tag. Appodeal,
 * Ogury and Heyzap each use a single app-level key. Creation is delegated to per-network adapters
 * owned by the application object, which must be a BaseApplication.
 */
package com.mimetra.ad.mediation;

import android.app.Activity;

import com.mimetra.ad.AdConfig;
import com.mimetra.ad.adapter.AdmobAdapter;
import com.mimetra.ad.adapter.AppodealAdapter;
import com.mimetra.ad.adapter.FacebookANAdapter;
import com.mimetra.ad.adapter.HeyzapAdapter;
import com.mimetra.ad.adapter.OguryAdapter;
import com.mimetra.ad.interstitial.InterstitialAdInterface;
import com.mimetra.app.BaseApplication;
import com.mimetra.util.ALog;

public class InterstitialAdFactory {
    static final String TAG = "InterstitialAdFactory";

    /**
     * Called from AdInstanceDefinition.getInterstitialAd, which caches the result. This method
     * reads only the definition's network and tag, never mAdId or mAdKey.
     */
    public static InterstitialAdInterface getInterstitialAdByAdInstanceDefinition(Activity activity, AdInstanceDefinition adInstance){
        InterstitialAdInterface ad = null;

        // Log output is built only when ALog.D is set, so the string concatenation costs nothing
        // otherwise.
        if(ALog.D){ALog.i(TAG, "Get InterstitialAdInterface for instace ["+adInstance.mInstanceTag+"]");}

        // Network comparison ignores case. A network that matches none of the five branches leaves
        // ad null.
        if(adInstance.mAdNetwork.equalsIgnoreCase(AdInstanceDefinition.AdNetwork_Admob)){
            String adId = null;
            String instanceTag = adInstance.mInstanceTag;
            // For example, tag "admob_3" reads its id from AdConfig.getAdmob_3_InterstitialAdId
            // and passes it, together with the tag, to the shared Admob adapter.
            if(instanceTag.equalsIgnoreCase(AdInstanceDefinition.instance_tag_admob_1)){
                adId = AdConfig.getAdmob_1_InterstitialAdId(activity);
            }else if(instanceTag.equalsIgnoreCase(AdInstanceDefinition.instance_tag_admob_2)){
                adId = AdConfig.getAdmob_2_InterstitialAdId(activity);
            }else if(instanceTag.equalsIgnoreCase(AdInstanceDefinition.instance_tag_admob_3)){
                adId = AdConfig.getAdmob_3_InterstitialAdId(activity);
            }else if(instanceTag.equalsIgnoreCase(AdInstanceDefinition.instance_tag_admob_4)){
                adId = AdConfig.getAdmob_4_InterstitialAdId(activity);
            }else if(instanceTag.equalsIgnoreCase(AdInstanceDefinition.instance_tag_admob_5)){
                adId = AdConfig.getAdmob_5_InterstitialAdId(activity);
            }else if(instanceTag.equalsIgnoreCase(AdInstanceDefinition.instance_tag_admob_6)){
                adId = AdConfig.getAdmob_6_InterstitialAdId(activity);
            }else{
                // An Admob definition with a tag outside admob_1 to admob_6 yields no ad, and the
                // adapter is never called.
                return null;
            }
            ad = InterstitialAdFactory.getAdmobAdapter(activity)
                    .createAdmobInterstitialAd(activity, instanceTag, adId);
        }else if(adInstance.mAdNetwork.equalsIgnoreCase(AdInstanceDefinition.AdNetwork_Fan)){
            String adId = null;
            String instanceTag = adInstance.mInstanceTag;
            if(instanceTag.equalsIgnoreCase(AdInstanceDefinition.instance_tag_fan_1)){
                adId = AdConfig.getFan_1_InterstitialAdId(activity);
            }else if(instanceTag.equalsIgnoreCase(AdInstanceDefinition.instance_tag_fan_2)){
                adId = AdConfig.getFan_2_InterstitialAdId(activity);
            }else if(instanceTag.equalsIgnoreCase(AdInstanceDefinition.instance_tag_fan_3)){
                adId = AdConfig.getFan_3_InterstitialAdId(activity);
            } else {
                // The same applies to Fan: only the three Fan tags produce an ad.
                return null;
            }
            ad = InterstitialAdFactory.getFanAdapter(activity).createFanInterstitialAd(activity, instanceTag, adId);
        }else if(adInstance.mAdNetwork.equalsIgnoreCase(AdInstanceDefinition.AdNetwork_Appodeal)){
            String adId = null;
            String instanceTag = adInstance.mInstanceTag;
            // For Appodeal, Ogury and Heyzap, the network needs one app key rather than a
            // per-placement id; the tag check only decides whether that key is fetched.
            if(instanceTag.equalsIgnoreCase(AdInstanceDefinition.instance_tag_appodeal_1)){
                adId = AdConfig.getAppodealAppKey(activity);
            }
            ad = InterstitialAdFactory.getAppodealAdapter(activity).createAppodealInterstitialAd(activity, instanceTag, adId);
        }else if(adInstance.mAdNetwork.equalsIgnoreCase(AdInstanceDefinition.AdNetwork_Ogury)){
            String adId = null;
            String instanceTag = adInstance.mInstanceTag;
            if(instanceTag.equalsIgnoreCase(AdInstanceDefinition.instance_tag_ogury_1)){
                adId = AdConfig.getOguryKey(activity);
            }
            ad = InterstitialAdFactory.getOguryAdapter(activity).createOguryInterstitialAd(activity, instanceTag, adId);
        }else if(adInstance.mAdNetwork.equalsIgnoreCase(AdInstanceDefinition.AdNetwork_Heyzap)){
            String adId = null;
            String instanceTag = adInstance.mInstanceTag;
            if(instanceTag.equalsIgnoreCase(AdInstanceDefinition.instance_tag_heyzap_1)){
                adId = AdConfig.getHeyzapPublisherId(activity);
            }
            ad = InterstitialAdFactory.getHeyzapAdapter(activity).createHeyzapInterstitialAd(activity, instanceTag, adId);
        }

        // Null when the network or, for Admob and Fan, the tag was not recognised.
        return ad;
    }

    /**
     * Each helper casts activity.getApplication() to BaseApplication, so an Activity hosted by any
     * other Application class throws ClassCastException here.
     */
    private static FacebookANAdapter getFanAdapter(Activity activity){
        return ((BaseApplication)activity.getApplication()).getFacebookANAdapter();
    }
    private static AppodealAdapter getAppodealAdapter(Activity activity){
        return ((BaseApplication)activity.getApplication()).getAppodealAdapter();
    }
    private static OguryAdapter getOguryAdapter(Activity activity){
        return ((BaseApplication)activity.getApplication()).getOguryAdapter();
    }
    private static HeyzapAdapter getHeyzapAdapter(Activity activity){
        return ((BaseApplication)activity.getApplication()).getHeyzapAdapter();
    }
    private static AdmobAdapter getAdmobAdapter(Activity activity){
        return ((BaseApplication)activity.getApplication()).getAdmobAdapter();
    }
}
