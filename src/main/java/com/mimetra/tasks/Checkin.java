/*
 * Runnable that sends a check-in GET to the platform server with app, device, locale and timezone
 * parameters. When the status is 200 it reads the whole body and parses it as JSON. When
 * ad_head_info.result is "1", the latest version code and name are stored in the default
 * SharedPreferences under the keys CheckUpdate reads. Any other result, and any connect or I/O
 * failure, is handed to NetworkErrorHandler when reporting is enabled. The HTTP client is shut
 * down on every path through the finally block.
 */
package com.mimetra.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.network.NetworkErrorHandler;
import com.mimetra.util.ALog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class Checkin implements Runnable {
	
	static final String TAG = "Checkin";
	
	Context mCtx;
	SharedPreferences mPrefs;
	public Checkin(Context ctx) {
		mCtx = ctx;
		mPrefs = PreferenceManager.getDefaultSharedPreferences(mCtx);
	}

	@Override
	public void run() {
		HttpClient client = new DefaultHttpClient();
		StringBuilder builder = new StringBuilder();
		
		String severUri = ApplicationMetaInfo.PlatformSever;
		// Query values are appended as they are, with no URL encoding, and this same string is
		// what gets reported on failure.
		String uri = new StringBuilder(severUri)
		.append("/check_in.php?app_id=")
		.append(ApplicationMetaInfo.AppId)
		.append("&app_version=")
		.append(ApplicationMetaInfo.AppVersionCode)
		.append("&dev_id=")
		.append(ApplicationMetaInfo.AndroidId)
		.append("&country_locale=")
		.append(ApplicationMetaInfo.CountryLocale)
		.append("&country_tel=")
		.append(ApplicationMetaInfo.CountryTel)
		.append("&app_timezone=")
		.append(ApplicationMetaInfo.AppTimezone)
		.append("&app_lang=")
		.append(ApplicationMetaInfo.AppLang).toString();
		
		HttpGet myget = new HttpGet(uri);
		
		try {
			ALog.d(TAG, "check in uri: " + uri);
			HttpResponse response = client.execute(myget);
			int resCode = response.getStatusLine().getStatusCode();
			if (resCode == HttpStatus.SC_OK) {
				// Lines are joined with no separator, which JSON parsing tolerates because
				// newlines only act as whitespace between tokens.
				BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				String line = reader.readLine();
				while (line != null) {
					builder.append(line);
					line = reader.readLine();
				}
				
				String responseContent = builder.toString();
				ALog.d(TAG, "get response content: " + responseContent);
	            JSONObject rootJson = new JSONObject(responseContent);
				
				// getJSONObject and getString throw JSONException when a key is missing. That
				// exception falls to the generic Exception clause, which logs it but does not
				// report it.
				JSONObject headInfo = rootJson.getJSONObject("ad_head_info");
				String result = headInfo.getString("result");
				
				if (result != null && result.equals("1")) { // succeed!
					String latest_app_version = rootJson.getString("latest_app_version");
					String latest_app_version_name = rootJson.getString("latest_app_version_name");
					ALog.d(TAG, "latest_app_version: " + latest_app_version + ", latest_app_version_name: " + latest_app_version_name);
					
					// An empty version string leaves the stored values untouched. A non-numeric
					// one makes parseInt throw, which the generic clause catches, before the name
					// is written.
					if (latest_app_version != null &&  !latest_app_version.equals("")) {
						mPrefs.edit().putInt("lastest_app_version", Integer.parseInt(latest_app_version)).commit();
						mPrefs.edit().putString("lastest_app_version_name", latest_app_version_name).commit();
					}
				} else {
					if (NetworkErrorHandler.REPORT_ENABLE) {
						NetworkErrorHandler.simpleReportError(uri, "result=" + result);
					}
				}
			} else {
				// Non-200 statuses are only logged and are never passed to the error reporter.
				ALog.e(TAG, "Error to connect to ad sever, response code: " + resCode);
			}
		} catch (ConnectException cte) {
			// ConnectException is a subclass of IOException, so it must be caught before the
			// IOException clause to reach this handler. Both clauses log and report in the same
			// way.
			ALog.e(TAG, "error msg: " + cte.getMessage());
			if (NetworkErrorHandler.REPORT_ENABLE) {
				NetworkErrorHandler.simpleReportError(uri, cte.getMessage());
			}
		} catch (IOException ie) {
			ALog.e(TAG, "error msg: " + ie.getMessage());
			if (NetworkErrorHandler.REPORT_ENABLE) {
				NetworkErrorHandler.simpleReportError(uri, ie.getMessage());
			}
		} catch (Exception e) {
			ALog.e(TAG, "error msg: " + e.getMessage());
			e.printStackTrace();
		} finally {
			// Runs after success or any failure, and releases the connection whether or not the
			// body was read.
			client.getConnectionManager().shutdown();
		}
	}
}
