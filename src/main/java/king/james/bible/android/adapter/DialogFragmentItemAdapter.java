/*
 * Renders verse rows from a cursor with text, head, chapter_id, chapter_num and position columns.
 * Each row is styled with the typeface, size and line spacing read from BiblePreferences. Those
 * settings are loaded in the constructor, reloaded in notifyDataSetChanged, and applied by
 * bindView to every row it binds. Rows whose head is 0 get the verse number prepended as HTML, and
 * their icon column is moved down in step with the text size.
 */
package king.james.bible.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.android.utils.SettingsTextUtil;
import king.james.bible.android.view.MarkerTextView;
import king.james.bible.android.view.SizeImageLinearLayout;
import king.james.bible.android.view.SizeImageView;
import king.james.bible.study.R;

public class DialogFragmentItemAdapter extends SimpleCursorAdapter {


    private int layout;
    private Context context;
    private final LayoutInflater inflater;
    private int text1ID;
    private BiblePreferences preferences;
    private int iconsTopMargin;
    private int textSizeSp = 0;
    private float lineSpacing = 0;
    private Typeface typeface = Typeface.SANS_SERIF;
    private int chapter = -1;
    private int subChapter = -1;

    public DialogFragmentItemAdapter(final Context context, final int layout, final Cursor cursor, final int[] to, final int flags) {
        // Mapping the position column to to[0] makes super.bindView write the verse number into
        // that view; head rows keep it, while head 0 rows blank it.
        super(context, layout, cursor, new String[]{"position"}, to, flags);
        this.layout = layout;
        textSizeSp = context.getResources().getInteger(R.integer.def_font_size);
        text1ID = to[0];
        // The spacing resource holds a percentage, so a value of 150 becomes a 1.5 line-spacing
        // multiplier; both defaults are replaced by the stored preferences below.
        lineSpacing = context.getResources().getInteger(R.integer.def_font_spacing) / 100f;

        this.context = context;
        inflater = LayoutInflater.from(context);

        preferences = BiblePreferences.getInstance();
        // restore reloads the stored values first so the getters below return the current
        // settings.
        preferences.restore();
        textSizeSp = (int) preferences.getTextSize();
        lineSpacing = preferences.getSpacing();
        typeface = preferences.getTypeface();
    }

    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        return inflater.inflate(layout, null);
    }

    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {
        super.bindView(view, context, cursor);

        TextView textView1 = (TextView) view.findViewById(text1ID);
        MarkerTextView textView2 = (MarkerTextView) view.findViewById(R.id.item_text2);
        SizeImageLinearLayout iconsContainer = (SizeImageLinearLayout) view.findViewById(R.id.text_item_icons);

        setupTextSettings((MarkerTextView) view.findViewById(R.id.item_text2));

        SizeImageView iconBookmarksSizeImageView = (SizeImageView) view.findViewById(R.id.text_item_bookmark);
        iconBookmarksSizeImageView.setTextImageSize();
        SizeImageView iconNoteSizeImageView = (SizeImageView) view.findViewById(R.id.text_item_note);
        iconNoteSizeImageView.setTextImageSize();

        iconsContainer.setImageSize();

        final int indexText = cursor.getColumnIndexOrThrow("text");
        final int indexHead = cursor.getColumnIndexOrThrow("head");
        cursor.getColumnIndexOrThrow("chapter_num");
        // These fields hold only the ids of the row bound last, overwritten on every bindView
        // call.
        chapter = cursor.getInt(cursor.getColumnIndexOrThrow("chapter_id"));
        subChapter = cursor.getInt(cursor.getColumnIndexOrThrow("chapter_num"));
        final int verseNum = cursor.getInt(cursor.getColumnIndexOrThrow("position"));
        String text = cursor.getString(indexText);
        text = SettingsTextUtil.prepareText(text, true);
        // The row at the last cursor position gets a trailing break. Only the first row is parsed
        // as HTML here; other rows keep the raw string until the head 0 branch parses it.
        CharSequence verseString = new SpannableString(text + ((cursor.getPosition() == cursor.getCount() - 1) ? "<br>" : ""));

        if (cursor.getPosition() == 0) {
            verseString = new SpannableString(Html.fromHtml(text + ((cursor.getPosition() == cursor.getCount() - 1)?"<br>":"")));
        }

        textView2.setup(0 , 0.0f , 0);
        iconBookmarksSizeImageView.setTextImageSize();

        final int head = cursor.getInt(indexHead);
        if (head == 0) {
            view.setTag(false);
            textView2.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            textView1.setVisibility(View.VISIBLE);
            // Shrinking the first view to 1sp and clearing it hides the verse number that
            // super.bindView put there, because the number is drawn inside the verse text instead.
            textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 1);
            textView1.setText("");

            if (preferences.isNightMode()){
                // verseString is turned back into a string here and parsed as HTML again. The
                // first row also gets a leading break, and day mode wraps the number in bold
                // coloured markup.
                verseString = new SpannableString(Html.fromHtml((cursor.getPosition() != 0 ? "" : "<br>") + verseNum + "  " + verseString));
            } else {
                verseString = new SpannableString(Html.fromHtml((cursor.getPosition() != 0 ? "" : "<br>") + "<b><font color='#bf360c'>" + verseNum + "</font></b>" + "  " + verseString));
            }
            RelativeLayout.LayoutParams iconsContainerLayoutParams = (RelativeLayout.LayoutParams) iconsContainer.getLayoutParams();

            // The margin scales 6dp by the text size: at 24sp with a default of 16 it is 144/16 =
            // 9dp, which at a density of 2.0 becomes 18 pixels.
            iconsTopMargin = (int) ((6f * textSizeSp) / context.getResources().getInteger(R.integer.def_font_size));
            iconsContainerLayoutParams.topMargin = (int) (iconsTopMargin * context.getResources().getDisplayMetrics().density);
            iconsContainer.setLayoutParams(iconsContainerLayoutParams);
            iconsContainer.requestLayout();



        }

        textView2.setText(verseString);
    }

    /**
     * The line spacing is passed as a multiplier with zero extra pixels.
     */
    private void setupTextSettings(final TextView view) {
        view.setTypeface(typeface);

        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setLineSpacing(0, lineSpacing);
    }

    @Override
    public void notifyDataSetChanged() {
        // Reloading preferences before super.notifyDataSetChanged lets the redraw that follows
        // bind rows with any changed size, spacing or font.
        preferences.restore();
        textSizeSp = (int) preferences.getTextSize();
        lineSpacing = preferences.getSpacing();
        typeface = preferences.getTypeface();

        super.notifyDataSetChanged();
    }

}
