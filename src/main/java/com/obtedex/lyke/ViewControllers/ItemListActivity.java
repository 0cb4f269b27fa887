/*
 * Shows one stored list by loading it and its length from LykeDatabase, using the id passed in the
 * starting intent, then filling the toolbar texts and placing either the item list or the ranking
 * view in the main container. Add-item, edit-list and edit-item panels open in a second overlay
 * container, which gets a dark see-through background while a panel is shown and loses it when
 * that panel calls back to hide itself. Fragments report back through the listener methods to
 * refresh the title or length, delete an item, or delete the whole list, which finishes the
 * activity with the list id as its result. Every callback relies on mListId, mLykeDatabase and
 * mLykeList, which onCreate sets before any fragment is shown.
 */
package com.obtedex.lyke.ViewControllers;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obtedex.lyke.Database.LykeDatabase;
import com.obtedex.lyke.LykeModels.LykeList;
import com.obtedex.lyke.R;

/**
 * Acts as the single callback target for all four fragments, so they never reach each other
 * directly; each one asks this activity to swap, hide or refresh.
 */
public class ItemListActivity extends AppCompatActivity
    implements EditListFragment.OnFragmentInteractionListener,
                ItemListFragment.OnFragmentInteractionListener,
                AddItemFragment.OnFragmentInteractionListener,
                EditItemFragment.OnFragmentInteractionListener {

    /* ------ Variable Declarations ------ */
    public final static String LIST_ID = "ListId";
    /**
     * Overlay container for the add, edit-list and edit-item panels; its dark background is set on
     * show and cleared with setBackgroundResource(0) on hide.
     */
    private FrameLayout mFragmentTwoContainer;
    private ToggleButton mRankButton;
    private TextView mUserNameText;
    private TextView mListLengthText;
    private ImageButton mEditButton;
    private ImageButton mAddButton;
    /**
     * Created once in onCreate and reused by the length refresh and item deletion callbacks.
     */
    private LykeDatabase mLykeDatabase;
    private LykeList mLykeList;
    private int mListId;
    private TextView mListName;

    /* ------ Lifecycle Methods ------ */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itemlist);

        // Get list id from old activity
        mListId = getIntent().getIntExtra("[ListId]", 0);
        // The incoming id is read under the bracketed "[ListId]" key and defaults to 0 if absent,
        // while the result sent back in deleteThisList uses the LIST_ID key instead.
        mLykeDatabase = new LykeDatabase(this);          // Initialize database
        mLykeList = mLykeDatabase.getLykeList(mListId);  // Get list from long term storage

        // Inflate UI Components
        Toolbar mActionToolbar = findViewById(R.id.itemlist_actiontoolbar);
        setSupportActionBar(mActionToolbar);
        mUserNameText = findViewById(R.id.itemlist_usernametext);
        mListLengthText = findViewById(R.id.itemlist_listlengthtext);
        mListName = findViewById(R.id.itemlist_listnametext);
        mEditButton = findViewById(R.id.itemlist_edit);
        mAddButton = findViewById(R.id.itemlist_addbutton);
        mRankButton = findViewById(R.id.itemlist_rank);
        mFragmentTwoContainer = findViewById(R.id.itemlistfragmenttwo_container);

        // Iniitalize UI
        String listName = mLykeList.getmListName();// Set up List Name
        mListName.setText(listName.toUpperCase());
        // The count is queried from the database rather than taken from mLykeList, and the same
        // query is repeated in updateListLength.
        int listLength =  mLykeDatabase.getListLength(mListId); // Get list length from database
        mListLengthText.setText(Integer.toString(listLength));

        // If a users list, check if empty, and if new.
        if (mLykeList.getmUserId() == 1) {
            mUserNameText.setText(getResources().getString(R.string.MyList));//Personalize Text
            // An empty list opens a panel right away: if it still has the default NewList name, it
            // opens the edit-list panel to name it; otherwise, for example an empty list renamed
            // earlier, it opens the add-item panel.
            if (listLength == 0) { // If Empty and new List
                if (listName.equals(getResources().getString(R.string.NewList))) {
                    showEditListFragment();// Name List Immediately
                }
                else{
                    replaceWithAddItemFragment();// if Empty, but old load add item fragment
                }
            }
        }
        else {// if not a users list, take away ability to edit or add
            mUserNameText.setText(getResources().getString(R.string.List));
            mAddButton.setVisibility(View.GONE);
            mEditButton.setVisibility(View.GONE);
        }


        /* ---- Listeners ---- */
        // Toggle Button Listener
        mRankButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the plain item list and unchecked shows the ranking view; both
                // replace whatever the main container holds.
                if (isChecked) {
                    replaceWithItemListFragment();
                } else {
                    replaceWithRankFragment();
                }
            }
        });

        // Add Button Listener
        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceWithAddItemFragment();
            }
        });

        // Edit Button Listener
        mEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceWithEditListFragment();
            }
        });

        // Show ItemList
        showItemListFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_list, menu);
        // Returning true keeps the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No menu item is handled here; every selection goes to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /* ---- ItemListFragment Methods ----- */
    // Create Initial List Of Items
    private void showItemListFragment() {
        // Used only for the first display at the end of onCreate, so it runs without the fade
        // animation that the toggle-driven swaps use.
        FragmentTransaction fTransaction = getFragmentManager().beginTransaction();
        ItemListFragment fragment = ItemListFragment.newInstance(mListId,mLykeList.getmUserId());
        fTransaction.replace(R.id.itemlistfragment_container,fragment).commit();
    }

    /* ---- EditListFragment Methods ---- */
    // Create and Show Edit List Fragment
    private void showEditListFragment(){
        FragmentTransaction fTransaction = getFragmentManager().beginTransaction();
        EditListFragment fragment = EditListFragment.newInstance(mListId,null);
        fTransaction.replace(R.id.itemlistfragmenttwo_container,fragment).commit();
        // The dark tint marks the overlay as active until one of the hide callbacks clears it.
        mFragmentTwoContainer.setBackgroundColor(getResources().getColor(R.color.seethru_dark));
    }
    // replace with ItemListFragment
    private void replaceWithItemListFragment(){
        // Set up transaction to view ItemList Fragment
        FragmentTransaction fTransaction = getFragmentManager().beginTransaction();
        fTransaction.setCustomAnimations(android.R.animator.fade_in,android.R.animator.fade_out);
        ItemListFragment fragment = ItemListFragment.newInstance(mListId,mLykeList.getmUserId());
        fTransaction.replace(R.id.itemlistfragment_container,fragment).commit();
    }

    // replace with RankFragment
    private void replaceWithRankFragment(){
        // Set up transaction to view Rank Fragment
        FragmentTransaction fTransaction = getFragmentManager().beginTransaction();
        fTransaction.setCustomAnimations(android.R.animator.fade_in,android.R.animator.fade_out);
        // RankFragment receives only the list id; its second argument is passed as null.
        RankFragment fragment = RankFragment.newInstance(mListId,null);
        fTransaction.replace(R.id.itemlistfragment_container,fragment).commit();
    }

    // replace with EditListFragment
    private void replaceWithEditListFragment() {
        // Set up transaction to view EditList Fragment
        FragmentTransaction fTransaction = getFragmentManager().beginTransaction();
        // Only an enter fade is given; the exit animation 0 means the replaced panel disappears
        // without animating.
        fTransaction.setCustomAnimations(android.R.animator.fade_in, 0);
        EditListFragment fragment = EditListFragment.newInstance(mListId, null);
        fTransaction.replace(R.id.itemlistfragmenttwo_container, fragment).commit();
        mFragmentTwoContainer.setBackgroundColor(getResources().getColor(R.color.seethru_dark));
    }

    /* ---- AddItemFragment Methods ---- */
    // Create and Show Add Item Fragment
    private void replaceWithAddItemFragment(){
        FragmentTransaction fTransaction = getFragmentManager().beginTransaction();
        fTransaction.setCustomAnimations(android.R.animator.fade_in,0);
        AddItemFragment fragment = AddItemFragment.newInstance(mListId,null);
        fTransaction.replace(R.id.itemlistfragmenttwo_container,fragment).commit();
        mFragmentTwoContainer.setBackgroundColor(getResources().getColor(R.color.seethru_dark));
    }

    // Callback to update list Length
    @Override
    public void updateListLength(){
        // Re-counts the items from the database, so it reflects any insert or delete already
        // committed by a fragment.
        mListLengthText.setText(Integer.toString(mLykeDatabase.getListLength(mListId)));
    }

    /* ---- AddItem / EditList Fragment Remote Control ---- */

    // Hide AddItemFragment
    @Override
    public void hideAddItemFragment(boolean is_changed){
        // When the panel reports a change, a fresh ItemListFragment replaces the main one so it
        // reloads from the database; the panel itself is then hidden, not removed, and stays in
        // the fragment manager until the next replace on the overlay container.
        if(is_changed) replaceWithItemListFragment();
        // Set up transaction to hide AddItem Fragment
        FragmentTransaction fTransaction = getFragmentManager().beginTransaction();
        fTransaction.setCustomAnimations(android.R.animator.fade_in,android.R.animator.fade_out);
        // The cast requires the overlay container to hold an AddItemFragment at this moment; any
        // other fragment type there would throw a ClassCastException.
        AddItemFragment fragment = (AddItemFragment)getFragmentManager()
                .findFragmentById(R.id.itemlistfragmenttwo_container);
        fTransaction.hide(fragment).commit();
        // Removes the dark tint so the item list underneath looks active again.
        mFragmentTwoContainer.setBackgroundResource(0);
    }

    // Change Text in List Title view
    @Override
    public void changeListTitle(String text){
        // The title is uppercased to match how onCreate shows the list name.
        mListName.setText(text.toUpperCase());
    }

    // Hide Edit Fragment
    @Override
    public void hideEditListFragment(){
        FragmentTransaction fTransaction = getFragmentManager().beginTransaction();
        fTransaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
        EditListFragment fragment = (EditListFragment)getFragmentManager()
                .findFragmentById(R.id.itemlistfragmenttwo_container);
        fTransaction.hide(fragment).commit();
        mFragmentTwoContainer.setBackgroundResource(0);
    }

    // Deletes this list
    @Override
    public void deleteThisList() {
        Intent intent = new Intent();
        // ListProfileActivity reads this id on RESULT_OK and deletes that list from the database,
        // so the deletion happens after this activity finishes.
        intent.putExtra(LIST_ID,mListId);
        setResult(RESULT_OK, intent);
        finish();
    }

    /* ---- ItemListFragment Remote Control ---- */
    // Hide Edit Item Fragment
    @Override
    public void hideEditItemFragment(boolean is_changed){
        // Same flow as hideAddItemFragment, but it also makes the overlay container non-clickable
        // once the edit panel is hidden.
        if (is_changed) replaceWithItemListFragment();
        FragmentTransaction fTransaction = getFragmentManager().beginTransaction();
        fTransaction.setCustomAnimations(android.R.animator.fade_in,android.R.animator.fade_out);
        EditItemFragment fragment = (EditItemFragment)getFragmentManager()
                .findFragmentById(R.id.itemlistfragmenttwo_container);
        fTransaction.hide(fragment).commit();
        mFragmentTwoContainer.setBackgroundResource(0);
        mFragmentTwoContainer.setClickable(false);
    }

    // Delete Item from list
    @Override
    public void delete(int itemPos, int itemId) {
        // The database receives the current item list and the tapped position along with the ids;
        // the header count is then refreshed from the database.
        mLykeDatabase.deleteItem(itemId, mListId, mLykeDatabase.getItems(mListId), itemPos );
        updateListLength();
    }

    // Replace With EditItemFragment
    @Override
    public void replaceWithEditItemFragment(int itemId, int itemPos){
        FragmentTransaction fTransaction = getFragmentManager().beginTransaction();
        fTransaction.setCustomAnimations(android.R.animator.fade_in,0);
        // The editor gets the list id, the item id and the item's position, so it can locate the
        // item both in storage and in the shown list.
        EditItemFragment fragment = EditItemFragment.newInstance(mListId,itemId,itemPos);
        fTransaction.replace(R.id.itemlistfragmenttwo_container, fragment).commit();
        mFragmentTwoContainer.setBackgroundColor(getResources().getColor(R.color.seethru_dark));
    }

}
