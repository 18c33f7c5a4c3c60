/*
 * Devotional contents host that overrides the contents-fragment factory of
 * ContentsBookMainFragment, so the host shows a ContentsDevotionalFragment list instead of the
 * book one.
 */
package king.james.bible.android.fragment.book.devotional;

import king.james.bible.android.fragment.book.ContentsBookMainFragment;
import king.james.bible.android.fragment.contents.ContentsFragment;

/**
 * Contents host for devotional mode: months, then days, then morning and evening.
 */
public class ContentsDevotionalMainFragment extends ContentsBookMainFragment {

    @Override
    protected ContentsFragment getNewContentsFragment() {
        return new ContentsDevotionalFragment();
    }
}
