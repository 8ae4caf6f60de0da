package logo.quiz.car.game.free;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import logo.quiz.car.game.free.db.DBHelper;

/** Puts a test's own logo and tip rows into the game's database, as DBHelper creates it. */
public class TestData {

    /** A logo of the given stage, unguessed, score 100, enabled, with the brand's placeholder images. */
    public static void logo(Context context, int id, String brand, String name, String alternativeName, int stage) {
        ContentValues v = new ContentValues();
        v.put("_id", id);
        v.put("image", brand);
        v.put("image_full", brand + "_complete");
        v.put("name", name);
        v.put("alternative_name", alternativeName);
        v.put("guess", 0);
        v.put("score", 100);
        v.put("level", 1);
        v.put("enable", 1);
        v.put("stage", stage);
        v.put("wiki_url", "https://example.com/wiki/" + brand);
        insert(context, "logos", v);
    }

    public static void tip(Context context, int logoId, int tipNo, String tip) {
        ContentValues v = new ContentValues();
        v.put("logo_id", logoId);
        v.put("tip_no", tipNo);
        v.put("tip", tip);
        v.put("used", 0);
        insert(context, "hints", v);
    }

    private static void insert(Context context, String table, ContentValues v) {
        SQLiteDatabase db = new DBHelper(context, DBHelper.DB_VERSION).getWritableDatabase();
        try {
            db.insertOrThrow(table, null, v);
        } finally {
            db.close();
        }
    }
}
