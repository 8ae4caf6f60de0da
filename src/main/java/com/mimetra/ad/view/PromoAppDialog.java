/*
 * Builds and runs a modal dialog that advertises one promoted app, styled as a plain promo, an
 * exit prompt or a "more free coins/hints" prompt. The constructor inflates the layout and fills
 * in the app's name, description and icon. It asks the promo config for the install award and
 * shows or hides the award lines, then restyles and rewires the buttons by dialog type. Taps on
 * any content area or on the download button open the app's store page and hand it to the
 * installation tracker, while close buttons dismiss. show() may bump a promo-way counter and logs
 * a show event; each download tap logs a click event, both chosen by dialog type.
 */
package com.mimetra.ad.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimetra.R;
import com.mimetra.app.BaseApplication;
import com.mimetra.app.config.PromoAppInstallationTracker;
import com.mimetra.app.config.PromoAppLoader;
import com.mimetra.app.config.model.PromoApp;
import com.mimetra.app.config.model.PromoAppConfig;
import com.mimetra.app.config.model.PromoAppConfig.PromoAppAwardType;
import com.mimetra.util.FlurryUtil;
import com.mimetra.util.FlurryUtil.EventType;
import com.mimetra.util.IntentUtil;
import com.mimetra.view.LayoutAdjuster;

public class PromoAppDialog extends Dialog {

	/**
	 * Dialog type codes passed to the constructor; they decide styling, cancelability and which
	 * analytics event is logged. Any other value gets the plain promo styling and logs no events.
	 */
	public static final int Dialog_Type_Promo = 1;
	public static final int Dialog_Type_Exit = 2;
	public static final int Dialog_Type_More_Free_Coins = 3;
	
	
	static final String TAG = "PromoAppDialog";

	
	/**
	 * One of the Dialog_Type_* codes, read in the constructor and again by both logging helpers.
	 */
	int mDialogType;
	BaseApplication mBaseApp;
	Activity mActivity;
	PromoApp mPromoApp;
	/**
	 * When false, show() counts each display against the "popup_1st" promo way; when true, nothing
	 * is counted.
	 */
	private boolean mOnlyTopPriorityHouseApp = true;

