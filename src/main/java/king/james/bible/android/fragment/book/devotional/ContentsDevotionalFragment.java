/*
 * Devotional top-level contents: supplies the devotional second-level fragment and keeps the base
 * class's default span count.
 */
package king.james.bible.android.fragment.book.devotional;

import king.james.bible.android.fragment.book.ContentsBookFragment;
import king.james.bible.android.fragment.contents.Contents2Fragment;

public class ContentsDevotionalFragment extends ContentsBookFragment{
    @Override
    protected Contents2Fragment getContents2Fragment() {
        return new ContentsDevotional2Fragment();
    }

    @Override
    protected int getSpanCount() {
        return getDefaultSpanCount();
    }

}
