/*
 * A book row of a selectable list: updateView shows the SelectChapter's title and check state, and
 * a tick writes the new state into that model and then tells the ChapterHolderListener. The
 * adapter creates the holder with the listener, and the same holder is rebound as rows are
 * recycled.
 */
package king.james.bible.android.adapter.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import king.james.bible.android.adapter.recycler.BaseRecyclerViewAdapter;
import king.james.bible.android.model.SelectChapter;
import king.james.bible.study.R;

/**
 * A book row of the book choice dialog: its check box selects the book and tells the listener.
 */
public class SelectBookChapterHolder extends RecyclerView.ViewHolder implements BaseRecyclerViewAdapter.ModelViewHolder {

    private CheckBox checkBox;
    private TextView titleTextView;
    /**
     * May be null; a tick then updates only the model.
     */
    private ChapterHolderListener listener;

    public SelectBookChapterHolder(View itemView, ChapterHolderListener listener) {
        super(itemView);
        this.listener = listener;
        checkBox = (CheckBox) itemView.findViewById(R.id.selectChapterCheckBox);
        titleTextView = (TextView) itemView.findViewById(R.id.selectChapterTitle);
    }

    @Override
    public void updateView(Object model) {
        // The model must be a SelectChapter; any other type throws ClassCastException.
        final SelectChapter chapter = (SelectChapter) model;
        titleTextView.setText(chapter.getTitle());
        // Detached while the row is bound, so showing the state reports no change.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(chapter.isSelected());
        // A new listener is made on every bind so it captures this row's current chapter; a
        // recycled holder therefore never writes into the model it showed before.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The model is updated before the listener is told, so the listener already sees
                // the new state if it reads the models.
                chapter.setSelected(isChecked);
                if (listener != null) {
                    listener.setSelected(isChecked);
                }
            }
        });
    }

    public interface ChapterHolderListener {
        void setSelected(boolean isSelected);
    }
}
