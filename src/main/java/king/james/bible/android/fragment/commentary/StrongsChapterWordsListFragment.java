/*
 * Shows the words of one chapter that belong to one Strong's entry. It reuses the chapter word
 * list and swaps in Strong's loading and its adapter. `initActions` reads `strongsId` and the
 * flags, then lets the parent set up and overrides the fragment mode. `getModels` loads the record
 * by id and asks the inherited service for words filtered by both entry and chapter.
 */
package king.james.bible.android.fragment.commentary;

import android.content.Intent;
import android.os.Bundle;

import king.james.bible.android.activity.MainFragmentActivity;
import king.james.bible.android.adapter.holder.ReturnBackViewHolder;
import king.james.bible.android.adapter.recycler.ChaptersWordsStrongsRecyclerViewAdapter;
import king.james.bible.android.adapter.recycler.DictionaryDynamicRecyclerViewAdapter;
import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.db.listener.LoadWordsListener;
import king.james.bible.android.event.DrawerOpenEvent;
import king.james.bible.android.model.Strongs;
import king.james.bible.android.utils.BiblePreferences;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StrongsChapterWordsListFragment extends ChapterWordsListFragment {
    private Strongs strongs;

    /**
     * Defaults to -1 when absent; any value below 1 skips loading.
     */
    private long strongsId;
    private boolean showBackItem = false;
    private boolean rootBack = false;

    @Override
    protected void initActions() {
        // The arguments are read before `super.initActions()` so the fields are set while it runs;
        // the mode set after it replaces whatever the parent chose.
        if (getArguments() != null) {
            strongsId = getArguments().getLong("strongsId", -1);
            showBackItem = getArguments().getBoolean("showBackItem", false);
            rootBack = getArguments().getBoolean("rootBack", false);
        }

        super.initActions();
        setFragmentMode(rootBack ? FragmentMode.ROOT_BACK : FragmentMode.CHILD);
    }

    @Override
    protected void getModels(LoadWordsListener listener, String search) {
        if (strongsId < 1) {
            hideProgress();
            return;
        }
        // The record is kept so that `createAdapter` can show its description.
        strongs = BibleDataBase.getInstance().getStrongsById(strongsId);
        if (strongs == null) {
            hideProgress();
            return;
        }
        // `service` and `chapterId` come from the parent class.
        service.getStrongsWordList(strongsId, chapterId, listener);
    }

    @Override
    protected DictionaryDynamicRecyclerViewAdapter createAdapter(int allCount) {
        // Uses the back-to-alphabet handler below, with this fragment as the remaining listeners
        // and the copy listener.
        DictionaryDynamicRecyclerViewAdapter adapter = new ChaptersWordsStrongsRecyclerViewAdapter(allCount, true, strongs.getDescription(), onItemBackAlphabetClick, this, this, this);
        adapter.setOnCopyItemListener(this);
        return adapter;
    }

    @Override
    protected Bundle getNextFragmentParameters() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("rootBack", rootBack);
        bundle.putBoolean("showBackItem", showBackItem);
        return bundle;
    }

    // Restarts the main activity in commentary mode without the load screen
    private ReturnBackViewHolder.OnItemBackClick onItemBackAlphabetClick = new ReturnBackViewHolder.OnItemBackClick() {
        @Override
        public void onItemBackClick(int pos) {
            preferences.setLoadScreen(false);
            // Unlike the chapter list's back item, this one also switches the app to COMMENTARY
            // mode before saving.
            preferences.setAppMode(BiblePreferences.AppMode.COMMENTARY);
            preferences.save();
            if (getActivity() instanceof MainFragmentActivity)
                ((MainFragmentActivity) getActivity()).setNeedRestart(true);

            getActivity().finish();
            startActivity(new Intent(getActivity(), MainFragmentActivity.class));
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrawerOpenEvent event) {
        // When the drawer opens, focus is cleared on the main thread, only if the adapter is the
        // Strong's words adapter.
        if (getActivity() != null && adapter != null && adapter instanceof ChaptersWordsStrongsRecyclerViewAdapter) {
            ((ChaptersWordsStrongsRecyclerViewAdapter) adapter).hideFocus();
        }
    }
}