	public PromoAppDialog(int dialogType, final Activity activity,final PromoApp promoApp, boolean onlyTopPriorityHouseApp, Runnable closeButtonListener) {
		super(activity, R.style.Dialog);
		// The content view must be set before the findViewById calls below, which would otherwise
		// return null.
		setContentView(R.layout.dialog_promo_app_2016);
		mDialogType = dialogType;
		mActivity = activity;
		mBaseApp = (BaseApplication) activity.getApplication();
		mPromoApp = promoApp;
		mOnlyTopPriorityHouseApp = onlyTopPriorityHouseApp;
		
		// The font is loaded from assets on every construction and applied to each text view and
		// button below.
		Typeface typeface = Typeface.createFromAsset(mActivity.getAssets(),"fonts/Montserrat-Regular.ttf");
		PromoAppConfig promoConfig = mBaseApp.getPromoAppConfig();
		
		final ViewGroup topTitleBar = (ViewGroup)findViewById(R.id.top_title_bar);
		final ImageView promoAppIcon = (ImageView)findViewById(R.id.promo_app_icon);
		final TextView topBarText = (TextView)findViewById(R.id.top_title_bar_text);
		final TextView promoAppName = (TextView)findViewById(R.id.promo_app_name);
		final TextView promoAppWords = (TextView)findViewById(R.id.promo_app_words);
		final TextView downloadWords2 = (TextView)findViewById(R.id.download_words_2);
		final TextView downloadWords1 = (TextView)findViewById(R.id.download_words_1);
		final Button buttonPanel1Download = (Button)findViewById(R.id.button_download);
		final Button buttonPanel1Close = (Button)findViewById(R.id.button_close);
		final Button buttonPanel2Cancel = (Button)findViewById(R.id.button_cancel);
		final Button buttonPanel2Close = (Button)findViewById(R.id.button_exit_2);
		
		
		final ViewGroup buttonPanel2 = (ViewGroup)findViewById(R.id.button_panel_2);
		// The second button panel starts hidden; only the exit type makes it visible.
		buttonPanel2.setVisibility(View.GONE);
		
		topBarText.setTypeface(typeface);
		promoAppName.setTypeface(typeface);
		promoAppWords.setTypeface(typeface);
		downloadWords2.setTypeface(typeface);
		downloadWords1.setTypeface(typeface);
		buttonPanel1Download.setTypeface(typeface);
		buttonPanel1Close.setTypeface(typeface);
		buttonPanel2Cancel.setTypeface(typeface);
		buttonPanel2Close.setTypeface(typeface);
		
		
		promoAppName.setText(mPromoApp.mName);
		promoAppWords.setText(mPromoApp.mPromoDesc);
		promoAppIcon.setImageDrawable(mPromoApp.getAvailableIconDrawable(activity));
		
		// A count of zero means no award for this app; any other value, negative included, counts
		// as having an award.
		int awardCount = promoConfig.getAwardCount(mActivity, mPromoApp);
		boolean hasAward;
		if (awardCount != 0) {
			hasAward = true;
		} else {
			hasAward = false;
		}
		
		showAwardContent(hasAward);
		// With no award, the config's award type is set to No_Award. The More-type title check
		// below then matches neither coins nor hints and keeps the layout's default title.
		if (false == hasAward) {
			promoConfig.mAwardType = PromoAppAwardType.No_Award;
		}
		// Example: with Award_Coins and a count of 50, the second award line shows xx_free_coins
		// formatted with 50. Any award type other than coins uses the hints string.
		if (hasAward) {
			if (promoConfig.mAwardType == PromoAppAwardType.Award_Coins) {
				downloadWords2.setText(String.format(mActivity.getString(R.string.xx_free_coins), awardCount));	
			} else {
				downloadWords2.setText(String.format(mActivity.getString(R.string.xx_free_hints), awardCount));
			}
		} 

		
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismiss();
			}
		});
		setCanceledOnTouchOutside(false);
		// Promo dialogs stay non-cancelable. The exit and more types turn cancel back on below, so
		// only they close on the back key; touch outside never cancels.
		setCancelable(false);
				
		
		
		// Set listeners.
		topTitleBar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickOtherPartInDialog(v);
			}
		});
		
		promoAppName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickOtherPartInDialog(v);
			}
		});
		
		promoAppIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickOtherPartInDialog(v);
			}
		});
		

		downloadWords1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickOtherPartInDialog(v);
			}
		});
		
		promoAppWords.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickOtherPartInDialog(v);
			}
		});
		
	    // Like the title bar, name, icon, description and first award line, the second award panel
	    // acts as a download button.
	    final View downloadWordsArea2 = findViewById(R.id.download_words_2_panel);
	    downloadWordsArea2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickOtherPartInDialog(v);
			}
		});
	    
		
		// Download does not dismiss; the dialog stays open after the store is opened.
		buttonPanel1Download.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickDownloadButton(v);
			}
		});
		
		buttonPanel1Close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickCloseButton(v);
			}
		});
		
		buttonPanel2Cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickCloseButton(v);
			}
		});
		
		// Without a closeButtonListener, the exit button only dismisses, the same as cancel.
		buttonPanel2Close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickCloseButton(v);
			}
		});
		
		// Exit and more types hide the description when award text is shown, allow cancel, switch
		// to the white title bar and blue download button, and show the cancel button.
		if (mDialogType == Dialog_Type_Exit || mDialogType == Dialog_Type_More_Free_Coins) {
			if (hasAward) {
				promoAppWords.setVisibility(View.GONE);
			}
			setCancelable(true);
			topTitleBar.setBackgroundResource(R.drawable.shape_top_roundcorner_white);
			topBarText.setTextColor(mActivity.getResources().getColor(R.color.red_2));
			buttonPanel1Download.setBackgroundResource(R.drawable.btn_rc_blue_1_normal);
			buttonPanel2Cancel.setVisibility(View.VISIBLE);
			
			if (mDialogType == Dialog_Type_Exit) {
				topBarText.setText(R.string.exit_game);
				buttonPanel1Close.setText(R.string.exit);
				buttonPanel1Close.setTextColor(mActivity.getResources().getColor(R.color.white));
				buttonPanel1Close.setBackgroundResource(R.drawable.btn_rc_red_1_normal);
				
				if (null != closeButtonListener) {
					// The callback runs only after dismiss() has been called on this dialog.
					buttonPanel1Close.setOnClickListener(wrapDismissWithClickListener(closeButtonListener));
					buttonPanel2Close.setOnClickListener(wrapDismissWithClickListener(closeButtonListener));
				}
				
				// Exit shows the second panel and hides panel one's close button, so exiting goes
				// through button_exit_2.
				buttonPanel2.setVisibility(View.VISIBLE);
				buttonPanel1Close.setVisibility(View.GONE);
			} else if (mDialogType == Dialog_Type_More_Free_Coins) {
				// An award type other than coins or hints, such as No_Award set above, leaves the
				// title untouched.
				if (promoConfig.mAwardType == PromoAppAwardType.Award_Coins) {
					topBarText.setText(R.string.want_more_free_coins);
				} else if (promoConfig.mAwardType == PromoAppAwardType.Award_Hints) {
					topBarText.setText(R.string.want_more_free_hints);
				}
			}
		}
		
		// Applied last, over the whole decor view, after every content and visibility change has
		// been made.
		LayoutAdjuster.getInstance(activity).adjustAll(getWindow().getDecorView());
	}
	
	@Override
	public void show() {
		if (!mOnlyTopPriorityHouseApp) {
			PromoAppLoader.add1ToSpecificPromoWay("popup_1st");
		}
		super.show();
		
		// Logging runs after super.show(), so the event is recorded only if show() returns
		// normally.
		logShowEvent();
	}
	
	/**
	 * Toggles both award lines together; for the second line the whole panel is hidden, not just
	 * its text.
	 */
	private void showAwardContent(boolean show) {
		final View viewDownloadWords1 = findViewById(R.id.download_words_1);
		final View viewDownloadWords2 = findViewById(R.id.download_words_2_panel);
		
		if (show) {
			viewDownloadWords1.setVisibility(View.VISIBLE);
			viewDownloadWords2.setVisibility(View.VISIBLE);
		} else {
			viewDownloadWords1.setVisibility(View.GONE);
			viewDownloadWords2.setVisibility(View.GONE);
		}
	}
	
	public void onClickDownloadButton(View view) {
		logClickEvent();
		// Opens the store listing by package, then passes the package and name to the installation
		// tracker.
		IntentUtil.go2MarketByPackageName(mActivity, mPromoApp.mPackage);
		PromoAppInstallationTracker.tryToMarkToAward(mActivity, mPromoApp.mPackage, mPromoApp.mName);
	}
	
	/**
	 * Every non-button area reuses the download path, including its click logging.
	 */
	public void onClickOtherPartInDialog(View view) {
		onClickDownloadButton(view);
	}
	
	public void onClickCloseButton(View view) {
		dismiss();
	}
	
	/**
	 * The returned listener dismisses first and then runs the callback. The callback must be
	 * non-null, which the constructor checks before wrapping.
	 */
	private View.OnClickListener wrapDismissWithClickListener(final Runnable listener) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.run();
			}
		};
	}
	
	
	private void logShowEvent() {
		// Maps the dialog type to its show event, tagged with the app's package; an unknown type
		// logs nothing.
		if (this.mDialogType == Dialog_Type_Promo) {
			FlurryUtil.logEventHouseAd(EventType.HsAdPromoDialogShow, mPromoApp.mPackage);
		} else if (this.mDialogType == Dialog_Type_Exit) {
			FlurryUtil.logEventHouseAd(EventType.HsAdExitDialogShow, mPromoApp.mPackage);
		} else if (this.mDialogType == Dialog_Type_More_Free_Coins) {
			FlurryUtil.logEventHouseAd(EventType.HsAdMoreDialogShow, mPromoApp.mPackage);
		}
	}
	
	private void logClickEvent() {
		// Same mapping as logShowEvent, but for click events.
		if (this.mDialogType == Dialog_Type_Promo) {
			FlurryUtil.logEventHouseAd(EventType.HsAdPromoDialogClick, mPromoApp.mPackage);
		} else if (this.mDialogType == Dialog_Type_Exit) {
			FlurryUtil.logEventHouseAd(EventType.HsAdExitDialogClick, mPromoApp.mPackage);
		} else if (this.mDialogType == Dialog_Type_More_Free_Coins) {
			FlurryUtil.logEventHouseAd(EventType.HsAdMoreDialogClick, mPromoApp.mPackage);
		}
	}
}
