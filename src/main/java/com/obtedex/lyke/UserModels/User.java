/*
 * Holds a user's id, name, email and password, plus a process-wide current user loaded lazily from
 * the database as user 1.
 */
package com.obtedex.lyke.UserModels;

import android.app.Activity;

import com.obtedex.lyke.Database.LykeDatabase;

public class User {

    private int mId;
    private String mUserName;
    private String mEmail;
    private String mPassword;

    /**
     * Static cache shared by every caller for the life of the process.
     */
    private static User sUser;

    /**
     * The first call loads user 1 through a database built from the given activity and caches it;
     * later calls return the cache and ignore the activity. If getUser yields null, nothing is
     * cached and the next call queries again.
     */
    public static User getCurrentUser(Activity activity){

        if(sUser == null){

            LykeDatabase mLykeDatabase = new LykeDatabase(activity);
            sUser = mLykeDatabase.getUser(1);

            return sUser;
        } else {

            return sUser;
        }
    }

    public User(int id, String userName, String email, String password) {
        mId = id;
        mUserName = userName;
        mEmail = email;
        mPassword = password;
    }

    public void setmId(int id) {
        mId = id;
    }

    public int getmId() {
        return mId;
    }

    public String getmUserName() {
        return mUserName;
    }

    public String getmEmail() {
        return mEmail;
    }

    public String getmPassword() {
        return mPassword;
    }
}
