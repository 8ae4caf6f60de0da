/*
 * Reads and updates the logos table, where each row is a logo with an image, names, a level, a
 * stage, a score and flags for enable and guess. Queries build their where clauses with
 * helperCreateCriteriaString, which joins only the filters not passed as -1. Rows read through
 * helperCreateAllFieldsString become Logo objects by column position in createLogo. Stage
 * summaries come from getStages, which calls getStageBy for stage numbers 1 up to the highest
 * enabled stage and then asks Stage whether each one is locked. Each method opens the database and
 * closes it in a finally block.
 */
package logo.quiz.car.game.free.db;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.mimetra.database.BaseDb;
import com.mimetra.util.ALog;

import java.util.ArrayList;

import logo.quiz.car.game.free.pojo.Logo;
import logo.quiz.car.game.free.pojo.Stage;

public class LogoDbHelper extends BaseDb {
	final static String TAG = "LogoDbHelper";

	public final static String TABLE = "logos";
	public final static String COL_ID = BaseColumns._ID;
	public final static String COL_IMAGE = "image";
	public final static String COL_NAME = "name";
	public final static String COL_GUESS = "guess";
	public final static String COL_LEVEL = "level";
	public final static String COL_ENABLE = "enable";
	public final static String COL_STAGE = "stage";
	/**
	 * Column names for the logos table. COL_ENABLE, COL_STAGE, COL_ID and COL_GUESS also serve as
	 * filter columns in helperCreateCriteriaString.
	 */
	public final static String[] COLS = new String[] { COL_ID, COL_IMAGE,
			COL_NAME, COL_GUESS, COL_LEVEL, COL_ENABLE, COL_STAGE };

	public LogoDbHelper(Activity context) {
		super(context);
	}

	@Override
	protected SQLiteOpenHelper getSQLiteOpenHelper(Activity context) {
		return new DBHelper(context, DBHelper.DB_VERSION);
	}

	public Stage[] getStages() {
		String sql = "select max(stage) from logos where enable=1";
		ALog.d(TAG, "query sql: " + sql);
		int maxStage = 0;

		openDb(); // start. open db
		Stage[] stages = null;
		try {
			// get stages
			Cursor c = mDb.rawQuery(sql, null);
			int count = c.getCount();
			// With no enabled logo the aggregate yields no usable stage, and maxStage stays 0,
			// which gives an empty array.
			if (c != null && count > 0) {
				c.moveToFirst();
				maxStage = c.getInt(0);
			}

			// create stages
			stages = new Stage[maxStage];

			// get scores for every stage
			for (int i = 1; i <= maxStage; i++) {
				// getStageBy opens and closes the database itself while this method already has it
				// open.
				stages[i - 1] = getStageBy(i);
			}

			// set lock state and print log for debug.
			int j = 0;
			for (Stage stage : stages) {
				// Lock state is not in the logos table. Stage.isStageLocked works it out from the
				// context and the stage number.
				stage.mIsLocked = Stage
						.isStageLocked(mContext, stage.mStage);
				j++;
				ALog.d(TAG, "stage " + j + ", win score: " + stage.mWinScore
						+ ", score: " + stage.mScore + ", guessed logo: "
						+ stage.mGuessedLogos + ", logo: " + stage.mLogos);
			}
			c.close();
		} finally {
			closeDb(); // end. close db
		}
		return stages;
	}

	public Stage getStageBy(int sId) {
		Stage stage = new Stage();
		// Selected column order fixes the indices read below: guess at 1 and score at 2.
		String sql = "select level, guess, score, _id from logos where enable=1 and stage="
				+ sId;
		ALog.d(TAG, "query sql: " + sql);
		int stageWinScore = 0;
		int stageGuessLogo = 0;
		openDb(); // start. open db
		try {

			// get logos of the stage
			Cursor c = mDb.rawQuery(sql, null);
			int count = c.getCount();
			if (c != null && count > 0) {
				c.moveToFirst();

				while (c.isAfterLast() == false) {
					int guess = c.getInt(1);
					int score = c.getInt(2);
					// Only guessed logos add to the win score. For example, guessed scores 100 and
					// 40 with one unguessed logo give mWinScore 140, mGuessedLogos 2 and mLogos 3.
					if (guess == 1) {
						stageGuessLogo++;
						stageWinScore = stageWinScore + score;
					}
					c.moveToNext();
				}
			}
			c.close();
			stage.mStage = sId;
			stage.mWinScore = stageWinScore;
			stage.mGuessedLogos = stageGuessLogo;
			stage.mLogos = count;
		} finally {
			closeDb(); // end. close db
		}
		return stage;
	}

