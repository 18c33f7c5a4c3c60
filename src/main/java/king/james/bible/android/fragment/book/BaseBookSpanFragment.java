/*
 * Shows the user's saved book spans as a searchable, sortable list. Each entry can be deleted, or
 * tapped to jump back to its place in the text. onCreateView builds a night-mode aware shell,
 * shows a progress dialog and inflates the subclass layout into its container. A worker thread
 * then reads each referenced comment once and builds sorted BookmarkBook models.
 * initRootActionsView finishes on the UI thread: it hides the progress dialog, applies any pending
 * search and attaches the text listeners. Every filter pass goes through makeSearch and initList,
 * which builds the adapter off the UI thread and attaches it on the UI thread. Subclasses supply
 * the spans, texts, layout and resource ids.
 */
package king.james.bible.android.fragment.book;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import king.james.bible.android.adapter.list.BookmarksBookAdapter;
import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.dialog.ProgressDialog;
import king.james.bible.android.fragment.FragmentCallbackListener;
import king.james.bible.android.model.BookSpan;
import king.james.bible.android.model.BookmarkBook;
import king.james.bible.android.model.Comment;
import king.james.bible.android.model.comparator.BookmarkBookComparator;
import king.james.bible.android.model.navigation.FragmentCallBackModel;
import king.james.bible.android.service.PowerManagerService;
import king.james.bible.android.utils.AppUtils;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.android.utils.ScreenUtil;
import king.james.bible.android.utils.ThreadLauncher;
import king.james.bible.android.utils.builder.ParagraphBuilder;
import king.james.bible.android.utils.listener.ThreadListener;
import king.james.bible.android.view.item.BookmarksBookRelativeLayout;
import king.james.bible.android.view.listener.SwipeDetector;
import king.james.bible.study.R;

public abstract class BaseBookSpanFragment extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, DeleteHandler {

    /**
     * Assigned only inside initRootActions on the worker thread, so it stays null until loading
     * has run; onDelete and onItemClick depend on it.
     */
    protected BibleDataBase mBibleDataBase;
    protected BiblePreferences mPreferences;
    /**
     * Main container view
     */
    protected ViewGroup mContainerView;
    protected LinearLayout noEntries;
    protected ListView mListView;
    /**
     * Holds BookmarkBook entries, one per loaded span, kept sorted by BookmarkBookComparator;
     * search filters a view of this list rather than replacing it.
     */
    protected List mBookmarkBooks;
    protected BookmarksBookAdapter mAdapter;
    protected FragmentCallbackListener mFragmentCallBackListener;
    /**
     * An empty string means no filter; a value set through setSearchText before loading finishes
     * is applied by makeSearch() in initRootActionsView.
     */
    protected String mSearchText = "";
    private LinearLayout mSliderLinearLayout;
    private EditText mSearchEditText;
    /**
     * Becomes true only when the slider opening animation ends; it is copied into the activity
     * intent so a rebuilt view can reopen search.
     */
    private boolean mOpenSearch = false;
    private SwipeDetector swipeDetector;

    /**
     * Both are keyed by comment id and filled on the worker thread: the first maps to the comment
     * title, the second to its paragraph models.
     */
    private Map mCommentTitleMap, mCommentMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mPreferences = BiblePreferences.getInstance();
        mPreferences.restore();
        // Preferences are restored first so that isNightMode reflects the stored setting when the
        // layout is chosen.
        View rootView = inflater.inflate(mPreferences.isNightMode() ? R.layout.activity_bookspan_n : R.layout.activity_bookspan, null);
        // The dialog stays up until initRootActionsView or onConfigurationChanged hides it.
        ProgressDialog.showProgressDialog(getActivity());
        initToolbar(rootView);
        mContainerView = (ViewGroup) inflater.inflate(getViewResId(), null);
        // The subclass layout's own action bar is dropped because the outer shell supplies the
        // toolbar wired in initToolbar.
        View actionbar = mContainerView.findViewById(R.id.actionbar);
        if (actionbar != null) {
            actionbar.setVisibility(View.GONE);
            mContainerView.removeView(actionbar);
        }
        ((FrameLayout) rootView.findViewById(R.id.container)).addView(mContainerView);

        // The subclass must bind noEntries and mListView here, before the worker thread reaches
        // initList.
        mapViews(mContainerView);

