/*
 * Binds each LykeList to a row inflated from list_list_item and shows only the list's name. It
 * reads rows from the same list it hands to ArrayAdapter.
 */
package com.obtedex.lyke.ExtAdapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obtedex.lyke.LykeModels.LykeList;
import com.obtedex.lyke.R;

import java.util.ArrayList;

public class ListAdapter extends ArrayAdapter<LykeList> {

    private Activity mActivity;
    private ArrayList<LykeList> mLists;
    /**
     * A single field shared by every row rather than one per row.
     */
    private TextView mListTitle;

    public ListAdapter(Activity activity, ArrayList<LykeList> lists) {
        super(activity, 0, lists);
        mLists = lists;
        mActivity = activity;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // A recycled row is reused; a new one is inflated only when none is passed in.
        if (v == null) {
            v = mActivity.getLayoutInflater().inflate(R.layout.list_list_item, null);
        }

        mListTitle = v.findViewById(R.id.lykelistitem_listtitle);
        // The field is overwritten on every call, so it only holds the last row drawn.
        mListTitle.setText(mLists.get(position).getmListName());

        return v;
    }
}
