/*
 * Runs the dictionary search screen by swapping two child fragments in one container: a letter
 * index and a word list. Tapping a letter or typing a query switches `mode` to WORDS and adds a
 * word list. Clearing the query, or pressing back, returns to LETTERS. `lastSearch` is shared by
 * the search callbacks so that a repeated query is ignored. `updateModeView` turns the current
 * mode into the drawer lock and fragment mode, and it runs after every switch.
 */
package king.james.bible.android.fragment.commentary;

import android.os.Bundle;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import king.james.bible.android.activity.MainFragmentActivity;
import king.james.bible.android.db.service.LetterDataService;
import king.james.bible.android.fragment.commentary.dictionary.WordFragment;
import king.james.bible.android.fragment.commentary.listener.OnLetterClickListener;
import king.james.bible.android.fragment.commentary.listener.OnWordClickListener;
import king.james.bible.android.model.dictionary.Letter;
import king.james.bible.android.model.dictionary.Word;
import king.james.bible.android.utils.ScreenUtil;
import king.james.bible.study.R;

public class RootCommentarySearchFragment extends BaseDictionaryFragment implements OnLetterClickListener, OnWordClickListener {

    private LettersFragment lettersFragment;
    private WordListFragment wordListFragment;
    /**
     * Starts as LETTERS; read by `isRootMode`, `onSearch`, `initActions` and `updateModeView` to
     * decide which child is shown.
     */
    private SearchMode mode = SearchMode.LETTERS;

    /**
     * Holds the last query after its first letter is capitalized; `onSearch` compares against it
     * ignoring case, so "abc" after "Abc" does nothing.
     */
    private String lastSearch = "";

    long letterId;


    @Override
    public void onResumeFromBackStack() {
        updateModeView();
    }

    @Override
    public boolean isRootMode() {
        // The screen counts as root before any word list exists, or while in LETTERS mode with the
        // word list hidden.
        return wordListFragment == null || (mode == SearchMode.LETTERS && !wordListFragment.isVisible());
    }

    @Override
    public void onLetterClick(Letter data) {
        showKeyboard = false;
        lettersFragment.stopParse();
        letterId = data.getId();
        // `lastSearch` is set to the letter name first, so a later `onSearch` with that same text
        // is skipped by its equality check.
        updateSearch(data.getName());
        openWordsFragment(data.getId(), data.getName(), false);
    }

    @Override
    public void onWordClick(Word data) {
        ScreenUtil.getInstance().hideKeyboard(getActivity());
        // Saves the query in this fragment's own arguments so it can be restored later;
        // `getArguments()` must be non-null here.
        getArguments().putString("searchText", getSearchText());
        Bundle bundle = new Bundle();
        bundle.putLong("letterId", data.getLetterId());
        bundle.putLong("wordId", data.getId());
        doOpenFragment(WordFragment.class, true, bundle, false);
    }

    private void updateSearch(String search) {
        lastSearch = search;
        setSearchText(lastSearch);
    }

    @Override
    protected int getViewResId() {
        return 0;
    }

    @Override
    protected void mapViews(View root) {
        setActionImageSize(ActionImageSize.MIDDLE);
        showActionImageButton();
        initSearchView();
    }

    protected void initSearchView() {
        setSearchHint(preferences.isCommentary() ? R.string.search_hint_dictionary_strongs : R.string.search_hint_dictionary);
    }

    @Override
    protected void onActionClick() {
        // Favorites open with an empty query and `strongsMode` off.
        Bundle bundle = new Bundle();
        bundle.putString("searchText", "");
        bundle.putBoolean("strongsMode", false);
        doOpenFragment(FavoritesRootFragment.class, bundle);
    }

    @Override
    protected void initActions() {
        // Only LETTERS mode opens a child here, and it is not put on the back stack.
        if (mode == SearchMode.LETTERS) {
            doOpenSubFragment(mode, false, null);
        }
        updateModeView();
    }

    @Override
    public void onSearch(final String text) {
        // Ignores calls made while detached, null text, or text equal to `lastSearch` ignoring
        // case.
        if (getActivity() != null && text != null && !text.equalsIgnoreCase(lastSearch)) {
            // An empty query resets `lastSearch`; in WORDS mode it also returns to letters with
            // the keyboard shown, and in LETTERS mode nothing else happens.
            if (text.isEmpty()) {
                lastSearch = "";
                if (mode == SearchMode.WORDS) {
                    showKeyboard = true;
                    if (getActivity() == null)
                        return;

                    mode = SearchMode.LETTERS;
                    doOpenSubFragment(mode, false, null);
                }
                return;
            }

            showKeyboard = true;
            // Capitalize the first letter of the query
            lastSearch = text.substring(0, 1).toUpperCase() + text.substring(1);
            // Only a one-character query is written back, so typing "g" shows "G"; longer queries
            // are left as typed.
            if (lastSearch.length() == 1)
                setSearchText(lastSearch);

            lettersFragment.stopParse();
            // An open word list just filters; otherwise a new word list is opened with the letter
            // id that `LetterDataService` returns for the query.
            if (mode == SearchMode.WORDS) {
                wordListFragment.onSearch(lastSearch);
            } else {
                mode = SearchMode.WORDS;
                openWordsFragment(LetterDataService.getInstance().getModelIdByLetter(lastSearch), lastSearch, true);
            }
        }
    }

