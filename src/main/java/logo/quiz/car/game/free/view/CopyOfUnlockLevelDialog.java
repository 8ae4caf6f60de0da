/*
 * Shows a dialog that announces an unlocked stage and asks the player to rate the app. The
 * constructor puts the stage id into the title and content strings and wires the buttons. Rate
 * opens this package's store page, records the app as rated and dismisses the dialog. Cancel and
 * Close both cancel it. hideRateRequestView and setOnlyShowRate look up their views again on each
 * call, so they can switch parts of the layout off after construction.
 */
package logo.quiz.car.game.free.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mimetra.util.IntentUtil;
import com.mimetra.util.SettingsCommonUtil;

import logo.quiz.car.game.free.R;

public class CopyOfUnlockLevelDialog extends Dialog {
	Button mBtnCancel;
	Button mBtnClose;
	Button mBtnRate;
	TextView mTvTitle;
	TextView mTvContent;

    Activity host;
	/**
	 * unlockStageId is formatted into both the title and content resource strings, so both strings
	 * need a placeholder that accepts an int.
	 */
	public CopyOfUnlockLevelDialog(final Activity activity, int unlockStageId) {
		super(activity, R.style.Dialog);
        this.host = activity;
		setContentView(R.layout.dialog_unlock_level);
		mBtnRate = (Button)findViewById(R.id.btnRate);
		mBtnCancel = (Button)findViewById(R.id.btnCancel);
		mBtnClose = (Button)findViewById(R.id.btnClose);
		mTvTitle = (TextView)findViewById(R.id.unlock_level_title);
		mTvContent = (TextView)findViewById(R.id.unlock_level_content);
		String toFormat = host.getText(R.string.unlock_level_title).toString();
		mTvTitle.setText(String.format(toFormat, unlockStageId));
		toFormat = host.getText(R.string.unlock_level_content).toString();
		mTvContent.setText(String.format(toFormat, unlockStageId));

        mBtnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.go2MarketByPackageName(host, host.getPackageName());
                // The app is marked as rated as soon as the store page is launched; nothing checks
                // that a rating was actually left.
                SettingsCommonUtil.setAppRated(host, true);
                dismiss();
            }
        });
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CopyOfUnlockLevelDialog.this.cancel();
			}
		});

        mBtnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancel();
            }
        });

		// Every cancel path, from the Cancel button, the Close button or back, ends here.
		setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dismiss();

			}
		});

	}

    /**
     * Removes the rate prompt text and its button container and shows Close, so the player still
     * has a button to leave the dialog.
     */
    public void hideRateRequestView(){
        TextView tv = (TextView) findViewById(R.id.tv_rate_when_unlock_level);
        tv.setVisibility(View.GONE);

        View view = findViewById(R.id.view_btn_to_rate);
        view.setVisibility(View.GONE);

        Button btn = (Button) findViewById(R.id.btnClose);
        btn.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the title and content so only the rating part of the layout stays visible.
     */
    public void setOnlyShowRate(){
        View view = findViewById(R.id.unlock_level_title);
        view.setVisibility(View.GONE);

        view = findViewById(R.id.unlock_level_content);
        view.setVisibility(View.GONE);
    }
}
