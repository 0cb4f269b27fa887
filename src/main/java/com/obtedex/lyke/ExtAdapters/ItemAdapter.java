/*
 * Binds each LykeItem to a row inflated from list_item_item, showing the item's text and a rank
 * taken from the row's position. It reads rows from the same list it hands to ArrayAdapter, so row
 * positions line up with that list.
 */
package com.obtedex.lyke.ExtAdapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obtedex.lyke.LykeModels.LykeItem;
import com.obtedex.lyke.R;

import java.util.ArrayList;

public class ItemAdapter extends ArrayAdapter<LykeItem> {

    private Activity mActivity;
    private ArrayList<LykeItem> mItems;

    public ItemAdapter(Activity activity, ArrayList<LykeItem> items) {
        super(activity, 0, items);
        mItems = items;
        mActivity = activity;
    }


    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // A recycled row is reused as is; a new row is inflated only when none is passed in.
        if (v == null) {
            v = mActivity.getLayoutInflater().inflate(R.layout.list_item_item, null);
        }

        TextView mItemText = v.findViewById(R.id.lykeitem_itemtext);
        TextView mItemRank = v.findViewById(R.id.lykeitem_ranktext);

        mItemText.setText(mItems.get(position).getmItemText());
        // The rank is one-based and comes from the position, not from the item's stored ranking:
        // position 0 shows "1", position 4 shows "5".
        mItemRank.setText(Integer.toString(position + 1));

        return v;
    }
}
