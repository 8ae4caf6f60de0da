/*
 * Copies fields of android.os.Build into static strings when the class loads. getInfo joins a
 * subset of them (release, device, brand, model, product, board, manufacturer) into one labelled,
 * comma-separated line, such as "__Version.Release:…,_Device:…".
 */
package com.mimetra.content;

import android.annotation.SuppressLint;
import android.os.Build;

/**
 * Silences lint's API-level check for the Build fields read below.
 */
@SuppressLint("NewApi")
public class BuildInfo {
	static String ANDROID = android.os.Build.VERSION.RELEASE;
	static String BOARD = Build.BOARD;
	static String BOOTLOADER = Build.BOOTLOADER;
	static String BRAND = Build.BRAND;
	static String CPU_ABI = Build.CPU_ABI;
	static String CPU_ABI2 = Build.CPU_ABI2;
	static String DEVICE = Build.DEVICE;
	static String DISPLAY = Build.DISPLAY;
	static String FINGERPRINT = Build.FINGERPRINT;
	static String HARDWARE = Build.HARDWARE;
	static String HOST = Build.HOST;
	static String ID = Build.ID;
	static String MANUFACTURER = Build.MANUFACTURER;
	static String MODEL = Build.MODEL;
	static String PRODUCT = Build.PRODUCT;
	static String RADIO = Build.RADIO;
	static String TAGS = Build.TAGS;
	static String TYPE = Build.TYPE;
	static String USER = Build.USER;

	public static String getInfo() {
		String str = "";
		try {
			str = "__Version.Release:" + ANDROID + ",_Device:" + DEVICE + ",_Brand:" + BRAND + ",_Model:" + MODEL
					+ ",_Product:" + PRODUCT + ",_Board:" + BOARD + ",_Manufacturer:" + MANUFACTURER;
		} catch (Exception e) {
			// If building the string throws, the exception's message is returned in place of the
			// device line.
			str = e.getMessage();
			return str;
		}

		return str;
	}
}
