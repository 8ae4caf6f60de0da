/*
 * Shows one quiz logo and lets the player type a guess, spend hints to reveal its tips, or pay
 * hints to resolve it, storing every outcome in the local databases. onCreate reads the logo id
 * from the launching intent and loads the Logo through LogoDbHelper. HintDb holds the player's
 * hint balance and TipDb holds the per-logo tips. A correct guess and a paid resolve both run
 * through guessRightHelperMethod. The fields mLogoGuess and mIsViewLogo decide which GUESS_* code
 * is handed back through setResult. consumeHint walks mHints, which only showHintPanel loads, so
 * the hint panel has to be opened before a tip is bought.
 */
package logo.quiz.car.game.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.content.BuildInfo;
import com.mimetra.facebook.FacebookCommonUtilImpl;
import com.mimetra.facebook.FbPostCallback;
import com.mimetra.graphics.DrawableCache;
import com.mimetra.graphics.DrawableUtil;
import com.mimetra.network.NetworkErrorHandler;
import com.mimetra.util.ALog;
import com.mimetra.util.DialogUtil;
import com.mimetra.util.FileUtil;
import com.mimetra.util.MiscUtil;
import com.mimetra.util.NetworkUtil;
import com.mimetra.util.PreferencesUtil;
import com.mimetra.util.SettingsCommonUtil;
import com.mimetra.view.LayoutAdjuster;
import com.mimetra.view.dialog.UnlockLevelDialog;

import java.util.ArrayList;
import java.util.HashMap;

import logo.quiz.car.game.free.db.HintDb;
import logo.quiz.car.game.free.db.LogoDbHelper;
import logo.quiz.car.game.free.db.TipDb;
import logo.quiz.car.game.free.pojo.Hint;
import logo.quiz.car.game.free.pojo.Logo;
import logo.quiz.car.game.free.pojo.Stage;
import logo.quiz.car.game.free.util.Constants;
import logo.quiz.car.game.free.util.LogoNameChecker;
import logo.quiz.car.game.free.util.SettingsUtil;
import logo.quiz.car.game.free.util.SoundManager;
import logo.quiz.car.game.free.util.ToastUtil;
import logo.quiz.car.game.free.util.VibrateUtil;
import logo.quiz.car.game.free.view.StoreDialogActivity;

public class LogoPreviewActivity extends BaseActivity {
	
	static final String TAG = "LogoPreviewActivity";
	
	/**
	 * Result codes passed to setResult for the calling activity; GUESS_NONE marks a logo that was
	 * already guessed when the screen opened.
	 */
	public static final int GUESS_RIGHT = 1;
	public static final int GUESS_WRONG = 2;
	public static final int GUESS_NONE = 3;
	
	LogoDbHelper mLogoDbHelper;
	HintDb mHintDb;
	TipDb mTipDb;
	
	ImageView mImgEmotion;
	
	Button mBtnShowHint, mBtnGetHint, mBtnCheckGuess, mBtnResolve, mBtnReadWiki;
	
	View mVgLogoPanel, mVgHintPanel, mVgInputLogo;
	
	TextView mTip1, mTip2, mTip3, mTip4;
	TextView mAvailableHints;
	
	int mLogoId; // logo id in the database
	
	int mCurrentStageId;
	
	ArrayList<Hint> mHints;
		
	Logo mSelectedLogo;
	
	/**
	 * True once the current logo counts as guessed; it starts from the database flag and is
	 * updated by check and guessRightHelperMethod.
	 */
	boolean mLogoGuess = false;
	/**
	 * Set only in onCreate, for a logo that was guessed before opening; in onBackPressed it
	 * overrides the result to GUESS_NONE.
	 */
	boolean mIsViewLogo = false;
	
	/**
	 * Keys 1 to 4 match tip numbers: showHintPanel counts tips from 1, and consumeHint looks up
	 * list index plus 1.
	 */
	@SuppressLint("UseSparseArrays")
	HashMap<Integer, TextView> mTipMap = new HashMap<Integer, TextView>(5);
	
	// logo list for this stage
	ArrayList<Logo> mLogos;
	
