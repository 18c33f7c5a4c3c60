/*
 * Reads the top-level rows (parent_id 0) of the chapter table chosen by the devotional setting,
 * optionally narrowed by mode. Each row then gets the smallest and largest _id of its child rows
 * as its sub range, with a count of zero.
 */
package king.james.bible.android.db.book.search;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.model.CChapterFind;
import king.james.bible.android.utils.BiblePreferences;

public abstract class SearchChaptersHelper {

    private static String getCchaptersAppModeTable() {
        return BiblePreferences.getInstance().isDevotional() ?
                "cchapters_devotionals" : "cchapters";
    }

    /**
     * Modes 1 to 3 filter on the mode column, so mode 2 adds " AND mode = 2". Modes above 4 select
     * the single row with that _id, so 7 adds " AND _id = 7". Modes 0, 4 and below 0 add no
     * filter.
     */
    public static List getCChapterFindList(int mode) {
        List list = new ArrayList();

        Cursor cursor = null;
        String query;
        String sql = "";
        if ((mode > 0) && (mode < 4)) {
            sql = " AND mode = " + (mode);
        }
        if ((mode > 4)) {
            sql = " AND _id = " + mode;
        }

        query = "SELECT _id,title FROM "
                + getCchaptersAppModeTable() + " WHERE parent_id = 0" + sql;
        cursor = BibleDataBase.getInstance().getDb().rawQuery(query, null);

        if (cursor != null) {
            if (!cursor.isClosed() && cursor.moveToFirst()) {
                do {
                    CChapterFind chapterFind = new CChapterFind();
                    chapterFind.setId(cursor.getInt(cursor
                            .getColumnIndexOrThrow("_id")));
                    chapterFind.setTitle(cursor.getString(cursor
                            .getColumnIndexOrThrow("title")));
                    list.add(chapterFind);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // One extra query per book gets the inclusive id range of its children, which
        // FindAsyncHelper later splits into one search per id.
        for (int i = 0; i < list.size(); i++) {
            Cursor c = null;
            int min = 0;
            int max = 0;
            query = "SELECT min(_id),max(_id) FROM "
                    + getCchaptersAppModeTable() + " WHERE parent_id = "
                    + ((CChapterFind) list.get(i)).getId();
            c = BibleDataBase.getInstance().getDb().rawQuery(query, null);
            if (c != null) {
                if (!c.isClosed() && c.moveToFirst()) {
                    // The aggregate query yields one row, so min and max take its values.
                    do {
                        min = c.getInt(c
                                .getColumnIndexOrThrow("min(_id)"));
                        max = c.getInt(c
                                .getColumnIndexOrThrow("max(_id)"));
                    } while (c.moveToNext());
                }
                c.close();
            }
            ((CChapterFind) list.get(i)).setMinSub(min);
            ((CChapterFind) list.get(i)).setMaxSub(max);
            ((CChapterFind) list.get(i)).setCount(0);
        }
        return list;
    }

}
