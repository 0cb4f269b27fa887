/*
 * Fragment that edits or deletes one list item. newInstance packs the list id, item id and row
 * position into arguments, onCreate unpacks them, and onCreateView loads the item's text into an
 * edit box and wires save, close and delete buttons. Save writes non-empty text straight to the
 * database, delete hands the position and id to the host activity, and each path that closes the
 * fragment asks the host to hide it and dismisses the soft keyboard. The host activity must
 * implement OnFragmentInteractionListener, or onAttach throws.
 */
package com.obtedex.lyke.ViewControllers;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.obtedex.lyke.Database.LykeDatabase;
import com.obtedex.lyke.R;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link EditItemFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link EditItemFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EditItemFragment extends Fragment {

    // ---------------------------------------------------------------------------------------------
    // Variables
    // ---------------------------------------------------------------------------------------------
    private static final String LIST_ID = "ListId";
    /**
     * Argument bundle keys; newInstance and onCreate must use the same ones.
     */
    private static final String ITEM_ID = "ItemId";
    private static final String ITEM_POS = "ItemPos";
    private int mListId;
    private int mItemId;
    /**
     * Row position in the host's list, passed back unchanged with delete.
     */
    private int mItemPos;
    private EditText mItemEdit;
    private LykeDatabase mLykeDatabase;

    private OnFragmentInteractionListener mListener;

    /**
     * Values travel through the arguments bundle, so they survive the framework recreating the
     * fragment.
     */
    public static EditItemFragment newInstance(int listId, int itemId, int itemPos) {
        EditItemFragment fragment = new EditItemFragment();
        Bundle args = new Bundle();
        args.putInt(LIST_ID, listId);
        args.putInt(ITEM_ID, itemId);
        args.putInt(ITEM_POS, itemPos);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this empty constructor and then restores the
     * arguments, so state must not go through constructor parameters.
     */
    public EditItemFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the ids and position stay 0.
        if (getArguments() != null) {
            mListId = getArguments().getInt(LIST_ID);
            mItemId = getArguments().getInt(ITEM_ID);
            mItemPos = getArguments().getInt(ITEM_POS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_edititem, container, false);

        // The database helper is created only here, so it is null until the view exists.
        mLykeDatabase = new LykeDatabase(getActivity());
        mItemEdit = v.findViewById(R.id.edititem_itemedit);
        Button mSaveButton = v.findViewById(R.id.edititem_savebutton);
        Button mCloseButton = v.findViewById(R.id.edititem_closebutton);
        Button mDeleteButton = v.findViewById(R.id.edititem_deletebutton);

        // The text is loaded from the database each time the view is built, so a recreated view
        // shows the stored text, not unsaved edits.
        mItemEdit.setText(mLykeDatabase.getItem(mItemId));

        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mItemEdit.getText().toString();
                // Empty input is ignored and the fragment stays open; only the exact empty string
                // is rejected, so " " is saved.
                if(validateText(text)){
                    mLykeDatabase.updateLykeItem(mItemId, text);
                    // True tells the host that data changed.
                    hide(true);
                }
            }
        });
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(false);
            }
        });
        mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No database call here; the host's delete does any removal, then the fragment is
                // hidden as changed.
                mListener.delete(mItemPos, mItemId);
                hide(true);
            }
        });

        return v;
    }

    // ---------------------------------------------------------------------------------------------
    // Hiding the Fragment
    // ---------------------------------------------------------------------------------------------
    private void hide(boolean is_saved){
        // The host is told first, then the keyboard is closed using the edit box's window token;
        // this needs the fragment still attached so getActivity is non-null.
        mListener.hideEditItemFragment(is_saved);

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mItemEdit.getWindowToken(), 0);
    }

    // ---------------------------------------------------------------------------------------------
    // Make Sure Item Has Text
    // ---------------------------------------------------------------------------------------------
    private boolean validateText(String text){
        // "" returns false; "a" and " " return true.
        return !text.equals("");
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Casting at attach time makes a missing listener fail immediately rather than on the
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
     * Callbacks the host activity provides: hiding the fragment with a changed flag, and deleting
     * by position and id.
     */
    public interface OnFragmentInteractionListener {
        public void hideEditItemFragment(boolean is_saved);
        public void delete(int itemPos, int itemId);
    }

}
