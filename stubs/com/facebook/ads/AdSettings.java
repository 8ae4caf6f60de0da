/* Stand-in for the Audience Network's AdSettings (com.facebook.ads): records the child-directed
 * flag. Not the real SDK. */
package com.facebook.ads;

public final class AdSettings {
    private static volatile boolean sChildDirected;

    private AdSettings() {
    }

    public static void setIsChildDirected(boolean childDirected) {
        sChildDirected = childDirected;
    }
}
