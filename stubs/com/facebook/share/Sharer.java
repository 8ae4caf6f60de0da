/* Stand-in for the Facebook SDK's Sharer (com.facebook.share): only its Result type is used.
 * Not the real SDK. */
package com.facebook.share;

public interface Sharer {

    /** The outcome of a successful share. */
    final class Result {
    }
}
