/* Stand-in for the Amazon In-App Purchasing API v2 (com.amazon.device.iap.model)
 * PurchaseResponse: the answer to PurchasingService.purchase, with the receipt when it succeeded
 * (null otherwise). Written from the callers in this tree alone. Not the real SDK. */
package com.amazon.device.iap.model;

public final class PurchaseResponse {
    /**
     * The SDK also has INVALID_SKU, ALREADY_PURCHASED and NOT_SUPPORTED.
     */
    public enum RequestStatus {
        SUCCESSFUL,
        FAILED
    }

    private final RequestStatus mRequestStatus;
    private final UserData mUserData;
    private final Receipt mReceipt;

    public PurchaseResponse(RequestStatus requestStatus, UserData userData,
            Receipt receipt) {
        mRequestStatus = requestStatus;
        mUserData = userData;
        mReceipt = receipt;
    }

    public RequestStatus getRequestStatus() {
        return mRequestStatus;
    }

    public UserData getUserData() {
        return mUserData;
    }

    public Receipt getReceipt() {
        return mReceipt;
    }
}
