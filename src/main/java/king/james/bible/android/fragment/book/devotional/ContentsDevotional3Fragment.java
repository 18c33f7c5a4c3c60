/*
 * Builds the third devotional contents level. It loads the comments for the current subChapter,
 * keeps them and their labels in parallel fields, and returns the labels as the items. The
 * scrollbar is tinted for day or night.
 */
package king.james.bible.android.fragment.book.devotional;

import java.util.ArrayList;
import java.util.List;

import king.james.bible.android.fragment.book.ContentsBook3Fragment;
import king.james.bible.android.model.Comment;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.android.utils.StringsUtil;
import king.james.bible.android.view.builder.BibleScrollBuilder;
import king.james.bible.study.R;

public class ContentsDevotional3Fragment extends ContentsBook3Fragment{
    @Override
    protected List getItemsList(int chapter) {
        // Both the comments and their labels are stored in the same order, so a position in
        // mCommentLabels points to the same entry in mCommentList.
        List<Comment> list = bibleDB.getCommentList(subChapter);
        mCommentList = list;
        List<String> items =  getItemStringList(list);
        mCommentLabels = items;
        return items;
    }

    /**
     * Labels for the comments, worked out from the list size. One comment gives "1". Two comments
     * with day parts 1 and 2 give the morning and evening strings, and any other day part in a
     * pair falls back to the title. Three or more give their titles. An empty list gives an empty
     * list.
     */
    private List getItemStringList(List<Comment> items){
        List<String> itemsStr = new ArrayList<>();
        if(items.size() == 1){
            itemsStr.add("1");
        } else {
            for(int i = 0; i < items.size(); i++){
                if(items.size() == 2 && items.get(i).getDayPart() == 1){
                    itemsStr.add(StringsUtil.getInstance().getMorningString());
                } else if(items.size() == 2 && items.get(i).getDayPart() == 2){
                    itemsStr.add(StringsUtil.getInstance().getEveningString());
                } else {
                    itemsStr.add(items.get(i).getTitle());
                }
            }
        }
        return itemsStr;
    }

    @Override
    protected void prepareGridView() {
        prepareDefaultGridView();
        // Same tint choice as the second level: the night or day scroll colour, chosen by the
        // current night-mode preference.
        int colorScrollResId = BiblePreferences.getInstance().isNightMode() ? R.color.night_scroll_color : R.color.day_scroll_color;
        BibleScrollBuilder.prepareScrollView(gridview, colorScrollResId, getActivity());
    }
}
