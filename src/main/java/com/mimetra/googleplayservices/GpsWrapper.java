/*
 * Wraps one lazily created GameHelper for an activity, gating Play Games calls on the Google Play
 * Services support flag from ApplicationMetaInfo. The activity forwards onCreate, onStart, onStop
 * and onActivityResult here, and onCreate passes this object to the helper's setup so sign-in
 * outcomes come back through onSignInSucceeded and onSignInFailed. Those callbacks run the
 * Runnables stored by beginUserInitiatedSignIn or the setters, or a one-shot task from
 * switchSignInSucceededListener. Leaderboard opening and score submission check the signed-in
 * state first, and opening can start a sign-in whose success task then opens the board.
 */
package com.mimetra.googleplayservices;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import com.mimetra.R;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.util.ALog;
import com.mimetra.util.DialogUtil;
import com.mimetra.util.NetworkUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * A helper class that encapsulates the various common steps used in most game activities: 
 * 
 * 
 * It has the following features:
 * 1. Creates and manage its own GameHelper; 
 * 2. Enable/Disable debug log
 * 3. Keeps the GoogleApiClient accessible
 * 4. If Google Play Services is not supported, show a dialog with an error msg 
 * 5. Various Google Play Games' API (Leaderboards, Signed in checking,...) can be checked before be executed
 * 6. When use Leaderboards' APIs, if not signed in, the leaderboards will be shown up when sign in successfully
 */
public class GpsWrapper implements GameHelper.GameHelperListener {
	
	/**
	 * Bit flags meant to be combined with | for the clients argument; CLIENT_ALL is 15, which
	 * covers the three flags above plus the bit 8.
	 */
	public static final int CLIENT_GAMES = 1;
	public static final int CLIENT_PLUS = 2;
	public static final int CLIENT_APPSTATE = 4;
	public static final int CLIENT_ALL = 15;
	static final String TAG = "GpsWrapper";
	/**
	 * Sentinel id that openLeaderboard treats as a request for the list of all leaderboards rather
	 * than a single board.
	 */
	static final String Tag_Open_All_Leaderboards = "tag_open_all_leaderboards";

	protected GameHelper mHelper;
	/**
	 * Read only when the helper is first created, so calling setRequestedClients after that has no
	 * effect on the existing helper.
	 */
	protected int mRequestedClients = CLIENT_GAMES;
	protected boolean mDebugLog = false;
	Activity mAct;
	Runnable mWorkerOnSignInFailed;
	Runnable mWorkerOnSignInSucceeded;
	/**
	 * One-shot success task: while the flag below is true, the next successful sign-in runs this
	 * instead of mWorkerOnSignInSucceeded and then clears the flag.
	 */
	Runnable mOnSignInOkTempListener;
	boolean toSwithBackOriginalSignInLisenter = false;
	
	/**
	 * 
	 * @param act
	 */
	public GpsWrapper(Activity act) {
		mAct = act;
	}
	
	/**
	 * @param act
	 * @param clients Support combination such as GpsWrapper.CLIENT_PLUS | GpsWrapper.CLIENT_APPSTATE
	 */
	public GpsWrapper(Activity act, int clients) {
		mAct = act;
		setRequestedClients(clients);
	}

	protected void setRequestedClients(int requestedClients) {
		mRequestedClients = requestedClients;
	}
	
	/**
	 * Returns null when Play Services is unsupported, without showing anything; otherwise builds
	 * the helper on the first call, using the requested clients and the current debug flag, and
	 * returns the same instance after that.
	 */
	public GameHelper getGameHelper(){
		if (!checkIfSupportGooglePlayServiceAndAlertIfNot(false)) {
			return null;
		}
		
		if (mHelper == null) {
			mHelper = new GameHelper(mAct, mRequestedClients);
			mHelper.enableDebugLog(mDebugLog);
		}
		return mHelper;
	}

	public GoogleApiClient getApiClient() {
		return getGameHelper().getApiClient();
	}

	public boolean isSignedIn() {
		return getGameHelper().isSignedIn();
	}

