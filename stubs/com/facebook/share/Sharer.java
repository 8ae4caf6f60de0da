/* Stand-in for the Facebook SDK's Sharer (com.facebook.share): only its Result type is used.
 * Not the real SDK. */
package com.facebook.share;

public interface Sharer {

    /** The outcome of a successful share; the post id may be null. */
    final class Result {
        private final String mPostId;

        public Result(String postId) {
            mPostId = postId;
        }

        public String getPostId() {
            return mPostId;
        }
    }
}
