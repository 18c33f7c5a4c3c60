/*
 * Builds search result rows from a cursor with chapter_id, title and _id columns. Each row shows
 * the book name looked up from a map in bold, a line break, then the title. The create factory
 * picks the day or night row layout once, while the text colour is chosen from the preference on
 * every bind.
 */
package king.james.bible.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.util.Map;

import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.study.R;

public class SearchItemBookAdapter extends SimpleCursorAdapter {
	
	private int text1ID;
	private BiblePreferences preferences;
	private final LayoutInflater inflater;
	private Map mChapterNameMap;
    private int layout;
	
	public static SearchItemBookAdapter create (Context context, Map bookMap, Cursor c) {
		BiblePreferences preferences = BiblePreferences.getInstance();
		preferences.restore();
		int layout = preferences.isNightMode() ? R.layout.search_item_layout_n : R.layout.search_item_layout;
		// The title column is mapped to the text view, so super.bindView fills it first; bindView
		// then replaces it with the combined HTML.
		return new SearchItemBookAdapter(context
				, bookMap
				, layout
				, c
				, new String[] {"title"}
		, new int[] {R.id.search_item_text1});
	}
	
	
	public SearchItemBookAdapter(Context context, Map bookMap, int layout, Cursor c,
			String[] from, int[] to) {
		super(context, layout, c, from, to, 0);

		mChapterNameMap = bookMap;
		text1ID = to[0];
		this.layout = layout;
		this.inflater = LayoutInflater.from(context);
		this.preferences = BiblePreferences.getInstance();
		preferences.restore();
	}

    @Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return inflater.inflate(layout, null);
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		super.bindView(view, context, cursor);
        Runtime.getRuntime().gc();
		
		TextView textView1 = (TextView) view.findViewById(text1ID);
		
		setupTextSettings(textView1);
		
		boolean isNightMode = preferences.isNightMode();
		textView1.setTextColor(context.getResources().getColor(isNightMode ? R.color.main_text_color_n : R.color.title_text));
		
		int itemBookId = cursor.getInt(cursor.getColumnIndexOrThrow("chapter_id"));
		// The int id is boxed to an Integer for the lookup, so only a map keyed by Integer
		// matches; a missing id leaves an empty bold name.
		String markedText = "<b>" + (mChapterNameMap.containsKey(itemBookId) ? (String) mChapterNameMap.get(itemBookId) : "") + "</b>";
		String text = markedText + "<br>"+ cursor.getString(cursor.getColumnIndexOrThrow("title"));
		textView1.setText(new SpannableString(Html.fromHtml(text)));
		// The row's _id is stored as the view's tag, so the view can be matched back to its cursor
		// record.
		textView1.setTag(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
	}
	
	private void setupTextSettings(final TextView view) {

	}

}
