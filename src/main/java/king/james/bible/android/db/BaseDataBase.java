package king.james.bible.android.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The query that the data classes share.
 */
public abstract class BaseDataBase {

    /**
     * Runs the query and answers null when it fails or finds no rows; otherwise the cursor is
     * already on its first row.
     */
    public static Cursor rawQuery(SQLiteDatabase db, String sql, String[] args) {
        Cursor cursor;
        try {
            cursor = db.rawQuery(sql, args);
        } catch (Exception e) {
            return null;
        }
        if (cursor == null) {
            return null;
        }
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        return cursor;
    }
}
