/*
 * Checks the main activity's side menu under Robolectric: the items shown in BOOK mode, the
 * drawer-open event, mode and day/night switches, and the share and feedback choosers. Each test
 * starts in day BOOK mode with a fresh database and builds the activity with start. Results are
 * read from shadows, the stored preferences and the default EventBus.
 */
package king.james.bible.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.event.DrawerOpenEvent;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.study.R;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {

    public static class DrawerEvents {
        int count;

        @Subscribe
        public void onEvent(DrawerOpenEvent event) {
            count++;
        }
    }

    @Before
    public void setUp() {
        // The @After method is called here too, so the first test starts from the same state as
        // the rest.
        dayBookMode();
        // a fresh database from the assets for each test
        BibleDataBase.getInstance().init(RuntimeEnvironment.getApplication());
        BibleDataBase.getInstance().getDb().close();
    }

    /** The preferences object outlives a test: each test starts, and leaves it, in day BOOK mode. */
    @After
    public void dayBookMode() {
        BiblePreferences.getInstance().setAppMode(BiblePreferences.AppMode.BOOK);
        BiblePreferences.getInstance().setNightMode(false);
    }

    private MainFragmentActivity start() {
        // setup takes the activity through create, start and resume; idling the main looper then
        // runs what those steps posted.
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void assertShown(MainFragmentActivity activity, boolean shown, int... ids) {
        for (int id : ids) {
            // The id's resource name is the failure message, so a report names the item that was
            // wrong.
            assertEquals(activity.getResources().getResourceEntryName(id), shown,
                    activity.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void startLoadsSampleDataAndDrawerShowsBookMenu() {
        MainFragmentActivity activity = start();
        assertTrue(BibleDataBase.getInstance().getBookTotalPagesCount() > 0);

        DrawerEvents events = new DrawerEvents();
        EventBus.getDefault().register(events);
        try {
            DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
            // false opens the drawer without animation, so it is open once the posted work has
            // run.
            drawer.openDrawer(GravityCompat.START, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            // Exactly one DrawerOpenEvent is expected for each open.
            assertEquals(1, events.count);
        } finally {
            // The default bus is process-wide, so the subscriber is removed even when an assertion
            // fails.
            EventBus.getDefault().unregister(events);
        }
        assertEquals("Study Book", ((TextView) activity.findViewById(R.id.menu_title)).getText().toString());
        assertShown(activity, true, R.id.menu_bookmarks, R.id.menu_highlights, R.id.menu_notes, R.id.menu_settings,
                R.id.menu_day_night, R.id.shareMenu, R.id.menu_feedback,
                R.id.bibleMode, R.id.devotionalMode, R.id.dictionaryMode, R.id.commentaryMode);
        // In BOOK mode the item for the current mode, the daily items and the no-advertising item
        // stay hidden.
        assertShown(activity, false, R.id.bookMode, R.id.daily_verses, R.id.daily_reading, R.id.read_bible,
                R.id.menu_no_advertising);
    }

    @Test
    public void modeItemStoresModeAndRestartsIntoIt() {
        MainFragmentActivity activity = start();
        activity.findViewById(R.id.commentaryMode).performClick();

        // Choosing a mode finishes this activity and starts a new MainFragmentActivity.
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
        // The in-memory mode is set back to BOOK. restore must still bring back COMMENTARY, which
        // holds only if the click stored it.
        BiblePreferences.getInstance().setAppMode(BiblePreferences.AppMode.BOOK);
        BiblePreferences.getInstance().restore();
        assertEquals(BiblePreferences.AppMode.COMMENTARY, BiblePreferences.getInstance().getAppMode());
        MainFragmentActivity restarted = start();
        // The restarted activity follows the stored mode: it shows a new title and hides its own
        // mode item and the bookmarks.
        assertEquals("Concordance", ((TextView) restarted.findViewById(R.id.menu_title)).getText().toString());
        assertShown(restarted, false, R.id.commentaryMode, R.id.menu_bookmarks);
    }

    @Test
    public void bibleItemKeepsModeAndSaysSo() {
        MainFragmentActivity activity = start();
        activity.findViewById(R.id.bibleMode).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Choosing the Bible mode only shows a toast: the activity does not finish, and the stored
        // mode stays BOOK.
        assertEquals("This mode is not in this app", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        BiblePreferences.getInstance().restore();
        assertEquals(BiblePreferences.AppMode.BOOK, BiblePreferences.getInstance().getAppMode());
    }

    @Test
    public void dayNightItemRestartsIntoNightLayout() {
        MainFragmentActivity activity = start();
        activity.findViewById(R.id.menu_day_night).performClick();

        // The day/night item also restarts the activity; the new one must be in night mode and
        // paint the side menu in the night colour.
        assertTrue(activity.isFinishing());
        MainFragmentActivity restarted = start();
        assertTrue(BiblePreferences.getInstance().isNightMode());
        assertEquals(ContextCompat.getColor(restarted, R.color.side_menu_background_n),
                ((ColorDrawable) restarted.findViewById(R.id.side_menu).getBackground()).getColor());
    }

    @Test
    public void shareAndFeedbackOpenChoosers() {
        MainFragmentActivity activity = start();
        activity.findViewById(R.id.shareMenu).performClick();
        // The started activity is a chooser, and the real intent is in its EXTRA_INTENT extra.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.menu_feedback).performClick();
        // getNextStartedActivity hands out intents in order, so once the share chooser is taken
        // this is the feedback chooser.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(mail);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Feedback uses ACTION_SENDTO with a mailto address, so only mail apps answer it.
        assertEquals("mailto:feedback@example.com", mail.getDataString());
    }
}
