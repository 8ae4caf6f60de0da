/* Stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api): used only as a
 * type (GameHelper.getApiClient, GpsWrapper, Leaderboards). Not the real SDK. */
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
