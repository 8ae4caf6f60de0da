/* Stand-in for the Amazon In-App Purchasing API v2 (com.amazon.device.iap) PurchasingListener:
 * receives the responses of PurchasingService, limited to those that hand receipts on. Written
 * from the callers in this tree alone. Not the real SDK. */
package com.amazon.device.iap;

import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.UserDataResponse;

public interface PurchasingListener {
    void onUserDataResponse(UserDataResponse response);

    void onPurchaseResponse(PurchaseResponse response);

    void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response);
}
