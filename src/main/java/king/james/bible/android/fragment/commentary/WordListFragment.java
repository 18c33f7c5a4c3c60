/*
 * Shows a scrollable list of dictionary or commentary words, loaded in the background for a letter
 * or for a search text, and opens a chapter list, a Strongs chapter list or the favorites screen
 * when the user taps. initActions reads the fragment arguments and calls initLoadData, which
 * starts a thread that runs getModels and hands this fragment to WordDataService as the
 * LoadWordsListener. The service then reports through onWordsCount, onParseWords in batches and
 * onFinishParseWords, and each list change is posted to the UI thread with runOnUiThread. The
 * parseWords flag and loadThread are shared between the UI and load threads so that isParseWords
 * can tell a stopped or replaced load to quit. onSearch stops the current load, clears the adapter
 * and starts a new load for the new text.
 */
package king.james.bible.android.fragment.commentary;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import king.james.bible.android.adapter.recycler.BaseRecyclerViewAdapter;
import king.james.bible.android.adapter.recycler.DictionaryDynamicRecyclerViewAdapter;
import king.james.bible.android.adapter.recycler.WordRecyclerViewAdapter;
import king.james.bible.android.db.listener.LoadWordsListener;
import king.james.bible.android.db.service.WordDataService;
import king.james.bible.android.fragment.commentary.listener.OnFavoriteListener;
import king.james.bible.android.fragment.commentary.listener.OnWordClickListener;
import king.james.bible.android.model.Link;
import king.james.bible.android.model.dictionary.Word;
import king.james.bible.android.service.CommentaryFavoritesService;
import king.james.bible.android.service.DictionaryFavoritesService;
import king.james.bible.android.utils.ScreenUtil;
import king.james.bible.android.utils.SettingsTextUtil;
import king.james.bible.study.R;

public class WordListFragment extends BaseDictionaryFragment implements BaseRecyclerViewAdapter.OnItemClickListener, LoadWordsListener, OnFavoriteListener {

    protected DictionaryDynamicRecyclerViewAdapter adapter;
    protected WordDataService service;
    protected RecyclerView wordsRecyclerView;
    /**
     * Read from the "letterId" argument, default -1; a value below 1 means no letter, and
     * getModels then loads only for a search that getStrongs accepts.
     */
    protected long letterId;

    /**
     * Last text given to onSearch; it becomes the quoted complex-search row and is passed on as
     * complexSearchText.
     */
    private String rootSearch;
    /**
     * Cleared by stopParse; isParseWords also checks the calling thread, so this flag alone does
     * not decide whether a load continues.
     */
    private boolean parseWords;
    /** The thread of the latest load; a load left behind by a newer one is no longer parsing. */
    private volatile Thread loadThread;
    private View noEntries;
    private OnWordClickListener onWordClickListener;
    private LinearLayoutManager linearLayoutManager;
    /**
     * First visible row saved in onClick and restored in onFinishParseWords when it is 1 or more,
     * so returning to the list keeps its place.
     */
    private int scrollPosition = 0;

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    @Override
    protected void mapViews(final View view) {
        showActionImageButton();
        wordsRecyclerView = view.findViewById(R.id.wordsRecyclerView);
        noEntries = view.findViewById(R.id.no_entries);
        setLayoutManager();
        hideNoEntriesView();
    }

    /**
     * Builds a new LinearLayoutManager on every call, and the field always points to the newest
     * one; an exception from the list is ignored.
     */
    private void setLayoutManager() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        try {
            wordsRecyclerView.setLayoutManager(linearLayoutManager);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        stopParse();
        super.onDestroy();
    }

