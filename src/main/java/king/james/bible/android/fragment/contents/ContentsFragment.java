/*
 * Base class for the first contents level. onCreateView asks the subclass for the chapter list,
 * lets it install a layout manager, then attaches a private adapter that shows each item's long
 * name and sends taps to the abstract onClick(int). onClick(ChapterShortNameAndMode) is the shared
 * step a subclass can call. It builds the arguments for the second level and swaps that level into
 * the parent's contents container, on the back stack.
 */
package king.james.bible.android.fragment.contents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import king.james.bible.android.model.chapter.ChapterShortNameAndMode;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.study.R;

/**
 * First contents level: the root chapters in a RecyclerView grid. A tap opens the second level
 * for that chapter.
 */
public abstract class ContentsFragment extends Fragment {

    protected List headerList = new ArrayList();
    /**
     * Must hold ChapterShortNameAndMode items, because onBindViewHolder casts each one.
     */
    protected List itemsList;
    protected RecyclerView contentsRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contents, container, false);
        contentsRecyclerView = view.findViewById(R.id.contents_recycler_view);
        itemsList = getChaptersList();
        // Runs before the adapter is set, because a RecyclerView lays out nothing without a layout
        // manager.
        initGridLayoutManager();
        contentsRecyclerView.setAdapter(new ContentsAdapter());
        return view;
    }

    protected abstract List getChaptersList();

    protected abstract void initGridLayoutManager();

    public abstract void onClick(int position);

    /** Opens the second level with the chapter's id and title as arguments. */
    public void onClick(ChapterShortNameAndMode chapter) {
        Contents2Fragment contents2Fragment = getContents2Fragment();
        Bundle args = new Bundle();
        args.putInt("chapter", chapter.getChapterID());
        args.putString("parameterTitle", chapter.getLongName());
        contents2Fragment.setArguments(args);
        // Replaces through the parent fragment's manager, the one that owns
        // contents_page_frame_container. addToBackStack(null) lets Back return to this level,
        // which is the pop that ContentsMainFragment's callback performs.
        getParentFragmentManager().beginTransaction()
                .replace(R.id.contents_page_frame_container, contents2Fragment)
                .addToBackStack(null)
                .commit();
    }

    protected abstract Contents2Fragment getContents2Fragment();

    protected abstract int getSpanCount();

    /**
     * A fixed three that a subclass can return from getSpanCount.
     */
    protected int getDefaultSpanCount() {
        return 3;
    }

    private class ContentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Chosen once, when the adapter is created, so a night-mode change shows only after a new
         * adapter is built.
         */
        private final int layoutId = BiblePreferences.getInstance().isNightMode()
                ? R.layout.content_item_layout_n : R.layout.content_item_layout;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            // Empty anonymous subclass, because RecyclerView.ViewHolder is abstract; the item view
            // itself is the TextView.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(((ChapterShortNameAndMode) itemsList.get(position)).getLongName());
            // A new listener is set on every bind, replacing the one left from the view's previous
            // position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time instead of being captured at bind time, so
                    // it follows moved items; getAdapterPosition returns NO_POSITION (-1) if the
                    // holder is no longer bound.
                    ContentsFragment.this.onClick(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return itemsList.size();
        }
    }
}