        // Database reads run off the UI thread; the UI part is posted back from initRootActions.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initRootActions();
            }
        }).start();
        PowerManagerService.getInstance().start();
        boolean openSearch = false;
        // The flag is written by onPause and onConfigurationChanged, so a recreated screen reopens
        // the search slider if it was open.
        if (getActivity().getIntent() != null) {
            openSearch = getActivity().getIntent().getBooleanExtra("open_search", false);
        }

        if (openSearch) {
            openSearch();
        }
        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ProgressDialog.hideProgressDialog();
        super.onConfigurationChanged(newConfig);
        getActivity().getIntent().putExtra("open_search", mOpenSearch);
    }

    @Override
    public void onPause() {
        getActivity().getIntent().putExtra("open_search", mOpenSearch);
        super.onPause();
    }

    private void initToolbar(View root) {
        mSliderLinearLayout = (LinearLayout) root.findViewById(R.id.span_search_slider);
        mSearchEditText = (EditText) root.findViewById(R.id.span_page_search_text);
        root.findViewById(R.id.span_page_back_btn).setOnClickListener(this);
        root.findViewById(R.id.span_page_search_btn).setOnClickListener(this);
        ((TextView) root.findViewById(R.id.actionbar_title_text)).setText(getToolbarTitleResId());
    }

    /**
     * Gathers the comment ids in a set so each comment is read once; for example, five spans
     * spread over two comments cause two reads. If the fragment has detached by the end, the
     * models are built but no UI work is posted.
     */
    protected void initRootActions() {
        mBibleDataBase = BibleDataBase.getInstance();
        List models = getBookSpanList();
        mCommentTitleMap = new HashMap();
        mCommentMap = new HashMap();
        Set ids = new HashSet();
        for (BookSpan model : (List<BookSpan>) models) {
            ids.add(model.getCommentId());
        }
        for (Long commentId : new ArrayList<Long>(ids)) {
            Comment comment = mBibleDataBase.readCommentById(commentId);
            mCommentTitleMap.put(commentId, comment.getTitle());
            mCommentMap.put(commentId, ParagraphBuilder.createModels(comment, 0L));
        }
        initModelList(models);
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initRootActionsView();
            }
        });
    }

    /**
     * makeSearch() reopens the slider and fills the field when text was preset;
     * makeSearch(mSearchText) then always builds the list, showing every entry when the text is
     * empty. The field's text is set before the TextWatcher is attached, so filling it does not
     * trigger another search.
     */
    protected void initRootActionsView() {
        postUpdateModels();
        initActions();
        ProgressDialog.hideProgressDialog();
        makeSearch();
        makeSearch(mSearchText);
        mSearchEditText.setOnEditorActionListener(this);
        mSearchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refilters the list at once.
                mSearchText = s.toString();
                if (mSearchText.length() < 1) {
                    mSearchText = "";
                }
                makeSearch(mSearchText);
            }
        });
    }

    protected void initActions() {

    }

    protected abstract List getBookSpanList();

    protected abstract String getText(BookSpan model);

    /**
     * Builds the label from the comment title. For example, "Intro." gives pageNumber "" and
     * pageTitle "Intro.", so the result is "Intro.". A title "12" gives " 12" with a leading
     * space, and an unknown comment id gives "".
     */
    protected String getTitle(BookSpan model) {
        String pageTitle = "";
        String pageNumber;

        if (mCommentTitleMap.containsKey(model.getCommentId())) {
            String commentTitle = (String) mCommentTitleMap.get(model.getCommentId());
            pageNumber = commentTitle.equals("Intro.") ? "" : " " + commentTitle;

            if (pageNumber.isEmpty()) {
                pageTitle = commentTitle;
            }
        } else {
            pageNumber = "";
        }

        return pageTitle + pageNumber;
    }

    /**
     * Returns an empty list before the maps exist or for an unknown id, so callers need no null
     * check.
     */
    protected List getParagraphList(long commentId) {
        if (mCommentMap == null || !mCommentMap.containsKey(commentId)) {
            return new ArrayList();
        }
        return (List) mCommentMap.get(commentId);
    }

    /**
     * The empty-state view is updated at once from the list passed in. The adapter is built in the
     * background; if its constructor throws, mAdapter keeps its previous value, and runInUI shows
     * that adapter or does nothing when it is null. Each pass installs a new SwipeDetector as the
     * list's touch listener.
     */
    protected void initList(final List model) {
        if (getActivity() == null) {
            return;
        }

        noEntries.setVisibility(model.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        ThreadListener listener = new ThreadListener() {

            @Override
            public void runInUI() {
                if (getActivity() == null) {
                    return;
                }
                if (mAdapter == null) {
                    return;
                }
                mListView.setAdapter(mAdapter);
                mListView.setOnItemLongClickListener(BaseBookSpanFragment.this);
                mListView.setOnItemClickListener(BaseBookSpanFragment.this);
                swipeDetector = new SwipeDetector();
                mListView.setOnTouchListener(swipeDetector);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void runInBackground() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                try {
                    mAdapter = new BookmarksBookAdapter(getActivity(),
                            model, getDeleteTextResId(), BaseBookSpanFragment.this);
                } catch (Exception e) {
                }
            }
        };
        ThreadLauncher.runThread(getActivity(), listener);
    }

    protected abstract int getDeleteTextResId();

    /**
     * Makes one BookmarkBook per span and sorts the result in place.
     */
    protected void initModelList(List bookspanList) {
        mBookmarkBooks = new ArrayList();
        for (BookSpan model : (List<BookSpan>) bookspanList) {
            mBookmarkBooks.add(createModel(model));
        }
        sortModelList(mBookmarkBooks);
    }

    protected void sortModelList(List bookmarkList) {
        Collections.sort(bookmarkList, new BookmarkBookComparator());
    }

    /**
     * title keeps the plain text that search matches against; titleView is the displayed text,
     * which makeSearch may replace with bold markup.
     */
    protected BookmarkBook createModel(BookSpan model) {
        BookmarkBook book = new BookmarkBook();
        book.setBookSpan(model);
        book.setText(getText(model));
        final String title = getTitle(model);
        book.setTitle(title);
        book.setTitleView(title);
        return book;
    }

    /**
     * The host activity must implement FragmentCallbackListener; otherwise attachment fails with a
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mFragmentCallBackListener = (FragmentCallbackListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.span_page_back_btn:
                ScreenUtil.hideKeyboard(getActivity());
                getActivity().onBackPressed();
                break;
            case R.id.span_page_search_btn:
                openSearch();
                break;
        }
        // Any toolbar click restarts the power manager service, whichever button was pressed.
        PowerManagerService.getInstance().start();
    }

    /**
     * Animates the slider's right margin from its current value to 5 over 500 ms, requesting a
     * layout on each frame. When the animation ends, the search is flagged open, the field is
     * focused and the keyboard is shown. If the slider is already open, it animates from 5 to 5.
     */
    private void openSearch() {
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSliderLinearLayout
                .getLayoutParams();
        ValueAnimator va = ValueAnimator.ofInt(params.rightMargin, 5);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer margin = (Integer) animation.getAnimatedValue();
                params.rightMargin = margin;
                mSliderLinearLayout.requestLayout();
            }
        });
        va.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mOpenSearch = true;
                if (mSearchEditText != null) {
                    mSearchEditText.requestFocus();
                    ScreenUtil.showKeyboard(mSearchEditText);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        va.setDuration(500);
        va.start();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is consumed; other actions fall through to default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            makeSearch(mSearchEditText.getText().toString());
            return true;
        }
        return false;
    }

    protected void makeSearch() {
        if (mSearchText != null && !mSearchText.isEmpty()) {
            openSearch();
            mSearchEditText.setText(mSearchText);
            mSearchEditText
                    .setSelection(mSearchEditText.getText().length());
            makeSearch(mSearchText);
        }
    }

    protected List getSearchModels() {
        return mBookmarkBooks;
    }

    /**
     * Matching is a case-insensitive substring test on the plain title. For example, the text
     * "gen" matches "Genesis 1", whose titleView then gets the text wrapped in bold tags through
     * AppUtils. An empty text restores every plain title and shows the full list. The source list
     * comes from getSearchModels, which subclasses may override.
     */
    protected void makeSearch(String text) {
        List model = getSearchModels();
        if (text == null || text.isEmpty()) {
            for (BookmarkBook book : (List<BookmarkBook>) model) {
                book.setTitleView(book.getTitle());
            }
            initList(model);
        } else {
            List results = new ArrayList();
            for (BookmarkBook book : (List<BookmarkBook>) model) {
                if (book.getTitle().toLowerCase()
                        .contains(text.toLowerCase())) {
                    book.setTitleView(AppUtils.replaceOnBoldSearch(book.getTitle(), book.getTitle(),
                            text, "<b>" + text + "</b>"));
                    results.add(book);
                }
            }
            initList(results);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                   long id) {
        prepareItemViewForDelete(position, view);
        return true;
    }

    /**
     * The row must be a BookmarksBookRelativeLayout. The delete flag is set on the adapter's model
     * at that position, which is the filtered list when a search is active.
     */
    private void prepareItemViewForDelete(final int position, final View view) {
        final BookmarksBookRelativeLayout layout = (BookmarksBookRelativeLayout) view;
        layout.showDeleteView();
        mAdapter.getModel(position).setDeleteMode(true);
        PowerManagerService.getInstance().start();
    }

    /**
     * Removes the span from the database by span and comment id, then from the in-memory list. It
     * clears delete mode on every entry and reruns the current search, so the filter survives the
     * rebuild.
     */
    @Override
    public void onDelete(BookmarksBookRelativeLayout layout) {
        mBibleDataBase.deleteBookSpan(layout.getModel().getBookSpan().getId(), layout.getModel().getBookSpan().getCommentId());
        mBookmarkBooks.remove(layout.getModel());
        for (BookmarkBook model : (List<BookmarkBook>) mBookmarkBooks) {
            model.setDeleteMode(false);
        }
        makeSearch(mSearchText);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A swipe caught by the touch listener turns the tap into a delete request instead of
        // navigation.
        if (swipeDetector.swipeDetected()) {
            prepareItemViewForDelete(position, view);
            return;
        }
        if (mFragmentCallBackListener == null) {
            return;
        }
        PowerManagerService.getInstance().start();

        BookmarkBook model = ((BookmarksBookRelativeLayout) view)
                .getModel();
        ScreenUtil.hideKeyboard(getActivity());
        // The section position, the comment position read from the database and the chapter ids
        // together tell the host where to scroll.
        final int sectionPosition = model.getBookSpan().getPosition();
        final int commentPosition = mBibleDataBase.readCommentPosition(model.getBookSpan().getCommentId());
        final long chapterRootId = model.getBookSpan().getChapterRootId();
        final long chapterId = model.getBookSpan().getChapterId();
        // The span's stored start position is reduced by one; for example, 10 becomes 9.
        int selStart = model.getBookSpan().getStartPosition() - 1;
        FragmentCallBackModel callBackModel = new FragmentCallBackModel(chapterRootId, chapterId, commentPosition,
                sectionPosition);

        callBackModel.setAnimShow(true);
        callBackModel.setScrollToNote(isScrollToNote());
        if (callBackModel.isScrollToNote()) {
            callBackModel.setNoteId(model.getBookSpan().getId());
        }
        callBackModel.setSelStart(selStart);
        // Leaves this screen first and then hands the target to the host activity.
        getActivity().onBackPressed();
        if (mFragmentCallBackListener == null) {
            return;
        }
        mFragmentCallBackListener
                .onFragmentResultOk(callBackModel);
    }

    /**
     * Subclasses return true to have the span id sent as the note to scroll to.
     */
    protected boolean isScrollToNote() {
        return false;
    }

    /**
     * Does nothing until an adapter exists. Visibility follows the full model list, not the
     * current filter.
     */
    protected void postUpdateModels() {
        if (mAdapter == null) {
            return;
        }
        noEntries.setVisibility(mBookmarkBooks.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        mListView.setVisibility(mBookmarkBooks.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        mAdapter.notifyDataSetInvalidated();
        mAdapter.notifyDataSetChanged();
    }

    public String getSearchText() {
        return mSearchText;
    }

    /**
     * The value is picked up by makeSearch() once loading completes, or by the next filter pass.
     */
    public void setSearchText(String searchText) {
        this.mSearchText = searchText;
    }

    /**
     * The code shown never assigns noEntries or mListView, so implementations must bind them here.
     */
    protected abstract void mapViews(View root);

    protected abstract int getToolbarTitleResId();

    /**
     * The layout inflated into the shell's container; any view with id actionbar inside it is
     * removed.
     */
    protected abstract int getViewResId();
}
