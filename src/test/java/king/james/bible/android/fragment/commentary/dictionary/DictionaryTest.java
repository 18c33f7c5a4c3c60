package king.james.bible.android.fragment.commentary.dictionary;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import king.james.bible.android.activity.MainFragmentActivity;
import king.james.bible.android.db.BibleDataBase;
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

    private ActivityController<MainFragmentActivity> controller;
    private MainFragmentActivity activity;

    @Before
    public void setUp() {
        BiblePreferences preferences = BiblePreferences.getInstance();
        preferences.init(RuntimeEnvironment.getApplication());
        preferences.setAppMode(BiblePreferences.AppMode.DICTIONARY);
        preferences.setDicTextSize(BiblePreferences.DicTextSize.NORMAL);
        preferences.save();
        BibleDataBase.getInstance().init(RuntimeEnvironment.getApplication());
        BibleDataBase.getInstance().getDb().close();
        start();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        idle();
    }

    @Test
    public void typedWordOpensWithItsDescriptionAndItsBibleLinkListsTheVerses() {
        assertTrue(top() instanceof RootDictionarySearchFragment);
        assertEquals(Arrays.asList("B", "C", "G", "L", "R", "S", "W"), rows(waitForRow(R.id.lettersRecyclerView, "W")));

        ((TextView) find(R.id.base_search)).setText("sh");
        idle();
        assertEquals(Arrays.asList("Shepherd | 1"), rows(waitForRow(R.id.wordsRecyclerView, "Shepherd")));
        click(R.id.wordsRecyclerView, "Shepherd");
        WordTextView description = waitForWord("Shepherd");
        assertTrue(description.getText().toString().startsWith("One who feeds, leads and guards a flock."));

        Spanned text = (Spanned) description.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(description);
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BibleUrlDialog");
        assertEquals("Psalms 23:1-4", ((TextView) dialog.getView().findViewById(R.id.bibleUrlTitleTextView)).getText().toString());
        List<String> verses = rows((RecyclerView) dialog.getView().findViewById(R.id.bibleUrlVersesRecyclerView));
        assertEquals(4, verses.size());
        assertEquals("23:1 | The LORD is my shepherd; I shall not want.", verses.get(0));
    }

    @Test
    public void starredWordShowsInTheFavoritesAndOpensFromThere() {
        openWord("G", "Grace");
        find(R.id.favoritesFloatingActionButton).performClick();
        idle();
        activity.onBackPressed();
        idle();
        activity.onBackPressed();
        idle();

        find(R.id.base_action_button).performClick();
        idle();
        assertTrue(top() instanceof DictionaryFavoritesFragment);
        assertEquals(Arrays.asList("Grace | 1"), rows(waitForRow(R.id.wordsRecyclerView, "Grace")));
        click(R.id.wordsRecyclerView, "Grace");
        waitForWord("Grace");
    }

    @Test
    public void copyAndSharePutTheNameAndThePlainDescriptionOut() {
        openWord("G", "Grace");
        find(R.id.copyFloatingActionButton).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.startsWith("Grace\nFavour that is given freely and not earned."));
        assertTrue(copied.contains("See John 1:14."));
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());

        find(R.id.shareFloatingActionButton).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("\nGrace\nFavour that is given freely"));
    }

    @Test
    public void largerTextEnlargesTheDescriptionAndStaysAfterARestart() {
        float normal = openWord("W", "Word").getTextSize();
        find(R.id.incFloatingActionButton).performClick();
        find(R.id.incFloatingActionButton).performClick();
        idle();
        float large = ((TextView) find(R.id.descriptionTextView)).getTextSize();
        assertTrue(large > normal);

        controller.pause().stop().destroy();
        start();
        assertEquals(BiblePreferences.DicTextSize.LARGE, BiblePreferences.getInstance().getDicTextSize());
        assertEquals(large, openWord("W", "Word").getTextSize(), 0.01f);
    }

    @Test
    public void bibleLinksNeedAllTheirParts() {
        BibleUrl url = UrlUtil.getBibleUrlModel("activity-run://aah?dictionary_chapter_name=John&chapter_num=3&positions=16,17&rword=John 3:16-17");
        assertEquals(3, url.getChapterId());
        assertArrayEquals(new int[]{16, 17}, url.getPositions());
        assertNull(UrlUtil.getBibleUrlModel("activity-run://aah?dictionary_chapter_name=John&chapter_num=3&rword=John 3"));
    }

    private void start() {
        controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private WordTextView openWord(String letter, String word) {
        click(R.id.lettersRecyclerView, letter);
        click(R.id.wordsRecyclerView, word);
        return waitForWord(word);
    }

    private WordTextView waitForWord(String name) {
        for (int i = 0; i < 300 && !(top() instanceof WordFragment
                && name.equals(((TextView) find(R.id.nameTextView)).getText().toString())); i++) {
            idle();
            sleep();
        }
        assertEquals(name, ((TextView) find(R.id.nameTextView)).getText().toString());
        return (WordTextView) find(R.id.descriptionTextView);
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private View find(int id) {
        return top().getView().findViewById(id);
    }

    private void click(int listId, String text) {
        RecyclerView list = waitForRow(listId, text);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).startsWith(text)) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
    }

    /** Waits until the list of the top screen has a row starting with text. */
    private RecyclerView waitForRow(int listId, String text) {
        for (int i = 0; i < 300; i++) {
            idle();
            RecyclerView list = (RecyclerView) find(listId);
            for (String row : rows(list)) {
                if (row.startsWith(text)) {
                    return list;
                }
            }
            sleep();
        }
        throw new AssertionError("no row " + text);
    }

    private List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i)));
        }
        return rows;
    }

    /** A row's shown texts joined by " | ". */
    private String text(View view) {
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
        }
        StringBuilder builder = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = text(((ViewGroup) view).getChildAt(i));
                if (!child.isEmpty()) {
                    builder.append(builder.length() > 0 ? " | " : "").append(child);
                }
            }
        }
        return builder.toString();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
