/* Stand-in for the Google Mobile Ads SDK's AdRequest (com.google.android.gms.ads): error codes
 * and a builder that keeps the network extras and the child-directed tag. Not the real SDK. */
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Map<Class<?>, Bundle> mNetworkExtras;
    private final Boolean mChildDirected;

    private AdRequest(Builder builder) {
        mNetworkExtras = new HashMap<Class<?>, Bundle>(builder.mNetworkExtras);
        mChildDirected = builder.mChildDirected;
    }

    public static final class Builder {
        private final Map<Class<?>, Bundle> mNetworkExtras = new HashMap<Class<?>, Bundle>();
        private Boolean mChildDirected;

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            mNetworkExtras.put(adapterClass, networkExtras);
            return this;
        }

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            mChildDirected = childDirected;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