	/**
	 * Both tasks replace any set earlier and are not cleared after use, so they also run for later
	 * sign-in outcomes until replaced.
	 */
	public void beginUserInitiatedSignIn(Runnable onGPSLoginSucceededTask, Runnable onGPSSignInFailedTask) {
		if (!checkIfSupportGooglePlayServiceAndAlertIfNot(false)) {
			return;
		}
		
		mWorkerOnSignInSucceeded = onGPSLoginSucceededTask;
		mWorkerOnSignInFailed = onGPSSignInFailedTask;

		getGameHelper().beginUserInitiatedSignIn();
	}
	
	public void setWorkerOnSignInSucceeded(Runnable task){
		mWorkerOnSignInSucceeded = task;
	}
	
	public void setWorkerOnSignInFailed(Runnable task){
		mWorkerOnSignInFailed = task;
	}

	public void signOut() {
		getGameHelper().signOut();
	}

	/**
	 * Uses the helper's dialog when there is one, falling back to a plain message dialog with an
	 * OK button on the given activity when the helper is null or returns no dialog.
	 */
	public void showAlert(Activity act, String message) {
		if (getGameHelper() != null) {
			Dialog alertDialog = getGameHelper().makeSimpleDialog(message);
			if (alertDialog != null) {
				alertDialog.show();
			} else {
				new AlertDialog.Builder(act).setMessage(message).setNeutralButton(android.R.string.ok, null).create().show();
			}
		} else {
			new AlertDialog.Builder(act).setMessage(message).setNeutralButton(android.R.string.ok, null).create().show();
		}
	}

	public void showAlert(String title, String message) {
		getGameHelper().makeSimpleDialog(title, message).show();
	}

	/**
	 * mDebugLog keeps the given value for a helper created later; an already created helper
	 * receives it at once.
	 */
	protected void enableDebugLog(boolean enabled) {
		mDebugLog = enabled;
		if (getGameHelper() != null) getGameHelper().enableDebugLog(enabled);
	}

	@Deprecated
	protected void enableDebugLog(boolean enabled, String tag) {
		Log.w(TAG, "BaseGameActivity.enabledDebugLog(bool,String) is deprecated. " + "Use enableDebugLog(boolean)");
		enableDebugLog(enabled);
	}

	public String getInvitationId() {
		return getGameHelper().getInvitationId();
	}

	public void reconnectClient() {
		if (ApplicationMetaInfo.isSupportGooglePlayServices()) {
			getGameHelper().reconnectClient();
		}
	}

	public boolean hasSignInError() {
		return getGameHelper().hasSignInError();
	}

	public GameHelper.SignInFailureReason getSignInError() {
		return getGameHelper().getSignInError();
	}

	public void openAllLeaderboards(final Activity act, final int rcCode, Runnable onNotSignedIn, boolean toSignInIfNotSignedIn) {
		openLeaderboard(act, Tag_Open_All_Leaderboards, rcCode, onNotSignedIn, toSignInIfNotSignedIn);
	}

