/*
 * Holds one list item: its id, owning list id, text, ranking and ranked count. The three
 * constructors fill different subsets; any field not given keeps its default, 0 for the ints and
 * null for the text.
 */
package com.obtedex.lyke.LykeModels;

public class LykeItem {

    private int mId;
    private int mListId;
    private String mItemText;
    private int mRanking = 0;
    private int mRankedCount = 0;

    /**
     * Leaves the text null and the list id 0.
     */
    public LykeItem(int id, int ranking) {
        mId = id;
        mRanking = ranking;
    }

    public LykeItem(int id, int listId, String itemText, int ranking, int rankedCount) {
        mId = id;
        mListId = listId;
        mItemText = itemText;
        mRanking = ranking;
        mRankedCount = rankedCount;
    }

    /**
     * Leaves the list id, ranking and ranked count at 0.
     */
    public LykeItem(int id, String itemText) {
        mId = id;
        mItemText = itemText;
    }

    public int getmId() {
        return mId;
    }

    public int getmListId() {
        return mListId;
    }

    public String getmItemText() {
        return mItemText;
    }

    public int getmRanking() {
        return mRanking;
    }

    public int getmRankedCount() {
        return mRankedCount;
    }

    /**
     * Only id, text and ranking have setters; list id and ranked count are fixed after
     * construction.
     */
    public void setmId(int id) {
        mId = id;
    }

    public void setmItemText(String itemText) {
        mItemText = itemText;
    }

    public void setmRanking(int ranking) {
        mRanking = ranking;
    }
}