	public static Logo sSelLogo = null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Setup runs inside a try so that a NullPointerException can be reported with logo context
		// before it is rethrown.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.logo_preview_layout);
			
			mLogoDbHelper = new LogoDbHelper(this);
			mHintDb = new HintDb(this);
			mTipDb = new TipDb(this);
			
			getViews();
			
			mTipMap.put(1, mTip1);
			mTipMap.put(2, mTip2);
			mTipMap.put(3, mTip3);
			mTipMap.put(4, mTip4);
			
			final Intent intent = this.getIntent();
			// Falls back to -1 when the launching intent carries no id extra.
			mLogoId = intent.getIntExtra(BaseColumns._ID, -1);
			// commit writes the selected id to the transient preferences synchronously, before the
			// logo is queried.
			PreferencesUtil.getTransientSettings(this).edit()
						.putInt("current_selected_logo", mLogoId).commit();
			
			// Defaults to stage 1; the rate dialog in guessRightHelperMethod shows this value plus
			// one.
			mCurrentStageId = getIntent().getIntExtra("stage", 1);
			
			mSelectedLogo = mLogoDbHelper.queryLogoById(mLogoId);
			ALog.d(TAG, "correct logo name: " + mSelectedLogo.mName + ", id: " + mSelectedLogo.mId);
			
			mLogoGuess = mSelectedLogo.mGuess;
			
			if (mSelectedLogo.mGuess) {
				mIsViewLogo = true;
			}
			
