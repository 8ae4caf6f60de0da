/* Stand-in for the Amazon In-App Purchasing API v2 (com.amazon.device.iap.model) UserData: the
 * id of the purchasing user. Written from the callers in this tree alone. Not the real SDK. */
package com.amazon.device.iap.model;

public final class UserData {
    private final String mUserId;

    public UserData(String userId) {
        mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }
}
