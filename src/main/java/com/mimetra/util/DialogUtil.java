/*
 * Builds the app's AlertDialogs for restart, exit, rating, confirm and info prompts from string
 * resources and two inflated layouts, plus a timed spinner. Despite the show prefix, every method
 * except showProgressDialog only creates the dialog and returns it, so the caller must call show()
 * itself. The confirm builders configure either a caller-supplied builder or a new one, while the
 * info dialogs resolve default resource ids and then funnel into a single String-based overload.
 * showProgressDialog is the one method that shows a dialog, and a background thread dismisses it
 * after a delay.
 */
package com.mimetra.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mimetra.R;

public class DialogUtil {
	static final String TAG = "DialogUtil";

	/**
	 * create Restart Game Dialog
	 * 
	 * @param act
	 * @param yesListener
	 * @return
	 */
	public static AlertDialog showRestartGameDialog(final Activity act,
			android.content.DialogInterface.OnClickListener yesListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle(R.string.restart);
		builder.setMessage(R.string.r_u_sure_restart_game);
		builder.setPositiveButton(R.string.yes,yesListener);
		// The negative button only cancels the dialog. Any follow-up work belongs in yesListener,
		// which runs for the positive button.
		builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		return builder.create();
	}

	/**
	 * create Exit Game Dialog
	 * @param act
	 * @param yesListener
	 * @return
	 */
	public static AlertDialog showExitDialog(final Activity act,
			android.content.DialogInterface.OnClickListener yesListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setMessage(R.string.r_u_sure_exit);
		builder.setTitle(R.string.exit);
		builder.setPositiveButton(R.string.yes,yesListener);
		builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		return builder.create();
	}

