/* Stand-in for the Google Play games sign-in helper that com.mimetra.googleplayservices.GpsWrapper expects
 * (GameHelper). No Play services behind it: not signed in at first; beginUserInitiatedSignIn signs in at
 * once; a helper's onStart signs in silently (and reports success) if the player signed in earlier in this
 * process and has not signed out since. Not the real helper. */
package com.mimetra.googleplayservices;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    /** Why a sign-in failed; this stand-in never fails, so none is ever made. */
    public static class SignInFailureReason {
    }

    /** Whether the player signed in earlier in this process and has not signed out since. */
    static boolean sSignedInBefore = false;

    private Activity mActivity;
    private final GoogleApiClient mApiClient = new GoogleApiClient();
    private GameHelperListener mListener;
    private boolean mSignedIn = false;

    public GameHelper(Activity activity, int clientsToUse) {
        mActivity = activity;
    }

    /** No log is written by this stand-in. */
    public void enableDebugLog(boolean enabled) {
    }

    /**
     * A second call is accepted here; the real helper throws on it.
     */
    public void setup(GameHelperListener listener) {
        mListener = listener;
    }

    /** Automatic sign-in is not simulated; onStart only reconnects an earlier sign-in. */
    public void setMaxAutoSignInAttempts(int max) {
    }

    public GoogleApiClient getApiClient() {
        return mApiClient;
    }

    public boolean isSignedIn() {
        return mSignedIn;
    }

    /**
     * Succeeds at once and reports onSignInSucceeded before returning. The real helper connects to
     * Play services and may fail.
     */
    public void beginUserInitiatedSignIn() {
        signIn();
    }

    public void signOut() {
        mSignedIn = false;
        sSignedInBefore = false;
    }

    /** Keeps the current state: there is no connection to drop and restore. */
    public void reconnectClient() {
    }

    public void onStart(Activity activity) {
        mActivity = activity;
        if (sSignedInBefore && !mSignedIn) {
            signIn();
        }
    }

    /** Keeps the sign-in: there is no connection to drop. */
    public void onStop() {
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }

    public String getInvitationId() {
        return null;
    }

    public boolean hasSignInError() {
        return false;
    }

    public SignInFailureReason getSignInError() {
        return null;
    }

    public Dialog makeSimpleDialog(String text) {
        return new AlertDialog.Builder(mActivity).setMessage(text)
                .setNeutralButton(android.R.string.ok, null).create();
    }

    public Dialog makeSimpleDialog(String title, String text) {
        return new AlertDialog.Builder(mActivity).setTitle(title).setMessage(text)
                .setNeutralButton(android.R.string.ok, null).create();
    }

    private void signIn() {
        mSignedIn = true;
        sSignedInBefore = true;
        if (mListener != null) {
            mListener.onSignInSucceeded();
        }
    }
}
