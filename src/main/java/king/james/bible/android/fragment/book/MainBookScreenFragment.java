/*
 * Runs the book-mode reading screen: a ViewPager of BookPageFragment pages whose count comes from
 * bibleDB. The current page, first visible item and offset coefficient are kept in preferences
 * under AppMode.BOOK. saveCurrentPage copies the position from the current page into the outer
 * fields and preferences; applyOuterPosition and setCurrentItem restore it and call
 * scrollToPosition. That method waits 300 ms and then scrolls to a search hit, a span or a plain
 * position. Dialog and drawer events trigger a save, and a configuration change saves, recreates
 * open dialogs and restores. updateFragmentCallBackModel loads a navigation result into the outer
 * fields and applies it at once.
 */
package king.james.bible.android.fragment.book;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import king.james.bible.android.activity.MainFragmentActivity;
import king.james.bible.android.activity.base.NavigationActivity;
import king.james.bible.android.dialog.AddANoteBookDialog;
import king.james.bible.android.dialog.BookDialog;
import king.james.bible.android.dialog.DialogUtil;
import king.james.bible.android.event.BookPageSelectedEvent;
import king.james.bible.android.event.CreateDialogEvent;
import king.james.bible.android.event.CreateNoteDialogEvent;
import king.james.bible.android.event.DrawerOpenEvent;
import king.james.bible.android.fragment.MainScreenFragment;
import king.james.bible.android.model.navigation.BookPageScrollModel;
import king.james.bible.android.model.navigation.FragmentCallBackModel;
import king.james.bible.android.model.navigation.PositionReturn;
import king.james.bible.android.service.BackStackService;
import king.james.bible.android.service.BookService;
import king.james.bible.android.service.DailyReadingService;
import king.james.bible.android.service.DailyVerseService;
import king.james.bible.android.service.DictionaryNavigationService;
import king.james.bible.android.sound.SoundHelper;
import king.james.bible.android.utils.BiblePreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainBookScreenFragment extends MainScreenFragment {

    /**
     * False only after a configuration change, so that the next initPager reapplies the outer
     * position through applyOuterPosition. Set back to true after a search scroll.
     */
    private boolean isRefresh = true;

    /**
     * Set from a callback model to steer the next scroll into the span branch; cleared after one
     * scroll and on a title click.
     */
    private boolean isAnimShow;

    /**
     * Passed into a scroll model only when scroll-to-note is pending.
     */
    private long noteId;
    /**
     * Kept so that a newer scroll request can cancel one not yet run.
     */
    private Runnable pendingScroll;

    /**
     * Holds the saved offset coefficient, or the selection start from a callback model; the span
     * branch casts it to int.
     */
    private float outerSelStart;

    private String searchText;

    private boolean exactPhrase;

    private AddANoteBookDialog addANoteBookDialog;

    private BookDialog bookDialog;

    private boolean isReturn;
    private BookScreenSlidePagerAdapter mPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The superclass view includes modeStrongsRelativeLayout, which is hidden on the book
        // screen.
        modeStrongsRelativeLayout.setVisibility(View.GONE);
        return view;
    }

    @Override
    protected void initPager() {

        // Each call builds a fresh adapter. The offscreen limit of 3 keeps three pages on each
        // side of the current one alive.
        mPagerAdapter = new BookScreenSlidePagerAdapter(getChildFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        mPager.setOffscreenPageLimit(3);
        mPager.addOnPageChangeListener(this);
        // A saved page past the end is clamped to the last page, e.g. a saved 120 with numPages
        // 100 opens page 99.
        mPager.setCurrentItem(
                preferences.getCurrentPageBook(getAppMode()) < numPages ?
                        preferences.getCurrentPageBook(getAppMode()) : numPages - 1
        );

        // Only after a configuration change is the outer position re-applied here.
        if (!isRefresh) {
            applyOuterPosition();
        }
    }

    @Override
    public void setTitle(int position) {
        titleText.setText(BookService.getTitle(bibleDB, position));
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Subscribers learn the new page index through the event bus.
        EventBus.getDefault().post(new BookPageSelectedEvent(position));
    }

    @Override
    protected void applyOuterPosition() {
        // Any exception is swallowed, so a failure at one step silently skips the steps after it.
        try {
            mPager.setCurrentItem(outerPosition);
            setTitle(outerPosition);
            preferences.save();
            if (mPagerAdapter != null) {
                // Search text goes to the page only if the pager really landed on outerPosition.
                // notifyDataSetChanged, together with POSITION_NONE, then recreates the pages.
                if (mPager.getCurrentItem() == outerPosition && mPagerAdapter.getCurrentFragment() != null) {
                    mPagerAdapter.getCurrentFragment().setSearchText(getSearchText(), isExactPhrase());
                    mPagerAdapter.notifyDataSetChanged();
                }
            }
            // A scroll is scheduled if either value is non-negative; with both at -1 the page
            // opens without scrolling.
            if (outerPositionRank >= 0 || outerSelStart >= 0) {
                scrollToPosition(new PositionReturn(outerPositionRank, outerSelStart), 300);
            }
        } catch (Exception ignore) {
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreateDialogEvent event) {
        // The dialog is kept so a configuration change can recreate it with the same data.
        bookDialog = event.getBookDialog();
        saveCurrentPage();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreateNoteDialogEvent event) {
        addANoteBookDialog = event.getAddANoteBookDialog();
        saveCurrentPage();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrawerOpenEvent event) {
        // A drawer event after detaching has nothing to save.
        if (getActivity() == null) {
            return;
        }
        saveCurrentPage();
    }


    @Override
    protected void saveCurrentPage() {
        // Needs initPager to have run, since mPagerAdapter is dereferenced. The page's last fully
        // loaded position becomes the rank, and its offset coefficient becomes outerSelStart.
        // Search text is cleared so a later restore does not jump back to the hit.
        if (mPagerAdapter.getCurrentFragment() != null) {
            PositionReturn positionReturn = mPagerAdapter.getCurrentFragment().getFirstVisibleItemPositionBook();
            if (positionReturn != null) {
                outerPositionRank = positionReturn.getLastFullLoadPosition();
                preferences.setFirstVisibleItemPositionBook(outerPositionRank, getAppMode());
                outerSelStart = positionReturn.getOffsetCoefficient();
                preferences.setFirstVisibleLinePositionBook(outerSelStart, getAppMode());
            }
        }
        outerPosition = mPager.getCurrentItem();
        setSearchText("", isExactPhrase());
        preferences.setCurrentPageBook(outerPosition, getAppMode());
        preferences.save();
    }

    @Override
    protected void setCurrentItem() {
        try {
            // Restores page, title and in-page scroll from the values saved for book mode.
            mPager.setCurrentItem(preferences.getCurrentPageBook(getAppMode()));
            setTitle(preferences.getCurrentPageBook(getAppMode()));
            int firstVisibleItemPositionBook = preferences.getFirstVisibleItemPositionBook(getAppMode());
            float firstVisibleLinePositionBook = preferences.getFirstVisibleLinePositionBook(getAppMode());
            scrollToPosition(new PositionReturn(firstVisibleItemPositionBook, firstVisibleLinePositionBook), 300);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // The position is saved before the superclass handles the change, while the current page
        // is still the one on screen.
        saveCurrentPage();
        super.onConfigurationChanged(newConfig);
        preferences.restore();

        mPager.setCurrentItem(preferences.getCurrentPageBook(getAppMode()));

        // An open verse dialog is copied into a new instance, the old one is dismissed, and the
        // copy is shown.
        if (bookDialog != null && bookDialog.isShowing()) {
            BookDialog newBookDialog = new BookDialog();
            newBookDialog.initData(bookDialog);
            bookDialog.dismiss();
            bookDialog = newBookDialog;
            bookDialog.show(getActivity().getSupportFragmentManager(), "");
        }

        // An open note dialog is dismissed and reopened through DialogUtil, with the typed text
        // carried over.
        if (addANoteBookDialog != null && addANoteBookDialog.isShowing()) {
            addANoteBookDialog.dismiss();
            String text = addANoteBookDialog.getText();
            AddANoteBookDialog newAddANoteBookDialog = DialogUtil.showAddANoteDialog(getActivity(), addANoteBookDialog);
            newAddANoteBookDialog.setText(text);
        }
        // Makes the next initPager call applyOuterPosition.
        isRefresh = false;

        // The 100 only reaches the scroll model; the post itself still waits 300 ms.
        scrollToPosition(new PositionReturn(preferences.getFirstVisibleItemPositionBook(getAppMode()),
                preferences.getFirstVisibleLinePositionBook(getAppMode())), 100);
    }

    private void scrollToPosition(final PositionReturn positionReturn, final int delay) {
        setReturn(false);

        // The run always waits a fixed 300 ms; delay is not used here but is passed on into the
        // scroll model. A newer request replaces the one still pending.
        mPager.removeCallbacks(pendingScroll);
        pendingScroll = new Runnable() {
            @Override
            public void run() {
                scrollToPositionRun(positionReturn, delay);
            }
        };
        mPager.postDelayed(pendingScroll, 300);
    }


    private void scrollToPositionRun(PositionReturn positionReturn, int delay) {
        // With no current page nothing scrolls, but isAnimShow is still cleared below.
        if (mPagerAdapter.getCurrentFragment() != null) {
            mPagerAdapter.getCurrentFragment().setActiveFragment(true);

            // Order of precedence: a search hit first; then a span picked in a list, or an offset
            // coefficient above 1, read as a span from outerPositionRank - 1 and outerSelStart;
            // otherwise the plain position. An empty position (-1, 0) locks scrolling instead.
            if (getSearchText().length() > 0) {
                BookPageScrollModel bookPageScrollModel = createBookPageScrollModel(mPagerAdapter.getCurrentFragment()
                        .getPositionSearch(), 300);
                mPagerAdapter.getCurrentFragment().scrollToPosition(bookPageScrollModel);
                // A search scroll marks the refresh as done, so initPager stops re-applying the
                // outer position.
                isRefresh = true;
            } else if (positionReturn.getOffsetCoefficient() > 1 || isAnimShow) {

                // Uses the rank minus one and the truncated outerSelStart, e.g. rank 5 and 12.7
                // ask for getPositionBookSpan(4, 12).
                BookPageScrollModel bookPageScrollModel = createBookPageScrollModel(mPagerAdapter.getCurrentFragment()
                        .getPositionBookSpan(outerPositionRank - 1, (int) outerSelStart), 300);
                mPagerAdapter.getCurrentFragment().scrollToPosition(bookPageScrollModel);

            } else {
                BookPageScrollModel bookPageScrollModel = createBookPageScrollModel(positionReturn, delay);

                // An empty position locks scrolling on the page instead of moving it.
                if (isEmptyScroll(bookPageScrollModel)) {
                    mPagerAdapter.getCurrentFragment().lockScrollByEmptyPosition();
                } else {
                    mPagerAdapter.getCurrentFragment().scrollToPosition(bookPageScrollModel);
                }
            }
        }
        // isAnimShow applies to one scroll only.
        isAnimShow = false;
    }

    private boolean isEmptyScroll(BookPageScrollModel bookPageScrollModel) {
        // Empty means a rank of -1 together with a coefficient of exactly 0.
        return bookPageScrollModel.getPositionReturn().getLastFullLoadPosition() == -1 && bookPageScrollModel.getPositionReturn().getOffsetCoefficient() == 0;
    }

    public String getSearchText() {
        // Null is read as empty so callers can check length safely.
        return searchText == null ? "" : searchText;
    }

    public boolean isExactPhrase() {
        return exactPhrase;
    }

    public void setSearchText(String searchText, boolean exactPhrase) {
        this.searchText = searchText;
        this.exactPhrase = exactPhrase;
    }

    private BookPageScrollModel createBookPageScrollModel(PositionReturn positionReturn, int delay) {
        // The scroll-to-note flag is used once: this model takes it with noteId and the shared
        // flag is reset.
        BookPageScrollModel bookPageScrollModel = new BookPageScrollModel(positionReturn, delay);
        bookPageScrollModel.setAnimShow(isAnimShow);

        bookPageScrollModel.setScrollToNote(isScrollToNote());
        if (bookPageScrollModel.isScrollToNote()) {
            setScrollToNote(false);
            bookPageScrollModel.setNoteId(noteId);
        }
        return bookPageScrollModel;
    }

    public void setReturn(boolean aReturn) {
        isReturn = aReturn;
    }

    public void updateFragmentCallBackModel(FragmentCallBackModel model) {
        // Resets the inherited firstPagePosition and copies every position field from the model
        // before applying it.
        firstPagePosition = -1;
        outerChapter = (int) model.getChapter();
        outerSubChapter = (int) model.getSubChapter();
        outerPosition = model.getSliderPosition();
        outerPositionRank = model.getPositionRank();
        outerSelStart = model.getSelStart();
        updateArgs = model.isUpdateArgs();
        setScrollToNote(model.isScrollToNote());
        isAnimShow = model.isAnimShow();
        // This overrides the value just read from the model, so updateArgs is always true here.
        updateArgs = true;
        noteId = model.getNoteId();
        setSearchText(model.getSearchText(), model.isExactPhrase());
        // Applied immediately; if the pager cannot move yet, the exception is swallowed inside.
        applyOuterPosition();
    }

    @Override
    protected void mainPageTitleClick() {
        // A title tap stops playback, clears every navigation back stack, locks the drawer closed
        // and opens the book contents screen.
        SoundHelper.getInstance().pause();
        DailyVerseService.getInstance().clearDailyVerseBackStack();
        DailyReadingService.getInstance().clearDailyReadingBackStack();
        DictionaryNavigationService.getInstance().clearDictionaryBackStack();
        BackStackService.getInstance().clear();
        isAnimShow = false;
        ((MainFragmentActivity) getActivity()).setDrawerMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        if (getActivity() instanceof NavigationActivity) {
            ((NavigationActivity) getActivity()).openFragment(getNewContentsBookMainFragment());
        }
    }

    protected ContentsBookMainFragment getNewContentsBookMainFragment() {
        return new ContentsBookMainFragment();
    }

    @Override
    protected BiblePreferences.AppMode getAppMode() {
        return BiblePreferences.AppMode.BOOK;
    }

    @Override
    protected void openSearch(int textSize) {
        // Opens the chapter search for the current page's root chapter; does nothing if no page
        // has become primary yet. textSize is not read.
        BookScreenSlidePagerAdapter pagerAdapter = ((BookScreenSlidePagerAdapter) mPager.getAdapter());
        BookPageFragment currentFragment = pagerAdapter.getCurrentFragment();
        if (currentFragment == null) {
            return;
        }
        ChapterFindFragment chapterFindFragment = getChapterFindFragment();
        chapterFindFragment.setChapter((int) currentFragment.getRootChapterId());
        if (getActivity() instanceof NavigationActivity) {
            ((NavigationActivity) getActivity()).openFragment(chapterFindFragment);
        }
    }

    protected ChapterFindFragment getChapterFindFragment() {
        return new ChapterFindFragment();
    }

    /**
     * Read once, when each pager adapter is built.
     */
    protected int getTotalPagesCount() {
        return bibleDB.getBookTotalPagesCount();
    }

    /**
     * The page count is fixed at construction. The adapter tracks the primary page so the screen
     * can hand it search and scroll requests.
     */
    public class BookScreenSlidePagerAdapter extends ScreenSlidePagerAdapter {
        private BookPageFragment mCurrentFragment;
        /**
         * The starting value is replaced in the constructor.
         */
        private int mNumPages = Integer.MAX_VALUE;

        public BookScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
            mNumPages = getTotalPagesCount();
        }

        @Override
        public Fragment getItem(int position) {

            BookPageFragment bookPageFragment = new BookPageFragment();
            bookPageFragment.setPagerPosition(position);
            // Only the page at outerPosition gets the search text and the active flag when it is
            // created.
            if (outerPosition == position) {
                bookPageFragment.setSearchText(getSearchText(), isExactPhrase());
                bookPageFragment.setActiveFragment(true);
            }
            return bookPageFragment;
        }

        @Override
        public int getCount() {
            return mNumPages;
        }

        public BookPageFragment getCurrentFragment() {
            return mCurrentFragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The current page is replaced, and marked active, only when the primary item actually
            // changes.
            if (object instanceof BookPageFragment) {
                if (getCurrentFragment() != object) {
                    mCurrentFragment = ((BookPageFragment) object);
                    mCurrentFragment.setActiveFragment(true);
                }
            }
            super.setPrimaryItem(container, position, object);
        }
        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged recreate all pages, so
            // getItem re-applies the search text.
            return POSITION_NONE;
        }
    }
}
