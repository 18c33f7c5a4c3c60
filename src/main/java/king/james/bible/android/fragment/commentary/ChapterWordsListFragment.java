/*
 * Verse list for one chapter. initActions reads the arguments that ChaptersListFragment.onClick
 * writes (chapter id, word ids and names, counts), sets up the toolbar and calls initLoadData. The
 * inherited loading then goes through getModels to the service and builds rows with createAdapter.
 * Row taps and checks both go to onCopyItem, which keeps the adapter's copy mode and the copy
 * panel in step. A single word selected in a verse is looked up and opens its
 * ChaptersListFragment, and the back row restarts the app in concordance mode.
 */
package king.james.bible.android.fragment.commentary;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import king.james.bible.android.adapter.holder.ReturnBackViewHolder;
import king.james.bible.android.adapter.recycler.ChapterWordsRecyclerViewAdapter;
import king.james.bible.android.adapter.recycler.DictionaryDynamicRecyclerViewAdapter;
import king.james.bible.android.db.listener.LoadWordsListener;
import king.james.bible.android.db.service.ChapterResultDataService;
import king.james.bible.android.fragment.commentary.listener.OnCopyItemListener;
import king.james.bible.android.model.Verse;
import king.james.bible.android.model.dictionary.Word;
import king.james.bible.android.view.MarkerTextView;
import king.james.bible.study.R;

/**
 * The verses of one chapter ("chapterId") in which the concordance words ("wordIds") occur, the
 * words marked. Checking verses starts the copy mode, whose bar copies the picked verses to the
 * clipboard or shares them. Selecting a word of a verse opens that word's chapters.
 */
public class ChapterWordsListFragment extends WordListFragment implements MarkerTextView.OnSelectionListener, OnCopyItemListener, ReturnBackViewHolder.OnItemBackClick {

    /**
     * Created again in initActions on every view build.
     */
    protected ChapterResultDataService service;
    /**
     * The value is -1 when the argument is missing.
     */
    protected long chapterId;

    /**
     * Cleared and refilled from "wordIds" in initActions, so rebuilding the views does not add the
     * ids twice.
     */
    private final List<Long> wordIds = new ArrayList<>();
    /**
     * Never null after initActions; a missing argument gives an empty list.
     */
    private ArrayList<String> wordNames;
    private String wordName;
    private boolean complexSearch;
    private String notFound;
    /**
     * Holds the word's total count, read from the "chapterNum" key, and it is used only by the
     * single-word adapter.
     */
    private int wordNum;
    /**
     * Shown exactly while the adapter is in copy mode; updateCopyMode keeps the two in step.
     */
    private View copyPanel;

    @Override
    protected void mapViews(View view) {
        super.mapViews(view);
        copyPanel = view.findViewById(R.id.copy_panel);
        // The four bar buttons report to onClick(View) below.
        view.findViewById(R.id.copy_button).setOnClickListener(this);
        view.findViewById(R.id.share_button).setOnClickListener(this);
        view.findViewById(R.id.select_all_button).setOnClickListener(this);
        view.findViewById(R.id.cancel_button).setOnClickListener(this);
    }

    @Override
    protected void initActions() {
        chapterId = getArguments().getLong("chapterId", -1);
        wordName = getArguments().getString("wordName", "");
        wordNames = getArguments().getStringArrayList("wordNames");
        if (wordNames == null) {
            wordNames = new ArrayList<>();
        }
        complexSearch = getArguments().getBoolean("complexSearch", false);
        notFound = getArguments().getString("notFound", "");
        wordNum = getArguments().getInt("chapterNum", 0);
        wordIds.clear();
        long[] ids = getArguments().getLongArray("wordIds");
        if (ids != null) {
            for (long id : ids) {
                wordIds.add(id);
            }
        }
        String chapterTitle = getArguments().getString("chapterTitle");

        // A "rootBack" argument switches on the menu button next to Back.
        setFragmentMode(getArguments().getBoolean("rootBack", false) ? FragmentMode.ROOT_BACK : FragmentMode.CHILD);
        hideActionImageButton();
        // For example, wordName "light" with chapterTitle "Genesis 1" gives the title "light —
        // Genesis 1".
        setToolbarTitle(chapterTitle != null ? wordName + " \u2014 " + chapterTitle : wordName);
        service = new ChapterResultDataService();
        initLoadData();
    }

    @Override
    protected void getModels(LoadWordsListener listener, String search) {
        // With no word ids there is nothing to query: the progress is hidden, and the listener is
        // never called.
        if (wordIds.isEmpty()) {
            hideProgress();
            return;
        }
        service.getWordsList(wordIds, chapterId, listener);
    }