	public ArrayList<Logo> queryAllEnableLogosByStage(int stage) {
		// query all fields.
		String querySql = helperCreateAllFieldsString();

		// where query string
		String criteria = helperCreateCriteriaString(1, stage, -1,
				-1);
		// The filter is enable=1 plus the stage. The -1 arguments leave out the id and guess
		// filters.
		querySql += " where " + criteria;

		ALog.d(TAG, "query sql: " + querySql);
		ArrayList<Logo> logos = null;
		openDb(); // start. open db
		try {
			Cursor c = mDb.rawQuery(querySql, null);
			int count = c.getCount();
			if (c != null && count > 0) {
				logos = new ArrayList<Logo>(count);
				c.moveToFirst();
				while (!c.isAfterLast()) {
					Logo logo = createLogo(c);
					logos.add(logo);
					c.moveToNext();
				}
				ALog.d(TAG, "query result count: " + logos.size());
			} else {
				// With no matching row, logos is still null, so callers get null, not an empty
				// list.
				ALog.d(TAG, "query result " + logos);
			}
			c.close();
		} finally {
			closeDb(); // end. close db
		}

		return logos;
	}

	public Logo queryLogoById(int logoId) {
		Logo logo = null;
		openDb(); // start. open db
		try {
			// query all fields.
			String querySql = helperCreateAllFieldsString();

			// Matches an enabled logo with this id. A disabled or missing logo returns null.
			String criteria = helperCreateCriteriaString(1, -1,
					logoId, -1);
			querySql += " where " + criteria;

			ALog.d(TAG, "query sql: " + querySql);
			Cursor c = mDb.rawQuery(querySql, null);
			int count = c.getCount();
			if (c != null && count > 0) {
				c.moveToFirst();
				if (c.isAfterLast() == false) {
					logo = createLogo(c);
				}
			}
			c.close();
			ALog.d(TAG, "query result  " + logo);
		} finally {
			closeDb(); // end. close db
		}

		return logo;
	}

	/**
	 * return the sum of int array. int[0] - get score. int[1] - guessed logos
	 * int[2] - sum of logos
	 */
	public int[] getLogoCount(final int guess, final int stage) {
		openDb();
		try {
			// sum of score
			String sql = "select sum(score) from logos where "
					+ helperCreateCriteriaString(1,
							stage, -1, guess);
			// sum() over no rows yields null, which is turned into 0 here and in the two queries
			// below.
			Integer score = getFirstRowAsInt(sql, mDb);
			if (score == null) {
				score = 0;
			}

			// guess
			sql = "select sum(guess) from logos where "
					+ helperCreateCriteriaString(1,
							stage, -1, guess);
			Integer guessedCount = getFirstRowAsInt(sql, mDb);
			if (guessedCount == null) {
				guessedCount = 0;
			}

			// sum of entire logos.
			sql = "select count(_id) from logos where "
					+ helperCreateCriteriaString(1,
							stage, -1, -1);
			Integer sum = getFirstRowAsInt(sql, mDb);
			if (sum == null) {
				sum = 0;
			}

			int counts[] = new int[] { score, guessedCount, sum };
			return counts;
		} finally {
			closeDb(); // end. close db
		}
	}

	/**
	 * This method get total points of games and how many points player already
	 * win. If player finish all stages, it means scores = points.
	 * 
	 * int[0] - score int[1] - point int[2] - guessed logo int[3] - total number
	 * of logos
	 */

	public int[] getScoreAndTotalPoint() {
		openDb(); // start. open db
		int scores = 0;
		int points = 0;
		int logoCount = 0;
		int guessedLogoCount = 0;
		int[] result = null;
		try {
			// The array starts as all zeros and is filled in after the loop, so an empty table
			// returns {0, 0, 0, 0}.
			result = new int[] { scores, points, guessedLogoCount, logoCount };
			// only enabled logos.
			String querySql = "select level, guess from logos where logos.enable=1";
			Cursor c = mDb.rawQuery(querySql, null);
			int count = c.getCount();
			if (c != null && count > 0) {
				c.moveToFirst();

				while (c.isAfterLast() == false) {
					int level = c.getInt(0);
					int guess = c.getInt(1);
					if (guess == 1) {
						// Points come from Logo.getScoreByLevel(level), not from the stored score
						// column, so score reductions do not change these totals.
						int score = Logo.getScoreByLevel(level);
						scores = scores + score;
						guessedLogoCount++;
					}

					// Every enabled logo adds its level points to the possible total, guessed or
					// not.
					int point = Logo.getScoreByLevel(level);
					points = points + point;
					logoCount++;

					c.moveToNext();
				}
			}
			c.close();

			result[0] = scores;
			result[1] = points;
			result[2] = guessedLogoCount;
			result[3] = logoCount;

			ALog.d(TAG, "scores: " + scores + ", points: " + points
					+ ", guessed logos: " + guessedLogoCount
					+ ", total logos: " + logoCount);
		} finally {
			closeDb(); // end. close db
		}
		return result;
	}

