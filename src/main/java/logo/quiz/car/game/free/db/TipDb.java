/*
 * Reads and updates the hints table, which holds numbered tips for each logo with a used flag.
 * Tips load in tip_no order, and each row becomes a Hint by column position. The used flags can be
 * set one at a time or all cleared, and per-logo counts of all tips and used tips come from count
 * queries.
 */
package logo.quiz.car.game.free.db;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.mimetra.database.BaseDb;
import com.mimetra.util.ALog;

import java.util.ArrayList;

import logo.quiz.car.game.free.pojo.Hint;

public class TipDb extends BaseDb {
	static final String TAG = "TipDb";
	static final String TABLE_NAME = "hints";
	static final String select_cols = "select _id, logo_id, tip_no, tip, used from hints";

	public TipDb(Activity context) {
		super(context);
	}

	@Override
	protected SQLiteOpenHelper getSQLiteOpenHelper(Activity context) {
		return new DBHelper(context, DBHelper.DB_VERSION);
	}

	public void clearHintRecord() {
		openDb();
		// With no where clause, every tip of every logo is marked unused.
		final String sql = "update " + TABLE_NAME + " set used=0";
		try {
			mDb.execSQL(sql);
		} finally {
			closeDb();
		}
	}

	public void markHintUsed(Hint hint) {
		// The in-memory Hint is updated before the row, so the object matches the database once
		// the update succeeds.
		hint.mUsed = Hint.USED_YES;

		openDb();
		final String sql = "update " + TABLE_NAME + " set used=1 where _id="
				+ hint.mId;
		ALog.d(TAG, "sql=" + sql);
		try {
			mDb.execSQL(sql);
		} finally {
			closeDb();
		}
	}

	public ArrayList<Hint> getHintsByLogoIdOrderByTipNo(int logo_id) {
		openDb();
		ArrayList<Hint> hints = new ArrayList<Hint>();
		// Sorting by tip_no ascending returns the tips in the order they are revealed. With no
		// rows the list is empty, never null.
		String sql = select_cols + " where logo_id=" + logo_id
				+ " order by tip_no asc";
		try {
			Cursor c = mDb.rawQuery(sql, null);
			int count = c.getCount();
			ALog.d(TAG, sql);
			ALog.d(TAG, "query result:" + count);
			if (c != null && count > 0) {
				c.moveToFirst();
				while (c.isAfterLast() == false) {
					hints.add(createHint(c));
					c.moveToNext();
				}
			}
			c.close();
		} finally {
			closeDb();
		}
		return hints;
	}

	public int getUsedTipCount(int logo_id) {
		// Counts only this logo's tips with used=1. getTipCount counts all of them.
		String sql = "select count(*) from " + TABLE_NAME
				+ " where used=1 and logo_id=" + logo_id;
		int used;
		openDb();
		try {
			used = getFirstRowAsInt(sql, mDb);
		} finally {
			closeDb();
		}
		return used;
	}

	public int getTipCount(int logo_id) {
		String sql = "select count(*) from " + TABLE_NAME + " where logo_id="
				+ logo_id;
		int tipCount;
		openDb();
		try {
			tipCount = getFirstRowAsInt(sql, mDb);
		} finally {
			closeDb();
		}
		return tipCount;
	}

	/**
	 * Reads columns by position in select_cols order: _id, logo_id, tip_no, tip, used.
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
