/*
 * Shows a dialog announcing an unlocked stage, with the stage number in the title and the hint
 * count in HTML-formatted content, plus a prompt to rate the app. The rate button opens the app's
 * market listing, stores a rated flag and dismisses. Close and cancel both cancel the dialog, and
 * the cancel listener then dismisses it. When the stored flag is already set at construction, the
 * rate prompt is hidden and the close button shown.
 */
package com.mimetra.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mimetra.R;
import com.mimetra.util.ALog;
import com.mimetra.util.IntentUtil;
import com.mimetra.util.SettingsCommonUtil;

public class UnlockLevelDialog extends Dialog {

	final static String TAG = "UnlockLevelDialog";

	Activity host;
	Button mBtnRate;
	Button mBtnCancel;
	Button mBtnClose;
	TextView mTvTitle;
	TextView mTvContent;

	public UnlockLevelDialog(Activity context, int unlockStageId, int hintNumber) {
		super(context, R.style.Dialog);
		host = context;
		this.setContentView(R.layout.dialog_unlock_level);

		mBtnRate = (Button) findViewById(R.id.btnRate);
		mBtnCancel = (Button) findViewById(R.id.btnCancel);
		mBtnClose = (Button) findViewById(R.id.btn_close);
		mTvTitle = (TextView) findViewById(R.id.unlock_level_title);
		mTvContent = (TextView) findViewById(R.id.unlock_level_content);

		// set dialog title and content
		String tmp = host.getText(R.string.unlock_level_title).toString();
		// The title resource is a format string, so unlockStageId fills its placeholder, e.g.
		// stage 5 gives the title for stage 5.
		mTvTitle.setText(String.format(tmp, unlockStageId));
		tmp = host.getText(R.string.unlock_level_content_1).toString();
		// The hint count is substituted before Html.fromHtml, so the content resource may carry
		// markup around the number.
		mTvContent.setText(Html.fromHtml(String.format(tmp, hintNumber)));

		mBtnRate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2MarketByPackageName(host, host.getPackageName());
				if (ALog.D) {
					ALog.d(TAG, "Rate - Rate successfully, record it in settings.");
				}
				// The flag is stored right after the market call, with no check that the listing
				// opened, so later dialogs skip the prompt.
				SettingsCommonUtil.setAppRated(host, true);
				UnlockLevelDialog.this.dismiss();
			}
		});

		mBtnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel goes through the cancel listener below, which dismisses.
				UnlockLevelDialog.this.cancel();
			}
		});

		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UnlockLevelDialog.this.cancel();
			}
		});

		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				UnlockLevelDialog.this.dismiss();
			}
		});

		// hide rate buttons and requests if already rated
		if (SettingsCommonUtil.isAppRated(host)) {
			hideRateRequestView();
		}
	}

	/**
	 * Hide rate buttons and text shown.
	 */
	public void hideRateRequestView() {
		// hide rate buttons
		TextView tv = (TextView) findViewById(R.id.tv_rate_when_unlock_level);
		tv.setVisibility(View.GONE);
		View view = findViewById(R.id.view_btn_to_rate);
		view.setVisibility(View.GONE);
		// Close is made visible because it is the way out once the rate area is gone.
		Button b = (Button) findViewById(R.id.btn_close);
		b.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides title and content so only the rate request remains; call after construction.
	 */
	public void setOnlyShowRate() {
		View view = findViewById(R.id.unlock_level_title);
		view.setVisibility(View.GONE);
		view = findViewById(R.id.unlock_level_content);
		view.setVisibility(View.GONE);
	}
}