	/**
	 * When signed in, the task starts the intent on the UI thread with results under rcCode. When
	 * not signed in and toSignInIfNotSignedIn is set, the task becomes the sign-in success task
	 * and onNotSignedIn the failure task, so the board opens after sign-in succeeds. When not
	 * signed in and not asked to sign in, nothing happens, and onNotSignedIn is not run.
	 */
	public void openLeaderboard(final Activity act, final String leaderboardId, final int rcCode, Runnable onNotSignedIn, boolean toSignInIfNotSignedIn) {
		if (!checkIfSupportGooglePlayServiceAndAlertIfNot(true)) {
			return;
		}
		
		Runnable GotoWatchLbTask = new Runnable() {
			
			@Override
			public void run() {
				if (leaderboardId != null && leaderboardId.equals(Tag_Open_All_Leaderboards)) {
					if (ALog.F) ALog.iTemp(TAG, "all leaderboardId : " + leaderboardId);
					act.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), rcCode);
				} else {
					// A null id matches neither branch, so the task opens nothing.
					if (leaderboardId != null) {
						if (ALog.F) ALog.iTemp(TAG, "single leaderboardId : " + leaderboardId);
						act.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), leaderboardId), rcCode);
					}
				}
			}
		};

		if (isSignedIn()) {
			act.runOnUiThread(GotoWatchLbTask);
		} else {
			if (toSignInIfNotSignedIn){
				beginUserInitiatedSignIn(GotoWatchLbTask, onNotSignedIn);
			}
		}
	}
	
	/**
	 * The API client is fetched when the task runs, not when it is built, so the task reflects the
	 * connection at run time.
	 */
	public Runnable getOpenLeaderboardTask(final Activity activity, final String leaderboardId, final int requestCode){
		return new Runnable() {
			
			@Override
			public void run() {
				activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), leaderboardId), requestCode);
			}
		};
	}
	
	/**
	 * Returns true only when the score was passed to the games API while signed in; when Play
	 * Services is unsupported it returns false without running onNotSignedIn.
	 */
	public boolean submitScore(String leaderboardId, long score, Runnable onNotSignedIn){
		if (!ApplicationMetaInfo.isSupportGooglePlayServices()) {
			return false;
		}
		
		boolean signedIn = isSignedIn();
		if (signedIn) {
			Games.Leaderboards.submitScore(getApiClient(), leaderboardId, score);
			return true;
		} else {
			if (onNotSignedIn != null) onNotSignedIn.run();
			return false;
		}
	}

	public void onCreate(){
		if (ApplicationMetaInfo.isSupportGooglePlayServices()) {
			if (ALog.D) ALog.i(TAG, "onCreate() Support Google Play Services");
			if (mHelper ==null) getGameHelper();
			getGameHelper().setup(this);
			// Sets the helper's limit on automatic sign-in attempts to 0, after setup has been
			// given this listener.
			getGameHelper().setMaxAutoSignInAttempts(0);
		} else {
			if (ALog.D) ALog.i(TAG, "onCreate() not support Google Play Services");
		}
	}
	
	public void onStart(){
		// Without internet, the helper is not started; it is stopped and given activity results
		// whatever the connectivity, so a client connected at start is disconnected at stop.
		if (ApplicationMetaInfo.isSupportGooglePlayServices() && NetworkUtil.haveInternet(mAct)) {
			getGameHelper().onStart(mAct);
		}

	}
	
	public void onStop(){
		if (ApplicationMetaInfo.isSupportGooglePlayServices()) {
			getGameHelper().onStop();
		}
	}
	
	public void onActivityResult(int requestCode, int responseCode, Intent data){
		if (ApplicationMetaInfo.isSupportGooglePlayServices()) {
			getGameHelper().onActivityResult(requestCode, responseCode,data);
		}
	}
	
	/**
	 * Although the parameter is named showToast, it shows a dialog with the not-supported message;
	 * the return value is the support flag either way.
	 */
	public boolean checkIfSupportGooglePlayServiceAndAlertIfNot(boolean showToast) {
		if (!ApplicationMetaInfo.isSupportGooglePlayServices()) {
			if (showToast) {
				DialogUtil.showNormalInfoDialog(mAct, mAct.getString(R.string.not_support_google_play_service), -1, -1).show();
			}
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Affects only the next successful sign-in; mWorkerOnSignInSucceeded is kept and runs again on
	 * later successes.
	 */
	public void switchSignInSucceededListener(Runnable listener){
		toSwithBackOriginalSignInLisenter = true;
		mOnSignInOkTempListener = listener;
	}
	
	@Override
	public void onSignInFailed() {
		if (ALog.D) ALog.i(TAG, "onSignInFailed()");
		// Failures have no one-shot override; the stored failure task runs on each failure.
		if (mWorkerOnSignInFailed != null) mWorkerOnSignInFailed.run();
	}
	
	@Override
	public void onSignInSucceeded() {
		if (ALog.D) ALog.i(TAG, "onSignInSucceeded()");
		if (toSwithBackOriginalSignInLisenter) {
			if (mOnSignInOkTempListener != null) mOnSignInOkTempListener.run();
			toSwithBackOriginalSignInLisenter = false;
		} else {
			if (mWorkerOnSignInSucceeded != null) mWorkerOnSignInSucceeded.run();
		}
	}
	
	
}
