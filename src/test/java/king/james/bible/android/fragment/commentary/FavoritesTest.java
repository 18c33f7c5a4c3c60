/*
 * Checks the concordance favourites held by the CommentaryFavoritesService singleton: stars set in
 * the word lists, the two tabs of the favourites screen, filtering them, and loading from shared
 * preferences. Entries are pairs such as (6, 10); Strong's entries are asked for with -1 first, as
 * the store tests show. The last two tests write preferences directly, including an older store,
 * then call init and check what it reads and removes.
 */
package king.james.bible.android.fragment.commentary;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import king.james.bible.android.service.CommentaryFavoritesService;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.study.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The concordance's favourites: stars in the word lists, the Words and Strong's tabs, their
 * search, and the stores they are kept in.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    private final ConcordanceDriver app = new ConcordanceDriver();

    @After
    public void tearDown() {
        // Guarded because the store tests never start the app.
        if (app.controller != null) {
            app.stop();
        }
    }

    @Test
    public void starredWordsAndStrongsShowInTheirTabsAfterARestartAndUnstarringRemovesOne() {
        app.start(BiblePreferences.AppMode.COMMENTARY, true);
        app.click(R.id.lettersRecyclerView, "L");
        app.waitForRow(R.id.wordsRecyclerView, "light").findViewById(R.id.word_favorite).performClick();
        app.waitForRow(R.id.wordsRecyclerView, "life").findViewById(R.id.word_favorite).performClick();
        app.type("H430");
        app.waitForRow(R.id.wordsRecyclerView, "H430").findViewById(R.id.word_favorite).performClick();
        app.idle();
        // Stopping and restarting without a fresh database shows that the stars outlast the
        // activity.
        app.stop();

        app.start(BiblePreferences.AppMode.COMMENTARY, false);
        // The action button opens the favourites screen.
        app.find(R.id.base_action_button).performClick();
        app.idle();
        assertTrue(app.top() instanceof FavoritesRootFragment);
        // Both tabs are child fragments; tab picks one by its strongsMode argument.
        app.waitForRow(tab(false), R.id.wordsRecyclerView, "light");
        assertEquals(Arrays.asList("life | 3", "light | 5"), app.rows(list(false)));
        app.waitForRow(tab(true), R.id.wordsRecyclerView, "H430");
        assertEquals(Collections.singletonList("H430 | 14"), app.rows(list(true)));

        // Unstarring inside the tab drops that row once the list reloads.
        app.row(list(false), "life").findViewById(R.id.word_favorite).performClick();
        app.idle();
        app.waitForRow(tab(false), R.id.wordsRecyclerView, "light");
        assertEquals(Collections.singletonList("light | 5"), app.rows(list(false)));

        // the last one of a tab leaves it empty
        app.row(list(true), "H430").findViewById(R.id.word_favorite).performClick();
        // Polls up to 300 rounds until the Strong's tab shows no-entries after its last star is
        // removed.
        for (int i = 0; i < 300 && tab(true).findViewById(R.id.no_entries).getVisibility() != View.VISIBLE; i++) {
            app.sleep();
            app.idle();
        }
        assertEquals(View.VISIBLE, tab(true).findViewById(R.id.no_entries).getVisibility());
        assertEquals(Collections.emptyList(), app.rows(list(true)));
    }

    @Test
    public void searchNarrowsTheWordsTabAndAnEmptyTabShowsNoEntries() {
        app.start(BiblePreferences.AppMode.COMMENTARY, true);
        // Stars set on the service directly, with no clicks, also show in the Words tab.
        CommentaryFavoritesService.getInstance().selectWord(6, 10);
        CommentaryFavoritesService.getInstance().selectWord(6, 11);
        app.find(R.id.base_action_button).performClick();
        app.idle();
        app.waitForRow(tab(false), R.id.wordsRecyclerView, "life");

        app.type("lig");
        // The rows are read with no wait after typing.
        assertEquals(Collections.singletonList("light | 5"), app.rows(list(false)));
        // No Strong's number is starred, so that tab shows no-entries.
        assertEquals(View.VISIBLE, tab(true).findViewById(R.id.no_entries).getVisibility());

        // Back from a favorite opened under the filter: the list loads again, still filtered
        app.row(list(false), "light").performClick();
        app.idle();
        app.back();
        // Thirty rounds of sleep and idle give the reload time to finish; the list must still hold
        // only "light".
        for (int i = 0; i < 30; i++) {
            app.sleep();
            app.idle();
        }
        assertEquals(Collections.singletonList("light | 5"), app.rows(list(false)));
    }

    @Test
    public void savingOneSetWhileTheOtherIsUnreadKeepsTheOther() {
        Context context = RuntimeEnvironment.getApplication();
        // The current store holds a Strong's list "[1]", and only the older store holds the word
        // "6:11"; init must keep both.
        context.getSharedPreferences("CommentaryFavoritesService_preference", Context.MODE_PRIVATE)
                .edit().putString("favoritesStrongs", "[1]").commit();
        olderStore(context).edit().putStringSet("favorites", new HashSet<>(Collections.singletonList("6:11"))).commit();

        CommentaryFavoritesService.getInstance().init(context);

        // The stored "[1]" answers for (-1, 1).
        assertTrue(CommentaryFavoritesService.getInstance().isInFavorites(-1, 1));
        assertTrue(CommentaryFavoritesService.getInstance().isInFavorites(6, 11));
    }

    @Test
    public void olderFavoritesAreCarriedOverOnce() {
        Context context = RuntimeEnvironment.getApplication();
        // Older keys "a:b" are read as the pair (a, b): "6:10" gives (6, 10) and "-1:4" gives (-1,
        // 4).
        olderStore(context).edit().putStringSet("favorites", new HashSet<>(Arrays.asList("6:10", "-1:4"))).commit();
        CommentaryFavoritesService service = CommentaryFavoritesService.getInstance();

        service.init(context);
        assertTrue(service.isInFavorites(6, 10));
        assertTrue(service.isInFavorites(-1, 4));
        // init removes the older key, so it cannot be carried over a second time.
        assertFalse(olderStore(context).contains("favorites"));

        // selectWord on a starred pair turns it off, and the next init does not bring it back from
        // the older store.
        service.selectWord(6, 10);
        service.init(context);
        assertFalse(service.isInFavorites(6, 10));
        assertTrue(service.isInFavorites(-1, 4));
    }

    private android.content.SharedPreferences olderStore(Context context) {
        // The older store; init reads its "favorites" key and then removes it.
        return context.getSharedPreferences("DictionaryFavoritesService_preference", Context.MODE_PRIVATE);
    }

    /** The view of the Words tab, or with strongs the Strong's tab. */
    private View tab(boolean strongs) {
        for (Fragment fragment : app.top().getChildFragmentManager().getFragments()) {
            // Tabs with no view yet are skipped, so only a created tab is returned.
            if (fragment.getArguments().getBoolean("strongsMode") == strongs && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab");
    }

    private RecyclerView list(boolean strongs) {
        return tab(strongs).findViewById(R.id.wordsRecyclerView);
    }
}