    /**
     * Posted with runOnUiThread because onWordsCount, which calls this, can run on the load
     * thread.
     */
    protected void showNoEntriesView() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                noEntries.setVisibility(View.VISIBLE);
            }
        });
    }

    protected void hideNoEntriesView() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                noEntries.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected int getViewResId() {
        return R.layout.fragment_word_list;
    }

    @Override
    protected void initActions() {
        service = new WordDataService();
        boolean showKeyboard = false;
        String searchText = "";
        if (getArguments() != null) {
            showKeyboard = getArguments().getBoolean("showKeyboard", false);
            letterId = getArguments().getLong("letterId", -1);
            searchText = getArguments().getString("searchText", "");
        }
        // A search of two or more characters goes straight to onSearch without the keyboard. For
        // example, "ab" runs onSearch("ab"), while "a" or "" loads the letter's words through
        // initLoadData.
        if (searchText.length() > 1) {
            setFragmentMode(FragmentMode.CHILD_SEARCH, false);
            onSearch(searchText);
        } else {
            setFragmentMode(FragmentMode.CHILD_SEARCH, showKeyboard);
            setActionImageSize(ActionImageSize.MIDDLE);
            initLoadData(searchText);
        }
    }

    public void initLoadData() {
        initLoadData(null);
    }

    /**
     * Setting adapter to null makes the first onParseWords batch build a fresh adapter through
     * initRecycler. Replacing loadThread makes any earlier load thread fail the isParseWords
     * check.
     */
    protected void initLoadData(final String search) {
        showProgress();
        parseWords = true;
        adapter = null;
        loadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                getModels(WordListFragment.this, search);
            }
        });
        loadThread.start();
    }

    @Override
    public void onWordsCount(int wordsCount) {
        if (getActivity() == null) {
            return;
        }
        // No words means the load stops here, and the empty view replaces the progress indicator.
        if (wordsCount < 1) {
            stopParse();
            hideProgress();
            showNoEntriesView();
        }
        // Runs for any count, including zero, so a multi-word search still gets its complex-search
        // row.
        showComplexSearchEntry(rootSearch);
    }

    /**
     * When getWordsConcordance splits the search into two or more terms, shows one synthetic Word
     * with id 0 and the search wrapped in quotes, without a favorites button. onClick and
     * isComplexSearch recognise this row by its id of 0.
     */
    protected void showComplexSearchEntry(String search) {
        if (search == null || search.isEmpty()) {
            return;
        }
        String[] searches = SettingsTextUtil.getWordsConcordance(search);
        if (searches == null || searches.length < 2) {
            return;
        }
        final List wordList = new ArrayList();
        Word word = new Word();
        word.setId(0);
        word.setName("\"" + search + "\"");
        wordList.add(word);
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (wordList == null) {
                    return;
                }
                initRecycler(wordList.size(), wordList, false);
            }
        });
    }

    @Override
    public void onParseWords(final int allCount, final List words) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                // An adapter with no real items is rebuilt from this batch; otherwise the batch is
                // appended to the rows already shown.
                if (adapter == null || adapter.getRealItemCount() < 1) {
                    initRecycler(allCount, words);
                } else {
                    addPartWords(allCount, words);
                }
            }
        });
    }

    private void addPartWords(int allCount, List words) {
        if (adapter == null) {
            adapter = createAdapter(allCount);
            setLayoutManager();
            wordsRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        if (wordsRecyclerView.getAdapter() == null) {
            wordsRecyclerView.setAdapter(adapter);
        }
        // The old length is read before addModels, so the range notification starts at the first
        // new row. With 50 rows and a batch of 20, positions 50 to 69 are notified.
        int previousLength = adapter.getRealItemCount();
        adapter.addModels(words);
        adapter.notifyItemRangeChanged(previousLength, words.size());
    }

    @Override
    public boolean isParseWords() {
        // Reports false once the fragment is detached, after stopParse, and to an older load.
        return getActivity() != null && parseWords && Thread.currentThread() == loadThread;
    }

    @Override
    public void onFinishParseWords(int allCount, int foundCount) {
        if (getActivity() == null) {
            return;
        }
        // Stops parsing before hiding the progress indicator, so isParseWords reports false after
        // the load has finished.
        stopParse();
        hideProgress();
        if (scrollPosition >= 1 && wordsRecyclerView != null) {
            // Posted so that the scroll runs after the list has laid out its rows; a manager that
            // is not a LinearLayoutManager makes the cast throw, and the error is ignored.
            wordsRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((LinearLayoutManager) wordsRecyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, 0);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    private void initRecycler(int allCount, List words) {
        initRecycler(allCount, words, true);
    }

    /**
     * showFavoritesButton is false only for the complex-search row from showComplexSearchEntry;
     * word batches pass true.
     */
    private void initRecycler(int allCount, List words, boolean showFavoritesButton) {
        adapter = createAdapter(allCount);
        if (adapter instanceof WordRecyclerViewAdapter) {
            ((WordRecyclerViewAdapter) adapter).setShowFavoritesButton(showFavoritesButton);
        }
        adapter.addModels(words);
        hideNoEntriesView();
        setLayoutManager();
        wordsRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        hideProgress();
    }

    /**
     * allCount is the total the service reported, passed to the adapter along with this fragment
     * as both click and favorite listener.
     */
    protected DictionaryDynamicRecyclerViewAdapter createAdapter(int allCount) {
        return new WordRecyclerViewAdapter(allCount, this, this);
    }

    protected void updateListBySearch(List words) {
        // A null list gives an empty adapter with a count of 0.
        adapter = createAdapter(words != null ? words.size() : 0);
        if (words != null) {
            adapter.addModels(words);
        }
        setLayoutManager();
        wordsRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        hideProgress();
    }

    protected void getModels(final LoadWordsListener loadWordsListener, String search) {
        // With no letter and a search that getStrongs rejects, nothing is loaded and no callback
        // will follow, so progress is hidden here.
        if (letterId < 1 && WordDataService.getStrongs(search) == null) {
            stopParse();
            hideProgress();
            return;
        }
        service.getAllWordModels(letterId, loadWordsListener, search);
    }

    public void stopParse() {
        parseWords = false;
    }

    @Override
    public void onClick(int position) {
        ScreenUtil.getInstance().hideKeyboard(getActivity());
        if (adapter == null) {
            return;
        }
        Word model = (Word) adapter.getModel(position);
        if (model == null) {
            return;
        }
        // The first visible row is saved before leaving, so onFinishParseWords can scroll back to
        // it.
        scrollPosition = ((LinearLayoutManager) wordsRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (onWordClickListener != null) {
            onWordClickListener.onWordClick(model);
            return;
        }
        // The current search text is stored in the arguments so that initActions can restore it
        // when the fragment is rebuilt.
        getArguments().putString("searchText", getSearchText());
        // A letterId of -1 marks a Strongs entry. The complex-search row (id 0) opens the chapter
        // list in complexSearch mode with rootSearch; any other word passes its letter and chapter
        // number.
        if (model.getLetterId() == -1) {
            onStrongsItemClick(model);
            return;
        }
        Bundle args = new Bundle();
        args.putLong("wordId", model.getId());
        args.putString("wordName", model.getName());
        if (model.getId() == 0) {
            args.putBoolean("complexSearch", true);
            args.putString("complexSearchText", rootSearch);
        } else {
            args.putLong("letterId", model.getLetterId());
            args.putInt("chapterNum", model.getNum());
        }
        doOpenFragment(ChaptersListFragment.class, args);
    }

    private void onStrongsItemClick(Word model) {
        Link linkItem = new Link();
        try {
            // The first character becomes the letter, and every copy of that character is removed
            // before the rest is parsed. For example, "G25" gives letter "G" and number 25; a name
            // that will not parse returns without opening anything.
            linkItem.setLetter(model.getName().charAt(0) + "");
            linkItem.setNumber(Integer.parseInt(model.getName().replace(linkItem.getLetter(), "")));
        } catch (Exception e) {
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("link", linkItem);
        args.putBoolean("rootBack", true);
        doOpenFragment(StrongsChapterListFragment.class, args);
    }

    @Override
    public void onFavoriteClick(long id, long part, int position) {
        if (adapter == null) {
            return;
        }
        Word model = (Word) adapter.getModel(position);
        if (model == null) {
            return;
        }
        // The preferences choose between the dictionary and commentary favorites, and only the
        // tapped row is redrawn.
        if (preferences.isDictionary()) {
            DictionaryFavoritesService.getInstance().selectWord(id, part);
        } else {
            CommentaryFavoritesService.getInstance().selectWord(id, part);
        }
        adapter.notifyItemChanged(position);
    }

    @Override
    protected void onActionClick() {
        // Stores the search text so the list can restore it after the user returns from favorites.
        getArguments().putString("searchText", getSearchText());
        doOpenFragment(FavoritesFragment.class);
    }

    @Override
    public void onResumeFromBackStack() {
        super.onResumeFromBackStack();
        if (adapter != null) {
            // Refreshes from two rows above the first visible row to three past the last. With
            // rows 10 to 17 visible, start is 8 and count is 13, so rows 8 to 20 are refreshed,
            // capped at the last row. The positions are read before setLayoutManager replaces the
            // manager.
            int start = linearLayoutManager.findFirstVisibleItemPosition() - 2;
            if (start < 0) {
                start = 0;
            }
            int count = linearLayoutManager.findLastVisibleItemPosition() - start + 4;
            if (start + count > adapter.getItemCount()) {
                count = adapter.getItemCount() - start;
            }
            setLayoutManager();
            wordsRecyclerView.setAdapter(adapter);
            adapter.notifyItemRangeChanged(start, count);
        }
    }

    public boolean isComplexSearch() {
        // True only when the adapter holds exactly one real item whose id is 0, the synthetic row
        // from showComplexSearchEntry.
        if (adapter == null
                || adapter.getRealItemCount() != 1) {
            return false;
        }
        Word word = (Word) adapter.getModel(0);
        if (word == null) {
            return false;
        }
        return word.getId() == 0;
    }

    @Override
    public void onSearch(String searchText) {
        if (getActivity() == null) {
            return;
        }
        // The running load is stopped first so that it sends no more batches into the list being
        // reset.
        stopParse();
        rootSearch = searchText;
        // Reattaches the current adapter and scrolls to the top before clearing, so the new
        // results start at row 0.
        if (wordsRecyclerView != null && adapter != null) {
            try {
                setLayoutManager();
                wordsRecyclerView.setAdapter(adapter);
                wordsRecyclerView.scrollToPosition(0);
            } catch (Exception e) {
            }
        }
        clearAdapter();
        setLayoutManager();
        initLoadData(searchText);
    }

    /**
     * The adapter and the fragment are checked again inside the runnable, because either can
     * change before the posted work runs.
     */
    protected void clearAdapter() {
        if (adapter == null) {
            return;
        }
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    if (adapter == null) {
                        return;
                    }
                    adapter.clearModels();
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
