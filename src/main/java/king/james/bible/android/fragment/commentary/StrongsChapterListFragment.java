/*
 * Lists the chapters where one Strong's entry occurs, for the `Link` passed in the arguments.
 * `initActions` reads the link and flags and creates the service. `getModels` then resolves the
 * link to a `Strongs` record and asks `ChapterResultDataService` for its chapters. The adapter
 * shows the entry's description. A chosen chapter opens `StrongsChapterWordsListFragment` with the
 * entry and chapter ids.
 */
package king.james.bible.android.fragment.commentary;

import android.content.Intent;
import android.os.Bundle;

import king.james.bible.android.activity.MainFragmentActivity;
import king.james.bible.android.adapter.holder.ReturnBackViewHolder;
import king.james.bible.android.adapter.recycler.ChaptersResultStrongsRecyclerViewAdapter;
import king.james.bible.android.adapter.recycler.DictionaryDynamicRecyclerViewAdapter;
import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.db.listener.LoadWordsListener;
import king.james.bible.android.db.service.ChapterResultDataService;
import king.james.bible.android.event.DrawerOpenEvent;
import king.james.bible.android.model.Link;
import king.james.bible.android.model.Strongs;
import king.james.bible.android.model.chapter.ChapterShortNameAndMode;
import king.james.bible.android.utils.ScreenUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StrongsChapterListFragment extends WordListFragment implements ReturnBackViewHolder.OnItemBackClick {

    private Link link;
    private ChapterResultDataService service;
    /**
     * Both flags come from the arguments and are passed on to the chapter-words fragment;
     * `rootBack` picks ROOT_BACK over CHILD_LEFT.
     */
    private boolean showBackItem = false;
    private boolean rootBack = false;

    private Strongs strongs;

    @Override
    protected void initActions() {
        if (getArguments() != null) {
            link = (Link) getArguments().getSerializable("link");
            showBackItem = getArguments().getBoolean("showBackItem", false);
            rootBack = getArguments().getBoolean("rootBack", false);
        }

        setFragmentMode(rootBack ? FragmentMode.ROOT_BACK : FragmentMode.CHILD_LEFT);
        // Without a link, only the fragment mode is set: no service, no loading and no title.
        if (link == null)
            return;

        service = new ChapterResultDataService();
        initLoadData();
        hideActionImageButton();
        setToolbarTitle(link.getLetter() + link.getNumber());
    }

    @Override
    protected void getModels(LoadWordsListener listener, String search) {
        strongs = BibleDataBase.getInstance().getStrongs(link);
        // A missing record, or an id below 1, stops with the progress hidden and nothing loaded.
        if (strongs == null || strongs.getId() < 1) {
            hideProgress();
            return;
        }
        service.getStrongsChaptersList(strongs.getId(), listener);
    }

    @Override
    protected DictionaryDynamicRecyclerViewAdapter createAdapter(int allCount) {
        // Uses `strongs` as set by `getModels`; this fragment is passed in as both listeners.
        return new ChaptersResultStrongsRecyclerViewAdapter(allCount, showBackItem, strongs.getDescription(), this, this);
    }

    @Override
    public void onClick(int pos) {
        // Positions with no model are ignored.
        ChapterShortNameAndMode model = (ChapterShortNameAndMode) adapter.getModel(pos);
        if (model == null)
            return;

        Bundle bundle = new Bundle();
        // The next screen receives the flags, the letter-plus-number title, the entry id and the
        // chosen chapter id.
        bundle.putBoolean("rootBack", rootBack);
        bundle.putBoolean("showBackItem", showBackItem);
        bundle.putString("wordName", link.getLetter() + link.getNumber());
        bundle.putLong("strongsId", strongs.getId());
        bundle.putLong("chapterId", model.getChapterID());
        doOpenFragment(StrongsChapterWordsListFragment.class, bundle);
    }

    @Override
    protected void onBackClick() {
        ScreenUtil.getInstance().hideKeyboard(getActivity());
        // Back hides the keyboard and then defers to the activity's own back handling.
        getActivity().onBackPressed();
    }

    // Restarts the main activity without the load screen
    @Override
    public void onItemBackClick(int pos) {
        // The flag is saved before the activity finishes, so the fresh activity reads it;
        // `setNeedRestart` is called only when the host is a `MainFragmentActivity`.
        preferences.setLoadScreen(false);
        preferences.save();
        if (getActivity() instanceof MainFragmentActivity)
            ((MainFragmentActivity) getActivity()).setNeedRestart(true);

        getActivity().finish();
        startActivity(new Intent(getActivity(), MainFragmentActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrawerOpenEvent event) {
        // When the drawer opens, focus is cleared on the main thread, only if the adapter is the
        // Strong's chapters adapter.
        if (getActivity() != null && adapter != null && adapter instanceof ChaptersResultStrongsRecyclerViewAdapter) {
            ((ChaptersResultStrongsRecyclerViewAdapter) adapter).hideFocus();
        }
    }
}
