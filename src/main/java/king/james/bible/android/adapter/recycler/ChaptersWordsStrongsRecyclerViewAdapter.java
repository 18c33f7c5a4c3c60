/*
 * A chapter's verse list headed by a Strong's description. It reuses
 * ChapterWordsRecyclerViewAdapter for the rows and the copy mode, passing it an empty list and an
 * empty string, then binds the header with this adapter's description and HTML flag and routes
 * verse taps to its own item click listener.
 */
package king.james.bible.android.adapter.recycler;

import java.util.ArrayList;

import king.james.bible.android.adapter.holder.ChapterBaseViewHolder;
import king.james.bible.android.adapter.holder.ChapterHeaderViewHolder;
import king.james.bible.android.adapter.holder.ReturnBackViewHolder;
import king.james.bible.android.fragment.commentary.listener.OnCopyItemListener;
import king.james.bible.android.view.MarkerTextView;

/**
 * The verses of a chapter for a Strong's entry: the entry's description heads the list (as HTML
 * with htmlHeader), then the back row and the verses, nothing marked in them. A tap on a verse
 * outside the copy mode goes to onItemClickListener.
 */
public class ChaptersWordsStrongsRecyclerViewAdapter extends ChapterWordsRecyclerViewAdapter {

    private final String description;
    private final boolean htmlHeader;
    private ChapterHeaderViewHolder headerHolder;

    public ChaptersWordsStrongsRecyclerViewAdapter(int allCount, boolean htmlHeader, String description, ReturnBackViewHolder.OnItemBackClick onItemBackClick, OnItemClickListener onItemClickListener, MarkerTextView.OnSelectionListener onSelectionListener, OnCopyItemListener onCopyItemListener) {
        // The super constructor takes no item click listener; the one passed here is set below.
        super(allCount, new ArrayList(), description, "", onItemBackClick, onSelectionListener, onCopyItemListener);
        this.description = description;
        this.htmlHeader = htmlHeader;
        // Replaces the listener field the base constructor set, so taps outside the copy mode
        // reach this listener.
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(ChapterBaseViewHolder holder, int position) {
        // The super call binds first; the header is then rebound here, so this description and
        // htmlHeader are what it ends up showing.
        super.onBindViewHolder(holder, position);
        if (holder instanceof ChapterHeaderViewHolder) {
            // Recorded at bind time, so hideFocus acts on the header most recently bound and does
            // nothing before the first bind.
            headerHolder = (ChapterHeaderViewHolder) holder;
            headerHolder.updateView(description, "", htmlHeader);
        }
    }

    /** Drops the focus from the header's description. */
    public void hideFocus() {
        if (headerHolder != null) {
            headerHolder.hideFocus();
        }
    }
}
