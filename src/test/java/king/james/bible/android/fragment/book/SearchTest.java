/*
 * Tests the book search opened by main_search_btn under Robolectric. A test types into the search
 * field and fires the IME search action (search()), then confirms the book-selection dialog
 * (okDialog()). results() then polls until the progress layout is GONE and reads the result list
 * into a title-to-count map that keeps row order. Its toString() therefore checks the order of
 * books and their counts together. popupRow() opens a book's page popup, and isMarked() looks for
 * highlighted words. tearDown resets the shared preferences singleton because the search options a
 * test clicks would otherwise carry over.
 */
package king.james.bible.android.fragment.book;

import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import king.james.bible.android.activity.MainFragmentActivity;
import king.james.bible.android.fragment.book.devotional.ChapterFindDevotionalFragment;
import king.james.bible.android.service.SearchBookHistoryService;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.study.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The book search from the reader's search control: scope, exact phrase, results, history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private ActivityController<MainFragmentActivity> controller;
    private MainFragmentActivity activity;

    @After
    public void tearDown() {
        // Null when a test fails before startApp().
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // the preferences object outlives the test: back to the defaults
        BiblePreferences preferences = BiblePreferences.getInstance();
        preferences.setAppMode(BiblePreferences.AppMode.BOOK);
        preferences.setExactPhrase(false);
        preferences.setBookSearchTitle(false);
        preferences.setBookSearchSelectAll(true);
    }

    @Test
    public void wordInTwoBooksListsBothAndExactPhraseNarrows() {
        startApp();
        openSearch();
        search("the beginning");
        okDialog();
        // every book searched is listed; those without the words show 0
        assertEquals("{Genesis=1, Psalms=0, John=1, Tobit=0}", results().toString());

        // Checking exact phrase shows the selection dialog again; with the words required
        // together, Genesis drops to 0 and only John keeps its match.
        activity.findViewById(R.id.exactPhraseCheckBox).performClick();
        okDialog();
        assertEquals("{Genesis=0, Psalms=0, John=1, Tobit=0}", results().toString());
    }

    @Test
    public void searchLimitedToOneBookOpensAMarkedPage() {
        startApp();
        openSearch();
        search("life");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Shows selected/total books; all four start selected.
        TextView count = dialog.findViewById(R.id.selectCountTextView);
        assertEquals("4/4", count.getText().toString());
        // select all off, then John alone
        dialog.findViewById(R.id.selectAllCheckBox).performClick();
        // The dialog's RecyclerView has no size under Robolectric, so it has no children until it
        // is measured and laid out; child 2 is John in the list order of the results.
        RecyclerView books = dialog.findViewById(R.id.chapterList);
        layout(books);
        books.getChildAt(2).performClick();
        assertEquals("1/4", count.getText().toString());
        okDialog();
        // Only the selected book is listed, with its two pages.
        assertEquals("{John=2}", results().toString());

        assertTrue(popupRow(0, 1).contains("Verses 16-17"));
        // The popup opened by popupRow() is still the latest one; its list holds one row per
        // matching page.
        ListView pages = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.findResultList);
        assertEquals(2, pages.getAdapter().getCount());
        // Builds row 1 and passes its position and id to performItemClick, just as a tap would.
        View row = pages.getAdapter().getView(1, null, pages);
        pages.performItemClick(row, 1, pages.getAdapter().getItemId(1));
        // 20 rounds of 100 ms of looper time let the reader open and load the chosen page.
        for (int i = 0; i < 20; i++) {
            idleFor(100);
        }
        assertTrue(current() instanceof MainBookScreenFragment);
        assertEquals("Verses 16-17", ((TextView) activity.findViewById(R.id.main_title_text)).getText().toString());
        // Searches the whole window tree for a background-colour span over the word.
        assertTrue(isMarked(activity.getWindow().getDecorView(), "life"));
    }

    @Test
    public void searchesComeBackAsSuggestionsNewestFirst() {
        startApp();
        openSearch();
        search("the beginning");
        // results() waits for each search to finish, so both are in history before the screen
        // closes.
        okDialog();
        results();
        search("life");
        okDialog();
        results();
        // Leaves the search screen, so reopening starts from the saved state.
        activity.findViewById(R.id.search_page_back_btn).performClick();
        idle();

        openSearch();
        TextView edit = activity.findViewById(R.id.search_page_search_text);
        // The field reopens with the most recent search.
        assertEquals("life", edit.getText().toString());
        // Both earlier searches contain "e"; the suggestion list fills asynchronously, so the loop
        // polls up to 200 times until it has two.
        edit.setText("e");
        ListAdapter suggestions = ((android.widget.AutoCompleteTextView) edit).getAdapter();
        for (int i = 0; i < 200 && suggestions.getCount() < 2; i++) {
            sleepAndIdle();
        }
        assertEquals(2, suggestions.getCount());
        // The newer search comes first.
        assertEquals("life", suggestions.getItem(0));
        assertEquals("the beginning", suggestions.getItem(1));
    }

    @Test
    public void historyKeepsAtMostAHundredSearches() {
        startApp();
        SearchBookHistoryService history = SearchBookHistoryService.getInstance();
        // 105 additions followed by a save and restore leave 100 entries matching "word", so the
        // cap survives storage.
        for (int i = 0; i < 105; i++) {
            history.addSearch("word" + i);
        }
        history.save();
        history.restore();
        assertEquals(100, history.search("word").size());
    }

    @Test
    public void oneLetterStartsNothing() {
        startApp();
        openSearch();
        // A single letter is rejected both by the search action and by the New Testament radio
        // click: no dialog opens, the progress layout stays hidden, and an empty-query history
        // search shows nothing was stored.
        search("l");
        activity.findViewById(R.id.search_radio_nt).performClick();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, activity.findViewById(R.id.rootProgressLayout).getVisibility());
        assertEquals(0, SearchBookHistoryService.getInstance().search("").size());

        // one-letter words pass the length check together; the search runs and finds nothing
        search("a b");
        okDialog();
        // The New Testament choice made above still holds, so John is the only book listed.
        assertEquals("{John=0}", results().toString());
    }

    @Test
    public void devotionalTitleSearchFindsTitlesOnly() {
        // Devotional mode is saved before startApp so the activity opens in it; tearDown sets BOOK
        // mode back.
        BiblePreferences preferences = BiblePreferences.getInstance();
        preferences.init(RuntimeEnvironment.getApplication());
        preferences.setAppMode(BiblePreferences.AppMode.DEVOTIONAL);
        preferences.save();
        startApp();
        openSearch();
        assertTrue(current() instanceof ChapterFindDevotionalFragment);
        // "lamp" is in the title "A Lamp to My Feet", "harvest" only in a page's text
        ((TextView) activity.findViewById(R.id.search_page_search_text)).setText("lamp");
        activity.findViewById(R.id.titleRadioButton).performClick();
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        okDialog();
        // In this mode the listed books are months.
        assertEquals("{January=1, February=0, December=0}", results().toString());
        // the page is named with its day
        assertTrue(popupRow(0, 0).contains("January 2"));
        // Dismissed so that this popup does not stay open over the next search.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        // The title option is still on, so a word found only in page text gives 0 for every month.
        search("harvest");
        okDialog();
        assertEquals("{January=0, February=0, December=0}", results().toString());
    }

    @Test
    public void selectionMatchingNoBookEndsTheSearch() {
        startApp();
        openSearch();
        search("life");
        ((ChapterFindFragment) current()).selectChapters(Collections.singleton(999L));
        assertEquals("{}", results().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_entries_notes).getVisibility());
    }

    private void startApp() {
        controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private void openSearch() {
        activity.findViewById(R.id.main_search_btn).performClick();
        idle();
        assertTrue(current() instanceof ChapterFindFragment);
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void search(String text) {
        // onEditorAction with IME_ACTION_SEARCH runs the field's editor-action listener as the
        // keyboard's search key would.
        TextView edit = activity.findViewById(R.id.search_page_search_text);
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    private void okDialog() {
        // Assumes a dialog is showing; the latest one gets its OK button clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        idle();
    }

    /** Waits for the search to end and answers each listed book with its count. */
    private Map<String, Integer> results() {
        View progress = activity.findViewById(R.id.rootProgressLayout);
        // Up to 500 rounds of a real 10 ms sleep plus idling, about 5 s, for the background search
        // to end.
        for (int i = 0; i < 500 && progress.getVisibility() != View.GONE; i++) {
            sleepAndIdle();
        }
        assertEquals(View.GONE, progress.getVisibility());
        RecyclerView list = activity.findViewById(R.id.lv_search_result);
        // Lays the list out so its rows exist; a LinkedHashMap keeps their display order.
        layout(list);
        Map<String, Integer> found = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            found.put(((TextView) row.findViewById(R.id.searchBookTitle)).getText().toString(),
                    Integer.valueOf(((TextView) row.findViewById(R.id.searchBookCount)).getText().toString()));
        }
        return found;
    }

    /** Opens the result popup of a listed book and answers the text of one page row. */
    private String popupRow(int book, int page) {
        RecyclerView list = activity.findViewById(R.id.lv_search_result);
        layout(list);
        list.getChildAt(book).performClick();
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView pages = popup.getContentView().findViewById(R.id.findResultList);
        View row = pages.getAdapter().getView(page, null, pages);
        return ((TextView) row.findViewById(R.id.search_item_text1)).getText().toString();
    }

    private boolean isMarked(View view, String word) {
        // Depth-first: a TextView matches when any background-colour span covers exactly the word,
        // ignoring case; otherwise each child of a ViewGroup is checked.
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            for (BackgroundColorSpan span : text.getSpans(0, text.length(), BackgroundColorSpan.class)) {
                if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equalsIgnoreCase(word)) {
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (isMarked(((ViewGroup) view).getChildAt(i), word)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void layout(View view) {
        // A fixed 480×1600 exact size is tall enough for every row these tests read.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    private void sleepAndIdle() {
        try {
            // The real sleep lets background threads progress; idle() then runs what they posted
            // to the main looper.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }
}
