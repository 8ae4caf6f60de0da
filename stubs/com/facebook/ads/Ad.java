/* Stand-in for the Audience Network's Ad (com.facebook.ads): the ad passed to listener calls.
 * Not the real SDK. */
package com.facebook.ads;

public interface Ad {
}
