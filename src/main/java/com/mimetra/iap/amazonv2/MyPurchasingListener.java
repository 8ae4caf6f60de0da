/*
 * Receives Amazon IAP callbacks and passes receipts to the IapManager given at construction. Only
 * SUCCESSFUL purchase and purchase-updates responses reach handleReceipt, each receipt paired with
 * the user data of its own response. Responses with any other status are only logged, and only
 * when ALog.D is set. User-data responses are logged and otherwise ignored.
 */
package com.mimetra.iap.amazonv2;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import com.mimetra.util.ALog;

/**
 * Hands the receipts of Amazon's purchase responses to the IapManager.
 */
public class MyPurchasingListener implements PurchasingListener {
    private static final String TAG = "MyPurchasingListener";

    private final IapManager iapManager;

    public MyPurchasingListener(IapManager iapManager) {
        this.iapManager = iapManager;
    }

    /**
     * IapManager keeps no user id: each receipt comes with the user data of its own response.
     */
    @Override
    public void onUserDataResponse(UserDataResponse response) {
        if (ALog.D)
            ALog.d(TAG, "onUserDataResponse: " + response.getRequestStatus());
    }

    @Override
    public void onPurchaseResponse(PurchaseResponse response) {
        if (ALog.D)
            ALog.d(TAG, "onPurchaseResponse: " + response.getRequestStatus());
        if (response.getRequestStatus() == PurchaseResponse.RequestStatus.SUCCESSFUL) {
            // A purchase response carries a single receipt. Any status other than SUCCESSFUL skips
            // this call, so such a response grants nothing here.
            iapManager.handleReceipt(response.getReceipt(), response.getUserData());
        }
    }

    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
        if (ALog.D)
            ALog.d(TAG, "onPurchaseUpdatesResponse: " + response.getRequestStatus());
        if (response.getRequestStatus() == PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL) {
            // Every receipt of the batch is passed with the same user data of this response. An
            // empty receipt list makes no call.
            for (Receipt receipt : response.getReceipts()) {
                iapManager.handleReceipt(receipt, response.getUserData());
            }
        }
    }
}
