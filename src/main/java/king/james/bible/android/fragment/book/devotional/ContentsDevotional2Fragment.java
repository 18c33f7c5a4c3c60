/*
 * Shows the second devotional contents level as a single-column list. Its scrollbar is tinted for
 * day or night, its titles use each mode's long name, and picking an entry leads to the devotional
 * third level.
 */
package king.james.bible.android.fragment.book.devotional;

import king.james.bible.android.fragment.book.ContentsBook2Fragment;
import king.james.bible.android.fragment.contents.Contents3Fragment;
import king.james.bible.android.model.chapter.ChapterShortNameAndMode;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.android.view.builder.BibleScrollBuilder;
import king.james.bible.study.R;

public class ContentsDevotional2Fragment extends ContentsBook2Fragment{
    @Override
    protected void prepareGridView() {
        gridview.setNumColumns(1);
        // A view's measured width stays 0 until layout has run. Waiting 500 ms lets the title be
        // measured before its width becomes the column width.
        titleTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                gridview.setColumnWidth(titleTextView.getMeasuredWidth());
                gridview.invalidate();
            }
        }, 500);
        int colorScrollResId = BiblePreferences.getInstance().isNightMode() ? R.color.night_scroll_color : R.color.day_scroll_color;
        BibleScrollBuilder.prepareScrollView(gridview, colorScrollResId, getActivity());
    }

    @Override
    protected Contents3Fragment getContents3Fragment() {
        return new ContentsDevotional3Fragment();
    }

    @Override
    protected String getTitle(int position) {
        // Every entry in mModes must be a ChapterShortNameAndMode, or this cast throws.
        return ((ChapterShortNameAndMode) mModes.get(position)).getLongName();
    }

    @Override
    protected String getItemName(String item) {
        // Items are shown as they come, with no change to the name.
        return item;
    }
}