	public int getTotalEnableLogos() {
		openDb(); // start. open db
		int logoCount = 0;
		try {
			// only enabled logos.
			String querySql = "select count(_id) from logos where logos.enable=1";
			Cursor c = mDb.rawQuery(querySql, null);
			int count = c.getCount();
			if (c != null && count > 0) {
				c.moveToFirst();
				logoCount = c.getInt(0);
			}
			c.close();
			ALog.d(TAG, "logoCount: " + logoCount);
		} finally {
			closeDb(); // end. close db
		}
		return logoCount;
	}

	private String helperCreateAllFieldsString() {
		// Eleven columns, whose order must match the positional reads in createLogo.
		final String querySql_all_fields = "select _id, image, image_full, name, alternative_name, guess, level, enable, stage, score, wiki_url from logos ";
		return querySql_all_fields;
	}

	/**
	 * Each argument other than -1 adds a clause joined with " and ". For example, (1, 3, -1, 1)
	 * gives "logos.enable=1 and logos.stage=3 and logos.guess=1", and all -1 gives an empty
	 * string.
	 */
	private String helperCreateCriteriaString(int enable, int stage, int logoId,
			int guess) {
		String selection = "";
		if (enable != -1) {
			if (selection.equals("") == false) {
				selection = selection + " and ";
			}
			selection = selection + TABLE + "." + COL_ENABLE + "=" + enable;
		}

		if (stage != -1) {
			if (selection.equals("") == false) {
				selection = selection + " and ";
			}
			selection = selection + TABLE + "." + COL_STAGE + "=" + stage;
		}

		if (logoId != -1) {
			if (selection.equals("") == false) {
				selection = selection + " and ";
			}
			selection = selection + TABLE + "." + COL_ID + "=" + logoId;
		}

		if (guess != -1) {
			if (selection.equals("") == false) {
				selection = selection + " and ";
			}
			selection = selection + TABLE + "." + COL_GUESS + "=" + guess;
		}
		return selection;
	}

	public void saveGuess(int logoId, boolean guess) {
		openDb(); // start. open db
		// The guess column stores 1 for true and 0 for false.
		int g = guess == true ? 1 : 0;
		try {
			String sql = "update " + TABLE + " set " + COL_GUESS + "=" + g
					+ " where " + COL_ID + "=" + logoId;
			ALog.d(TAG, "update sql=" + sql);
			mDb.execSQL(sql);
		} finally {
			closeDb(); // end. close db
		}
	}

	public int getScoreByLogoId(int logoId) {
		String sql = "select score from "
				+ LogoDbHelper.TABLE + " where " + LogoDbHelper.COL_ID + "="
				+ logoId;
		openDb(); // open db
		int score;
		try {
			score = getFirstRowAsInt(sql, mDb);
		} finally {
			closeDb(); // close db
		}
		return score;
	}

	public void reduceScore(int reducePoint, Logo logo) {

		// Scores at or below 10 are left as they are. Above 10 the reduction is applied with a
		// floor of 10, so 25 minus 20 stores 10, not 5.
		if (logo.mScore > 10) {
			if (logo.mScore > 10) {
				logo.mScore = logo.mScore - reducePoint;
			}

			if (logo.mScore <= 10) {
				logo.mScore = 10;
			}

			openDb(); // start. open db
			try {
				// The Logo passed in has already been changed in memory, and the same value is
				// written to its row.
				String sql = "update " + LogoDbHelper.TABLE + " set score="
						+ logo.mScore
						+ " where " + LogoDbHelper.COL_ID + "=" + logo.mId;
				ALog.d(TAG, "update sql=" + sql);
				mDb.execSQL(sql);
			} finally {
				closeDb(); // end. close db
			}
		}

	}

	public void clearScore() {
		openDb(); // start. open db
		try {
			// No where clause: every logo, enabled or not, goes back to unguessed with score 100.
			String sql = "update " + LogoDbHelper.TABLE + " set "
					+ LogoDbHelper.COL_GUESS + "=0, score=100";
			ALog.d(TAG, "update sql=" + sql);
			mDb.execSQL(sql);
		} finally {
			closeDb(); // end. close db
		}
	}

	/**
	 * Reads by position, so the cursor must follow helperCreateAllFieldsString's column order.
	 * Guess and enable become true only when the stored value is exactly 1.
	 */
	public Logo createLogo(Cursor c) {
		Logo logo = new Logo();
		int col = 0;
		logo.mId = c.getInt(col++);
		logo.mImage = c.getString(col++);
		logo.mImageFull = c.getString(col++);
		logo.mName = c.getString(col++);
		logo.mAlterName = c.getString(col++);
		logo.mGuess = c.getInt(col++) == 1 ? true : false;
		logo.mLevel = c.getInt(col++);
		logo.mEnable = c.getInt(col++) == 1 ? true : false;
		logo.mStage = c.getInt(col++);
		logo.mScore = c.getInt(col++);
		logo.mWikiUrl = c.getString(col++);
		return logo;
	}

}
