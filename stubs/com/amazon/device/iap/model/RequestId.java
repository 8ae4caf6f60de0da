/* Stand-in for the Amazon In-App Purchasing API v2 (com.amazon.device.iap.model) RequestId: an
 * id for one request, shown through toString. Written from the callers in this tree alone. Not
 * the real SDK. */
package com.amazon.device.iap.model;

import java.util.UUID;

public final class RequestId {
    private final String mId;

    public RequestId() {
        mId = UUID.randomUUID().toString();
    }

    @Override
    public String toString() {
        return mId;
    }
}
