/*
 * Shows a one-column list of comment titles for the current subChapter. When a title is tapped, it
 * looks up that comment's reading position, loads page models on a background thread and reports
 * chapter, subChapter and that position back to the host activity. getItemsList fills mCommentList
 * and mCommentLabels in step, so label i always belongs to comment i. initGrid builds the adapter
 * from those labels, and onItemClick depends on that match to turn a tapped row back into a
 * Comment.
 */
package king.james.bible.android.fragment.book;

import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import king.james.bible.android.activity.MainFragmentActivity;
import king.james.bible.android.adapter.list.contents.Contents3BookFragmentAdapter;
import king.james.bible.android.db.service.TextDataService;
import king.james.bible.android.fragment.FragmentCallbackListener;
import king.james.bible.android.fragment.contents.Contents3Fragment;
import king.james.bible.android.model.Comment;
import king.james.bible.android.service.PowerManagerService;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.android.utils.ScreenUtil;
import king.james.bible.android.view.builder.BibleScrollBuilder;
import king.james.bible.study.R;

public class ContentsBook3Fragment extends Contents3Fragment {

	/**
	 * Comment objects for the current subChapter, in the order their titles appear in the grid;
	 * replaced on each getItemsList call.
	 */
	protected List mCommentList;
	protected List mCommentLabels;

	@Override
	protected List getItemsList(int chapter) {

		// The list is read for subChapter; the chapter argument does not take part in the query.
		mCommentList = bibleDB.getCommentList(subChapter);
		mCommentLabels = new ArrayList();

		// One title per comment in the same order, so an empty comment list gives an empty grid.
		for (int i = 0; i < mCommentList.size(); i++) {
			mCommentLabels.add(((Comment) mCommentList.get(i)).getTitle());
		}
		return mCommentLabels;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// A detached fragment has no activity to hide the keyboard in or report back to, so the
		// tap is ignored.
		if(getActivity() == null) {
			return;
		}
		PowerManagerService.getInstance().start();
		ScreenUtil.hideKeyboard(getActivity());
		// position indexes mCommentList directly, which only holds while the adapter is built from
		// mCommentLabels.
		final int returnPosition =
				bibleDB.readCommentPosition(((Comment) mCommentList.get(position)).getId());
		FragmentCallbackListener listener = null;
		if (getActivity() instanceof FragmentCallbackListener) {
			listener = (FragmentCallbackListener) getActivity();
		}

		// Page models load off the main thread, and the listener is told right away without
		// waiting for this thread to finish.
		new Thread(new Runnable() {
			@Override
			public void run() {
				TextDataService.doLoadPageModels(subChapter, chapter);
			}
		}).start();

		if(getActivity() instanceof MainFragmentActivity) {
			((MainFragmentActivity)getActivity()).onContentSelect();
		}

		// The -1 and null go in the two trailing result slots; only chapter, subChapter and the
		// comment's position carry data here.
		if (listener != null) {
			listener.onFragmentResultOk(chapter, subChapter, returnPosition, -1, null);
		}
	}

	@Override
	protected void initGrid(int chapNumber) {
		// The grid view may not exist yet, or may be gone, when this runs from a configuration
		// change.
		if(getActivity() == null || gridview == null) {
			return;
		}
		itemsList = getItemsList(chapNumber);
		prepareGridView();
		gridview.setAdapter(new Contents3BookFragmentAdapter(itemsList, getActivity()));
		gridview.setOnItemClickListener(this);
		int resId = (preferences.isNightMode()) ? R.color.night_scroll_color : R.color.day_scroll_color;
		BibleScrollBuilder.prepareScrollView(gridview,resId,getActivity());
	}

	@Override
	protected void prepareGridView() {
		gridview.setNumColumns(1);

		// Measured widths are 0 until layout has run, so the column width is read from the title
		// half a second later.
		titleTextView.postDelayed(new Runnable() {
			@Override
			public void run() {
				gridview.setColumnWidth(titleTextView.getMeasuredWidth());
				gridview.invalidate();
			}
		},500);

		int resId = (BiblePreferences.getInstance().isNightMode()) ? R.color.night_scroll_color : R.color.day_scroll_color;
		BibleScrollBuilder.prepareScrollView(gridview,resId,getActivity());
	}

	@Override
	protected int getColumnWidth() {
		// The wide item dimension is used for these single-column comment rows.
		return getResources().getDimensionPixelOffset(R.dimen.contents_item_width_long);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rebuilding the grid re-reads the comments and re-applies the column width for the new
		// screen size.
		initGrid(chapter);
	}
}
