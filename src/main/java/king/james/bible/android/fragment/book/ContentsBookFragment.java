/*
 * Sets up the first contents level in book mode. It loads chapters from BibleDataBase with the id
 * 0L, shows them in a one-column grid with no section headers, and passes a tap on to the
 * inherited onClick with the ChapterShortNameAndMode at that row. ContentsBook2Fragment is
 * supplied as the next level down.
 */
package king.james.bible.android.fragment.book;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.fragment.contents.Contents2Fragment;
import king.james.bible.android.fragment.contents.ContentsFragment;
import king.james.bible.android.model.chapter.ChapterShortNameAndMode;

public class ContentsBookFragment extends ContentsFragment {

    @Override
    protected List getChaptersList() {
        return BibleDataBase.getInstance().getChaptersBookList(0L);
    }

    @Override
    protected void initGridLayoutManager() {
        // An empty header list means no section headers are mixed into the rows.
        headerList = new ArrayList<>();
        contentsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getSpanCount()));
    }

    @Override
    public void onClick(int position) {
        // Taps that arrive after the fragment is detached are dropped.
        if(getActivity() == null) {
            return;
        }
        onClick((ChapterShortNameAndMode) itemsList.get(position));
    }

    @Override
    protected Contents2Fragment getContents2Fragment() {
        return new ContentsBook2Fragment();
    }

    @Override
    protected int getSpanCount() {
        return 1;
    }
}
