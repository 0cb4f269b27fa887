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
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obtedex.lyke.Database.LykeDatabase;
import com.obtedex.lyke.Interfaces.LocalDatabaseControl;
import com.obtedex.lyke.LykeModels.LykeData;
import com.obtedex.lyke.LykeModels.LykeList;
import com.obtedex.lyke.R;

/**
 * Switches between the user's own lists (user id 1) and other users' lists (user id 2), and starts
 * ItemListActivity for a chosen or newly created list.
 */
public class ListProfileActivity extends AppCompatActivity implements
        ListProfileFragment.OnFragmentInteractionListener,LocalDatabaseControl {

    // Variable Declarations
    static final int DELETE_LIST_REQUEST = 1;
    private LykeDatabase mLykeDatabase;
    private TextView mUserNameText;
    private ImageButton mAddButton;
    private ToggleButton mListsToggleButton;
    private RelativeLayout mLoadingScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listprofile);

        mLykeDatabase = new LykeDatabase(this); // Initialize Database

        //Inflate UI
        Toolbar mActionToolbar = findViewById(R.id.listprofile_actiontoolbar);
        setSupportActionBar(mActionToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mUserNameText = findViewById(R.id.listprofile_usernametext);
        mAddButton = findViewById(R.id.listprofile_addbutton);
        mListsToggleButton = findViewById(R.id.listprofile_liststogglebutton);
        mLoadingScreen = findViewById(R.id.listprofile_loadingscreen);


        // Initialize Listeners
        mListsToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {// Show Users List Profile
                    // The add button is shown only for the user's own lists, because new lists are
                    // always created with user id 1.
                    replaceListProfileFragment(1);
                    mAddButton.setVisibility(View.VISIBLE);
                    mUserNameText.setText(getResources().getString(R.string.MYLISTS));
                } else {// Show Other Users List Profile
                    replaceListProfileFragment(2);
                    mAddButton.setVisibility(View.GONE);
                    mUserNameText.setText(getResources().getString(R.string.LISTS));
                }
            }
        });

        // Initiat Add ListButton Listeners
        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Generate and store new list
                LykeList lykeList = new LykeList(getResources().getString(R.string.NewList),0,1);
                // The returned list is used rather than the local one, because the stored id comes
                // from the database.
                lykeList = mLykeDatabase.addLykeList(lykeList);
                Intent i = new Intent(ListProfileActivity.this, ItemListActivity.class);
                i.putExtra("[ListId]",lykeList.getmId()); // Pass List id in intent
                startActivityForResult(i, DELETE_LIST_REQUEST);// Open new list for edit in itemlistactivity
            }
        });
        mUserNameText.setText(getResources().getString(R.string.LISTS));// initialize text
        replaceListProfileFragment(2); //Initiate first Listprofilefragment
    }

    // Delete the list if the opened ItemListActivity asked for it
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == DELETE_LIST_REQUEST) {
            if (resultCode == RESULT_OK) {
                // If the extra is missing the id falls back to 0. After deleting, the user's own
                // lists are shown again.
                int listId = data.getIntExtra(ItemListActivity.LIST_ID,0);
                mLykeDatabase.deleteList(listId);
                replaceListProfileFragment(1);
            }
        }
    }

    // Menu inflations
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_listprofile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    // Replaces listprofileFragment based on User e.g. 1 for my lists 2 for other
    public void replaceListProfileFragment(int userId){
        FragmentTransaction fTransaction = getFragmentManager().beginTransaction();
        ListProfileFragment fragment = ListProfileFragment.newInstance(userId,null);
        fTransaction.setCustomAnimations(android.R.animator.fade_in, 0);
        fTransaction.replace(R.id.lykelist_container,fragment).commit();
    }

    // Show the lists that the toggle has chosen whenever the activity resumes
    @Override
    public void onResume(){
        super.onResume();
        replaceListProfileFragment(mListsToggleButton.isChecked() ? 1 : 2);
        // Seed the default lists; the first fragment has opened (and copied) the database by now
        if (!LykeData.is_updated) new LykeData(this).executeThread();
    }

    // Open new ItemListActivity
    @Override
    public void open(int listId) {
        Intent i = new Intent(this, ItemListActivity.class);
        i.putExtra("[ListId]",listId);
        startActivityForResult(i, DELETE_LIST_REQUEST);
    }

    // Control Loading Screen from view
    @Override
    public void showLoadingScreen() {
        mLoadingScreen.setVisibility(View.VISIBLE);
    }

    // Control Loading Screen from view
    @Override
    public void hideLoadingScreen() {
        mLoadingScreen.setVisibility(View.GONE);
    }

    // Call to refresh fragments list after local db changed
    @Override
    public void refresh(){
        // Assumes a ListProfileFragment is in the container, which replaceListProfileFragment
        // ensures once onCreate has run.
        ListProfileFragment fragment = (ListProfileFragment)getFragmentManager()
                .findFragmentById(R.id.lykelist_container);
        fragment.refreshList();
    }
}
