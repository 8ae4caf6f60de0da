/* Stand-in for the Amazon In-App Purchasing API v2 (com.amazon.device.iap.model)
 * UserDataResponse: the answer to PurchasingService.getUserData. Written from the callers in
 * this tree alone. Not the real SDK. */
package com.amazon.device.iap.model;

public final class UserDataResponse {
    /**
     * The SDK also has NOT_SUPPORTED.
     */
    public enum RequestStatus {
        SUCCESSFUL,
        FAILED
    }

    private final RequestStatus mRequestStatus;
    private final UserData mUserData;

    public UserDataResponse(RequestStatus requestStatus, UserData userData) {
        mRequestStatus = requestStatus;
        mUserData = userData;
    }

    public RequestStatus getRequestStatus() {
        return mRequestStatus;
    }

    public UserData getUserData() {
        return mUserData;
    }
}
