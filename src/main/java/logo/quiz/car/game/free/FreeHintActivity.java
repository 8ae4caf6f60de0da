/*
 * Lets the player earn hints by leaving the app to rate it, like or share on Facebook, follow on
 * Twitter, or install a promoted game. Each button handler records an action key and an uptime
 * start before firing the outside intent. onPause saves that pending pair through SettingsUtil.
 * onResume reads it back and awards hints only if the player stayed away longer than a market
 * threshold. An award adds hints to HintDb, hides the button, sets a stored flag so the button
 * stays hidden on later visits, and clears the pending pair. onResume also rebuilds the list of
 * promoted apps.
 */
package logo.quiz.car.game.free;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.mimetra.ad.HouseAdKeeper;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.util.DialogUtil;
import com.mimetra.util.IntentUtil;
import com.mimetra.util.NetworkUtil;
import com.mimetra.view.LayoutAdjuster;

import java.util.ArrayList;

import logo.quiz.car.game.free.db.HintDb;
import logo.quiz.car.game.free.pojo.Hint;
import logo.quiz.car.game.free.util.MyAppHintsManager;
import logo.quiz.car.game.free.util.MyHouseAdData;
import logo.quiz.car.game.free.util.SettingsUtil;
import logo.quiz.car.game.free.util.SoundManager;
import logo.quiz.car.game.free.util.TextUtil;

public class FreeHintActivity extends BaseActivity{

	static final String TAG = "LogoPreviewActivity";
	/**
	 * Holds SystemClock.uptimeMillis() from when an action started; it is -1 before any action and
	 * 0 after a clear, and onResume only treats a positive value as pending.
	 */
	long mActTime = -1;
	/**
	 * Holds one of the five keys below while an action is pending; null or "" means none.
	 */
	String mActType = null;
	
	// minimum time away from the app before an action counts, per market
	static final long TIME_THREDHOLD_KINDLE = 8 * 1000;
	static final long TIME_THREDHOLD_GOOGLE = 7 * 1000;
	
	/**
	 * These keys are saved through SettingsUtil and matched again in onResume, so a saved value
	 * that matches no key earns nothing.
	 */
	static final String GAME = "get_game_hint";
	static final String RATE = "get_rate_hint";
	static final String LIKE_FB = "get_facebook_hint";
	static final String SHARE_FB = "get_share_facebook_hint";
	static final String FOLLOW_TWITTER = "get_follow_twitter_hint";
	
	/**
	 * Declares its own field, which hides BaseActivity.mHintDb; the base class's awardInstalledApp
	 * creates and uses a separate instance.
	 */
	HintDb mHintDb;
	TextView mYourHints;
	Button mBtnRate;
	Button mBtnFb;
	Button mBtnTwitter;
	Button mBtnGame;
	Button mBtnShareFb;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView( R.layout.free_hint_layout );
		
		mHintDb = new HintDb(this);
		
		mYourHints = (TextView)findViewById(R.id.text_your_hints);
		mBtnRate = (Button)findViewById(R.id.btn_rate_get_hint);
		mBtnFb = (Button)findViewById(R.id.btn_fb_get_hint);
		mBtnGame = (Button)findViewById(R.id.btn_game_get_hint);
		mBtnTwitter = (Button)findViewById(R.id.btn_twitter_get_hint);
		mBtnShareFb = (Button)findViewById(R.id.btn_share_fb_get_hint);
		
		mBtnGame.setText(TextUtil.getHandledString(FreeHintActivity.this, 
				R.string.get_free_game));

		mBtnRate.setText(TextUtil.getHandledString(FreeHintActivity.this, 
				R.string.rate));
		
		mBtnFb.setText(TextUtil.getHandledString(FreeHintActivity.this, 
				R.string.like_facebook));
		
		mBtnTwitter.setText(TextUtil.getHandledString(FreeHintActivity.this, 
				R.string.follow_twitter));
		
		
		
		final TextView tv = (TextView)findViewById(R.id.text_download_app);
		tv.setText(TextUtil.getHandledString(FreeHintActivity.this, R.string.get_free_game));
		
		// Each stored flag is set when its action is rewarded, so a finished action's button stays
		// hidden on every later visit.
		if( SettingsUtil.isFbShared(getApplicationContext()) ){
			mBtnFb.setVisibility(View.GONE);
		}
		
		if( SettingsUtil.isGameDownloaed4Hint(getApplicationContext()) ){
			mBtnGame.setVisibility(View.GONE);
		}
		
