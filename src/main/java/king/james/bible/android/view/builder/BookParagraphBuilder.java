/*
 * Builds the views and values a book page needs: paragraph view holders, styled chapter headers,
 * bookmark spans for headers, and the scroll target for a search hit. The constructor reads the
 * shared preferences and scales the mark icons to the current text size and day or night theme
 * once. Every holder it creates shares those three bitmaps. The search methods lay out a throwaway
 * holder to turn a character position into a fraction of a paragraph's height. After destroy() the
 * bitmaps and context are gone, so no other method may be called.
 */
package king.james.bible.android.view.builder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import king.james.bible.android.adapter.holder.ParagraphViewHolder;
import king.james.bible.android.model.BookSpan;
import king.james.bible.android.model.BookSpanType;
import king.james.bible.android.model.Paragraph;
import king.james.bible.android.model.navigation.PositionReturn;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.android.view.MarkerTextBookView;
import king.james.bible.study.R;

public class BookParagraphBuilder {

    /**
     * Used for inflating layouts, building text views and reading resources; cleared by destroy().
     */
    private Context mContext;

    /**
     * Scaled once in the constructor, so a later change of text size or night mode needs a new
     * builder.
     */
    private Bitmap bookmarkBm;
    private Bitmap bookmarkNoteBm;
    private Bitmap noteBm;
    private BiblePreferences preferences;

    public BookParagraphBuilder(Context mContext) {
        this.mContext = mContext;

        preferences = BiblePreferences.getInstance();
        preferences.restore();
        initBitmap();
    }

    private void initBitmap(){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The float text size is truncated to whole sp before measuring.
        int textSize = (int) preferences.getTextSize();

        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setText("TEXT");

        // mark icons are sized to 70% of one text line
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED on both axes yields the natural height of one line at this
        // size.
        int markSize = textView.getMeasuredHeight();
        // For example, a measured height of 40 px gives 40 - 12 = 28 px icons.
        markSize = markSize - (int)(0.30 * markSize);

        if (preferences.isNightMode()) {

            bookmarkBm = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.bookmarks_sign_n, options);
            bookmarkBm = Bitmap.createScaledBitmap(bookmarkBm, markSize, markSize, true);

            noteBm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.notes_sign_n, options);
            noteBm = Bitmap.createScaledBitmap(noteBm, markSize, markSize, true);

