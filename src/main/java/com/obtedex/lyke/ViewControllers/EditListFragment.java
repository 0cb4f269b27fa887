/*
 * Fragment that renames or deletes one list. newInstance stores the list id and a second string in
 * arguments, onCreate reads them back, and onCreateView loads the list by id, shows its name in an
 * edit box and wires save, delete and close buttons. Save writes a non-empty title to the database
 * and then passes it to the host; delete removes the list from the database itself before calling
 * the host; close only hides. Every button ends by dismissing the soft keyboard, and the host must
 * implement OnFragmentInteractionListener or onAttach throws.
 */
package com.obtedex.lyke.ViewControllers;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.obtedex.lyke.Database.LykeDatabase;
import com.obtedex.lyke.LykeModels.LykeList;
import com.obtedex.lyke.R;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link EditListFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link EditListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EditListFragment extends Fragment {
    // the fragment initialization parameters
    private static final String LIST_ID = "ListId";
    /**
     * Argument keys; newInstance and onCreate must agree on them.
     */
    private static final String ARG_PARAM2 = "param2";

    // ---------------------------------------------------------------------------------------------
    // Variables
    // ---------------------------------------------------------------------------------------------
    private int mListId;
    private String mParam2;
    private LykeDatabase mLykeDatabase;
    private EditText mTitleEdit;

    private OnFragmentInteractionListener mListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param listId first parameter.
     * @param param2 Second parameter.
     * @return A new instance of fragment EditListFragment.
     */
    public static EditListFragment newInstance(int listId, String param2) {
        // Values go through the arguments bundle so they survive recreation of the fragment.
        EditListFragment fragment = new EditListFragment();
        Bundle args = new Bundle();
        args.putInt(LIST_ID, listId);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The framework recreates fragments with this constructor and restores the arguments
     * afterwards.
     */
    public EditListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mListId stays 0 and mParam2 stays null.
        if (getArguments() != null) {
            mListId = getArguments().getInt(LIST_ID);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_editlist, container, false);

        // Created only here, so the helper is null before the view exists.
        mLykeDatabase = new LykeDatabase(getActivity());
        mTitleEdit = v.findViewById(R.id.editlist_titleedit);
        Button mSaveButton = v.findViewById(R.id.editlist_savebutton);
        Button mCloseButton = v.findViewById(R.id.editlist_closebutton);
        Button mDeleteButton = v.findViewById(R.id.editlist_deletebutton);

        // getLykeList must return a list for this id, or reading its name throws; the stored title
        // is reloaded each time the view is built.
        LykeList mLykeList = mLykeDatabase.getLykeList(mListId);
        mTitleEdit.setText(mLykeList.getmListName());

        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mTitleEdit.getText().toString();
                // Empty titles are ignored and the fragment stays open; a title of only spaces is
                // accepted.
                if(validateText(text)){
                    // The database is updated before the host is told, so a host reading the
                    // database right away sees the new title.
                    mLykeDatabase.updateListTitle(mListId, text);
                    mListener.changeListTitle(text);
                    hide();
                }
            }
        });
        mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the item fragment, the database delete happens here. hideEditListFragment
                // is not called; the host learns only through deleteThisList, then the keyboard is
                // closed directly.
                mLykeDatabase.deleteList(mListId);
                mListener.deleteThisList();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mTitleEdit.getWindowToken(), 0);
            }
        });
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        return v;
    }

    // ---------------------------------------------------------------------------------------------
    // Hiding the Fragment
    // ---------------------------------------------------------------------------------------------
    private void hide(){
        // The host hides the fragment, then the keyboard is closed with the title box's window
        // token; this needs the fragment still attached.
        mListener.hideEditListFragment();

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mTitleEdit.getWindowToken(), 0);
    }

    // ---------------------------------------------------------------------------------------------
    // Make Sure Title Has Text
    // ---------------------------------------------------------------------------------------------
    private boolean validateText(String text){
        // "" returns false; "a" and " " return true.
        return !text.equals("");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Casting on attach makes a host without the listener fail at once rather than on the
            // first click.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference once detached.
        mListener = null;
    }

    /**
     * Callbacks the host activity provides: hiding the fragment, removing the deleted list, and
     * taking a new title.
     */
    public interface OnFragmentInteractionListener {
        public void hideEditListFragment();
        public void deleteThisList();
        public void changeListTitle(String title);
    }

}
