/* Stand-in for the Google Mobile Ads SDK's MediationAdRequest
 * (com.google.android.gms.ads.mediation): the request handed to a custom event. Not the real
 * SDK. */
package com.google.android.gms.ads.mediation;

public interface MediationAdRequest {
    int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;

    int taggedForChildDirectedTreatment();
}
