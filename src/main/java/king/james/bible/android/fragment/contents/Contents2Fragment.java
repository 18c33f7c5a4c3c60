/*
 * Base class for the second table-of-contents level. onCreateView reads the chapter id and the
 * title from the arguments, asks the subclass for that chapter's items and lets it shape the grid.
 * It then binds the items to a Contents2FragmentAdapter and sets this fragment as the tap
 * listener. Subclasses supply the item list, the grid shape, the tap handling and the third-level
 * fragment.
 */
package king.james.bible.android.fragment.contents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

import king.james.bible.android.adapter.list.contents.Contents2FragmentAdapter;
import king.james.bible.study.R;

/**
 * Second contents level: the children of one chapter (argument "chapter") in a GridView, under
 * the title given as "parameterTitle".
 */
public abstract class Contents2Fragment extends Fragment implements AdapterView.OnItemClickListener {

    protected GridView gridview;
    protected TextView titleTextView;
    protected int chapter;
    protected List itemsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contents_grid, container, false);
        gridview = view.findViewById(R.id.contents_grid_view);
        titleTextView = view.findViewById(R.id.contents_level_title);
        chapter = getArguments().getInt("chapter");
        titleTextView.setText(getArguments().getString("parameterTitle"));
        // itemsList is set before prepareGridView runs, so a subclass may read it there.
        itemsList = getItemsList(chapter);
        prepareGridView();
        gridview.setAdapter(new Contents2FragmentAdapter(itemsList, getActivity(), true));
        gridview.setOnItemClickListener(this);
        return view;
    }

    protected abstract List getItemsList(int chapter);

    protected abstract void prepareGridView();

    protected abstract Contents3Fragment getContents3Fragment();
}
