/* Stand-in for the Amazon In-App Purchasing API v2 (com.amazon.device.iap.model)
 * FulfillmentResult. Written from the callers in this tree alone. Not the real SDK. */
package com.amazon.device.iap.model;

public enum FulfillmentResult {
    FULFILLED,
    UNAVAILABLE
}
