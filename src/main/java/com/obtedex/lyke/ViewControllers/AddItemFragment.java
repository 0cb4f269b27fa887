/*
 * Lets the user add items to one list: each non-empty entry typed in the field is stored through
 * LykeDatabase under the list id given to newInstance, the host is asked to update its list
 * length, and the field is cleared for the next entry. The close button hands the host a flag
 * telling whether any item was added, then dismisses the soft keyboard. The host activity must
 * implement OnFragmentInteractionListener. onAttach enforces this, and the listener is only set
 * between onAttach and onDetach, so both button handlers rely on the fragment being attached.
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
import com.obtedex.lyke.R;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link AddItemFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link AddItemFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AddItemFragment extends Fragment {
    // the fragment initialization parameters
    private static final String LIST_ID = "ListId";

    // ---------------------------------------------------------------------------------------------
    // Variables
    // ---------------------------------------------------------------------------------------------
    private int mListId;
    /**
     * Created in onCreateView, so a new database helper is made each time the view is inflated;
     * only the add button uses it.
     */
    private LykeDatabase mLykeDatabase;
    /**
     * Kept as a field because hide() needs its window token to dismiss the keyboard.
     */
    private EditText mItemEdit;
    /**
     * Set to true on the first stored item and never set back to false, so every later close of
     * this instance reports true.
     */
    private boolean is_changed = false;

    private OnFragmentInteractionListener mListener;

    /**
     * The list id travels in the arguments bundle, which Android keeps when it recreates the
     * fragment, rather than in a field set by the caller.
     */
    public static AddItemFragment newInstance(int listId, String param2) {
        AddItemFragment fragment = new AddItemFragment();
        Bundle args = new Bundle();
        args.putInt(LIST_ID, listId);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Android recreates fragments through this constructor, so all setup must come from the
     * arguments read in onCreate.
     */
    public AddItemFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built directly with the constructor has no arguments, and mListId then stays
        // 0.
        if (getArguments() != null) {
            mListId = getArguments().getInt(LIST_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_additem, container, false);

        mLykeDatabase = new LykeDatabase(getActivity());
        mItemEdit = v.findViewById(R.id.additem_itemedit);
        Button mAddButton = v.findViewById(R.id.additem_addbutton);
        Button mCloseButton = v.findViewById(R.id.additem_closebutton);

        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mItemEdit.getText().toString();
                // Only the exact empty string is refused; a text of one space passes and is
                // stored.
                if(validateText(text)){
                    // Stored with its combinations; the field is cleared for the next item
                    mLykeDatabase.addLykeItem(mListId, text);
                    // Runs only after the item is stored, so the host is notified once for each
                    // stored item and never for a refused one.
                    mListener.updateListLength();
                    mItemEdit.setText("");
                    is_changed = true;
                }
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
        // The host is told first, then the keyboard is hidden; getActivity() must be non-null
        // here, so this only works while attached.
        mListener.hideAddItemFragment(is_changed);

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mItemEdit.getWindowToken(), 0);
    }

    // ---------------------------------------------------------------------------------------------
    // Make Sure Item Has Text
    // ---------------------------------------------------------------------------------------------
    private boolean validateText(String text){
        // Compares against the empty string only; no trimming is done.
        return !text.equals("");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast is the only check that the host implements the callbacks; a failure is
            // rethrown with the activity's name in the message.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding on to the activity after it is
        // detached.
        mListener = null;
    }

    /**
     * updateListLength fires per stored item; hideAddItemFragment fires once per close with the
     * accumulated change flag.
     */
    public interface OnFragmentInteractionListener {
        public void updateListLength();
        public void hideAddItemFragment(boolean is_changed);
    }

}
