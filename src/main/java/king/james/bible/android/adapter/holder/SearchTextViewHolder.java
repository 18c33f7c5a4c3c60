/*
 * Attaches a drop-down of earlier searches to a search field. As the user types, the adapter's
 * filter asks SearchBookHistoryService for entries that match the text, sorts them with
 * SearchHistoryComparator and shows only their texts. Picking an entry calls the
 * SearchItemSelectHandler, which starts the search.
 */
package king.james.bible.android.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import king.james.bible.android.holder.SearchItemSelectHandler;
import king.james.bible.android.model.SearchText;
import king.james.bible.android.model.comparator.SearchHistoryComparator;
import king.james.bible.android.service.SearchBookHistoryService;
import king.james.bible.android.view.AutoCompleteCustomTextView;

/**
 * Offers the earlier searches of the mode that contain the typed text, newest first, and
 * searches again at once when one is picked.
 */
public class SearchTextViewHolder {

    public SearchTextViewHolder(AutoCompleteCustomTextView searchEdit, final SearchItemSelectHandler handler) {
        // A threshold of 1 starts filtering from the first typed character, so suggestions appear
        // before a whole word is typed.
        searchEdit.setThreshold(1);
        searchEdit.setAdapter(new HistoryAdapter(searchEdit.getContext()));
        searchEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked position and id are not passed on; the handler gets no argument and
                // must take what it needs itself.
                handler.makeSearchBySelectItem();
            }
        });
    }

    /**
     * The base ArrayAdapter gets no objects; getCount and getItem are overridden to read items, so
     * the drop-down shows only the last filter result.
     */
    private static class HistoryAdapter extends ArrayAdapter<String> {
        /**
         * Replaced as a whole in publishResults, never changed in place; starts empty, so nothing
         * shows before the first filter run.
         */
        private List<String> items = new ArrayList<>();

        HistoryAdapter(Context context) {
            super(context, android.R.layout.simple_dropdown_item_1line);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public String getItem(int position) {
            return items.get(position);
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                @SuppressWarnings("unchecked")
                protected FilterResults performFiltering(CharSequence constraint) {
                    // Filter runs performFiltering on a worker thread, so the history lookup stays
                    // off the UI thread; a null constraint is searched as the empty string.
                    List<SearchText> found = SearchBookHistoryService.getInstance()
                            .search(constraint == null ? "" : constraint.toString());
                    Collections.sort(found, new SearchHistoryComparator());
                    List<String> texts = new ArrayList<>();
                    for (SearchText item : found) {
                        texts.add(item.getText());
                    }
                    FilterResults results = new FilterResults();
                    results.values = texts;
                    results.count = texts.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // publishResults runs on the UI thread, where items is swapped; a null result
                    // becomes an empty list, so getCount and getItem never meet null.
                    items = results.values == null ? new ArrayList<String>() : (List<String>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
    }
}
