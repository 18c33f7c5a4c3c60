/*
 * Supplies a two-page pager whose pages are both FavoritesFragment instances, flagged as
 * sub-fragments and sharing one navigation handler. The first page has strongsMode false and the
 * second true. Tab titles come from the tabsName array, with an empty fallback. Search text is not
 * handed to the fragments; onSearch broadcasts it on the default EventBus for whichever
 * subscribers are registered.
 */
package king.james.bible.android.adapter.pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import king.james.bible.android.event.OnFavoritesSearchEvent;
import king.james.bible.android.fragment.commentary.FavoritesFragment;
import king.james.bible.android.fragment.commentary.NavigationHandler;

import org.greenrobot.eventbus.EventBus;

public class FavoritesFragmentAdapter extends FragmentStatePagerAdapter {

    private String[] tabsName;
    private NavigationHandler navigationHandler;

    public FavoritesFragmentAdapter(FragmentManager fm, String[] tabsName, NavigationHandler navigationHandler) {
        super(fm);
        this.tabsName = tabsName;
        this.navigationHandler = navigationHandler;
    }

    @Override
    public Fragment getItem(int i) {
        // Any index other than 0 returns the strongsMode page, so getCount must stay in step with
        // this split.
        if (i == 0) {
            return getFavoritesFragment();
        }
        return getFavoritesStrongsFragment();
    }

    private FavoritesFragment getFavoritesFragment() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("subFragment", true);
        bundle.putBoolean("strongsMode", false);
        FavoritesFragment fragment = new FavoritesFragment();
        fragment.setArguments(bundle);
        fragment.setNavigationHandler(navigationHandler);
        return fragment;
    }

    private FavoritesFragment getFavoritesStrongsFragment() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("subFragment", true);
        bundle.putBoolean("strongsMode", true);
        FavoritesFragment fragment = new FavoritesFragment();
        fragment.setArguments(bundle);
        fragment.setNavigationHandler(navigationHandler);
        return fragment;
    }

    /**
     * Posts to the default EventBus, so only currently registered subscribers receive the search;
     * nothing is delivered to a fragment that is not registered when it is posted.
     */
    public void onSearch(String text, boolean inDictionary){
        EventBus.getDefault().post(new OnFavoritesSearchEvent(text,inDictionary));
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // A null, empty or short tabsName array gives an empty title instead of an index error.
        if (tabsName == null || tabsName.length < 1 || position >= tabsName.length) {
            return "";
        }

        return tabsName[position];
    }

    @Override
    public int getCount() {
        // Fixed at two pages to match getItem; tabsName needs two entries for both pages to get
        // titles.
        return 2;
    }
}
