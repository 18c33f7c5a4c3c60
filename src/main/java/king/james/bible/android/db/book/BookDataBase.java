/*
 * Reads and writes the reader's text model in SQLite: comments (pages), the chapter tree, and book
 * spans such as highlights, bookmarks and notes. Most methods pick their table from
 * BiblePreferences.isDevotional() on each call, so the same method reads book or devotional tables
 * depending on the mode at that moment; methods named for Book or Devotional use a fixed table
 * instead. Read paths take a cursor from BaseDataBase.rawQuery, build models through
 * BookModelBuilder and close the cursor, while every write path closes the whole SQLiteDatabase
 * when done. Static maps cache span-root ids and chapter lists across calls, kept apart per mode,
 * and a lazily made FindAsyncHelper runs chapter search.
 */
package king.james.bible.android.db.book;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import king.james.bible.android.db.BaseDataBase;
import king.james.bible.android.db.book.search.SearchChaptersHelper;
import king.james.bible.android.db.service.DayService;
import king.james.bible.android.model.BookSpan;
import king.james.bible.android.model.BookSpanType;
import king.james.bible.android.model.CChapter;
import king.james.bible.android.model.Comment;
import king.james.bible.android.model.chapter.ChapterShortNameAndMode;
import king.james.bible.android.model.contents.ContentComment;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.android.utils.StringsUtil;

public abstract class BookDataBase extends BaseDataBase {

    /**
     * Created on first use by initFindAsyncHelper and then shared by every search call, so
     * stopChapterSearch reaches the same helper that getFindCursorItemChapter started.
     */
    private static FindAsyncHelper mFindHelper;

    /**
     * Caches the mode's span table plus comment id to the _id of that comment's root span (the row
     * with position -1). Only found roots are stored; deleteBookSpan evicts the entry for its
     * comment.
     */
    private static HashMap listBookSpanRoot = new HashMap();
    /**
     * Chapter lists per parent chapter id for the book tables, filled by getChaptersBookList and
     * replaced by initChapterShortNameMap; keys are boxed long ids.
     */
    private static Map chapterShortNameMap = new HashMap<>();
    /**
     * Same cache for the devotional chapter table, kept in its own map so one mode's lists are
     * never served in the other mode.
     */
    private static Map chapterDevotionalsShortNameMap = new HashMap<>();

    /**
     * Fetches the comment at a zero-based row offset in the current mode's table; position 0 gives
     * the first row the table yields, as there is no ORDER BY. Its spans with position above -1
     * are loaded and grouped by position onto the model. Returns null when no cursor comes back.
     */
    public static Comment readCommentByPosition(SQLiteDatabase db, long commentPosition) {
        String sql = "SELECT * FROM " + getCommentsAppModeTable() + " LIMIT 1 OFFSET " + commentPosition;
        String[] args = null;

        Comment model = null;
        Cursor cursor = BaseDataBase.rawQuery(db, sql, args);

        if (cursor != null && !cursor.isClosed()) {
            model = BookModelBuilder.createComment(cursor);
            if (model != null) {
                List<BookSpan> list = getSpanList(db, model.getId());
                model.setBookSpanPositionMap(BookModelBuilder.createBookSpanPositionMap(list));
            }
            cursor.close();
        }

        return model;
    }

    /**
     * Returns the comment's spans without its root row: position -1 marks the root that
     * getBookSpanRoot looks up, so the filter keeps only positioned spans. Rows that fail to build
     * are skipped, so the list can be shorter than the row count.
     */
    public static List getSpanList(SQLiteDatabase db, long commentId) {
        String sql = "SELECT * FROM " + getBookSpanAppModeTable() + " WHERE " + "comment_id = ? AND " + "position> -1";
        String[] args = new String[]{Long.toString(commentId)};

        List list = new ArrayList();
        Cursor cursor = BaseDataBase.rawQuery(db, sql, args);

        if (cursor == null) {
            return list;
        }

        // The row the cursor is on is read before any move, so a non-null cursor is treated as
        // already holding a first row; null stands for no rows and gives an empty list.
        do {
            BookSpan span = BookModelBuilder.createBookSpan(cursor);
            if (span != null) {
                list.add(span);
            }
        } while (cursor.moveToNext());

        if (!cursor.isClosed()) {
            cursor.close();
        }

        return list;
    }

