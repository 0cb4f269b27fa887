/*
 * Seeds the local database with four default lists of six items each, off the UI thread, and
 * notifies the host activity before and after. executeThread starts an AsyncTask that casts the
 * stored activity to LocalDatabaseControl, shows the loading screen, runs addLists in the
 * background, then hides the screen, calls refresh and sets the static is_updated flag. The
 * activity passed to the constructor must implement LocalDatabaseControl, or starting the task
 * throws ClassCastException.
 */
package com.obtedex.lyke.LykeModels;

import android.app.Activity;
import android.os.AsyncTask;

import com.obtedex.lyke.Database.LykeDatabase;
import com.obtedex.lyke.Interfaces.LocalDatabaseControl;

public class LykeData {

    /**
     * Static, so once any task finishes it reads true for every LykeData. The value comes from
     * doInBackground, which returns true even when seeding throws.
     */
    public static boolean is_updated = false;

    private Activity mActivity;
    private LykeDatabase mLykeDatabase;


    public LykeData(Activity activity){
        mActivity = activity;
        // Each LykeData builds its own database helper from the activity.
        mLykeDatabase = new LykeDatabase(activity);
    }

    public void executeThread() {

        // A new task is created per call because an AsyncTask instance can run only once; its
        // constructor does the listener cast on the calling thread.
        new LykeBackground().execute();

    }

    // ---------------------------------------------------------------------------------------------
    // Add the default lists that are not in the database yet.
    // ---------------------------------------------------------------------------------------------
    public void addLists() {

        // Each default list is inserted only when checkForListName reports its name absent, so a
        // repeat run adds nothing for lists whose names are already present. The list starts with
        // length 0 and user id 2.
        LykeList mLykeListOne = new LykeList("Family", 0, 2);
        if(!mLykeDatabase.checkForListName(mLykeListOne.getmListName())){
            // The list returned by addLykeList replaces the local one so its id is the stored one;
            // all six items are keyed on that id, so the list must be added before them.
            mLykeListOne = mLykeDatabase.addLykeList(mLykeListOne);
            mLykeDatabase.addLykeItem(mLykeListOne.getmId(), "Dad");
            mLykeDatabase.addLykeItem(mLykeListOne.getmId(), "Mum");
            mLykeDatabase.addLykeItem(mLykeListOne.getmId(), "Brother");
            mLykeDatabase.addLykeItem(mLykeListOne.getmId(), "Sister");
            mLykeDatabase.addLykeItem(mLykeListOne.getmId(), "Aunty");
            mLykeDatabase.addLykeItem(mLykeListOne.getmId(), "Grandpa");
        }

        // Same check-then-insert pattern; each list is checked independently, so one already
        // present does not stop the others.
        LykeList mLykeListTwo = new LykeList("Places To Go", 0, 2);
        if(!mLykeDatabase.checkForListName(mLykeListTwo.getmListName())){
            mLykeListTwo = mLykeDatabase.addLykeList(mLykeListTwo);
            mLykeDatabase.addLykeItem(mLykeListTwo.getmId(), "London");
            mLykeDatabase.addLykeItem(mLykeListTwo.getmId(), "Paris");
            mLykeDatabase.addLykeItem(mLykeListTwo.getmId(), "Rome");
            mLykeDatabase.addLykeItem(mLykeListTwo.getmId(), "Milan");
            mLykeDatabase.addLykeItem(mLykeListTwo.getmId(), "Barcelona");
            mLykeDatabase.addLykeItem(mLykeListTwo.getmId(), "Rio De Janeiro");
        }

        LykeList mLykeListThree = new LykeList("Would You Rather", 0, 2);
        if(!mLykeDatabase.checkForListName(mLykeListThree.getmListName())){
            mLykeListThree = mLykeDatabase.addLykeList(mLykeListThree);
            mLykeDatabase.addLykeItem(mLykeListThree.getmId(), "Take a nap");
            mLykeDatabase.addLykeItem(mLykeListThree.getmId(), "Eat a burger");
            mLykeDatabase.addLykeItem(mLykeListThree.getmId(), "Watch netflix");
            mLykeDatabase.addLykeItem(mLykeListThree.getmId(), "Play video games");
            mLykeDatabase.addLykeItem(mLykeListThree.getmId(), "Talk to Mum");
            mLykeDatabase.addLykeItem(mLykeListThree.getmId(), "Walk in the park");
        }

        LykeList mLykeListFour = new LykeList("Best Drama TV Shows", 0, 2);
        if(!mLykeDatabase.checkForListName(mLykeListFour.getmListName())){
            mLykeListFour = mLykeDatabase.addLykeList(mLykeListFour);
            mLykeDatabase.addLykeItem(mLykeListFour.getmId(), "Breaking Bad");
            mLykeDatabase.addLykeItem(mLykeListFour.getmId(), "Game Of Thrones");
            mLykeDatabase.addLykeItem(mLykeListFour.getmId(), "Daredevil");
            mLykeDatabase.addLykeItem(mLykeListFour.getmId(), "House Of Cards");
            mLykeDatabase.addLykeItem(mLykeListFour.getmId(), "The Sopranos");
            mLykeDatabase.addLykeItem(mLykeListFour.getmId(), "The Walking Dead");
        }

    }

    // ---------------------------------------------------------------------------------------------
    // ASYNCTASK
    // ---------------------------------------------------------------------------------------------
    private class LykeBackground extends AsyncTask<Void, Void, Boolean> {

        /**
         * The host activity seen through the callback interface; calls on it are made only from
         * the UI-thread callbacks.
         */
        LocalDatabaseControl mListener;

        public LykeBackground() {
            // Throws ClassCastException here if the activity does not implement
            // LocalDatabaseControl.
            mListener = (LocalDatabaseControl) mActivity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread before doInBackground, so the loading screen is
            // up before any insert starts.
            mListener.showLoadingScreen();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = true;
            // Any exception from addLists is printed and swallowed; rows already inserted stay,
            // and the result is still true.
            try {
                addLists();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            super.onPostExecute(result);
            // onPostExecute already runs on the UI thread, so this runnable runs right away. Order
            // inside matters: refresh runs before is_updated is set, so code in refresh still sees
            // the old flag value.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mListener.hideLoadingScreen();
                    mListener.refresh();
                    is_updated = result;
                }
            });
        }
    }
}
