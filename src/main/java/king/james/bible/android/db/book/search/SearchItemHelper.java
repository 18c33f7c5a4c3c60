/*
 * Builds one SQL template per search string that matches rows of the comments table chosen by the
 * devotional setting. It fills in a chapter id range for each SearchModel and collects the
 * matching _ids into that model's CChapterFind.
 */
package king.james.bible.android.db.book.search;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.model.CChapterFind;
import king.james.bible.android.utils.BiblePreferences;

public abstract class SearchItemHelper {

    /**
     * Replaces both range placeholders with the model's min and max, stores the matching ids on
     * the model's own CChapterFind and returns that same object; a null cursor returns it
     * unchanged.
     */
    public static CChapterFind find(SearchModel searchModel, SearchParameterModel parameters) {
        CChapterFind find = searchModel.getValueChapter();
        String sql = parameters.getQuery().replace("$ChapterMinSub", "" + find.getMinSub()).replace("$ChapterMaxSub", "" + find.getMaxSub());
        Cursor c = BibleDataBase.getInstance().getDb().rawQuery(sql, null);
        if (c == null) return find;
        List<Integer> chapters = new ArrayList();
        if (!c.isClosed() && c.moveToFirst()) {
            do {
                chapters.add(c.getInt(c.getColumnIndexOrThrow("_id")));
            } while (c.moveToNext());
        }
        c.close();
        find.setChapters(chapters);
        return find;
    }

    private static String getCommentsAppModeTable() {
        return BiblePreferences.getInstance().isDevotional() ?
                "comments_devotional" : "comments";
    }

    /**
     * Double quotes are doubled because each term sits inside a double-quoted literal, and %
     * becomes \% so it is matched literally. An exact search keeps one term; otherwise terms are
     * split on spaces and joined with AND. "love one" gives UPPER(text) LIKE "%love%" AND
     * UPPER(text) LIKE "%one%".
     */
    public static SearchParameterModel getParameters(String searchString, boolean isExact, boolean isTitle) {
        String str = searchString;
        str = str.replace("\"", "\"\"");
        String[] search;
        str = str.replace("%", "\\%");
        if (isExact) {
            search = new String[]{str.toLowerCase()};
        } else {
            search = str.toLowerCase().split(" ");
        }
        String query;
        // The title column is searched only in devotional mode with title search on; every other
        // case searches text.
        String column = BiblePreferences.getInstance().isDevotional() && isTitle ?
                "title" : "text";
        String sql = "SELECT _id FROM "
                + getCommentsAppModeTable() + " WHERE (";
        List<String> searchList = new ArrayList<>();
        for (int j = 0; j < search.length; j++) {
            // One-character terms and a bare escaped % are skipped, and only terms holding an
            // escaped % get the escape clause.
            if (search[j].length() > 1 && !search[j].equals("\\%")) {
                String esc = "";
                if (!searchList.isEmpty()) sql += " AND ";
                if (search[j].contains("\\%")) esc = " escape '\\'";
                searchList.add(search[j]);
                sql += " UPPER(" + column + ") LIKE \"%" + search[j]
                        + "%\"" + esc;
            }
        }
        // With every term skipped the group matches no page.
        if (searchList.isEmpty()) sql += " 0";
        // The placeholders stay literal here and are filled per model in find.
        query = sql
                + " )" +
                " AND " +
                " (" +
                "chapter_id >= $ChapterMinSub AND " +
                "chapter_id <= $ChapterMaxSub" +
                ")";
        String[] sel = new String[searchList.size()];
        sel = searchList.toArray(sel);
        return new SearchParameterModel(query, sel);
    }

}
