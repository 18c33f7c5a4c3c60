/*
 * Extends TextView with two hooks: a listener that hears every selection change, and a background
 * pass that subclasses paint before the text is drawn. setup works on whatever text is already
 * set, so a later setText drops the mark it adds.
 */
package king.james.bible.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that lets subclasses paint behind the text (onDrawBackground) and tells a listener
 * when its selection changes.
 */
public class MarkerTextView extends TextView {

    public interface OnSelectionListener {
        void onSelectionChanged(MarkerTextView view, int selStart, int selEnd);
    }

    private OnSelectionListener onSelectionListener;

    public MarkerTextView(Context context) {
        super(context);
    }

    public MarkerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectionListener(OnSelectionListener onSelectionListener) {
        this.onSelectionListener = onSelectionListener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // With no listener set, the change only reaches TextView's own handling.
        if (onSelectionListener != null) {
            onSelectionListener.onSelectionChanged(this, selStart, selEnd);
        }
    }

    /**
     * Marks the whole text with backgroundColor (0: no mark) and shows at most maxLines lines, the
     * last one ellipsized (0 or less: no limit). The list rows call it after setting their text.
     */
    public void setup(int backgroundColor, float singleLineHeight, int maxLines) {
        if (backgroundColor != 0) {
            // The copy keeps the text's existing spans and adds one more that covers all of it,
            // from 0 to its length.
            SpannableString text = new SpannableString(getText());
            text.setSpan(new BackgroundColorSpan(backgroundColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(text, BufferType.SPANNABLE);
        }
        // A limit of 0 becomes Integer.MAX_VALUE, which TextView treats as no limit; with 3, a
        // fourth line is cut and the third ends in an ellipsis.
        setMaxLines(maxLines > 0 ? maxLines : Integer.MAX_VALUE);
        setEllipsize(maxLines > 0 ? TextUtils.TruncateAt.END : null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The translation moves the origin to where the text layout starts, inside padding and
        // compound drawables. Save and restore keep that offset out of super.onDraw, which applies
        // its own. Painting first puts the background under the text.
        canvas.save();
        canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
        onDrawBackground(canvas);
        canvas.restore();
        super.onDraw(canvas);
    }

    /**
     * Paints behind the text, in the text layout's coordinates. Nothing by default.
     */
    protected void onDrawBackground(Canvas canvas) {
    }
}
