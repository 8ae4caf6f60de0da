/*
 * Reports a failed client request to a remote error server by sending a GET whose query string
 * carries the app id, device id, platform version, the failed request URI and the message. The
 * public entry point starts a background thread. That thread tries the first server and tries the
 * second only when the first attempt returns false. Every attempt is gated by the static
 * REPORT_ENABLE switch, which starts false, so nothing is sent until some caller sets it to true.
 */
package com.mimetra.network;

import com.mimetra.content.ApplicationMetaInfo;
import com.mimetra.util.ALog;
import com.mimetra.util.StringUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.URLEncoder;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Records error information from client and sends it to server.
 */
public class NetworkErrorHandler {
	
	static final String TAG = "NetworkErrorHandler";
	
	/**
	 * Checked inside each send attempt rather than at entry, so with the switch off the thread
	 * still starts, but both attempts return false without contacting either server.
	 */
	public static boolean REPORT_ENABLE = false;
	
	/**
	 * These static fields copy the ApplicationMetaInfo values once, when this class is
	 * initialized, so later changes to those values are not seen here.
	 */
	static String errorSeverAppUri1 = ApplicationMetaInfo.ErrorReportSeverApp_1;
	static String errorSeverAppUri2 = ApplicationMetaInfo.ErrorReportSeverApp_2;
	static String hostAppId = ApplicationMetaInfo.AppId; // host app id.
	static String devId = ApplicationMetaInfo.AndroidId;
	static String platformVersion = ApplicationMetaInfo.PlatformVersion;
	
	public static void simpleReportError(final String _requestUri, final String errorMsg) {
		try {
				
			// The network call runs off the caller's thread, so the method returns at once and the
			// caller never learns whether a report was sent.
			Thread nonUIThread = new Thread(new Runnable() {
				public void run() {
					boolean flag = simpleReportError(errorSeverAppUri1, _requestUri, errorMsg);
					if (!flag) {
						simpleReportError(errorSeverAppUri2, _requestUri, errorMsg);
					}
				}
			});
			nonUIThread.start();
		} catch (Throwable t) {
			ALog.e(TAG, t.getMessage());
			t.printStackTrace();
		}
	}
	
	/**
	 * Returns true only when execute completes without throwing. The HTTP status is not inspected,
	 * so an error response from the server still counts as delivered and prevents the fallback to
	 * the second server.
	 */
	private static boolean simpleReportError(String errorSeverAppUri, String _requestUri, String errorMsg) {
		boolean flag = false;
		if (REPORT_ENABLE == false) {
			ALog.d(TAG, "Report error has been disabled.");
			return flag;
		}
		
		try {
			// Spaces are replaced with "_" before the message is put into the query string; the request
			// uri and the message are URL-encoded there.
			String s = StringUtil.replaceSpaceInString(errorMsg, "_");
			
			// For example, the message "time out" becomes "time_out" before encoding, and
			// String.valueOf turns a null request URI into the text "null" before it reaches
			// encode.
			String reportErrorUri = new StringBuilder(errorSeverAppUri).append("?app_id=")
					.append(hostAppId).append("&dev_id=").append(devId)
					.append("&adpf_id=").append(platformVersion).append("&error_request_uri=")
					.append(URLEncoder.encode(String.valueOf(_requestUri), "UTF-8")).append("&error_msg=").append(URLEncoder.encode(s, "UTF-8")).toString();
			
			HttpClient client = new DefaultHttpClient();
			HttpGet reportError = new HttpGet(reportErrorUri);
			ALog.d(TAG, "simpleReportError() report error uri: " + _requestUri);
			client.execute(reportError);
			// The answer is not read: shutting the client down releases its connection.
			client.getConnectionManager().shutdown();
			
			flag = true;
		} catch (ConnectException ce) {
			ce.printStackTrace();
			ALog.e(TAG, ce.getMessage());
		} catch (IOException ie) {
			ie.printStackTrace();
			ALog.e(TAG, ie.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			ALog.e(TAG, e.getMessage());
		} catch (Throwable t) {
		}
		
		// flag stays false after any exception, including errors caught silently by the last
		// clause, and that sends the runnable on to the second server.
		return flag;
	}

}
