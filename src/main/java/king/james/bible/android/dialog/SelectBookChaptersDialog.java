/*
 * Builds a full-window chapter picker. show(mode) loads the chapters for a mode from
 * BibleDataBase, wraps them as sorted SelectChapter models and binds them to a RecyclerView, with
 * a select-all checkbox and a "selected/total" counter. Item taps and the checkbox keep each other
 * in step through the shared model list. Then onCreate finishes the window setup and restores the
 * saved select-all flag. OK persists that flag and hands the selected ids to the listener, and
 * cancel or back persists it and calls cancelSelect.
 */
package king.james.bible.android.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import king.james.bible.android.adapter.holder.SelectBookChapterHolder;
import king.james.bible.android.adapter.recycler.BaseRecyclerViewAdapter;
import king.james.bible.android.adapter.recycler.SelectBookChaptersAdapter;
import king.james.bible.android.db.BibleDataBase;
import king.james.bible.android.model.CChapterFind;
import king.james.bible.android.model.SelectChapter;
import king.james.bible.android.model.comparator.SelectChapterComparator;
import king.james.bible.android.service.PowerManagerService;
import king.james.bible.android.utils.BiblePreferences;
import king.james.bible.study.R;

/**
 * Lists the chapters returned for a mode. OK reports the selected ids. The cancel button or
 * back reports cancelSelect. Only the select-all flag is persisted, not the individual choices.
 */
public class SelectBookChaptersDialog extends BaseDialog implements View.OnClickListener{

    private SelectBookChaptersAdapter selectBookChaptersAdapter;

    /**
     * SelectChapter models from getModels; the adapter, the counter and selectList all read this
     * same list.
     */
    private List mModels;
    private SelectBookChaptersListener selectBookChaptersListener;

    private BibleDataBase bibleDataBase = BibleDataBase.getInstance();

    private RecyclerView chapterList;
    private CheckBox selectAllCheckBox;
    private TextView selectCountTextView;

    /**
     * Assigned in prepareView; save() and onCreate depend on it, so prepareView must run before
     * either.
     */
    private BiblePreferences preferences;

    public SelectBookChaptersDialog(Activity activity){
        super(activity, R.style.AppTheme);
    }

