/* Stand-in for the Facebook SDK's FacebookSdk (com.facebook): sdkInitialize has nothing to set
 * up. Not the real SDK. */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
