package king.james.bible.android.db.service;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;

import king.james.bible.android.db.BaseDataBase;

/**
 * Today's devotional page.
 */
public abstract class DayService {

    /**
     * The comments_devotional id for today's month, day and part of day (me 1 before noon, else 2),
     * or -1 when there is no such page.
     */
    public static long getSermonId(SQLiteDatabase db) {
        Calendar calendar = Calendar.getInstance();
        String month = Integer.toString(calendar.get(Calendar.MONTH) + 1);
        String day = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
        String dayPart = calendar.get(Calendar.HOUR_OF_DAY) < 12 ? "1" : "2";
        Cursor cursor = BaseDataBase.rawQuery(db, "SELECT _id FROM comments_devotional WHERE m = ? AND d = ? AND me = ?",
                new String[]{month, day, dayPart});
        if (cursor == null) {
            return -1;
        }
        long id = cursor.getLong(0);
        cursor.close();
        return id;
    }
}
