/*
 * Keeps the player's hint balance in the hints_info table, which holds an unlocked-hint count and
 * a bought-hint count, and adds hints held by the AmazonIapData singleton. Every read takes only
 * the first row of that table, and updates carry no where clause, so they change every row.
 * Spending goes to IAP hints first, then bought hints, then unlocked hints. Unlocked hints are
 * awarded through a check on the guessed-logo count from LogoDbHelper. Methods that query the
 * database wrap the work in openDb and a closeDb in a finally block, so the connection is released
 * even when SQL throws.
 */
package logo.quiz.car.game.free.db;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.mimetra.database.BaseDb;
import com.mimetra.util.ALog;

import logo.quiz.car.game.free.iap.AmazonIapData;
import logo.quiz.car.game.free.pojo.Hint;
import logo.quiz.car.game.free.pojo.Logo;

public class HintDb extends BaseDb {
	static final String TAG = "HintDb";
	static final String TABLE_NAME = "hints_info";
	static final String HINT_COUNT = "hint_count";
	static final String UNLOCK_HINT_COLUMN = "unlock_hint_count";
	static final String BUY_HINT_COLUMN = "buy_hint_count";
	static final String select_cols = "select _id, logo_id, tip_no, tip, used from hints";

	/**
	 * Starting unlocked-hint balance. resetUnlockHints writes it back, and the preference lookup
	 * falls back to it when the key is missing; it is not final, so any assignment changes both.
	 */
	static int DEFAULT_HINT_COUNT = 2;

	public HintDb(Activity context) {
		super(context);
	}

	@Override
	protected SQLiteOpenHelper getSQLiteOpenHelper(Activity context) {
		return new DBHelper(context, DBHelper.DB_VERSION);
	}

	public void resetUnlockHints() {
		openDb();
		try {
			// With no where clause, every row of hints_info gets the default count.
			final String sql = "update " + TABLE_NAME + " set "
					+ UNLOCK_HINT_COLUMN + "=" + DEFAULT_HINT_COUNT;
			mDb.execSQL(sql);
		} finally {
			closeDb();
		}
	}

	/*
	 * Returns unlocked hints plus bought hints plus hints from IAP.
	 */
	public int getAvailableHintCount() {
		String sql = "select " + UNLOCK_HINT_COLUMN + ", "
				+ BUY_HINT_COLUMN + " from " + TABLE_NAME;
		int count = 0;

		openDb();
		try {

			Cursor c = mDb.rawQuery(sql, null);
			// Only the first row counts: unlocked plus bought. With no row the database part stays
			// 0 and only IAP hints remain.
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				if (c.isAfterLast() == false) {
					count = c.getInt(0) + c.getInt(1);
				}
			}
			c.close();
		} finally {
			closeDb();
		}

		// The IAP count is read after closeDb, so it does not depend on the database connection.
		int iapHint = AmazonIapData.getInstance(mContext).getHintCount();
		count = count + iapHint;

