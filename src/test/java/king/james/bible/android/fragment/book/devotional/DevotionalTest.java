/*
 * Checks switching between book and devotional modes, and how the devotional reader chooses its
 * page. setUp saves BOOK mode, reopens the database, turns day loading on and moves today's
 * devotional rows to month 0, so that each test decides whether today has a page. A mode switch
 * restarts the activity, so switchMode takes the started Intent and builds a new controller from
 * it. tearDown puts the in-memory mode back because the preferences object is a shared singleton.
 */
package king.james.bible.android.fragment.book.devotional;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import king.james.bible.android.activity.MainFragmentActivity;
import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.db.service.DayService;
import king.james.bible.android.fragment.book.MainBookScreenFragment;
import king.james.bible.android.model.BookSpan;
import king.james.bible.android.model.BookSpanType;
import king.james.bible.android.service.BookService;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.study.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Devotional mode: reading, today's page, its contents, and the way back to the book.
 */
@RunWith(RobolectricTestRunner.class)
public class DevotionalTest {

    private ActivityController<MainFragmentActivity> controller;
    private MainFragmentActivity activity;
    private BiblePreferences preferences;
    private SQLiteDatabase db;
    /**
     * Today's month and day as strings, used to pick rows of comments_devotional in SQL.
     */
    private String month;
    private String day;

    @Before
    public void setUp() {
        preferences = BiblePreferences.getInstance();
        preferences.init(RuntimeEnvironment.getApplication());
        preferences.setAppMode(BiblePreferences.AppMode.BOOK);
        preferences.save();
        // a fresh database from the assets for each test, a new run of the app
        BibleDataBase.getInstance().init(RuntimeEnvironment.getApplication());
        BibleDataBase.getInstance().getDb().close();
        // Taken after the close, so db is the handle getDb answers now rather than the closed one.
        db = BibleDataBase.getInstance().getDb();
        // Set before every test, since the today's-page tests expect the first start to look up
        // today.
        BookService.setLoadDay(true);
        // today starts with no devotional page
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added: March gives 2 + 1 = "3".
        month = Integer.toString(today.get(Calendar.MONTH) + 1);
        day = Integer.toString(today.get(Calendar.DAY_OF_MONTH));
        // No month is 0, so the rows dated today no longer match any day and today has no page.
        db.execSQL("UPDATE comments_devotional SET m = 0 WHERE m = ? AND d = ?", new Object[]{month, day});
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // the mode in memory is the default of the next test's preferences
        preferences.setAppMode(BiblePreferences.AppMode.BOOK);
    }

    @Test
    public void readPageThroughContentsAndBackToTheBook() {
        start();
        // Book page 2 is remembered so that the return from devotional mode can be checked against
        // it.
        pager().setCurrentItem(2);
        idle();
        String bookTitle = title();

        switchMode(R.id.devotionalMode);
        assertTrue(current() instanceof MainScreenDevotionalFragment);
        // Devotional titles end in "(Morning)" or "(Evening)"; the actual title is the failure
        // message.
        assertTrue(title(), title().matches(".+ \\((Morning|Evening)\\)"));
        String first = title();
        pager().setCurrentItem(pager().getCurrentItem() + 1);
        idle();
        // The next page must show a different title.
        assertNotEquals(first, title());

        // Tapping the title opens the contents: a month list, then a day grid, then a
        // Morning/Evening grid.
        activity.findViewById(R.id.main_title_text).performClick();
        idle();
        clickRow("January");
        clickGridItem(1);
        GridView parts = activity.findViewById(R.id.contents_grid_view);
        assertEquals("Evening", parts.getAdapter().getItem(1));
        clickGridItem(1);
        assertTrue(current() instanceof MainScreenDevotionalFragment);
        // January's second day, Evening, lands on page 3. This fits two pages per day counted from
        // 0: Jan 1 is 0 and 1, Jan 2 is 2 and 3.
        assertEquals(3, pager().getCurrentItem());
        assertEquals("Counting the Day (Evening)", title());

        switchMode(R.id.bookMode);
        assertTrue(current() instanceof MainBookScreenFragment);
        // Book mode returns to page 2 with the same title, so each mode keeps its own page.
        assertEquals(2, pager().getCurrentItem());
        assertEquals(bookTitle, title());
    }

    @Test
    public void todaysPageOpensOnTheFirstOpeningOnly() {
        // February 1 (pages 4 and 5) becomes today
        db.execSQL("UPDATE comments_devotional SET m = ?, d = ? WHERE chapter_id = 5", new Object[]{month, day});
        // Before noon the Morning page 4 counts as today, and from noon the Evening page 5.
        int today = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12 ? 4 : 5;
        // Page 1 is saved as the last devotional page, so opening on today's page has to override
        // it.
        startDevotional(1);
        assertEquals(today, pager().getCurrentItem());

        controller.pause().stop().destroy();
        // A second start in the same run reopens the saved page 1, so the jump to today happens
        // only once.
        startDevotional(1);
        assertEquals(1, pager().getCurrentItem());
    }

    @Test
    public void dateWithNoPageLeavesTheReaderWhereItWas() {
        // setUp left no row on today's date, so getSermonId answers -1.
        assertEquals(-1, DayService.getSermonId(db));
        startDevotional(6);
        // With no page for today, the saved page 6 is kept.
        assertEquals(6, pager().getCurrentItem());
    }

    @Test
    public void devotionalSpansStayInTheDevotionalTable() {
        // Spans are stored per mode: the bookmark made in DEVOTIONAL mode is counted there, and
        // BOOK mode sees none.
        preferences.setAppMode(BiblePreferences.AppMode.DEVOTIONAL);
        BookSpan span = new BookSpan();
        span.setCommentId(3);
        span.setChapterId(3);
        span.setChapterRootId(1);
        span.setPosition(0);
        span.setBookSpanType(BookSpanType.Bookmark);
        BibleDataBase.getInstance().createBookSpan(span);
        assertEquals(1, BibleDataBase.getInstance().getAllBookmarks().size());
        preferences.setAppMode(BiblePreferences.AppMode.BOOK);
        assertEquals(0, BibleDataBase.getInstance().getAllBookmarks().size());
    }

    /**
     * Saves DEVOTIONAL mode and the page to reopen before start, so the new activity sees both.
     */
    private void startDevotional(int savedPage) {
        preferences.setAppMode(BiblePreferences.AppMode.DEVOTIONAL);
        preferences.save();
        preferences.setCurrentPageBook(savedPage, BiblePreferences.AppMode.DEVOTIONAL);
        start();
    }

    private void start() {
        controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /** Picks a mode in the side menu and follows the restart it makes. */
    private void switchMode(int menuItem) {
        activity.findViewById(menuItem).performClick();
        idle();
        // The mode click ends with a restart. The started Intent is replayed into a fresh
        // controller once the old one is destroyed.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainFragmentActivity.class, restart).setup();
        activity = controller.get();
        idle();
    }

    private void clickRow(String text) {
        RecyclerView list = activity.findViewById(R.id.contents_recycler_view);
        // Laid out by hand so that the RecyclerView binds its rows before they are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(((TextView) list.getChildAt(i)).getText().toString())) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        // Reached only when no laid-out row's text equals the given text exactly.
        throw new AssertionError("no row " + text);
    }

    private void clickGridItem(int position) {
        GridView grid = activity.findViewById(R.id.contents_grid_view);
        // getView builds a fresh item view for the position to hand to the click listener, with id
        // 0.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
        idle();
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private ViewPager pager() {
        return activity.findViewById(R.id.pager);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.main_title_text)).getText().toString();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
