/*
 * Devotional main reading screen. It counts pages and reads each page title from the devotional
 * data, and reports DEVOTIONAL as its mode. It supplies the devotional contents and search
 * fragments. Before the base pager is set up, it may move the saved page once to today's sermon.
 */
package king.james.bible.android.fragment.book.devotional;

import king.james.bible.android.fragment.book.ChapterFindFragment;
import king.james.bible.android.fragment.book.ContentsBookMainFragment;
import king.james.bible.android.fragment.book.MainBookScreenFragment;
import king.james.bible.android.service.BookService;
import king.james.bible.android.utils.BiblePreferences;

public class MainScreenDevotionalFragment extends MainBookScreenFragment {

    @Override
    protected void initPager() {
        // The first opening in a run of the app goes to today's page, where there is one.
        if (BookService.isLoadDay()) {
            // The flag is cleared first, so later initPager calls in the same run keep the page
            // the reader is on.
            BookService.setLoadDay(false);
            int sermonPosition = bibleDB.getSermonPagePosition();
            // A negative position means no sermon page was found, and the saved page stays as it
            // is.
            if (sermonPosition >= 0) {
                preferences.setCurrentPageBook(sermonPosition, getAppMode());
            }
        }
        // Runs after any jump to today, so the base pager setup sees the page position just saved.
        super.initPager();
    }

    @Override
    protected int getTotalPagesCount() {
        return bibleDB.getDevotionalTotalPagesCount();
    }

    @Override
    public void setTitle(int position) {
        String title = bibleDB.readCommentTitleByPosition(position);
        titleText.setText(title);
    }

    @Override
    protected BiblePreferences.AppMode getAppMode() {
        return BiblePreferences.AppMode.DEVOTIONAL;
    }

    @Override
    protected ContentsBookMainFragment getNewContentsBookMainFragment() {
        return new ContentsDevotionalMainFragment();
    }

    @Override
    protected ChapterFindFragment getChapterFindFragment() {
        return new ChapterFindDevotionalFragment();
    }
}
