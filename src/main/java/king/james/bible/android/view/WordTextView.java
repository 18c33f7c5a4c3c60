/*
 * Turns HTML into text whose links are clickable spans of its own. setHTMLText replaces each
 * URLSpan with a BibleUrlSpan over the same range. A click parses the link through UrlUtil and
 * passes the model to the listener set with setOnSelectionViewListener.
 */
package king.james.bible.android.view;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import king.james.bible.android.model.dictionary.BibleUrl;
import king.james.bible.android.utils.UrlUtil;

/**
 * Shows a dictionary description given as HTML. Its links to Bible verses are reported to the
 * OnSelectionListener as BibleUrl models instead of being opened.
 */
public class WordTextView extends TextView {

    private OnSelectionListener onSelectionListener;

    public WordTextView(Context context) {
        super(context);
    }

    public WordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WordTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSelectionViewListener(OnSelectionListener onSelectionListener) {
        this.onSelectionListener = onSelectionListener;
    }

    public void setHTMLText(String html) {
        // The result of fromHtml is copied into a builder so its spans can be removed and
        // replaced.
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html));
        // getSpans returns an array, so removing spans while looping over it is allowed.
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            text.removeSpan(span);
            // The same start, end and flags keep each link over the same words as before.
            text.setSpan(new BibleUrlSpan(span.getURL()), start, end, flags);
        }
        setText(text);
        // Without LinkMovementMethod, taps on clickable spans never reach onClick.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Non-static, so a click reads the listener at the moment of the click; a listener set after
     * the text still works.
     */
    private class BibleUrlSpan extends ClickableSpan {

        private final String url;

        BibleUrlSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            BibleUrl bibleUrl = UrlUtil.getBibleUrlModel(url);
            // A link that gives no model, or a view with no listener, makes the click do nothing.
            if (bibleUrl != null && onSelectionListener != null) {
                onSelectionListener.onUrlClick(bibleUrl);
            }
        }
    }

    public interface OnSelectionListener {
        void onUrlClick(BibleUrl bibleUrl);
    }
}
