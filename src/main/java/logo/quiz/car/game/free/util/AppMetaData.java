package logo.quiz.car.game.free.util;

import android.content.Context;

import com.mimetra.content.AppMetaDataBase;

public class AppMetaData extends AppMetaDataBase {

    @Override
    protected void initValue(Context context) {

        // Every flag is fixed here at init and ignores the context.
        mIsDebug = false;
        mDisableRemoteConfig = false;

        mIsAmazonApp = false;
        mDaemonTaskType = 0;
        mIsChildrenDirected = true;
        mIsAdBannerEnable = true;
        mIsHouseBannerAdEnable = true;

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