            bookmarkNoteBm = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.bookmarks_note_sign_n, options);
            // The combined bookmark-and-note icon is twice as wide as it is tall, so it fits both
            // signs side by side.
            bookmarkNoteBm = Bitmap.createScaledBitmap(bookmarkNoteBm, 2 * markSize, markSize, true);

        } else {

            bookmarkBm = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.bookmarks_sign, options);
            bookmarkBm = Bitmap.createScaledBitmap(bookmarkBm, markSize, markSize, true);

            noteBm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.notes_sign, options);
            noteBm = Bitmap.createScaledBitmap(noteBm, markSize, markSize, true);

            bookmarkNoteBm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bookmarks_note_sign, options);
            bookmarkNoteBm = Bitmap.createScaledBitmap(bookmarkNoteBm, 2 * markSize, markSize, true);
        }
    }

    public int getItemDefHeight(){
        // Fixed placeholder height in pixels (2000) given to an empty holder, which has no
        // paragraph to measure.
        return 2*1000;
    }

    public ParagraphViewHolder getParagraphItemHolder(Paragraph paragraph, int chapterId,
                                                      int page, String searchText, boolean mSearchExactPhrase,
                                                      FragmentManager fragmentManager){
        // A null paragraph gives a holder with placeholder height whose content is never filled
        // in.
        if (paragraph!=null) return getItemHolder(paragraph, chapterId, page, searchText, mSearchExactPhrase, fragmentManager);
        else return getEmptyItemHolder(chapterId, page, searchText, mSearchExactPhrase, fragmentManager);
    }

    private ParagraphViewHolder getItemHolder(Paragraph paragraph, int chapterId,
                                              int page, String searchText, boolean mSearchExactPhrase,
                                              FragmentManager fragmentManager){
        ParagraphViewHolder bookItemHolder;

        View v;
        if (preferences.isNightMode())
            v = View.inflate(mContext, R.layout.fragment_book_page_item_n, null);
        else
            v = View.inflate(mContext, R.layout.fragment_book_page_item, null);


        if (chapterId==0) {
            bookItemHolder = new ParagraphViewHolder(
                    v,
                    bookmarkBm,
                    noteBm,
                    bookmarkNoteBm,
                    chapterId,
                    fragmentManager);

        } else {
            bookItemHolder = new ParagraphViewHolder(
                    v,
                    bookmarkBm,
                    noteBm,
                    bookmarkNoteBm,
                    chapterId,
                    fragmentManager);
        }

        // Page and search text are set before updateView so the paragraph is drawn with them.
        bookItemHolder.setPagePosition(page);
        bookItemHolder.setSearchText(searchText, mSearchExactPhrase);

        bookItemHolder.updateView(paragraph);
        return bookItemHolder;
    }

    private ParagraphViewHolder getEmptyItemHolder(int chapterId, int page,
                                                   String searchText, boolean mSearchExactPhrase,
                                                   FragmentManager fragmentManager){
        ParagraphViewHolder bookItemHolder;

        RelativeLayout v;

        if (preferences.isNightMode())
            v = (RelativeLayout) View.inflate(mContext, R.layout.fragment_book_page_item_n, null);
        else
            v = (RelativeLayout) View.inflate(mContext, R.layout.fragment_book_page_item, null);

        bookItemHolder = new ParagraphViewHolder(
                v,
                bookmarkBm,
                noteBm,
                bookmarkNoteBm,
                chapterId,
                fragmentManager);

        bookItemHolder.setPagePosition(page);
        bookItemHolder.setSearchText(searchText, mSearchExactPhrase);


        // The width is MATCH_PARENT; the WRAP_CONTENT height is then replaced by the fixed
        // placeholder height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = getItemDefHeight();
        v.setLayoutParams(params);
        return bookItemHolder;
    }

    /**
     * Builds a Bookmark span for a chapter header rather than a verse. Position -1 and a 0..0
     * range mark it as covering no text, and the date is the current time in milliseconds.
     */
    public BookSpan createHeaderBookSpan(long commentId, long chapterId, long chapterRootId){
        BookSpan bookSpan = new BookSpan();
        bookSpan.setCommentId(commentId);
        bookSpan.setPosition(-1);
        bookSpan.setChapterId(chapterId);
        bookSpan.setChapterRootId(chapterRootId);
        bookSpan.setDate((new Date()).getTime());
        bookSpan.setStartPosition(0);
        bookSpan.setEndPosition(0);
        bookSpan.setBookSpanType(BookSpanType.Bookmark);

        return bookSpan;
    }

    /**
     * Returns the index of the paragraph before the first one containing a search word, plus the
     * match's fraction of the matching paragraph's height. Example: a hit at character 40 of
     * paragraph 3 gives index 2. If paragraph 3 lays out in 5 lines and character 40 is on its
     * second line, the offset is 2/5 = 0.4. With no hit, or a null list, the index is -1 and the
     * offset is 0.
     */
    public PositionReturn getPositionSearch(List<Paragraph> paragraphList, String searchText,
                                            int layoutWidth,
                                            boolean mSearchExactPhrase,
                                            FragmentManager fragmentManager){
        int index = -1;
        float offset = 0.f;

        if (paragraphList==null) return new PositionReturn(index, offset);
        String[] searchWords;

        // An exact phrase is searched as one string; otherwise each space-separated word is
        // searched separately.
        if (mSearchExactPhrase){
            searchWords = new String[1];
            searchWords[0] = searchText.toLowerCase();
        } else searchWords = searchText.toLowerCase().split(" ");

        int startAt = -1;
        int i=0;

        for (int searchPos = 0; searchPos<paragraphList.size(); searchPos++){

            Paragraph paragraph = paragraphList.get(searchPos);

            int minIndex = Integer.MAX_VALUE;
            int indexRaw;
            for (int wordNumber=0; wordNumber<searchWords.length; wordNumber++){

                String searchWord = searchWords[wordNumber];

                // Matching runs on the HTML-stripped, lower-cased text, so startAt is a position
                // in that plain text.
                indexRaw = Html.fromHtml(paragraph.getText()).toString().toLowerCase().indexOf(searchWord.toLowerCase());
                // Keeps the earliest position of any word in this paragraph.
                if (indexRaw<minIndex && indexRaw>=0) minIndex = indexRaw;
            }
            if (minIndex != Integer.MAX_VALUE) startAt = minIndex;

            // position on the paragraph before the match
            if (startAt >=0){
                // i has been counting paragraphs, so stepping back one points at the paragraph
                // before the hit; a hit in paragraph 0 gives -1.
                i=i-1;
                break;
            }

            i++;
        }

        // nothing found
        if (startAt < 0) i = -1;

        if (i>=0 && i<paragraphList.size())
            offset = getSearchOffsetCoefficient(paragraphList.get(i).getText(),
                    startAt, layoutWidth, mSearchExactPhrase, fragmentManager);

        // Here i+1 is the matching paragraph, so the offset is measured on the paragraph that
        // holds the hit. A hit in paragraph 0 still gets its offset this way even though the index
        // is -1.
        if (i>=-1 && i<paragraphList.size()-1)
            offset = getSearchOffsetCoefficient(paragraphList.get(i+1).getText(),
                    startAt, layoutWidth, mSearchExactPhrase, fragmentManager);

        index = i;

        return new PositionReturn(index, offset);
    }

    /**
     * Lays out text at the given width and returns the 1-based number of the line holding
     * startPos, divided by the line count. The result is in (0, 1], or 0 when no line holds
     * startPos or nothing was laid out.
     */
    public float getSearchOffsetCoefficient(String text, int startPos,
                                            int layoutWidth,
                                            boolean mSearchExactPhrase,
                                            FragmentManager fragmentManager){
        float coefficient = 0.f;

        Paragraph paragraph = new Paragraph();

        paragraph.setText(text);

        // A throwaway holder with chapter 0, page 0 and no search text, used only for measuring.
        ParagraphViewHolder itemHolder = getParagraphItemHolder(paragraph, 0, 0, "", mSearchExactPhrase, fragmentManager);
        // An exact width with an unbounded height lays the text out, so the line starts and ends
        // below can be read.
        itemHolder.itemView.measure(View.MeasureSpec.makeMeasureSpec(layoutWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);

        int pos = 0;
        TextView spanText = itemHolder.getTextView();
        Layout layout = spanText.getLayout();
        for (int i = 0; i < spanText.getLineCount(); i++) {
            // Both ends are inclusive, so a position exactly on a line break counts toward the
            // earlier line.
            if ((layout.getLineEnd(i) >= startPos)&&(startPos>=layout.getLineStart(i))){
                pos = i+1;
                break;
            }
        }
        if (spanText.getLineCount()<1)
            coefficient = 0.f;
        else coefficient = ((float)pos)/spanText.getLineCount();

        return coefficient;
    }

    public void prepareHeaderText(TextView textView, String textHeader){
        // Preferences are restored on each call, so the header color follows the current night
        // mode.
        preferences.restore();
        prepareHeaderTextView(textView);
        textView.setText(Html.fromHtml(
                (preferences.isNightMode() ? "<font color='#bfbfbf'><b>" : "<font color='#9e2d0b'><b>")
                + textHeader + "</b></font>"));

    }

    private void prepareHeaderTextView(TextView textView, double mFactor){

        textView.setTypeface(preferences.getTypeface());
        // Headers are one sp larger than body text, scaled by the factor and truncated. For
        // example, text size 18 gives 19 sp for a header and (int) 18.05 = 18 sp for a link
        // header.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                (int)((preferences.getTextSize()+1)* mFactor));
        // The preference is a line-spacing multiplier with no extra pixels added.
        textView.setLineSpacing(0, preferences.getSpacing());
    }

    public void prepareHeaderTextView(TextView textView){
        prepareHeaderTextView(textView, 1);
    }

    public void prepareHeaderLinkTextView(TextView textView){
        prepareHeaderTextView(textView, 0.95);
    }

    /**
     * Builds a header view in which HTML links are live, colored with the highlight_color1_n
     * resource, and no verse markers are drawn.
     */
    public MarkerTextBookView createHeaderLinkView(String textHeader){
        preferences.restore();
        MarkerTextBookView linkTextView = new MarkerTextBookView(mContext);
        linkTextView.setText(textHeader);

        SpannableString spannableString = new SpannableString(
                Html.fromHtml(textHeader));
        SpannableStringBuilder mSpannable =
                new SpannableStringBuilder().append(spannableString);

        ArrayList textMarkerList = new ArrayList<>();

        prepareHeaderLinkTextView(linkTextView);

        linkTextView.setLinkTextColor(mContext.getResources().
                getColor(R.color.highlight_color1_n));

        // Marker metrics are the line height and the bookmark icon width, with empty marker lists,
        // so no marks are drawn.
        linkTextView.init(linkTextView.getLineHeight(),
                bookmarkBm.getWidth(),
                textMarkerList, new ArrayList<>());
        linkTextView.updateNoColorList(textMarkerList);
        linkTextView.setText(mSpannable, TextView.BufferType.SPANNABLE);
        linkTextView.invalidate();

        // Called again after the spannable text is set, with the line height read at that point.
        linkTextView.init(linkTextView.getLineHeight(),
                bookmarkBm.getWidth(),
                textMarkerList, new ArrayList<>());
        return linkTextView;
    }

    /**
     * Releases the bitmaps and context; any later call that uses them fails with a
     * NullPointerException.
     */
    public void destroy(){
                bookmarkBm = null;
                bookmarkNoteBm = null;
                noteBm = null;
                mContext = null;
    }

}