		if( SettingsUtil.isGameRated(getApplicationContext()) ){
			mBtnRate.setVisibility(View.GONE);
		}
		
		if( SettingsUtil.isTwitterFollowed(getApplicationContext()) ){
			mBtnTwitter.setVisibility(View.GONE);
		}
		
		if( SettingsUtil.isFbSharedReal(getApplicationContext()) ){
			mBtnShareFb.setVisibility(View.GONE);
		}
		
		updateHintsLabel();


		// The rate button is also hidden whenever rate rewards are turned off, whatever the rated
		// flag says.
		if( !ApplicationMetaInfo.isAwardRateEnable() ){
			mBtnRate.setVisibility(View.GONE);
		}
			
		// Runs after every visibility change so the adjuster sees the final layout of the whole
		// decor view.
		LayoutAdjuster.getInstance(this).adjustAll(getWindow().getDecorView());
	}
	
	public void back(View v) {
		SoundManager.playButtonSound(this);
		onBackPressed();
	}
	
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
	}
	//-----------------------------------------------------------
	//----------- below is dealing with real action logic
	//-----------------------------------------------------------
	public void rate(View v){
		SoundManager.playButtonSound(this);

		if( NetworkUtil.haveInternet(this) ){
			// uptimeMillis stops during deep sleep and restarts at boot; after a reboot the saved
			// start is larger than the current uptime, so the elapsed time is negative and nothing
			// is awarded.
			mActTime = SystemClock.uptimeMillis();
			
			mActType = RATE;
			IntentUtil.go2MarketByPackageName(this, getPackageName());
		}else{
			Toast.makeText(this, 
					R.string.no_internet, 
					Toast.LENGTH_SHORT).show();
			
			// Clearing here stops an older pending action from being rewarded on the next resume.
			clearActivationInfo();
		}
	}
	
	
	
	public void likeFacebook(View v){
		SoundManager.playButtonSound(this);

		if( NetworkUtil.haveInternet(this) ){
			mActTime = SystemClock.uptimeMillis();
			
			mActType = LIKE_FB;
			
			String url = this.getText(R.string.like_facebook_url).toString();
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			startActivity(intent);
		}else{
			Toast.makeText(this, 
					R.string.no_internet, 
					Toast.LENGTH_SHORT).show();
			
			clearActivationInfo();
		}
	}
	
    public void shareFacebook(View v) {
    	SoundManager.playButtonSound(this);
		if( NetworkUtil.haveInternet(this) ){
			mActTime = SystemClock.uptimeMillis();
			
			mActType = SHARE_FB;
			
	       Intent share = new Intent(android.content.Intent.ACTION_SEND);
	       share.setType("text/plain");
	       // The shared text is a resource string with the package name appended; isAmazonApp()
	       // picks which resource is used.
	       if( ApplicationMetaInfo.isAmazonApp() ){
	    	   share.putExtra(Intent.EXTRA_TEXT, this.getText(R.string.share_content_in_kindle) 
	    			   + getPackageName());
	       }else{
	    	   share.putExtra(Intent.EXTRA_TEXT, this.getText(R.string.share_content) 
	    			   + getPackageName());	    	   
	       }
	       
	       // The award later depends only on time away, not on which chooser target the player
	       // picks or whether they post.
	       startActivity(Intent.createChooser(share, "Share"));
		}else{
			Toast.makeText(this, 
					R.string.no_internet, 
					Toast.LENGTH_SHORT).show();
			
			clearActivationInfo();
		}
	}

	public void followTwitter(View v){
		SoundManager.playButtonSound(this);

		if( NetworkUtil.haveInternet(this) ){
			mActTime = SystemClock.uptimeMillis();
			
			mActType = FOLLOW_TWITTER;
			
			String url = this.getText(R.string.follow_twitter_url).toString();
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			startActivity(intent);
		}else{
			Toast.makeText(this, 
					R.string.no_internet, 
					Toast.LENGTH_SHORT).show();
			
			clearActivationInfo();
		}
	}

	public void getFreeGame(View v){
		SoundManager.playButtonSound(this);

		// Unlike the other handlers, this one records the action without checking for internet
		// first.
		mActTime = SystemClock.uptimeMillis();
		mActType = GAME;
		
		// Opens the store page for whichever package getUnpromoedAd returns.
		IntentUtil.go2MarketByPackageName(FreeHintActivity.this, HouseAdKeeper.instance(this, MyHouseAdData.instance(this))
				.getUnpromoedAd(this).mPackage);
	}
	
	private void updateHintsLabel(){
		int c = mHintDb.getAvailableHintCount();
		
		// The label is the resource text followed by the count; a count of 12 appends "12".
		mYourHints.setText(this.getText(R.string.your_hints)+ String.valueOf(c));
	}
	
    public void showHintInfo(final View v) {
    	SoundManager.playButtonSound(this);
        DialogUtil.showNormalInfoDialog(this, 
        		TextUtil.getHandledString(this, R.string.hint_info),
                R.string.how_to_get_hint, -1).show();
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		
		    MyAppHintsManager pm = new MyAppHintsManager(this);
		    
		    final ArrayList<View> pviews = pm.getPromoViews(this);
			
		    ViewGroup vg = (ViewGroup)findViewById(R.id.lyt_list_app_2_download);
		    // The list is rebuilt on every resume, so old views are removed first to avoid
		    // duplicates.
		    vg.removeAllViews();
		    
		    for(View v: pviews){
		    	vg.addView(v);
		    }
		    
		    // With no promoted apps, the heading above the empty list is hidden too.
		    if( pviews.size() == 0 ){
		    	TextView tv = (TextView)findViewById(R.id.text_download_app);
		    	tv.setVisibility(View.GONE);
		    }
		

		// The pending pair is reloaded from storage because the activity may have been recreated
		// while the player was away; onPause saved it.
		mActTime = SettingsUtil.getLastestActivationTime(getApplicationContext());
		mActType = SettingsUtil.getLastestActivationType(getApplicationContext());
		long threshold = TIME_THREDHOLD_GOOGLE;
		if( ApplicationMetaInfo.isAmazonApp() ){
			threshold = TIME_THREDHOLD_KINDLE;
		}
		
		// award the pending action only if the user stayed away long enough
		if( mActTime > 0 && ( SystemClock.uptimeMillis() - mActTime > threshold) ){

			if( mActType != null ){
				if( mActType.equals(this.LIKE_FB) ){
					mBtnFb.setVisibility(View.GONE);
					mHintDb.addUnlockHint(Hint.HINT_LIKE_FB);
					
					SettingsUtil.setFbShared(getApplicationContext(), true);
					clearActivationInfo();
					
					updateHintsLabel();
				}else if( mActType.equals(this.SHARE_FB) ){
					mBtnShareFb.setVisibility(View.GONE);
					// Sharing adds a fixed 5 hints rather than a Hint constant.
					mHintDb.addUnlockHint(5);
					
					SettingsUtil.setFbSharedReal(getApplicationContext(), true);
					clearActivationInfo();
					
					updateHintsLabel();
				}else if( mActType.equals(this.FOLLOW_TWITTER) ){
					mBtnTwitter.setVisibility(View.GONE);
					mHintDb.addUnlockHint(Hint.HINT_FOLLOW_TWITTER);
					
					SettingsUtil.setTwitterFollowed(getApplicationContext(), true);
					clearActivationInfo();
					
					updateHintsLabel();
				}else if( mActType.equals(this.RATE) ){
					mBtnRate.setVisibility(View.GONE);
					mHintDb.addUnlockHint(Hint.HINT_RATE);
					
					SettingsUtil.setGameRated(getApplicationContext(), true);
					clearActivationInfo();
					
					updateHintsLabel();
				}else if( mActType.equals(this.GAME) ){
					mBtnGame.setVisibility(View.GONE);
					mHintDb.addUnlockHint(Hint.HINT_DOWNLOAD_GAME);
					
					SettingsUtil.setGameDownloaed4Hint(getApplicationContext(), true);
					clearActivationInfo();
					
					updateHintsLabel();
				}
			}
		}else{
			// A return that is too quick, or no pending action, discards the action, so the player
			// has to start it again.
			clearActivationInfo();
			updateHintsLabel();
		}
	}
	
	private void clearActivationInfo(){
		SettingsUtil.clearActivationInfo(getApplicationContext());
		mActTime = 0;
		mActType = "";
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		// The handlers set the fields before starting the outside activity, so the pause caused by
		// leaving saves the pending pair; after a clear it saves 0 and "".
		SettingsUtil.setLastestActivationTime(getApplicationContext(), mActTime);
		SettingsUtil.setLastestActivationType(getApplicationContext(), mActType);
	}
	
}
