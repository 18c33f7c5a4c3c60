/*
 * Lists contents items in a day or night row layout, chosen once in the constructor from
 * BiblePreferences. getView reuses the recycled row when given one, and in book mode stretches it
 * to full width with the tall height, left-aligned text and side padding before showing the item.
 * Items may be any objects, since each is turned into text by string concatenation.
 */
package king.james.bible.android.adapter.list.contents;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.study.R;

public class Contents3BookFragmentAdapter extends BaseAdapter {

    private Context context;
    private List itemsList;
    private int layoutId;
    private BiblePreferences preferences;

    public Contents3BookFragmentAdapter(List list, Context context) {

        this.itemsList = list;
        this.context = context;

        preferences = BiblePreferences.getInstance();
        preferences.restore();
        if (preferences.isNightMode()) {
            layoutId = R.layout.content_item_3_layout_n;
        } else {
            layoutId = R.layout.content_item_3_layout;
        }
    }

    @Override
    public int getCount() {
        return itemsList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.content_item_text);


        if (isFullWidth()) {
            convertView.getLayoutParams().height = context.getResources().getDimensionPixelOffset(R.dimen.contents_item_height_long);
            convertView.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            int padding = context.getResources().getDimensionPixelOffset(R.dimen.indent_xmedium);
            textView.setPadding(padding, 0, padding, 0);
        }

        // Concatenating with "" turns any item into its string form, and a null item into the text
        // "null".
        textView.setText("" + getItem(position));
        return textView;
    }

    private boolean isFullWidth() {
        // Only the book preference decides full width here, unlike the two-flag rule in the
        // sibling contents adapter.
        return preferences.isBook();
    }
}
