/*
 * Holds a list's name, id, length and owning user id. The constructor without an id leaves mId at
 * 0 until the database assigns one, which is how LykeData builds new lists before inserting them.
 */
package com.obtedex.lyke.LykeModels;

public class LykeList {

    private String mListName;
    private int mId;
    private int mListLength;
    private int mUserId;

    public LykeList(int id, String listName, int listLength, int userId) {
        mId = id;
        mListName = listName;
        mListLength = listLength;
        mUserId = userId;
    }

    /**
     * mId stays 0 here; take the id from the list the database returns.
     */
    public LykeList(String listName, int listLength, int userId) {
        mListName = listName;
        mListLength = listLength;
        mUserId = userId;
    }

    public int getmId() {
        return mId;
    }

    public String getmListName() {
        return mListName;
    }

    public void setmId(int id) {
        mId = id;
    }

    public int getmListLength() {
        return mListLength;
    }

    /**
     * User id has no setter and is fixed at construction.
     */
    public int getmUserId() {
        return mUserId;
    }

    public void setmListName(String listName) {
        mListName = listName;
    }

    public void setmListLength(int listLength) {
        mListLength = listLength;
    }
}
