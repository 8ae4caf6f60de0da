package com.mimetra.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

public class FileUtil {
	public static final String TAG = FileUtil.class.getSimpleName();

	/**
	 * Returned when neither storage has more than 3 MB free; the other results are 1 for internal
	 * data and 2 for external.
	 */
	public static final int NO_AVAILABLE_STORAGE = -1;
	/** return the available storage (more than 3 MB free).
	 *  1: data storage
	 *  2: external directory
	 *  NO_AVAILABLE_STORAGE: none
	 */
	public static int getAvailableStorage(){
		final long cur = System.currentTimeMillis();
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		// The cast to long comes before the multiply so large volumes don't overflow int, e.g.
		// 4096-byte blocks times 1,000,000 blocks is about 4.1e9.
		long bytesAvailable = (long) stat.getBlockSize() * stat.getAvailableBlocks();
		// Bytes to megabytes: 3,145,728 bytes gives exactly 3.0, which does not pass the check
		// below because it needs strictly more than 3.
		float ba = (float) bytesAvailable / (1024    * 1024);
		if(ALog.D) ALog.i(TAG,"bytesAvailable of internal: " + ba);
		if(ba>3)
			return 1;
		// External storage is checked only when internal storage has 3 MB or less free.
		stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		bytesAvailable = (long) stat.getBlockSize() * stat.getAvailableBlocks();
		ba = (float) bytesAvailable / (1024    * 1024);
		if(ALog.D) ALog.i(TAG,"bytesAvailable of external: " + ba);
		if(ba>3)
			return 2;
		// The timing is logged only when both storages fail the check.
		if(ALog.D) ALog.d(TAG, "getAvailableStorage() spends time: "+(System.currentTimeMillis() - cur));
		return NO_AVAILABLE_STORAGE;
	}
	public static void deleteFileIfSizeZero(File file){
		if (file.exists() && 0 == file.length()){
			if(ALog.D) ALog.d(TAG, "deleteFileIfSizeZero(), delete file: "+file.getAbsolutePath());
			file.delete();
		}
	}

	public static String getFilePathByFileName(Context context, String fileName){
		// Looks in app-private files first, then in <external storage>/data/<package>/<fileName>;
		// returns null if neither path exists.
		File file = context.getFileStreamPath(fileName);
		String filePath = null;
		if (null != file && file.exists()){
			filePath= file.getAbsolutePath();
		}else{
			File sdCardDir = Environment.getExternalStorageDirectory();
			StringBuilder sb = new StringBuilder(sdCardDir.toString()).append(File.separator)
					.append(getExternalDirPath(context.getPackageName()))
					.append(File.separator).append(fileName);
			filePath = sb.toString();
			file =  new File(filePath);
			if (!file.exists()){
				filePath = null;
			}
		}
		return filePath;
	}

	public static String getExternalDirPath(String appPackageName){
		return "data"+File.separator+appPackageName;
	}


	/**
	 * check if the file is exist, if not, download it from url
	 * note: this method use local store of default.
	 * @param fileName
	 */
	public static void checkAndDownloadFile(Context context,String fileName, String url2Download){
		// Null or blank names are logged and ignored.
		if(fileName==null || fileName.trim().length()==0) {
			ALog.w(TAG, "fileName is incorrect:"+fileName);
			return;
		}

		try {
			// A file that is missing or zero-length counts as absent and is downloaded again.
			if(!isFileExistAndValid(context, fileName)){
				if(ALog.D) ALog.i(TAG,"File of " + fileName + " does not exist, start to download it from " + url2Download );
				// openFileOutput creates or truncates the private file before the download writes
				// into the stream.
				NetworkUtil.downloadFile(url2Download, context.openFileOutput(fileName, Context.MODE_PRIVATE));
			}
			else {
				if(ALog.D) ALog.i(TAG,"File of " + fileName + " exists, don't need to download it.");
			}
		} catch (FileNotFoundException e) {
			ALog.e(TAG,"checkAndDownloadFile(), FileNotFoundException - " + e.getMessage());
			e.printStackTrace();
		}
	}

