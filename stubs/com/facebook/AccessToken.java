/* Stand-in for the Facebook SDK's AccessToken (com.facebook): the current session token, set by
 * a successful login result (see LoginManager). Not the real SDK. */
package com.facebook;

public final class AccessToken {
    private static AccessToken sCurrent;

    private final String mToken;
    private final long mExpiresAtMillis;

    public AccessToken(String token, long expiresAtMillis) {
        mToken = token;
        mExpiresAtMillis = expiresAtMillis;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    /** Sets (or, with null, clears) the current token, as a login or a logout does. */
    public static synchronized void setCurrentAccessToken(AccessToken token) {
        sCurrent = token;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= mExpiresAtMillis;
    }
}
