/*
 * Shows and edits one paragraph of a book page. bind turns the paragraph's HTML into a spannable,
 * inserts an icon character at each bookmark or note end, shifts every stored range by the icons
 * before it, adds underlines and search marks, and hands the highlight and icon lists to
 * MarkerTextBookView. Selecting text schedules the action popup; a picked action maps the shown
 * selection back to plain positions, changes the stored marks in BibleDataBase and posts
 * UpdateHolderEvent with the page and paragraph index so the paragraph can be bound again.
 * iconPositions and spanItems are shared between bind and the tap and action handlers, and only
 * the last bind sets them.
 */
package king.james.bible.android.adapter.holder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import king.james.bible.android.adapter.DialogBookmarkAdapter;
import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.dialog.AddANoteBookDialog;
import king.james.bible.android.dialog.DialogUtil;
import king.james.bible.android.event.UpdateHolderEvent;
import king.james.bible.android.fragment.book.BookPageFragment;
import king.james.bible.android.model.BookSpan;
import king.james.bible.android.model.BookSpanType;
import king.james.bible.android.model.BookmarkDialogItem;
import king.james.bible.android.model.BookmarkSpan;
import king.james.bible.android.model.NoteSpan;
import king.james.bible.android.model.Paragraph;
import king.james.bible.android.model.SpanItem;
import king.james.bible.android.model.comparator.BookSpanComparator;
import king.james.bible.android.model.comparator.SpanItemComparator;
import king.james.bible.android.utils.ActionSelectedPopupUtil;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.android.utils.BitmapSpanUtil;
import king.james.bible.android.utils.SettingsTextUtil;
import king.james.bible.android.view.MarkerTextBookView;
import king.james.bible.study.R;

/**
 * One paragraph of a book page. It shows the paragraph's text with its marks: highlight bands
 * (drawn by MarkerTextBookView), underlines, and a bookmark or note icon inserted after the words
 * each bookmark or note covers. Selecting words opens the action popup; the picked action is
 * stored in the database and UpdateHolderEvent redraws the paragraph. Tapping an icon lists the
 * paragraph's bookmarks and notes.
 * <p>
 * Stored positions count the characters of the paragraph's plain text (its HTML as shown, without
 * icons); the shown text has one more character for each icon before a position.
 */
