/*
 * Shows loaded Word models in item_word rows with the name, the count and a favourites star. The
 * star's state comes from DictionaryFavoritesService or CommentaryFavoritesService, chosen by
 * BiblePreferences.isDictionary on each bind. A star tap is passed to the OnFavoriteListener,
 * which must change the favourite and rebind the row for the star to change. Row taps and the copy
 * mode come from DictionaryDynamicRecyclerViewAdapter.
 */
package king.james.bible.android.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import king.james.bible.android.fragment.commentary.listener.OnFavoriteListener;
import king.james.bible.android.model.dictionary.Word;
import king.james.bible.android.service.CommentaryFavoritesService;
import king.james.bible.android.service.DictionaryFavoritesService;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.study.R;

/**
 * Word rows (layout item_word): the name, its count and a star that tells the OnFavoriteListener
 * (letter id, word id, position). The star shows the favourites of the stored mode.
 */
public class WordRecyclerViewAdapter extends DictionaryDynamicRecyclerViewAdapter<WordRecyclerViewAdapter.WordViewHolder> {

    private final OnFavoriteListener onFavoriteListener;
    /**
     * Read on each bind, so a change shows only on rows bound afterwards.
     */
    private boolean showFavoritesButton = true;

    public WordRecyclerViewAdapter(int allCount, OnItemClickListener onItemClickListener, OnFavoriteListener onFavoriteListener) {
        super(allCount, onItemClickListener);
        this.onFavoriteListener = onFavoriteListener;
    }

    public void setShowFavoritesButton(boolean showFavoritesButton) {
        this.showFavoritesButton = showFavoritesButton;
    }

    @Override
    protected WordViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_word, parent, false);
        return new WordViewHolder(view);
    }

    public class WordViewHolder extends RecyclerView.ViewHolder implements ModelViewHolder {

        private final TextView nameTextView;
        private final TextView countTextView;
        private final ImageView favoriteImageView;
        private Word word;

        WordViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.word_name);
            countTextView = itemView.findViewById(R.id.word_count);
            favoriteImageView = itemView.findViewById(R.id.word_favorite);
            // The night mode is read once per holder, so existing holders keep their name colour
            // until recreated.
            nameTextView.setTextColor(itemView.getResources().getColor(BiblePreferences.getInstance().isNightMode()
                    ? R.color.concordance_text_n : R.color.concordance_text));
            favoriteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at tap time because the holder may now show another row; the position
                    // passed on is the adapter position of that row.
                    int position = getAdapterPosition();
                    // word is null before the first bind or after a null model.
                    if (word != null && onFavoriteListener != null && position != RecyclerView.NO_POSITION) {
                        onFavoriteListener.onFavoriteClick(word.getLetterId(), word.getId(), position);
                    }
                }
            });
        }

        @Override
        public void updateView(Object model) {
            word = (Word) model;
            // On a null model the row keeps the texts and star it showed before; only the field is
            // cleared.
            if (word == null) {
                return;
            }
            nameTextView.setText(word.getName());
            // A count of zero or less shows an empty text instead of 0.
            countTextView.setText(word.getNum() > 0 ? String.valueOf(word.getNum()) : "");
            favoriteImageView.setVisibility(showFavoritesButton ? View.VISIBLE : View.GONE);
            // The mode is read on every bind, so rows follow a change of mode after they are
            // rebound.
            boolean favorite = BiblePreferences.getInstance().isDictionary()
                    ? DictionaryFavoritesService.getInstance().isInFavorites(word.getLetterId(), word.getId())
                    : CommentaryFavoritesService.getInstance().isInFavorites(word.getLetterId(), word.getId());
            favoriteImageView.setImageResource(favorite ? R.drawable.word_list_star_on : R.drawable.word_list_star_off);
            // The selected state mirrors the star image, so a selector on the view matches it.
            favoriteImageView.setSelected(favorite);
        }
    }
}
