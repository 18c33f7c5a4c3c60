/*
 * Inflates item_bible_url_verse rows for a list of models and passes each new view to a
 * BibleUrlVerseViewHolder. It exposes each model by position through getModel and uses the list
 * size as the item count, while binding is left entirely to BaseRecyclerViewAdapter.
 */
package king.james.bible.android.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import king.james.bible.android.adapter.holder.BibleUrlVerseViewHolder;
import king.james.bible.study.R;

public class BibleUrlVerseRecyclerViewAdapter extends BaseRecyclerViewAdapter<BibleUrlVerseViewHolder> {

    private List models;
    private int layout;

    public BibleUrlVerseRecyclerViewAdapter(List models) {
        super(null);
        this.models = models;
        layout = R.layout.item_bible_url_verse;
    }

    @Override
    protected BibleUrlVerseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new BibleUrlVerseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BibleUrlVerseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public Object getModel(int position) {
        // List.get throws for a position outside the list, so positions must stay within
        // getItemCount.
        return models.get(position);
    }

    @Override
    public int getItemCount() {
        // The list is held as passed, so the count follows any later changes to that same list.
        return models.size();
    }
}
