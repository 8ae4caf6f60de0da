/*
 * Runs the options screen. It offers sound and vibration toggles whose button labels follow the
 * stored settings, links to free hints, rating, privacy policy, feedback and info, and a confirmed
 * reset of game progress. initButtons sets both labels once on creation, and after that each
 * toggle reads its setting, flips it and relabels its button in one step. The reset clears scores,
 * unlocked hints, hint records, several share, rate and follow flags, activation info and all
 * temporary preferences, and runs only from the confirm dialog's listener.
 */
package logo.quiz.car.game.free;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mimetra.content.AppConfig;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.util.DialogUtil;
import com.mimetra.util.IntentUtil;
import com.mimetra.util.MiscUtil;
import com.mimetra.util.PreferencesUtil;
import com.mimetra.util.SettingsCommonUtil;
import com.mimetra.view.LayoutAdjuster;

import logo.quiz.car.game.free.db.HintDb;
import logo.quiz.car.game.free.db.LogoDbHelper;
import logo.quiz.car.game.free.db.TipDb;
import logo.quiz.car.game.free.util.ScoreUtil;
import logo.quiz.car.game.free.util.SettingsUtil;
import logo.quiz.car.game.free.util.SoundManager;

public class OptionActivity extends BaseActivity{
	static final String TAG="OptionActivity";
	Button mBtnReset;
	Button mBtnRate;
	Button mBtnFreeHint;
	LogoDbHelper mLogoDbHelper;
	HintDb mHintDb;
	TipDb mTipDb;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.options_layout);
	    mLogoDbHelper = new LogoDbHelper(this);
	    
	    mHintDb=new HintDb(this);
	    mTipDb=new TipDb(this);

	    initButtons();
		LayoutAdjuster.getInstance(this).adjustAll(getWindow().getDecorView());
	}
	
	private void initButtons(){
		// The label comes from the saved setting, so reopening the screen shows the stored state.
		Button btn=(Button) findViewById(R.id.btn_sound);
		if(SettingsUtil.isSoundEnable(this)){
			btn.setText(R.string.sound_on);
		}else{
			btn.setText(R.string.sound_off);
		}
		
		btn=(Button) findViewById(R.id.btn_vibrate);
		if(SettingsUtil.isVibrateEnable(this)){
			btn.setText(R.string.vibrate_on);
		}else{
			btn.setText(R.string.vibrate_off);
		}
	}

	public void toGetFreeHint(View v){
		SoundManager.playButtonSound(this);
		// The activity's own intent is reused with a new target class, so any extras it carries
		// pass on to FreeHintActivity.
		Intent i=getIntent();
		i.setClass(this, FreeHintActivity.class);
		startActivity(i);
	}
	
	public void toInfo(View v){
		DialogUtil.showNormalInfoDialog(this, R.string.info_content, -1, -1).show();
	}

	public void toRate(View v){
		SoundManager.playButtonSound(this);
		IntentUtil.go2MarketByPackageName(this, getPackageName());
		// The app is marked as rated as soon as the market page is opened, whether or not a rating
		// is left.
		SettingsCommonUtil.setAppRated(this, true);
	}
	
	public void back(View v) {
		SoundManager.playButtonSound(this);
		OptionActivity.this.onBackPressed();
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	public void toPrivacyPolicy(View v){
		SoundManager.playButtonSound(this);
		MiscUtil.gotoPrivacyPolicy(this);
	}
	
	public void toFeedback(View v){
		SoundManager.playButtonSound(this);
		MiscUtil.mailFeedback(this, AppConfig.getFeedbackMailAddress(this),
				ApplicationMetaInfo.getFeedbackTitle(
						getText(R.string.app_name).toString()),
				null);
	}
	
	public void toReset(View v){
		SoundManager.playButtonSound(this);
		
		DialogUtil.showNormalConfirmDialog(this, null, R.string.reset_dialog_content, R.string.reset_dialog_title,
				new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// reset all scores
						mLogoDbHelper.clearScore();
						ScoreUtil.clearLastestSubmittedScore(OptionActivity.this);
						mHintDb.resetUnlockHints();
						mTipDb.clearHintRecord();

						// Resets the share, game-download, rating and follow flags to false in
						// both SettingsUtil and SettingsCommonUtil.
						SettingsUtil.setFbShared(getApplicationContext(), false);
						SettingsUtil.setFbSharedReal(getApplicationContext(), false);
						SettingsUtil.setGameDownloaed4Hint(getApplicationContext(), false);
						SettingsUtil.setGameRated(getApplicationContext(), false);
						SettingsCommonUtil.setAppRated(getApplicationContext(), false);
						SettingsUtil.setTwitterFollowed(getApplicationContext(), false);
						SettingsUtil.clearActivationInfo(getApplicationContext());
						
						// reset all temporary settings
						SharedPreferences sp = PreferencesUtil.getTemporarySettings(getApplicationContext());
						// clear removes every key in the temporary preferences, and commit writes
						// the change synchronously.
						sp.edit().clear().commit();
					}
				}, null).show();
	}

	public void setSound(View v){
		SoundManager.playButtonSound(this);
		boolean enable=SettingsUtil.isSoundEnable(this);
		Button btn=(Button) findViewById(R.id.btn_sound);
		// The toggle flips the stored flag: true becomes false with the "off" label, and false
		// becomes true with the "on" label.
		if(enable){// is sound enable, disable it
			btn.setText(R.string.sound_off);
			SettingsUtil.setSoundEnable(this, false);
		}else{// is sound disable, enable it
			btn.setText(R.string.sound_on);
			SettingsUtil.setSoundEnable(this, true);
		}
	}

	public void setVibrate(View v){
		SoundManager.playButtonSound(this);
		boolean enable=SettingsUtil.isVibrateEnable(this);
		Button btn=(Button) findViewById(R.id.btn_vibrate);
		// Works the same way as the sound toggle: the current flag is read, inverted, and the
		// label updated to match.
		if(enable){// is vibrate enable, disable it
			btn.setText(R.string.vibrate_off);
			SettingsUtil.setVibrateEnable(this, false);
		}else{// is vibrate disable, enable it
			btn.setText(R.string.vibrate_on);
			SettingsUtil.setVibrateEnable(this, true);
		}
	}
}