	/** check if the file exists with the name
	 */
	public static boolean isFileExist(Context context, String fileName){
		return (getFilePathByFileName(context, fileName) != null );
	}

	/** check if the file exists and it is valid(it has data itself)
	 */
	public static boolean isFileExistAndValid(Context context, String fileName){
		String filePath = getFilePathByFileName(context, fileName);
		if (filePath != null){
			File file = new File(filePath);
			// A zero-length file is treated as not existing.
			return (file.length() != 0);
		}else{
			return false;
		}
	}

	/**
	 * read text file from asset
	 * @return
	 */
	public static String readTextFileFromAsset(Context context,String fileName){

		String filestr = null;
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = null;

		try {
			InputStream is = context.getAssets().open(fileName);
			reader = new BufferedReader(new InputStreamReader(is,"UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine drops line terminators, so the lines are joined with no separator
				// between them.
				sb.append(line);
			}
			reader.close();
			// The result stays null if the asset cannot be opened or read.
			filestr = sb.toString();
		} catch (FileNotFoundException e) {
			ALog.e(TAG, e.getMessage());
		} catch (IOException e){
			ALog.e(TAG, e.getMessage());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					ALog.e(TAG, e.getMessage());
				}
			}
		}
		return filestr;
	}


	/**
	 * read text file from local storage
	 * @param fileName
	 * @return
	 */
	public static String readTextFileFromLocal(Context context,String fileName){
		String filestr = null;
		FileInputStream fs;
		ByteArrayOutputStream sb = new ByteArrayOutputStream();
		try {
			fs = context.openFileInput(fileName);

			byte[] b = new byte[1024];
			int len;
			// Reads in 1024-byte chunks until read returns -1 and decodes the whole once, so a
			// character split between chunks stays whole; the result is null if the file cannot be
			// opened.
			while ((len = fs.read(b)) != -1) {
				sb.write(b, 0, len);
			}
			fs.close();
			filestr = sb.toString("UTF-8");
		}catch (FileNotFoundException e) {
			ALog.e(TAG, e.getMessage());
		} catch (IOException e) {
			ALog.e(TAG, e.getMessage());
		}
		return filestr;
	}
	/**
	 * write text file to local storage
	 * @param jsonConfig
	 * @param fileName
	 */
	public static void writeTextFileToLocal(Context context,String jsonConfig,String fileName) {
		Writer out = null;
		try {
			// MODE_PRIVATE replaces any existing content of the file.
			FileOutputStream fos = context.openFileOutput(fileName,
					Context.MODE_PRIVATE);
			out = new OutputStreamWriter(fos, "UTF-8");
			out.write(jsonConfig);
			 out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * save bitmap to a file in external storage
	 *
	 * @param bmp
	 * @param fileName
	 * @return Uri of the file
	 */
	public static Uri saveBitmapToLocalFile(Context context, Bitmap bmp, String fileName,
			Bitmap.CompressFormat format) {
		ByteArrayOutputStream baos = null;
		FileOutputStream fos = null;
		baos = new ByteArrayOutputStream();
		// Quality 100 means maximum quality; lossless formats such as PNG ignore this value.
		bmp.compress(format, 100, baos);// save bitmap to outputstream

		File oldfile = new File(Environment.getExternalStorageDirectory()
				+ File.separator + fileName);
		// Any old file with the same name at the external-storage root is deleted before the new
		// one is written.
		if (oldfile.exists()) {
			oldfile.delete();
		}
		File f = new File(Environment.getExternalStorageDirectory()
				+ File.separator + fileName);
		try {
				f.createNewFile();
				fos = new FileOutputStream(f);
				fos.write(baos.toByteArray());
				fos.flush();
				baos.flush();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
		} finally
			{
				try {
					if (baos != null) {
						baos.close();
					}
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		// The Uri is built from the path; null is returned when the write threw an exception.
		return Uri.fromFile(f);
	}
}
