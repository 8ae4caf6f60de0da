/*
 * Fixed configuration for the base metadata class: initValue sets every flag to a constant. Debug
 * and QA logs are off, child-directed mode is on, banner, interstitial, house and Facebook ads are
 * on, video and other ad networks and surveys are off, and quiz stage mode is on.
 */
package logo.quiz.car.game.free.util;

import android.content.Context;

import com.mimetra.content.AppMetaDataBase;
import com.mimetra.content.ApplicationMetaInfo;

public class AppMetaData extends AppMetaDataBase {

    @Override
    protected void initValue(Context context) {

        mIsDebug = false;
        mDisableRemoteConfig = false;

        mIsAmazonApp = false;
        mDaemonTaskType = ApplicationMetaInfo.TAG_Daemon_Task_Type_None;
        mIsChildrenDirected = true;
        mIsAdBannerEnable = true;
        mIsHouseBannerAdEnable = true;

        // Numeric setting rather than a flag; the base class interprets its value.
        mAutoShowInterstitialAd = 1;
        mIsAdInterstitialEnable = true;

        mIsHousePopupAdEnable = true;
        mIsHouseAdBubble2ndEnable = true;

        // video ads
        mIsVideoAdEnable = false;
        mIsUnityVideoAdsEnable = false;
        mIsAppodealEnable = false;
        mIsHeyzapEnable = false;

        mIsFbAdEnable = true;
        mIsOguryEnable = false;
        mIsChartboostEnable = false;

        mIsPollfishEnable = false;

        mIsSurveyInAllPageEnable = false;

        // qa
        mShowInfoLog = false;
        mShowDebugLog = false;

        // project config
        mQuizStageMode = true;

        // inner project
        mTagRealProject = -2;
    }
}
