/*
 * Adds nothing to AutoCompleteTextView; its only constructor takes attributes, so it is made by
 * inflating a layout.
 */
package king.james.bible.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * The search field with its history suggestions (see SearchTextViewHolder).
 */
public class AutoCompleteCustomTextView extends AutoCompleteTextView {

    public AutoCompleteCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
