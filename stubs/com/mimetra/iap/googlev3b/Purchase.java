/* Stand-in for the Google Play in-app billing helper's Purchase (the sample helper code kept in
 * com.mimetra.iap.googlev3b): the sku bought and the developer payload sent with it. Written from
 * the callers in this tree alone. Not the real billing code. */
package com.mimetra.iap.googlev3b;

public class Purchase {
    private final String mSku;
    private final String mDeveloperPayload;

    public Purchase(String sku, String developerPayload) {
        mSku = sku;
        mDeveloperPayload = developerPayload;
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    @Override
    public String toString() {
        return "Purchase: sku " + mSku + ", payload " + mDeveloperPayload;
    }
}
