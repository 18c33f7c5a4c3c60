/*
 * Binds a book page's header view: the title text, a bookmark toggle, a share button and a row of
 * link views. The constructor reads preferences and looks up the child views, and initHeader must
 * run before the bookmark and share buttons respond, since it loads the bookmark state and
 * attaches their listeners. idRoot is the shared state: -1 means no bookmark span exists, and both
 * the bookmark click and initBookmarkImage branch on it. Link views added by initLinkView save the
 * reading position to preferences, then open a BookDialog. invalidate restyles the title and
 * links.
 */
package king.james.bible.android.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.dialog.BookDialog;
import king.james.bible.android.event.CreateDialogEvent;
import king.james.bible.android.model.BookSpan;
import king.james.bible.android.model.BookUrl;
import king.james.bible.android.model.Comment;
import king.james.bible.android.model.navigation.PositionReturn;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.android.view.builder.BookParagraphBuilder;
import king.james.bible.study.R;

import org.greenrobot.eventbus.EventBus;

public class BookPageHeaderHolder {

    private View sharePageContainer;
    private RelativeLayout mHeaderView;
    private TextView mHeaderTextView;
    private LinearLayout linksLinearLayout;

    private ImageView btnBookmark;
    private ImageView sharePage;
    private HeaderBookPageListener headerBookPageListener;
    private FragmentManager fragmentManager;

    private String searchText = "";
    private boolean searchTitle = false;
    private boolean exactPhrase = false;
    /**
     * Database id of this header's bookmark span, or -1 when none exists.
     */
    private long idRoot = -1;

    private BiblePreferences preferences;
    private int colorBackground;
    private int colorTextSearch;
    private int colorText;

    public BookPageHeaderHolder(RelativeLayout mHeaderView, FragmentManager fragmentManager, HeaderBookPageListener headerBookPageListener) {
        this.mHeaderView = mHeaderView;
        this.fragmentManager = fragmentManager;
        this.headerBookPageListener = headerBookPageListener;
        preferences = BiblePreferences.getInstance();
        // Reloads stored values so that isNightMode and isDevotional below reflect saved settings.
        preferences.restore();
        // These three colors are resolved once here, so a later night-mode switch leaves them
        // unchanged for the life of this holder.
        colorBackground = mHeaderView.getContext().getResources().getColor(preferences.isNightMode() ? R.color.night_title_book : R.color.day_title_book);
        colorTextSearch = mHeaderView.getContext().getResources().getColor(preferences.isNightMode() ? R.color.day_title_book : R.color.night_title_book);
        colorText = mHeaderView.getContext().getResources().getColor(!preferences.isNightMode() ? R.color.day_title_book : R.color.night_title_book);
        // Runs after preferences is set, because mapViews reads isDevotional.
        mapViews(mHeaderView);
    }

    private void mapViews(View v) {
        btnBookmark = mHeaderView.findViewById(R.id.btnBookmark);
        sharePage = mHeaderView.findViewById(R.id.sharePage);
        sharePageContainer = mHeaderView.findViewById(R.id.sharePageContainer);
        mHeaderTextView = v.findViewById(R.id.headerTextView);
        linksLinearLayout = v.findViewById(R.id.linksLinearLayout);
        // The share button is visible only in devotional mode.
        sharePageContainer.setVisibility(preferences.isDevotional() ? View.VISIBLE : View.GONE);
    }

