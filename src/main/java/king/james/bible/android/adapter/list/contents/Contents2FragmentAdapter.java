/*
 * Lists plain strings for a contents screen, using a day or night row layout chosen once in the
 * constructor from BiblePreferences. getView reuses the recycled row when given one, applies the
 * full-width styling when isFullWidth holds, and then sets the string at that position. The
 * contents2 flag together with the book and devotional preference modes decides whether rows are
 * full width.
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

public class Contents2FragmentAdapter extends BaseAdapter {

    private Context context;
    private List itemsList;
    private int layoutId;
    private boolean contents2;
    private BiblePreferences preferences;

    public Contents2FragmentAdapter(List list, Context context, boolean contents2) {
        this.itemsList = list;
        this.context = context;
        this.contents2 = contents2;
        preferences = BiblePreferences.getInstance();
        preferences.restore();
        if (preferences.isNightMode()) {
            layoutId = R.layout.content_item_layout_n;
        } else {
            layoutId = R.layout.content_item_layout;
        }
    }

    @Override
    public int getCount() {
        return itemsList.size();
    }

    @Override
    public String getItem(int position) {
        return (String) itemsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.content_item_text);


        // Full width means a tall row stretched across the parent, left-aligned text and side
        // padding; the changes go into the row's existing layout params, which are present because
        // the row was inflated against the parent.
        if (isFullWidth()) {
            convertView.getLayoutParams().height = context.getResources().getDimensionPixelOffset(R.dimen.contents_item_height_long);
            convertView.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            int padding = context.getResources().getDimensionPixelOffset(R.dimen.indent_xmedium);
            textView.setPadding(padding, 0, padding, 0);
        }

        textView.setText(getItem(position));
        return textView;
    }

    private boolean isFullWidth() {
        // With contents2 true, rows are full width in book or devotional mode; with contents2
        // false, only in book mode.
        return (contents2 && preferences.isBook()) || (contents2 && preferences.isDevotional()) || (!contents2 && preferences.isBook());
    }

}
