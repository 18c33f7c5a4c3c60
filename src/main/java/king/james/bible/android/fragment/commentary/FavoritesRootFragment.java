/*
 * Builds the favourites pager on top of BaseDictionaryFragment: mapViews creates the two-tab
 * adapter, binds it to the pager and the tab strip, and picks the first tab to show, while
 * initActions sets the search mode and hint. Search text reaches the tabs through the adapter. The
 * tabs open other screens through this fragment, which acts as their NavigationHandler.
 */
package king.james.bible.android.fragment.commentary;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import king.james.bible.android.adapter.pager.FavoritesFragmentAdapter;
import king.james.bible.study.R;

/**
 * The concordance's favourites: a pager of the Words and Strong's tabs ("strongsMode" opens the
 * second). The search field's text goes to both tabs.
 */
public class FavoritesRootFragment extends BaseDictionaryFragment implements NavigationHandler {

    private FavoritesFragmentAdapter adapter;

    @Override
    protected int getViewResId() {
        return R.layout.fragment_favorites_tabs;
    }

    @Override
    protected void mapViews(View view) {
        ViewPager pager = view.findViewById(R.id.favorites_pager);
        TabLayout tabs = view.findViewById(R.id.favorites_tabs);
        adapter = new FavoritesFragmentAdapter(getChildFragmentManager(),
                new String[]{getString(R.string.favorites_tab_words), getString(R.string.favorites_tab_strongs)}, this);
        pager.setAdapter(adapter);
        tabs.setupWithViewPager(pager);
        // Index 1 is the second title in the array above, the Strong's tab; without the flag the
        // pager stays on index 0.
        if (getArguments().getBoolean("strongsMode", false)) {
            pager.setCurrentItem(1);
        }
    }

    @Override
    protected void initActions() {
        setFragmentMode(FragmentMode.CHILD_SEARCH);
        setSearchHint(R.string.search_hint_favorites);
        hideActionImageButton();
    }

    @Override
    public void onSearch(String text) {
        // adapter is set only in mapViews, so text that arrives before the views exist is dropped
        // rather than throwing.
        if (adapter != null) {
            adapter.onSearch(text, false);
        }
    }

    @Override
    public void openFragment(Class fragmentClass, Bundle bundle) {
        doOpenFragment(fragmentClass, bundle);
    }
}
