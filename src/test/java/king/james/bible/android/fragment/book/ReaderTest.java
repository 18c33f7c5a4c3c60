/*
 * Drives MainFragmentActivity in BOOK mode under Robolectric and checks the reader's ViewPager:
 * page titles and text, swiping, the page bookmark, and what comes back after a restart. Each test
 * starts from saved day-mode BOOK preferences and a freshly initialised database. start() then
 * builds the activity, and waitForPage polls the main looper until the current page fragment shows
 * text. restart() and switchMode() destroy the live controller before building a new one, so page
 * position and bookmark can only come back from stored state. The helpers look up the pager,
 * title, page fragment and bookmark button on every call, because each restart replaces the
 * activity.
 */
package king.james.bible.android.fragment.book;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import king.james.bible.android.activity.MainFragmentActivity;
import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.model.Comment;
import king.james.bible.android.model.Paragraph;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.android.utils.builder.ParagraphBuilder;
import king.james.bible.android.view.PageScrollView;
import king.james.bible.study.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The BOOK reader from the app's start: pages, titles, swiping, the page bookmark and the page
 * kept over a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    /**
     * The live controller: start() and switchMode() replace it, and tearDown destroys whichever
     * one is current, so every test must leave a live one behind.
     */
    private ActivityController<MainFragmentActivity> controller;
    private MainFragmentActivity activity;

    @Before
    public void setUp() {
        // The preferences object survives between tests, and one test switches modes, so BOOK mode
        // and day mode are set and saved before the activity reads them.
        BiblePreferences preferences = BiblePreferences.getInstance();
        preferences.init(RuntimeEnvironment.getApplication());
        preferences.setAppMode(BiblePreferences.AppMode.BOOK);
        preferences.setNightMode(false);
        preferences.save();
        // a fresh database from the assets for each test
        BibleDataBase.getInstance().init(RuntimeEnvironment.getApplication());
        BibleDataBase.getInstance().getDb().close();
        start();
    }

    @After
    public void tearDown() {
        // Runs the lifecycle in order (pause, stop, destroy) on whichever activity the test left
        // running.
        controller.pause().stop().destroy();
    }

    @Test
    public void firstPageShowsItsTitleAndTextAndSwipingShowsTheNext() {
        // A fresh start opens position 0, the intro page.
        assertEquals(0, pager().getCurrentItem());
        assertEquals("Intro.", title());
        assertTrue(pageText().startsWith("Genesis is the book of beginnings."));

        // setCurrentItem only changes the selection; the page content loads in the background, so
        // the test waits before it reads the title or text.
        pager().setCurrentItem(1);
        waitForPage(1);
        assertEquals("Verses 1-5", title());
        assertTrue(pageText().startsWith("The first sentence names no cause behind God."));
    }

    @Test
    public void pageBookmarkAndOpenPageAreKeptAfterRestart() {
        pager().setCurrentItem(2);
        waitForPage(2);
        // The comment id at pager position 2 keys the bookmark lookup; getBookSpanRoot answers -1
        // while that page has no bookmark.
        long commentId = BibleDataBase.getInstance().readCommentByPosition(2).getId();
        assertEquals(-1, BibleDataBase.getInstance().getBookSpanRoot(commentId));

        // One click both stores a root span and swaps the button image; getCreatedFromResId tells
        // which drawable resource was loaded.
        bookmarkButton().performClick();
        assertNotEquals(-1, BibleDataBase.getInstance().getBookSpanRoot(commentId));
        assertEquals(R.drawable.bookmarks_root_on, shadowOf(bookmarkButton().getDrawable()).getCreatedFromResId());

        // After the restart the pager reopens at 2, and the count query shows exactly one
        // book_span row with position -1 for this comment, so the restart added no duplicate.
        restart();
        assertEquals(2, pager().getCurrentItem());
        assertEquals("Verses 26-28", title());
        assertEquals(1, DatabaseUtils.longForQuery(BibleDataBase.getInstance().getDb(),
                "SELECT COUNT(*) FROM book_span WHERE position = -1 AND comment_id = ?", new String[]{Long.toString(commentId)}));
        assertEquals(R.drawable.bookmarks_root_on, shadowOf(bookmarkButton().getDrawable()).getCreatedFromResId());

        // A second click toggles the bookmark off: the root lookup returns to -1 and the off
        // drawable is shown.
        bookmarkButton().performClick();
        assertEquals(-1, BibleDataBase.getInstance().getBookSpanRoot(commentId));
        assertEquals(R.drawable.bookmarks_root_off, shadowOf(bookmarkButton().getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pageBookmarkShowsOnlyInItsOwnMode() {
        pager().setCurrentItem(2);
        waitForPage(2);
        bookmarkButton().performClick();
        restart();

        // In devotional mode, position 2 shows the off image although book mode has a bookmark
        // there, so bookmarks are checked per mode.
        switchMode(R.id.devotionalMode);
        pager().setCurrentItem(2);
        waitForPage(2);
        assertEquals(R.drawable.bookmarks_root_off, shadowOf(bookmarkButton().getDrawable()).getCreatedFromResId());

        // Back in book mode the pager returns to page 2 without a swipe, and the bookmark shows
        // again.
        switchMode(R.id.bookMode);
        assertEquals(2, pager().getCurrentItem());
        assertEquals(R.drawable.bookmarks_root_on, shadowOf(bookmarkButton().getDrawable()).getCreatedFromResId());
    }

    @Test
    public void longPageKeepsAllItsTextInItsParagraphs() {
        // Text before the first tag plus 100 tagged paragraphs makes a page long enough that
        // createModels must cut it into several models.
        StringBuilder text = new StringBuilder("Before the first paragraph.");
        for (int i = 0; i < 100; i++) {
            text.append("<p>Paragraph ").append(i).append(" of a page long enough to be cut at its tags.</p>");
        }
        Comment comment = new Comment();
        comment.setText(text.toString());
        List paragraphs = ParagraphBuilder.createModels(comment, 0);
        assertTrue(paragraphs.size() > 1);
        StringBuilder joined = new StringBuilder();
        for (Object paragraph : paragraphs) {
            joined.append(((Paragraph) paragraph).getText());
        }
        // The joined text equals the input only if no character, tag or the leading untagged text
        // was dropped or repeated at a cut.
        assertEquals(text.toString(), joined.toString());
    }

    @Test
    public void aClosedReaderLeavesNoScrollLockTimerRunning() throws InterruptedException {
        // The activity is closed first so that any lock timer can only outlive it, not still be in
        // use.
        controller.pause().stop().destroy();
        // a page locks its scrolling for 1300 ms after it opens
        for (int i = 0; i < 40 && timersRunning(); i++) {
            Thread.sleep(100);
        }
        assertFalse(timersRunning());
        // Starts a new activity so tearDown has a live controller to destroy.
        start();
    }

    @Test
    public void eachDragOfAPageEndsWithOneEndOfScroll() {
        // A one-element array, so the anonymous listener can increment it.
        final int[] ends = {0};
        // a page's scroll view over text taller than the screen
        PageScrollView view = new PageScrollView(activity, null);
        View text = new View(activity);
        text.setMinimumHeight(5000);
        view.addView(text);
        activity.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        view.setScrollListener(new PageScrollView.OnScrollListener() {
            @Override
            public void onEndScroll(PageScrollView pageScroll) {
                ends[0]++;
            }

            @Override
            public void onScrollChanged(PageScrollView pageScroll, int l, int t, int oldl, int oldt) {
            }
        });
        // Each drag goes down at y 400, makes five moves of 40 px each up to y 200, then lifts at
        // y 200.
        for (int drag = 1; drag <= 2; drag++) {
            long time = SystemClock.uptimeMillis();
            view.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 400, 0));
            for (int i = 1; i <= 5; i++) {
                view.onTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 100, 400 - i * 40, 0));
            }
            view.onTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, 100, 200, 0));
            // Runs 3 s of main-looper time so any delayed end-of-scroll check fires before
            // counting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // After drag n exactly n ends have been counted, so each drag reports one end, neither
            // none nor two.
            assertEquals(drag, ends[0]);
        }
    }

    /**
     * java.util.Timer names its threads "Timer-" plus a number, so any live thread with that
     * prefix is a timer still running.
     */
    private boolean timersRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-") && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * setup() runs create, start and resume; the wait uses the current item because a restart can
     * reopen at a stored page.
     */
    private void start() {
        controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        activity = controller.get();
        waitForPage(pager().getCurrentItem());
    }

    private void restart() {
        controller.pause().stop().destroy();
        start();
    }

    /** Picks a mode in the side menu and follows the restart it makes. */
    private void switchMode(int menuItem) {
        // The menu click leads to a restart intent; idling lets it be recorded, and
        // getNextStartedActivity returns it so the new activity is built with it.
        activity.findViewById(menuItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainFragmentActivity.class, restart).setup();
        activity = controller.get();
        waitForPage(pager().getCurrentItem());
    }

    private ViewPager pager() {
        return activity.findViewById(R.id.pager);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.main_title_text)).getText().toString();
    }

    /**
     * Can return null before the adapter has made the current fragment; waitForPage checks for
     * that.
     */
    private BookPageFragment page() {
        return ((MainBookScreenFragment.BookScreenSlidePagerAdapter) pager().getAdapter()).getCurrentFragment();
    }

    private String pageText() {
        return ((TextView) page().getView().findViewById(R.id.paragraphText)).getText().toString();
    }

    private ImageView bookmarkButton() {
        return page().getView().findViewById(R.id.btnBookmark);
    }

    /** Waits for the page's background load and its first paragraph. */
    private void waitForPage(int position) {
        // Up to 200 rounds of 100 ms of looper time plus a real 5 ms sleep, which lets the
        // background load post its result.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            BookPageFragment page = page();
            if (pager().getCurrentItem() == position && page != null && page.getView() != null
                    && ((TextView) page.getView().findViewById(R.id.paragraphText)).getText().length() > 0) {
                // Runs 2 s more of delayed main-thread work queued after the first paragraph
                // appears, then returns.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Fails after about 20 s of looper time if the page never shows text.
        throw new AssertionError("page " + position + " did not load");
    }
}
