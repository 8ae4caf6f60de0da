/*
 * Network helpers: a connectivity check, and a blocking HTTP GET that copies a response body into
 * a file stream supplied by the caller. A variant runs the same download on a new thread.
 * downloadFile closes the stream in every case, so callers must not write to it afterwards.
 */
package com.mimetra.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class NetworkUtil {
	final static String TAG = "NetworkUtil";
	
	/**
	 * Returns true only for an active, connected network; a SecurityException, such as when the
	 * network-state permission is missing, is logged and yields false.
	 */
	public static boolean haveInternet(Context ctx)
	{
		boolean result = false;

		try {
			NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (info == null || !info.isConnected()) {
				result = false;
			} else {
				result = true;
			}
		} catch (SecurityException se) {
			se.printStackTrace();
		}
		

		return result;
	}
	
	/**
	 * Errors are logged with elapsed time and never rethrown; a failed download (an error status
	 * included) leaves the file empty, which callers treat as not downloaded.
	 */
	public static void downloadFile(String downloadUrl, FileOutputStream fileOuput) {		
		InputStream inputStream = null;
		boolean done = false;
		
		long begin = System.currentTimeMillis();
		try {
			URL url = new URL(downloadUrl);
			// toURI() is what can throw URISyntaxException, while the URL constructor above covers
			// MalformedURLException.
			HttpGet httpRequest = new HttpGet(url.toURI());           
			HttpClient httpClient = new DefaultHttpClient();           
			HttpResponse response = httpClient.execute(httpRequest);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				throw new IOException("HTTP status " + response.getStatusLine());
			}
			
			HttpEntity entity = response.getEntity();   
			// BufferedHttpEntity reads the whole body into memory before the copy starts, so a
			// large file costs its full size in heap.
			BufferedHttpEntity bufferedEntity = new BufferedHttpEntity(entity);   
			inputStream = bufferedEntity.getContent();  
			 
			byte[] buffer = new byte[1024];
			int bufferLength = 0;
			int downloaded = 0;
				
			// The loop copies 1 KB at a time and stops when read returns -1 at the end of the
			// stream.
			while ( (bufferLength = inputStream.read(buffer)) > 0 ) {
				fileOuput.write(buffer, 0, bufferLength);
				downloaded += bufferLength;
			}
			done = true;
		} catch (ConnectException e) {
			long passTime = System.currentTimeMillis() - begin;
			ALog.e(TAG, "downloadFile(), catch ConnectException, " + e.getLocalizedMessage() + ", " + passTime + " time passed.");
			e.printStackTrace();
		} catch (MalformedURLException e) {
			long passTime = System.currentTimeMillis() - begin;
			ALog.e(TAG, "downloadFile(), catch MalformedURLException, " + e.getLocalizedMessage() + ", " + passTime + " time passed.");
			e.printStackTrace();
		} catch (IOException e) {
			long passTime = System.currentTimeMillis() - begin;
			ALog.e(TAG, "downloadFile(), catch IOException, " + e.getLocalizedMessage() + ", " + passTime + " time passed.");
			e.printStackTrace();
		} catch (URISyntaxException e) {
			long passTime = System.currentTimeMillis() - begin;
			ALog.e(TAG, "downloadFile(), catch URISyntaxException, " + e.getLocalizedMessage() + ", " + passTime +" time passed.");
			e.printStackTrace();
		} finally {
			try {
				if (fileOuput != null) {
					// Truncating to zero before close removes any partial bytes written before a
					// failure, whether from a caught exception or another one passing through.
					if (!done) fileOuput.getChannel().truncate(0);
					fileOuput.close();
				}
				
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns right after starting one new thread per call; there is no callback, so completion
	 * can only be seen from the file.
	 */
	public static void asyncDownloadFile(final String fileUrl, final FileOutputStream fileOutput){
		try {
			Runnable downloadFileRunnable = new Runnable() {
				@Override
				public void run() {
					downloadFile(fileUrl, fileOutput);
				}
			};
			
			new Thread(downloadFileRunnable).start();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
