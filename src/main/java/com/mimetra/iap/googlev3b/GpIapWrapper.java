package com.mimetra.iap.googlev3b;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;

import com.mimetra.R;
import com.mimetra.app.BaseApplication;
import com.mimetra.iap.IapActioner;
import com.mimetra.iap.IapItem;
import com.mimetra.iap.IapObservers;
import com.mimetra.util.ALog;
import com.mimetra.util.DialogUtil;
import com.mimetra.util.ThreadUtil;

import java.util.ArrayList;

/**
 * Wraps IabHelper for consumable items only: every owned SKU from the app's item list is consumed,
 * and the item is applied to the app only after consumption succeeds. Each path that ends a flow
 * also posts endWaitScreen through ThreadUtil.
 */
public class GpIapWrapper {
    // debug tag
    static final String TAG = "GpIapWrapper";

    // (arbitrary) request code for the purchase flow
    public static final int RC_REQUEST = 10001;

    // Provides purchase notification while this app is running
    IabBroadcastReceiver mBroadcastReceiver;

    // The helper object
    public IabHelper mHelper;

    private BaseApplication mBaseApplication;

    // Need to extend interface to handle outside show wait screen.
    private IapActioner mIapActioner;

    private Activity mAct;

    private ArrayList<IapItem> mIapItems;

    /**
     * Developer payload sent with each purchase request.
     */
    private static String payLoad = "";

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            ALog.d(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) {
                return;
            }

