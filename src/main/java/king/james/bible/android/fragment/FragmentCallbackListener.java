/*
 * Callback through which screens hand a reading position back to the activity, either packed in a
 * FragmentCallBackModel or as separate values.
 */
package king.james.bible.android.fragment;

import king.james.bible.android.model.navigation.FragmentCallBackModel;

/**
 * Implemented by the activity: a screen hands back the place to open in the reader.
 */
public interface FragmentCallbackListener {

    /**
     * ChapterFindResultPopup calls this form after it has closed the search screen.
     */
    void onFragmentResultOk(FragmentCallBackModel model);

    /**
     * Opens the reader at sliderPosition (the page) of chapter/subChapter; positionRank is the
     * paragraph to scroll to (-1 for none) and searchText the text to mark (null for none).
     */
    void onFragmentResultOk(long chapter, long subChapter, int sliderPosition, int positionRank, String searchText);
}
