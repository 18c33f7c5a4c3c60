/*
 * A list item view that shows one bookmark entry (title, timestamp and verse text) with a delete
 * confirmation panel laid over it. After inflation it finds its child views and sizes the panel to
 * the item's natural height. updateView then binds a BookmarkBook, applies text settings and day
 * or night colours, and shows or hides the panel from the model's delete mode. The delete button
 * passes this view to a DeleteHandler set by the owner, while cancel only hides the panel. setup
 * reads the bound model, so it needs updateView to have run first.
 */
package king.james.bible.android.view.item;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import king.james.bible.android.fragment.book.DeleteHandler;
import king.james.bible.android.model.BookSpanType;
import king.james.bible.android.model.BookmarkBook;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.android.utils.DateUtil;
import king.james.bible.android.utils.SettingsTextUtil;
import king.james.bible.android.view.MarkerTextView;
import king.james.bible.study.R;

public class BookmarksBookRelativeLayout extends RelativeLayout implements View.OnClickListener {

	private BookmarkBook mModel;

	private BiblePreferences mPreferences;

	private TextView mTitleTextView;
	private TextView mTimeTextView;
	private MarkerTextView mTextTextView;

	private LinearLayout mDeleteLinearLayout;
	private RelativeLayout mBookmarkItemRelativeLayout;
	private TextView mDeleteTextView;
	private Button mDeleteButton;
	private Button mCancelButton;

	/**
	 * May stay null, in which case delete clicks do nothing.
	 */
	private DeleteHandler deleteHandler;

