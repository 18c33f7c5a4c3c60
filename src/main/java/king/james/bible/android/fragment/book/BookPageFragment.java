/*
 * Shows one pager page as a column of paragraph views that are filled lazily. onCreateView
 * registers with EventBus and loads preferences, the database and the page's Comment on a
 * background thread. It then builds one holder per paragraph on the UI thread, filling only the
 * first and leaving the rest as placeholders that loadNext fills in order as the reader nears the
 * end of the filled height. A scroll position is saved as the last fully passed paragraph plus a
 * fraction of the next one, and scrollToPosition restores it. A Timer locks scrolling for set
 * periods, and EventBus events refresh, lock or reload the page.
 */
package king.james.bible.android.fragment.book;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import king.james.bible.android.adapter.holder.ParagraphViewHolder;
import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.dialog.SharePageDialog;
import king.james.bible.android.event.BookPageSelectedEvent;
import king.james.bible.android.event.CloseNoteDialogEvent;
import king.james.bible.android.event.DrawerOpenEvent;
import king.james.bible.android.event.UpdateHolderEvent;
import king.james.bible.android.event.UpdatePageBySettingsChangeEvent;
import king.james.bible.android.holder.BookPageHeaderHolder;
import king.james.bible.android.model.BookUrl;
import king.james.bible.android.model.CChapter;
import king.james.bible.android.model.Comment;
import king.james.bible.android.model.Paragraph;
import king.james.bible.android.model.navigation.BookPageScrollModel;
import king.james.bible.android.model.navigation.PositionReturn;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.android.utils.ThreadLauncher;
import king.james.bible.android.utils.builder.ParagraphBuilder;
import king.james.bible.android.utils.listener.ThreadListener;
import king.james.bible.android.view.PageScrollView;
import king.james.bible.android.view.animator.ScreenSlidePageBackgroundAnimator;
import king.james.bible.android.view.builder.BookParagraphBuilder;
import king.james.bible.android.view.builder.BookScrollBuilder;
import king.james.bible.study.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookPageFragment extends Fragment {

    private boolean exactPhrase;
    /**
     * mAddedParagraph counts filled paragraphs, and filling goes strictly in order, so the filled
     * ones are the children 0 to mAddedParagraph-1; getTotalLoadHeight and scrollToPosition rely
     * on that prefix.
     */
    private int mPagerPosition, mAddedParagraph = 0;
    /**
     * linkText stays null unless getModel sees a title containing "Verse"; searchText is handed to
     * holders only as they are created in getItemView.
     */
    private String linkText, searchText = "";
    private ProgressBar pbList;
    private PageScrollView pageScrollView;
    private LinearLayout pageLinearLayout;
    private long rootChapterId;
    /**
     * Shared with the Timer task: startTimer resets it so that the task's first tick, which fires
     * immediately, is skipped.
     */
    private boolean firstExecute = true;
    /**
     * mActiveFragment is set when this page is the selected pager page; mScrollHeader records that
     * the one-time reset at header height has already happened during this activation.
     */
    private boolean mActiveFragment = false, mScrollHeader = false;
    private BibleDataBase bibleDB;
    private BiblePreferences preferences;
    private Comment mComment;
    private BookUrl bookUrl;
    private Timer mTimer;
    /**
     * Keyed by paragraph position, with one holder per child of pageLinearLayout at the same
     * index; an int passed to get is autoboxed to the same Integer key used by put.
     */
    private Map mParagraphViewHolders;
    /**
     * Paragraph models from ParagraphBuilder, in the same order as the children of
     * pageLinearLayout.
     */
    private List mParagraphList;
    private BookParagraphBuilder mBookParagraphBuilder;

    private PageScrollView.OnScrollListener mOnScrollListener;

    private BookPageHeaderHolder headerHolder;

    public long getRootChapterId() {
        return rootChapterId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_page, null);
        mapViews(view);
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        initActions();
        return view;
    }

    private void showProgress() {
        pbList.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        pbList.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        searchText = "";
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void mapViews(View view) {
        pbList = (ProgressBar) view.findViewById(R.id.pbList);
        // The spinner stays up until the deferred fill in setScrollListener or a restore in scroll
        // hides it.
        showProgress();
        mBookParagraphBuilder = new BookParagraphBuilder(getActivity());
        pageLinearLayout = (LinearLayout) view.findViewById(R.id.pageLinearLayout);
        pageScrollView = (PageScrollView) view.findViewById(R.id.pageScrollView);
        RelativeLayout pageHeader = (RelativeLayout) view.findViewById(R.id.pageHeader);
        headerHolder = new BookPageHeaderHolder(pageHeader, getActivity().getSupportFragmentManager(),
                new BookPageHeaderHolder.HeaderBookPageListener() {
                    @Override
                    public void onShareClick() {
                        sharePage();
                    }
                });
    }

    private void sharePage() {
        try {
            SharePageDialog sharePageDialog = new SharePageDialog();
            // Any failure here, such as bibleDB or mComment still being null before the background
            // load has finished, is swallowed and no dialog is shown.
            sharePageDialog.initData(bibleDB.readCommentTitleByPosition(mPagerPosition), mComment.getText());
            sharePageDialog.show(getActivity().getSupportFragmentManager(), "");
        } catch (Exception e) {
        }
    }

    private void initActions() {
        if (getActivity() == null) {
            return;
        }
        loadModels();
    }

    private void loadModels() {
        // initUI reads the fields that runInBackground sets; if the fragment has lost its activity
        // by then, the UI setup is skipped.
        ThreadLauncher.runThread(getActivity(), new ThreadListener() {

            @Override
            public void runInBackground() {
                preferences = BiblePreferences.getInstance();
                preferences.restore();
                bibleDB = BibleDataBase.getInstance();
                mComment = getModel();
            }

            @Override
            public void runInUI() {
                if (getActivity() == null) {
                    return;
                }
                initUI();
            }
        });
    }

    private void initUI() {
        BookScrollBuilder.prepareScrollView(pageScrollView, !preferences.isNightMode());
        initList();
        if (linkText == null) {
            getModel();
        }
        headerHolder.initHeader(mComment, rootChapterId);
        headerHolder.initLinkView(bookUrl, linkText, mPagerPosition);
        // The page is reset to the top before setScrollListener reads the offset, so the value it
        // restores 500 ms later is 0.
        pageScrollView.setScrollY(0);
        setScrollListener();
    }

    private void setScrollListener() {
        int scrollY = pageScrollView.getScrollY();
        // The 1300 ms lock outlasts the 500 ms deferred fill below, so the reader cannot move the
        // page until after that fill.
        lockScroll(1300);
        pageScrollView.setScrollListener(mOnScrollListener);
        // After 500 ms, one more paragraph is filled, the saved offset is reapplied and the
        // spinner is hidden.
        pageScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                loadNext();
                pageScrollView.setScrollY(scrollY);
                hideProgress();
            }
        }, 500);
    }

    private void initList() {
        // With no Comment, nothing is built and mParagraphList stays null, which loadNext treats
        // as nothing to load.
        if (mComment == null) {
            return;
        }
        mParagraphList = ParagraphBuilder.createModels(mComment, rootChapterId);
        mParagraphViewHolders = new ArrayMap();
        // Only the first paragraph is filled right away; the rest are placeholders loaded while scrolling
        for (int position = 0; position < mParagraphList.size(); position++) {
            if (position < 1) {
                pageLinearLayout.addView(getItemView((Paragraph) mParagraphList.get(position), position));
                mAddedParagraph++;
            } else {
                pageLinearLayout.addView(getItemView(null, position));
            }
        }
        // Only scroll changes are handled; the end-of-scroll callback does nothing.
        mOnScrollListener = new PageScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(PageScrollView view, int l, int t, int oldl, int oldt) {
                scrollChanged(view, t);
            }

            @Override
            public void onEndScroll(PageScrollView view) {
            }
        };
    }

    /**
     * The checks run in order. A locked view is pinned at its lock offset whatever else applies.
     * An inactive page is held at the top while each scroll event fills one more paragraph. Only
     * then are the header reset and the lazy load considered.
     */
    private void scrollChanged(PageScrollView view, int t) {
        if (!view.isEnableScrolling()) {
            view.setScrollY(view.getLockPositionY());
            return;
        }
        if (!mActiveFragment) {
            view.setScrollY(0);
            loadNext();
            return;
        }
        // Happens once per activation: the first offset equal to the header height is reset to 0.
        // BookPageSelectedEvent clears the flag when the page becomes inactive.
        if (!mScrollHeader && t == headerHolder.getHeight()) {
            mScrollHeader = true;
            view.setScrollY(0);
            return;
        }
        // One more paragraph is filled when less than two default item heights of filled content
        // remain below the offset. Example: filled height 1000, default height 150, t 720 gives
        // 1000-720=280 < 300, so the next paragraph is filled.
        if (getTotalLoadHeight() - t < mBookParagraphBuilder.getItemDefHeight() * 2) {
            loadNext();
        }
    }

    /**
     * Sums only the filled prefix; placeholders after it are not counted.
     */
    private int getTotalLoadHeight() {
        int totalHeight = 0;
        for (int i = 0; i < mAddedParagraph; i++) {
            totalHeight += pageLinearLayout.getChildAt(i).getHeight();
        }
        return totalHeight;
    }

    private void loadNext() {
        loadNext(1);
    }

    /**
     * Fills up to count placeholders, clamped to the list end. Example: 10 paragraphs, 3 filled,
     * count 20 gives position 10, so holders 3 to 9 are filled and mAddedParagraph becomes 10.
     */
    private void loadNext(int count) {
        if (mParagraphList == null || mParagraphList.size() == mAddedParagraph)
            return;
        int position = mAddedParagraph + count;
        if (position > mParagraphList.size()) {
            position = mParagraphList.size();
        }
        for (int i = mAddedParagraph; i < position; i++) {
            ((ParagraphViewHolder) mParagraphViewHolders.get(i)).updateView(mParagraphList.get(i));
        }
        mAddedParagraph = position;
    }

    private View getItemView(Paragraph paragraph, int position) {
        // paragraph is null for a placeholder. The holder is stored under its position so loadNext
        // and updateFragment can fill it later, and it shares mScrollHandler to read the page
        // offset.
        ParagraphViewHolder holder = mBookParagraphBuilder.getParagraphItemHolder(paragraph, position, mPagerPosition, searchText, exactPhrase, getActivity().getSupportFragmentManager());
        holder.setScrollHandler(mScrollHandler);
        mParagraphViewHolders.put(position, holder);
        return holder.itemView;
    }

    /**
     * Rereads the Comment and rebuilds every model, but swaps in only the one at position and
     * refreshes that holder. If the read fails, mComment becomes null and the views are left as
     * they are.
     */
    public void updateFragment(int position) {
        mComment = getModel();
        if (mComment == null) {
            return;
        }
        List paragraphList = ParagraphBuilder.createModels(mComment, rootChapterId);
        mParagraphList.set(position, paragraphList.get(position));
        ((ParagraphViewHolder) mParagraphViewHolders.get(position)).updateView(mParagraphList.get(position), "");
    }

    public void setPagerPosition(int position) {
        this.mPagerPosition = position;
    }

    public void setSearchText(String searchText, boolean exactPhrase) {
        this.searchText = searchText;
        this.exactPhrase = exactPhrase;
    }

    public void setActiveFragment(boolean activeFragment) {
        this.mActiveFragment = activeFragment;
    }

    /**
     * Returns null when the Comment or its root chapter is missing, or when the root lookup
     * throws. As side effects, it sets rootChapterId and, for titles containing "Verse", sets
     * bookUrl and linkText.
     */
    private Comment getModel() {
        Comment comment = BibleDataBase.getInstance().readCommentByPosition(mPagerPosition);
        if (comment == null) {
            return null;
        }
        CChapter rootChapter;
        try {
            rootChapter = BibleDataBase.getInstance().readRootParentByPosition(mPagerPosition);
        } catch (Exception ex) {
            return null;
        }
        if (rootChapter == null) {
            return null;
        }
        rootChapterId = rootChapter.getId();
        if (comment.getTitle().contains("Verse")) {
            bookUrl = new BookUrl();
            bookUrl.setChapter(rootChapter.getTitle());
            // The chapter number is the toolbar title with the chapter title and spaces removed: a
            // toolbar title "Name 12" with title "Name" gives "12".
            bookUrl.setChapterNum(rootChapter.getToolbarTitle().replace(rootChapter.getTitle(), "").replace(" ", ""));
            // Example: "Verses 3-5" loses "Verse", spaces and every "s" to give "3-5", which
            // splits into positions ["3","5"], and rword becomes toolbar title + ":3-5".
            String rword = comment.getTitle().replace("Verse", "").replace(" ", "").replace("s", "");
            String[] positions = rword.replace("-", ",").split(",");
            bookUrl.setPositions(positions);
            rword = rootChapter.getToolbarTitle() + ":" + rword;
            bookUrl.setRword(rword);
            linkText = "<a href='activity-run://aah?'>" + rword + "</a><br/>";
        }
        return comment;
    }

    /**
     * Returns the index of the last child fully above the offset and the fraction of the next
     * child that is scrolled past. getScrollYByPosition turns that pair back into an offset.
     */
    public PositionReturn getFirstVisibleItemPositionBook() {
        if (pageScrollView == null) {
            return null;
        }
        try {
            // Scrolling is unlocked at the current offset before measuring, and the lockScroll
            // below then holds the page still for 300 ms.
            pageScrollView.setEnableScrolling(true, pageScrollView.getScrollY());
            int lastFullLoadPosition;
            // Starts at -1 without children and at 0 with them; the loop overwrites it with i-1 at
            // the first child whose bottom reaches the offset.
            if (pageLinearLayout.getChildCount() < 1) {
                lastFullLoadPosition = -1;
            } else {
                lastFullLoadPosition = 0;
            }
            int stepHeight = 0;
            // Example: heights 100, 200, 150 and offset 250 break at i=1 with stepHeight 100, so
            // the offset is 150 and the fraction is 150/200, giving (0, 0.75). An offset of 0
            // breaks at i=0 and gives (-1, 0).
            for (int i = 0; i < pageLinearLayout.getChildCount(); i++) {
                stepHeight += pageLinearLayout.getChildAt(i).getHeight();
                if (stepHeight >= pageScrollView.getScrollY()) {
                    lastFullLoadPosition = i - 1;
                    stepHeight = stepHeight - pageLinearLayout.getChildAt(i).getHeight();
                    break;
                }
            }
            lockScroll();
            int offset = pageScrollView.getScrollY() - stepHeight;
            float offsetCoefficient = 0.0f;
            if (offset > 0) {
                if (pageLinearLayout != null && pageLinearLayout.getChildAt(lastFullLoadPosition + 1) != null)
                    offsetCoefficient = ((float) offset) / pageLinearLayout.getChildAt(lastFullLoadPosition + 1).getHeight();
            }
            return new PositionReturn(lastFullLoadPosition, offsetCoefficient);
        } catch (Exception e) {
            return new PositionReturn(0, 0);
        }
    }

    private void lockScroll() {
        lockScroll(300);
    }

    public void lockScrollByEmptyPosition() {
        // Locks for 1250+500+50+11 = 1811 ms.
        lockScroll(1250 + 500 + 50 + 11);
    }

    /**
     * Schedules at period millis with no initial delay. The first tick only clears firstExecute;
     * the second, millis later, stops the timer and re-enables scrolling. A new call cancels any
     * pending unlock, so the newest lock decides when scrolling returns.
     */
    public synchronized void startTimer(long millis) {
        stopTimer();
        firstExecute = true;
        mTimer = new Timer();
        // The first tick fires immediately and is skipped; the next one unlocks scrolling
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    stopTimer();
                    return;
                }
                if (firstExecute) {
                    firstExecute = false;
                } else {
                    stopTimer();
                    if (getActivity() == null || pageScrollView == null) {
                        return;
                    }
                    pageScrollView.setEnableScrolling(true, pageScrollView.getScrollY());
                }
            }
        }, 0, millis);
    }

    private synchronized void stopTimer() {
        // Does nothing to the timer when none is pending.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = null;
    }

    /**
     * Cancels any pending timed unlock and re-enables scrolling at once.
     */
    private void unlockScroll() {
        stopTimer();
        if (getActivity() == null) {
            return;
        }
        pageScrollView.setEnableScrolling(true, pageScrollView.getScrollY());
    }

    /**
     * Pins the view at its current offset, where scrollChanged snaps it back, until the timer
     * unlocks it.
     */
    private void lockScroll(long millis) {
        if (getActivity() == null) {
            return;
        }
        pageScrollView.setEnableScrolling(false, pageScrollView.getScrollY());
        startTimer(millis);
    }

    public void scrollToPosition(final BookPageScrollModel scrollModel) {
        if (getActivity() == null) {
            return;
        }
        // The target paragraph is last+1, so it is filled once last+2 <= mAddedParagraph.
        if (scrollModel.getPositionReturn().getLastFullLoadPosition() + 2 <= mAddedParagraph) {
            lockScroll(500);
            // 650 ms later, after the 500 ms lock has lapsed, scrolling is unlocked explicitly and
            // the position is restored.
            pageScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    unlockScroll();
                    scroll(scrollModel);
                }
            }, 500 + 50 + 100);
        } else {
            // Example: last 4 with 3 filled calls loadNext(3), which fills 3, 4 and 5 and sets
            // mAddedParagraph to 6; the retry 300 ms later then passes the check.
            loadNext(scrollModel.getPositionReturn().getLastFullLoadPosition() + 2 - mAddedParagraph);
            pageScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToPosition(scrollModel);
                }
            }, 300);
        }
    }

    private void scroll(final BookPageScrollModel scrollModel) {
        if (getActivity() == null || getActivity().isFinishing() || pageScrollView == null) {
            return;
        }
        final int lastFullLoadPosition = scrollModel.getPositionReturn().getLastFullLoadPosition();
        final float offsetCoefficient = scrollModel.getPositionReturn().getOffsetCoefficient();
        // Waits the model's delay, then converts the stored pair back to an offset.
        pageScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                int y = getScrollYByPosition(lastFullLoadPosition, offsetCoefficient);
                pageScrollView.setScrollY(y);
                hideProgress();
                if (scrollModel.isAnimShow()) {
                    // The highlight animation and the note dialog both target child last+1, the
                    // partly scrolled paragraph.
                    new ScreenSlidePageBackgroundAnimator(pageLinearLayout.getChildAt(lastFullLoadPosition + 1)).start();
                }
                if (scrollModel.isScrollToNote()) {
                    // The page is pinned at y while the note dialog is open. CloseNoteDialogEvent
                    // later locks for 1000 ms, and the timer then re-enables scrolling.
                    pageScrollView.setEnableScrolling(false, y);
                    ((ParagraphViewHolder) mParagraphViewHolders.get(lastFullLoadPosition + 1)).openNoteDialog(scrollModel.getNoteId(), mScrollHandler.getOffsetCoefficient(lastFullLoadPosition + 1));
                }
            }
        }, scrollModel.getDelay());
    }

    /**
     * Inverse of getFirstVisibleItemPositionBook. Example: heights 100, 200 and (0, 0.75) give 100
     * + 200*0.75 = 250. For last -1, only the fraction of child 0 counts. If the next child is
     * missing, the error is swallowed and the plain sum is returned.
     */
    private int getScrollYByPosition(int lastFullLoadPosition, float offsetCoefficient) {
        int stepHeight = 0;
        for (int i = 0; i <= lastFullLoadPosition; i++) {
            stepHeight += pageLinearLayout.getChildAt(i).getHeight();
        }
        try {
            stepHeight += ((int) (pageLinearLayout.getChildAt(lastFullLoadPosition + 1).getHeight() * offsetCoefficient));
        } catch (Exception e) {
        }
        return stepHeight;
    }

    @Override
    public void onDestroy() {
        // Only holder 0's dialog is closed before the views, models and the Comment's span map and
        // text are released.
        if (pageLinearLayout.getChildCount() > 0) {
            ((ParagraphViewHolder) mParagraphViewHolders.get(0)).closeDialog();
        }
        mBookParagraphBuilder.destroy();
        pageLinearLayout.removeAllViews();
        pageLinearLayout = null;
        pageScrollView = null;
        if (mParagraphList != null) {
            mParagraphList.clear();
        }
        mParagraphList = null;
        if (mComment != null) {
            mComment.getBookSpanPositionMap().clear();
            mComment.setText(null);
            mComment = null;
        }
        super.onDestroy();
        System.gc();
    }

    public PositionReturn getPositionSearch() {
        // Delegates to the builder with the models, the search settings and the column's current
        // width.
        return mBookParagraphBuilder.getPositionSearch(mParagraphList, searchText, pageLinearLayout.getWidth(), exactPhrase, getActivity().getSupportFragmentManager());
    }

    /**
     * position is the last fully passed paragraph, so the fraction is measured in paragraph
     * position+1 from startPosition; if that lookup throws, the fraction stays 0.
     */
    public PositionReturn getPositionBookSpan(int position, int startPosition) {
        float offsetCoefficient = 0;
        try {
            offsetCoefficient = mBookParagraphBuilder.getSearchOffsetCoefficient(((Paragraph) mParagraphList.get(position + 1)).getText(), startPosition, pageLinearLayout.getWidth(), exactPhrase, getActivity().getSupportFragmentManager());
        } catch (Exception e) {
        }
        return new PositionReturn(position, offsetCoefficient);
    }

    /**
     * Given to every holder. getOffsetCoefficient returns how far the offset lies into a child, as
     * a fraction of its height. Example: heights 100, 200, offset 250 and index 1 give
     * (250-100)/200 = 0.75.
     */
    private ScrollHandler mScrollHandler = new ScrollHandler() {
        @Override
        public float getOffsetCoefficient(int lastFullLoadItemPosition) {
            int stepHeight = 0;
            for (int i = 0; i < lastFullLoadItemPosition; i++) {
                stepHeight += pageLinearLayout.getChildAt(i).getHeight();
            }
            return ((float) (pageScrollView.getScrollY() - stepHeight)) / pageLinearLayout.getChildAt(lastFullLoadItemPosition).getHeight();
        }

        @Override
        public PositionReturn getPositionReturn() {
            return getFirstVisibleItemPositionBook();
        }
    };

    /**
     * Lets a paragraph holder read the page's scroll state without a reference to the fragment.
     */
    public interface ScrollHandler {
        public float getOffsetCoefficient(int lastFullLoadItemPosition);

        public PositionReturn getPositionReturn();
    }

    /**
     * Only the page whose pager position matches reacts: scrolling is locked for 1000 ms and the
     * one paragraph is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final UpdateHolderEvent event) {
        if (getActivity() == null) {
            return;
        }
        if (mPagerPosition != event.getPagePosition()) {
            return;
        }
        lockScroll(1000);
        updateFragment(event.getPosition());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrawerOpenEvent event) {
        hideTextSelection();
    }

    private void hideTextSelection() {
        if (getActivity() != null && mParagraphViewHolders != null && !mParagraphViewHolders.isEmpty()) {
            Iterator iterator = mParagraphViewHolders.values().iterator();

            while (iterator.hasNext()) {
                ParagraphViewHolder holder = (ParagraphViewHolder) iterator.next();
                holder.hideTextSelection();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BookPageSelectedEvent event) {
        if (getActivity() == null || mComment == null) {
            return;
        }
        headerHolder.setIdRoot(bibleDB.getBookSpanRoot(mComment.getId()));
        headerHolder.initBookmarkImage();
        if (event.getPosition() == mPagerPosition) {
            mActiveFragment = true;
            // Moving to 1 and back to 0 reports a scroll change even when the page is already at
            // the top.
            pageScrollView.setScrollY(1);
            pageScrollView.setScrollY(0);
        } else {
            mActiveFragment = false;
            // Clearing mScrollHeader lets the header reset run again the next time this page is
            // selected.
            mScrollHeader = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseNoteDialogEvent event) {
        lockScroll(1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdatePageBySettingsChangeEvent event) {
        if (mParagraphViewHolders == null) return;
        Iterator iterator = mParagraphViewHolders.values().iterator();
        while (iterator.hasNext()) {
            ParagraphViewHolder paragraphViewHolder = (ParagraphViewHolder) iterator.next();
            paragraphViewHolder.updateView();
        }
        if (headerHolder != null) headerHolder.invalidate();
    }
}
