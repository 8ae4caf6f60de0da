/*
 * Builds and launches Android intents for store pages, text sharing and image sharing. Store links
 * try the market URI prefix first and fall back to the web prefix when no activity can handle the
 * market link. Sharing either goes through a system chooser or targets one activity found by class
 * name, with a website fallback. Image sharing loads a bitmap from assets or storage, flattens it
 * onto white when the configured type is PNG, saves it as JPEG through FileUtil and attaches its
 * URI.
 */
package com.mimetra.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import com.mimetra.R;
import com.mimetra.content.AppConfig;
import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.graphics.DrawableUtil;

import java.util.ArrayList;
import java.util.List;

public class IntentUtil {

	static final String TAG = "IntentUtil";

	/**
	 * 依次以各包名限定 intent，收集能处理该 intent 的 ResolveInfo
	 */
	public static ArrayList<ResolveInfo> getResolveInfoByString(
			Context context, Intent intent, String[] packages) {
		// The result keeps the order of packages and skips any package with no matching activity,
		// so it can be shorter than the input.
		ArrayList<ResolveInfo> ris = new ArrayList<ResolveInfo>(
				packages.length);
		PackageManager pm = context.getPackageManager();

		for (String str : packages) {
			// This modifies the caller's intent: after the loop, its package is set to the last
			// entry of packages.
			intent.setPackage(str);

			// Flags of 0 add no match restrictions; resolveActivity returns the best match or
			// null.
			ResolveInfo rInfo = pm.resolveActivity(intent, 0);
			if (rInfo != null) {
				ris.add(rInfo);
			}

		}
		return ris;
	}

	/**
	 * @category 进行简介，标题的分享
	 * @param context
	 * @param subject
	 * @param body
	 */
	public static void createSimpleShareIntent(Context context, String subject,
			String body) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		sendIntent.putExtra(Intent.EXTRA_TEXT, body);
		// The chooser title comes from the share string resource, whereas simpleShareText uses a
		// fixed literal.
		context.startActivity(Intent.createChooser(sendIntent,
				context.getText(R.string.share)));
	}

	/**
	 * @category 打开market
	 * @param context
	 * @param packageName
	 */
	public static void go2MarketByPackageName(Context context, String packageName) {
		// The package name is appended directly to the prefix with no encoding; for example,
		// "com.mimetra.logoquiz" simply follows the market prefix.
		Uri uri = Uri.parse(ApplicationMetaInfo.getMarketLinkPrefix()
				+ packageName);
		Intent it = new Intent(Intent.ACTION_VIEW);
		it.setData(uri);
		try {
			context.startActivity(it);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			ALog.e(TAG, e.getLocalizedMessage());

			// This runs only on ActivityNotFoundException; if the web URI also finds no activity,
			// that second exception propagates out of this method.
			uri = Uri.parse(ApplicationMetaInfo.getWebMarketLinkPrefix()
					+ packageName);
			Intent it2 = new Intent(Intent.ACTION_VIEW);
			it2.setData(uri);
			context.startActivity(it2);

			ALog.i(TAG, "Error when using MarketLinkPrefix, now try to use "
					+ "WebMarketLinkPrefix to open app page in Google Play");
		}

	}

	public static void simpleShareText(Context context, String subject,
			String text) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		shareIntent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(shareIntent, "Share via"));
	}

	public static void tryToShareViaTwitter(Context context, String title,
			String description) {
		try {
			// Any Exception, including the one raised when no matching activity is installed,
			// falls back to viewing the twitter_website_url resource.
			simpleShareViaTwitter(context, title, description);
		} catch (Exception e) {
			ALog.e(TAG, "Error when invoking simpleShareViaTwitter()!");
			e.printStackTrace();
			Intent i = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse(context.getText(R.string.twitter_website_url)
							.toString()));
			context.startActivity(i);
		}
	}

	private static void simpleShareViaTwitter(Context context, String title,
			String description) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
		shareIntent.putExtra(Intent.EXTRA_TEXT, description);
		final PackageManager pm = context.getPackageManager();
		// Lists every activity that can take a plain-text send; the loop picks the first one whose
		// class name equals the checked string.
		List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent,
				0);
		for (final ResolveInfo app : activityList) {
			if ("com.twitter.android.PostActivity".equals(app.activityInfo.name)) {
				final ActivityInfo activity = app.activityInfo;
				final ComponentName name = new ComponentName(
						activity.applicationInfo.packageName, activity.name);
				// An explicit component sends the intent straight to that activity with no
				// chooser, and NEW_TASK allows it to start from a non-activity context.
				shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				shareIntent
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				shareIntent.setComponent(name);
				context.startActivity(shareIntent);
				return;
			}
		}
		// Reaching here means no listed activity matched, which tells tryToShareViaTwitter to use
		// its web fallback.
		throw new RuntimeException("There's no twitter app installed.");
	}

	public static void askFriendInShareIntent(Activity context, String title,
			String msg, String tips, String quizResImagePath,
			boolean resAsAsset) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The MIME type is read from app configuration rather than fixed here.
		intent.setType(AppConfig.getQuizIntentType(context));
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, msg);

		if (ALog.D) {
			ALog.i(TAG, "askFriendInShareIntent, image - " + quizResImagePath);
		}
		
		// With a null path, only the subject and text are shared.
		if (quizResImagePath != null) {
			Bitmap quizBitmap;
			if (resAsAsset) {
				quizBitmap = DrawableUtil.getBitmapFromAsset(context,
						quizResImagePath, Bitmap.Config.ARGB_8888);
			} else {
				quizBitmap = DrawableUtil.readBitMap(context,
						quizResImagePath, Bitmap.Config.ARGB_8888);
			}
			
			Uri imageUri;
			// The check ignores case and surrounding spaces, so a configured " PNG " also takes
			// this branch.
			if (AppConfig.getQuizImageType(context).trim().toLowerCase()
					.equalsIgnoreCase("png")) {
				// JPEG has no alpha, so draw the PNG onto a white background first
				Bitmap bitmapForShare = Bitmap.createBitmap(
						quizBitmap.getWidth(), quizBitmap.getHeight(),
						quizBitmap.getConfig());

				Canvas canvas = new Canvas(bitmapForShare);
				canvas.drawColor(Color.WHITE);
				canvas.drawBitmap(quizBitmap, 0, 0, null);
				// The same temp file name is reused, so each share overwrites the previous image
				// file.
				imageUri = FileUtil.saveBitmapToLocalFile(context, bitmapForShare,
						"quiz_img_temp.jpg", Bitmap.CompressFormat.JPEG);
			} else {
				// Non-PNG bitmaps are compressed to JPEG directly, without the white fill.
				imageUri = FileUtil.saveBitmapToLocalFile(context, quizBitmap,
						"quiz_img_temp.jpg", Bitmap.CompressFormat.JPEG);
			}
					
			
			intent.putExtra(Intent.EXTRA_STREAM, imageUri);
		}

		// tips is used as the chooser title.
		context.startActivity(Intent.createChooser(intent, tips));
	}

}
