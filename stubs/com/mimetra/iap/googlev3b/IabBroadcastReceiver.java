/* Stand-in for the Google Play in-app billing helper's IabBroadcastReceiver (the sample helper code
 * kept in com.mimetra.iap.googlev3b): a receiver for "purchases updated" broadcasts that tells its
 * listener. Written from the callers in this tree alone. Not the real billing code. */
package com.mimetra.iap.googlev3b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver {

    public interface IabBroadcastListener {
        void receivedBroadcast();
    }

    private final IabBroadcastListener mListener;

    public IabBroadcastReceiver(IabBroadcastListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener != null) {
            mListener.receivedBroadcast();
        }
    }
}
