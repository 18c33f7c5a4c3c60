/*
 * Lists the dictionary words of one letter and opens a word's detail screen when a row is tapped.
 * The letterId, service and adapter it uses come from WordListFragment.
 */
package king.james.bible.android.fragment.commentary.dictionary;

import android.os.Bundle;

import king.james.bible.android.db.listener.LoadWordsListener;
import king.james.bible.android.fragment.commentary.WordListFragment;
import king.james.bible.android.model.dictionary.Word;

public class DictionaryWordListFragment extends WordListFragment {

    @Override
    protected void getModels(final LoadWordsListener listener,
            final String searchText) {
        // A letterId below 1 means no letter has been chosen. Loading stops and progress is hidden
        // without a query, so the listener is never called.
        if (letterId < 1) {
            stopParse();
            hideProgress();
            return;
        }

        service.getAllWordModels(letterId, listener, searchText, true);
    }

    @Override
    public void onClick(final int position) {
        final Word model = (Word) adapter.getModel(position);
        // A position with no model behind it is ignored.
        if (model == null) {
            return;
        }

        // The current search text is stored in this fragment's own arguments before navigating, so
        // it stays with this fragment.
        getArguments().putString("searchText", getSearchText());

        // WordFragment.mapViews reads these two ids back to load the entry.
        final Bundle bundle = new Bundle();
        bundle.putLong("letterId", model.getLetterId());
        bundle.putLong("wordId", model.getId());

        doOpenFragment(WordFragment.class, true, bundle);
    }
}
