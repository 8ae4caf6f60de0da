/*
 * Promo dialog that takes its layout from global settings, fills in coin-award text and offers
 * download and cancel buttons. Popup type 1 uses a fixed layout; any other type uses a layout id
 * stored in settings. Every layout except dialog_promo_app turns on the award title and content
 * text. The award amount depends on whether the app is an important house ad, and when it equals
 * the no-award constant, setNoHintAward puts the app name in the title and hides the content rows.
 * Download opens the store, registers the app with the installation tracker and dismisses; cancel
 * goes through the cancel listener.
 */
package com.mimetra.ad.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimetra.R;
import com.mimetra.app.config.PromoAppInstallationTracker;
import com.mimetra.app.config.PromoAppLoader;
import com.mimetra.app.config.model.PromoApp;
import com.mimetra.content.GlobalSettings;
import com.mimetra.util.ALog;
import com.mimetra.util.IntentUtil;
import com.mimetra.view.LayoutAdjuster;

public class PromoAppDialogOld extends Dialog {
	static final String TAG = "PromoAppDialog";

	public static final int AWARD_TYPE_HINT = 1;
	public static final int AWARD_TYPE_NOTHING = 2;	
	
	PromoApp mPromoApp;


	/**
	 * When false, show() adds one to the "popup_1st" promo-way tally.
	 */
	private boolean mOnlyTopPriorityHouseApp = true;

	public PromoAppDialogOld(final Activity activity,final PromoApp promoApp, boolean onlyTopPriorityHouseApp) {
		super(activity, R.style.Dialog);
		mPromoApp = promoApp;
		mOnlyTopPriorityHouseApp = onlyTopPriorityHouseApp;
		boolean normalCoinsAward = false;
		
		// Get the pop-up dialog type from config.
		int popType = GlobalSettings.getIntSetting(activity, "tag_download_game_popup_dialog_type");

		if (popType == GlobalSettings.DOWNLOAD_GAME_POPUP_DIALOG_TYPE_1) {
			setContentView(R.layout.dialog_promo_app_wtw);
			normalCoinsAward = true;
			ALog.i(TAG, "PromoAppDialog, popType is GlobalSettings.DOWNLOAD_GAME_POPUP_DIALOG_TYPE_1");
		} else {
			if (GlobalSettings.getIntSetting(activity, "download_game_popup_dialog_layout_res_id") == R.layout.dialog_promo_app) {
				setContentView(R.layout.dialog_promo_app);
				ALog.i(TAG, "PromoAppDialog, popType is NOT GlobalSettings.DOWNLOAD_GAME_POPUP_DIALOG_TYPE_1, using R.layout.dialog_promo_app");
			} else {
				normalCoinsAward = true;
				// The configured id must name a layout resource that contains every view id looked
				// up below.
				setContentView(GlobalSettings.getIntSetting(activity, "download_game_popup_dialog_layout_res_id"));
				ALog.i(TAG, "PromoAppDialog, popType is NOT GlobalSettings.DOWNLOAD_GAME_POPUP_DIALOG_TYPE_1, using configured layout");
			}
		}
		
		// Views are looked up after setContentView, so whichever layout was chosen must provide
		// these ids.
		mBtnDownload = (Button)findViewById(R.id.btnDownloadPromoApp);
		mBtnCancel = (Button)findViewById(R.id.btnCancel);
		mTvTitle = (TextView)findViewById(R.id.promo_popup_title);
		mTvSubTitle = (TextView)findViewById(R.id.promo_popup_sub_title);
		mTvContent = (TextView)findViewById(R.id.promo_popup_content);
		mPromoAppIcon = (ImageView)findViewById(R.id.promo_app_icon);
		
		int awardCoins;
		// Important house ads read a separate award setting from normal ones.
		if (mPromoApp.isImportantHouseAd()) {
			awardCoins = GlobalSettings.getIntSetting(activity, "award_download_game_important");
		} else {
			awardCoins = GlobalSettings.getIntSetting(activity, "award_download_game_normal");			
		}
		String toFormat;
		// Example: with an award layout and an award of 20, the content becomes
		// promo_app_content_5 formatted with 20 and rendered as HTML. The title switches to
		// promo_app_title_2 unless setNoHintAward later replaces it.
		if (normalCoinsAward) {
			toFormat = activity.getText(R.string.promo_app_title_2).toString();
			mTvTitle.setText(Html.fromHtml(toFormat));
			
			if (awardCoins != GlobalSettings.AWARD_DOWNLOAD_GAME_NONE) {
				toFormat = activity.getText(R.string.promo_app_content_5).toString();
				mTvContent.setText(Html.fromHtml(String.format(toFormat, awardCoins)));
			}
		}
		
		// Applies whatever layout was chosen, overriding any title set just above.
		if (awardCoins == GlobalSettings.AWARD_DOWNLOAD_GAME_NONE) {
			setNoHintAward();
		}
		

		// The subtitle is "name - description", or just the name when the description is null.
		if (promoApp.mPromoDesc != null) {
			mTvSubTitle.setText(promoApp.mName + " - " + promoApp.mPromoDesc);
		} else {
			mTvSubTitle.setText(promoApp.mName);
		}

		
		mPromoAppIcon.setImageDrawable(promoApp.getAvailableIconDrawable(activity));

		mBtnDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2MarketByPackageName(activity, mPromoApp.mPackage);
				PromoAppInstallationTracker.tryToMarkToAward(activity, mPromoApp.mPackage, mPromoApp.mName);
				// Download closes the dialog after handing off to the store and the tracker.
				dismiss();
			}
		});

		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancel() fires the cancel listener below, which dismisses.
				cancel();
			}
		});

		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismiss();
			}
		});
		// Touch outside is ignored, but cancelable stays at the Dialog default of true, so the
		// back key still cancels.
		setCanceledOnTouchOutside(false);
		LayoutAdjuster.getInstance(activity).adjustAll(getWindow().getDecorView());
	}
	
	/**
	 * View fields set in the constructor and looked up again in setNoHintAward.
	 */
	Button mBtnDownload;
	Button mBtnCancel;
	TextView mTvTitle;
	TextView mTvSubTitle;
	TextView mTvContent;
	ImageView mPromoAppIcon;

	@Override
	public void show() {
		if (!mOnlyTopPriorityHouseApp) {
			PromoAppLoader.add1ToSpecificPromoWay("popup_1st");
		}
		super.show();
	}	

	public void setNoHintAward() {
		mTvTitle = (TextView)findViewById(R.id.promo_popup_title);
		mTvSubTitle = (TextView)findViewById(R.id.promo_popup_sub_title);
		mTvContent = (TextView)findViewById(R.id.promo_popup_content);
		// The title becomes the app name. Both content rows are hidden, so promo_popup_content_1
		// must exist in the active layout.
		mTvTitle.setText(mPromoApp.mName);

		findViewById(R.id.promo_popup_content_1).setVisibility(View.GONE);
		mTvContent.setVisibility(View.GONE);
	}
}
