/* Stand-in for the Facebook SDK's FacebookActivity (com.facebook): the screen that LoginManager
 * and ShareDialog start for a result. Here it answers RESULT_OK at once and finishes. The public
 * EXTRA_* keys are those of the intents it is started with and of the result data it may carry.
 * Not the real SDK. */
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    /** Result data: an error message; when present the callback gets onError with it. */
    public static final String EXTRA_ERROR_MESSAGE = "com.facebook.extra.ERROR_MESSAGE";
    /** Share request: the content's url, title, description and image url, as strings. */
    public static final String EXTRA_CONTENT_URL = "com.facebook.extra.CONTENT_URL";
    public static final String EXTRA_CONTENT_TITLE = "com.facebook.extra.CONTENT_TITLE";
    public static final String EXTRA_CONTENT_DESCRIPTION = "com.facebook.extra.CONTENT_DESCRIPTION";
    public static final String EXTRA_IMAGE_URL = "com.facebook.extra.IMAGE_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
        finish();
    }
}
