/*
 * Declares the survey adapter that decides, per Activity, whether a Pollfish survey may be
 * requested and how. Lists of activity names mark which screens get no survey and which get an
 * incentive survey, and getActionTypeByActivity gives the ActionType that canRequestSurvey takes
 * as input. Flags track whether the survey or the asking dialog is open, while completion and
 * request times feed the interval checks. Separate listeners serve the ask-to-survey and incentive
 * flows, and a bound Activity is held for showing the survey.
 */
package com.mimetra.ad.adapter;

import android.app.Activity;
import android.content.Context;

import com.mimetra.ad.adapter.listener.PollfishCustomListener;

public interface PollfishAdapter extends AdAdapter {

    public abstract Activity getBoundedActivity();

    /**
     * 设置 bounded activity。
     *
     * @param activity
     */
    public abstract void setBoundedActivity(Activity activity);

    /**
     * 设置哪些activities不应该请求调查问卷
     *
     * @param activitiesNotRequestSurvey
     */
    public abstract void setActivitiesNotRequestSurvey(String[] activitiesNotRequestSurvey);

    public abstract void setActivitiesToIncentiveSurvey(String[] activitiesToIncentiveSurvey);

    public abstract ActionType getActionTypeByActivity(Activity activity);

    public abstract void showSurvey();

    public abstract boolean isSurveyBeingOpened();

    public abstract void setSurveyBeingOpened(boolean surveyBeingOpened);

    public abstract boolean isAskingDialogBeingOpened();

    public abstract void setAskingDialogBeingOpened(boolean askingDialogBeingOpened);

    public abstract void recordSurveyCompleteTime(Context context);

    public abstract void updateRequestTime();

    public abstract boolean canRequestSurvey(final Activity act, ActionType type);

    public abstract boolean isRequestingShortIntervalPassed();

    public abstract void setPollfishCustomListenerForAskToSurveyActivity(PollfishCustomListener pollfishCustomListener);

    public abstract void setPollfishCustomListenerForIncentiveActivity(PollfishCustomListener pollfishCustomListener);

    /**
     * The four outcomes of the per-Activity lookup, from doing nothing by default through blocking
     * requests to offering an incentive or asking the user.
     */
    public enum ActionType {
        Default_Nothing,
        NoRequest,
        Incentive,
        AskToSurvey
    }
}
