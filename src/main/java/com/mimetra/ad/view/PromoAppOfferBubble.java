/*
 * Shows a sliding promo bubble inside an activity's own layout, advertising one house app picked
 * for a promo way, "bubble_1st" or "bubble_2nd". showBubble first checks a process-wide call
 * counter against the display interval, then asks the loader for an app. When an app is found, it
 * fills the bubble's icon and labels, starts an icon download if the local file is missing, and
 * slides the bubble in, counting the display for the promo way. Taps on any child of the bubble
 * container open the store page and register the app with the installation tracker. The close view
 * or a delayed timer slides the bubble back out.
 */
package com.mimetra.ad.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimetra.R;
import com.mimetra.app.BaseApplication;
import com.mimetra.app.config.PromoAppInstallationTracker;
import com.mimetra.app.config.PromoAppLoader;
import com.mimetra.app.config.model.PromoApp;
import com.mimetra.content.GlobalSettings;
import com.mimetra.util.ALog;
import com.mimetra.util.IntentUtil;
import com.mimetra.util.NetworkUtil;
import com.mimetra.util.ThreadUtil;

import java.io.FileNotFoundException;

/**
 * House Ads entry bubble.
 */
public class PromoAppOfferBubble {
	static final String TAG = "PromoAppOfferBubble";
	/**
	 * The default is overwritten by the constructor after validation.
	 */
	private String mPromoWay = "bubble_1st";
	private PromoApp mPapp;
	private Activity mAct;

	/**
	 * 
	 * @param act
	 * @param promoWay
	 *            - "bubble_1st" or "bubble_2nd".
	 */
	public PromoAppOfferBubble(Activity act, String promoWay) {
		this.mAct = act;
		// Only the two bubble ways are accepted; null or any other string throws.
		if (promoWay == null
				|| (!promoWay.equals("bubble_1st") && !promoWay
						.equals("bubble_2nd"))) {
			throw new IllegalArgumentException("Error! " + promoWay
					+ " is wrong for promoWay parameter.");
		}

		this.mPromoWay = promoWay;
	}

	
	
	//////////////////////////////////////////////////////
	private static int Show_Bubble_Count = 0;

	/**
	 * Uses a static counter shared by all instances, which advances only when interval is above 1;
	 * intervals of 0 or 1 always pass without counting. Example with interval 3: calls 1, 3, 6, 9
	 * pass when showInFirstTime is true, and calls 3, 6, 9 when it is false.
	 */
	private static boolean meetInterval(int interval,
			boolean showInFirstTime) {
		boolean meet = true;

		if (interval > 1) {
			PromoAppOfferBubble.Show_Bubble_Count++;
			// The empty branch leaves meet true, letting the very first counted call through.
			if (showInFirstTime && PromoAppOfferBubble.Show_Bubble_Count == 1) {

			} else {
				if (PromoAppOfferBubble.Show_Bubble_Count % interval != 0) {
					meet = false;
				}
			}
		}

		return meet;
	}

	
	
