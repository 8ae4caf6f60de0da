/* Stand-in for Google+'s PlusOneButton (com.google.android.gms.plus): a plain View; a click hands the
 * listener an ACTION_VIEW intent of the url given to initialize (null before initialize). Not the real SDK. */
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

public class PlusOneButton extends View {

    public interface OnPlusOneClickListener {
        void onPlusOneClick(Intent intent);
    }

    private String mUrl;
    private OnPlusOneClickListener mListener;

    public PlusOneButton(Context context) {
        this(context, null);
    }

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /** The request code is not used: the listener starts the intent itself. */
    public void initialize(String url, int requestCode) {
        mUrl = url;
    }

    public void setOnPlusOneClickListener(OnPlusOneClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (mListener != null) {
            mListener.onPlusOneClick(mUrl == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
            return true;
        }
        return handled;
    }
}
