/*
 * Walks through the concordance from the COMMENTARY start screen using ConcordanceDriver, with a
 * fresh database before each test and the activity torn down after it. The tests follow the screen
 * stack of letters, words, chapters and verses, and the search box with its no-entries view. They
 * also cover the Strong's lists and their back row, which restarts the app, a stale load racing a
 * newer search, and copying checked verses to the clipboard. Row texts such as "light | 5" are a
 * word and the number beside it, as joined by the driver.
 */
package king.james.bible.android.fragment.commentary;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import king.james.bible.android.activity.MainFragmentActivity;
import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.db.service.WordDataService;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.study.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The concordance from the app's start in COMMENTARY mode: letters, words, chapters, verses,
 * Strong's numbers, search and copying verses.
 */
@RunWith(RobolectricTestRunner.class)
public class ConcordanceTest {

    private final ConcordanceDriver app = new ConcordanceDriver();

    @Before
    public void setUp() {
        app.start(BiblePreferences.AppMode.COMMENTARY, true);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void lettersWordsChaptersAndVersesShowAndBackWalksUp() {
        assertTrue(app.top() instanceof RootCommentarySearchFragment);
        app.click(R.id.lettersRecyclerView, "L");
        app.waitForRow(R.id.wordsRecyclerView, "LORD");
        // The L list holds exactly these three rows, in this order.
        assertEquals(Arrays.asList("life | 3", "light | 5", "LORD | 3"), app.rows((RecyclerView) app.find(R.id.wordsRecyclerView)));

        app.click(R.id.wordsRecyclerView, "light");
        assertTrue(app.top() instanceof ChaptersListFragment);
        app.waitForRow(R.id.wordsRecyclerView, "John | 2");
        app.click(R.id.wordsRecyclerView, "Genesis | 3");
        assertTrue(app.top() instanceof ChapterWordsListFragment);
        // The verse row is matched on its full text.
        View verse = app.waitForRow(R.id.wordsRecyclerView, "1:3 And God said, Let there be light: and there was light.");
        Spanned text = (Spanned) ((TextView) verse.findViewById(R.id.chapter_word_text)).getText();
        // There are two background spans, one for each "light" in the verse.
        assertEquals(2, text.getSpans(0, text.length(), BackgroundColorSpan.class).length);

        app.back();
        assertTrue(app.top() instanceof ChaptersListFragment);
        app.back();
        // Back from the chapters returns to the root, which still shows L's words, so root mode is
        // off until one more back.
        RootCommentarySearchFragment root = (RootCommentarySearchFragment) app.top();
        app.waitForRow(R.id.wordsRecyclerView, "light");
        assertFalse(root.isRootMode());
        app.back();
        assertTrue(root.isRootMode());
        // The last back restores root mode and empties the search text.
        assertEquals("", root.getSearchText());
    }

    @Test
    public void strongsNumberListsItsChaptersAndVersesAndTheBackRowRestartsTheConcordance() {
        // A typed Strong's number appears as a row of the words list.
        app.type("H430");
        app.click(R.id.wordsRecyclerView, "H430");
        assertTrue(app.top() instanceof StrongsChapterListFragment);
        assertTrue(app.waitForRow(R.id.wordsRecyclerView, "Hebrew:") != null);
        app.click(R.id.wordsRecyclerView, "Genesis | 14");
        assertTrue(app.top() instanceof StrongsChapterWordsListFragment);
        app.waitForRow(R.id.wordsRecyclerView, "2:3 And God blessed the seventh day");
        // The item count comes from the adapter, not from the laid-out rows.
        assertEquals(12, ((RecyclerView) app.find(R.id.wordsRecyclerView)).getAdapter().getItemCount());

        app.click(R.id.wordsRecyclerView, "Back to the concordance");
        // The back row finishes this activity and starts MainFragmentActivity again, with
        // COMMENTARY still saved as the mode.
        assertTrue(app.activity.isFinishing());
        Intent restart = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(BiblePreferences.AppMode.COMMENTARY, BiblePreferences.getInstance().getAppMode());
    }

    @Test
    public void typingFiltersTheWordsAndSeveralWordsMakeOneEntry() {
        app.type("li");
        app.waitForRow(R.id.wordsRecyclerView, "light");
        assertEquals(Arrays.asList("life | 3", "light | 5"), app.rows((RecyclerView) app.find(R.id.wordsRecyclerView)));

        // "lx" matches no word, so the no-entries view shows.
        app.type("lx");
        app.waitForVisible(R.id.no_entries);
        assertEquals(View.VISIBLE, app.find(R.id.no_entries).getVisibility());

        // Several typed words become one quoted row, which opens a chapters list just as a single
        // word does.
        app.type("god light");
        app.click(R.id.wordsRecyclerView, "\"God light\"");
        assertTrue(app.top() instanceof ChaptersListFragment);
        app.waitForRow(R.id.wordsRecyclerView, "Genesis | 3");
    }

    @Test
    public void aLoadOvertakenByANewSearchLeavesTheNewListAlone() {
        app.type("li");
        app.waitForRow(R.id.wordsRecyclerView, "light");
        WordListFragment words = (WordListFragment) app.top().getChildFragmentManager().findFragmentById(R.id.container);
        SQLiteDatabase db = BibleDataBase.getInstance().getDb();
        // the new search's load waits for the database while an older load ends on this thread
        db.beginTransaction();
        app.type("lo");
        // The old "li" load runs on this thread with the fragment as receiver, while the
        // transaction holds back the new "lo" load.
        new WordDataService().getAllWordModels(words.getArguments().getLong("letterId"), words, "li");
        // Ending the transaction frees the "lo" load, whose list must be the one left on screen.
        db.endTransaction();
        app.waitForRow(R.id.wordsRecyclerView, "LORD");
        // Only LORD shows, so the older "li" result did not replace it.
        assertEquals(Arrays.asList("LORD | 3"), app.rows((RecyclerView) app.find(R.id.wordsRecyclerView)));
    }

    @Test
    public void unknownStrongsNumberShowsNothingFound() {
        app.type("H9999");
        app.waitForVisible(R.id.no_entries);
        assertEquals(View.VISIBLE, app.find(R.id.no_entries).getVisibility());
        // No rows are bound for an unknown number.
        assertEquals(0, ((RecyclerView) app.find(R.id.wordsRecyclerView)).getChildCount());
    }

    @Test
    public void twoCheckedVersesAreCopiedToTheClipboard() {
        app.click(R.id.lettersRecyclerView, "L");
        app.click(R.id.wordsRecyclerView, "light");
        app.click(R.id.wordsRecyclerView, "Genesis");
        // The trailing space keeps "1:3 " from matching rows such as "1:30".
        app.waitForRow(R.id.wordsRecyclerView, "1:3 ").findViewById(R.id.chapter_word_check).performClick();
        app.waitForRow(R.id.wordsRecyclerView, "1:5 ").findViewById(R.id.chapter_word_check).performClick();
        app.idle();
        // Checking verses shows the copy panel.
        assertEquals(View.VISIBLE, app.find(R.id.copy_panel).getVisibility());

        app.find(R.id.copy_button).performClick();
        app.idle();
        ClipboardManager clipboard = (ClipboardManager) app.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied verses are joined by a blank line, in verse order.
        assertEquals("1:3 And God said, Let there be light: and there was light.\n\n"
                        + "1:5 And God called the light Day, and the darkness he called Night. And the evening and the morning were the first day.",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying hides the panel again.
        assertEquals(View.GONE, app.find(R.id.copy_panel).getVisibility());
    }
}
