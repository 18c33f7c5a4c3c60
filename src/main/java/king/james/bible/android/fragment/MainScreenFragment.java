/*
 * Template for the reader's screens. onCreateView restores preferences, inflates the day or night
 * layout and wires the title, search and menu buttons. It then calls the subclass hooks in a fixed
 * order: getTotalPagesCount, initPager, setTitle for the pager's current item, and either
 * applyOuterPosition or setCurrentItem. onPageSelected stores each newly shown page under
 * getAppMode, so every mode keeps its own page. To jump somewhere new, subclasses fill the outer
 * fields and set updateArgs before the view is rebuilt.
 */
package king.james.bible.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;

import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.study.R;

/**
 * Base of the reading screens: a top bar with the page title (tap: contents), a search button and
 * a pager of pages. The page count is read before the subclass builds its pager, so the saved page
 * can be clamped to it. The screen is registered with EventBus while its view lives, for the
 * subclasses' subscribers; the page and scroll position are saved when it pauses.
 */
public abstract class MainScreenFragment extends Fragment implements ViewPager.OnPageChangeListener {

    protected BiblePreferences preferences;
    protected BibleDataBase bibleDB;
    protected ViewPager mPager;
    protected TextView titleText;
    protected RelativeLayout modeStrongsRelativeLayout;

    /** Pages in the pager, from getTotalPagesCount(). */
    protected int numPages;

    /** Where a navigation (contents, lists, search) asked the reader to go. */
    protected int outerPosition;
    protected int outerPositionRank;
    protected int outerChapter;
    protected int outerSubChapter;
    protected int firstPagePosition = -1;

    /**
     * True when the outer position is to be applied (applyOuterPosition) the next time the view is
     * built, instead of the saved page.
     */
    protected boolean updateArgs;

    private boolean scrollToNote;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preferences = BiblePreferences.getInstance();
        // Runs on every view build, before isNightMode picks the layout.
        preferences.restore();
        bibleDB = BibleDataBase.getInstance();
        View view = inflater.inflate(preferences.isNightMode() ? R.layout.fragment_main_screen_n
                : R.layout.fragment_main_screen, container, false);
        mapViews(view);

        // Read before initPager, which relies on numPages.
        numPages = getTotalPagesCount();
        initPager();
        // Titles whatever item the pager holds right after initPager, before any jump.
        setTitle(mPager.getCurrentItem());
        // One-shot: cleared before applyOuterPosition runs, so the next rebuild falls back to the
        // saved page.
        if (updateArgs) {
            updateArgs = false;
            applyOuterPosition();
        } else {
            setCurrentItem();
        }
        // EventBus throws if the class has no @Subscribe method, so every subclass must declare
        // one. Registering happens on each view build and is undone in onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    private void mapViews(View view) {
        mPager = view.findViewById(R.id.pager);
        titleText = view.findViewById(R.id.main_title_text);
        modeStrongsRelativeLayout = view.findViewById(R.id.modeStrongsRelativeLayout);
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainPageTitleClick();
            }
        });
        view.findViewById(R.id.main_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored float text size is truncated toward zero, e.g. 18.7 becomes 18.
                openSearch((int) preferences.getTextSize());
            }
        });
        view.findViewById(R.id.main_menu_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the drawer on the hosting activity; without one the button does
                // nothing.
                DrawerLayout drawerLayout = getActivity().findViewById(R.id.drawer_layout);
                if (drawerLayout != null) {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Saved on every pause, before super.onPause, so leaving the app keeps the page and scroll
        // position.
        saveCurrentPage();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in onCreateView; EventBus throws when a subscriber is registered
        // twice, so both calls must stay in these matching callbacks.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Shows the page's title and keeps the page as the mode's current one.
     */
    @Override
    public void onPageSelected(int position) {
        setTitle(position);
        // Stored per mode, so each mode keeps its own current page.
        preferences.setCurrentPageBook(position, getAppMode());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public boolean isScrollToNote() {
        return scrollToNote;
    }

    public void setScrollToNote(boolean scrollToNote) {
        this.scrollToNote = scrollToNote;
    }

    /** Sets the adapter and the first page (numPages already holds the page count). */
    protected abstract void initPager();

    /**
     * Called with the pager's current item after initPager, and again on every page selection.
     */
    public abstract void setTitle(int position);

    /** Goes to the outer position (outerPosition, outerPositionRank...). */
    protected abstract void applyOuterPosition();

    /** Stores the current page and scroll position under the mode. */
    protected abstract void saveCurrentPage();

    /** Goes to the stored page and scroll position. */
    protected abstract void setCurrentItem();

    /**
     * Runs when the title text is tapped.
     */
    protected abstract void mainPageTitleClick();

    protected abstract BiblePreferences.AppMode getAppMode();

    /**
     * Receives the stored text size truncated to an int.
     */
    protected abstract void openSearch(int textSize);

    /**
     * Called once per view build, before initPager.
     */
    protected abstract int getTotalPagesCount();

    /**
     * Abstract and inner, so each page adapter made from it is tied to a MainScreenFragment
     * instance. FragmentStatePagerAdapter drops the fragments of pages far from the current one
     * and restores their saved state when they return.
     */
    public abstract class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }
    }
}
