/*
 * Drives the app in dictionary mode through ConcordanceDriver, which each test starts and stops,
 * and checks what a user sees. This covers the letter list, typed filtering of words, a word's
 * page with its description and the verse dialog behind its link, starring and reopening from
 * favorites, copy and share, and a text size that survives a restart. Navigation goes through the
 * driver's click, type, back and idle calls. waitForWord polls until the word page shows the
 * expected name. One test calls UrlUtil directly to check how a Bible link is parsed.
 */
package king.james.bible.android.fragment.commentary.dictionary;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import king.james.bible.android.fragment.commentary.ConcordanceDriver;
import king.james.bible.android.model.dictionary.BibleUrl;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.android.utils.UrlUtil;
import king.james.bible.android.view.WordTextView;
import king.james.bible.study.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dictionary mode from the app's start: letters, words, a word's page with its Bible links,
 * favorites, copy and text size.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own driver and
     * none of its state carries over.
     */
    private final ConcordanceDriver app = new ConcordanceDriver();

    @Before
    public void setUp() {
        // Every test begins on the dictionary root. The text-size test later restarts with false
        // as the second argument and expects its saved setting to still be there.
        app.start(BiblePreferences.AppMode.DICTIONARY, true);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void typedWordOpensWithItsDescriptionAndItsBibleLinkListsTheVerses() {
        assertTrue(app.top() instanceof RootDictionarySearchFragment);
        // Waiting for the last letter, W, lets the list finish loading before the whole set of
        // rows is compared.
        app.waitForRow(R.id.lettersRecyclerView, "W");
        assertEquals(Arrays.asList("B", "C", "G", "L", "R", "S", "W"), app.rows((RecyclerView) app.find(R.id.lettersRecyclerView)));

        app.type("sh");
        app.waitForRow(R.id.wordsRecyclerView, "Shepherd");
        // Typing "sh" narrows the list to a single row, compared as the text the driver builds for
        // that row.
        assertEquals(Arrays.asList("Shepherd | 1"), app.rows((RecyclerView) app.find(R.id.wordsRecyclerView)));
        app.click(R.id.wordsRecyclerView, "Shepherd");
        WordTextView description = waitForWord("Shepherd");
        assertTrue(description.getText().toString().startsWith("One who feeds, leads and guards a flock."));

        Spanned text = (Spanned) description.getText();
        // Calling the first ClickableSpan's onClick reaches the link handler directly, without
        // finding the link's position in the text layout.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(description);
        app.idle();
        // The verse list opens as a dialog fragment found by its tag, so its views are reached
        // through the dialog's own view and not the activity.
        DialogFragment dialog = (DialogFragment) app.activity.getSupportFragmentManager().findFragmentByTag("BibleUrlDialog");
        assertEquals("Psalms 23:1-4", ((TextView) dialog.getView().findViewById(R.id.bibleUrlTitleTextView)).getText().toString());
        List<String> verses = app.rows((RecyclerView) dialog.getView().findViewById(R.id.bibleUrlVersesRecyclerView));
        assertEquals(4, verses.size());
        // The title's range 1-4 becomes four rows, one per verse, each shown as chapter:verse, a
        // bar, and the verse text.
        assertEquals("23:1 | The LORD is my shepherd; I shall not want.", verses.get(0));
    }

    @Test
    public void starredWordShowsInTheFavoritesAndOpensFromThere() {
        openWord("G", "Grace");
        app.find(R.id.favoritesFloatingActionButton).performClick();
        app.idle();
        // Two Back presses step out of the word page before the favorites button is pressed.
        app.back();
        app.back();

        app.find(R.id.base_action_button).performClick();
        app.idle();
        assertTrue(app.top() instanceof DictionaryFavoritesFragment);
        app.waitForRow(R.id.wordsRecyclerView, "Grace");
        assertEquals(Arrays.asList("Grace | 1"), app.rows((RecyclerView) app.find(R.id.wordsRecyclerView)));
        app.click(R.id.wordsRecyclerView, "Grace");
        waitForWord("Grace");
    }

    @Test
    public void copyAndSharePutTheNameAndThePlainDescriptionOut() {
        openWord("G", "Grace");
        app.find(R.id.copyFloatingActionButton).performClick();
        app.idle();
        ClipboardManager clipboard = (ClipboardManager) app.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text is the name, a newline, then the description. The contains check shows
        // the link survives only as plain words.
        assertTrue(copied.startsWith("Grace\nFavour that is given freely and not earned."));
        assertTrue(copied.contains("See John 1:14."));
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());

        app.find(R.id.shareFloatingActionButton).performClick();
        // Share starts a chooser, so the ACTION_SEND intent is taken from the EXTRA_INTENT of the
        // started activity.
        Intent send = shadowOf(app.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Here something comes before the name, because the name follows a newline in the shared
        // text.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("\nGrace\nFavour that is given freely"));
    }

    @Test
    public void largerTextEnlargesTheDescriptionAndStaysAfterARestart() {
        float normal = openWord("W", "Word").getTextSize();
        // Two steps up from the starting size reach LARGE, which is checked after the restart.
        app.find(R.id.incFloatingActionButton).performClick();
        app.find(R.id.incFloatingActionButton).performClick();
        app.idle();
        float large = ((TextView) app.find(R.id.descriptionTextView)).getTextSize();
        assertTrue(large > normal);

        app.stop();
        app.start(BiblePreferences.AppMode.DICTIONARY, false);
        assertEquals(BiblePreferences.DicTextSize.LARGE, BiblePreferences.getInstance().getDicTextSize());
        // The tolerance absorbs float rounding when the same size is computed again after the
        // restart.
        assertEquals(large, openWord("W", "Word").getTextSize(), 0.01f);
    }

    @Test
    public void bibleLinksNeedAllTheirParts() {
        BibleUrl url = UrlUtil.getBibleUrlModel("activity-run://aah?dictionary_chapter_name=John&chapter_num=3&positions=16,17&rword=John 3:16-17");
        assertEquals(3, url.getChapterId());
        assertArrayEquals(new int[]{16, 17}, url.getPositions());
        // Without the positions parameter, getBibleUrlModel returns null even though the chapter
        // and the word are present.
        assertNull(UrlUtil.getBibleUrlModel("activity-run://aah?dictionary_chapter_name=John&chapter_num=3&rword=John 3"));
    }

    private WordTextView openWord(String letter, String word) {
        app.click(R.id.lettersRecyclerView, letter);
        app.click(R.id.wordsRecyclerView, word);
        return waitForWord(word);
    }

    private WordTextView waitForWord(String name) {
        // Polls for up to 300 rounds of idle plus sleep, until the top fragment is a WordFragment
        // whose name matches, because the word is loaded asynchronously.
        for (int i = 0; i < 300 && !(app.top() instanceof WordFragment
                && name.equals(((TextView) app.find(R.id.nameTextView)).getText().toString())); i++) {
            app.idle();
            app.sleep();
        }
        // If the loop ran out, this assertion fails and names the word that was expected, so the
        // test does not go on with the wrong page.
        assertEquals(name, ((TextView) app.find(R.id.nameTextView)).getText().toString());
        return (WordTextView) app.find(R.id.descriptionTextView);
    }
}
