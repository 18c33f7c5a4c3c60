/*
 * Configures the inherited contents screen for book mode: an empty value list,
 * ContentsBookFragment as the first level, ContentsBook2Fragment and ContentsBook3Fragment as the
 * deeper levels, and a book-style toolbar.
 */
package king.james.bible.android.fragment.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import king.james.bible.android.fragment.contents.ContentsFragment;
import king.james.bible.android.fragment.contents.ContentsMainFragment;
import king.james.bible.study.R;

public class ContentsBookMainFragment extends ContentsMainFragment {

	@Override
	protected ArrayList getValues() {
		return new ArrayList();
	}

	@Override
	protected Class getContents3FragmentClass() {
		return ContentsBook3Fragment.class;
	}

	@Override
	protected Class getContents2FragmentClass() {
		return ContentsBook2Fragment.class;
	}

	@Override
	protected View getToolbarView() {
		// Swaps the generic content bar for the book bar and sets its title. In night mode it also
		// restyles the bar background, back icon and title colour. The book bar view is what gets
		// returned.
		TextView textView = (TextView) actionbarContentBook.findViewById(R.id.title_text);
		textView.setText(R.string.table_contents);
		actionbarContent.setVisibility(View.GONE);
		actionbarContentBook.setVisibility(View.VISIBLE);
		if (preferences.isNightMode()) {
			LinearLayout layout = (LinearLayout) actionbarContentBook.findViewById(R.id.actionbarContentBook);
			layout.setBackgroundResource(R.color.title_bar_color_n);
			ImageView backButton = (ImageView) actionbarContentBook.findViewById(R.id.contents_page_back_btn);
			backButton.setImageResource(R.drawable.back_sign);
			textView.setTextColor(getActivity().getResources().getColor(R.color.title_text));
		}

		return actionbarContentBook;
	}

	@Override
	protected ContentsFragment getNewContentsFragment() {
		return new ContentsBookFragment();
	}
}
