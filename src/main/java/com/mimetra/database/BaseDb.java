/*
 * Gives subclasses a shared SQLite database plus helpers that read one value from the first row of
 * a raw query. The subclass supplies the open helper through getSQLiteOpenHelper. openDb and
 * closeDb must be called in pairs: a synchronized counter tracks how many callers still hold the
 * database, and the connection closes only when the last one releases it.
 */
package com.mimetra.database;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A base class of database operation.
 *
 */
public abstract class BaseDb {
    static final String TAG = BaseDb.class.getSimpleName();
    protected Activity mContext;
    protected SQLiteDatabase mDb;
    private SQLiteOpenHelper mDbOpenHelper;
    /**
     * Number of openDb calls not yet matched by closeDb. mDb stays open while this is above zero.
     */
    private int dbMonitorCount=0;

    protected BaseDb(Activity context) {
        mContext = context;
        // The abstract method is called from this constructor, so a subclass's override runs
        // before that subclass's own field initializers have run.
        mDbOpenHelper = getSQLiteOpenHelper(context);
    }

    protected abstract SQLiteOpenHelper getSQLiteOpenHelper(Activity context);

    /**
     * Returns column 0 of the first row as an int, or null when the cursor is null or has no rows.
     * The cursor is closed on both the empty path and the normal path.
     */
    protected Integer getFirstRowAsInt(String sql, SQLiteDatabase db){
        Integer r = null;
        Cursor c = db.rawQuery(sql, null);
        if (c==null||c.getCount()<=0) {
            closeCursor(c);
            return r;
        }
        c.moveToFirst();
        if (!c.isAfterLast()){
            r=c.getInt(0);
        }
        c.close();
        return r;
    }

    /**
     * Same lookup as getFirstRowAsInt but returns a String. The finally block also closes the
     * cursor on the early return for a null or empty result.
     */
    protected String getFirstRowAsString(String sql, SQLiteDatabase db){
        String r = null;
        Cursor c = null;
        try {
            c = db.rawQuery(sql, null);
            if (c == null || c.getCount() <= 0) return r;
            c.moveToFirst();
            if (!c.isAfterLast()) {
                r = c.getString(0);
            }
        }finally{
            closeCursor(c);
        }
        return r;
    }

    /**
     * Opens the writable database only when none is held, then counts this caller. For example,
     * two openDb calls and one closeDb leave the count at 1 with mDb still open.
     */
    protected void openDb(){
        validateDbMonitorCount();
        if (mDb==null) {
            mDb = mDbOpenHelper.getWritableDatabase();
        }

        holdDbMonitor();
    }

    protected void closeCursor(Cursor cursor){
        if (cursor!=null&&!cursor.isClosed())
            cursor.close();
    }

    /**
     * Decrements before validating, so a closeDb with no matching openDb takes the count to -1 and
     * throws IllegalStateException. The database closes and is cleared only when the count reaches
     * zero.
     */
    protected void closeDb(){
        releaseDbMonitor();
        validateDbMonitorCount();
        if (getDbMonitorCount()==0&&mDb!=null) {
            mDb.close();
            mDb=null;
        }
    }

    private synchronized void holdDbMonitor(){
        dbMonitorCount++;
    }

    private synchronized void releaseDbMonitor(){
        dbMonitorCount--;
    }

    private synchronized int getDbMonitorCount(){
        return dbMonitorCount;
    }

    /**
     * Throws whenever the count has gone negative, which marks unbalanced open and close calls.
     */
    private void validateDbMonitorCount(){
        if (dbMonitorCount<0) throw new IllegalStateException("Error status! dbMonitorCount is "+dbMonitorCount);
    }
}
