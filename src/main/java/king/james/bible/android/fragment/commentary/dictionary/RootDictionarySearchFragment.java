/*
 * Root dictionary search screen. It sets the search hint, supplies DictionaryWordListFragment as
 * its list, and uses its action button to open the favorites list.
 */
package king.james.bible.android.fragment.commentary.dictionary;

import android.os.Bundle;

import king.james.bible.android.fragment.commentary.RootCommentarySearchFragment;
import king.james.bible.android.fragment.commentary.WordListFragment;
import king.james.bible.study.R;

public class RootDictionarySearchFragment extends RootCommentarySearchFragment {

    @Override
    protected void initSearchView() {
        setSearchHint(R.string.search_hint);
    }

    @Override
    protected WordListFragment createWordListFragment() {
        return new DictionaryWordListFragment();
    }

    @Override
    protected void onActionClick() {
        final Bundle bundle = new Bundle();
        // The favorites screen always opens with an empty search text.
        bundle.putString("searchText", "");
        doOpenFragment(DictionaryFavoritesFragment.class, bundle);
    }
}
