/*
 * Rewards the player with hints for installing promoted apps. getPromoViews asks
 * getFiltratedPackages for apps not yet rewarded, and that method first runs
 * awardHintsIfAppInstalled. That step checks each promoted package with PackageManager and keeps
 * one boolean per package in temporary settings. Subclasses decide how many hints are granted
 * (getAwardHintCount) and how they are stored (doAwardHints). Each call re-checks installs, so the
 * button list shrinks as apps are installed.
 */
package logo.quiz.car.game.free.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.mimetra.ad.HouseAdKeeper;
import com.mimetra.ad.HouseAdKeeper.HouseAd;
import com.mimetra.util.ALog;
import com.mimetra.util.IntentUtil;
import com.mimetra.util.NetworkUtil;
import com.mimetra.util.PreferencesUtil;

import java.util.ArrayList;

import logo.quiz.car.game.free.R;

public abstract class DownloadApp4HintsManager {

    static String TAG = "DownloadApp4HintsManager";

    private Context mContext;

    protected DownloadApp4HintsManager(Context context) {
        mContext = context;
    }

    /**
     * The ad list comes from HouseAdKeeper's filtered ads; both the award step and the listing
     * call it, so each works on a freshly fetched list.
     */
    private ArrayList<HouseAd> getAllHouseAds() {
        // get all filtrated house ad packages
        ArrayList<HouseAd> ads = HouseAdKeeper.instance(mContext, null).getFilteredAds();

        return ads;
    }

    /** get all house ad packages which have NOT been awarded free hints */
    protected ArrayList<HouseAd> getFiltratedPackages() {
        // award hints if need
        awardHintsIfAppInstalled();

        // The award step runs before this listing so that newly installed apps are already flagged
        // and get skipped below.
        ArrayList<HouseAd> ads = getAllHouseAds();

        ArrayList<HouseAd> fads = new ArrayList<HouseAd>();

        SharedPreferences sp = PreferencesUtil.getTemporarySettings(mContext);

        for (HouseAd ad : ads) {
            String pckg = ad.mPackage;

            // check if this app has awarded
            boolean awarded = sp.getBoolean(genAwardHintKey4FreeHint(pckg), false);
            if (awarded) {
                continue;
            }

            fads.add(ad);
        }

        return fads;
    }

    /**
     * For each promoted package: if it is installed and has no flag, set the flag, show a toast
     * and add the hints. If it is not installed, reset the flag to false. Uninstalling and
     * reinstalling an app therefore earns the award again.
     */
    private void awardHintsIfAppInstalled() {
        ArrayList<HouseAd> ads = getAllHouseAds();

        SharedPreferences sp = PreferencesUtil.getTemporarySettings(mContext);

        for (HouseAd ad : ads) {
            String pckg = ad.mPackage;

            // check if this app has installed
            PackageManager packageManager = mContext.getPackageManager();
            boolean isInstalled = false;
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed;
                // that exception is the install test.
                packageManager.getPackageInfo(pckg, PackageManager.GET_META_DATA);
                isInstalled = true;
            } catch (NameNotFoundException e) {
                isInstalled = false;
            }

            ALog.d(TAG, "app " + ad.mPackage + " has been installed - " + isInstalled);

            String awardKey = genAwardHintKey4FreeHint(pckg);

            if (isInstalled) {
                boolean awarded = sp.getBoolean(awardKey, false);
                if (!awarded) {
                    // commit() writes synchronously, so the flag is stored before doAwardHints
                    // adds the hints.
                    sp.edit().putBoolean(awardKey, true).commit();
                    Toast.makeText(mContext, "You get " + getAwardHintCount(pckg) + " free hints for downloading " + ad.mTitle,
                                   Toast.LENGTH_SHORT).show();

                    doAwardHints(pckg);
                }
            } else {
                // Clearing the flag puts the app back into the promo list and makes it eligible
                // again.
                sp.edit().putBoolean(awardKey, false).commit();
            }
        }
    }

    /** add free hints count */
    protected abstract void doAwardHints(String pckg);

    /**
     * One button per app not yet awarded, showing its title and award; a click opens its store page.
     */
    public ArrayList<View> getPromoViews(Activity hostAct) {
        // get all filtered house ad package(s)
        ArrayList<HouseAd> ads = getFiltratedPackages();

        ArrayList<View> views = new ArrayList<View>(ads.size());

        LayoutInflater inflater = LayoutInflater.from(mContext);

        for (HouseAd ad : ads) {
            // The Button is built with the host activity, while the label text and the inflater
            // use mContext.
            Button b = new Button(hostAct);
            b.setText(ad.mTitle + " +" + getAwardHintCount(ad.mPackage) + " " + mContext.getText(R.string.hints_2));
            b.setOnClickListener(getListItemClickListener(hostAct, ad.mPackage));
            views.add(b);
        }

        return views;
    }

    protected abstract int getAwardHintCount(String pckg);

    /**
     * Opens the store page only when a network connection is available; otherwise it shows a
     * no-internet toast and does nothing more.
     */
    protected View.OnClickListener getListItemClickListener(final Activity hostAct, final String pckg) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // go to market
                if (NetworkUtil.haveInternet(hostAct)) {
                    IntentUtil.go2MarketByPackageName(hostAct, pckg);
                } else {
                    Toast.makeText(hostAct, R.string.no_internet, Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * One preference key per package, e.g. package "com.example.game" gives
     * "awarded_hint_4_downloading_app_com.example.game".
     */
    private String genAwardHintKey4FreeHint(String pckg) {
        String prefix = "awarded_hint_4_downloading_app_";
        return prefix + pckg;
    }
}
