/*
 * Turns the row a cursor is on into Comment, CChapter or BookSpan models, and groups spans by
 * position; BookDataBase calls these for each row it reads. Columns are looked up by name on the
 * current row, so callers position the cursor first. Failures are handled differently: a comment
 * comes back partly filled when a read fails, a span comes back null, and a chapter lets the
 * exception through.
 */
package king.james.bible.android.db.book;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import king.james.bible.android.model.BookSpan;
import king.james.bible.android.model.BookSpanType;
import king.james.bible.android.model.CChapter;
import king.james.bible.android.model.Comment;
import king.james.bible.android.utils.BiblePreferences;

public abstract class BookModelBuilder {

    /**
     * An exception from a base column stops filling but still returns the model. In devotional
     * mode, columns m, d and me fill month, day and day part, and each defaults to 0 when it can't
     * be read.
     */
    public static Comment createComment(Cursor cursor) {
        Comment model = null;
        try {
            model = new Comment();

            model.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            model.setChapterId(cursor.getLong(cursor.getColumnIndex("chapter_id")));
            model.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            model.setText(cursor.getString(cursor.getColumnIndex("text")));
            model.setRank(cursor.getInt(cursor.getColumnIndex("rank")));

            if (BiblePreferences.getInstance().isDevotional()) {
                model.setMonth(getIntValue(cursor, "m"));
                model.setDay(getIntValue(cursor, "d"));
                model.setDayPart(getIntValue(cursor, "me"));
            }

        } catch (Exception e) {
        }

        return model;
    }

    /**
     * Returns 0 instead of failing when the column is absent or unreadable.
     */
    private static int getIntValue(Cursor cursor, String columnName) {
        int result = 0;
        try {
            result = cursor.getInt(cursor.getColumnIndex(columnName));
        } catch (Exception ignored) {

        }
        return result;
    }

    /**
     * Groups spans into lists keyed by position, keeping list order within each group: spans at
     * positions 4, 7, 4 give {4: [first, third], 7: [second]}. An empty list gives an empty map.
     */
    public static Map createBookSpanPositionMap(List list) {
        Map bookSpanMap = new HashMap();

        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            BookSpan bookSpan = (BookSpan) iter.next();
            if (bookSpanMap.containsKey(bookSpan.getPosition())) {
                List positionBookSpanList = (List) bookSpanMap.get(bookSpan.getPosition());
                positionBookSpanList.add(bookSpan);
            } else {
                List positionBookSpanList = new ArrayList();
                positionBookSpanList.add(bookSpan);
                bookSpanMap.put(bookSpan.getPosition(), positionBookSpanList);
            }
        }
        return bookSpanMap;
    }

    /**
     * Has no exception handling, so a bad row fails the caller; parent_id is read as an int.
     */
    public static CChapter createCchapter(Cursor cursor) {

        CChapter model = new CChapter();

        model.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        model.setParentId(cursor.getInt(cursor.getColumnIndex("parent_id")));
        model.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        model.setShortTitle(cursor.getString(cursor.getColumnIndex("short_title")));
        model.setMode(cursor.getInt(cursor.getColumnIndex("mode")));
        model.setRank(cursor.getInt(cursor.getColumnIndex("rank")));

        return model;
    }

    /**
     * Removes every "Chapter" and turns "Introduction" into " Intro": "Chapter 3" becomes " 3",
     * which readRootParentByChapterId joins after the parent's title. A null title throws.
     */
    public static String getToolbarTitle(String title) {
        return title.replace("Chapter", "").replace("Introduction", " Intro");
    }

    /**
     * Fills every span field and turns type_str back into the enum; any failure returns null,
     * which some BookDataBase readers skip and others add to their lists.
     */
    public static BookSpan createBookSpan(Cursor cursor) {
        try {
            BookSpan model = new BookSpan();

            model.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            model.setChapterId(cursor.getLong(cursor.getColumnIndex("chapter_id")));

            model.setChapterRootId(cursor.getLong(cursor.getColumnIndex("chapter_root_id")));

            model.setCommentId(cursor.getLong(cursor.getColumnIndex("comment_id")));
            model.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
            model.setDate(cursor.getLong(cursor.getColumnIndex("date")));
            model.setStartPosition(cursor.getInt(cursor.getColumnIndex("start_position")));
            model.setEndPosition(cursor.getInt(cursor.getColumnIndex("end_position")));
            model.setText(cursor.getString(cursor.getColumnIndex("text")));

            String typeStr = cursor.getString(cursor.getColumnIndex("type_str"));
            model.setBookSpanType(BookSpanType.getEnum(typeStr));

            return model;
        } catch (Exception e) {
        }

        return null;
    }

}