	//////////////////////////////////////////////////////////
	private void setupBubble() {
		// get ui elements
		ImageView icon = (ImageView) mAct.findViewById(R.id.todayOfferAppIcon);

		// set app icon
		icon.setImageDrawable(mPapp.getAvailableIconDrawable(mAct));

		TextView tvAppName = (TextView) mAct.findViewById(R.id.todayOfferLabel2);
		tvAppName.setText(mPapp.mName);
		// set label 1
		TextView tvAward = (TextView) mAct.findViewById(R.id.todayOfferLabel1);
		int awardCoins;
		if (mPapp.isImportantHouseAd()) {
			awardCoins = GlobalSettings.getIntSetting(mAct, "award_download_game_important");
		} else {
			awardCoins = GlobalSettings.getIntSetting(mAct, "award_download_game_normal");			
		}
		String toFormat;
		// With no award, the label reads download_our_new_game and the app name turns blue and
		// bold. Otherwise the label is formatted with the amount and the unit string.
		if (awardCoins == GlobalSettings.AWARD_DOWNLOAD_GAME_NONE) {
			toFormat = mAct.getText(R.string.download_our_new_game).toString();
			tvAward.setText(Html.fromHtml(toFormat));
			
			tvAppName.setTextColor(mAct.getResources().getColor(R.color.blue));
			tvAppName.setTypeface(tvAppName.getTypeface(), Typeface.BOLD);
			
		} else {
			toFormat = mAct.getText(R.string.install_and_earn_xx).toString();
			// Example: an award of 30 fills install_and_earn_xx with 30 and the award unit from
			// settings, rendered as HTML.
			tvAward.setText(Html.fromHtml(String.format(toFormat, awardCoins, GlobalSettings.getAwardTypeUnitString(mAct))));
		}
		
		

		// add click listener. All views in the panel will be set clickable.
		View rootView = mAct.findViewById(R.id.todayOfferContainer);
		// Only direct children get listeners, not the container or deeper views. Each setup
		// replaces any listener set before, since a view holds one click listener.
		ViewGroup container = (ViewGroup) rootView;
		int childCount = container.getChildCount();
		for (int j = 0; j < childCount; j++) {
			container.getChildAt(j).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							openOfferUrl();
						}
					});
		}

		// add click listener for close
		mAct.findViewById(R.id.todaysOfferClose).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						closeBubble();

					}
				});

	}

	private void openOfferUrl() {

		// Opening the store does not close the bubble.
		IntentUtil.go2MarketByPackageName(mAct, mPapp.mPackage);
		PromoAppInstallationTracker.tryToMarkToAward(mAct, mPapp.mPackage, mPapp.mName);
	}

	public void closeBubble() {
		View bubble = mAct.findViewById(R.id.todayOfferContainer);
		// Only a visible bubble is hidden, so a second close, such as the timer firing after the
		// close button, does nothing.
		if (bubble != null && bubble.getVisibility() == View.VISIBLE) {
			bubble.setVisibility(View.GONE);
			bubble.startAnimation(AnimationUtils.loadAnimation(
					mAct.getApplicationContext(), R.anim.slide_down));
		}
	}

	private boolean showBubble() {
		boolean bubbleIsShown = false;

		View bubble = mAct.findViewById(R.id.todayOfferContainer);
		// Skips an already visible bubble, so the promo-way counter is bumped only when the bubble
		// actually appears.
		if (bubble != null && bubble.getVisibility() != View.VISIBLE) {
			bubble.setVisibility(View.VISIBLE);
			bubble.startAnimation(AnimationUtils.loadAnimation(mAct,
					R.anim.slide_up));
			bubbleIsShown = true;
			PromoAppLoader.add1ToSpecificPromoWay(this.mPromoWay);
		}

		return bubbleIsShown;
	}

	/**
	 * Show the bubble and close it after a certain time.
	 * 
	 * @param act
	 * @param timeToCloseBubble
	 *            - in milliseconds. The bubble will be closed in the time.
	 * @param intervalCountToDisplay
	 *            - bubble will be displayed every intervalCountToDisplay times
	 *            called.
	 * @param showInFirstTime
	 *            - whether to show in the first time.
	 */
	public void showBubbleAndCloseItLater(final Activity act,
			long timeToCloseBubble, int intervalCountToDisplay,
			boolean showInFirstTime) {
		boolean bubbleIsShown = showBubble(act, intervalCountToDisplay,
				showInFirstTime);
		// The close timer is posted only when the bubble appeared on this call.
		if (bubbleIsShown) {
			ThreadUtil.uiThreadHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					closeBubble();
				}
			}, timeToCloseBubble);
		}
	}

	/**
	 * 
	 * @param act
	 * @param intervalCountToDisplay
	 *            - bubble will be displayed every intervalCountToDisplay times
	 *            called.
	 * @param showInFirstTime
	 *            - whether to show in the first time.
	 * @return true for bubble has been shown, false for nothing shown.
	 */
	public boolean showBubble(Activity act, int intervalCountToDisplay,
			boolean showInFirstTime) {
		boolean bubbleIsShown = false;

		// The interval counter advances before the app lookup, so a call that finds no app still
		// uses up a turn.
		if (!meetInterval(intervalCountToDisplay, showInFirstTime)) {
			if (ALog.D) {
				ALog.i(TAG,
						"NOT meet interval.  intervalCountToDisplay is "
								+ intervalCountToDisplay
								+ ", Show_Bubble_Count is "
								+ Show_Bubble_Count);
			}
		} else {
			// get promo app - bubble_1st or bubble_2nd
			mPapp = PromoAppLoader.getPlanPromoAppData((BaseApplication) mAct.getApplication(),
					mPromoWay,
					true,
					false,
					PromoApp.CheckInterstitial.Dont_Care);

			// With no app for this way, nothing is set up or shown and false is returned.
			if (mPapp == null) {
				if (ALog.F) {
					ALog.i(TAG,
							"There's no house ad to promo in bubble for promoWay - "
									+ mPromoWay);
				}
			} else {
				// The activity is replaced by the argument only here, after an app is found. The
				// lookup above used the previous activity's application.
				mAct = act;

				setupBubble();
				// When the icon file is missing, an asynchronous download into private app storage
				// starts; setupBubble has already set the icon from getAvailableIconDrawable.
				if (!mPapp.isIconLocalFileReady(mAct)) {
					try {
						NetworkUtil.asyncDownloadFile(mPapp.mIconUrl,
								mAct.openFileOutput(mPapp.mIconLocalName, Context.MODE_PRIVATE));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						ALog.e(TAG, e.getMessage());
					}
				}
				bubbleIsShown = showBubble();
			}
		}

		return bubbleIsShown;
	}
	
}
