package com.mimetra.googleplayservices;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mimetra.R;
import com.google.android.gms.plus.PlusOneButton;

/**
 * A preference whose row holds a +1 button. Each time the row is bound, the button (found by
 * R.id.plus_one_button, or else created in the row's widget frame) is handed to the registered
 * PlusOneHelper through setupForPreference.
 */
public class PlusOnePreference extends Preference {

    PlusOneHelper mPlusOneHelper;

    public PlusOnePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlusOneHelper(PlusOneHelper helper) {
        mPlusOneHelper = helper;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Setting the id below lets a later bind of the same row find this button instead of
        // adding a second one.
        PlusOneButton button = (PlusOneButton) view.findViewById(R.id.plus_one_button);
        if (button == null) {
            ViewGroup frame = (ViewGroup) view.findViewById(android.R.id.widget_frame);
            // A row layout with no widget frame gets no button, and the helper is not called.
            if (frame == null) {
                return;
            }
            button = new PlusOneButton(getContext());
            button.setId(R.id.plus_one_button);
            frame.addView(button);
            frame.setVisibility(View.VISIBLE);
        }
        // With no helper set, the button is shown but never set up.
        if (mPlusOneHelper != null) {
            mPlusOneHelper.setupForPreference(button);
        }
    }
}
