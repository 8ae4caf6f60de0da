/* Stand-in for Google Play services' GooglePlayServicesRepairableException (com.google.android.gms.common):
 * a checked exception, caught by MiscUtil.printAAID. Not the real SDK. */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