            // Is it a failure?
            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                return;
            }

            ALog.d(TAG, "Query inventory was successful.");

            // Check for items we own; consume the first one whose developer payload verifies.
            for (IapItem iapItem : mIapItems) {
                String sku = iapItem.mSku;

                Purchase purchase = inventory.getPurchase(sku);
                if (purchase != null && verifyDeveloperPayload(purchase)) {
                    ALog.d(TAG, "We have item of [" + sku + "]. Consuming it.");
                    try {
                        mHelper.consumeAsync(inventory.getPurchase(sku), mConsumeFinishedListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        complain("Error consuming ["+sku+"]. Another async operation in progress.");
                    }
                    // Only one consume is started per inventory query, because IabHelper runs one
                    // async operation at a time. Other owned items stay owned until a later query,
                    // such as the one the purchases-updated broadcast triggers.
                    break;
                }
            }

            // This runs even when a consume was just started above, so the wait screen may close
            // before consumption ends. The consume listener calls endWaitScreen again when it
            // finishes.
            ThreadUtil.runRunnableInActivityOrUiThreadHandler(mAct, new Runnable() {
                @Override
                public void run() {
                    mIapActioner.endWaitScreen();
                }
            });

            ALog.d(TAG, "Initial inventory query finished; enabling main UI.");
        }
    };

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            ALog.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) {
                return;
            }

            if (result.isFailure()) {
                if (ALog.D) {
                    ALog.d(TAG, "Purchase result failed, message - " + result.getMessage() + ", response - " + result.getResponse());
                }

                int errRes = result.getResponse();
                // 7: item already owned, -1005: user cancelled
                if (errRes == 7) {
                    DialogUtil.showNormalInfoDialog(mAct, R.string.iap_item_already_own, R.string.notice, R.string.close).show();
                } else if (errRes == -1005) {
                    if (ALog.D) {
                        ALog.d(TAG, "Purchase result failed, message - " + result.getMessage() + ", response - " + result.getResponse());
                    }
                } else {
                    complain("Error purchasing: " + result);
                }

                ThreadUtil.runRunnableInActivityOrUiThreadHandler(mAct, new Runnable() {
                    @Override
                    public void run() {
                        mIapActioner.endWaitScreen();
                    }
                });

                return;
            }

            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");

                ThreadUtil.runRunnableInActivityOrUiThreadHandler(mAct, new Runnable() {
                    @Override
                    public void run() {
                        mIapActioner.endWaitScreen();
                    }
                });

                return;
            }

            ALog.i(TAG, "Purchase successful.");

            for (IapItem iapItem : mIapItems) {
                String sku = iapItem.mSku;
                // SKUs are compared case-insensitively. If the purchased SKU matches no configured
                // item, the loop ends without consuming and without posting endWaitScreen.
                if (purchase.getSku().equalsIgnoreCase(sku)) {
                    try {
                        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        complain("Error consuming IAP Item[" + sku + "]. Another async operation in progress.");

                        ThreadUtil.runRunnableInActivityOrUiThreadHandler(mAct, new Runnable() {
                            @Override
                            public void run() {
                                mIapActioner.endWaitScreen();
                            }
                        });
                    }
                    // Stops at the first match. Provisioning and ending the wait screen are left
                    // to mConsumeFinishedListener.
                    return;
                }
            }
        }
    };

    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(final Purchase purchase, IabResult result) {
            ALog.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) {
                return;
            }

            if (result.isSuccess()) {
                ALog.d(TAG, "Consumption successful. Provisioning.");

                // Provisioning is tied to a successful consume. A failed consume leaves the item
                // owned, so the next inventory query finds it and tries to consume it again.
                ThreadUtil.runRunnableInActivityOrUiThreadHandler(mAct, new Runnable() {
                    @Override
                    public void run() {
                        // save item into app
                        mIapActioner.applyPurchaseToApp(mAct, mBaseApplication, purchase.getSku());
                        mIapActioner.updateUIAfterPurchase(purchase.getSku());
                        IapObservers.getInstance().updateListenersWhenApplyPurchase();
                    }
                });

            } else {
                complain("Error while consuming: " + result);
            }

            // Posted on both the success and failure paths, so the wait screen closes however
            // consumption ended.
            ThreadUtil.runRunnableInActivityOrUiThreadHandler(mAct, new Runnable() {
                @Override
                public void run() {
                    mIapActioner.endWaitScreen();
                }
            });
            ALog.d(TAG, "End consumption flow.");
        }
    };

    IabBroadcastReceiver.IabBroadcastListener mIabBroadcastListener = new IabBroadcastReceiver.IabBroadcastListener() {
        @Override
        public void receivedBroadcast() {
            ALog.d(TAG, "Received broadcast notification. Querying inventory.");
            try {
                mHelper.queryInventoryAsync(mGotInventoryListener);
            } catch (IabHelper.IabAsyncInProgressException e) {
                ALog.w(TAG, "Error querying inventory. Another async operation in progress.");
            }
        }
    };

    /**
     * Throws IllegalStateException if the app has no item list (null), or if the public key string
     * still holds the placeholder "FAKE_ID" (any case). Billing is not started here; call
     * startSetup() afterwards.
     */
    public GpIapWrapper(Activity act, BaseApplication baseApp, IapActioner actioner) {
        mAct = act;
        mBaseApplication = baseApp;
        mIapItems = baseApp.getIapItems();
        if (mIapItems == null) {
            throw new IllegalStateException("baseApplication.getIapItems() returns null.");
        }

        String base64EncodedPublicKey = mAct.getString(R.string.iap_security_public_key);
        if (base64EncodedPublicKey.equalsIgnoreCase("FAKE_ID")) {
            throw new IllegalStateException(
                    "R.string.iap_security_public_key has not setup!"
            );
        }

        // Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new IabHelper(mAct, base64EncodedPublicKey);

        mIapActioner = actioner;
    }

    /**
     * On success this registers the broadcast receiver and then queries inventory. On failure it
     * only reports the error and registers no receiver, so onDestroy skips the unregister.
     */
    public void startSetup() {
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                ALog.d(TAG, "Setup finished.");

                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    complain(mAct.getString(R.string.iap_error_message) + result);
                    return;
                }

                // mHelper becomes null when onDestroy ran while setup was still pending.
                if (mHelper == null) {
                    complain(mAct.getString(R.string.iap_error_message) + "IabHelper is NULL.");
                    return;
                }

                // Dynamically register for broadcast messages about updated purchases.
                // The receiver must be registered after IabHelper is setup,
                // but before the first inventory query.
                mBroadcastReceiver = new IabBroadcastReceiver(mIabBroadcastListener);
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                mAct.registerReceiver(mBroadcastReceiver, broadcastFilter);

                // IAB is fully set up. Now, get an inventory of stuff we own.
                ALog.d(TAG, "Setup successful. Querying inventory.");

                try {
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    ALog.w(TAG, "Error querying inventory. Another async operation in progress.");
                }
            }
        });
    }

    /**
     * Replaces mAct, so later dialogs and UI-thread posts target the activity that launched this
     * flow. The request code must match the one later passed to handleActivityResult.
     */
    public void launchPurchaseFlow(Activity act, String itemSku, int requestCode) {
        mAct = act;
        try {
            mHelper.launchPurchaseFlow(act, itemSku, requestCode, mPurchaseFinishedListener, payLoad);
        } catch (IabHelper.IabAsyncInProgressException e) {
            complain(mAct.getString(R.string.iap_error_message) + e.getLocalizedMessage());
            ThreadUtil.runRunnableInActivityOrUiThreadHandler(mAct, new Runnable() {
                @Override
                public void run() {
                    mIapActioner.endWaitScreen();
                }
            });

        } catch (IllegalStateException e) {
            // An IllegalStateException here, for example from a disposed helper, only shows the
            // reopen message. No wait-screen call is made on this path.
            complain(mAct.getString(R.string.iap_error_to_reopen));
        }
    }

    /**
     * Returns false when the helper is already disposed or does not claim this result. The caller
     * can then handle it as an ordinary activity result.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        ALog.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Pass on the activity result to the helper for handling
        return mHelper != null && mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    // We're being destroyed. It's important to dispose of the helper here!
    public void onDestroy() {
        // very important:
        if (mBroadcastReceiver != null) {
            mAct.unregisterReceiver(mBroadcastReceiver);
        }

        if (ALog.D) {
            ALog.i(TAG, "Destroying helper.");
        }

        if (mHelper != null) {
            try {
                // disposeWhenFinished lets a pending async operation complete before the helper is
                // released.
                mHelper.disposeWhenFinished();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                ALog.e(TAG, "onDestroy() " + e.getLocalizedMessage());
            }
            // Every listener treats a null mHelper as "disposed" and returns early. This line
            // makes callbacks that arrive after destruction do nothing.
            mHelper = null;
        }
    }

    private boolean checkIabHelperDisposed() {
        boolean ret = false;
        try {
            mHelper.checkNotDisposed();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            ALog.w(TAG, e.getLocalizedMessage());
            ret = true;
        }
        return ret;
    }

    /**
     * Verifies the developer payload of a purchase. Currently every purchase is accepted.
     *
     * WARNING: Locally generating a random String when
     * launchPurchaseFlow is called and then verifying it here might seem like a good approach, but this will fail in the
     * case where the user presses the power key to put the phone into sleep mode before the billing flow is complete, as the app might have been
     * killed during the flow. Instead, save the developer payload to a server and validate that upon return instead; or to the durable storage of your
     * choice for this device.
     */
    private boolean verifyDeveloperPayload(Purchase p) {
        p.getDeveloperPayload();
        return true;
    }

    /**
     * Every message gets the "error:" prefix and the reopen hint appended, and is shown as a
     * dialog on the current mAct.
     */
    private void complain(String message) {
        ALog.e(TAG, "complain() **** Google Play IAP Error: " + message);
        alert(mAct.getString(R.string.error_colon) + message
                + mAct.getString(R.string.iap_error_to_reopen));
    }

    private void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(mAct);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        AlertDialog dlg = bld.create();
        dlg.show();
    }
}
