/* Stand-in for the Facebook SDK's CallbackManager (com.facebook): the host activity hands it
 * its activity results, and it passes each to the callback registered for that request code
 * (LoginManager.LOGIN_REQUEST_CODE, ShareDialog.SHARE_REQUEST_CODE). Not the real SDK. */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    /** Returns true when a callback was registered for requestCode and handled the result. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
