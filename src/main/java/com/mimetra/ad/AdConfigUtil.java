package com.mimetra.ad;

import com.mimetra.util.ALog;

public class AdConfigUtil {
	static final String TAG = "AdConfigUtil";
	
	/**
	 * Returns the text after the first "__", or null when there is no separator or the input is
	 * null.
	 */
	public static String getAdmobMediationParameter(String srcString) {
		String result = null;
  		try {
  			// the parameter is the part after the first "__" separator
  			String[] segs = srcString.split("__");
  			result = segs[1];
  		}
  		catch (Exception e) {
  			ALog.w(TAG, e.getMessage());
  		}
		return result;
	}
}
