/*
 * Coordinates up to five groups of interstitial slots, each driven by a MediationTask: three
 * "normal" groups and two launch groups. touchNormalAd asks each normal task to load only when it
 * has nothing loaded or loading, and holds back the third task while the first two already have
 * two or more ads. isAdLoaded and showAd both merge the slots of every task, sort them by eCPM
 * then by fewest shows, and pick the first one whose ad is loaded. All public entry points
 * synchronize on the mediator, so touching, checking and showing never interleave.
 */
package com.mimetra.ad.mediation;

import android.app.Activity;

import com.mimetra.ad.interstitial.InterstitialAdInterface;
import com.mimetra.util.ALog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

public class InterstitialAdsMediator {
    static final String TAG = "InterstitialAdsMediator";

    /**
     * Each task field stays null when its definition array was null or empty, and every method
     * checks for null before using it.
     */
    private MediationTask mTaskForFirst;
    private MediationTask mTaskForSecond;
    private MediationTask mTaskForThird;

    private MediationTask mTaskForLaunchTop;
    private MediationTask mTaskForLaunchBottom;

    public InterstitialAdsMediator(
          AdInstanceDefinition[] adSetForFirst, AdInstanceDefinition[] adSetForSecond
        , AdInstanceDefinition[] adSetForThird, AdInstanceDefinition[] adSetForLaunchTop
        , AdInstanceDefinition[] adSetForLaunchBottom){

        if(adSetForFirst != null && adSetForFirst.length > 0){
            // Each task gets its own sorted copy of the definitions. The fifth argument is true
            // only when the set holds more than one definition, and every task is built with
            // AutoShow.No.
            mTaskForFirst = new MediationTask(this, "AdTask-1st",
                                createMediationSet(adSetForFirst),
                                InterstitialAdInterface.AutoShow.No, adSetForFirst.length > 1, false, 1);
        }
        if(adSetForSecond != null && adSetForSecond.length > 0){
            mTaskForSecond = new MediationTask(this, "AdTask-2nd",
                                createMediationSet(adSetForSecond),
                                InterstitialAdInterface.AutoShow.No, adSetForSecond.length > 1, false, 1);
        }
        if(adSetForThird != null && adSetForThird.length > 0){
            mTaskForThird = new MediationTask(this, "AdTask-3rd",
                                createMediationSet(adSetForThird),
                                InterstitialAdInterface.AutoShow.No, adSetForThird.length > 1, false, 1);
        }

        if(adSetForLaunchTop != null && adSetForLaunchTop.length > 0){
            mTaskForLaunchTop = new MediationTask(this, "AdTask-LaunchTop",
                    createMediationSet(adSetForLaunchTop),
                    InterstitialAdInterface.AutoShow.No, adSetForLaunchTop.length > 1, false, 1);
        }
        if(adSetForLaunchBottom != null && adSetForLaunchBottom.length > 0){
            mTaskForLaunchBottom = new MediationTask(this, "AdTask-LaunchBottom",
                    createMediationSet(adSetForLaunchBottom),
                    InterstitialAdInterface.AutoShow.No, adSetForLaunchBottom.length > 1, false, 1);
        }
    }