public class ParagraphViewHolder implements MarkerTextBookView.OnSelectionListener,
        ActionSelectedPopupUtil.OnActionSelectedListener, AddANoteBookDialog.OnNoteListener {

    /** The popup waits this long after the last selection change (the text view hides it for 210 ms). */
    private static final long POPUP_DELAY = 400;

    /**
     * The row's root view; its context opens the dialogs and gives colours and strings.
     */
    public final View itemView;

    private final MarkerTextBookView textView;
    /**
     * Icons for a bookmark end, a note end and an end shared by both; the bookmark icon's width
     * also tells MarkerTextBookView how wide an icon is.
     */
    private final Bitmap bookmarkBm;
    private final Bitmap noteBm;
    private final Bitmap bookmarkNoteBm;
    /** Index of the paragraph in its page. */
    private final int position;
    /**
     * Sent with UpdateHolderEvent together with position, so a receiver can find this paragraph; 0
     * until setPagePosition is called.
     */
    private int pagePosition;
    /**
     * Never null: both setters turn null into an empty string, and blank text marks nothing.
     */
    private String searchText = "";
    private boolean exactPhrase;
    private BookPageFragment.ScrollHandler scrollHandler;

    /**
     * Null until the first updateView with a model; meanwhile bind draws nothing and
     * onActionSelected returns early.
     */
    private Paragraph paragraph;
    /** Underlines and icons as shown, in the order of their spans' ends. */
    private List spanItems = new ArrayList();
    /** Offsets of the icon characters in the shown text, ascending. */
    private int[] iconPositions = new int[0];
    /**
     * The last top reported by onSelectionChanged; the popup is placed there.
     */
    private int popupTop;
    /**
     * Kept so closeDialog can dismiss the list.
     */
    private AlertDialog itemsDialog;

    /**
     * Runs after a delay and shows the popup only if a selection remains and the view is still
     * attached (it has a window token), so a selection cleared or a page left in the meantime
     * shows nothing.
     */
    private final Runnable showPopupRunnable = new Runnable() {
        @Override
        public void run() {
            if (textView.hasSelection() && textView.getWindowToken() != null) {
                ActionSelectedPopupUtil.showActionSelectedPopup(textView, popupTop, ParagraphViewHolder.this);
            }
        }
    };

    /**
     * @param position the paragraph's index in its page
     */
    public ParagraphViewHolder(View itemView, Bitmap bookmarkBm, Bitmap noteBm, Bitmap bookmarkNoteBm,
                               int position, FragmentManager fragmentManager) {
        this.itemView = itemView;
        this.bookmarkBm = bookmarkBm;
        this.noteBm = noteBm;
        this.bookmarkNoteBm = bookmarkNoteBm;
        this.position = position;
        textView = itemView.findViewById(R.id.paragraphText);
        textView.setOnSelectionViewListener(this);
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting the finger hides the popup (MarkerTextBookView); a selection still there
                // gets it back.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The short delay lets the text view's own lift handling, which hides the
                    // popup, run first; a selection still there then schedules the popup again.
                    textView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (textView.hasSelection()) {
                                schedulePopup();
                            }
                        }
                    }, 50);
                }
                // Returning false leaves the touch to the text view, so selection and taps work as
                // usual.
                return false;
            }
        });
        // Initialised here, before bind creates any BookmarkSpan or NoteSpan.
        BitmapSpanUtil.getInstance().init(itemView.getContext());
    }

    public void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }

    public void setSearchText(String searchText, boolean exactPhrase) {
        this.searchText = searchText == null ? "" : searchText;
        this.exactPhrase = exactPhrase;
    }

    public void setScrollHandler(BookPageFragment.ScrollHandler scrollHandler) {
        this.scrollHandler = scrollHandler;
    }

    public TextView getTextView() {
        return textView;
    }

    /** Shows the paragraph (a Paragraph) with the current search text. */
    public void updateView(Object model) {
        updateView(model, searchText);
    }

    public void updateView(Object model, String searchText) {
        this.paragraph = (Paragraph) model;
        // Replaces both the paragraph and the search text, then rebuilds everything; the
        // exactPhrase flag set earlier is kept.
        this.searchText = searchText == null ? "" : searchText;
        bind();
    }

    /** Shows the paragraph again with the current text settings. */
    public void updateView() {
        // Reloads the stored preferences before bind applies the text settings.
        BiblePreferences.getInstance().restore();
        bind();
    }

    private void bind() {
        // Applied even with no paragraph, so an empty row still takes the current text settings.
        SettingsTextUtil.setupTextViewSettings(textView);
        if (paragraph == null) {
            return;
        }
        Context context = itemView.getContext();
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(paragraph.getText()));
        // Every stored position counts characters of this plain text; stored ends beyond its
        // length are clamped.
        int plainLength = text.length();
        List spans = getSpans();
        // Bookmarks and notes come from their own list, sorted with BookSpanComparator, and the
        // icon index i below follows this order.
        List noColorSpans = paragraph.getBookSpanListNoColor() == null ? new ArrayList()
                : new ArrayList(paragraph.getBookSpanListNoColor());
        Collections.sort(noColorSpans, new BookSpanComparator());
        spanItems = new ArrayList();

        // One icon at each end of a bookmark or note; a bookmark and a note ending together share
        // the double icon.
        List iconEnds = new ArrayList();
        for (Object object : noColorSpans) {
            int end = clamp(((BookSpan) object).getEndPosition(), plainLength);
            // Equal ends collapse, so two marks ending at the same character share one icon.
            if (!iconEnds.contains(end)) {
                iconEnds.add(end);
            }
        }
        iconPositions = new int[iconEnds.size()];
        for (int i = 0; i < iconEnds.size(); i++) {
            int end = (Integer) iconEnds.get(i);
            boolean bookmark = false;
            boolean note = false;
            for (Object object : noColorSpans) {
                BookSpan span = (BookSpan) object;
                if (clamp(span.getEndPosition(), plainLength) == end) {
                    bookmark |= span.getBookSpanType() == BookSpanType.Bookmark;
                    note |= span.getBookSpanType() == BookSpanType.Note;
                }
            }
            // Example: a bookmark and a note both ending at 12 get bookmarkNoteBm; a note alone
            // gets noteBm.
            Object icon = bookmark ? new BookmarkSpan(context, note ? bookmarkNoteBm : bookmarkBm)
                    : new NoteSpan(context, noteBm);
            // Each earlier icon adds one shown character: plain ends 5 and 12 give shown positions
            // 5 and 13.
            int shown = end + i;
            // A space carries the icon span, so each icon takes exactly one character.
            text.insert(shown, " ");
            text.setSpan(icon, shown, shown + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            iconPositions[i] = shown;
            for (Object object : noColorSpans) {
                BookSpan span = (BookSpan) object;
                if (clamp(span.getEndPosition(), plainLength) != end) {
                    continue;
                }
                // Every bookmark or note ending here gets a SpanItem on the icon character; a note
                // sharing a bookmark's icon gets a null NoteSpan, since that icon is a
                // BookmarkSpan.
                if (span.getBookSpanType() == BookSpanType.Bookmark) {
                    spanItems.add(new SpanItem(span, (BookmarkSpan) icon, shown, shown + 1));
                } else {
                    spanItems.add(new SpanItem(span, icon instanceof NoteSpan ? (NoteSpan) icon : null, shown, shown + 1));
                }
            }
        }

        for (Object object : spans) {
            BookSpan span = (BookSpan) object;
            boolean noColor = span.getBookSpanType() == BookSpanType.Bookmark || span.getBookSpanType() == BookSpanType.Note;
            // A highlight is shifted by the icons before its start; a bookmark or note by those
            // before its own icon.
            span.setOffsetPosition(noColor ? countIcons(iconEnds, span.getEndPosition(), false)
                    : countIcons(iconEnds, span.getStartPosition(), true));
            // Only underlines become text spans here; highlights are drawn by MarkerTextBookView
            // from the offsets just set.
            if (span.getBookSpanType() == BookSpanType.Underline) {
                // The start counts an icon at the same position, since it comes before the first
                // underlined character; the end does not, since that icon follows the last one.
                // Example: an icon at plain 5 and an underline 5–9 give shown 6–10.
                int start = clamp(span.getStartPosition(), plainLength) + countIcons(iconEnds, span.getStartPosition(), true);
                int end = clamp(span.getEndPosition(), plainLength) + countIcons(iconEnds, span.getEndPosition(), false);
                // A range left empty after clamping adds nothing.
                if (start < end) {
                    UnderlineSpan underlineSpan = new UnderlineSpan();
                    text.setSpan(underlineSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanItems.add(new SpanItem(span, underlineSpan, start, end));
                }
            }
        }
        // Sorted after both loops, so icons and underlines share one order.
        Collections.sort(spanItems, new SpanItemComparator());
        // Search marks run on the shown text, icon characters included.
        markSearchText(text);

        // The view gets the line height, the icon width and both span lists, whose offsets were
        // set above.
        textView.init(textView.getLineHeight(), bookmarkBm.getWidth(), spans, noColorSpans);
        textView.setText(text, TextView.BufferType.SPANNABLE);
        textView.invalidate();
    }

    private static int clamp(int value, int length) {
        // Keeps a stored position within 0..length; for a length of 35, 40 gives 35 and −2 gives
        // 0.
        return Math.max(0, Math.min(value, length));
    }

    /** Icons at plain positions before the value (or at it too, when inclusive). */
    private static int countIcons(List iconEnds, int value, boolean inclusive) {
        int count = 0;
        for (Object end : iconEnds) {
            // Example: icons at plain 5 and 12 with value 12 give 1, or 2 when inclusive.
            if ((Integer) end < value || (inclusive && (Integer) end == value)) {
                count++;
            }
        }
        return count;
    }

    private void markSearchText(SpannableStringBuilder text) {
        if (searchText.trim().length() == 0) {
            return;
        }
        String lower = text.toString().toLowerCase();
        // An exact phrase is searched as one string; otherwise each space-separated word is
        // searched alone, and double spaces give empty words, which are skipped.
        String[] words = exactPhrase ? new String[]{searchText.toLowerCase()} : searchText.toLowerCase().split(" ");
        int color = itemView.getContext().getResources().getColor(R.color.reader_search_bg);
        for (String word : words) {
            if (word.length() == 0) {
                continue;
            }
            // Matches are plain substrings, not whole words, and the search restarts after each
            // match, so they never overlap.
            int index = lower.indexOf(word);
            while (index >= 0) {
                text.setSpan(new BackgroundColorSpan(color), index, index + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = lower.indexOf(word, index + word.length());
            }
        }
    }

    @Override
    public void onSelectionChanged(int start, int end, int top) {
        popupTop = top;
        schedulePopup();
    }

    private void schedulePopup() {
        // Removing first keeps only one pending popup; each selection change moves the show time
        // another 400 ms later.
        textView.removeCallbacks(showPopupRunnable);
        textView.postDelayed(showPopupRunnable, POPUP_DELAY);
    }

    /**
     * A tap next to an icon lists the paragraph's bookmarks and notes.
     */
    @Override
    public void onClickChanged(int offset, int top) {
        // A tap on an icon may report the icon character or the one after it, so both count; a tap
        // anywhere else does nothing.
        for (int iconPosition : iconPositions) {
            if (offset == iconPosition || offset == iconPosition + 1) {
                showItemsDialog();
                return;
            }
        }
    }

    private void showItemsDialog() {
        Context context = itemView.getContext();
        // Bookmark words are cut from the plain text by stored positions, so the icons are not in
        // it.
        String plainText = Html.fromHtml(paragraph.getText()).toString();
        List items = new ArrayList();
        // spanItems also holds underlines; only notes and bookmarks become rows, in spanItems'
        // order, and a bookmark and a note sharing an icon both appear.
        for (Object object : spanItems) {
            BookSpan span = ((SpanItem) object).getBookSpan();
            if (span.getBookSpanType() == BookSpanType.Note) {
                items.add(new BookmarkDialogItem(context.getString(R.string.reader_note_item, span.getText()), span));
            } else if (span.getBookSpanType() == BookSpanType.Bookmark) {
                String words = plainText.substring(clamp(span.getStartPosition(), plainText.length()),
                        clamp(span.getEndPosition(), plainText.length())).trim();
                items.add(new BookmarkDialogItem(context.getString(R.string.reader_bookmark_item, words), span));
            }
        }
        // Held in a final array so the click listener can read the picked row.
        final BookmarkDialogItem[] itemArray = (BookmarkDialogItem[]) items.toArray(new BookmarkDialogItem[0]);
        int layout = BiblePreferences.getInstance().isNightMode() ? R.layout.item_bookmark_dialog_n : R.layout.item_bookmark_dialog;
        itemsDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.reader_items_title)
                .setAdapter(new DialogBookmarkAdapter(context, layout, itemArray), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only a note row opens something; picking a bookmark row only closes the
                        // list.
                        if (itemArray[which].getBookSpan().getBookSpanType() == BookSpanType.Note) {
                            openNote(itemArray[which].getBookSpan());
                        }
                    }
                })
                .setNegativeButton(R.string.reader_close, null)
                .show();
    }

    @Override
    public void onActionSelected(int actionId) {
        // The two ends come in either order depending on the drag direction, so they are sorted.
        int selStart = Math.min(textView.getSelectionStart(), textView.getSelectionEnd());
        int selEnd = Math.max(textView.getSelectionStart(), textView.getSelectionEnd());
        // No selection (−1) or no paragraph: nothing happens.
        if (paragraph == null || selStart < 0) {
            return;
        }
        // Shown positions are mapped back to plain ones before storing, since icons exist only in
        // the shown text.
        int start = toPlainPosition(selStart);
        int end = toPlainPosition(selEnd);
        // The selection and popup are cleared before storing, even when the range turns out empty.
        hideTextSelection();
        // A selection of only an icon maps to an empty range and stores nothing: with an icon at
        // shown 5, the selection 5–6 gives plain 5–5.
        if (end <= start) {
            return;
        }
        switch (actionId) {
            case R.id.action_yellow:
                mark(BookSpanType.BackgroundYellow, start, end);
                break;
            case R.id.action_green:
                mark(BookSpanType.BackgroundGreen, start, end);
                break;
            case R.id.action_blue:
                mark(BookSpanType.BackgroundBlue, start, end);
                break;
            case R.id.action_pink:
                mark(BookSpanType.BackgroundPink, start, end);
                break;
            case R.id.action_underline:
                mark(BookSpanType.Underline, start, end);
                break;
            case R.id.action_bookmark:
                // A bookmark is stored as selected; overlapping bookmarks stay side by side.
                BibleDataBase.getInstance().createBookSpan(createSpan(BookSpanType.Bookmark, start, end));
                break;
            case R.id.action_note:
                // Stored when the note dialog saves it.
                openNote(createSpan(BookSpanType.Note, start, end));
                // The return skips postUpdate, because the redraw follows onSaveNote.
                return;
            case R.id.action_clear:
                clear(start, end);
                break;
            default:
                return;
        }
        // The redraw is requested through UpdateHolderEvent with this page and paragraph index.
        postUpdate();
    }

    /**
     * Subtracts the icons before the shown position: icons at shown 5 and 13 turn position 15 into
     * plain 13; an icon at exactly the position is not counted.
     */
    private int toPlainPosition(int shownPosition) {
        int count = 0;
        for (int iconPosition : iconPositions) {
            if (iconPosition < shownPosition) {
                count++;
            }
        }
        return shownPosition - count;
    }

    /**
     * Marks the range with a highlight colour or underline. Marks of the same type that overlap
     * or touch the range join the new one; the other colours (for a colour) give the range up.
     */
    private void mark(BookSpanType type, int start, int end) {
        BibleDataBase dataBase = BibleDataBase.getInstance();
        // Example: a yellow mark 2–6 and a new yellow range 5–10 join into one mark 2–10, while a
        // green mark 4–8 is cut to 4–5; a yellow mark 10–12 only touching the range joins as well.
        int newStart = start;
        int newEnd = end;
        for (Object object : getSpans()) {
            BookSpan span = (BookSpan) object;
            // Underlines only meet underlines; any colour meets every other colour.
            if (!isSameGroup(span.getBookSpanType(), type)) {
                continue;
            }
            if (span.getBookSpanType() == type && span.getStartPosition() <= end && span.getEndPosition() >= start) {
                newStart = Math.min(newStart, span.getStartPosition());
                newEnd = Math.max(newEnd, span.getEndPosition());
                // Joined marks are deleted; one new mark with the widened range replaces them all.
                dataBase.deleteBookSpan(span.getId(), span.getCommentId());
            } else if (span.getBookSpanType() != type) {
                // Other colours are cut by the original range, not by the widened one.
                cutOut(span, start, end);
            }
        }
        dataBase.createBookSpan(createSpan(type, newStart, newEnd));
    }

    private static boolean isSameGroup(BookSpanType type1, BookSpanType type2) {
        // Example: yellow and green form one group; underline and yellow do not.
        return type1 == type2 || (BookSpanType.isColor(type1) && BookSpanType.isColor(type2));
    }

    /**
     * Takes highlights, underlines and bookmarks off the range; notes stay (they are deleted from
     * their dialog).
     */
    private void clear(int start, int end) {
        for (Object object : getSpans()) {
            BookSpan span = (BookSpan) object;
            if (BookSpanType.isColor(span.getBookSpanType()) || span.getBookSpanType() == BookSpanType.Underline) {
                cutOut(span, start, end);
            } else if (span.getBookSpanType() == BookSpanType.Bookmark
                    && span.getStartPosition() < end && span.getEndPosition() > start) {
                // A bookmark sharing at least one character with the range is removed whole.
                BibleDataBase.getInstance().deleteBookSpan(span.getId(), span.getCommentId());
            }
        }
    }

    /**
     * Takes the range out of a mark: what is left before and after it stays (as one or two
     * marks); a mark inside the range is deleted. A mark the range does not overlap stays as it is.
     */
    private void cutOut(BookSpan span, int start, int end) {
        // A mark that only touches the range at an end counts as not overlapping.
        if (span.getStartPosition() >= end || span.getEndPosition() <= start) {
            return;
        }
        BibleDataBase dataBase = BibleDataBase.getInstance();
        boolean left = span.getStartPosition() < start;
        boolean right = span.getEndPosition() > end;
        // Example: a mark 2–10 cut by 4–6 is updated to 2–4 and a new mark 6–10 is created with
        // the current date.
        if (left && right) {
            BookSpan tail = createSpan(span.getBookSpanType(), end, span.getEndPosition());
            span.setEndPosition(start);
            dataBase.updateBookSpan(span);
            dataBase.createBookSpan(tail);
        } else if (left) {
            span.setEndPosition(start);
            dataBase.updateBookSpan(span);
        } else if (right) {
            span.setStartPosition(end);
            dataBase.updateBookSpan(span);
        } else {
            dataBase.deleteBookSpan(span.getId(), span.getCommentId());
        }
    }

    private List getSpans() {
        // A copy walked by the callers' loops; a null list gives an empty one.
        return paragraph.getBookSpanList() == null ? new ArrayList() : new ArrayList(paragraph.getBookSpanList());
    }

    private BookSpan createSpan(BookSpanType type, int start, int end) {
        // Takes the paragraph's ids and position so the stored mark belongs to this paragraph;
        // onSaveNote treats an id not above 0 as not yet stored.
        BookSpan span = new BookSpan();
        span.setCommentId(paragraph.getCommentId());
        span.setChapterId(paragraph.getChapterId());
        span.setChapterRootId(paragraph.getChapterRootId());
        span.setPosition(paragraph.getPosition());
        span.setDate(new Date().getTime());
        span.setStartPosition(start);
        span.setEndPosition(end);
        span.setBookSpanType(type);
        return span;
    }

    private void openNote(BookSpan note) {
        AddANoteBookDialog dialog = new AddANoteBookDialog();
        dialog.initData(note, this);
        DialogUtil.showAddANoteDialog((FragmentActivity) itemView.getContext(), dialog);
    }

    @Override
    public void onSaveNote(BookSpan note, String text) {
        note.setText(text);
        // A note from createSpan has no stored id yet and is created; a note loaded from the
        // paragraph is updated.
        if (note.getId() > 0) {
            BibleDataBase.getInstance().updateBookSpan(note);
        } else {
            BibleDataBase.getInstance().createBookSpan(note);
        }
        postUpdate();
    }

    @Override
    public void onDeleteNote(BookSpan note) {
        BibleDataBase.getInstance().deleteBookSpan(note.getId(), note.getCommentId());
        postUpdate();
    }

    /**
     * Opens the note with this id (a note picked in the notes list); the offset is where the
     * reader scrolled to inside the paragraph.
     */
    public void openNoteDialog(long noteId, float offsetCoefficient) {
        // Only a note with this id opens; an unknown id or a non-note span does nothing.
        for (Object object : getSpans()) {
            BookSpan span = (BookSpan) object;
            if (span.getId() == noteId && span.getBookSpanType() == BookSpanType.Note) {
                openNote(span);
                return;
            }
        }
    }

    private void postUpdate() {
        // Receivers find the paragraph by page index and paragraph index.
        EventBus.getDefault().post(new UpdateHolderEvent(pagePosition, position));
    }

    public void hideTextSelection() {
        // A pending popup is cancelled first, so it cannot appear after the selection is gone.
        textView.removeCallbacks(showPopupRunnable);
        ActionSelectedPopupUtil.hideActionSelectedPopup(textView);
        // Only spannable text holds a selection to remove.
        if (textView.getText() instanceof Spannable) {
            Selection.removeSelection((Spannable) textView.getText());
        }
    }

    public void closeDialog() {
        hideTextSelection();
        if (itemsDialog != null && itemsDialog.isShowing()) {
            itemsDialog.dismiss();
        }
        // Cleared so a later call does not touch a dismissed dialog.
        itemsDialog = null;
    }
}
