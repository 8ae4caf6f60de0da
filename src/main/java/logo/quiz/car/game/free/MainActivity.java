/*
 * Serves as the home screen. On creation it runs the rating and startup hooks, grants a daily hint
 * bonus when HintUtil reports one, and creates the Google Play services wrapper. The activity then
 * forwards onStart, onStop and onActivityResult to that wrapper. Button handlers open the stage
 * list, options, free hints, store and info screens, share to Facebook or mail feedback. The
 * leaderboard handler reads the current score from the logo database and submits it before opening
 * the board, signing in first when needed. Back presses go through an exit dialog, and onStart
 * chooses between the launch interstitial and a normal one.
 */
package logo.quiz.car.game.free;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.mimetra.ad.interstitial.InterstitialAdManager;
import com.mimetra.ad.interstitial.InterstitialAdType;
import com.mimetra.content.AppConfig;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.facebook.FacebookCommonUtilImpl;
import com.mimetra.facebook.FbPostCallback;
import com.mimetra.googleplayservices.GpsWrapper;
import com.mimetra.tasks.RequestRating;
import com.mimetra.tasks.StartupTask;
import com.mimetra.util.ALog;
import com.mimetra.util.DialogUtil;
import com.mimetra.util.MiscUtil;
import com.mimetra.view.LayoutAdjuster;

import logo.quiz.car.game.free.db.HintDb;
import logo.quiz.car.game.free.db.LogoDbHelper;
import logo.quiz.car.game.free.db.TipDb;
import logo.quiz.car.game.free.pojo.Logo;
import logo.quiz.car.game.free.util.HintUtil;
import logo.quiz.car.game.free.util.InitTask;
import logo.quiz.car.game.free.util.SoundManager;
import logo.quiz.car.game.free.util.TextUtil;
import logo.quiz.car.game.free.view.StoreDialogActivity;

public class MainActivity extends BaseActivity{
	static final String TAG="MainActivity";
	int mScore;
	LogoDbHelper mLogoDbHelper;
	Button mBtnGetHints;
	TipDb mTipDb;
	HintDb mHintDb;
	GpsWrapper mGpsWrapper;
	/**
	 * Request code used when opening the leaderboard; its result returns through onActivityResult
	 * to the wrapper.
	 */
	static final int RC_LEADERBOARD = 5001;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

		// Counts app openings and may prompt for a rating; the numeric arguments are passed
		// through unchanged.
		RequestRating.countOpenTimesAndAskToRateIfMatchSomeOpenCounts(this,
				3, 3, 4, 2, false);

		StartupTask.initInMainActivity(this);
		
		setContentView(R.layout.main);
		
		mLogoDbHelper = new LogoDbHelper(this);
		mHintDb = new HintDb(this);
		mTipDb = new TipDb(this);
		mBtnGetHints = (Button) findViewById(R.id.btn_get_free_hint);
		

		// The toast appears only when addHintsForEveryday returns true; otherwise only a log line
		// is written.
		if (HintUtil.addHintsForEveryday(this)) {
			Toast.makeText(
					getApplicationContext(),
					TextUtil.getHandledString(this,
							R.string.award_hint_day_logon),
					Toast.LENGTH_SHORT).show();
			ALog.d(TAG, "hints added for today");
		} else {
			ALog.d(TAG, "no hints added for today");
		}
		
