/*
 * Shows word-search results as a recycler list with two fixed rows ahead of the verses: a header
 * at position 0 and a return-back row at position 1, with verse rows from position 2 on.
 * getItemViewType returns layout ids as view types, doCreateViewHolder inflates by that id, and
 * getModel shifts positions down by two so the base model list stays zero-based. The header shows
 * counts or the searched text with a not-found message, depending on which constructor was used.
 * Selected verses are tracked by id, and getSelected turns them into share text.
 */
package king.james.bible.android.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import king.james.bible.android.adapter.holder.ChapterBaseViewHolder;
import king.james.bible.android.adapter.holder.ChapterHeaderViewHolder;
import king.james.bible.android.adapter.holder.ChapterWordViewHolder;
import king.james.bible.android.adapter.holder.ReturnBackViewHolder;
import king.james.bible.android.fragment.commentary.listener.OnCopyItemListener;
import king.james.bible.android.model.Verse;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.android.utils.ShareTextUtil;
import king.james.bible.android.view.MarkerTextView;
import king.james.bible.study.R;

public class ChapterWordsRecyclerViewAdapter extends DictionaryDynamicRecyclerViewAdapter<ChapterBaseViewHolder> {

    private List searchModels;
    private String looking;
    private String notFound;
    private int cCount;
    private int vCount;
    private boolean complexSearch = false;
    private ChapterHeaderViewHolder headerHolder;
    private ReturnBackViewHolder returnBackViewHolder;
    private ReturnBackViewHolder.OnItemBackClick onItemBackClick;
    private MarkerTextView.OnSelectionListener onSelectionListener;
    private OnCopyItemListener onCopyItemListener;

    /**
     * Simple search: the single looking word becomes the searchModels list, and looking and
     * notFound are set to empty strings because the header shows the two counts in this mode.
     */
    public ChapterWordsRecyclerViewAdapter(int allCount, String looking, int verseCount, int allVerseCount, ReturnBackViewHolder.OnItemBackClick onItemBackClick, MarkerTextView.OnSelectionListener onSelectionListener, OnCopyItemListener onCopyItemListener) {
        super(allCount, null);
        List words = new ArrayList();
        words.add(looking);
        init(words, verseCount, allVerseCount, "", "", onItemBackClick, onSelectionListener, onCopyItemListener);
    }

    public ChapterWordsRecyclerViewAdapter(int allCount, List searchModels, String looking, String notFound, ReturnBackViewHolder.OnItemBackClick onItemBackClick, MarkerTextView.OnSelectionListener onSelectionListener, OnCopyItemListener onCopyItemListener) {
        super(allCount, null);
        complexSearch = true;
        // cCount and vCount are still 0 when read here, so both counts stay 0; in complex mode the
        // header shows the looking and notFound text instead.
        init(searchModels, cCount, vCount, looking, notFound, onItemBackClick, onSelectionListener, onCopyItemListener);
    }

    private void init(List searchModels, int verseCount, int allVerseCount, String looking, String notFound, ReturnBackViewHolder.OnItemBackClick onItemBackClick, MarkerTextView.OnSelectionListener onSelectionListener, OnCopyItemListener onCopyItemListener) {
        this.cCount = verseCount;
        this.vCount = allVerseCount;
        this.looking = looking;
        this.notFound = notFound;
        this.searchModels = searchModels;
        this.onItemBackClick = onItemBackClick;
        this.onSelectionListener = onSelectionListener;
        this.onCopyItemListener = onCopyItemListener;
    }

