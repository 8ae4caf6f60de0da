package com.mimetra.iap.amazonv2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores the Amazon purchase receipts this device has handled, with their status, in one SQLite
 * table, so that a receipt is granted only once.
 */
public class PurchaseDataSource {

    /**
     * Stored by name() and read back with valueOf, so renaming a constant makes existing rows
     * throw IllegalArgumentException when read.
     */
    public enum PurchaseStatus {
        PAID, FULFILLED, UNAVAILABLE
    }

    private static final String DATABASE_NAME = "amazon_iap_purchases.db";
    /**
     * onUpgrade does nothing, so a higher version leaves the existing table as it is.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_PURCHASES = "purchases";
    private static final String COLUMN_RECEIPT_ID = "receipt_id";
    private static final String COLUMN_USER_ID = "user_id";
    private static final String COLUMN_STATUS = "status";

    private final PurchaseOpenHelper dbHelper;
    private final boolean checkUserId;
    private SQLiteDatabase database;

    /**
     * @param checkUserId
     *            when true, getPurchaseRecord only returns a record of the given user
     */
    public PurchaseDataSource(Context context, boolean checkUserId) {
        dbHelper = new PurchaseOpenHelper(context);
        this.checkUserId = checkUserId;
    }

    public void open() {
        // Must run before any other call: database stays null until then, and is null again after
        // close.
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
        database = null;
    }

    /**
     * The record of this receipt, or null when there is none (or, with checkUserId, when it belongs
     * to another user).
     */
    public IapManager.PurchaseRecord getPurchaseRecord(String receiptId, String userId) {
        String selection = COLUMN_RECEIPT_ID + " = ?";
        String[] selectionArgs = new String[] { receiptId };
        // Without checkUserId the receipt alone decides, so a record stored for another user is
        // returned as well.
        if (checkUserId) {
            selection += " AND " + COLUMN_USER_ID + " = ?";
            selectionArgs = new String[] { receiptId, userId };
        }

        Cursor cursor = database.query(TABLE_PURCHASES,
                new String[] { COLUMN_RECEIPT_ID, COLUMN_USER_ID, COLUMN_STATUS },
                selection, selectionArgs, null, null, null);
        try {
            // receipt_id is the primary key, so the query finds at most one row.
            if (!cursor.moveToFirst()) {
                return null;
            }
            IapManager.PurchaseRecord record = new IapManager.PurchaseRecord();
            record.setReceiptId(cursor.getString(0));
            record.setUserId(cursor.getString(1));
            // An unknown status text makes valueOf throw IllegalArgumentException.
            record.setStatus(PurchaseStatus.valueOf(cursor.getString(2)));
            return record;
        } finally {
            cursor.close();
        }
    }

    /**
     * Moves the receipt's record to newStatus, only if its status is expectedStatus (any status
     * when expectedStatus is null).
     *
     * @return whether a record was updated
     */
    public boolean updatePurchaseStatus(String receiptId, PurchaseStatus expectedStatus,
            PurchaseStatus newStatus) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, newStatus.name());

        String where = COLUMN_RECEIPT_ID + " = ?";
        String[] whereArgs = new String[] { receiptId };
        // The status check makes this a compare-and-set in one UPDATE: PAID to FULFILLED succeeds
        // once, and a repeat finds FULFILLED and returns false.
        if (expectedStatus != null) {
            where += " AND " + COLUMN_STATUS + " = ?";
            whereArgs = new String[] { receiptId, expectedStatus.name() };
        }
        return database.update(TABLE_PURCHASES, values, where, whereArgs) > 0;
    }

    /**
     * Adds a record for the receipt. A receipt that already has a record keeps it unchanged.
     */
    public void createPurchase(String receiptId, String userId, PurchaseStatus status) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_RECEIPT_ID, receiptId);
        values.put(COLUMN_USER_ID, userId);
        values.put(COLUMN_STATUS, status.name());
        // The conflict is on the receipt_id primary key: a repeat insert is dropped, keeping the
        // first user and status, and its -1 result is not reported.
        database.insertWithOnConflict(TABLE_PURCHASES, null, values,
                SQLiteDatabase.CONFLICT_IGNORE);
    }

    private static class PurchaseOpenHelper extends SQLiteOpenHelper {

        PurchaseOpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_PURCHASES + " ("
                    + COLUMN_RECEIPT_ID + " TEXT PRIMARY KEY, "
                    + COLUMN_USER_ID + " TEXT, "
                    + COLUMN_STATUS + " TEXT NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
