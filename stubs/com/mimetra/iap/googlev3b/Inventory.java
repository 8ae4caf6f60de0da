/* Stand-in for the Google Play in-app billing helper's Inventory (the sample helper code kept in
 * com.mimetra.iap.googlev3b): the purchases owned at the time of a query, by sku. Written from the
 * callers in this tree alone. Not the real billing code. */
package com.mimetra.iap.googlev3b;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> mPurchases;

    Inventory(Map<String, Purchase> purchases) {
        mPurchases = new HashMap<String, Purchase>(purchases);
    }

    /** The owned purchase of this sku, or null when it is not owned. */
    public Purchase getPurchase(String sku) {
        return mPurchases.get(sku);
    }
}
