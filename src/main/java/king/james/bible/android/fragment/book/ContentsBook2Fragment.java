/*
 * Second level of the book contents screen: lists the chapters of one book in a single column.
 * getItemsList loads the chapter entries into mModes, and a tapped position indexes that same
 * list. A tap on a chapter with exactly one comment entry jumps straight to the reader through the
 * host callback. A tap on a chapter with several entries pushes ContentsBook3Fragment onto the
 * back stack.
 */
package king.james.bible.android.fragment.book;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import king.james.bible.android.activity.MainFragmentActivity;
import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.fragment.FragmentCallbackListener;
import king.james.bible.android.fragment.contents.Contents2Fragment;
import king.james.bible.android.fragment.contents.Contents3Fragment;
import king.james.bible.android.model.chapter.ChapterShortNameAndMode;
import king.james.bible.android.model.contents.ContentComment;
import king.james.bible.android.service.PowerManagerService;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.android.utils.ScreenUtil;
import king.james.bible.android.view.builder.BibleScrollBuilder;
import king.james.bible.study.R;

public class ContentsBook2Fragment extends Contents2Fragment {

    private BibleDataBase bibleDB;
    /**
     * Chapter entries in display order, filled by getItemsList; onItemClick and getTitle rely on a
     * grid position matching an index here.
     */
    protected List mModes;

    @Override
    protected List getItemsList(int chapter) {
        bibleDB = BibleDataBase.getInstance();
        mModes = bibleDB.getChaptersBookList(chapter);
        // Names keep the order of mModes, so positions line up.
        List list = new ArrayList();
        for (int i = 0; i < mModes.size(); i++) {
            list.add(getItemName(((ChapterShortNameAndMode) mModes.get(i)).getLongName()));
        }
        return list;
    }

    @Override
    protected void prepareGridView() {
        // The width is set 500 ms later to the title's measured width, which is read after the
        // delay rather than at once.
        gridview.setNumColumns(1);
        titleTextView.postDelayed(new Runnable() {

            @SuppressWarnings("deprecation")
            @Override
            public void run() {
                gridview.setColumnWidth(titleTextView.getMeasuredWidth());
                gridview.invalidate();
            }
        }, 500);

        int imageId = BiblePreferences.getInstance().isNightMode() ? R.color.night_scroll_color : R.color.day_scroll_color;
        BibleScrollBuilder.prepareScrollView(gridview, imageId, getActivity());
    }

    protected String getItemName(String longName) {
        // Example: "Chapter 5" becomes " 5"; the leading space is kept.
        return longName.replace("Chapter", "");
    }


    @Override
    public void onItemClick(AdapterView parent, View v,
                            int position, long id) {

        if (getActivity() == null) {
            return;
        }

        // Started on every tap, before the comment count is checked.
        PowerManagerService.getInstance().start();

        ContentComment contentComment = bibleDB.getChapterCommentCount(((ChapterShortNameAndMode) mModes.get(position)).getChapterID());
        // No entries does nothing; exactly one opens the reader directly; more than one opens the
        // third level.
        if (contentComment == null || contentComment.getCount() < 1) {
            return;
        } else if (contentComment.getCount() == 1) {
            int sliderPosition = contentComment.getSliderPosition();
            ScreenUtil.hideKeyboard(getActivity());
            PowerManagerService.getInstance().start();
            FragmentCallbackListener fragmentListener = null;
            if (getActivity() instanceof FragmentCallbackListener) {
                fragmentListener = (FragmentCallbackListener) getActivity();
            }
            if (getActivity() instanceof MainFragmentActivity) {
                ((MainFragmentActivity) getActivity()).onContentSelect();
            }

            if (fragmentListener != null) {
                // Passes the book, the chapter id, the slider position of the single entry, -1 and
                // null.
                fragmentListener.onFragmentResultOk(chapter, ((ChapterShortNameAndMode) mModes.get(position)).getChapterID(), sliderPosition, -1, null);
            }
            return;
        }

        Fragment contents3Fragment = getContents3Fragment();
        Bundle args = new Bundle();
        args.putInt("subChapter", ((ChapterShortNameAndMode) mModes.get(position)).getChapterID());
        args.putInt("chapter", chapter);
        args.putString("parameterTitle", getTitle(position));
        contents3Fragment.setArguments(args);
        FragmentManager fragmentManager = getFragmentManager();
        try {
            // When more than four entries are stacked, entries are popped down to and including
            // back stack entry id 3; exceptions are ignored.
            if (fragmentManager.getBackStackEntryCount() > 4) {
                fragmentManager.popBackStackImmediate(3, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } catch (Exception e) {
        }
        try {
            fragmentManager.beginTransaction()
                    .replace(R.id.contents_page_frame_container, contents3Fragment, Contents3Fragment.TAG)
                    .addToBackStack(Contents3Fragment.TAG)
                    .commit();
        } catch (Exception e) {
        }
    }

    protected String getTitle(int position) {
        // Example: a long name "Chapter 12" gives "12", and a title of "Genesis" becomes "Genesis
        // 12".
        String shortName = ((ChapterShortNameAndMode) mModes.get(position)).getLongName().replace(" ", "").replace("Chapter", "");
        return titleTextView.getText().toString() + " " + shortName;
    }

    @Override
    protected Contents3Fragment getContents3Fragment() {
        return new ContentsBook3Fragment();
    }

}