	public static AlertDialog showExitDialogWithRateButton(final Activity act,
			android.content.DialogInterface.OnClickListener yesListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setMessage(R.string.r_u_sure_exit);
		builder.setTitle(R.string.exit);
		builder.setPositiveButton(R.string.yes,yesListener);
		// The neutral button opens the market page for this app's own package through IntentUtil.
		// As with any AlertDialog button, the dialog is then dismissed.
		builder.setNeutralButton(R.string.rate_app, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				IntentUtil.go2MarketByPackageName(act, act.getPackageName());
			}
		});
		builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		return builder.create();
	}

	/**
	 * create Exit Dialog with Rate Button.
	 * @param act
	 * @param exitListener called by the "no" button
	 * @param ask5StarsRate modify message for different purpose
	 * @return
	 */
	public static AlertDialog showExitDialogWithRatePurpose(final Activity act,
			android.content.DialogInterface.OnClickListener exitListener, boolean ask5StarsRate) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		// With ask5StarsRate set, the dialog has no title and shows only the rating request.
		// Otherwise it keeps the exit title and message.
		if (ask5StarsRate) {
			builder.setMessage(R.string.rate_5_stars);
		} else {
			builder.setMessage(R.string.r_u_sure_exit);
			builder.setTitle(R.string.exit);
		}
		
		// Both yes and the neutral rate button open the market page. Only no runs exitListener, so
		// the caller's exit path is tied to declining to rate.
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				IntentUtil.go2MarketByPackageName(act, act.getPackageName());
			}
		});
		builder.setNeutralButton(R.string.rate_app, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				IntentUtil.go2MarketByPackageName(act, act.getPackageName());
			}
		});
		builder.setNegativeButton(R.string.no, exitListener);
		return builder.create();
	}

	/**
	 * @param context
	 * @param builder :null to create a new builder
	 * @return
	 */
	public static AlertDialog showResolveConfirmDialog(Context context,AlertDialog.Builder builder,
			int consumeHintCount, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener){
		final int contentResId = R.string.ask_resolve_logo_content;
		final int titleResId = R.string.resolve_logo;
		final int noResId = R.string.no;
		final int yesResId = R.string.yes;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view= inflater.inflate(R.layout.normal_dialog_layout, null);
		TextView tv = (TextView)view.findViewById(R.id.normal_dialog_text);
		String text = context.getText(contentResId).toString();
		// The resource text is used as a format pattern, and consumeHintCount fills its first
		// argument. For example, a pattern containing %d with a count of 3 shows 3 in that place.
		text = String.format(text, consumeHintCount);
		tv.setText(text);
		// A passed-in builder is reused. Its view, title and both buttons are overwritten here,
		// but anything else the caller set on it carries into the created dialog.
		if (builder==null){
			builder =
					new AlertDialog.Builder(context);
		}
		builder.setView(view)
					.setTitle(titleResId)
					.setNegativeButton(noResId,noListener)
					.setPositiveButton(yesResId,yesListener);
		AlertDialog dialog = builder.create();
		return dialog;
	}
	/**
	 * @param context
	 * @param builder :null to create a new builder
	 * @param contentResId
	 * @param titleResId
	 * @return
	 */
	public static AlertDialog showNormalConfirmDialog(Context context,AlertDialog.Builder builder,int contentResId,final int titleResId,
			DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener){
		// Resolves both resource ids to text and delegates to the String overload, so the two
		// overloads build identical layouts.
		return showNormalConfirmDialog(context, builder, context.getText(contentResId).toString(), context.getText(titleResId).toString(), yesListener, noListener);
	}
	/**
	 * @param context
	 * @param builder :null to create a new builder
	 * @param content 
	 * @param title 
	 * @return
	 */
	public static AlertDialog showNormalConfirmDialog(Context context,AlertDialog.Builder builder,
			String content, String title, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener){

		final int noResId = R.string.no;
		final int yesResId = R.string.yes;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view= inflater.inflate(R.layout.normal_dialog_layout, null);
		TextView tv = (TextView)view.findViewById(R.id.normal_dialog_text);
		tv.setText(content);
		// The same null-builder rule applies as in showResolveConfirmDialog. The content goes into
		// normal_dialog_layout's text view rather than the builder's message.
		if (builder==null){
			builder =
					new AlertDialog.Builder(context);
		}
		builder.setView(view)
					.setTitle(title)
					.setNegativeButton(noResId,noListener)
					.setPositiveButton(yesResId,yesListener);
		AlertDialog dialog = builder.create();
		return dialog;
	}
	
	public static AlertDialog showNormalInfoDialog(Context context,String content, int titleResId,int closeBtnResId){
		// Passes a null listener, so the close button just dismisses the dialog.
		return showNormalInfoDialog(context, content, titleResId, closeBtnResId, null);
	}
	
	public static AlertDialog showNormalInfoDialog(Context context,int contentResId, int titleResId,int closeBtnResId){
		return showNormalInfoDialog(context, context.getString(contentResId), titleResId, closeBtnResId);
	}
	
	/**
	 * if titleResId or closeBtnResId is -1 then set to default  
	 * @param context
	 * @param content
	 * @param titleResId
	 * @param closeBtnResId
	 * @return
	 */
	public static AlertDialog showNormalInfoDialog(Context context,String content, int titleResId,int closeBtnResId,DialogInterface.OnClickListener listener){

		// -1 is the default marker: a titleResId of -1 becomes R.string.notice and a closeBtnResId
		// of -1 becomes R.string.close. Any other value is looked up as given, and the two strings
		// are resolved before delegating.
		titleResId = (titleResId==-1)?R.string.notice:titleResId;
		closeBtnResId = (closeBtnResId==-1)?R.string.close:closeBtnResId;
		final String title = context.getResources().getString(titleResId);
		final String close = context.getResources().getString(closeBtnResId);
		return showNormalInfoDialog(context, content, title, close, listener);
	}

	public static AlertDialog showNormalInfoDialog(Context context,String content, String title,String close,DialogInterface.OnClickListener listener){
		LayoutInflater inflater = LayoutInflater.from(context);
		View view= inflater.inflate(R.layout.help_dialog_layout, null);
		TextView tv = (TextView)view.findViewById(R.id.help_dialog_content);
		AlertDialog helpDialog;
		AlertDialog.Builder builder ;

		tv.setText(content);
		// Unlike the confirm dialogs, this always builds a fresh builder, with content placed in
		// help_dialog_layout.
		builder = new AlertDialog.Builder(context);
		builder.setView(view)
				.setTitle(title)
				.setNegativeButton(close, listener);
		helpDialog = builder.create();
		return helpDialog;
	}
	
	/**
	 * show progress dialog with some contents
	 */
	public static void showProgressDialog(Context context, CharSequence dialogContent, final long timeToClose){
		final ProgressDialog pd = new ProgressDialog(context);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage(dialogContent);
		pd.setIndeterminate(true);
		// The dialog is not cancelable, so back presses and outside touches leave it up. Only the
		// timer thread below takes it down.
		pd.setCancelable(false);
		pd.show();
		
		// The thread sleeps timeToClose milliseconds and then dismisses the dialog. If it is
		// interrupted, it prints the trace and dismisses early. The method returns right after
		// starting the thread without waiting.
		Thread mThread = new Thread() {
			@Override
			public void run() {
				try {
					Thread.currentThread().sleep(timeToClose);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// dismiss the progressdialog
				pd.dismiss();
			}
		};
		mThread.start();
	}
}
