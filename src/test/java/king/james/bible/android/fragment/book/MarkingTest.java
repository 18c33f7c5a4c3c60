/*
 * Drives marking in the BOOK reader under Robolectric. Each test gets saved day BOOK preferences,
 * a fresh database and a started activity whose current page has loaded. Text is selected by
 * setting the selection on the paragraph's Spannable, and the action popup's buttons are clicked.
 * Results are read from the database through spans, from drawn bitmaps through drawnBands, and
 * from dialogs. waitForPage mixes looper time with short real sleeps.
 */
package king.james.bible.android.fragment.book;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.text.Selection;
import android.text.Spannable;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import king.james.bible.android.activity.MainFragmentActivity;
import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.model.BookSpan;
import king.james.bible.android.model.BookSpanType;
import king.james.bible.android.model.NoteSpan;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.android.utils.BitmapSpanUtil;
import king.james.bible.study.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Marking text in the reader: the action popup on a selection, highlights, notes, clearing, and
 * the verse link of a page.
 */
@RunWith(RobolectricTestRunner.class)
public class MarkingTest {

    /**
     * Kept so that tearDown and restart can end the activity's lifecycle.
     */
    private ActivityController<MainFragmentActivity> controller;
    private MainFragmentActivity activity;

    @Before
    public void setUp() {
        BiblePreferences preferences = BiblePreferences.getInstance();
        preferences.init(RuntimeEnvironment.getApplication());
        preferences.setAppMode(BiblePreferences.AppMode.BOOK);
        preferences.setNightMode(false);
        // The preferences are saved, not just set, so activities made after a restart read the
        // same modes.
        preferences.save();
        // a fresh database from the assets for each test
        BibleDataBase.getInstance().init(RuntimeEnvironment.getApplication());
        BibleDataBase.getInstance().getDb().close();
        start();
    }