		if(ApplicationMetaInfo.isAmazonApp()){
			findViewById(R.id.btnStore).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.btnStore).setVisibility(View.VISIBLE);
		}

		setupTapjoy();
		LayoutAdjuster.getInstance(this).adjustAll(getWindow().getDecorView());
		
		InitTask.init(this);

		// Created here because onStart, onStop and onActivityResult all call the wrapper with no
		// null check, and onCreate always runs before them.
		mGpsWrapper = new GpsWrapper(this);
		mGpsWrapper.onCreate();
	}
	
	private void setupTapjoy(){
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mGpsWrapper.onActivityResult(requestCode, resultCode, data);
	}

	public void onClickMainButton(View v) {
		Intent intent = null;
		// Only the start button's id builds an intent, which targets LogoStageActivity.
		if (v.getId() == R.id.btnStart) {
			SoundManager.playButtonSound(this);
			intent = new Intent(this, LogoStageActivity.class);
		}
		startActivity(intent);
	}

	public void toOption(View v) {
		SoundManager.playButtonSound(this);
		Intent intent = new Intent(this, OptionActivity.class);
		startActivity(intent);
	}

	public void getFreeHints(View v) {
		SoundManager.playButtonSound(this);
		Intent intent = new Intent(this, FreeHintActivity.class);
		startActivity(intent);
	}

	public void showLeaderboard(View v) {
		SoundManager.playButtonSound(this);

		// Reads the score (element 0 of the count array) into mScore, submits it and opens the
		// leaderboard, signing in first on the first use.
		mScore = mLogoDbHelper.getLogoCount(Logo.GUESS_YES, -1)[0];
		final String leaderboardId = getString(R.string.gps_leaderboard_1);
		// The runnable reads mScore when it runs, so a run deferred until after sign-in submits
		// the value set above unless a later tap has replaced it.
		Runnable submitAndOpen = new Runnable() {
			@Override
			public void run() {
				mGpsWrapper.submitScore(leaderboardId, mScore, null);
				mGpsWrapper.openLeaderboard(MainActivity.this, leaderboardId, RC_LEADERBOARD, null, false);
			}
		};
		if (mGpsWrapper.isSignedIn()) {
			submitAndOpen.run();
		} else {
			// When not signed in, the runnable is registered with the wrapper for a successful
			// sign-in and is not run directly here.
			mGpsWrapper.switchSignInSucceededListener(submitAndOpen);
			mGpsWrapper.beginUserInitiatedSignIn(null, null);
		}
	}

	public void info(View v) {
		DialogUtil.showNormalInfoDialog(this, R.string.info_content, -1, -1).show();
	}

	public void facebook(View v)
	{

		if(!FacebookCommonUtilImpl.getInstance(this).isApiLevelOk()) {
			DialogUtil.showNormalInfoDialog(this,getString(R.string.android_api_low_not_match_facebook), -1,-1).show();
		}
		else {
			Toast.makeText(this, R.string.share_with_friend, Toast.LENGTH_LONG).show();
			// Kept in a final local so the anonymous callback can use it for the error toast.
			final MainActivity activity = this;
			FacebookCommonUtilImpl.getInstance(this).showFacebookShareDialog(this, new FbPostCallback() {
				@Override
				public void beforePost() {

				}

				@Override
				public void onPostSuccess(Sharer.Result result) {

				}

				@Override
				public void onPostCancel() {

				}

				@Override
				public void onPostError(FacebookException exception) {
					// The toast text is the common exception string followed directly by the
					// exception's localized message.
					Toast.makeText(activity, activity.getString(R.string.common_exception)+exception.getLocalizedMessage(), Toast.LENGTH_LONG).show();
				}
			}, "MainActivity facebook share", getString(R.string.app_name), "FUNNEST! Logo Quiz Car, " +
					"so addictive and fun game!", getString(R.string.app_in_store_url_share_fb), getString(R.string.app_icon_url));

		}

	}

	public void mail(View v){
		MiscUtil.mailFeedback(this, AppConfig.getFeedbackMailAddress(this),
				ApplicationMetaInfo.getFeedbackTitle(
						getText(R.string.app_name).toString()),
				null);
	}

	public void showStore(View v) {
		Intent intent = new Intent();
		intent.setClass(this, StoreDialogActivity.class);
		// The store dialog is started with LogoListActivity's request code constant.
		startActivityForResult(intent,LogoListActivity.SHOW_STORE_DIALOG);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is called only from this runnable, so the activity closes only if
		// the exit dialog runs it.
		MiscUtil.showExitDialogOrPromoExitDialog(this, new Runnable(){
			@Override
			public void run() {
				MainActivity.super.onBackPressed();
			}
		});
	}



	@Override
	protected boolean displayAd() {
		return false;
	}

	@Override
	protected boolean handlePopupAdInSimpleBaseActivity() {
		return false;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// While the static flag mIsShowLaunchAdCalled is false, the launch ad is tried; once it is
		// true, each start also attempts a normal interstitial of any type. touchNormalAd is
		// called on both paths.
		if(!InterstitialAdManager.mIsShowLaunchAdCalled){
			InterstitialAdManager.tryToShowLaunchAd(this);
			InterstitialAdManager.touchNormalAd(this);
		}else{
			InterstitialAdManager.touchNormalAd(this);
			InterstitialAdManager.showNormalAd(this, InterstitialAdType.All, true, "MainActivityBase.onStart");
		}
		// Keeps the wrapper in step with the activity's start and stop callbacks.
		mGpsWrapper.onStart();

	}
	
	@Override
	protected void onStop() {
		super.onStop();
		mGpsWrapper.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected boolean useFacebook() {
		return true;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
