/*
 * Runs BibleDataBase against its sample data under Robolectric. It covers reading pages, storing a
 * bookmark span and reading it back, and the result of rawQuery when no row matches. Each test
 * initialises the preferences, then the database singleton.
 */
package king.james.bible.android.db;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import king.james.bible.android.model.BookSpan;
import king.james.bible.android.model.BookSpanType;
import king.james.bible.android.model.Comment;
import king.james.bible.android.utils.BiblePreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The database built from assets/bible.sql, read and written through BibleDataBase.
 */
@RunWith(RobolectricTestRunner.class)
public class BibleDataBaseTest {

    private BibleDataBase dataBase;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        BiblePreferences.getInstance().init(context);
        dataBase = BibleDataBase.getInstance();
        dataBase.init(context);
    }

    @Test
    public void readsTheFirstPage() {
        assertTrue(dataBase.getBookTotalPagesCount() > 0);
        // Position 0 is the first page; its text is stored as HTML and opens with a paragraph tag.
        Comment page = dataBase.readCommentByPosition(0);
        assertNotNull(page);
        assertTrue(page.getText().startsWith("<p>"));
    }

    @Test
    public void writtenBookmarkIsFoundAfterTheWriteClosedTheHandle() {
        // The span marks offsets 4 to 9 of paragraph 0 on the second page, position 1.
        Comment page = dataBase.readCommentByPosition(1);
        BookSpan span = new BookSpan();
        span.setCommentId(page.getId());
        span.setChapterId(page.getChapterId());
        span.setPosition(0);
        span.setStartPosition(4);
        span.setEndPosition(9);
        span.setDate(System.currentTimeMillis());
        span.setBookSpanType(BookSpanType.Bookmark);

        // createBookSpan returns the new row's id; the test takes a positive id to mean the row
        // was stored.
        long id = dataBase.createBookSpan(span);

        assertTrue(id > 0);
        List bookmarks = dataBase.getAllBookmarks();
        // Exactly one bookmark is expected, so init must leave no bookmark behind from an earlier
        // test.
        assertEquals(1, bookmarks.size());
        BookSpan stored = (BookSpan) bookmarks.get(0);
        assertEquals(id, stored.getId());
        assertEquals(BookSpanType.Bookmark, stored.getBookSpanType());
        // The end offset comes back unchanged after the round trip.
        assertEquals(9, stored.getEndPosition());
    }

    @Test
    public void rawQueryAnswersNullForNoRows() {
        // No row has id -1 here, and rawQuery must then answer null rather than an empty result.
        assertNull(BaseDataBase.rawQuery(dataBase.getDb(), "SELECT _id FROM comments WHERE _id = ?", new String[]{"-1"}));
    }
}
