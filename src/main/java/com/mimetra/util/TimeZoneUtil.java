/*
 * Converts the default time zone's standard offset to hours and checks whether it lies in [0, 3).
 */
package com.mimetra.util;

import java.util.TimeZone;

public class TimeZoneUtil {

	public static double getTimeZoneGMT() {
		TimeZone tz = TimeZone.getDefault();  
		int offsetInMillis = tz.getRawOffset();  
		  
		// The raw offset excludes daylight saving; 3,600,000 ms gives 1.0, and 19,800,000 ms gives
		// 5.5.
		double offsetT = ((double)offsetInMillis)/1000/60/60;
		return offsetT;
	}
	
	/**
	 * to check if this timezone is in Europe
	 * 
	 * @return
	 */
	public static boolean isInEuropeTimeZone() {
		boolean isEurope = false;
		double zoneGMT = getTimeZoneGMT();
        if (zoneGMT >= 0 && zoneGMT < 3) {
        	isEurope = true;
        } else {
        	isEurope = false;
        }
        return isEurope;
	}

}