    @Override
    protected ChapterBaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is itself a layout resource id, so it can be inflated directly before the
        // switch decides the holder class.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        switch (viewType) {
            case R.layout.item_chapter_list_header:
                // The header and return-back holders are kept in fields; later create calls for
                // these types return the cached holder, and the newly inflated view goes unused.
                if (headerHolder == null) {
                    headerHolder = new ChapterHeaderViewHolder(view, complexSearch);
                }
                return headerHolder;
            case R.layout.item_chapter_word:
                return new ChapterWordViewHolder(view, searchModels, onSelectionListener, onCopyItemListener);
            default: {
                if (returnBackViewHolder == null) {
                    returnBackViewHolder = new ReturnBackViewHolder(view, R.string.chapter_list_return_back);
                }
                return returnBackViewHolder;
            }
        }
    }

    @Override
    public void onBindViewHolder(ChapterBaseViewHolder holder, int position) {
        if (holder instanceof ChapterHeaderViewHolder) {
            ChapterHeaderViewHolder header = (ChapterHeaderViewHolder) holder;
            if (complexSearch) {
                header.updateView(looking, notFound, false);
            } else {
                header.updateView(cCount, vCount);
            }
        }

        if (holder != null && holder instanceof ChapterWordViewHolder) {
            // A row with no model uses -1 as its id when checking selection.
            long verseId = getModel(position) != null ? getModel(position).getId() : -1;
            ((ChapterWordViewHolder) holder).updateView(isCopyMode(), isSelected(verseId));
        }
        // Called last, so the base binding runs after the header or word state above has been set.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public ChapterBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the return-back row gets a click listener; every other type is created unchanged.
        if (viewType != R.layout.item_return_back) {
            return super.onCreateViewHolder(parent, viewType);
        }

        ChapterBaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (onItemBackClick != null) {
                    // The position is read at click time, so it reflects where the row currently
                    // sits in the adapter.
                    onItemBackClick.onItemBackClick(holder.getAdapterPosition());
                }
            }
        });

        return holder;
    }

    @Override
    protected int getBackgroundResId(int position) {
        // Colors alternate by adapter position: position 0 gives (0+1)%2 = 1, odd, so
        // word_list_mod; position 1 gives 0, even, so word_list_mod2; night mode swaps in the _n
        // variants.
        boolean isEven = (position + 1) % 2 == 0;
        BiblePreferences preferences = BiblePreferences.getInstance();
        return preferences.isNightMode() ? (isEven ? R.color.word_list_mod2_n : R.color.word_list_mod_n)
                : (isEven ? R.color.word_list_mod2 : R.color.word_list_mod);
    }

    @Override
    public Verse getModel(int position) {
        // Positions 0 and 1 are the header and return-back rows and have no verse; position 2 maps
        // to base index 0.
        if (position == 0 || position == 1) {
            return null;
        }
        return (Verse) super.getModel(position - 2);
    }

    @Override
    public int getItemCount() {
        // Adds the two fixed rows, so an empty result still shows the header and return-back row.
        return super.getItemCount() + 2;
    }

    @Override
    public void addAllSelected() {
        // Selects every verse in the base model list by id, including verses not yet scrolled into
        // view.
        for (Verse verse : (List<Verse>) models) {
            addSelected(verse.getId());
        }
    }


    @Override
    public String getSelected() {
        // Selected ids are sorted ascending, so the text follows id order rather than selection
        // order; for example, selecting 12 and then 5 outputs verse 5 first. Each id is matched
        // against every model, and each matching verse is followed by a blank line.
        StringBuilder stringBuilder = new StringBuilder();
        List ids = new ArrayList();
        ids.addAll(getSelectedIds());
        Collections.sort(ids);
        for (Long id : (List<Long>) ids) {
            for (Verse verse : (List<Verse>) models) {
                if (verse.getId() != id.longValue()) {
                    continue;
                }
                stringBuilder.append(ShareTextUtil.getChapterWordText(verse, searchModels));
                stringBuilder.append("\n\n");
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public int getItemViewType(int position) {
        // These layout ids double as view types, and doCreateViewHolder relies on that when it
        // inflates by type.
        if (position == 0) {
            return R.layout.item_chapter_list_header;
        }

        if (position == 1) {
            return R.layout.item_return_back;
        }

        return R.layout.item_chapter_word;
    }
}
