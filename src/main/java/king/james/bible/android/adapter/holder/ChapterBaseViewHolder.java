/*
 * Binds a chapter row of the concordance results and gives its subclasses the day or night text
 * colour. updateView shows the chapter's long name and its count; the header and verse rows
 * override updateView and reuse getTextColor.
 */
package king.james.bible.android.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import king.james.bible.android.adapter.recycler.BaseRecyclerViewAdapter;
import king.james.bible.android.model.chapter.ChapterShortNameAndMode;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.study.R;

/**
 * A row of the concordance's chapter and verse lists. This class shows a chapter with its count
 * (layout item_chapter_result, model ChapterShortNameAndMode whose mode is the count); the header,
 * back and verse rows extend it.
 */
public class ChapterBaseViewHolder extends RecyclerView.ViewHolder implements BaseRecyclerViewAdapter.ModelViewHolder {

    public ChapterBaseViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void updateView(Object model) {
        // Any other model leaves the row as it was instead of throwing.
        if (!(model instanceof ChapterShortNameAndMode)) {
            return;
        }
        ChapterShortNameAndMode chapter = (ChapterShortNameAndMode) model;
        TextView title = itemView.findViewById(R.id.chapter_result_title);
        TextView count = itemView.findViewById(R.id.chapter_result_count);
        title.setText(chapter.getLongName());
        title.setTextColor(getTextColor());
        // The mode value is shown as the count; for example 12 shows "12".
        count.setText(String.valueOf(chapter.getMode()));
    }

    /** The day or night text colour. */
    protected int getTextColor() {
        // The night flag is read on every call, so each row takes the colour of the night mode
        // stored when it is bound.
        return itemView.getResources().getColor(BiblePreferences.getInstance().isNightMode()
                ? R.color.concordance_text_n : R.color.concordance_text);
    }
}