    @Override
    protected void onEditorActionSearch() {
        // Enter picks the first result (position 0) only for a non-empty query that the word list
        // reports as a complex search.
        if (lastSearch != null && !lastSearch.isEmpty() && wordListFragment.isComplexSearch()) {
            wordListFragment.onClick(0);
        }
    }

    private void openWordsFragment(long id, String text, boolean isShowKeyboard) {
        // `showKeyboard` is stored both in this fragment's arguments and in the child's bundle.
        getArguments().putBoolean("showKeyboard", isShowKeyboard);
        Bundle bundle = new Bundle();
        bundle.putLong("letterId", id);
        bundle.putBoolean("showKeyboard", isShowKeyboard);
        bundle.putString("searchText", text);
        // `mode` is set before the child opens so that `doOpenSubFragment`'s own `updateModeView`
        // already sees WORDS.
        mode = SearchMode.WORDS;
        doOpenSubFragment(mode, true, bundle);
        updateModeView();
    }

    private void updateModeView() {
        if (getActivity() == null)
            return;

        // WORDS locks the drawer closed and uses CHILD_SEARCH, while LETTERS unlocks it and uses
        // ROOT_SEARCH; the host must be a `MainFragmentActivity`.
        if (mode == SearchMode.WORDS) {
            ((MainFragmentActivity) getActivity()).setDrawerMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            setFragmentMode(FragmentMode.CHILD_SEARCH);
        } else {
            ((MainFragmentActivity) getActivity()).setDrawerMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            setFragmentMode(FragmentMode.ROOT_SEARCH);
        }
    }

    /**
     * Every child gets `subFragment` = true. LETTERS reuses one `LettersFragment`, and its
     * arguments are set only when it is created. WORDS builds a new word list on each call.
     */
    protected void doOpenSubFragment(SearchMode mode, boolean addToBackStack, Bundle bundle) {
        if (bundle == null)
            bundle = new Bundle();
        bundle.putBoolean("subFragment", true);
        // Any exception while building or committing the transaction is swallowed, and the mode
        // view is then not refreshed.
        try {
            Fragment f;
            if (mode == SearchMode.LETTERS) {
                if (lettersFragment == null) {
                    lettersFragment = new LettersFragment();
                    lettersFragment.setOnLetterClickListener(this);
                    lettersFragment.setArguments(bundle);
                }
                if (wordListFragment != null) {
                    wordListFragment.setScrollPosition(0);
                }
                f = lettersFragment;
            } else {
                wordListFragment = createWordListFragment();
                wordListFragment.setScrollPosition(0);
                f = wordListFragment;
                wordListFragment.setArguments(bundle);
            }
            final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            final String tag = this.getTag(f);

            // Replacing with letters removes any word list from the container; a word list is
            // added on top of the letters instead.
            if (mode == SearchMode.LETTERS)
                ft.replace(R.id.container, f, tag);
            else
                ft.add(R.id.container, f, tag);

            // Only `openWordsFragment` passes true, so only word lists go on the back stack.
            if (addToBackStack)
                ft.addToBackStack(tag);

            ft.commit();
            updateModeView();

            updateModeViewDelayed();
        } catch (final Exception ignored) {
        }
    }

    // Refreshes the mode view again once the child fragment has settled
    private void updateModeViewDelayed() {
        // Runs 600 ms later, and only if the search view still exists and a word list has been
        // created.
        searchAutoCompleteTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (searchAutoCompleteTextView != null && wordListFragment != null) {
                    updateModeView();
                }
            }
        }, 600);
    }

    /**
     * Overridable so that a subclass can supply its own word list type.
     */
    protected WordListFragment createWordListFragment() {
        return new WordListFragment();
    }

    @Override
    protected void onBackClick() {
        setLetterMode();
        onResumeFromBackStack();
    }

    public void setLetterMode() {
        // Requires that a word list already exists; clears the query and reopens letters without
        // the back stack.
        wordListFragment.stopParse();
        mode = SearchMode.LETTERS;
        updateSearch("");
        doOpenSubFragment(mode, false, null);
    }

    private enum SearchMode {
        LETTERS, WORDS
    }
}
