/*
 * Shows an array of BookmarkDialogItem values as list rows, writing each item's title into the
 * row's title view. The night or day layout is chosen only when a new row is inflated, so a
 * recycled row keeps the layout it was created with.
 */
package king.james.bible.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import king.james.bible.android.model.BookmarkDialogItem;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.study.R;

public class DialogBookmarkAdapter extends ArrayAdapter {

    private Context mContext;
    private BiblePreferences preferences;

    public DialogBookmarkAdapter(Context context, int resource, BookmarkDialogItem[] items) {
        super(context, resource, items);
        this.mContext = context;
        preferences = BiblePreferences.getInstance();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(preferences.isNightMode()?R.layout.item_bookmark_dialog_n:R.layout.item_bookmark_dialog, parent, false);
        }

        // The adapter is raw, so getItem returns Object; the cast only works because the
        // constructor is given BookmarkDialogItem values.
        BookmarkDialogItem item = (BookmarkDialogItem) this.getItem(position);
        TextView titleTextView = convertView.findViewById(R.id.title);
        titleTextView.setText(item.getTitle());

        return convertView;
    }

}