    /**
     * Loaded and loading counts come from the tasks themselves. Counts for absent tasks stay 0,
     * which lets the third task's condition still work when the first or second task is missing.
     */
    synchronized public void touchNormalAd(Activity activity) {
        String debugMsg = null;
        int firstCount = 0;
        int secondCount = 0;
        int thirdCount = 0;

        if (ALog.F) {debugMsg = "------<<<RESULT>>> ::: touchNormalAd ----- ";}

        if(mTaskForFirst != null){
            firstCount = mTaskForFirst.getAdLoadedCount(activity);
            int firstLoading = mTaskForFirst.getAdLoadingCount(activity);
            // Touches a task only when it is fully idle: zero ads loaded and zero loading. This
            // avoids stacking repeated load requests on each call.
            if(firstCount < 1 && firstLoading < 1){
                mTaskForFirst.touch(activity);
            }

            if (ALog.F) {debugMsg += "Task_1st(" + firstCount + "," + firstLoading + ")";}
        }
        if(mTaskForSecond != null){
            secondCount = mTaskForSecond.getAdLoadedCount(activity);
            int secondLoading = mTaskForSecond.getAdLoadingCount(activity);
            if(secondCount < 1 && secondLoading < 1){
                mTaskForSecond.touch(activity);
            }

            if (ALog.F) {debugMsg += "; Task_2nd(" + secondCount + "," + secondLoading + ")";}
        }
        // Example: first=1 and second=0 gives a sum of 1, so an idle third task is touched;
        // first=1 and second=1 gives 2, so it is skipped.
        if(mTaskForThird != null){
            thirdCount = mTaskForThird.getAdLoadedCount(activity);
            int thirdLoading = mTaskForThird.getAdLoadingCount(activity);
            // The third task only loads when the first two hold at most one loaded ad
            if(firstCount + secondCount <= 1  && thirdCount < 1 && thirdLoading < 1){
                mTaskForThird.touch(activity);
            }

            if (ALog.F) {debugMsg += "; Task_3rd(" + thirdCount + "," + thirdLoading + ")";}
        }

        // When ALog.F is set, the counts are logged and every slot is printed. Printing calls
        // getInterstitialAd, which may create ads as a side effect.
        if (ALog.F) {
            ALog.i(TAG, debugMsg);
            printAllAdInstances(activity);
        }
    }

    /**
     * Unlike touchNormalAd, this touches both launch tasks without checking their loaded or
     * loading counts.
     */
    synchronized public void touchLaunchAd(Activity activity) {
        if(mTaskForLaunchTop != null){
            mTaskForLaunchTop.touch(activity);
        }

        if(mTaskForLaunchBottom != null){
            mTaskForLaunchBottom.touch(activity);
        }
    }

    /**
     * Uses the same selection as showAd, so true here means showAd would find an ad at this
     * moment.
     */
    synchronized public boolean isAdLoaded(Activity activity) {
        return getInterstitialAdToShowFromAllTasks(activity, "isAdLoaded") != null;
    }

    synchronized public boolean showAd(Activity activity) {
        boolean loaded = false;
        InterstitialAdInterface ad = getInterstitialAdToShowFromAllTasks(activity, "showAd");
        if(ad != null){
            // The ad is shown with false as its second argument. This method does not itself
            // update the show count of the chosen definition.
            ad.show(activity, false);
            loaded = true;
        }
        return loaded;
    }

    /**
     * Collects the instances of every existing task, including the launch tasks, so that the best
     * loaded ad is chosen across all groups rather than task by task.
     */
    synchronized private InterstitialAdInterface getInterstitialAdToShowFromAllTasks(Activity activity, String tag){
        HashSet<AdInstanceDefinition> adInstanceSet = new HashSet<>();

        if(mTaskForFirst != null){
            adInstanceSet.addAll(mTaskForFirst.getAdInstances());
        }
        if(mTaskForSecond != null){
            adInstanceSet.addAll(mTaskForSecond.getAdInstances());
        }
        if(mTaskForThird != null){
            adInstanceSet.addAll(mTaskForThird.getAdInstances());
        }

        if(mTaskForLaunchTop != null){
            adInstanceSet.addAll(mTaskForLaunchTop.getAdInstances());
        }
        if(mTaskForLaunchBottom != null){
            adInstanceSet.addAll(mTaskForLaunchBottom.getAdInstances());
        }

        // Copied into a list because the selection sorts by index order, which a HashSet cannot
        // provide.
        ArrayList<AdInstanceDefinition> adInstancesToCompare = new ArrayList<>(adInstanceSet.size());
        adInstancesToCompare.addAll(adInstanceSet);

        return getInterstitialAdToShow(activity, adInstancesToCompare, tag);
    }

