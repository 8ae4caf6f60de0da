/* Stand-in for the Amazon In-App Purchasing API v2 (com.amazon.device.iap.model) Receipt: one
 * purchase as the store reports it. Written from the callers in this tree alone. Not the real
 * SDK (which builds receipts itself; the stand-in never hands one out). */
package com.amazon.device.iap.model;

public final class Receipt {
    private final String mReceiptId;
    private final String mSku;
    private final ProductType mProductType;
    private final boolean mCanceled;

    public Receipt(String receiptId, String sku, ProductType productType, boolean canceled) {
        mReceiptId = receiptId;
        mSku = sku;
        mProductType = productType;
        mCanceled = canceled;
    }

    public String getReceiptId() {
        return mReceiptId;
    }

    public String getSku() {
        return mSku;
    }

    public ProductType getProductType() {
        return mProductType;
    }

    public boolean isCanceled() {
        return mCanceled;
    }
}
