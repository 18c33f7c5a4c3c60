/*
 * Favourites tab. initActions calls initLoadData, and getModels asks CommentaryFavoritesService
 * for the words or the Strong's entries. While a filter is set, the batches of a load are skipped
 * and the filter is applied again when the load ends. onSearch stores the filter and puts the
 * service's search result in the list, whether it comes from the tab's own field or from
 * OnFavoritesSearchEvent. Changing a star clears the list and loads again.
 */
package king.james.bible.android.fragment.commentary;

import android.os.Bundle;
import android.view.View;

import java.util.List;

import king.james.bible.android.db.listener.LoadWordsListener;
import king.james.bible.android.event.OnFavoritesSearchEvent;
import king.james.bible.android.service.CommentaryFavoritesService;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One tab of the concordance's favourites: the words, or with "strongsMode" the Strong's entries,
 * sorted. The favourites' search field filters it (OnFavoritesSearchEvent); a star taken off
 * drops the row. Screens open through the NavigationHandler of the tabs' host where there is one.
 */
public class FavoritesFragment extends WordListFragment {

    /**
     * When set, doOpenFragment hands each new screen to this handler instead of the activity.
     */
    private NavigationHandler navigationHandler;
    private boolean strongsMode;
    /**
     * Holds the current filter; an empty string means none, and it decides whether load batches
     * are shown.
     */
    private String searchText = "";

    public void setNavigationHandler(NavigationHandler navigationHandler) {
        this.navigationHandler = navigationHandler;
    }

    @Override
    protected void mapViews(View view) {
        super.mapViews(view);
        hideActionImageButton();
    }

    @Override
    protected void initActions() {
        strongsMode = getArguments().getBoolean("strongsMode", false);
        // As a sub fragment, the tab leaves the toolbar mode to its host.
        if (!isSubFragment()) {
            setFragmentMode(FragmentMode.CHILD_SEARCH);
        }
        initLoadData();
    }

    @Override
    protected void getModels(LoadWordsListener listener, String search) {
        CommentaryFavoritesService.getInstance().getFavoritesModels(listener, strongsMode);
    }

    @Override
    public void onWordsCount(int count) {
        if (getActivity() == null) {
            return;
        }
        // An empty favourites list stops the load, clears the rows and shows the no-entries view.
        if (count < 1) {
            stopParse();
            hideProgress();
            clearAdapter();
            showNoEntriesView();
        }
    }

    /** Under a filter the batches of a load are left out; its end shows the filtered favourites. */
    @Override
    public void onParseWords(int allCount, List words) {
        if (searchText.isEmpty()) {
            super.onParseWords(allCount, words);
        }
    }

    @Override
    public void onFinishParseWords(int allCount, int foundCount) {
        super.onFinishParseWords(allCount, foundCount);
        // The filter is applied again on the UI thread, so the result reflects the favourites just
        // loaded.
        if (!searchText.isEmpty() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onSearch(searchText);
                }
            });
        }
    }

    @Override
    public void onSearch(String searchText) {
        // The filter is stored first, so a later load ends by applying it again.
        this.searchText = searchText;
        showProgress();
        updateListBySearch(CommentaryFavoritesService.getInstance().search(searchText, strongsMode));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnFavoritesSearchEvent event) {
        // Searches meant for the dictionary are ignored, and so are events that arrive while this
        // tab has no view.
        if (!event.isInDictionary() && getView() != null) {
            onSearch(event.getText());
        }
    }

    /** After the star changes the favourites load again, so an unstarred entry leaves the list. */
    @Override
    public void onFavoriteClick(long id, long part, int position) {
        super.onFavoriteClick(id, part, position);
        // The rows shown go with the old adapter, which initLoadData lets go of.
        updateListBySearch(null);
        initLoadData();
    }

    @Override
    protected void doOpenFragment(Class fragmentClass, Bundle bundle) {
        // Through the handler, the screen opens where the tabs' host places it.
        if (navigationHandler != null) {
            navigationHandler.openFragment(fragmentClass, bundle);
            return;
        }
        super.doOpenFragment(fragmentClass, bundle);
    }
}
