/*
 * Lists SelectChapter models for a choice of books; the base class wires row taps, each holder
 * gets the shared ChapterHolderListener, and ticks write into the models of the list passed in.
 */
package king.james.bible.android.adapter.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import king.james.bible.android.adapter.holder.SelectBookChapterHolder;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.study.R;

/**
 * The books of the book choice dialog (SelectChapter models).
 */
public class SelectBookChaptersAdapter extends BaseRecyclerViewAdapter<SelectBookChapterHolder> {

    /**
     * Held as given, so the caller reads the changed selection from its own list.
     */
    private List models;
    /**
     * Handed to every holder; may be null, in which case ticks update only the models.
     */
    private SelectBookChapterHolder.ChapterHolderListener chapterHolderListener;

    public SelectBookChaptersAdapter(List models, OnItemClickListener onItemClickListener,
                                     SelectBookChapterHolder.ChapterHolderListener chapterHolderListener) {
        super(onItemClickListener);
        this.models = models;
        this.chapterHolderListener = chapterHolderListener;
    }

    @Override
    protected SelectBookChapterHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        // Layout chosen when the holder is made, so existing holders keep their day or night
        // layout.
        int layout = BiblePreferences.getInstance().isNightMode() ? R.layout.select_book_chapter_item_n : R.layout.select_book_chapter_item;
        return new SelectBookChapterHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false), chapterHolderListener);
    }

    @Override
    public Object getModel(int position) {
        // No range check; a position outside the list throws.
        return models.get(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }
}
