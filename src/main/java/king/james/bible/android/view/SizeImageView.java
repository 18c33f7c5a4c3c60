/*
 * Turns the text-size preference into a square icon size and applies it; getImageSize has package
 * access so the icon row can share the same number.
 */
package king.james.bible.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import king.james.bible.android.utils.BiblePreferences;

/**
 * A mark icon sized to the reading text: 70% of the text size (the page's mark icons take 70% of a line).
 */
public class SizeImageView extends ImageView {

    public SizeImageView(Context context) {
        super(context);
    }

    public SizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Applies the size from the current text size setting.
     */
    public void setTextImageSize() {
        int size = getImageSize(getContext());
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            // A view that is not yet in a parent has no params, so new ones are made and it still
            // gets the size.
            params = new ViewGroup.LayoutParams(size, size);
        }
        params.width = size;
        params.height = size;
        setLayoutParams(params);
    }

    static int getImageSize(Context context) {
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                BiblePreferences.getInstance().getTextSize(), context.getResources().getDisplayMetrics());
        // The sp value becomes pixels by the screen density, then 70% is kept and truncated: 18 sp
        // at density 2 is 36 px, which gives 25. Math.max keeps the size at least 1.
        return Math.max(1, (int) (textPx * 0.7f));
    }
}