    /**
     * Goes from a page position to the top of its chapter tree; a comment with chapter id 0, or no
     * comment at that position, gives null.
     */
    public static CChapter readRootParentByPosition(SQLiteDatabase db, long commentPosition) {
        Comment commentModel = readCommentByPosition(db, commentPosition);

        if (commentModel != null && commentModel.getChapterId() != 0) {
            return readRootParentByChapterId(db, commentModel.getChapterId());
        }
        return null;
    }

    /**
     * Walks parent_id links one query at a time until a chapter with parent 0, and returns that
     * root chapter with a toolbar title built from every title on the way. Each title is cleaned
     * by getToolbarTitle and put in front of the text so far, so the root's name comes first: a
     * leaf titled "Chapter 3" under root "Genesis" gives " 3", then "Genesis 3". Any chapter
     * missing along the chain yields null.
     */
    public static CChapter readRootParentByChapterId(SQLiteDatabase db, long chapterId) {
        boolean isFinished = false;

        CChapter cChapterModel = null;
        String parentChapterName = "";
        while (!isFinished) {
            String sql = "SELECT * FROM " + getCchaptersAppModeTable() + " WHERE _id = " + chapterId;
            Cursor cursor = BaseDataBase.rawQuery(db, sql, null);

            if (cursor == null) {
                return null;
            }

            cChapterModel = BookModelBuilder.createCchapter(cursor);
            cursor.close();

            if (cChapterModel == null) {
                return null;
            }

            chapterId = cChapterModel.getParentId();
            parentChapterName = BookModelBuilder.getToolbarTitle(cChapterModel.getTitle()) + parentChapterName;

            if (cChapterModel.getParentId() == 0) {
                isFinished = true;
            }
        }
        cChapterModel.setToolbarTitle(parentChapterName);
        return cChapterModel;
    }

    /**
     * Returns the _id of the comment's root span (position -1) in the current mode, or -1 when
     * none is found. The cache key is the table name followed by the id, e.g. comment 12 in book
     * mode is "book_span12", so the two modes never share an entry. The size check only skips the
     * map lookup while nothing is cached yet.
     */
    public static long getBookSpanRoot(SQLiteDatabase db, long commentId) {
        if (listBookSpanRoot.size() > 0) {
            Long val = (Long) listBookSpanRoot.get(getBookSpanAppModeTable() + commentId);
            if (val != null) {
                return val;
            }
        }

        String[] args = new String[]{Long.toString(commentId)};
        String sql = "SELECT * FROM " + getBookSpanAppModeTable() + " WHERE " + "comment_id = ? AND " + "position= -1";
        Cursor cursor = null;
        Long result = -1L;
        try {
            cursor = BaseDataBase.rawQuery(db, sql, args);

            if (cursor == null) {
                return -1;
            }

            // The id is read as an int and widened. Only this success path stores into the cache,
            // so a missing root is queried again on the next call; if the column lookup throws,
            // result stays -1.
            int idInt = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            result = (long) idInt;
            listBookSpanRoot.put(getBookSpanAppModeTable() + commentId, result);
        } catch (Exception ignored) {
        }

        if (!cursor.isClosed()) {
            cursor.close();
        }

        return result;
    }

    /**
     * These counts use fixed tables, not the current mode, so both totals can be read in either
     * mode.
     */
    public static int getDevotionalTotalPagesCount(SQLiteDatabase db) {
        return getTableRecordsCount(db, "comments_devotional");
    }

    public static int getBookTotalPagesCount(SQLiteDatabase db) {
        return getTableRecordsCount(db, "comments");
    }

