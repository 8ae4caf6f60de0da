/*
 * Static helpers called from activities. They cover a launch counter that sometimes asks for a
 * store rating, a mail chooser for feedback, and string and int reads and writes on a preferences
 * file named after the package. They also cover package lookups, a signing-key hash,
 * privacy-policy and exit-dialog flows, and a background lookup of the advertising ID that is only
 * logged. The rating flow keeps its counter and rated flag in the SharedPreferences the caller
 * passes in, so the same preferences must be passed on every launch for the count to build up.
 */
package com.mimetra.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.mimetra.R;
import com.mimetra.ad.AdConfig;
import com.mimetra.ad.view.PromoAppDialog;
import com.mimetra.app.BaseApplication;
import com.mimetra.app.config.PromoAppLoader;
import com.mimetra.app.config.model.PromoApp;
import com.mimetra.content.AppConfig;
import com.mimetra.content.ApplicationMetaInfo;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class MiscUtil {

	final static String TAG = "MiscUtil";
	
	static ArrayList<ResolveInfo> shareRi = null;
	
	/**
	 * Returns ENCODE_1 only when index is 1 (index + 1 == 2); for 0, 2 or a negative index it
	 * returns the fixed fallback string.
	 */
	public static String getEncode1(int index) {
		if (index + 1 == 2) {//only index 1 gets the code
			return ENCODE_1;
		} else {
			return "nocode";//other index
		}
	}
	
	public static final String ENCODE_1 = "passcode^";
	
	/**
	 * Copies the intent and pins the copy to the activity named by the ResolveInfo, so the system
	 * does not show its chooser; the caller's own intent keeps no component.
	 */
	private static void startResolvedActivity(Activity avt, Intent intent, ResolveInfo ri) {
		Intent realIntent = new Intent(intent);
		ActivityInfo ai = ri.activityInfo;
		realIntent.setComponent(new ComponentName(ai.applicationInfo.packageName, ai.name));
		avt.startActivity(realIntent);
	}
	
	/**
	 * Keys in the caller's preferences: once the rated flag is true, counting stops for good, and
	 * the counter records how many times handleRequestRate has run.
	 */
	final static String APP_RATED = "app_rated";
	final static String TIMES_OPEN_APP = "times_open_app";
	
	/**
	 * Fallback threshold used when the caller passes zero or a negative value.
	 */
	final static int ALERT_COUNT_OPEN_APP = 5;
	
	/**
	 * Meant to run once per app launch: each call while not rated adds one to the stored count,
	 * and the dialog shows when the count is a multiple of the threshold.
	 */
	public static void handleRequestRate(int threshold2Rate, final SharedPreferences prefs, final Activity atvt, 
										 final String packageName, final String debugTag, View rateView, int dialogTitleId, 
										 int rateLaterId, int rateNowId) {
		if (threshold2Rate <= 0) {
			threshold2Rate = ALERT_COUNT_OPEN_APP;
		}
		
		boolean alreadyRated = prefs.getBoolean(APP_RATED, false);
		if (!alreadyRated) {
			int timesOpenApp = prefs.getInt(TIMES_OPEN_APP, 0);
			
			timesOpenApp++;
			
			// The increment is saved before the dialog check, so a launch is counted even when no
			// dialog is shown.
			prefs.edit().putInt(TIMES_OPEN_APP, timesOpenApp).apply();
			
			if (ALog.D) ALog.d(debugTag, "times_open_app count: " + timesOpenApp);
			
			// With threshold 5, counts 5, 10, 15 and so on show the dialog and counts 1 to 4 or 6
			// to 9 do not; choosing later leaves the rated flag false, so the prompt comes back
			// every threshold launches.
			if (timesOpenApp >= threshold2Rate && timesOpenApp % threshold2Rate == 0) {
				if (ALog.D) ALog.d(debugTag, "Popup rate dialog... ");
				
	            AlertDialog.Builder builder = new AlertDialog.Builder(atvt)
	            							.setView(rateView)
	            							.setTitle(dialogTitleId)
	            							.setNegativeButton(rateLaterId, null)
	            							.setPositiveButton(rateNowId, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//Go to app's page on Google Play
							Uri uri = Uri.parse("market://details?id=" + packageName);
							// Opens the store listing through the market scheme; if no app handles
							// it, startActivity throws and the rated flag below is not written.
							Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW);
							myAppLinkToMarket.setData(uri);
							atvt.startActivity(myAppLinkToMarket);
							
							prefs.edit().putBoolean(APP_RATED, true).apply();
						}
	            							});
	            
				AlertDialog rateDialog = builder.create();
				
				rateDialog.show();
			}
		}
	}
	
	/**
	 * Builds a send intent with one recipient and an optional body and wraps it in a chooser; when
	 * no app can take it, a short toast is shown instead of letting the exception escape.
	 */
	public static void mailFeedback(Activity a, String addr, String subj, String txt) {
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {addr});
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subj);
		if (txt != null)emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, txt);
		emailIntent.setType("plain/text");
		try {
			a.startActivity(Intent.createChooser(emailIntent, a.getString(R.string.send_mail)));
		} catch (ActivityNotFoundException ane) {
			Toast.makeText(a, a.getString(R.string.no_email_client), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Writes go to a preferences file named after the package, the same file both read methods
	 * below use, and apply() saves in the background.
	 */
	public static void writeToPref(Context context, String key, String value) {
		final SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		
		sp.edit().putString(key, value).apply();
	}
	
	public static String readStringFromPref(Context context, String key, String defValue) {
		final SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		
		return sp.getString(key, defValue);
	}
	
	public static int readIntFromPref(Context context, String key, int defValue) {
		final SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		
		int ret = sp.getInt(key, defValue);
		
		return ret;
	}
	
	/**
	 * Checks whether any app (which package name is 'pckName') is installed or not. 
	 * @param context
	 * @param pckName : a package name of app.
	 * @return true - the app (pckName) is installed, false - the app is not.
	 */
	public static boolean isAppInstalled(Context context, String pckName) {
		boolean exist = false;
		
		// A null or empty name returns false without asking the package manager.
		if(pckName != null && !pckName.equalsIgnoreCase("")) {
			PackageManager packageManager = context.getPackageManager();
			
			try {
				// Only whether NameNotFoundException is thrown matters; the returned info is
				// discarded.
				packageManager.getPackageInfo(pckName, PackageManager.GET_META_DATA);
				
		        exist = true;
		    } catch (PackageManager.NameNotFoundException e) { }
		}
		
	    return exist;
	}
	
	/**
	 * The analytics event is logged after startActivity, so it is recorded only when launching the
	 * view intent did not throw.
	 */
	public static void gotoPrivacyPolicy(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW, 
				Uri.parse(AppConfig.getPrivacyPolicyUrl(activity)));
		activity.startActivity(intent);
		
		FlurryUtil.logSimpleEvent(FlurryUtil.EventType.VisitPrivacyPolicy);
	}
	
	/**
	 * Returns the Base64 of the SHA-1 digest of the first signing certificate, or null if the
	 * lookup or digest throws or no signature is listed; flag 0 is Base64.DEFAULT, so the text
	 * ends with a line break.
	 */
	public static String getHashKey(Context pContext) {
		try {
			PackageInfo info = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), 
										PackageManager.GET_SIGNATURES);
			
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				
				md.update(signature.toByteArray());
				
				return new String(Base64.encode(md.digest(), 0));
			}
		} catch (NoSuchAlgorithmException pE) {
			ALog.e(TAG, "printHashKey()", pE);
		} catch (Exception pE) {
			ALog.e(TAG, "printHashKey()", pE);
		}
		return null;
	}
	
	/**
	 * Picks one of three exit dialogs: a plain one when ApplicationMetaInfo.IsWhiteApp is set, a
	 * promo dialog when the loader returns an app for the popup_1st slot, and otherwise an exit
	 * dialog with a rate button; the runnable is handed to whichever one is shown.
	 */
	public static void showExitDialogOrPromoExitDialog(final Activity activity, final Runnable exitClickListener) {
	    if (ApplicationMetaInfo.IsWhiteApp) {
	    	DialogUtil.showExitDialog(activity, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					exitClickListener.run();
				}})
	    	.show();
	    } else {
			// The cast fails with ClassCastException unless the application object is a
			// BaseApplication; the fourth argument is the negation of
			// AdConfig.isShowInterstitialHouseAdIfShowedTooMuch.
			PromoApp promoApp = PromoAppLoader.getPlanPromoAppData((BaseApplication) activity.getApplication(), 
					"popup_1st", true, !AdConfig.isShowInterstitialHouseAdIfShowedTooMuch(activity), PromoApp.CheckInterstitial.Dont_Care);
			
			if (null != promoApp) {
				final PromoAppDialog pad = new PromoAppDialog(PromoAppDialog.Dialog_Type_Exit, activity, promoApp, false, exitClickListener);
				// The animation is set on the window before show() so that it applies when the
				// dialog enters.
				pad.getWindow().getAttributes().windowAnimations = R.style.LeftInDialogAnimation;
				
				//show promo app exit dialog on UI thread
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pad.show();
					}});
			} else {
				DialogUtil.showExitDialogWithRateButton(activity, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						exitClickListener.run();
					}})
				.show();
			}	
		}
	}
	
	/**
	 * Fetches the advertising ID on an AsyncTask worker, because the lookup blocks, and logs it
	 * under the given tag on the main thread; nothing is returned to the caller.
	 */
	public static void printAAID(final Context context, final String tag){
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void...params) {
				AdvertisingIdClient.Info idInfo = null;

				try {
					idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);

				} catch (GooglePlayServicesNotAvailableException e) {
					ALog.i("AdvertisingIdClient", e.getMessage());
					e.printStackTrace();
				} catch (GooglePlayServicesRepairableException e) {
					ALog.i("AdvertisingIdClient", e.getMessage());
					e.printStackTrace();
				} catch (IOException e) {
					ALog.i("AdvertisingIdClient", e.getMessage());
					e.printStackTrace();
				}

				// If a caught exception left idInfo null, getId throws a NullPointerException that
				// is caught here, so the log shows [null].
				String advertId = null;
				try {
					advertId = idInfo.getId();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}

				return advertId;
			}
			
			@Override
			protected void onPostExecute(String advertId) {

				ALog.i(tag, "print AAID - [" + advertId + "]");
				
			}
		};
		
		task.execute();
	}
}
