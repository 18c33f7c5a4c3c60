/*
 * Runs a phrase search over the books and shows one row per book with its match count. A query is
 * taken from the search box, trimmed and stripped of parentheses, and it must be at least two
 * characters long. A scope radio button records currentRG and mode. Every scope except the current
 * book opens the book/chapter dialog, and that dialog answers through selectChapters, which calls
 * makeSearch. makeSearch cancels any earlier task, stamps a fresh uniqueId and starts
 * SearchMainTask. UpdateListProgressEvent then installs the row list, and UpdateProgressEvent
 * fills rows by index; events carrying another uniqueId are ignored. onPause prunes rows that have
 * no matches.
 */
package king.james.bible.android.fragment.book;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import king.james.bible.android.adapter.holder.SearchTextViewHolder;
import king.james.bible.android.adapter.recycler.BaseRecyclerViewAdapter;
import king.james.bible.android.adapter.recycler.SearchChapterBookAdapter;
import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.dialog.ChapterFindResultPopup;
import king.james.bible.android.dialog.DialogUtil;
import king.james.bible.android.dialog.SelectBookChaptersDialog;
import king.james.bible.android.event.CancelProgressEvent;
import king.james.bible.android.event.UpdateListProgressEvent;
import king.james.bible.android.event.UpdateProgressEvent;
import king.james.bible.android.fragment.FragmentCallbackListener;
import king.james.bible.android.holder.SearchItemSelectHandler;
import king.james.bible.android.holder.SearchProgressHolder;
import king.james.bible.android.model.CChapter;
import king.james.bible.android.model.CChapterFind;
import king.james.bible.android.model.comparator.CChapterFindComparator;
import king.james.bible.android.service.SearchBookHistoryService;
import king.james.bible.android.task.SearchMainTask;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.android.utils.ScreenUtil;
import king.james.bible.android.view.AutoCompleteCustomTextView;
import king.james.bible.android.view.builder.BibleScrollBuilder;
import king.james.bible.study.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Search screen for finding a phrase across books. The scope comes from the radio group,
 * optionally narrowed by the book/chapter dialog. Results come back as EventBus events and are
 * tagged with uniqueId, so only the latest search is shown.
 */
