/*
 * A base for lists whose models arrive in batches through addModels, with row backgrounds
 * alternating by position and a copy mode. Taps on rows go to the copy listener while the copy
 * mode is on and the row's model is a Verse, and to the item click listener otherwise. Picked
 * verse ids are kept here in pick order and dropped when the copy mode ends. Subclasses that can
 * copy supply addAllSelected and getSelected.
 */
package king.james.bible.android.adapter.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import king.james.bible.android.fragment.commentary.listener.OnCopyItemListener;
import king.james.bible.android.model.Verse;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.study.R;

/**
 * A list whose models arrive in batches (addModels) while a service loads them. In the copy mode
 * a tap on a verse row goes to the OnCopyItemListener instead of the item click listener, and
 * picked verses are kept by id.
 */
public abstract class DictionaryDynamicRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends BaseRecyclerViewAdapter<VH> {

    /**
     * A raw List, so any model type can be added; subclasses cast what they read.
     */
    protected List models = new ArrayList();

    private boolean copyMode;
    /**
     * A LinkedHashSet keeps the order ids were added in and ignores an id added twice.
     */
    private final Set<Long> selectedIds = new LinkedHashSet<>();
    private OnCopyItemListener onCopyItemListener;

    public DictionaryDynamicRecyclerViewAdapter(int allCount, OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    /**
     * Neither addModels nor clearModels notifies the RecyclerView; the caller must call a notify
     * method for rows to change.
     */
    public void addModels(List list) {
        models.addAll(list);
    }

    public void clearModels() {
        models.clear();
    }

    /** The count of models loaded, without any fixed rows a subclass adds. */
    public int getRealItemCount() {
        return models.size();
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /** The model at position, or null outside the models loaded. */
    @Override
    public Object getModel(int position) {
        // Out-of-range positions give null instead of throwing; subclasses with fixed rows rely on
        // this for the negative positions they pass.
        if (position < 0 || position >= models.size()) {
            return null;
        }
        return models.get(position);
    }

    public void setOnCopyItemListener(OnCopyItemListener onCopyItemListener) {
        this.onCopyItemListener = onCopyItemListener;
    }

    public boolean isCopyMode() {
        return copyMode;
    }

    /** Leaving the copy mode drops the selection. */
    public void setCopyMode(boolean copyMode) {
        this.copyMode = copyMode;
        if (!copyMode) {
            // Entering the copy mode keeps any earlier selection; only leaving it clears the set.
            selectedIds.clear();
        }
    }

    public boolean isSelected(long id) {
        return selectedIds.contains(id);
    }

    public void addSelected(long id) {
        selectedIds.add(id);
    }

    public void removeSelected(long id) {
        selectedIds.remove(id);
    }

    /** The ids picked, in the order they were picked. */
    public Set getSelectedIds() {
        // The live set is returned, not a copy, so changes by the caller change the selection.
        return selectedIds;
    }

    /** Picks every model; lists with something to copy override it. */
    public void addAllSelected() {
    }

    /** The picked models as text to copy or share; lists with something to copy override it. */
    public String getSelected() {
        return "";
    }

    /** The row colour: alternating by position, in the day or night colours. */
    protected int getBackgroundResId(int position) {
        // Example: position 0 gets word_list_mod and position 1 word_list_mod2, or the _n colours
        // in night mode; the mode is read on every bind.
        boolean isEven = position % 2 == 0;
        return BiblePreferences.getInstance().isNightMode() ? (isEven ? R.color.word_list_mod_n : R.color.word_list_mod2_n)
                : (isEven ? R.color.word_list_mod : R.color.word_list_mod2);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        final VH holder = super.onCreateViewHolder(parent, viewType);
        // Replaces the listener set by the base class, so this check of the copy mode decides
        // every row tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Object model = getModel(position);
                // In the copy mode a non-Verse model, such as a fixed row's null, falls through to
                // the item click listener.
                if (copyMode && onCopyItemListener != null && model instanceof Verse) {
                    onCopyItemListener.onCopyItem(((Verse) model).getId());
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Set before the model is bound, so a holder's updateView may still change the background.
        holder.itemView.setBackgroundResource(getBackgroundResId(position));
        super.onBindViewHolder(holder, position);
    }
}
