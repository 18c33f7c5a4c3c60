/*
 * Shows every letter from LetterDataService in a four-column grid and reports the tapped letter to
 * the listener that was set. mapViews builds the RecyclerView and its grid layout, and initActions
 * fills the letters list and attaches the adapter. The adapter reads that same list by position,
 * both to draw a cell and to answer a tap, so the list must be filled before any item is drawn or
 * tapped.
 */
package king.james.bible.android.fragment.commentary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import king.james.bible.android.adapter.recycler.BaseRecyclerViewAdapter;
import king.james.bible.android.db.service.LetterDataService;
import king.james.bible.android.fragment.commentary.listener.OnLetterClickListener;
import king.james.bible.android.model.dictionary.Letter;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.study.R;

/**
 * The letters of the stored mode's word lists in a grid; a tap tells the OnLetterClickListener.
 * Lives inside RootCommentarySearchFragment.
 */
public class LettersFragment extends BaseDictionaryFragment {

    /**
     * Optional and set from outside; while it is null, taps are ignored.
     */
    private OnLetterClickListener onLetterClickListener;
    private RecyclerView lettersRecyclerView;
    /**
     * Raw list of Letter objects, read by position in getModel and in the click handler; it stays
     * null until initActions runs.
     */
    private List letters;

    public void setOnLetterClickListener(OnLetterClickListener onLetterClickListener) {
        this.onLetterClickListener = onLetterClickListener;
    }

    @Override
    protected int getViewResId() {
        return R.layout.fragment_letters;
    }

    @Override
    protected void mapViews(View view) {
        lettersRecyclerView = view.findViewById(R.id.lettersRecyclerView);
        // Four cells per row; each cell is one item_letter view.
        lettersRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
    }

    /** The few letters are read at once, so no load runs in the background. */
    @Override
    protected void initActions() {
        letters = LetterDataService.getInstance().getAllLetters();
        lettersRecyclerView.setAdapter(new LettersAdapter());
    }

    /** Letters load at once (initActions), so there is no running load to stop. */
    public void stopParse() {
    }

    private class LettersAdapter extends BaseRecyclerViewAdapter<LetterViewHolder> {

        LettersAdapter() {
            // The base adapter reports only a position, so the Letter is looked up in letters
            // again at tap time.
            super(new OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    if (onLetterClickListener != null) {
                        onLetterClickListener.onLetterClick((Letter) letters.get(position));
                    }
                }
            });
        }

        @Override
        protected LetterViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
            return new LetterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_letter, parent, false));
        }

        @Override
        public Object getModel(int position) {
            return letters.get(position);
        }

        @Override
        public int getItemCount() {
            return letters.size();
        }
    }

    private static class LetterViewHolder extends RecyclerView.ViewHolder implements BaseRecyclerViewAdapter.ModelViewHolder {

        private final TextView nameTextView;

        LetterViewHolder(View itemView) {
            super(itemView);
            // The root of item_letter is itself the TextView, so this cast holds only while that
            // layout has a TextView as its root.
            nameTextView = (TextView) itemView;
            // The colour is chosen once, when the holder is built, so a holder made before night
            // mode changes keeps the old colour.
            nameTextView.setTextColor(itemView.getResources().getColor(BiblePreferences.getInstance().isNightMode()
                    ? R.color.concordance_text_n : R.color.concordance_text));
        }

        @Override
        public void updateView(Object model) {
            // The model is whatever getModel returned for this position, and only its name is
            // shown.
            nameTextView.setText(((Letter) model).getName());
        }
    }
}
