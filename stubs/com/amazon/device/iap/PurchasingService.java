/* Stand-in for the Amazon In-App Purchasing API v2 (com.amazon.device.iap) PurchasingService.
 * Written from the callers in this tree alone. Not the real SDK: it reaches no store and
 * answers UNPAID.
 * - getUserData answers SUCCESSFUL with a fixed user id.
 * - purchase answers FAILED with no receipt.
 * - getPurchaseUpdates answers SUCCESSFUL with no receipts.
 * - notifyFulfillment does nothing.
 * Responses go to the registered listener, posted to the main looper; with no listener they are
 * dropped.
 */
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.ArrayList;

public final class PurchasingService {
    /** No store is reached, so the stand-in counts as sandbox mode. */
    public static final boolean IS_SANDBOX_MODE = true;

    static final String STAND_IN_USER_ID = "stand-in-user";

    private static PurchasingListener sListener;

    private PurchasingService() {
    }

    public static void registerListener(Context context, PurchasingListener listener) {
        sListener = listener;
    }

    /**
     * Returns nothing here. The SDK's getUserData returns the RequestId of the request, and this
     * stub's responses carry none.
     */
    public static void getUserData() {
        final UserDataResponse response = new UserDataResponse(
                UserDataResponse.RequestStatus.SUCCESSFUL, new UserData(STAND_IN_USER_ID));
        post(new Runnable() {
            @Override
            public void run() {
                sListener.onUserDataResponse(response);
            }
        });
    }

    public static void getPurchaseUpdates(boolean reset) {
        final PurchaseUpdatesResponse response = new PurchaseUpdatesResponse(
                PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, new UserData(STAND_IN_USER_ID),
                new ArrayList<Receipt>());
        post(new Runnable() {
            @Override
            public void run() {
                sListener.onPurchaseUpdatesResponse(response);
            }
        });
    }

    public static RequestId purchase(String sku) {
        RequestId requestId = new RequestId();
        final PurchaseResponse response = new PurchaseResponse(
                PurchaseResponse.RequestStatus.FAILED, new UserData(STAND_IN_USER_ID), null);
        post(new Runnable() {
            @Override
            public void run() {
                sListener.onPurchaseResponse(response);
            }
        });
        return requestId;
    }

    public static void notifyFulfillment(String receiptId, FulfillmentResult fulfillmentResult) {
    }

    private static void post(final Runnable deliver) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sListener != null) {
                    deliver.run();
                }
            }
        });
    }
}
