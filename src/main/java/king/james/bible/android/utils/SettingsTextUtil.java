/*
 * Helpers that apply the reader's text preferences and tidy search and verse strings before they
 * are shown.
 */
package king.james.bible.android.utils;

import android.util.TypedValue;
import android.widget.TextView;

public abstract class SettingsTextUtil {

    /**
     * Applies the reading settings (text size in sp, line spacing, typeface) to a text view.
     */
    public static void setupTextViewSettings(TextView textView) {
        BiblePreferences preferences = BiblePreferences.getInstance();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, preferences.getTextSize());
        // Spacing is a multiplier with no extra pixels: a setting of 1.5 makes each line one and a
        // half times its normal height.
        textView.setLineSpacing(0, preferences.getSpacing());
        textView.setTypeface(preferences.getTypeface());
    }

    /**
     * The words of a concordance search, split on white space: "grace of god" gives three words.
     */
    public static String[] getWordsConcordance(String search) {
        // Trimming first keeps leading spaces from giving an empty first word; search must not be
        // null, and blank input gives no words.
        String trimmed = search.trim();
        if (trimmed.isEmpty()) {
            return new String[0];
        }
        return trimmed.split("\\s+");
    }

    /**
     * A verse text ready to show: null becomes "", and with html line breaks become "<br>".
     */
    public static String prepareText(String text, boolean html) {
        if (text == null) {
            return "";
        }
        return html ? text.replace("\n", "<br>") : text;
    }
}
