/* Stand-in for the Google Play in-app billing helper's IabResult (the sample helper code kept in
 * com.mimetra.iap.googlev3b): a response code and a message. Written from the callers in this tree
 * alone. Not the real billing code. */
package com.mimetra.iap.googlev3b;

public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        // Kept as given; the real class adds the response's description to the message.
        mMessage = message;
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + mMessage + " (response " + mResponse + ")";
    }
}
