/*
 * Chapter list for concordance words. initActions reads the word or the complex search text, sets
 * the toolbar and calls initLoadData. getModels resolves the word ids and names, which
 * createAdapter turns into the header and onClick passes on. Picking a chapter opens
 * ChapterWordsListFragment with those ids, names and counts. restartInCommentary is shared with
 * that screen's back row.
 */
package king.james.bible.android.fragment.commentary;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import king.james.bible.android.activity.MainFragmentActivity;
import king.james.bible.android.adapter.holder.ReturnBackViewHolder;
import king.james.bible.android.adapter.recycler.ChaptersResultStrongsRecyclerViewAdapter;
import king.james.bible.android.adapter.recycler.DictionaryDynamicRecyclerViewAdapter;
import king.james.bible.android.db.listener.LoadWordsListener;
import king.james.bible.android.db.service.ChapterResultDataService;
import king.james.bible.android.model.chapter.ChapterShortNameAndMode;
import king.james.bible.android.model.dictionary.Word;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.android.utils.SettingsTextUtil;
import king.james.bible.study.R;

/**
 * The chapters in which a concordance word occurs, with their counts ("wordId", "wordName",
 * "chapterNum": the word's count in all). With "complexSearch" the words of "complexSearchText"
 * are looked up one by one and the chapters holding verses with all those found are listed.
 */
public class ChaptersListFragment extends WordListFragment implements ReturnBackViewHolder.OnItemBackClick {

    private ChapterResultDataService chapterService;
    private String wordName;
    private long wordId;
    private int wordNum;
    private boolean complexSearch;
    private String complexSearchText;
    private boolean showBackItem;
    private boolean rootBack;
    /**
     * foundNames and wordIds are filled together in getModels, so each position holds the same
     * word in both lists.
     */
    private final ArrayList<String> foundNames = new ArrayList<>();
    private final List<Long> wordIds = new ArrayList<>();
    private String notFound = "";

    @Override
    protected void initActions() {
        // The default is -1, and getModels loads a single word only when the id is above 0.
        wordId = getArguments().getLong("wordId", -1);
        wordName = getArguments().getString("wordName", "");
        wordNum = getArguments().getInt("chapterNum", 0);
        complexSearch = getArguments().getBoolean("complexSearch", false);
        complexSearchText = getArguments().getString("complexSearchText", "");
        showBackItem = getArguments().getBoolean("showBackItem", false);
        rootBack = getArguments().getBoolean("rootBack", false);

        setFragmentMode(rootBack ? FragmentMode.ROOT_BACK : FragmentMode.CHILD);
        hideActionImageButton();
        setToolbarTitle(complexSearch ? complexSearchText : wordName);
        chapterService = new ChapterResultDataService();
        initLoadData();
    }

    @Override
    protected void getModels(LoadWordsListener listener, String search) {
        // Both lists are cleared on each load, so repeated loads do not pile up entries.
        foundNames.clear();
        wordIds.clear();
        if (complexSearch) {
            List<String> missing = new ArrayList<>();
            // For example, words faith, hope, faith and an unknown one give ids for faith and hope
            // once each, with the unknown word left in missing.
            for (String name : SettingsTextUtil.getWordsConcordance(complexSearchText)) {
                Word word = chapterService.getConcordanceWord(name);
                if (word == null) {
                    missing.add(name);
                } else if (!wordIds.contains(word.getId())) {
                    wordIds.add(word.getId());
                    foundNames.add(word.getName());
                }
            }
            // notFound changes only in complex mode, so it stays empty for a single word.
            notFound = TextUtils.join(", ", missing);
        } else if (wordId > 0) {
            wordIds.add(wordId);
            foundNames.add(wordName);
        }
        // With no ids, a count of 0 is reported and the service is never queried.
        if (wordIds.isEmpty()) {
            listener.onWordsCount(0);
            return;
        }
        chapterService.getWordsChaptersList(wordIds, listener);
    }

    @Override
    protected DictionaryDynamicRecyclerViewAdapter createAdapter(int allCount) {
        // The found names are HTML-escaped and shown in bold; a line for the words not found is
        // added only when there are any.
        String header = getString(R.string.concordance_header_looking, "<b>" + TextUtils.htmlEncode(TextUtils.join(", ", foundNames)) + "</b>");
        if (!notFound.isEmpty()) {
            header += "<br/>" + getString(R.string.concordance_header_not_found, TextUtils.htmlEncode(notFound));
        }
        return new ChaptersResultStrongsRecyclerViewAdapter(allCount, showBackItem, header, this, this);
    }

    @Override
    public void onClick(int position) {
        ChapterShortNameAndMode model = (ChapterShortNameAndMode) adapter.getModel(position);
        // A row without a model, such as the back row, opens nothing.
        if (model == null) {
            return;
        }
        // The List<Long> is copied into a long[] because a Bundle takes a primitive array.
        long[] ids = new long[wordIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = wordIds.get(i);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("rootBack", rootBack);
        bundle.putBoolean("showBackItem", showBackItem);
        bundle.putLongArray("wordIds", ids);
        bundle.putStringArrayList("wordNames", new ArrayList<>(foundNames));
        // In complex mode the whole search text becomes the next screen's word name, and so its
        // title.
        bundle.putString("wordName", complexSearch ? complexSearchText : wordName);
        bundle.putBoolean("complexSearch", complexSearch);
        bundle.putString("notFound", notFound);
        bundle.putInt("chapterNum", wordNum);
        bundle.putLong("chapterId", model.getChapterID());
        bundle.putString("chapterTitle", model.getLongName());
        doOpenFragment(ChapterWordsListFragment.class, bundle);
    }

    @Override
    public void onItemBackClick(int pos) {
        restartInCommentary(getActivity());
    }

    /** Starts the app again at the concordance's start, without the load screen. */
    static void restartInCommentary(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        // The preferences are saved before finishing, so the new activity reads the concordance
        // mode and skips the load screen.
        BiblePreferences preferences = BiblePreferences.getInstance();
        preferences.setLoadScreen(false);
        preferences.setAppMode(BiblePreferences.AppMode.COMMENTARY);
        preferences.save();
        if (activity instanceof MainFragmentActivity) {
            ((MainFragmentActivity) activity).setNeedRestart(true);
        }
        // The current activity finishes, and a new MainFragmentActivity is started in its place.
        activity.finish();
        activity.startActivity(new Intent(activity, MainFragmentActivity.class));
    }
}
