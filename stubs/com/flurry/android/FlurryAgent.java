/* Stand-in for the Flurry Analytics SDK's FlurryAgent (com.flurry.android): records nothing; every method
 * is empty. Caller: com.mimetra.util.FlurryUtil. Not the real SDK. */
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static void onStartSession(Context context, String apiKey) {
    }

    public static void onEndSession(Context context) {
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
    }

    public static void logEvent(String eventId) {
    }
}