    /**
     * Returns the value of COUNT(*), or 0 when the query throws, yields no cursor or no row, or
     * the value can't be read.
     */
    private static int getTableRecordsCount(SQLiteDatabase db, String tableName) {
        String sql = "SELECT COUNT (*) FROM " + tableName;
        String[] args = null;
        Cursor cursor = null;
        try {
            cursor = BaseDataBase.rawQuery(db, sql, args);
        } catch (Exception ignored) {
        }

        if (cursor == null || cursor.isClosed()) {
            return 0;
        }

        if (cursor.getCount() < 1) {
            return 0;
        }
        int result = 0;
        try {
            result = cursor.getInt(0);
        } catch (Exception ignored) {

        }
        if (!cursor.isClosed()) {
            cursor.close();
        }

        return result;
    }

    /**
     * This and createSpanDevotional insert into a fixed table regardless of mode;
     * createBookSpan(db, span) follows the current mode.
     */
    public static long createSpanBook(SQLiteDatabase db, BookSpan span) {
        return createBookSpan(db, span, "book_span");
    }

    public static long createSpanDevotional(SQLiteDatabase db, BookSpan span) {
        return createBookSpan(db, span, "book_span_devotionals");
    }

    public static long createBookSpan(SQLiteDatabase db, BookSpan span) {
        return createBookSpan(db, span, getBookSpanAppModeTable());
    }

    /**
     * Inserts the span, writes the new row id back onto it and returns that id;
     * SQLiteDatabase.insert gives -1 when the insert fails, and that -1 is set on the span too.
     * The database is closed right after, so the caller must not reuse db.
     */
    public static long createBookSpan(SQLiteDatabase db, BookSpan span, String table) {
        long spanId = db.insert(table, null, getBookSpanContentValues(span));
        db.close();
        span.setId(spanId);
        return spanId;
    }

    private static String getBookSpanAppModeTable() {
        return BiblePreferences.getInstance().isDevotional() ? "book_span_devotionals" : "book_span";
    }

    /**
     * Maps every stored column except _id, so the same values serve insert, where SQLite assigns
     * the id, and update, where the row is chosen by _id. The type is stored by enum name, which
     * BookModelBuilder.createBookSpan turns back through BookSpanType.getEnum.
     */
    private static ContentValues getBookSpanContentValues(BookSpan span) {
        ContentValues values = new ContentValues();
        values.put("comment_id", span.getCommentId());
        values.put("chapter_id", span.getChapterId());

        values.put("chapter_root_id", span.getChapterRootId());

        values.put("position", span.getPosition());
        values.put("date", span.getDate());
        values.put("start_position", span.getStartPosition());
        values.put("end_position", span.getEndPosition());

        values.put("text", span.getText());
        values.put("type_str", span.getBookSpanType().name());
        return values;
    }

    /**
     * Overwrites the row whose _id matches the model in the current mode's table, returns the
     * number of rows changed (0 if the id is absent), then closes db.
     */
    public static long updateBookSpan(SQLiteDatabase db, BookSpan model) {
        long rowsAffected = db.update(getBookSpanAppModeTable(), getBookSpanContentValues(model), "_id"
                + " = ?", new String[]{String.valueOf(model.getId())});
        db.close();
        return rowsAffected;
    }

    /**
     * Deletes spans by id in one statement: every element must be a Long, since each is cast to
     * fill the bound arguments in iteration order, one per ? from makeMultipleRestriction. Closes
     * db afterwards and leaves the root-span cache untouched.
     */
    public static void deleteBookSpanByIds(SQLiteDatabase db, Collection listId) {
        String[] keys = new String[listId.size()];
        int i = 0;
        for (Iterator iterator = listId.iterator(); iterator.hasNext(); i++) {
            keys[i] = ((Long) iterator.next()).toString();
        }
        db.delete(getBookSpanAppModeTable(), "_id" + " IN (" + BookDataBase.makeMultipleRestriction(listId
                .size()) + ")", keys);
        db.close();
    }

