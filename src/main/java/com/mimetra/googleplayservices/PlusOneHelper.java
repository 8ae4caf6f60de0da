/*
 * Wires a PlusOneButton, either passed in directly or later supplied by a PlusOnePreference, so
 * that a +1 click starts the button's intent under the caller's request code. The click listener
 * records that intent's action. The host activity then passes its result to
 * ifUserPlusOneOnActivityResult, which compares the recorded action with the +1 and undo actions
 * and saves the app's +1 flag in settings for a completed +1. onResume re-initializes any button
 * with the same URL and request code.
 */
package com.mimetra.googleplayservices;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.mimetra.R;
import com.mimetra.util.ALog;
import com.mimetra.util.SettingsCommonUtil;
import com.google.android.gms.plus.PlusOneButton;

public class PlusOneHelper {

	/**
	 * Equals Activity.RESULT_OK (-1), the response code a completed +1 or undo must carry to be
	 * counted.
	 */
	static final int Action_Take_Effect = -1;
	static final String Action_To_Plus_One = "com.google.android.gms.plus.action.PLUS_ONE";
	static final String Action_To_Undo_Plus_One = "com.google.android.gms.plus.action.UNDO_PLUS_ONE";
	static final String TAG = "PlusOneButtonHelper";
	static final int HELP_BUTTON = 1;
	static final int HELP_PREFERENCE = 2;
	Activity mAct;
	PlusOnePreference mPlusOnePref;
	PlusOneButton mPlusOneBtn;
	Intent mIntent; 
	String mIntentAction;
	String mUrlToPlusOne;
	int HELP_TYPE = HELP_BUTTON;
	int mRequestCode;
	int mResponseCode;
	
	PlusOneButton.OnPlusOneClickListener mPlusOneClickListener = new PlusOneButton.OnPlusOneClickListener() {

		@Override
		public void onPlusOneClick(Intent intent) {
			// A null intent only shows a short toast and leaves mIntentAction as it was.
			if (intent != null) {
				if (ALog.D) {
					ALog.d(TAG, "Extras = " + intent.getExtras());
					ALog.d(TAG, "Action = " + intent.getAction());
					ALog.d(TAG, "Data = " + intent.getData());
				}
				mIntentAction = intent.getAction();
				mAct.startActivityForResult(intent, mRequestCode);
			} else {
				Toast.makeText(mAct, R.string.alert_null_intent_plus_one, Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * In preference mode no button exists until setupForPreference supplies one, so onResume does
	 * nothing until then.
	 */
	public PlusOneHelper(Activity act, PlusOnePreference pref, int requestCodeForPlusOne, String urlToPlusOne) {
		HELP_TYPE = HELP_PREFERENCE;
		mAct = act;
		mPlusOnePref = pref;
		mRequestCode = requestCodeForPlusOne;
		mUrlToPlusOne = urlToPlusOne;
		mPlusOnePref.setPlusOneHelper(this);
		return;
	}
	
	public PlusOneHelper(Activity act, PlusOneButton plusOneButton, int requestCodeForPlusOne, String urlToPlusOne) {
		HELP_TYPE = HELP_BUTTON;
		mAct = act;
		mPlusOneBtn = plusOneButton;
		mRequestCode = requestCodeForPlusOne;
		mUrlToPlusOne = urlToPlusOne;
		// The listener is attached before initialize, so clicks on the button go through
		// mPlusOneClickListener from the start.
		mPlusOneBtn.setOnPlusOneClickListener(mPlusOneClickListener);
		mPlusOneBtn.initialize(mUrlToPlusOne, mRequestCode);
		return;
	}
	
	public void setupForPreference(PlusOneButton plusOneButton) {
		mPlusOneBtn = plusOneButton; 
		mPlusOneBtn.setOnPlusOneClickListener(mPlusOneClickListener);
		mPlusOneBtn.initialize(mUrlToPlusOne, mRequestCode);
		return;
	}
	
	public void onResume() {
		if (mPlusOneBtn != null) {
			mPlusOneBtn.initialize(mUrlToPlusOne, mRequestCode);
		}
		return;
	}

	/**
	 * Returns true only when the result belongs to this helper's request and the user has just +1'd.
	 */
	public boolean ifUserPlusOneOnActivityResult(int requestCode, int responseCode) {
		if ((requestCode == mRequestCode) && (responseCode == Action_Take_Effect)) {
			// mIntentAction is only set by a click, so a matching result without a prior click
			// here (e.g. after the activity was recreated) matches neither action.
			if (Action_To_Plus_One.equalsIgnoreCase(mIntentAction)) {
				ALog.i(TAG, "Plus One is Ok!");
				SettingsCommonUtil.setAppPlusOne(mAct, true);
				return true;
			} else if (Action_To_Undo_Plus_One.equalsIgnoreCase(mIntentAction)) {
				ALog.i(TAG, "Undo Plus One is Ok!");
				// An undo also returns false, like an unmatched result, and leaves the saved +1
				// setting unchanged.
				return false;
			}
		}
		return false;
	}


}
