/*
 * Resizes a row of icons to the same height that SizeImageView computes for its own size.
 */
package king.james.bible.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Row of mark icons (SizeImageView) whose height follows the reading text size.
 */
public class SizeImageLinearLayout extends LinearLayout {

    public SizeImageLinearLayout(Context context) {
        super(context);
    }

    public SizeImageLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageSize() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // A view made in code and not yet added to a parent has no params, so the call does
        // nothing.
        if (params == null) {
            return;
        }
        params.height = SizeImageView.getImageSize(getContext());
        // Setting the params again is what makes the new height take effect in the next layout.
        setLayoutParams(params);
    }
}
