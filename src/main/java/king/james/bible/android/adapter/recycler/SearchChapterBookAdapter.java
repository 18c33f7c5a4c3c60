/*
 * Lists the books of a search result in a chosen layout, each row showing the book's title and,
 * once its search is done, its count. The list is held by reference, so the caller updates the
 * CChapterFind entries and notifies the adapter to refresh counts.
 */
package king.james.bible.android.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import king.james.bible.android.model.CChapterFind;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.study.R;

/**
 * The books of a search result, each with its number of matching pages once its search is done.
 */
public class SearchChapterBookAdapter extends BaseRecyclerViewAdapter<SearchChapterBookAdapter.BookHolder> {

    /**
     * Held as given, not copied; the caller's later changes show after a notify call.
     */
    private List chapterFinds;

    public SearchChapterBookAdapter(List chapterFinds, OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
        this.chapterFinds = chapterFinds;
    }

    @Override
    protected BookHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        // The day or night layout is chosen when a holder is created; holders made before a night
        // mode change keep the old layout.
        int layout = BiblePreferences.getInstance().isNightMode() ? R.layout.search_book_item_n : R.layout.search_book_item;
        return new BookHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public Object getModel(int position) {
        // No range check, unlike DictionaryDynamicRecyclerViewAdapter; a position outside the list
        // throws.
        return chapterFinds.get(position);
    }

    @Override
    public int getItemCount() {
        return chapterFinds.size();
    }

    static class BookHolder extends RecyclerView.ViewHolder implements ModelViewHolder {
        private TextView titleTextView;
        private TextView countTextView;

        BookHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.searchBookTitle);
            countTextView = (TextView) itemView.findViewById(R.id.searchBookCount);
        }

        @Override
        public void updateView(Object model) {
            // The model must be a CChapterFind; any other type throws ClassCastException.
            CChapterFind find = (CChapterFind) model;
            titleTextView.setText(find.getTitle());
            // "…" until the book's search is done.
            countTextView.setText(find.isCompleteSearch() ? String.valueOf(find.getCount()) : "\u2026");
        }
    }
}