    public void setSelectBookChaptersListener(SelectBookChaptersListener selectBookChaptersListener) {
        this.selectBookChaptersListener = selectBookChaptersListener;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // show(mode) may already have built the view. The guard stops setContentView and
        // PowerManagerService.start from running twice.
        if(chapterList == null){
            prepareView();
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.hint_foreground_material_light)));
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(true);
        // Back or outside-touch cancel takes the same path as the cancel button: save the flag,
        // dismiss, report cancelSelect.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                save();
                cancelSelect();
            }
        });
        // super.show() in show(mode) runs onCreate after initActions has attached the select-all
        // listener. So restoring a true flag here selects every chapter through that listener.
        selectAllCheckBox.setChecked(preferences.isBookSearchSelectAll());
    }

    private void prepareView(){
        preferences = BiblePreferences.getInstance();
        preferences.restore();
        final int layout = preferences.isNightMode() ? R.layout.select_book_chapters_dialog_n : R.layout.select_book_chapters_dialog;
        setContentView(layout);
        findViewById(R.id.okButton).setOnClickListener(this);
        findViewById(R.id.cancelButton).setOnClickListener(this);

        chapterList = (RecyclerView)findViewById(R.id.chapterList);
        selectAllCheckBox = (CheckBox) findViewById(R.id.selectAllCheckBox);
        selectCountTextView = (TextView)findViewById(R.id.selectCountTextView);

        PowerManagerService.getInstance().start();
    }

    public void show(){
        // Passes -1 as the mode straight to the database query.
        show(-1 );
    }

    public void show(final int mode){
        if(chapterList == null){
            prepareView();
        }
        // The models are rebuilt on every show, so earlier per-item choices are lost unless
        // select-all is checked.
        initActions(mode);
        super.show();
    }

    private void initActions(final int mode){
        mModels = getModels(mode);
        selectBookChaptersAdapter = new SelectBookChaptersAdapter(mModels, new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if(0 <= position && position < mModels.size()){
                    boolean isSelected = !((SelectChapter)mModels.get(position)).isSelected();
                    // Deselecting clears the checkbox first, with its listener detached, so the
                    // other items keep their state. Selecting checks the box only when every item
                    // is now selected. Example: with 3 chapters all selected, a tap gives 2/3 and
                    // an unchecked box; a second tap gives 3/3 and a checked box.
                    if(!isSelected){
                        clearSelectAllChecked();
                    }
                    ((SelectChapter)mModels.get(position)).setSelected(isSelected);
                    if(isSelected){
                        setSelectAllChecked();
                    }
                    selectBookChaptersAdapter.notifyDataSetChanged();
                    setCount();
                }
            }
        }, new SelectBookChapterHolder.ChapterHolderListener() {
            @Override
            public void setSelected(boolean isSelected) {
                if(!isSelected){
                    clearSelectAllChecked();
                }
                if(isSelected){
                    setSelectAllChecked();
                }
                setCount();
            }
        });
        chapterList.setAdapter(selectBookChaptersAdapter);
        chapterList.setLayoutManager(new LinearLayoutManager(getContext()));

        // A box left checked from an earlier show marks every freshly loaded chapter as selected.
        if(selectAllCheckBox.isChecked()){
            for(SelectChapter item : (List<SelectChapter>)mModels){
                item.setSelected(true);
            }
            selectBookChaptersAdapter.notifyDataSetChanged();
        }
        setSelectAllListener();
        setCount();
    }

    private void setCount(){
        int count = 0;
        for(SelectChapter item : (List<SelectChapter>)mModels){
            if(item.isSelected()){
                count++;
            }
        }
        // For example "2/5"; an empty list shows "0/0".
        selectCountTextView.setText(count + "/" + mModels.size());
    }

    private void setSelectAllChecked(){
        boolean isSelectAll = true;
        // On an empty list the loop never runs, so isSelectAll stays true and the box gets
        // checked.
        for(SelectChapter item : (List<SelectChapter>)mModels){
            if(!item.isSelected()){
                isSelectAll = false;
                break;
            }
        }
        if(isSelectAll){
            selectAllCheckBox.setChecked(true);
        }
    }

    private void clearSelectAllChecked(){
        // Detaching first keeps the unchecking from reaching the listener below, which would
        // deselect every item.
        clearSelectAllListener();
        selectAllCheckBox.setChecked(false);
        setSelectAllListener();
    }

    private void clearSelectAllListener(){
        selectAllCheckBox.setOnCheckedChangeListener(null);
    }

    private void setSelectAllListener(){
        selectAllCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking or unchecking the box overwrites every item's selection with the same
                // value.
                for(SelectChapter item : (List<SelectChapter>)mModels){
                    item.setSelected(isChecked);
                }
                selectBookChaptersAdapter.notifyDataSetChanged();
                setCount();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.okButton:
                // OK saves the flag, reports the ids, then dismisses. dismiss() does not fire the
                // cancel listener, so cancelSelect is not reported here.
                save();
                selectList();
                dismiss();
                break;
            case R.id.cancelButton:
                save();
                cancelSelect();
                break;
        }
    }

    private void save(){
        // Only the select-all flag is stored, not which chapters were picked.
        preferences.setBookSearchSelectAll(selectAllCheckBox.isChecked());
        preferences.save();
    }

    private void cancelSelect(){
        dismiss();
        if(selectBookChaptersListener != null){
            selectBookChaptersListener.cancelSelect();
        }
    }

    private void selectList(){
        if(selectBookChaptersListener == null){
            return;
        }
        // A set drops duplicate ids and keeps no order.
        Set<Long> selectList = new HashSet<>();
        for(SelectChapter item : (List<SelectChapter>)mModels){
            if(item.isSelected()){
                selectList.add(item.getId());
            }
        }
        selectBookChaptersListener.selectChapters(selectList);
    }

    private List getModels(int mode){
        List<CChapterFind> chapterFindList = bibleDataBase.getCChapterFindList(mode);
        List<SelectChapter> selectChapters = new ArrayList<>();
        for(CChapterFind item : chapterFindList){
            // Order comes from SelectChapterComparator, not from the database.
            selectChapters.add(new SelectChapter(item.getId(), item.getTitle()));
        }
        Collections.sort(selectChapters, new SelectChapterComparator());
        return selectChapters;
    }

    public interface SelectBookChaptersListener {
        void selectChapters(Set<Long> ids);
        void cancelSelect();
    }
}