    /**
     * With a null comment nothing is set up, so the header keeps its previous title and listeners.
     * rootChapterId is captured by the bookmark listener and used only when a new span is created.
     */
    public void initHeader(final Comment mComment, long rootChapterId) {
        if (mComment == null) {
            return;
        }
        final BookParagraphBuilder mBookParagraphBuilder = new BookParagraphBuilder(mHeaderView.getContext());
        final BibleDataBase dataBase = BibleDataBase.getInstance();
        // Looks up whether a header span already exists for this comment; the result decides the
        // first icon and what the first tap does.
        idRoot = dataBase.getBookSpanRoot(mComment.getId());
        initBookmarkImage();
        btnBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap toggles the bookmark. With idRoot -1 it creates a span at offset 0 and
                // keeps the id the database returns. Otherwise it deletes the span by idRoot and
                // comment id and resets idRoot to -1. The icon is refreshed after each branch.
                if (idRoot == -1) {
                    BookSpan span = mBookParagraphBuilder.createHeaderBookSpan(mComment.getId(), mComment.getChapterId(), rootChapterId);
                    span.setOffsetPosition(0);
                    idRoot = dataBase.createBookSpan(span);
                    initBookmarkImage();
                } else {
                    dataBase.deleteBookSpan(idRoot, mComment.getId());
                    idRoot = -1;
                    initBookmarkImage();
                }
            }
        });
        mBookParagraphBuilder.prepareHeaderText(mHeaderTextView, mComment.getTitle());
        sharePageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, share taps do nothing.
                if (headerBookPageListener != null) {
                    headerBookPageListener.onShareClick();
                }
            }
        });
    }

    /**
     * Each call appends another link view and none are removed here, so calling it twice with the
     * same link shows two entries. A null bookUrl adds nothing.
     */
    public void initLinkView(final BookUrl bookUrl, String linkText, final int pagePosition) {
        if (bookUrl == null) {
            return;
        }
        // The same object is passed to the dialog and read on every click. The values written to
        // preferences come from it at click time: on the first click they are -1 and 0.
        final PositionReturn positionReturn = new PositionReturn(-1, 0f);
        View view = new BookParagraphBuilder(mHeaderView.getContext()).createHeaderLinkView(linkText);
        linksLinearLayout.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page and list position are stored under the current app mode, the back flag
                // is set, and all of it is saved before the dialog opens.
                preferences.setCurrentPageBook(pagePosition, preferences.getAppMode());
                preferences.setFirstVisibleItemPositionBook(positionReturn.getLastFullLoadPosition(), preferences.getAppMode());
                preferences.setFirstVisibleLinePositionBook(positionReturn.getOffsetCoefficient(), preferences.getAppMode());
                preferences.setNeedToBackMode(true);
                preferences.save();
                BookDialog dialog = new BookDialog();
                dialog.initData(bookUrl, null, positionReturn);
                dialog.setPageCurrent(pagePosition);
                // If showing the dialog throws, the CreateDialogEvent is not posted and the click
                // ends quietly.
                try {
                    dialog.show(fragmentManager, "");
                    EventBus.getDefault().post(new CreateDialogEvent(dialog));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * The icon is not refreshed here; call initBookmarkImage afterwards for it to match.
     */
    public void setIdRoot(long idRoot) {
        this.idRoot = idRoot;
    }

    public void initBookmarkImage() {
        int id = idRoot == -1 ? R.drawable.bookmarks_root_off : R.drawable.bookmarks_root_on;
        btnBookmark.setImageResource(id);
        sharePage.setImageResource(preferences.isNightMode() ? R.drawable.share_white : R.drawable.share_white);
    }

    /**
     * Reapplies text styling to the title and to every TextView child of the links row, for
     * example after a settings change. Children of other types are skipped.
     */
    public void invalidate() {
        BookParagraphBuilder builder = new BookParagraphBuilder(mHeaderView.getContext());
        builder.prepareHeaderTextView(mHeaderTextView);
        for (int i = 0; i < linksLinearLayout.getChildCount(); i++) {
            if (linksLinearLayout.getChildAt(i) instanceof TextView) {
                builder.prepareHeaderLinkTextView((TextView) linksLinearLayout.getChildAt(i));
            }
        }
        mHeaderView.invalidate();
    }

    /**
     * Returns 0 until the header view has been laid out.
     */
    public int getHeight() {
        return mHeaderView.getHeight();
    }

    /**
     * Lets the owning page handle share taps from the header.
     */
    public interface HeaderBookPageListener {
        void onShareClick();
    }
}
