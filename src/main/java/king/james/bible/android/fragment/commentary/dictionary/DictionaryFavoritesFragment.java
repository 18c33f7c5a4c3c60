/*
 * Shows the user's favorite dictionary words in the shared word-list screen, but loads and
 * searches them through the favorites service instead of by letter. Setup puts the fragment in
 * child search mode, starts the load and hides the action button. A word count below one clears
 * the list and shows the empty view.
 */
package king.james.bible.android.fragment.commentary.dictionary;

import king.james.bible.android.db.listener.LoadWordsListener;
import king.james.bible.android.fragment.commentary.BaseDictionaryFragment;
import king.james.bible.android.service.DictionaryFavoritesService;
import king.james.bible.android.utils.ScreenUtil;

public class DictionaryFavoritesFragment extends DictionaryWordListFragment {

    @Override
    protected void initActions() {
        setFragmentMode(BaseDictionaryFragment.FragmentMode.CHILD_SEARCH, false);

        initLoadData();
        hideActionImageButton();
    }

    @Override
    protected void getModels(final LoadWordsListener listener, final String searchText) {
        // The search text is ignored here: the whole favorites set is requested, and the results
        // reach the screen through the listener.
        DictionaryFavoritesService.getInstance()
                .getFavoritesModels(listener);
    }

    @Override
    public void onSearch(final String searchText) {
        showProgress();
        // Unlike getModels, search returns its result directly, and that result goes straight into
        // the list update.
        updateListBySearch(DictionaryFavoritesService.getInstance()
                .search(searchText));
    }

    @Override
    public void onWordsCount(final int count) {
        // The callback can arrive after the fragment has been detached, and in that case the UI is
        // left alone.
        if (getActivity() == null) {
            return;
        }

        // Only an empty result acts here; a positive count leaves the list as it is.
        if (count < 1) {
            stopParse();
            hideProgress();
            clearAdapter();
            showNoEntriesView();
        }
    }

    @Override
    protected void onBackClick() {
        ScreenUtil.getInstance()
                .hideKeyboard(getActivity());
        super.onBackClick();
    }
}