		return count;
	}

	/*
	 * Consumes hints from IAP first, then bought hints, then unlocked hints.
	 * Returns false, consuming none, if not enough hints are left in all three.
	 */
	public boolean consumeHint(int count) {
		// The check includes IAP hints, so a request larger than all three pools returns false
		// before anything is removed.
		if (getAvailableHintCount() < count) {
			return false;
		}
		int hintStillNeed2Remove = count;
		// first check hints from iap
		AmazonIapData iapData = AmazonIapData.getInstance(mContext);
		if (iapData.getHintCount() > 0) {
			ALog.d(TAG, "to consume hint from iap first");
			// The return value is taken as the number actually removed. For example, count 3 with
			// 1 IAP hint leaves 2 to take from the database.
			int realConsumedFromIAP = iapData.removeHintsForCurrentUser(count);
			hintStillNeed2Remove = count - realConsumedFromIAP;
			if (hintStillNeed2Remove <= 0) {
				return true;
			}
		}

		String sql = "select " + BUY_HINT_COLUMN + " from " + TABLE_NAME;
		openDb();
		try {
			Integer firstValue = getFirstRowAsInt(sql, mDb);
			int buyHintCount = firstValue == null ? 0 : firstValue;
			int consumeUnlockHintCount = 0;
			// Splits the remaining need between bought and unlocked hints. With 1 bought hint and
			// 2 still needed, bought is set to 0 and 1 unlocked hint must be taken.
			if (buyHintCount == 0) {
				consumeUnlockHintCount = hintStillNeed2Remove;
			} else if (buyHintCount >= hintStillNeed2Remove) {
				consumeUnlockHintCount = 0;
				sql = "update " + TABLE_NAME + " set " + BUY_HINT_COLUMN + "="
						+ (buyHintCount - hintStillNeed2Remove);
				mDb.execSQL(sql);
			} else if (buyHintCount < hintStillNeed2Remove) {
				consumeUnlockHintCount = hintStillNeed2Remove - buyHintCount;
				sql = "update " + TABLE_NAME + " set " + BUY_HINT_COLUMN + "=0";
				mDb.execSQL(sql);
			}

			// Example continued: with 2 unlocked hints and 1 to take, the column becomes 1 and the
			// call returns true.
			if (consumeUnlockHintCount > 0) {
				sql = "select " + UNLOCK_HINT_COLUMN + " from " + TABLE_NAME;
				firstValue = getFirstRowAsInt(sql, mDb);
				int unlockHintCount = firstValue == null ? 0 : firstValue;

				if (unlockHintCount >= consumeUnlockHintCount) {
					unlockHintCount = unlockHintCount - consumeUnlockHintCount;
					sql = "update " + TABLE_NAME + " set "
							+ UNLOCK_HINT_COLUMN + "=" + unlockHintCount;
					mDb.execSQL(sql);
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
		} finally {
			closeDb();
		}
	}

	public void addUnlockHint(int add) {
		addHintCount(add, UNLOCK_HINT_COLUMN);
	}

	// Adds hints when the guessed logo count is a multiple of 3. Returns the
	// number of hints added.
	public int addUnlockHintIfMeetCondition(int add) {
		LogoDbHelper helper = new LogoDbHelper(mContext);
		// Index 1 of getLogoCount is the number of guessed enabled logos across all stages (stage
		// -1). A count of 0 also leaves remainder 0, so that case awards hints too.
		int guessCount = helper.getLogoCount(Logo.GUESS_YES, -1)[1];
		if (guessCount % Hint.UNLOCK_CERTAIN_LOGO_COUNT_TO_AWARD == 0) {
			addHintCount(add, UNLOCK_HINT_COLUMN);
		} else {
			return 0;
		}
		return add;
	}

	public void addBuyHint(int add) {
		addHintCount(add, BUY_HINT_COLUMN);
	}

	/**
	 * Read-modify-write on one column. A missing row (null) counts as 0, so adding 2 to an empty
	 * value writes 2. A negative add lowers the balance.
	 */
	private void addHintCount(int add, String columnName) {
		String sql = "select " + columnName + " from " + TABLE_NAME;
		openDb();
		try {
			Integer firstValue = getFirstRowAsInt(sql, mDb);
			int existCount = firstValue == null ? 0 : firstValue;
			int newCount = existCount + add;
			sql = "update " + TABLE_NAME + " set " + columnName + " = "
					+ newCount;
			mDb.execSQL(sql);
		} finally {
			closeDb();
		}
	}

	/**
	 * Reads the hint count kept in shared preferences and adds the IAP hints.
	 */
	public static int getUnlockHintCountOfPreviousVersion(Context context) {
		// The preferences file is named after the app package. A missing hint_count key gives
		// DEFAULT_HINT_COUNT before the IAP hints are added.
		SharedPreferences sp = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		int hintCount = sp.getInt(HINT_COUNT, DEFAULT_HINT_COUNT);
		ALog.d(TAG, "get user's hint count : " + hintCount);

		int iapHint = AmazonIapData.getInstance(context).getHintCount();
		hintCount = hintCount + iapHint;
		ALog.d(TAG, "get iap hint count : " + iapHint);
		return hintCount;
	}

	/**
	 * Reads columns by position in select_cols order (_id, logo_id, tip_no, tip, used), so the
	 * query feeding this cursor must list them in that order.
	 */
	public Hint createHint(Cursor c) {
		Hint hint = new Hint();
		int col = 0;
		hint.mId = c.getInt(col++);
		hint.mLogoId = c.getInt(col++);
		hint.mTipNo = c.getInt(col++);
		hint.mTip = c.getString(col++);
		hint.mUsed = c.getInt(col++);
		return hint;
	}
}
