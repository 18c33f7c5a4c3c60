/*
 * A list row with a fixed label and no model; the adapter that creates it chooses the text and
 * wires the row's tap to an OnItemBackClick.
 */
package king.james.bible.android.adapter.holder;

import android.view.View;
import android.widget.TextView;

import king.james.bible.study.R;

/**
 * The row that leaves a list for the concordance's start (layout item_return_back); its adapter
 * reports a tap to an OnItemBackClick.
 */
public class ReturnBackViewHolder extends ChapterBaseViewHolder {

    public interface OnItemBackClick {
        void onItemBackClick(int pos);
    }

    /**
     * textResId is a string resource id; the label is set only here, because updateView leaves the
     * row unchanged on every rebind.
     */
    public ReturnBackViewHolder(View itemView, int textResId) {
        super(itemView);
        TextView textView = itemView.findViewById(R.id.return_back_text);
        textView.setText(textResId);
    }

    @Override
    public void updateView(Object model) {
        // The row has no model.
    }
}