	public BookmarksBookRelativeLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child views exist only once inflation has finished, so the lookups in mapViews cannot
		// run any earlier.
		mapViews();
	}

	protected void mapViews() {
		this.mTitleTextView = (TextView) this.findViewById(R.id.bookmark_item_title);
		this.mTimeTextView = (TextView) this.findViewById(R.id.bookmark_item_time);
		this.mTextTextView = (MarkerTextView) this.findViewById(R.id.bookmark_item_text);
		this.mDeleteLinearLayout = (LinearLayout) this.findViewById(R.id.bookmark_item_del_layout);
		this.mDeleteTextView = (TextView) this.findViewById(R.id.span_item_del_text);
		this.mDeleteButton = (Button) this.findViewById(R.id.span_item_delete);
		this.mCancelButton = (Button) this.findViewById(R.id.span_item_cancel);

		this.mBookmarkItemRelativeLayout = (RelativeLayout) this.findViewById(R.id.bookmark_item_layout);
		// Measuring with UNSPECIFIED specs gives the item's natural height before layout, so the
		// delete panel below can start at the same height.
		this.mBookmarkItemRelativeLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

		this.mDeleteLinearLayout.getLayoutParams().height = this.mBookmarkItemRelativeLayout.getMeasuredHeight();

		this.mDeleteButton.setOnClickListener(this);
		this.mCancelButton.setOnClickListener(this);
	}

	/**
	 * The item must be a BookmarkBook, or the cast throws ClassCastException. Preferences are
	 * restored on each bind, so a change to night mode shows up the next time the item is bound.
	 */
	public void updateView(Object item) {
		this.mPreferences = BiblePreferences.getInstance();
		this.mPreferences.restore();

		this.mModel = (BookmarkBook) item;

		SettingsTextUtil.setupTextViewSettings(mTitleTextView);
		SettingsTextUtil.setupTextViewSettings(mTimeTextView);
		SettingsTextUtil.setupTextViewSettings(mTextTextView);

		mTitleTextView.setText(Html.fromHtml(mModel.getTitleView()));
		mTimeTextView.setText(DateUtil.getInstance().getBookmarkTime(mModel.getBookSpan().getDate(), getContext()));
		// Note, Bookmark and Empty spans show the raw text. Every other type goes through
		// initSpannable, which adds styling only for Underline.
		if (mModel.getBookSpan().getBookSpanType() == BookSpanType.Note
				|| mModel.getBookSpan().getBookSpanType() == BookSpanType.Bookmark
				|| mModel.getBookSpan().getBookSpanType() == BookSpanType.Empty) {
			mTextTextView.setText(mModel.getText());
		} else {
			initSpannable();
		}

		// The panel's visibility is set on every bind from the model's flag, so a reused view
		// never keeps the panel state of its previous item.
		prepareViewMode();

		if (mModel.isDeleteMode()) {
			this.showDeleteView();
		} else {
			this.hideDeleteView();
		}
	}

	private void initSpannable() {
		this.mTextTextView.setText(mModel.getText(), TextView.BufferType.SPANNABLE);
		this.mTextTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int start = mModel.getBookSpan().getStartPosition();
		int end = mModel.getBookSpan().getEndPosition();

		// Underline spans are rendered directly on the text, clamped to its bounds
		if (mModel.getBookSpan().getBookSpanType() == BookSpanType.Underline) {
			// The span positions are applied to the HTML-rendered text, not the raw string. For
			// example, with a rendered length of 40, a start of -3 and an end of 55 become 0 and
			// 40.
			Spannable mSpannable = new SpannableString(Html.fromHtml(mModel.getText()));

			if (end > mSpannable.length()) {
				end = mSpannable.length();
			}

			try {
				if (start < 0) {
					start = 0;
				}

				// Any exception from setSpan, such as a start past the end, is swallowed. The
				// HTML-rendered text is then still shown, just without the underline.
				mSpannable.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			} catch (Exception e) {}

			this.mTextTextView.setText(mSpannable, TextView.BufferType.SPANNABLE);
		}
	}

	public void setup(int backgroundColor, int maxLines) {
		// mModel comes from updateView; if this is called before a bind, mModel is null and
		// getText throws.
		float singleLineHeight = this.mTextTextView.getPaint().measureText(mModel.getText(), 0, 0);
		this.mTextTextView.setup(backgroundColor, singleLineHeight, maxLines);
	}

	private void prepareViewMode() {
		int timeColor, textColor, bgColor, deleteTextColor;
		if (mPreferences.isNightMode() == true) {
			timeColor = R.color.timestamp_color_n;
			textColor = R.color.main_text_color_n;
			bgColor = R.color.title_bar_color_n;
			deleteTextColor = R.color.menu_text_color_n;
		} else {
			timeColor = R.color.timestamp_color;
			textColor = R.color.main_text_color;
			bgColor = R.color.del_dialog_bg_color;
			deleteTextColor = R.color.main_text_color;
		}

		// The title and cancel button use the same colour in both modes; only the time, body,
		// delete text and panel background change.
		mTitleTextView.setTextColor(this.getContext().getResources().getColor(R.color.title_text));
		mTimeTextView.setTextColor(this.getContext().getResources().getColor(timeColor));
		mTextTextView.setTextColor(this.getContext().getResources().getColor(textColor));

		this.mDeleteTextView.setTextColor(this.getContext().getResources().getColor(deleteTextColor));
		this.mDeleteButton.setTextColor(this.getContext().getResources().getColor(R.color.red_text));
		this.mCancelButton.setTextColor(this.getContext().getResources().getColor(R.color.title_text));

		// bgColor holds a colour resource id and is applied as the background resource.
		this.mDeleteLinearLayout.setBackgroundResource(bgColor);
	}

	public BookmarkBook getModel() {
		return this.mModel;
	}

	public void hideDeleteView() {
		this.mDeleteLinearLayout.setVisibility(View.GONE);
	}

	public void showDeleteView() {
		// The panel is resized to this view's current measured height so it covers the item as it
		// is actually laid out. Before the first layout pass, that height is 0.
		this.mDeleteLinearLayout.getLayoutParams().height = this.getMeasuredHeight();
		this.mDeleteLinearLayout.setVisibility(View.VISIBLE);
	}

	public void setDeleteText(int id) {
		this.mDeleteTextView.setText(id);
	}

	public void setDeleteHandler(DeleteHandler deleteHandler) {
		this.deleteHandler = deleteHandler;
	}

	@Override
	public void onClick(View v) {

		// Only the two buttons register this listener; clicks with any other id fall through.
		switch (v.getId()) {
			case R.id.span_item_delete:
				if (deleteHandler != null) {
					// The handler gets this view and can read the bookmark through getModel.
					deleteHandler.onDelete(BookmarksBookRelativeLayout.this);
				}
				break;

			case R.id.span_item_cancel:
				// Only the panel is hidden; the model's delete mode flag is left as it is, so a
				// later updateView shows the panel again while that flag stays set.
				this.hideDeleteView();
				break;
		}
	}

}
