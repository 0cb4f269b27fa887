/*
 * Shows the lists of one user, read from LykeDatabase, in a ListView and reports the id of a
 * tapped list to the host through open. The user id comes from the arguments set by newInstance.
 * mLists is the list handed to ListAdapter, and refreshList refills that same object in place
 * before notifying the adapter, so it may only be called after onCreateView has created both. The
 * host activity must implement OnFragmentInteractionListener.
 */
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
import com.obtedex.lyke.ExtAdapters.ListAdapter;
import com.obtedex.lyke.LykeModels.LykeList;
import com.obtedex.lyke.R;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link ListProfileFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link ListProfileFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ListProfileFragment extends Fragment {
    // the fragment initialization parameters
    private static final String USER_ID = "UserId";

    // ---------------------------------------------------------------------------------------------
    // Variables
    // ---------------------------------------------------------------------------------------------
    private int mUserId;
    /**
     * Kept as a field because refreshList queries it again after onCreateView has returned.
     */
    private LykeDatabase mLykeDatabase;
    /**
     * refreshList clears and refills this same object rather than assigning a new one, so row
     * positions keep mapping onto it.
     */
    private ArrayList<LykeList> mLists;
    /**
     * Kept so refreshList can tell the adapter its data changed.
     */
    private ListAdapter mListAdapter;

    private OnFragmentInteractionListener mListener;

    /**
     * Only the user id goes into the arguments.
     */
    public static ListProfileFragment newInstance(int userId, String param2) {
        ListProfileFragment fragment = new ListProfileFragment();
        Bundle args = new Bundle();
        args.putInt(USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Android recreates fragments through this constructor, so state must come from the arguments.
     */
    public ListProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments mUserId stays 0, and getAllLists is then queried with 0.
            mUserId = getArguments().getInt(USER_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_listprofile, container, false);

        mLykeDatabase = new LykeDatabase(getActivity());
        ListView mListView = v.findViewById(R.id.listprofile_listview);

        // The user's lists, as stored
        mLists = mLykeDatabase.getAllLists(mUserId);
        mListAdapter = new ListAdapter(getActivity(), mLists);
        mListView.setAdapter(mListAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes mLists directly, so rows must appear in the same order
                // as the list the adapter was given.
                mListener.open(mLists.get(position).getmId());
            }
        });

        return v;
    }

    // ---------------------------------------------------------------------------------------------
    // Reload the lists after the local database changed
    // ---------------------------------------------------------------------------------------------
    public void refreshList(){
        // Clear then addAll keeps the adapter's list reference; both fields are null until
        // onCreateView has run.
        mLists.clear();
        mLists.addAll(mLykeDatabase.getAllLists(mUserId));
        // Without this call the ListView keeps drawing the old rows even though mLists has
        // changed.
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast is the only check that the host implements open; a failure is rethrown
            // naming the activity.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference keeps the detached activity from being held by this fragment.
        mListener = null;
    }

    /**
     * open receives the stored id of the tapped list, not its row position.
     */
    public interface OnFragmentInteractionListener {
        public void open(int listId);
    }

}