    /**
     * Builds n comma-joined placeholders by prefixing each with a comma and dropping the first
     * one: 3 gives ",?,?,?", then "?,?,?"; 0 gives an empty string.
     */
    protected static String makeMultipleRestriction(int size) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            sb.append(",");
            sb.append("?");
        }
        return sb.toString().replaceFirst(",", "");
    }

    /**
     * Deletes one span, closes db, and evicts the cached root id for that comment in the current
     * mode, so the next getBookSpanRoot call queries again whether or not the deleted span was the
     * root.
     */
    public static void deleteBookSpan(SQLiteDatabase db, long spanId, long commentId) {
        db.delete(getBookSpanAppModeTable(), "_id" + " = ?", new String[]{String.valueOf(spanId)});
        db.close();
        listBookSpanRoot.remove(getBookSpanAppModeTable() + commentId);
    }

    /**
     * Returns the span with this id in the current mode's table, or null when no cursor comes back
     * or the row can't be built.
     */
    public static BookSpan getBookSpan(SQLiteDatabase db, long spanId) {
        String sql = "SELECT * FROM " + getBookSpanAppModeTable() + " WHERE " + "_id" + " = ?";
        String[] args = new String[]{Long.toString(spanId)};
        Cursor cursor = BaseDataBase.rawQuery(db, sql, args);
        if (cursor == null) {
            return null;
        }
        BookSpan model = BookModelBuilder.createBookSpan(cursor);
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return model;
    }

    /**
     * Same as readCommentByPosition but selects by _id; the comment gets its positioned spans
     * grouped by position, and no cursor gives null.
     */
    public static Comment readCommentById(SQLiteDatabase db, long id) {
        String sql = "SELECT * FROM " + getCommentsAppModeTable() + " WHERE _id = " + id;
        String[] args = null;

        Comment model = null;
        Cursor cursor = BaseDataBase.rawQuery(db, sql, args);

        if (cursor == null || cursor.isClosed()) {
            return null;
        }

        model = BookModelBuilder.createComment(cursor);
        if (model != null) {
            List<BookSpan> list = getSpanList(db, model.getId());
            model.setBookSpanPositionMap(BookModelBuilder.createBookSpanPositionMap(list));
        }

        if (!cursor.isClosed()) {
            cursor.close();
        }
        return model;
    }

    /**
     * Counts comments with a smaller _id, giving the zero-based rank of the id among ids: with ids
     * 5, 9 and 14, id 14 gives 2, and an absent id 10 also gives 2.
     */
    public static int readCommentPosition(SQLiteDatabase db, long id) {
        String sql = "SELECT COUNT (*) FROM " + getCommentsAppModeTable() + " WHERE _id < " + id;
        String[] args = null;

        Cursor cursor = BaseDataBase.rawQuery(db, sql, args);

        if (cursor == null) {
            return 0;
        }

        int commentPosition = cursor.getInt(0);

        if (!cursor.isClosed()) {
            cursor.close();
        }
        return commentPosition;
    }

    private static String getCommentsAppModeTable() {
        return BiblePreferences.getInstance().isDevotional() ? "comments_devotional" : "comments";
    }

    private static String getCchaptersAppModeTable() {
        return BiblePreferences.getInstance().isDevotional() ? "cchapters_devotionals" : "cchapters";
    }

    /**
     * Fetches spans whose type_str is any of the highlight type names, one bound placeholder per
     * name.
     */
    public static List getAllHighlights(SQLiteDatabase db) {
        String[] args = BookSpanType.getHighlights();
        return getListBookSpan(db, args);
    }

    /**
     * Unlike getSpanList by comment, a row that fails to build is added as null. An empty args
     * array makes makePlaceholders throw.
     */
    private static List getListBookSpan(SQLiteDatabase db, String[] args) {
        int placesCount = args.length;
        String sql = "SELECT * FROM " + getBookSpanAppModeTable() + " WHERE " + "type_str" + " IN (" + BookDataBase.makePlaceholders(placesCount) + ")";

        List list = new ArrayList();
        Cursor cursor = BaseDataBase.rawQuery(db, sql, args);

        if (cursor == null) {
            return list;
        }
        do {
            BookSpan span = BookModelBuilder.createBookSpan(cursor);
            list.add(span);
        } while (cursor.moveToNext());

        if (!cursor.isClosed()) {
            cursor.close();
        }

        return list;
    }

    /**
     * Returns len placeholders, e.g. 3 gives "?,?,?", with the builder sized to exactly 2 * len -
     * 1 characters. Zero or negative len throws RuntimeException.
     */
    private static String makePlaceholders(int len) {
        if (len < 1) {
            throw new RuntimeException("No placeholders");
        } else {
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    public static List getAllBookmarks(SQLiteDatabase db) {
        return getListBookSpan(db, BookSpanType.Bookmark);
    }

    /**
     * The enum is bound as type + "", its toString, while inserts store name(), so both strings
     * must agree for rows to match.
     */
    private static List getListBookSpan(SQLiteDatabase db, BookSpanType type) {
        String sql = "SELECT * FROM " + getBookSpanAppModeTable() + " WHERE " + "type_str" + " = ?";
        String[] args = new String[]{type + ""};

        List list = new ArrayList();
        Cursor cursor = BaseDataBase.rawQuery(db, sql, args);

        if (cursor == null) {
            return list;
        }
        do {
            BookSpan span = BookModelBuilder.createBookSpan(cursor);
            list.add(span);
        } while (cursor.moveToNext());

        if (!cursor.isClosed()) {
            cursor.close();
        }

        return list;
    }

    public static List getAllNotes(SQLiteDatabase db) {
        return getListBookSpan(db, BookSpanType.Note);
    }

    /**
     * Returns the child chapters of a parent id (0 for top level) as short title, title, mode and
     * id, cached per mode and parent. The cached list object itself is returned, so a caller's
     * changes to it show up in later calls. An empty result is not cached and is queried again
     * next time.
     */
    public static List getChaptersBookList(SQLiteDatabase db, long id) {

        if (BiblePreferences.getInstance().isDevotional()) {
            if (chapterDevotionalsShortNameMap.containsKey(id)) {
                return (List) chapterDevotionalsShortNameMap.get(id);
            }
        } else {
            if (chapterShortNameMap.containsKey(id)) {
                return (List) chapterShortNameMap.get(id);
            }
        }

        List list = new ArrayList<>();
        Cursor cursor = getChaptersBookListCursor(db, id);
        if (cursor == null || cursor.isClosed()) {
            return list;
        }

        if (cursor.getCount() < 1) {
            cursor.close();
            return list;

        }
        do {
            String shortTitle = cursor.getString(cursor.getColumnIndexOrThrow("short_title"));
            String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            int mode = cursor.getInt(cursor.getColumnIndexOrThrow("mode"));
            int chapterId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            ChapterShortNameAndMode chapterShortNameAndMode = new ChapterShortNameAndMode(shortTitle, title, mode, chapterId);
            list.add(chapterShortNameAndMode);

        } while (cursor.moveToNext());

        if (!cursor.isClosed()) {
            cursor.close();
        }

        if (BiblePreferences.getInstance().isDevotional()) {
            chapterDevotionalsShortNameMap.put(id, list);
        } else {
            chapterShortNameMap.put(id, list);
        }

        return list;
    }

    /**
     * Drops both caches and preloads the top-level list (parent 0) for the current mode only.
     */
    public static void initChapterShortNameMap(SQLiteDatabase db) {
        chapterShortNameMap = new HashMap<>();
        chapterDevotionalsShortNameMap = new HashMap<>();
        getChaptersBookList(db, 0);
    }

    /**
     * Raw cursor over the direct children of a parent; the caller owns it and must close it.
     */
    public static Cursor getChaptersBookListCursor(SQLiteDatabase db, long id) {
        String sql = "SELECT * FROM " + getCchaptersAppModeTable() + " WHERE parent_id = ?";
        String[] args = new String[]{Long.toString(id)};
        return BaseDataBase.rawQuery(db, sql, args);
    }

    /**
     * Counts the chapter's comments in the current mode; only when there is exactly one does it
     * also set the slider position to that comment's zero-based rank, via getFirstCommentId and
     * readCommentPosition. Returns null when the count query gives no cursor.
     */
    public static ContentComment getChapterCommentCount(SQLiteDatabase db, long chapterId) {
        String sql = "SELECT COUNT (*) FROM " + getCommentsAppModeTable() + " WHERE chapter_id = ?";
        String[] args = new String[]{Long.toString(chapterId)};
        Cursor cursor = BaseDataBase.rawQuery(db, sql, args);
        if (cursor == null) {
            return null;
        }

        ContentComment model = new ContentComment(0, 0);
        int commentsCount = cursor.getInt(0);

        if (!cursor.isClosed()) {
            cursor.close();
        }

        model.setCount(commentsCount);

        if (commentsCount == 1) {
            long firstCommentId = getFirstCommentId(db, chapterId);
            model.setSliderPosition(readCommentPosition(db, firstCommentId));
        }
        return model;
    }

    /**
     * Returns the _id of the first row the query yields for the chapter, with no ORDER BY, or 0
     * when no cursor comes back.
     */
    public static long getFirstCommentId(SQLiteDatabase db, long chapterId) {
        String sql = "SELECT _id FROM " + getCommentsAppModeTable() + " WHERE chapter_id = ? LIMIT 1";
        String[] args = new String[]{Long.toString(chapterId)};
        Cursor cursor = BaseDataBase.rawQuery(db, sql, args);
        if (cursor == null) {
            return 0;
        }

        long commentsId = cursor.getLong(cursor.getColumnIndex("_id"));

        if (!cursor.isClosed()) {
            cursor.close();
        }
        return commentsId;
    }

    /**
     * Loads the chapter's comments without their spans; rows that fail to build are skipped.
     */
    public static List getCommentList(SQLiteDatabase db, long chapterId) {
        String sql = "SELECT * FROM " + getCommentsAppModeTable() + " WHERE " + "chapter_id = ?";
        String[] args = new String[]{Long.toString(chapterId)};

        List list = new ArrayList();
        Cursor cursor = BaseDataBase.rawQuery(db, sql, args);

        if (cursor == null || cursor.isClosed()) {
            return list;
        }
        do {
            Comment model = BookModelBuilder.createComment(cursor);
            if (model != null) {
                list.add(model);
            }
        } while (cursor.moveToNext());

        if (!cursor.isClosed()) {
            cursor.close();
        }
        return list;
    }

    public static List getSpanListBook(SQLiteDatabase db) {
        return getSpanList(db, "book_span");
    }

    public static List getSpanListDevotional(SQLiteDatabase db) {
        return getSpanList(db, "book_span_devotionals");
    }

    /**
     * Reads every row of the given table, root spans included, in either mode; the empty args
     * array binds nothing. Rows that fail to build are added as null.
     */
    public static List getSpanList(SQLiteDatabase db, String table) {
        String sql = "SELECT * FROM " + table;
        String[] args = new String[]{};

        List list = new ArrayList();
        Cursor cursor = BaseDataBase.rawQuery(db, sql, args);

        if (cursor == null) {
            return list;
        }

        do {
            BookSpan span = BookModelBuilder.createBookSpan(cursor);
            list.add(span);
        } while (cursor.moveToNext());

        if (!cursor.isClosed()) {
            cursor.close();
        }

        return list;
    }

    /**
     * Delegates to SearchChaptersHelper; no database handle is used here.
     */
    public static List getCChapterFindList(int mode) {
        return SearchChaptersHelper.getCChapterFindList(mode);
    }

    /**
     * Hands the search to the shared FindAsyncHelper, creating it first if needed; nothing is
     * returned here, and the results stay with that helper.
     */
    public static void getFindCursorItemChapter(Set requestSet, int findMode, String findText, boolean exactPhrase, boolean searchTitle, long findId) {
        initFindAsyncHelper();
        mFindHelper.getFindItemChapter(
                requestSet,
                findMode,
                findText,
                exactPhrase,
                searchTitle,
                findId);
    }

    /**
     * Returns a cursor of id, chapter id and title for the given comment ids, each bound by its
     * string form; the caller closes it. An empty list throws in makePlaceholders.
     */
    public static Cursor getListItemSearch(SQLiteDatabase db, List listCommentId) {
        int placesCount = listCommentId.size();
        String[] args = new String[placesCount];
        for (int i = 0; i < listCommentId.size(); i++) {
            args[i] = listCommentId.get(i) + "";
        }
        String sql = "SELECT " + "_id, " + "chapter_id" + ", " + "title" + " FROM " + getCommentsAppModeTable() + " WHERE _id IN (" + BookDataBase.makePlaceholders(placesCount) + ")";
        return BaseDataBase.rawQuery(db, sql, args);
    }

    /**
     * Reads the chapter table of the current mode, as the search pages do. Keys are Integer chapter ids.
     */
    public static Map getChapterNameMap(SQLiteDatabase db) {
        Map map = new HashMap();
        String sql = "SELECT * FROM " + getCchaptersAppModeTable();
        String[] args = null;
        Cursor cursor = BaseDataBase.rawQuery(db, sql, args);
        if (cursor == null) {
            return map;
        }
        do {
            String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));

            int idInt = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            map.put(idInt, title);
        } while (cursor.moveToNext());

        if (!cursor.isClosed()) {
            cursor.close();
        }
        return map;
    }

    /**
     * Creates the helper if needed, so stopping works even before any search has started.
     */
    public static void stopChapterSearch() {
        initFindAsyncHelper();
        mFindHelper.stopChapterSearch();
    }

    private static void initFindAsyncHelper() {
        if (mFindHelper == null) {
            mFindHelper = new FindAsyncHelper();
        }
    }


    /**
     * Returns the title of the comment at a zero-based offset, or "" when no cursor comes back or
     * the title can't be read. In devotional mode a day-part label from column me is appended: 1
     * gives the morning string and any other value the evening string, as in "Title (label)". A
     * missing me column leaves the title unchanged.
     */
    public static String readCommentTitleByPosition(SQLiteDatabase db, long commentPosition) {
        String sql = "SELECT * FROM " + getCommentsAppModeTable() + " LIMIT 1 OFFSET " + commentPosition;
        String[] args = null;

        Cursor cursor = BaseDataBase.rawQuery(db, sql, args);

        if (cursor == null) {
            return "";
        }

        String title = "";
        try {
            title = cursor.getString(cursor.getColumnIndex("title"));
        } catch (Exception e) {
        }

        if (BiblePreferences.getInstance().isDevotional()) {
            try {
                int dayPart = cursor.getInt(cursor.getColumnIndexOrThrow("me"));

                String dayPartName = (dayPart == 1) ? StringsUtil.getInstance().getMorningString() : StringsUtil.getInstance().getEveningString();

                title += (" (" + dayPartName + ")");
            } catch (Exception e) {
            }
        }

        if (!cursor.isClosed()) {
            cursor.close();
        }

        return title;
    }

    /**
     * Turns the sermon id from DayService into a zero-based page index: getCommentPosition counts
     * ids up to and including it, so one is subtracted. With ids 5, 9, 14 and sermon 9, the count
     * is 2 and the page is 1; a negative sermon id gives 0, and so -1.
     */
    public static int getSermonPagePosition(SQLiteDatabase db) {
        long sermonId = DayService.getSermonId(db);
        int sermonIndex = getCommentPosition(db, sermonId);
        return sermonIndex - 1;
    }

    /**
     * Counts comments with _id at most sermonId, a one-based rank, unlike readCommentPosition's
     * strict comparison. This method calls db.rawQuery directly and moves to the first row itself,
     * returning 0 when that fails.
     */
    public static int getCommentPosition(SQLiteDatabase db, long sermonId) {
        if (sermonId < 0) {
            return 0;
        }

        int result = 0;
        String sql = "SELECT COUNT (*) FROM " + getCommentsAppModeTable() + " WHERE _id <= " + sermonId;
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            if (!cursor.isClosed() && cursor.moveToFirst()) {
                result = cursor.getInt(0);
                cursor.close();
            } else {
                cursor.close();
            }
        }

        return result;
    }

}
