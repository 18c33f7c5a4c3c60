/*
 * Drives the app under Robolectric to check the bookmarks, highlights and notes lists. Each test
 * starts the activity, writes spans straight into the database with mark, opens a list from the
 * side menu, and then filters, deletes or taps rows. The lists fill after a delay, so waitList
 * polls the main looper until the adapter is present with the expected row count. It then measures
 * and lays out the ListView by hand so that getChildAt returns rows whose text can be read. The
 * controller is set by startApp and torn down after every test, so every test must call startApp
 * first.
 */
package king.james.bible.android.fragment.book;

import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import king.james.bible.android.activity.MainFragmentActivity;
import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.dialog.AddANoteBookDialog;
import king.james.bible.android.model.BookSpan;
import king.james.bible.android.model.BookSpanType;
import king.james.bible.android.view.item.BookmarksBookRelativeLayout;
import king.james.bible.study.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bookmarks, highlights and notes lists opened from the side menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SpanListsTest {

    /**
     * Set by startApp and used unguarded in tearDown, so every test has to start the app before it
     * ends.
     */
    private ActivityController<MainFragmentActivity> controller;
    private MainFragmentActivity activity;

    @After
    public void tearDown() {
        // Runs pause, stop and destroy in lifecycle order, so this activity and its fragments are
        // gone before the next test builds a new one.
        controller.pause().stop().destroy();
    }

    @Test
    public void bookmarksListSearchDeleteAndOpen() {
        startApp();
        // comment 2 "Verses 1-5" (page 1), comment 5 "Verses 1-3" (page 4)
        mark(2, 3, 1, BookSpanType.Bookmark, 4, 9, 1000, null);
        mark(5, 6, 5, BookSpanType.Bookmark, 4, 9, 2000, null);
        // Only these two spans exist, both bookmarks. Row 0 is comment 5's span (date 2000),
        // listed ahead of the older one.
        ListView list = open(R.id.menu_bookmarks, R.id.lv_bookmarks_result);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Verses 1-3", title(list, 0).trim());
        // The row text is the marked slice of the page, offsets 4 to 9, which is 5 characters.
        assertEquals("psalm", text(list, 0));

        // the search slider filters by title; a row deleted while filtered leaves the list shown
        TextView search = activity.findViewById(R.id.span_page_search_text);
        // The filtered adapter is not ready at once, so waitList polls until it holds exactly one
        // row.
        search.setText("1-5");
        list = waitList(R.id.lv_bookmarks_result, 1);
        assertEquals("Verses 1-5", title(list, 0).trim());
        delete(list, 0);
        list = waitList(R.id.lv_bookmarks_result, 0);
        // The other bookmark is still stored, so the delete removed only the row shown under the
        // filter.
        assertEquals(1, BibleDataBase.getInstance().getAllBookmarks().size());

        // Clearing the search brings back the unfiltered list, which now has one row after the
        // delete.
        search.setText("");
        list = waitList(R.id.lv_bookmarks_result, 1);
        click(list, 0);
        assertTrue(current() instanceof MainBookScreenFragment);
        // Tapping the remaining bookmark opens the book screen at its page, 4.
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void highlightsFilteredByColour() {
        startApp();
        // Of the four spans written here, only three are highlights; the Note must stay out of the
        // highlights list.
        mark(2, 3, 1, BookSpanType.BackgroundYellow, 0, 5, 1000, null);
        mark(3, 3, 1, BookSpanType.BackgroundBlue, 4, 10, 2000, null);
        mark(4, 4, 1, BookSpanType.Note, 0, 3, 3000, "not a highlight");
        // a highlight that runs to the end of the page's text
        String page = Html.fromHtml(BibleDataBase.getInstance().readCommentById(5).getText()).toString();
        // The offsets are taken against the plain text that fromHtml yields. For a length L the
        // span covers L-20 to L, so it ends exactly at the page's last character.
        mark(5, 6, 5, BookSpanType.BackgroundPink, page.length() - 20, page.length(), 4000, null);
        ListView list = open(R.id.menu_highlights, R.id.lv_highlights_result);
        // Three highlights show and the Note does not.
        assertEquals(3, list.getAdapter().getCount());

        // Each colour radio narrows the list to one background type; blue keeps only the span on
        // comment 3.
        activity.findViewById(R.id.highlights_radio_blue).performClick();
        list = waitList(R.id.lv_highlights_result, 1);
        assertEquals("Verses 26-28", title(list, 0).trim());
        activity.findViewById(R.id.highlights_radio_green).performClick();
        // No span is green, so the list empties and the no-entries view shows.
        waitList(R.id.lv_highlights_result, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_entries_highlights).getVisibility());
        // Red selects the pink span. Its row text equals the page's last 20 characters, so the
        // slice is read right up to the end of the text.
        activity.findViewById(R.id.highlights_radio_red).performClick();
        list = waitList(R.id.lv_highlights_result, 1);
        assertEquals(page.substring(page.length() - 20), text(list, 0));
    }

    @Test
    public void noteOpensItsPageAndTheNote() {
        startApp();
        // the first words of "Verse 14" (page 7), a page of one paragraph
        mark(8, 9, 8, BookSpanType.Note, 0, 5, 1000, "my note");
        ListView list = open(R.id.menu_notes, R.id.lv_notes_result);
        assertEquals("my note", text(list, 0));
        click(list, 0);
        assertTrue(current() instanceof MainBookScreenFragment);
        assertEquals(7, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        // The note dialog appears some time after the page opens, so this polls for up to 100
        // rounds until it joins the fragment manager.
        for (int i = 0; i < 100 && noteDialog() == null; i++) {
            sleepAndIdle();
        }
        assertEquals("my note", noteDialog().getText());
    }

    @Test
    public void emptyListShowsNoEntries() {
        startApp();
        open(R.id.menu_notes, R.id.lv_notes_result);
        // With no note spans stored, the notes screen shows its no-entries view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_entries_notes).getVisibility());
    }

    private void startApp() {
        controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /**
     * Stores a span at position 0 with the given offsets, date and type through createBookSpan;
     * text is null for bookmarks and highlights.
     */
    private void mark(long commentId, long chapterId, long rootId, BookSpanType type, int start, int end,
                      long date, String text) {
        BookSpan span = new BookSpan();
        span.setCommentId(commentId);
        span.setChapterId(chapterId);
        span.setChapterRootId(rootId);
        span.setPosition(0);
        span.setStartPosition(start);
        span.setEndPosition(end);
        span.setDate(date);
        span.setText(text);
        span.setBookSpanType(type);
        BibleDataBase.getInstance().createBookSpan(span);
    }

    private ListView open(int menuItem, int listId) {
        activity.findViewById(menuItem).performClick();
        idle();
        // A count of -1 waits only for an adapter to exist, whatever its row count.
        ListView list = waitList(listId, -1);
        return list;
    }

    /** Waits for the list's adapter (with that many rows when count is not -1) and lays it out. */
    private ListView waitList(int listId, int count) {
        ListView list = null;
        // Gives up after 200 rounds, each a 20 ms real sleep plus 100 ms of looper time.
        for (int i = 0; i < 200; i++) {
            list = activity.findViewById(listId);
            ListAdapter adapter = list == null ? null : list.getAdapter();
            if (adapter != null && (count < 0 || adapter.getCount() == count)) {
                break;
            }
            sleepAndIdle();
        }
        // Measuring and laying out at 480x1600 makes the ListView create its visible rows, which
        // title, text, delete and click then read with getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // If the loop ran out, this assertion reports the wrong count; with -1 there is no count
        // to check.
        if (count >= 0) {
            assertEquals(count, list.getAdapter().getCount());
        }
        return list;
    }

    private String title(ListView list, int position) {
        // Child index equals adapter position here only because the freshly laid-out list starts
        // at its first row.
        return ((TextView) list.getChildAt(position).findViewById(R.id.bookmark_item_title)).getText().toString();
    }

    private String text(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.bookmark_item_text)).getText().toString();
    }

    /** Long press, then the row's delete button. */
    private void delete(ListView list, int position) {
        BookmarksBookRelativeLayout row = (BookmarksBookRelativeLayout) list.getChildAt(position);
        // Calls the long-press listener directly, with the position also passed as the id; this
        // must reveal the row's delete layout.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
        assertEquals(View.VISIBLE, row.findViewById(R.id.bookmark_item_del_layout).getVisibility());
        row.findViewById(R.id.span_item_delete).performClick();
        idle();
    }

    private void click(ListView list, int position) {
        // The item click passes the row view, with its position used as both position and id.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    private AddANoteBookDialog noteDialog() {
        // The dialog is found by type among the activity's fragments; null means it is not shown
        // yet.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AddANoteBookDialog) {
                return (AddANoteBookDialog) fragment;
            }
        }
        return null;
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void sleepAndIdle() {
        try {
            // The real sleep gives work running off the main thread time to finish; idleFor then
            // runs main-looper tasks due within 100 ms of the paused clock.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
