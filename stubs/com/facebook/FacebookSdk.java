/* Stand-in for the Facebook SDK's FacebookSdk (com.facebook): sdkInitialize only records the
 * application context. Not the real SDK. */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context sApplicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        sApplicationContext = context.getApplicationContext();
    }

    /** The context recorded by sdkInitialize, or null before it ran. */
    public static synchronized Context getApplicationContext() {
        return sApplicationContext;
    }
}
