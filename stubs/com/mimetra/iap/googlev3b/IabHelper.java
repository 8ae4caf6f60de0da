/* Stand-in for the Google Play in-app billing helper IabHelper (the sample helper code kept in
 * com.mimetra.iap.googlev3b), with its nested listeners and exception. Written from the callers in
 * this tree alone. Not the real billing code: it reaches no store and answers UNPAID.
 *
 * - startSetup ends with a success result.
 * - queryInventoryAsync gives the owned purchases, which are none unless a paid purchase below has
 *   not been consumed yet.
 * - launchPurchaseFlow ends not purchased: a failure result (-1005, "User canceled.") and a null
 *   purchase. Only a sku set by a test's own call to setPaidSkuForTest ends with success and a
 *   Purchase(sku, payload), which stays owned until consumeAsync.
 * - Every listener is called directly, on the calling thread, before the method returns.
 *
 * TEST HOOKS: setPaidSkuForTest and resetForTest exist for tests only. Only a test's own call may
 * set a paid sku; nothing in the app calls either of them. Tests call resetForTest so that paid and
 * owned skus do not leak from one test into the next.
 */
package com.mimetra.iap.googlev3b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class IabHelper {
    // response codes used by the stand-in
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int IABHELPER_USER_CANCELLED = -1005;

    // skus a test has set as paid; see setPaidSkuForTest
    private static final Set<String> sPaidSkus = new HashSet<String>();

    // purchases made and not consumed yet, by sku
    private static final Map<String, Purchase> sOwnedPurchases = new HashMap<String, Purchase>();

    private boolean mDisposed = false;

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /** The context and key are not used: the stand-in reaches no store and checks no signature. */
    public IabHelper(Context ctx, String base64PublicKey) {
    }

    /**
     * For tests only: makes the purchase flow of this sku end as paid. Only a test's own call may
     * set it; nothing in the app calls this.
     */
    public static synchronized void setPaidSkuForTest(String sku) {
        sPaidSkus.add(sku);
    }

    /** For tests only: forgets every paid sku and every owned purchase. */
    public static synchronized void resetForTest() {
        sPaidSkus.clear();
        sOwnedPurchases.clear();
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        checkNotDisposed();
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        checkNotDisposed();
        Inventory inventory;
        synchronized (IabHelper.class) {
            inventory = new Inventory(sOwnedPurchases);
        }
        IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh done.");
        listener.onQueryInventoryFinished(result, inventory);
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        // Neither setup nor a free slot is needed here. The real helper throws
        // IllegalStateException before setup, and IabAsyncInProgressException while another
        // operation runs.
        checkNotDisposed();
        Purchase purchase = null;
        synchronized (IabHelper.class) {
            if (sPaidSkus.contains(sku)) {
                purchase = new Purchase(sku, extraData);
                sOwnedPurchases.put(sku, purchase);
            }
        }
        if (purchase == null) {
            IabResult result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
            listener.onIabPurchaseFinished(result, null);
        } else {
            IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
            listener.onIabPurchaseFinished(result, purchase);
        }
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        checkNotDisposed();
        synchronized (IabHelper.class) {
            sOwnedPurchases.remove(purchase.getSku());
        }
        IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK,
                "Successful consume of sku " + purchase.getSku());
        listener.onConsumeFinished(purchase, result);
    }

    /** The stand-in's purchase flow ends without an activity result, so none is claimed. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Takes effect at once; the real helper first lets a running operation finish.
     */
    public void disposeWhenFinished() {
        mDisposed = true;
    }

    public void checkNotDisposed() {
        if (mDisposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }
}