    private static InterstitialAdInterface getInterstitialAdToShow(Activity activity, ArrayList<AdInstanceDefinition> adInstances, String compareTag) {
        if(adInstances == null || adInstances.size() <= 0){
            return null;
        }
        // Sorts the caller's list in place and returns the same list.
        adInstances = resortAdInstances(adInstances);

        if(ALog.F){printAdInstanceSet(activity, adInstances, compareTag);}

        // Walks the sorted order and returns the first loaded ad. For example, with eCPM 50 (not
        // loaded) and eCPM 30 (loaded), the eCPM 30 ad is returned.
        for (AdInstanceDefinition adDef : adInstances) {
            InterstitialAdInterface ad = adDef.getInterstitialAd(activity);
            if (ad.isLoaded()) {
                return ad;
            }
        }

        return null;
    }

    /**
     * Copies the array into a new list before sorting, so the caller's array order is left
     * unchanged.
     */
    private ArrayList<AdInstanceDefinition> createMediationSet(AdInstanceDefinition[] adInstanceDefinitionArray) {
        ArrayList<AdInstanceDefinition> adSet = new ArrayList<>(adInstanceDefinitionArray.length);
        for (AdInstanceDefinition ad : adInstanceDefinitionArray) {
            adSet.add(ad);
        }

        Collections.sort(adSet, new ComparatorForMediation());
        return adSet;
    }

    /**
     * Sorts and returns the same list object, with no copy made.
     */
    public static ArrayList<AdInstanceDefinition> resortAdInstances(ArrayList<AdInstanceDefinition> allAdInstances){
        Collections.sort(allAdInstances, new ComparatorForMediation());
        return allAdInstances;
    }

    /**
     * Debug-only dump of the normal tasks and the LaunchBottom task, sorted the same way as for
     * selection.
     */
    private void printAllAdInstances(Activity activity){
        if(ALog.F){
            HashSet<AdInstanceDefinition> adInstanceSet = new HashSet<>();

            if(mTaskForFirst != null){
                adInstanceSet.addAll(mTaskForFirst.getAdInstances());
            }
            if(mTaskForSecond != null){
                adInstanceSet.addAll(mTaskForSecond.getAdInstances());
            }
            if(mTaskForThird != null){
                adInstanceSet.addAll(mTaskForThird.getAdInstances());
            }
            if(mTaskForLaunchBottom != null){
                adInstanceSet.addAll(mTaskForLaunchBottom.getAdInstances());
            }

            ArrayList<AdInstanceDefinition> allAdInstances = new ArrayList<>(adInstanceSet.size());
            allAdInstances.addAll(adInstanceSet);

            allAdInstances = resortAdInstances(allAdInstances);

            printAdInstanceSet(activity, allAdInstances, "(touchNormalAd)");
        }
    }

    /**
     * Builds one log line showing each slot's tag, ad status, loaded flag, eCPM and show count.
     * This calls getInterstitialAd twice per slot, so it can create ads lazily.
     */
    public static void printAdInstanceSet(Activity activity, ArrayList<AdInstanceDefinition> adInstances, String compareTag){
        String adDefList = "";
        for (AdInstanceDefinition adDef : adInstances) {
            adDefList += "[" + adDef.mInstanceTag + "]"
                    +"(STS_" + adDef.getInterstitialAd(activity).getAdStatus()
                    + ", " + adDef.getInterstitialAd(activity).isLoaded()
                    + ") E-" + adDef.mEcpm
                    + ", S-" + adDef.mShowCount
                    + ", ";
        }

        ALog.i(TAG, "printAdInstanceSet().  Log the AdInstance set " + compareTag + ": " + adDefList);
    }

    // Higher eCPM first; on equal eCPM, the less shown instance first
    private static class ComparatorForMediation implements Comparator<AdInstanceDefinition> {
        /**
         * Example: A(eCPM 30, shows 2), B(eCPM 30, shows 0) and C(eCPM 50, shows 5) sort as C, B,
         * A.
         */
        @Override
        public int compare(AdInstanceDefinition o1, AdInstanceDefinition o2) {
            if (o2.mEcpm - o1.mEcpm == 0) {
                return o1.mShowCount - o2.mShowCount;
            }
            return o2.mEcpm - o1.mEcpm;
        }
    }
}