    @After
    public void tearDown() {
        // Destroying the activity keeps its views and work from reaching into the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void yellowHighlightAndNoteShowAfterRestart() {
        // Characters 0 to 7 get a yellow highlight, and 15 to 19 get a note.
        select(0, 7);
        popupAction(R.id.action_yellow);
        select(15, 19);
        popupAction(R.id.action_note);
        // The note action opens a dialog with the note's edit field.
        Dialog noteDialog = ShadowDialog.getLatestDialog();
        ((EditText) noteDialog.findViewById(R.id.note_edit)).setText("Where it all starts");
        // a rotation rebuilds the note dialog with the typed text
        RuntimeEnvironment.setQualifiers("+land");
        // Recreates the activity for the landscape configuration.
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        idle(500);
        Dialog rotatedDialog = ShadowDialog.getLatestDialog();
        // A new dialog object that still holds the typed text shows the dialog was rebuilt
        // together with its state.
        assertNotSame(noteDialog, rotatedDialog);
        assertEquals("Where it all starts", ((EditText) rotatedDialog.findViewById(R.id.note_edit)).getText().toString());
        rotatedDialog.findViewById(R.id.note_save).performClick();
        idle(500);

        // Restarting makes the checks below read what was stored, not what was kept in memory.
        restart();
        // "Genesis" has a yellow band behind it; a note icon follows "book" (15-19).
        assertTrue(drawnBands().contains(BitmapSpanUtil.getInstance().getBitmapFromResource(
                BookSpanType.BackgroundYellow, textWidth(0, 7), text().getLineHeight())));
        NoteSpan[] notes = ((Spannable) text().getText()).getSpans(0, text().length(), NoteSpan.class);
        assertEquals(1, notes.length);
        // The note span starts at 19, where the selection ended.
        assertEquals(19, ((Spannable) text().getText()).getSpanStart(notes[0]));

        // the icon lists the paragraph's note; picking it opens the note with its text
        Selection.setSelection((Spannable) text().getText(), 20);
        idle(500);
        // The cursor set at 20, just past where the note span starts, is how the test taps the
        // icon; the list appears in an AlertDialog.
        ListView items = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Note: Where it all starts", ((TextView) items.getAdapter().getView(0, null, items)
                .findViewById(R.id.title)).getText().toString());
        // Clicking row 0 opens the note dialog.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        idle(500);
        assertEquals("Where it all starts",
                ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.note_edit)).getText().toString());
    }

    @Test
    public void highlightsOfOneColourJoinAndClearingCutsThemBack() {
        // Two yellow selections, 0-10 and 5-20, overlap and are stored as one span, 0-20.
        select(0, 10);
        popupAction(R.id.action_yellow);
        select(5, 20);
        popupAction(R.id.action_yellow);
        assertEquals("BackgroundYellow 0-20;", spans());

        select(8, 12);
        // Clearing 8-12 inside that span leaves 0-8 and 12-20.
        popupAction(R.id.action_clear);
        assertEquals("BackgroundYellow 0-8;BackgroundYellow 12-20;", spans());

        select(0, 30);
        // Clearing a range that covers both spans removes every mark and every drawn band.
        popupAction(R.id.action_clear);
        assertEquals("", spans());
        assertTrue(drawnBands().isEmpty());
    }

    @Test
    public void verseLinkListsTheNamedVerses() {
        // Moves to the second page, whose links row names a verse range.
        pager().setCurrentItem(1);
        waitForPage(1);
        LinearLayout links = page().getView().findViewById(R.id.linksLinearLayout);
        assertEquals("Genesis 1:1-5", ((TextView) links.getChildAt(0)).getText().toString().trim());

        links.getChildAt(0).performClick();
        idle(500);
        ListView verses = ShadowDialog.getLatestDialog().findViewById(R.id.book_dialog_list);
        // The range 1:1-5 counts both ends, so the dialog lists five verses.
        assertEquals(5, verses.getAdapter().getCount());
        TextView first = verses.getAdapter().getView(0, null, verses).findViewById(R.id.item_text2);
        assertTrue(first.getText().toString().contains("In the beginning God created the heaven and the earth."));
    }

    @Test
    public void devotionalShareSendsThePageTitleAndText() {
        // A mode change takes effect only in a new activity, so the mode is saved and the activity
        // restarted.
        BiblePreferences.getInstance().setAppMode(BiblePreferences.AppMode.DEVOTIONAL);
        BiblePreferences.getInstance().save();
        restart();
        String title = ((TextView) activity.findViewById(R.id.main_title_text)).getText().toString();
        page().getView().findViewById(R.id.sharePageContainer).performClick();
        idle(500);
        Dialog shareDialog = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) shareDialog.findViewById(R.id.share_title)).getText().toString());

        shareDialog.findViewById(R.id.share_send).performClick();
        idle(500);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the title, a blank line, then the page text trimmed.
        assertEquals(title + "\n\n" + text().getText().toString().trim(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private void start() {
        controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        activity = controller.get();
        // Waits for whichever page the pager shows at start.
        waitForPage(pager().getCurrentItem());
    }

    private void restart() {
        controller.pause().stop().destroy();
        start();
    }

    /** Selects shown characters of page 1's first paragraph and waits for the action popup. */
    private void select(int start, int end) {
        // Setting the selection on the text fires the view's selection callback, as a drag would;
        // the idle lets the popup appear.
        Selection.setSelection((Spannable) text().getText(), start, end);
        idle(500);
    }

    private void popupAction(int actionId) {
        // The app's most recent popup window holds the mark actions.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(actionId).performClick();
        // Idles longer than select does, before the checks read the result.
        idle(1500);
    }

    /** The marks of page 1's first paragraph, as stored: "Type start-end;", sorted. */
    private String spans() {
        // Marks are kept per paragraph position, so get(0) is the first paragraph; null means no
        // marks and is read as an empty list.
        Object list = BibleDataBase.getInstance().readCommentByPosition(0).getBookSpanPositionMap().get(0);
        List<String> result = new ArrayList<>();
        for (Object object : list == null ? new ArrayList() : (List) list) {
            BookSpan span = (BookSpan) object;
            result.add(span.getBookSpanType().name() + " " + span.getStartPosition() + "-" + span.getEndPosition() + ";");
        }
        // Sorting makes the string independent of storage order, e.g. "BackgroundYellow
        // 0-8;BackgroundYellow 12-20;".
        Collections.sort(result);
        return String.join("", result);
    }

    /** The highlight bands the paragraph draws behind its text. */
    private List<Bitmap> drawnBands() {
        final List<Bitmap> bands = new ArrayList<>();
        // A canvas that records the bitmaps passed to drawBitmap(Bitmap, float, float, Paint) and
        // draws nothing; other draw calls are not recorded.
        Canvas canvas = new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                bands.add(bitmap);
            }
        };
        text().draw(canvas);
        return bands;
    }

    private int textWidth(int start, int end) {
        // The test expects the band width the view asks the cache for to equal this measured
        // width, cut to an int.
        return (int) text().getPaint().measureText(text().getText(), start, end);
    }

    private ViewPager pager() {
        return activity.findViewById(R.id.pager);
    }

    private BookPageFragment page() {
        // The adapter's current fragment is the page on screen.
        return ((MainBookScreenFragment.BookScreenSlidePagerAdapter) pager().getAdapter()).getCurrentFragment();
    }

    private TextView text() {
        return page().getView().findViewById(R.id.paragraphText);
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the page's background load and its first paragraph. */
    private void waitForPage(int position) {
        // Up to 200 rounds: each advances the main looper by 100 ms, then sleeps 5 ms of real time
        // so that background threads, which looper time does not move, can finish.
        for (int i = 0; i < 200; i++) {
            idle(100);
            BookPageFragment page = page();
            if (pager().getCurrentItem() == position && page != null && page.getView() != null
                    && ((TextView) page.getView().findViewById(R.id.paragraphText)).getText().length() > 0) {
                // Once the text is there, 2 more seconds of looper time let the page's remaining
                // posted work run.
                idle(2000);
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("page " + position + " did not load");
    }
}
