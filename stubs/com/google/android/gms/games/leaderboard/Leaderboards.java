/* Stand-in for Google Play Games' Leaderboards API (com.google.android.gms.games.leaderboard): keeps the
 * best submitted score per leaderboard id in memory (higher is better) and builds the intents that would
 * show the leaderboards. Not the real SDK. */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {

    /** Action of the intents returned by getLeaderboardIntent and getAllLeaderboardsIntent. */
    public static final String ACTION_VIEW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD";
    /** Extra holding the leaderboard id in the intent of getLeaderboardIntent. */
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";
    /** Returned by getScore when no score was submitted to that leaderboard. */
    public static final long NO_SCORE = -1;

    private final Map<String, Long> mScores = new HashMap<String, Long>();

    public Intent getAllLeaderboardsIntent(GoogleApiClient apiClient) {
        return new Intent(ACTION_VIEW_LEADERBOARD);
    }

    public Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
        return new Intent(ACTION_VIEW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }

    /** Keeps the score only when it beats the one already kept for this leaderboard. */
    public void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
        // Here a higher score always wins; a real leaderboard may rank lower scores first.
        Long best = mScores.get(leaderboardId);
        if (best == null || score > best) {
            mScores.put(leaderboardId, score);
        }
    }

    /** The best score kept for this leaderboard, or NO_SCORE. */
    public long getScore(GoogleApiClient apiClient, String leaderboardId) {
        Long best = mScores.get(leaderboardId);
        return best == null ? NO_SCORE : best;
    }
}
