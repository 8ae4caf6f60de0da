package logo.quiz.car.game.free.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.mimetra.encrypt.StringEncrypter;
import com.mimetra.util.ALog;
import com.mimetra.util.MiscUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import logo.quiz.car.game.free.util.Constants;
import logo.quiz.car.game.free.util.InitTask;
import logo.quiz.car.game.free.util.SettingsUtil;

/**
 * Creates the logo database, fills it from encrypted asset files, and on upgrade keeps guess
 * status, scores and used hints across a full rebuild of the logo data.
 */
public class DBHelper extends SQLiteOpenHelper {
	static final String TAG = "DBHelper";

	// set the SQLite database name
	public static final String DB_NAME = "logoquiz.car";
	// set the SQLite database version
	public static final int DB_VERSION = 5;

	// Table names
	public static final String TABLE_LOGO = "logos";
	public static final String TABLE_VERSION = "version";
	public static final String TABLE_SCORE = "score";
	public static final String TABLE_HINTS = "hints";
	public static final String TABLE_HINT_RECORD = "hint_record";
	public static final String TABLE_HINT_RECORD_2 = "hint_record_2";
	public static final String TABLE_HINTS_INFO = "hints_info";
	
	
	private static final String LOGO_DATA_FILE_PATH = "dsin/lg.sc.en";
	private static final String HINT_DATA_FILE_PATH = "dsin/hnt.sc.en";
	
	private static final String CREATE_TABLE_LOGOS = "CREATE TABLE logos (_id INTEGER PRIMARY KEY, image TEXT, image_full TEXT, name TEXT NOT NULL, alternative_name TEXT, guess INTEGER, score INTEGER, level INTEGER, enable INTEGER, stage INTEGER, country TEXT, category TEXT, wiki_url TEXT);";
	
	private static final String CREATE_TABLE_SCORE = "CREATE TABLE IF NOT EXISTS score (logo_id INTEGER PRIMARY KEY, guess INTEGER, score INTEGER);";
	
	private static final String CREATE_TABLE_VERSION = "CREATE TABLE version (number INTEGER);";
	
	private static final String CREATE_TABLE_HINTS = "CREATE TABLE IF NOT EXISTS hints (_id INTEGER PRIMARY KEY, logo_id INTEGER, tip_no INTEGER, tip TEXT, used INTEGER);";

	private static final String CREATE_TABLE_HINT_RECORD = "CREATE TABLE IF NOT EXISTS hint_record (tip_id INTEGER PRIMARY KEY, used INTEGER);";

	private static final String CREATE_TABLE_HINT_RECORD_2 = "CREATE TABLE IF NOT EXISTS hint_record_2 (logo_id INTEGER, tip_no INTEGER, used INTEGER);";
	
	private static final String CREATE_TABLE_HINTS_INFO = "CREATE TABLE IF NOT EXISTS hints_info (unlock_hint_count INTEGER, buy_hint_count INTEGER, used_unlock_hint_count INTEGER, used_buy_hint_count INTEGER);";	

	private static final String BACKUP_SCORE = "insert into score select _id, guess, score from logos";
	
	private static final String ADD_SCORE_COLUMN_IN_LOGOS = "alter table logos add column score INTEGER DEFAULT 100";
	
	private static final String INIT_HINTS_INFO = "insert into hints_info values(2,0,0,0)";

	private Context mContext = null;

	/**
	 * Returns the fixed name regardless of context, the same value as DB_NAME.
	 */
	private static String getDbName(Context context) {
		return "logoquiz.car";
	}

	public DBHelper(Context context, int dbV) {
		// super runs before the null check, so a null context reaches SQLiteOpenHelper first.
		super(context, DBHelper.getDbName(context), null, dbV);
		if (context == null) {
			throw new IllegalArgumentException(
					"context passed in can NOT be NULL.");
		}
		this.mContext = context;
		String dbName = DBHelper.getDbName(context);
		ALog.d(TAG, "sqlite database - db name is " + dbName);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		ALog.d(TAG, "onCreate()");
		// Tables and imported data come first; the hints_info row is inserted after them.
		createTables(db);
		specialInit(db);
	}

