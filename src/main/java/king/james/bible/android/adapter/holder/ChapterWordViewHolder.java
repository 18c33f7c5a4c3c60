/*
 * Binds one verse found by the concordance. updateView(Object) builds "chapter:verse text" from
 * the verse's HTML, marks each whole-word match of the search words with a background span, and
 * keeps the verse so the check box can report its id. updateView(boolean, boolean) is called
 * separately to show whether the verse is picked and to turn text selection off in the copy mode.
 * The words to mark come from the list given at creation.
 */
package king.james.bible.android.adapter.holder;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.CheckBox;

import java.util.List;
import java.util.Locale;

import king.james.bible.android.fragment.commentary.listener.OnCopyItemListener;
import king.james.bible.android.model.Verse;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.android.utils.SettingsTextUtil;
import king.james.bible.android.view.MarkerTextView;
import king.james.bible.study.R;

/**
 * A verse row (layout item_chapter_word): "chapter:verse text" with the words looked for marked,
 * and a check box that picks the verse for copying. Outside the copy mode the text can be
 * selected.
 */
public class ChapterWordViewHolder extends ChapterBaseViewHolder {

    /**
     * Read on every bind; each element goes through String.valueOf, so elements of any type can be
     * marked.
     */
    private final List searchModels;
    private final MarkerTextView textView;
    private final CheckBox checkBox;
    private final OnCopyItemListener onCopyItemListener;
    /**
     * The last verse bound; null until the first Verse arrives, and until then a check box tap
     * reports nothing.
     */
    private Verse verse;

    public ChapterWordViewHolder(View itemView, List searchModels, MarkerTextView.OnSelectionListener onSelectionListener, OnCopyItemListener onCopyItemListener) {
        super(itemView);
        this.searchModels = searchModels;
        this.onCopyItemListener = onCopyItemListener;
        textView = itemView.findViewById(R.id.chapter_word_text);
        checkBox = itemView.findViewById(R.id.chapter_word_check);
        textView.setOnSelectionListener(onSelectionListener);
        textView.setTextColor(getTextColor());
        SettingsTextUtil.setupTextViewSettings(textView);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the verse and the listener must be present; the listener gets only the
                // verse id.
                if (verse != null && ChapterWordViewHolder.this.onCopyItemListener != null) {
                    ChapterWordViewHolder.this.onCopyItemListener.onCopyItem(verse.getId());
                }
            }
        });
    }

    /** The check box shows the selection; in the copy mode a tap on the row picks the verse. */
    public void updateView(boolean copyMode, boolean selected) {
        checkBox.setChecked(selected);
        textView.setTextIsSelectable(!copyMode);
    }

    @Override
    public void updateView(Object model) {
        if (!(model instanceof Verse)) {
            return;
        }
        verse = (Verse) model;
        // Html.fromHtml(...).toString() drops the markup, so span offsets count the shown
        // characters; for chapter 2, verse 5 the text starts "2:5 ".
        String text = verse.getChapterNum() + ":" + verse.getPosition() + " "
                + Html.fromHtml(SettingsTextUtil.prepareText(verse.getText(), true)).toString().trim();
        SpannableString spannable = new SpannableString(text);
        int color = itemView.getResources().getColor(BiblePreferences.getInstance().isNightMode()
                ? R.color.concordance_marker_n : R.color.concordance_marker);
        // A null list marks nothing.
        if (searchModels != null) {
            for (Object word : searchModels) {
                markWord(spannable, String.valueOf(word), color);
            }
        }
        textView.setText(spannable);
    }

    /** Marks each whole-word occurrence of word (any case). */
    private void markWord(SpannableString spannable, String word, int color) {
        // An empty word would match at every index without advancing the search, so it is skipped.
        if (word.isEmpty()) {
            return;
        }
        // Both sides are lower-cased with Locale.ROOT so matching ignores case whatever the device
        // language; the found indexes are applied to the original spannable.
        String text = spannable.toString().toLowerCase(Locale.ROOT);
        String looked = word.toLowerCase(Locale.ROOT);
        int start = text.indexOf(looked);
        while (start >= 0) {
            int end = start + looked.length();
            // A letter right before or after the match means it is inside a longer word: "he" is
            // skipped in "the" but marked in "he said". Digits and punctuation count as
            // boundaries, so a word right after "3:16 " can match.
            boolean wordStart = start == 0 || !Character.isLetter(text.charAt(start - 1));
            boolean wordEnd = end == text.length() || !Character.isLetter(text.charAt(end));
            if (wordStart && wordEnd) {
                spannable.setSpan(new BackgroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The next search starts after this match, so matches never overlap.
            start = text.indexOf(looked, end);
        }
    }
}
