package com.obtedex.lyke.ViewControllers;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obtedex.lyke.Database.LykeDatabase;
import com.obtedex.lyke.ExtAdapters.ItemAdapter;
import com.obtedex.lyke.LykeModels.LykeItem;
import com.obtedex.lyke.R;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link ItemListFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link ItemListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ItemListFragment extends Fragment {
    // the fragment initialization parameters
    private static final String LIST_ID = "ListId";
    private static final String USER_ID = "UserId";

    // ---------------------------------------------------------------------------------------------
    // Variables
    // ---------------------------------------------------------------------------------------------
    private int mListId;
    private int mUserId;
    private ArrayList<LykeItem> mItems;

    private OnFragmentInteractionListener mListener;

    /**
     * Both ids travel in the arguments so they survive the fragment being re-created.
     */
    public static ItemListFragment newInstance(int listId, int userId) {
        ItemListFragment fragment = new ItemListFragment();
        Bundle args = new Bundle();
        args.putInt(LIST_ID, listId);
        args.putInt(USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }
    public ItemListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mListId = getArguments().getInt(LIST_ID);
            // Missing arguments leave both ids at 0, so the list then opens read-only.
            mUserId = getArguments().getInt(USER_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_itemlist, container, false);

        LykeDatabase mLykeDatabase = new LykeDatabase(getActivity());
        ListView mListView = v.findViewById(R.id.itemlist_listview);

        // Items come highest ranking first, so a row's position is its rank
        mItems = mLykeDatabase.getItems(mListId);
        // The adapter and the click handler share mItems, so a tapped position always names the
        // item drawn in that row.
        mListView.setAdapter(new ItemAdapter(getActivity(), mItems));

        // Only the user's own lists (user id 1) can be edited
        if (mUserId == 1) {
            // Without this listener, taps on rows do nothing, which keeps other users' lists
            // read-only.
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Both the item id and its row position go to the host.
                    mListener.replaceWithEditItemFragment(mItems.get(position).getmId(), position);
                }
            });
        }

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so no callback may run after this.
        mListener = null;
    }

    /**
     * Callbacks the host activity gives this fragment.
     */
    public interface OnFragmentInteractionListener {
        public void replaceWithEditItemFragment(int itemId, int itemPos);
    }

}