	/**
	 * Any SQLException is logged and swallowed, so a failed CREATE leaves the remaining tables and
	 * the import undone without telling the caller.
	 */
	private void createTables(SQLiteDatabase db) {

		try {
			/*
			 * The table "logos" stores all logos which exist in the application:
			 * image file names, names, alternative names, guess status, score,
			 * level, stage and wiki url.
			 */
			db.execSQL(CREATE_TABLE_LOGOS);

			/*
			 * The table "score" stores the guess status and score of logos.
			 */
			db.execSQL(CREATE_TABLE_SCORE);

			/*
			 * The table "version" stores the version number.
			 */
			db.execSQL(CREATE_TABLE_VERSION);

			/*
			 * The table "hints" stores the hints of logos.
			 */
			db.execSQL(CREATE_TABLE_HINTS);
			
			db.execSQL(CREATE_TABLE_HINT_RECORD_2);
			db.execSQL(CREATE_TABLE_HINTS_INFO);

			importData(db);
		} catch (SQLException e) {
			ALog.e(TAG, e.getLocalizedMessage());
		}
	}
	
	/**
	 * Seeds hints_info with one row: 2 unlock hints and zero bought or used. Only a fresh install
	 * gets this; upgrades compute their own count.
	 */
	private void specialInit(SQLiteDatabase db) {
		try {
			db.execSQL(INIT_HINTS_INFO);
		} catch (SQLException e) {
			ALog.e(TAG, e.getLocalizedMessage());
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
		ALog.d(TAG, "onUpgrade()");
		
		// Every upgrade follows the same sequence whatever the old version is, so each step must
		// also work on a database that has already been upgraded.
		if (newV > oldV) {
			ALog.d(TAG, "start upgrading database");
			
			/*
			 * 0. drop score table
			 * 1. create score table with 3 fields
			 * 2. backup data to score table
			 * 2.1 if score field do NOT exist on logo
			 * 2.2 add score column on logo
			 * 3. create table hints
			 * 4. create table hint_record_2
			 * 5. add record to table hint_record_2
			 * 6. delete and create table logos, version and hints 
			 * 7. restore logos data from score table
			 * 8. restore hints data from table hint_record_2
			 * 9. init hints_info table and record the count of logos with enable = 1 and guess = 1
			 */
			
			// 0. drop score table
			db.execSQL("DROP TABLE IF EXISTS score");
			
			// 1. create score table with 3 fields
			db.execSQL(CREATE_TABLE_SCORE);
			
			// 2. backup data to score table
			try {
				// Fails on old schemas whose logos table has no score column; the handler adds the
				// column and then repeats the copy.
				db.execSQL(BACKUP_SCORE);
				// score=null is never true in SQL, so this update changes no rows.
				db.execSQL("update logos set score=100 where score=null");
			} catch (SQLiteException  se) {
				// Any other SQLite error is swallowed here and the upgrade goes on without saved
				// scores.
				if (se.getMessage().toLowerCase().indexOf("no such column: score") != -1) {
					ALog.d(TAG, "catch this error");
					db.execSQL(ADD_SCORE_COLUMN_IN_LOGOS);
					db.execSQL("update logos set score=100 where score=null");
					
					db.execSQL(BACKUP_SCORE);
				}
			}
			
			// 3. create table hints
			db.execSQL(CREATE_TABLE_HINTS);

			// 4. create table hint_record_2
			db.execSQL(CREATE_TABLE_HINT_RECORD_2);
			
			// 5. add record to table hint_record_2
			db.execSQL("delete from hint_record_2;");
			// Saves which tips were used before hints is dropped, keyed by logo and tip number and
			// not by _id, because the _id values can change on re-import.
			db.execSQL("insert into hint_record_2 select logo_id, tip_no, 1 from hints where used=1;");
			
			// 6. delete and create table logos, version and hints
			db.execSQL("DROP TABLE IF EXISTS logos");
			db.execSQL("DROP TABLE IF EXISTS version");
			db.execSQL("DROP TABLE IF EXISTS hints");
			// Creates the tables again and re-imports the asset data; the score and hint_record_2
			// tables survive because they use IF NOT EXISTS.
			createTables(db);
			
			// 7. restore logos data from score table
			restoreScore(db);
			
			// 8. restore hints data from table hint_record_2
			restoreTipUsedStatus(db);
			
			// 9. init hints_info table and record the count of logos with enable = 1 and guess = 1
			String sql = "select * from hints_info";
			Cursor c = db.rawQuery(sql, null);
			// Only inserts a counts row when none exists, so a repeated upgrade keeps the counts
			// already stored.
			if (c.getCount() == 0) {
				int count = HintDb.getUnlockHintCountOfPreviousVersion(mContext);
				db.execSQL("insert into hints_info(unlock_hint_count, buy_hint_count, used_unlock_hint_count, used_buy_hint_count) values ("+count+",0,0,0)");
				ALog.d(TAG, "update data, no data in hints_info");
			} else {
				ALog.d(TAG, "update data, has data in hints_info");
			}
			c.close();
			
			sql = "select count(*) from logos where enable=1 and guess=1";
			c = db.rawQuery(sql, null);
			
			// A count(*) query always returns one row, so this branch always runs.
			if (c.getCount() != 0) {
				c.moveToFirst();
				int count = c.getInt(0);
				SettingsUtil.recordGuessedLogoCount(mContext, count);
				ALog.d(TAG, "updating data, unlock logo count:" + count);
			}
			c.close();
			
		}
	}

	// //////////////////////// database import, start
	private void importData(SQLiteDatabase db) {
		// Runs both asset imports in one transaction; it is committed only if both files are read
		// through without an IOException.
		AssetManager am = mContext.getAssets();
		
		InputStream is = null;

		try {
			{
				// import the logos data 
				String key = MiscUtil.getEncode1(1) 
						+ Constants.getEncode2(2) 
						+ InitTask.getEncode3(3);
				// The key is built from three parts; a part holding "nocode" means it was not
				// available, and this stops the import before any decrypting.
				if (key.contains("nocode") ) {
					throw new IllegalStateException("The passcode for decrypt sql file is not correct! It's " + key);
				}
				
				StringEncrypter encrypter = new StringEncrypter(key);
	
				db.beginTransaction();
	
				ALog.d(TAG, "Start importing data to database");
				
				is = am.open(LOGO_DATA_FILE_PATH);
				BufferedReader reader = new BufferedReader(new InputStreamReader(is));
				String line = null;
	
				while ((line = reader.readLine()) != null) {
					// Blank lines are skipped; every other line must decrypt to one complete SQL
					// statement.
					if (!line.trim().equals("")) {
						line = encrypter.decrypt(line);
						db.execSQL(line);
					}
				}
				
				// import the tips/hints data
				is.close();
				is = am.open(HINT_DATA_FILE_PATH);
				reader = new BufferedReader(new InputStreamReader(is));
				line = null;
	
				while ((line = reader.readLine()) != null) {
					if (!line.trim().equals("")) {
						line = encrypter.decrypt(line);
						db.execSQL(line);
					}
				}
	
				ALog.d(TAG, "Finish importing data to database");
				db.setTransactionSuccessful();
			}

		} catch (IOException e) {
			ALog.e(TAG, e.getLocalizedMessage());
			e.printStackTrace();
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Without setTransactionSuccessful this rolls the import back and leaves the logos
			// table empty.
			db.endTransaction();
		}
	}

	// checks whether the asset data has been imported into the database
	public boolean verifyIfDataImported() {
		boolean result = false;
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = null;
		try {
			String sql = "SELECT number FROM version";
			c = db.rawQuery(sql, null);
			if (c != null && c.getCount() > 0) {
				result = true;
			}
		} finally {
			if (c != null)
				c.close();
			if (db != null)
				db.close();
		}

		return result;
	}

	// //////////////////////// database import, end

	
	// //////////////////////// upgrade related, start
	
	
	private void restoreScore(SQLiteDatabase db) {
		String sql = "select logo_id, guess, score from score";
		Cursor c = db.rawQuery(sql, null);
		
		int countLogos = c.getCount();
		// getCount is called before the null check, so a null cursor throws before the check can
		// help.
		if (c == null || countLogos <= 0) {
			c.close();
			return;
		}
		
		c.moveToFirst();
		while (!c.isAfterLast()) {
			int logoId = c.getInt(0);
		    int guess = c.getInt(1);
		    int score = c.getInt(2);
			
		    // Only logos still present after the re-import get their saved values back; ids no
		    // longer present are skipped without notice.
		    sql = "update logos set guess="+guess+", score="+score+" where _id="+logoId;
			db.execSQL(sql);
			
			c.moveToNext();
		}
		c.close();
		
	}
	
	private void restoreTipUsedStatus(SQLiteDatabase db) {
		String sql = "select logo_id, tip_no from hint_record_2 where used=1";
		Cursor c = db.rawQuery(sql, null);
		
		int countTips = c.getCount();
		if (c == null || countTips <= 0) {
			c.close();
			return;
		}
		
		c.moveToFirst();
		while (!c.isAfterLast()) {
			int logoId = c.getInt(0);
			int tipNo = c.getInt(1);
			
			sql = "update hints set used=1 where " + "logo_id="+logoId + " and " + "tip_no="+tipNo;
			db.execSQL(sql);
			
			c.moveToNext();
		}
		c.close();
	}
	
	
}
