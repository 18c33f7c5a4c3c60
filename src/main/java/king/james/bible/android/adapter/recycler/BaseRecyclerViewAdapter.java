/*
 * Base for the list adapters: subclasses create holders and name each row's model, and this class
 * wires each row's tap and passes the model to holders that implement ModelViewHolder. Subclasses
 * that replace the row click listener in onCreateViewHolder take over this tap handling.
 */
package king.james.bible.android.adapter.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter whose rows report taps to an OnItemClickListener (which may be null) and
 * whose holders get their row's model through ModelViewHolder.updateView.
 */
public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Protected and not final, so a subclass may replace it after the constructor has run.
     */
    protected OnItemClickListener onItemClickListener;

    public BaseRecyclerViewAdapter(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    protected abstract VH doCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * The model shown at position.
     */
    public abstract Object getModel(int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        final VH holder = doCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, not when the holder is made, because a holder
                // is reused for other rows; NO_POSITION, for a row no longer in the data, is
                // ignored.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Holders that do not implement ModelViewHolder get no model; their adapter must bind them
        // itself.
        if (holder instanceof ModelViewHolder) {
            ((ModelViewHolder) holder).updateView(getModel(position));
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * A holder that shows one model; onBindViewHolder hands it its row's model.
     */
    public interface ModelViewHolder {
        void updateView(Object model);
    }
}
