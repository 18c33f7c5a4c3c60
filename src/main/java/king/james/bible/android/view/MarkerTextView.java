package king.james.bible.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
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
        if (onSelectionListener != null) {
            onSelectionListener.onSelectionChanged(this, selStart, selEnd);
        }
    }

    /**
     * Fits the text into a row of itemHeight pixels: as many whole lines as fit, the last one
     * ellipsized. A height of 0 or less (or no line height yet) leaves the text unlimited.
     * The line height is taken from the view when singleLineHeight is not above 0; the width is
     * the view's own, so width is not needed here.
     */
    public void setup(int width, float singleLineHeight, int itemHeight) {
        float lineHeight = singleLineHeight > 0 ? singleLineHeight : getLineHeight();
        if (itemHeight <= 0 || lineHeight <= 0) {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
            return;
        }
        setMaxLines(Math.max(1, (int) (itemHeight / lineHeight)));
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    protected void onDraw(Canvas canvas) {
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