    @Override
    protected DictionaryDynamicRecyclerViewAdapter createAdapter(int allCount) {
        // A complex search gets every found name, joined as for example "faith, hope", together
        // with the names not found; a single word gets its name and count.
        DictionaryDynamicRecyclerViewAdapter adapter = complexSearch
                ? new ChapterWordsRecyclerViewAdapter(allCount, wordNames, android.text.TextUtils.join(", ", wordNames), notFound, this, this, this)
                : new ChapterWordsRecyclerViewAdapter(allCount, wordName, allCount, wordNum, this, this, this);
        adapter.setOnCopyItemListener(this);
        return adapter;
    }

    /** The arguments every screen opened from this list starts with. */
    protected Bundle getNextFragmentParameters() {
        return new Bundle();
    }

    /** A tap on a verse picks it for copying. */
    @Override
    public void onClick(int position) {
        // A tap is ignored when there is no adapter or the row is not a Verse.
        Object model = adapter != null ? adapter.getModel(position) : null;
        if (model instanceof Verse) {
            onCopyItem(((Verse) model).getId());
        }
    }

    /** Picks or drops the verse; the copy mode lasts while a verse is picked. */
    @Override
    public void onCopyItem(long id) {
        if (adapter == null) {
            return;
        }
        // Picking a verse switches copy mode on and dropping it switches it off; for example, two
        // taps on one verse turn copy mode on and then off again, because the selection becomes
        // empty.
        if (adapter.isSelected(id)) {
            adapter.removeSelected(id);
        } else {
            adapter.setCopyMode(true);
            adapter.addSelected(id);
        }
        if (adapter.getSelectedIds().isEmpty()) {
            adapter.setCopyMode(false);
        }
        updateCopyMode();
    }

    private void updateCopyMode() {
        // Every row is redrawn, so the check marks match the selection.
        adapter.notifyDataSetChanged();
        copyPanel.setVisibility(adapter.isCopyMode() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.copy_button: {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The selected text is trimmed before it goes to the clipboard; afterwards copy
                // mode ends and the panel hides.
                clipboard.setPrimaryClip(ClipData.newPlainText("text", adapter.getSelected().trim()));
                Toast.makeText(getActivity(), R.string.concordance_copied, Toast.LENGTH_SHORT).show();
                adapter.setCopyMode(false);
                updateCopyMode();
                break;
            }
            case R.id.share_button: {
                // Sharing leaves copy mode and the panel as they are.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, adapter.getSelected().trim());
                startActivity(Intent.createChooser(sendIntent, getString(R.string.concordance_share)));
                break;
            }
            case R.id.select_all_button:
                adapter.setCopyMode(true);
                adapter.addAllSelected();
                updateCopyMode();
                break;
            case R.id.cancel_button:
                adapter.setCopyMode(false);
                updateCopyMode();
                break;
            default:
                // Any other id goes to the base class, which handles the menu, back and action
                // buttons.
                super.onClick(view);
                break;
        }
    }

    /** A word selected in a verse opens the chapters that word occurs in. */
    @Override
    public void onSelectionChanged(MarkerTextView view, int selStart, int selEnd) {
        // Empty or reversed selections, ends past the text, and any selection made during copy
        // mode are ignored.
        if (selEnd <= selStart || selEnd > view.getText().length() || (adapter != null && adapter.isCopyMode())) {
            return;
        }
        String name = view.getText().subSequence(selStart, selEnd).toString().trim();
        // Only a single word opens a screen: a blank selection, one with a space, or a word the
        // concordance lacks gives null, and nothing happens.
        Word word = name.isEmpty() || name.contains(" ") ? null : new ChapterResultDataService().getConcordanceWord(name);
        if (word == null) {
            return;
        }
        Bundle bundle = getNextFragmentParameters();
        bundle.putLong("wordId", word.getId());
        bundle.putString("wordName", word.getName());
        bundle.putLong("letterId", word.getLetterId());
        // "chapterNum" carries the word's total count, which ChaptersListFragment reads back as
        // wordNum.
        bundle.putInt("chapterNum", word.getNum());
        doOpenFragment(ChaptersListFragment.class, bundle);
    }

    @Override
    public void onItemBackClick(int pos) {
        // The back row restarts the app at the concordance start rather than stepping back one
        // screen.
        ChaptersListFragment.restartInCommentary(getActivity());
    }
}
