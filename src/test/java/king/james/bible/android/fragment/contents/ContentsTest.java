/*
 * Opens the reader's table of contents by tapping the title and walks its levels: a book list, a
 * chapter grid and, for chapters spanning several pages, a page grid. Each test starts
 * MainFragmentActivity in book mode on a freshly loaded database. The helpers lay out the list,
 * click grid items, and run the main looper after every action so fragment changes finish before
 * the assertions. The levels are child fragments of the contents fragment. Picking a chapter or
 * page returns to the reader with its pager on that page and the page's verse range in the title.
 */
package king.james.bible.android.fragment.contents;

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

import king.james.bible.android.activity.MainFragmentActivity;
import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.fragment.book.ContentsBook2Fragment;
import king.james.bible.android.fragment.book.ContentsBook3Fragment;
import king.james.bible.android.fragment.book.ContentsBookFragment;
import king.james.bible.android.fragment.book.ContentsBookMainFragment;
import king.james.bible.android.fragment.book.MainBookScreenFragment;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.study.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The table of contents from the reader's title: books, chapters, pages, and Back up the levels.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentsTest {

    private ActivityController<MainFragmentActivity> controller;
    private MainFragmentActivity activity;

    @Before
    public void setUp() {
        // The mode is saved before the activity is built, so it opens in the book reader.
        BiblePreferences preferences = BiblePreferences.getInstance();
        preferences.init(RuntimeEnvironment.getApplication());
        preferences.setAppMode(BiblePreferences.AppMode.BOOK);
        preferences.save();
        // a fresh database from the assets for each test
        BibleDataBase.getInstance().init(RuntimeEnvironment.getApplication());
        BibleDataBase.getInstance().getDb().close();
        // setup runs the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void tearDown() {
        // Running the full lifecycle down to destroy releases the activity before the next test
        // builds another.
        controller.pause().stop().destroy();
    }

    @Test
    public void chapterWithOnePageOpensThatPage() {
        openContents();
        clickRow("Genesis");
        // Genesis: Introduction, Chapter 1 (two pages), Chapter 2 (one page)
        clickGridItem(2);
        assertTrue(current() instanceof MainBookScreenFragment);
        // Pager index 3 follows the Introduction at 0 and Chapter 1's two pages at 1 and 2.
        assertEquals(3, pager().getCurrentItem());
        assertEquals("Verses 1-3", title());
    }

    @Test
    public void chapterWithSeveralPagesListsThemAndBackReturnsALevel() {
        openContents();
        clickRow("Genesis");
        clickGridItem(1);
        // Chapter 1 has two pages, so its click opens the page grid instead of the reader.
        assertTrue(level() instanceof ContentsBook3Fragment);
        GridView pages = grid();
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("Verses 26-28", pages.getAdapter().getItem(1));

        // The page level's own back button and the system Back each climb exactly one level, and
        // the last Back closes the contents.
        activity.findViewById(R.id.contents_page_back_btn).performClick();
        idle();
        assertTrue(level() instanceof ContentsBook2Fragment);
        activity.onBackPressed();
        idle();
        assertTrue(level() instanceof ContentsBookFragment);
        activity.onBackPressed();
        idle();
        assertTrue(current() instanceof MainBookScreenFragment);

        openContents();
        clickRow("Genesis");
        clickGridItem(1);
        // The second click picks page position 1, Chapter 1's second page, which is pager index 2.
        clickGridItem(1);
        assertTrue(current() instanceof MainBookScreenFragment);
        assertEquals(2, pager().getCurrentItem());
        assertEquals("Verses 26-28", title());
    }

    private void openContents() {
        activity.findViewById(R.id.main_title_text).performClick();
        idle();
        assertTrue(current() instanceof ContentsBookMainFragment);
    }

    private void clickRow(String text) {
        RecyclerView list = activity.findViewById(R.id.contents_recycler_view);
        // The RecyclerView creates row views only during a layout pass, so it is measured and laid
        // out at a fixed 480 by 1600 first. Rows below that height are never created.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // Only attached children are searched, and each is cast to TextView, so every row must be
        // a TextView.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(((TextView) list.getChildAt(i)).getText().toString())) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        // Failing here gives a clear message instead of a later null or class-cast error.
        throw new AssertionError("no row " + text);
    }

    private void clickGridItem(int position) {
        GridView grid = grid();
        // The item view comes from the adapter with no recycled view and an id of 0, which fires
        // the item click listener without laying out the grid.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
        idle();
    }

    private GridView grid() {
        return activity.findViewById(R.id.contents_grid_view);
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private Fragment level() {
        // The current level is looked up in the contents fragment's child manager, inside its page
        // frame container.
        return current().getChildFragmentManager().findFragmentById(R.id.contents_page_frame_container);
    }

    private ViewPager pager() {
        return activity.findViewById(R.id.pager);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.main_title_text)).getText().toString();
    }

    private void idle() {
        // Runs everything queued on the main looper, so posted work and fragment transactions
        // finish before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
