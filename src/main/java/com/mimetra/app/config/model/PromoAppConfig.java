/*
 * Decides how many coins or hints installing a promoted app earns, giving zero once that app has
 * been rewarded before.
 */
package com.mimetra.app.config.model;

import android.content.Context;

import com.mimetra.app.config.PromoAppInstallationTracker;

public class PromoAppConfig {

    public final static int AWARD_DOWNLOAD_Coins_NORMAL = 250;
    public final static int AWARD_DOWNLOAD_Coins_Important = 400;
    public final static int AWARD_DOWNLOAD_Hints_NORMAL = 6;
    public final static int AWARD_DOWNLOAD_Hints_Important = 20;
    public final static int AWARD_DOWNLOAD_GAME_ZERO = 0;

    // 设置app download奖励方式和数值
    public PromoAppAwardType mAwardType;

    public enum PromoAppAwardType {
        No_Award, Award_Coins, Award_Hints
    }

    /**
     * Example: Award_Coins with an important app gives 400, and Award_Hints with a normal app
     * gives 6. A null or No_Award type fails both checks and returns 0, as does an app the tracker
     * has already marked as awarded.
     */
    public int getAwardCount(Context context, PromoApp pa) {
        if (PromoAppInstallationTracker
                .isAppAwardedInstallingBefore(context, pa.mPackage, pa.mName))
            // 判断是否已经奖励过
            return AWARD_DOWNLOAD_GAME_ZERO;

        if (mAwardType == PromoAppAwardType.Award_Coins)
            return pa.isImportantHouseAd() ?
                    AWARD_DOWNLOAD_Coins_Important :
                    AWARD_DOWNLOAD_Coins_NORMAL;
        else if (mAwardType == PromoAppAwardType.Award_Hints)
            return pa.isImportantHouseAd() ?
                    AWARD_DOWNLOAD_Hints_Important :
                    AWARD_DOWNLOAD_Hints_NORMAL;
        else
            return AWARD_DOWNLOAD_GAME_ZERO;
    }
}
