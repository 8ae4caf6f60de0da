/*
 * Callbacks for survey events, with a price and a playful flag passed when a survey arrives or
 * completes.
 */
package com.mimetra.ad.adapter.listener;

public interface PollfishCustomListener {
    void onPollfishClosed();

    void onPollfishSurveyCompleted(boolean playfulSurvey, int surveyPrice);

    void onPollfishSurveyNotAvailable();

    void onPollfishSurveyReceived(boolean playfulSurvey, int surveyPrice);

    void onUserNotEligible();
}
