/* Stand-in for the Amazon In-App Purchasing API v2 (com.amazon.device.iap.model)
 * PurchaseUpdatesResponse: the answer to PurchasingService.getPurchaseUpdates, with the receipts
 * found. Written from the callers in this tree alone. Not the real SDK. */
package com.amazon.device.iap.model;

import java.util.List;

public final class PurchaseUpdatesResponse {
    /**
     * The SDK also has NOT_SUPPORTED.
     */
    public enum RequestStatus {
        SUCCESSFUL,
        FAILED
    }

    private final RequestStatus mRequestStatus;
    private final UserData mUserData;
    private final List<Receipt> mReceipts;

    public PurchaseUpdatesResponse(RequestStatus requestStatus, UserData userData,
            List<Receipt> receipts) {
        mRequestStatus = requestStatus;
        mUserData = userData;
        mReceipts = receipts;
    }

    public RequestStatus getRequestStatus() {
        return mRequestStatus;
    }

    public UserData getUserData() {
        return mUserData;
    }

    public List<Receipt> getReceipts() {
        return mReceipts;
    }
}