public class ChapterFindFragment extends Fragment implements View.OnClickListener
        , TextView.OnEditorActionListener
        , SelectBookChaptersDialog.SelectBookChaptersListener, CompoundButton.OnCheckedChangeListener, SearchItemSelectHandler {
    protected BiblePreferences preferences;
    protected RadioGroup searchRadioGroup;
    /**
     * Id of the checked scope radio button; makeSearch turns it into the numeric mode passed to
     * the task.
     */
    private int currentRG = R.id.search_radio_all;

    /**
     * System.nanoTime() of the latest makeSearch call, or -1 before any search; progress events
     * are compared against it.
     */
    private long uniqueId = -1;

    private RecyclerView searchListView;
    private LinearLayout noEntriesNotes;

    /**
     * Backing list of the adapter. updateAdapter replaces it wholesale, while UpdateProgressEvent
     * fills or merges single rows in place by index.
     */
    private List<CChapterFind> chapterFinds = new ArrayList<CChapterFind>();
    private SearchChapterBookAdapter sAdapter = null;

    private BibleDataBase bibleDB;

    private FragmentCallbackListener fragmentListener;

    /**
     * Id of the root book that contains chapter; makeSearch uses it as the only selected id for
     * the current-book scope.
     */
    private long currentBookId;
    private AutoCompleteCustomTextView searchEdit;
    private SearchMainTask searchMainTask;
    private CheckBox exactPhraseCheckBox;
    private RadioButton titleRadioButton;
    /**
     * Must be set through setChapter before onCreateView, which resolves it to the current book.
     */
    private int chapter;
    private SearchTextViewHolder mSearchTextViewHolder;
    private ChapterFindResultPopup mChapterFindResultPopup;
    private SearchProgressHolder searchProgressHolder;
    /**
     * Ids returned by the book/chapter dialog, or the single current book id; passed unchanged to
     * SearchMainTask.
     */
    private Set selectedChapters;
    /**
     * -1 for all books, 1 to 3 for the three testament buttons, 0 for the current book after
     * makeSearch; the current-book click stores its view id here for a moment.
     */
    private int mode = -1;
    /**
     * Row whose result popup is open, or -1; the popup's dismiss listener resets it, and
     * onConfigurationChanged reopens the popup for this row.
     */
    private int selectedPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts from onCreate to onDestroy, so task events are received for the
        // fragment's whole life, not only while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no progress event runs while the progress view is hidden and
        // the task is cancelled.
        EventBus.getDefault().unregister(this);
        hideProgress();
        SearchBookHistoryService.getInstance().save();
        cancelTask();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // History is restored before getLastSearch below prefills the box.
        SearchBookHistoryService.getInstance().restore();
        preferences = BiblePreferences.getInstance();
        preferences.restore();
        bibleDB = BibleDataBase.getInstance();

        View view = inflater.inflate(preferences.isNightMode() ? R.layout.activity_search_book_n : R.layout.activity_search_book, null);

        view.findViewById(R.id.search_page_back_btn).setOnClickListener(this);
        view.findViewById(R.id.search_cancel_btn).setOnClickListener(this);

        searchListView = (RecyclerView) view.findViewById(R.id.lv_search_result);

        exactPhraseCheckBox = (CheckBox) view.findViewById(R.id.exactPhraseCheckBox);
        titleRadioButton = (RadioButton) view.findViewById(R.id.titleRadioButton);

        RadioButton currentRadioButton = (RadioButton) view.findViewById(R.id.search_radio_current);
        if (currentRadioButton != null) {
            currentRadioButton.setOnClickListener(this);

            // If the chapter has no root book, currentBookId keeps its previous value and the
            // button gets an empty label.
            CChapter book = bibleDB.readRootParentByChapterId(chapter);
            if (book != null) {
                currentBookId = book.getId();
            }

            currentRadioButton.setText(book != null ? book.getTitle() : "");
        }

        RadioButton allRadioButton = (RadioButton) view.findViewById(R.id.search_radio_all);
        allRadioButton.setOnClickListener(this);
        // All is checked by default to match the initial currentRG value.
        allRadioButton.setChecked(true);
        searchRadioGroup = (RadioGroup) view.findViewById(R.id.search_radio_group);
        view.findViewById(R.id.search_radio_ot).setOnClickListener(this);
        view.findViewById(R.id.search_radio_nt).setOnClickListener(this);
        view.findViewById(R.id.search_radio_ap).setOnClickListener(this);

        noEntriesNotes = (LinearLayout) view.findViewById(R.id.no_entries_notes);
        noEntriesNotes.setVisibility(View.INVISIBLE);

        searchEdit = (AutoCompleteCustomTextView) view.findViewById(R.id.search_page_search_text);
        searchEdit.setOnEditorActionListener(this);

        titleRadioButton.setChecked(preferences.isBookSearchTitle());
        // Toggling title search saves the preference and reruns the scope check with the new
        // setting.
        titleRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setBookSearchTitle(isChecked);
                preferences.save();
                checkSearchMode();
            }
        });
        exactPhraseCheckBox.setChecked(preferences.isExactPhrase());

        exactPhraseCheckBox.setOnCheckedChangeListener(this);

        // fragmentListener has already been set by onAttach at this point; the dismiss listener
        // clears selectedPosition so that a rotation does not reopen a closed popup.
        mChapterFindResultPopup = new ChapterFindResultPopup(getActivity(), bibleDB.getBookChapterAllNameMap(), fragmentListener, new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                selectedPosition = -1;
            }
        });

        searchListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchEdit.setText(SearchBookHistoryService.getInstance().getLastSearch());
        // Puts the cursor after the restored text.
        searchEdit.setSelection(searchEdit.length());
        mSearchTextViewHolder = new SearchTextViewHolder(searchEdit, this);

        searchProgressHolder = new SearchProgressHolder(view.findViewById(R.id.rootProgressLayout));
        searchProgressHolder.hideProgress();
        postPrepareMode(view);
        return view;
    }

    /**
     * Hook run at the end of onCreateView; this default only raises the keyboard.
     */
    protected void postPrepareMode(View view) {
        ScreenUtil.showKeyboard(searchEdit);
    }


    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    /**
     * Does nothing when no task exists, and clears the field after cancelling so a second call is
     * harmless.
     */
    private void cancelTask() {
        if (searchMainTask == null) {
            return;
        }

        searchMainTask.cancel(true);
        searchMainTask = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        searchEdit.requestFocus();
        // The keyboard request is posted 300 ms after focus is requested, through the search box's
        // own message queue.
        searchEdit.postDelayed(new Runnable() {

            @Override
            public void run() {
                ScreenUtil.showKeyboard(searchEdit);
            }
        }, 300);
    }


    /**
     * Cached query; only setSearchText refreshes it, so every path calls setSearchText before
     * reading it.
     */
    private String mSearchText = "";

    private String getSearchText() {
        return mSearchText;
    }

    private void setSearchText() {
        // Example: "  (love one) " becomes "love one"; "(a)" becomes "a", which is below the
        // two-character minimum.
        this.mSearchText = searchEdit.getText().toString().trim().replace("(", "").replace(")", "");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saves the exact-phrase choice, then reruns the search flow with it.
        preferences.setExactPhrase(isChecked);
        preferences.save();
        checkSearchMode();
    }

    protected void checkSearchMode() {
        // Any database search still running is stopped first, even when the new text turns out too
        // short.
        bibleDB.stopChapterSearch();
        setSearchText();
        if (getSearchText().length() < 2) {
            return;
        }

        // Only a resource id stored by the current-book click exceeds 3, which searches at once;
        // the numeric modes -1 to 3 go through the chapter dialog first.
        if (mode > SearchMode.getMaxMod()) {
            makeSearch();
        } else {
            DialogUtil.showSelectBookChaptersDialog(getActivity(), mode, this);
        }
    }

    /**
     * Holds only the upper bound, 3, of the numeric scope modes.
     */
    public abstract static class SearchMode {
        public static int getMaxMod() {
            return 3;
        }
    }

    @Override
    public void makeSearchBySelectItem() {
        checkSearchMode();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_cancel_btn:
                // Clearing the text does not stop a search that is already running.
                searchEdit.setText("");
                break;
            case R.id.search_page_back_btn:
                searchPageBackButtonClick();
                break;
            case R.id.search_radio_all:
                selectMode(v.getId(), -1);
                break;
            case R.id.search_radio_ot:
                selectMode(v.getId(), 1);
                break;
            case R.id.search_radio_nt:
                selectMode(v.getId(), 2);
                break;
            case R.id.search_radio_ap:
                selectMode(v.getId(), 3);
                break;
            case R.id.search_radio_current:
                // mode briefly holds the view id; makeSearch replaces it with 0 and builds the
                // one-book selection itself, without the dialog.
                currentRG = v.getId();
                mode = v.getId();
                makeSearch();
                break;
        }
    }

    /**
     * Stops the search and saves history before the host activity handles back.
     */
    private void searchPageBackButtonClick() {
        ScreenUtil.hideKeyboard(getActivity());
        bibleDB.stopChapterSearch();
        SearchBookHistoryService.getInstance().save();
        getActivity().onBackPressed();
    }

    @SuppressWarnings("unchecked")
    private void selectMode(int currentRG, int mode) {
        this.currentRG = currentRG;
        this.mode = mode;
        bibleDB.stopChapterSearch();
        setSearchText();
        if (getSearchText().length() < 2) {
            return;
        }

        DialogUtil.showSelectBookChaptersDialog(getActivity(), this.mode, this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement FragmentCallbackListener, which the result popup and
            // navigation use; otherwise the ClassCastException is rethrown with a message.
            fragmentListener = (FragmentCallbackListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // A too-short query still returns true, which consumes the search key without starting a
        // search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            setSearchText();
            if (getSearchText().length() < 2) {
                return true;
            }

            // Only a stored resource id passes this check, so every numeric mode opens the chapter
            // dialog.
            if (mode > 4) {
                makeSearch();
            } else {
                DialogUtil.showSelectBookChaptersDialog(getActivity(), mode, this);
            }

            handled = true;
        }
        return handled;
    }

    @SuppressWarnings("unchecked")
    private void makeSearch() {
        // Ends when the fragment is detached, before the running task is cancelled.
        if (getActivity() == null) {
            return;
        }

        // The previous task is cancelled before uniqueId changes, so at most one task runs for this
        // screen.
        cancelTask();

        noEntriesNotes.setVisibility(View.INVISIBLE);

        setSearchText();

        if (getSearchText().length() < 2) {
            return;
        }

        searchProgressHolder.showProgress();
        searchProgressHolder.updateTitle(R.string.build_list);
        searchProgressHolder.updateMessage("");
        ScreenUtil.hideKeyboard(getActivity());
        // Empties the rows of a previous search, so old counts are not shown while the new one
        // runs.
        if (sAdapter != null) {
            chapterFinds.clear();
            updateAdapter(chapterFinds);
        }

        // Derives the task mode from currentRG; only the current-book scope overwrites
        // selectedChapters, and the other scopes keep the dialog's set.
        mode = -1;
        switch (currentRG) {
            case R.id.search_radio_all:
                mode = -1;
                break;
            case R.id.search_radio_current:
                mode = 0;
                selectedChapters = new HashSet<Long>();
                selectedChapters.add(currentBookId);
                break;
            case R.id.search_radio_ot:
                mode = 1;
                break;
            case R.id.search_radio_nt:
                mode = 2;
                break;
            case R.id.search_radio_ap:
                mode = 3;
                break;
        }

        // The new id is stamped after cancelTask, so late events from the cancelled task carry an
        // old id and are dropped.
        uniqueId = System.nanoTime();
        String searchText = getSearchText();
        // The query goes into history and is saved at the start, whether or not it finds anything.
        SearchBookHistoryService.getInstance().addSearch(searchText);
        SearchBookHistoryService.getInstance().save();
        searchMainTask = new SearchMainTask(getActivity(), searchText, exactPhraseCheckBox.isChecked(), preferences.isBookSearchTitle(), selectedChapters, mode, uniqueId, null);
        // Results arrive later through the two onEvent handlers, matched by uniqueId.
        searchMainTask.executeAsyncTask();
    }

    @Override
    public void selectChapters(Set selectedChapters) {
        if (selectedChapters == null || selectedChapters.isEmpty()) {
            hideProgress();
            noEntriesNotes.setVisibility(View.VISIBLE);
            updateAdapter(new ArrayList<CChapterFind>());
            return;
        }

        this.selectedChapters = selectedChapters;
        makeSearch();
    }

    @Override
    public void cancelSelect() {
        hideProgress();
        selectedChapters = new HashSet<Long>();
        updateAdapter(new ArrayList<CChapterFind>());
    }

    @Override
    public void onPause() {
        // Leaving the screen stops the database search and finalizes the rows, removing those
        // without matches.
        bibleDB.stopChapterSearch();
        completePostExecute();
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final UpdateListProgressEvent event) {
        // Stale lists, whose uniqueId differs, are ignored; otherwise the list becomes the set of
        // rows that later UpdateProgressEvents fill.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (event.getUniqueId() != uniqueId) {
                    return;
                }
                updateAdapter(event.getList());
                // No book to search: the search ends here.
                if (event.getList().isEmpty()) {
                    hideProgress();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CancelProgressEvent event) {
        hideProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onEvent(final UpdateProgressEvent event) {
        if (getActivity() == null || event.getUniqueId() != uniqueId) {
            return;
        }

        if (chapterFinds.get(event.getValue()) == null) {
            chapterFinds.set(event.getValue(), event.getValueFind());
        } else {
            chapterFinds.get(event.getValue()).add(event.getValueFind());
        }

        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                searchProgressHolder.updateMessage(event.getText());
                sAdapter.notifyItemChanged(event.getValue());
                if (event.isComplete()) {
                    hideProgress();
                    noEntriesNotes.setVisibility(View.INVISIBLE);
                    sAdapter.notifyDataSetChanged();
                    System.gc();
                }
            }
        });

    }

    private void hideProgress() {
        // Hiding progress always stops the database search as well, so every path that ends the
        // spinner also ends the query.
        bibleDB.stopChapterSearch();
        searchProgressHolder.hideProgress();
    }

    @SuppressWarnings("unchecked")
    private void completePostExecute() {
        // Zero-count rows are collected first and removed afterwards, so the list is not changed
        // while it is being indexed.
        List<CChapterFind> deleteItems = new ArrayList<CChapterFind>();
        for (int i = 0; i < chapterFinds.size(); i++) {
            if (chapterFinds.get(i).getCount() == 0) {
                deleteItems.add(chapterFinds.get(i));
            }
        }

        if (!deleteItems.isEmpty()) {
            chapterFinds.removeAll(deleteItems);
            sAdapter.notifyDataSetChanged();
        }

        if (chapterFinds.isEmpty()) {
            noEntriesNotes.setVisibility(View.VISIBLE);
        } else {
            noEntriesNotes.setVisibility(View.GONE);
        }

        hideProgress();
        ScreenUtil.hideKeyboard(getActivity());
    }

    @SuppressWarnings("unchecked")
    private void updateAdapter(List list) {
        if (getActivity() == null) {
            return;
        }
        if (chapterFinds != null) {
            chapterFinds.clear();
        }
        if (sAdapter != null) {
            sAdapter.notifyDataSetChanged();
        }

        chapterFinds = list;
        Collections.sort(chapterFinds, new CChapterFindComparator());
        sAdapter = createAdapter();
        searchListView.setAdapter(sAdapter);
        searchListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        sAdapter.notifyDataSetChanged();
        if (chapterFinds.isEmpty()) {
            chapterFinds.clear();
            sAdapter.notifyDataSetChanged();
            // An empty result shows the no-entries note; a non-empty one hides it.
            noEntriesNotes.setVisibility(View.VISIBLE);
        } else {
            noEntriesNotes.setVisibility(View.INVISIBLE);
        }
        // Scrollbar colour follows the night-mode preference.
        int imageId = preferences.isNightMode() ? R.color.night_scroll_color : R.color.day_scroll_color;
        BibleScrollBuilder.prepareScrollView(searchListView, imageId, getActivity());
    }

    private SearchChapterBookAdapter createAdapter() {
        // Taps are ignored while a popup is open; rows with no matches record the position but
        // open nothing.
        return new SearchChapterBookAdapter(chapterFinds, new BaseRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onClick(int position) {

                if (mChapterFindResultPopup.isShowing()) {
                    return;
                }

                if (!chapterFinds.isEmpty()) {
                    CChapterFind find = chapterFinds.get(position);
                    ChapterFindFragment.this.selectedPosition = position;
                    if (find.getCount() > 0) {
                        // The popup gets the cached query and the current exact-phrase and title
                        // preferences, not the values the search ran with.
                        mChapterFindResultPopup.showPopupWindow(find.getChapters(), find.getTitle(), find.getId(), getSearchText(), preferences.isExactPhrase(), preferences.isBookSearchTitle());
                    }
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only when a result popup was open is it dismissed and shown again, so it is laid out for
        // the new configuration.
        if (selectedPosition == -1) {
            return;
        }
        try {
            CChapterFind find = chapterFinds.get(selectedPosition);
            mChapterFindResultPopup.dismiss();
            mChapterFindResultPopup.showPopupWindow(find.getChapters(), find.getTitle(), find.getId(), getSearchText(), preferences.isExactPhrase(), preferences.isBookSearchTitle());
        } catch (Exception e) {

        }
    }

}