			// An already guessed logo shows its full image (mImageFull), otherwise the quiz image
			// (mImage); the large and small views share one bitmap.
			if (mSelectedLogo.mGuess) {
				Bitmap bm = DrawableUtil.readBitMapForPerformance(this,
				    		DrawableUtil.getResourceIdByResName(this, mSelectedLogo.mImageFull));
			    ((ImageView) findViewById(R.id.imageBrand)).setImageBitmap(bm);
			    ((ImageView) findViewById(R.id.imageBrandSmall)).setImageBitmap(bm);
			} else {
				Bitmap bm = DrawableUtil.readBitMapForPerformance(this,
			    		DrawableUtil.getResourceIdByResName(this, mSelectedLogo.mImage));
			    ((ImageView) findViewById(R.id.imageBrand)).setImageBitmap(bm);
			    ((ImageView) findViewById(R.id.imageBrandSmall)).setImageBitmap(bm);
			}
			// When isAmazonApp reports true, the ask-a-friend image is hidden.
			if (ApplicationMetaInfo.isAmazonApp()) {
				findViewById(R.id.imageAskLogo).setVisibility(View.GONE);
			}
		} catch (NullPointerException ne) {
			// String concatenation writes "null" when mSelectedLogo is null, so the message can
			// still be built before the id check.
			String errorMsg = "error_position_" + ApplicationMetaInfo.AppVersionCode + 
					"__mSelectedLogo_" + mSelectedLogo;
			if (mSelectedLogo != null) {
				errorMsg += "_selectedLogoId_" + mSelectedLogo.mId;
			}
			errorMsg += BuildInfo.getInfo();
			
			NetworkErrorHandler.simpleReportError("LogoQuiz_" + ApplicationMetaInfo.AppVersionCode + "_LogoPreviewActivity_onCreate_nullpointerexception", errorMsg);
			
			// Rethrown after reporting so that the activity still fails instead of running with
			// missing views or data.
			throw ne;
		}
			
			// Runs outside the try, on the whole decor view, once the content view and images are
			// in place.
			LayoutAdjuster.getInstance(this).adjustAll(getWindow().getDecorView());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Refreshed on each resume, because the hint balance can change in the store or in
		// FreeHintActivity.
		displayHintButton();
	
		displayPerGuessed();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	if (ALog.F) ALog.d(TAG, "onActivityResult, resultCode:" + resultCode);
    	// back from the store
    	if (requestCode == LogoListActivity.SHOW_STORE_DIALOG)  {
    			displayHintButton();
    	}
    }
	
	private void getViews() {
		mImgEmotion = (ImageView) findViewById(R.id.image_emotion);
		// Stays hidden until guessRightHelperMethod sets an emotion image.
		mImgEmotion.setVisibility(View.GONE);
		
		mBtnShowHint = (Button) findViewById(R.id.btn_hints_count);
		mBtnGetHint = (Button) findViewById(R.id.btn_get_hint);
		mBtnCheckGuess = (Button) findViewById(R.id.btn_check_guess);
		mBtnResolve = (Button) findViewById(R.id.btnResolve);
		mBtnReadWiki = (Button) findViewById(R.id.btn_read_wiki);
		
		mVgLogoPanel = findViewById(R.id.layout_logo_guess);
		mVgHintPanel = findViewById(R.id.layout_hint);
		mVgInputLogo = findViewById(R.id.layout_input_logo_name);
		
		mAvailableHints = (TextView) findViewById(R.id.text_total_hint);
		
		mTip1 = (TextView) findViewById(R.id.text_hint_1);
		mTip2 = (TextView) findViewById(R.id.text_hint_2);
		mTip3 = (TextView) findViewById(R.id.text_hint_3);
		mTip4 = (TextView) findViewById(R.id.text_hint_4);
	}
	
	private void displayPerGuessed() {
		EditText et = (EditText)findViewById(R.id.editTextLogo);
		if (mLogoGuess) {
			try {
				// mName can hold several names separated by '|', and the first one is shown; the
				// bar is escaped because split takes a regex, so "A|B" gives "A".
				et.setText(mSelectedLogo.mName.split("\\|")[0]);
			} catch (Exception e) {
				et.setText(mSelectedLogo.mName);
			}
			// A guessed logo is locked: the name field cannot take focus and the check and resolve
			// buttons stop responding.
			et.setFocusable(false);
			mBtnCheckGuess.setClickable(false);
			mBtnResolve.setClickable(false);
		} else {
			et.requestFocus();
		}
	}

	private void displayHintButton() {
		// Reads the balance from HintDb on every call rather than caching it.
		mBtnShowHint.setText(String.valueOf(mHintDb.getAvailableHintCount()) + " Hints");
	}
	
	public void showHintPanel(View view) {
		SoundManager.playButtonSound(this);
		mVgLogoPanel.setVisibility(View.GONE);
		mVgHintPanel.setVisibility(View.VISIBLE);
		
		// Slides the panel in from 500 pixels to the right over 500 ms after the logo panel is
		// hidden.
		TranslateAnimation tMove = new TranslateAnimation(500, 0, 0, 0);
		tMove.setDuration(500);
		mVgHintPanel.startAnimation(tMove);
		
		// Tips are loaded once per activity and reused by later calls and by consumeHint.
		if (mHints == null) {
			mHints = mTipDb.getHintsByLogoIdOrderByTipNo(mSelectedLogo.mId);
		}
		
		int availableHint = mHintDb.getAvailableHintCount();
		
		// display the number of available hints
		mAvailableHints.setText(getText(R.string.hints) + String.valueOf(availableHint));
		
		// display tips
		int tipNo = 0;
		int usedCount = 0;
		// Numbers tips from 1; used tips are shown, unused ones are INVISIBLE so that they keep
		// their layout space.
		for (Hint hint : mHints) {
			tipNo++;
			TextView tipTv = mTipMap.get(tipNo);
			tipTv.setText("Tip " + String.valueOf(tipNo) + ": " + hint.mTip);
			
			if (hint.mUsed == Hint.USED_YES) {
				++usedCount;
				tipTv.setVisibility(View.VISIBLE);
			} else {
				tipTv.setVisibility(View.INVISIBLE);
			}
		}
		
		// For example, 2 used out of 4 tips labels the button "(2 / 4)".
		String usedStr = String.valueOf(usedCount) + " / " + String.valueOf(mHints.size());
		mBtnGetHint.setText(getText(R.string.get_hint) + " (" + usedStr + ")");
	}
	
	/**
	 * consume one hint
	 */
	public void consumeHint(View view) {
		int availableHint = mHintDb.getAvailableHintCount();
		// With no hints left, the player is alerted and sent to the store for a result, which
		// onActivityResult uses to refresh the label.
		if (availableHint <= 0) {
			SoundManager.playAlertAnswerSound(this);
			Toast.makeText(this, R.string.no_avaliable_hints_for_you, Toast.LENGTH_SHORT).show();
			
			if (availableHint <= 0) {
				// goto store
				Intent intent = new Intent();
				intent.setClass(this, StoreDialogActivity.class);
				startActivityForResult(intent, LogoListActivity.SHOW_STORE_DIALOG);
			}
			
		} else {
			SoundManager.playButtonSound(this);
			// One pass counts used tips and keeps the first unused index; flags [used, unused,
			// unused] give usedCount 1 and index2BeConsumed 1.
			int index = 0;
			int usedCount = 0;
			int index2BeConsumed = -1;
			boolean getConsumedIndex = false;
			for (Hint hint : mHints) {
				if (hint.mUsed == Hint.USED_YES) {
					++usedCount;
				} else {
					if (!getConsumedIndex) {
						index2BeConsumed = index;
						getConsumedIndex = true;
					}
				}
				++index;
			}
			ALog.d(TAG, "used hint count=" + usedCount);
			// A logo with no tips also takes this branch, since index2BeConsumed stays -1 there.
			if (usedCount == mHints.size()) {
				Toast.makeText(this, R.string.used_up_hint_this_logo, Toast.LENGTH_SHORT).show();
			} else {
				// Marks that tip used in TipDb, reveals view index+1 (tip 2 in the example) and
				// deducts exactly one hint from HintDb.
				Hint hint = mHints.get(index2BeConsumed);
				mTipDb.markHintUsed(hint);
				
				mTipMap.get(index2BeConsumed + 1).setVisibility(View.VISIBLE);
				
				mHintDb.consumeHint(1);
				++usedCount;
			}

			// Labels are rewritten in both branches; when every tip was already used, no hint is
			// deducted and the counts stay the same.
			mAvailableHints.setText(getText(R.string.hints) + String.valueOf(mHintDb.getAvailableHintCount()));
			String usedStr = String.valueOf(usedCount) + " / " + String.valueOf(mHints.size());
			mBtnGetHint.setText(getText(R.string.get_hint) + " (" + usedStr + ")");
			
			displayHintButton();
		}
	}
	
	/**
	 * hide hint panel
	 */
	public void hideHintPanel(View view) {
		SoundManager.playButtonSound(this);
		TranslateAnimation tMove = new TranslateAnimation(0, 500, 0, 0);
		tMove.setDuration(500);
		// Panels are swapped in onAnimationEnd so that the hint panel stays visible while it
		// slides 500 pixels to the right.
		tMove.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mVgHintPanel.setVisibility(View.GONE);
				mVgLogoPanel.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
		});
		mVgHintPanel.startAnimation(tMove);
		displayHintButton();
	}
	
	public void goFreeHint(View view) {
		SoundManager.playButtonSound(this);
		// getIntent returns this activity's own intent, so setClass also changes it; its extras
		// (logo id, stage) travel to FreeHintActivity, and the same object is later passed to
		// setResult.
		Intent intent = this.getIntent();
		intent.setClass(this, FreeHintActivity.class);
		startActivity(intent);
	}
	
	public void goResolve(View view) {
		
		SoundManager.playButtonSound(this);
		
		if (mTipDb == null) {
			mTipDb = new TipDb(this);
		}
		int usedTipCount = mTipDb.getUsedTipCount(mLogoId);
		int tipCount = mTipDb.getTipCount(mLogoId);
		// Cost is the unused tips plus Resolve_Cost_Hint: with 4 tips and 1 used it is 3 plus
		// Resolve_Cost_Hint.
		final int resolveCostHint = tipCount + Constants.Resolve_Cost_Hint - usedTipCount;
		
		// The balance is captured when the dialog opens and is not read again when the player
		// confirms.
		final int availableHint = mHintDb.getAvailableHintCount();
		final Dialog dialog = DialogUtil.showResolveConfirmDialog(this, null, 
				resolveCostHint, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// With enough hints, the cost is deducted, the field gets the full mName
						// (including any '|' alternatives) and the logo is marked solved as a
						// resolve.
						if (availableHint >= resolveCostHint) {
							mHintDb.consumeHint(resolveCostHint);
							((EditText) findViewById(R.id.editTextLogo)).setText(mSelectedLogo.mName);
					    	
							guessRightHelperMethod(0, true);
							
							displayHintButton();
						} else {
							Toast.makeText(getApplicationContext(), R.string.not_enough_hint,
									 Toast.LENGTH_LONG).show();
							
							goFreeHint(null);
						}
					}
				}, null);
		dialog.show();
	}
	
	/**
	 * check the typed logo name against the selected logo
	 */
	public void check(View view) {
		try {
			String inputStr = null;
			// A null field text is treated as an empty guess.
			if (((EditText)findViewById(R.id.editTextLogo)).getText() == null) {
				inputStr = "";
			} else {
				inputStr = ((EditText)findViewById(R.id.editTextLogo)).getText().toString();
			}
			
			// Main and alternate names are joined with '|' for the checker: mName "A" and
			// mAlterName "B" give "A|B".
			String names = mSelectedLogo.mName + (mSelectedLogo.mAlterName == null ? "" : "|" + mSelectedLogo.mAlterName);
			LogoNameChecker.CheckResult result = LogoNameChecker.isValidGuess(this, names, inputStr);
					
			CharSequence resultMsg = result.mCs;
			int emResId = result.mEmotionResId;
			
			// Also set on a wrong answer, so the result code falls back to GUESS_WRONG unless a
			// later guess succeeds.
			mLogoGuess = result.mGuessRight;
			ALog.d(TAG, new StringBuilder().append("input string: ").append(inputStr)
					.append(", id: ").append(mSelectedLogo.mId)
					.append(",guess result: ").append(mLogoGuess).toString());
			
			if (mLogoGuess) {
				guessRightHelperMethod(emResId, false);
			} else {
				// vibrate
				long [] pattern = { 0, 150, 100, 150 };
				// Pattern timings are 0 ms delay, 150 ms on, 100 ms off, 150 ms on; -1 means the
				// pattern does not repeat.
				VibrateUtil.vibrate(getApplicationContext(), pattern, -1);
				SoundManager.playWrongAnswerSound(this);
				shakeView(findViewById(R.id.imageBrand));
				ToastUtil.getToast(this, R.drawable.wrong1, resultMsg.toString(), emResId).show();
				// Each wrong guess costs one point of this logo's score.
				mLogoDbHelper.reduceScore(1, mSelectedLogo);
			}
		} catch (NullPointerException ne) {
			ne.printStackTrace();
			throw ne;
		}
	}
	
	/** When user resolve logo or just guess right, it could call this method for relative tasks.
	 * 
	 * @param emResId
	 * @param isResolve  true if this op is caused by user resolving logo, false if by guessing right.
	 */
	private void guessRightHelperMethod(int emResId, boolean isResolve) {
		// Set first, so that onBackPressed reports GUESS_RIGHT even if a dialog shown below is
		// dismissed.
		mLogoGuess = true;
		SoundManager.playCorrectAnswerSound(this);
		// vibrate
		VibrateUtil.vibrate(getApplicationContext(), 500L);
		
		// A resolve also removes Resolve_Reduce_Score points and always shows the first
		// right-answer emotion, whatever emResId was passed.
		if (isResolve) {
			mLogoDbHelper.reduceScore(Constants.Resolve_Reduce_Score, mSelectedLogo);
			emResId = LogoNameChecker.CheckResult.EM_RIGHT[0];
		}
		mBtnCheckGuess.setClickable(false);
		mBtnResolve.setClickable(false);
		
		// The guess is saved and the guessed count recorded before that count is read below, so
		// the rate check includes this logo.
		mLogoDbHelper.saveGuess(mSelectedLogo.mId, true);
		SettingsUtil.recordGuessedLogoCount(this);
		
		// Only the large view switches to the full image from DrawableCache.
		Drawable dr = DrawableCache.getInstance(this).fetchDrawable(
				      mSelectedLogo.mImageFull, false);
		
		((ImageView)findViewById(R.id.imageBrand)).setImageDrawable(dr);
		
		mImgEmotion.setImageResource(emResId);
    	mImgEmotion.setVisibility(View.VISIBLE);
		
		displayGuessRightView();
		
		// Request rate if condition meet
		int gc = SettingsUtil.getGuessedLogoCount(getApplicationContext());
		// Asks for a rating when the guessed count is a positive multiple of Ask_Rate_Interval and
		// the app is not yet rated.
		if (gc > 0 && gc % Constants.Ask_Rate_Interval == 0) {
			if (!SettingsCommonUtil.isAppRated(this)) {
				SettingsUtil.recordRequestRateIndex(this);
				
				ALog.d(TAG, "meeting condition, show request rate dialog");
				UnlockLevelDialog dialog = new UnlockLevelDialog(this, mCurrentStageId +
						1, 6);
				dialog.setOnlyShowRate();
				dialog.show();
				SettingsCommonUtil.setCurrentActivityPopupAdOrPromoTag(getApplicationContext(), true);
			}
		}
		
		// A positive unlockStage below the maximum stage count grants the unlock-level hint bonus
		// and shows the unlock dialog; it can appear in the same call as the rate dialog.
		int unlockStage = Stage.unlockStage(getApplicationContext());
		if (unlockStage > 0 && unlockStage < SettingsUtil.getMaxStageCount(getApplicationContext())) {
			ALog.d(TAG, "unlock level, show request rate dialog -- " + unlockStage);
			mHintDb.addUnlockHint(Hint.HINT_UNLOCK_LEVEL);
			UnlockLevelDialog dialog = new UnlockLevelDialog(this, unlockStage +
					1, Hint.HINT_UNLOCK_LEVEL);
			
			dialog.show();
			SettingsCommonUtil.setCurrentActivityPopupAdOrPromoTag(getApplicationContext(), true);
		}
	}
	
	private void shakeView(View view) {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        view.startAnimation(shake);
	}
	
	private void displayGuessRightView() {
		TextView tv = (TextView) findViewById(R.id.tv_add_score_hint);
		// The score added is read from LogoDbHelper by mLogoId after the guess has been saved.
		String text = getText(R.string.score).toString() + "+" + 
				String.valueOf(mLogoDbHelper.getScoreByLogoId(mLogoId));
		
		// Returns the number of hints granted for the logo milestone; the text mentions it only
		// when it is above zero.
		int hintCount = mHintDb.addUnlockHintIfMeetCondition(Hint.HINT_UNLOCK_CERTAIN_LOGOS);
		
		if (hintCount > 0) {
			text += "   " + getText(R.string.hints_1) + "+" + hintCount;
		}
		
		tv.setText(text);
		
		View view = findViewById(R.id.correct_result_view);
		view.setVisibility(View.VISIBLE);
		
		// Hides the soft keyboard that was attached to the name field.
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(((TextView)findViewById(R.id.editTextLogo)).getWindowToken(), 0);
	}
	
	/**
	 * return back to main activity
	 */
	public void guessRightBack(View view) {
		Intent intent = getIntent();
		// Always reports GUESS_RIGHT, unlike onBackPressed, which can report GUESS_NONE.
		setResult(GUESS_RIGHT, intent);
		finish();
	}
	
	public void readWiki(View view) {
		if (NetworkUtil.haveInternet(this)) {
			Intent intent = getIntent();
			// The Logo object is added to the launching intent, next to its existing extras, for
			// WikiWebviewActivity.
			intent.putExtra("current_selected_logo", mSelectedLogo); // pass the logo selected to WikiWebviewActivity
			intent.setClass(this, WikiWebviewActivity.class);
			startActivity(intent);
		} else {
			Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
		}

	}
	
	public void askLogo(View view) {
		// Sharing needs the network; without it the player only sees a toast.
		if (!NetworkUtil.haveInternet(this)) {
			Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
			return;
		}
		String appUrl;
		// The shared link depends on whether isAmazonApp reports true.
		if (ApplicationMetaInfo.isAmazonApp()) 
			appUrl = "https://links.example/amazon-app";
		else
			appUrl = "https://links.example/app";

		Intent intent = new Intent(Intent.ACTION_SEND);
		String fileType = "jpg";
		intent.setType("image/" + fileType);
		String subject = "I'm stuck! Can you help to guess the logo?";
		// %1$s and %2$s are positional placeholders, filled in by String.format with the game name
		// and the chosen link.
		String content = "I'm stuck! Can you help to guess the logo?" + " Play %1$s with me--> %2$s";
		content = String.format(content, "Logo Quiz Car", appUrl);
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);

		intent.putExtra(android.content.Intent.EXTRA_TEXT, content);
		Bitmap quizBitmap = 
				DrawableUtil.readBitMap(this, mSelectedLogo.getFcImageFromRes(),Bitmap.Config.ARGB_8888);
		// The logo is drawn onto a white canvas of the same size because JPEG keeps no alpha, so
		// transparent areas become white.
		Bitmap newBitmap = Bitmap.createBitmap(quizBitmap.getWidth(), quizBitmap.getHeight(), quizBitmap.getConfig());
		Canvas canvas = new Canvas(newBitmap);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(quizBitmap, 0, 0, null);
		// The JPEG is saved under a fixed temp name and its Uri is attached as EXTRA_STREAM.
		Uri uri = FileUtil.saveBitmapToLocalFile(this, newBitmap, "quiz_img_temp." + fileType, Bitmap.CompressFormat.JPEG);
		intent.putExtra(Intent.EXTRA_STREAM, uri);

		startActivity(Intent.createChooser(intent, "Ask your friends..."));
	}
	
	public void askViaFacebook(View view) {
		// Below the API level the Facebook helper supports, only an info dialog is shown.
		if (!FacebookCommonUtilImpl.getInstance(this).isApiLevelOk()) {
			Dialog dialog = DialogUtil.showNormalInfoDialog(this, getString(R.string.android_api_low_not_match_facebook), 
					-1, -1);
			dialog.show();
			return;
		}
		
		String askTitle = "What's the car brand? Can you recognize this logo?";
		String askDesc = "Download and play the game with me! It's REALLY FUN!!!";
		
		// Captured for the error toast, because inside the callback this refers to the anonymous
		// FbPostCallback.
		final Activity activity = this;
		// The shared image URL is the server base URL plus mImage plus ".png"; of the callbacks,
		// only an error shows anything to the player.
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
			public void onPostError(FacebookException error) {
				Toast.makeText(activity, activity.getString(R.string.something_wrong_with_fb) + 
						error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
			}
		}, "LogoPreviewActivity facebook share", 
				   askTitle, askDesc, getString(R.string.app_in_store_url_ask_fb), getString(R.string.image_in_server_url) + 
				   mSelectedLogo.mImage + ".png");
	}
	
	public void reportError(View view) {
		// The feedback mail subject carries the logo id and the app version name so that the
		// report names the logo.
		MiscUtil.mailFeedback(this, "feedback@mail.example", "Report logo name error, id--" + 
			    mSelectedLogo.mId + ", v" + ApplicationMetaInfo.AppVersionName, 
			    "Thank you for your feedback. Please input the correct name for logo (id-" + mSelectedLogo.mId + "):");
		Toast.makeText(this, R.string.report_error, Toast.LENGTH_SHORT).show();
	}

	/**
	 * return back to main activity
	 */
	public void cancel(View view) {
		// Goes through onBackPressed so that the same result code logic applies.
		onBackPressed();
	}
	
	@Override
	public void onBackPressed() {
		SoundManager.playButtonSound(this);
		// A guess made in this session gives GUESS_RIGHT, otherwise GUESS_WRONG; a logo opened
		// already guessed always gives GUESS_NONE.
		int result = mLogoGuess ? GUESS_RIGHT : GUESS_WRONG;
		if (mIsViewLogo) {
			result = GUESS_NONE;
		}
		
		Intent intent = getIntent();
		setResult(result, intent);
		
		finish();
	}

	@Override
	protected boolean useFacebook() {
		return true;
	}
	
	

}
