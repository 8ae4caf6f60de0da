/* Stand-in for Google Play Games' Games entry point (com.google.android.gms.games): only the static
 * Leaderboards field that GpsWrapper uses. Not the real SDK. */
package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {

    public static final Leaderboards Leaderboards = new Leaderboards();

    private Games() {
    }
}
