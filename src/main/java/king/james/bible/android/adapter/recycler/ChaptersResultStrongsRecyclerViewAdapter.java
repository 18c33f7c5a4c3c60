/*
 * Adds fixed rows in front of the loaded models: a header always, then a back row when
 * showBackItem is set. Adapter positions and model positions are therefore offset by
 * getFixedRowsCount, which getModel and getItemCount apply. The view type is the layout id, so
 * doCreateViewHolder inflates it directly. The header is bound with the description, and the back
 * row's tap goes to onItemBackClick instead of the item click listener.
 */
package king.james.bible.android.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import king.james.bible.android.adapter.holder.ChapterBaseViewHolder;
import king.james.bible.android.adapter.holder.ChapterHeaderViewHolder;
import king.james.bible.android.adapter.holder.ReturnBackViewHolder;
import king.james.bible.study.R;

/**
 * Chapters with their counts (ChapterShortNameAndMode) under a header showing an HTML description
 * (a Strong's entry or the word looked for); with showBackItem a back row follows the header.
 */
public class ChaptersResultStrongsRecyclerViewAdapter extends DictionaryDynamicRecyclerViewAdapter<ChapterBaseViewHolder> {

    private final boolean showBackItem;
    private final String description;
    private final ReturnBackViewHolder.OnItemBackClick onItemBackClick;
    private ChapterHeaderViewHolder headerHolder;

    public ChaptersResultStrongsRecyclerViewAdapter(int allCount, boolean showBackItem, String description, OnItemClickListener onItemClickListener, ReturnBackViewHolder.OnItemBackClick onItemBackClick) {
        super(allCount, onItemClickListener);
        this.showBackItem = showBackItem;
        this.description = description;
        this.onItemBackClick = onItemBackClick;
    }

    /**
     * Example: with showBackItem there are 2 fixed rows, so position 2 shows model 0 and 5 loaded
     * models give 7 rows; without it, position 1 shows model 0.
     */
    private int getFixedRowsCount() {
        return showBackItem ? 2 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return R.layout.item_chapter_list_header;
        }
        if (showBackItem && position == 1) {
            return R.layout.item_return_back;
        }
        return R.layout.item_chapter_result;
    }

    @Override
    protected ChapterBaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        switch (viewType) {
            case R.layout.item_chapter_list_header:
                // Only the last header created is kept, and hideFocus acts on that one.
                headerHolder = new ChapterHeaderViewHolder(view, false);
                return headerHolder;
            case R.layout.item_return_back:
                // ChapterBaseViewHolder is a supertype here, so all three row kinds fit the
                // adapter's holder type.
                return new ReturnBackViewHolder(view, R.string.chapter_list_return_back);
            default:
                return new ChapterBaseViewHolder(view);
        }
    }

    @Override
    public ChapterBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The super call has already set a click listener that checks the copy mode and calls the
        // item click listener; for the back row it is replaced below, so a tap there reaches only
        // onItemBackClick.
        final ChapterBaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        if (viewType == R.layout.item_return_back) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemBackClick != null) {
                        // Passes the adapter position, which is always 1 here because the back row
                        // exists only with showBackItem.
                        onItemBackClick.onItemBackClick(holder.getAdapterPosition());
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ChapterBaseViewHolder holder, int position) {
        if (holder instanceof ChapterHeaderViewHolder) {
            ((ChapterHeaderViewHolder) holder).updateView(description, null, true);
        }
        // Item taps reach onItemClickListener with the adapter position, which includes the fixed
        // rows; the listener must subtract them, whereas getModel already does.
        super.onBindViewHolder(holder, position);
    }

    /** The fixed rows have no model; chapters follow them. */
    @Override
    public Object getModel(int position) {
        // Negative positions, the fixed rows, give null because the base getModel checks its
        // range.
        return super.getModel(position - getFixedRowsCount());
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + getFixedRowsCount();
    }

    /** Drops the focus from the header's description. */
    public void hideFocus() {
        if (headerHolder != null) {
            headerHolder.hideFocus();
        }
    }
}
