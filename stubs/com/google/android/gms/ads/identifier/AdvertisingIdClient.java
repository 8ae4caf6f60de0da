/* Stand-in for the Google Play services AdvertisingIdClient
 * (com.google.android.gms.ads.identifier): the advertising id is a random UUID, the same for
 * the whole process. Not the real SDK. */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
    private static final String PROCESS_ID = UUID.randomUUID().toString();

    /**
     * Works on any thread; the real call throws when made on the main thread.
     */
    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        return new Info(PROCESS_ID);
    }

    public static final class Info {
        private final String mId;

        Info(String id) {
            mId = id;
        }

        public String getId() {
            return mId;
        }
    }
}
