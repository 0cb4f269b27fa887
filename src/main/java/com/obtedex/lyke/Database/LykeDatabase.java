/*
 * Stores users' ranking lists in a SQLite file opened through SQLiteAssetHelper, with tables for
 * users, lists, items and pairwise combinations of items. Adding an item to a list also inserts
 * one combination that pairs it with each item already in that list, and a winner id of 0 marks a
 * combination as not yet decided. A ranking round draws a random undecided combination, loads its
 * two items, then records the chosen winner, after which each item's ranking is recomputed as its
 * number of won combinations. resetCombinations makes every pair of a list undecided again so a
 * new round can start. Most methods open a database handle, run their statements, and close the
 * handle before returning.
 */
package com.obtedex.lyke.Database;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.obtedex.lyke.LykeModels.LykeItem;
import com.obtedex.lyke.LykeModels.LykeList;
import com.obtedex.lyke.UserModels.User;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.Random;

/**
 * SQLiteAssetHelper opens the database named by DATABASE_NAME from the app's bundled asset. Table
 * and column names below are wrapped in square brackets, which SQLite accepts as identifier
 * quoting.
 */
public class LykeDatabase extends SQLiteAssetHelper{

    // Database Version
    public static final int DATABASE_VERSION = 1;

    // Database Name
    public static final String DATABASE_NAME = "sqlite-lyke.sqlite3";

    // Lists
    public static final String LIST = "[List]";
    /**
     * Primary key column shared by the List, Item, Combination and User tables; selections written
     * as "Id=?" name the same column without brackets.
     */
    public static final String ID = "[Id]";
    public static final String LIST_NAME = "[ListName]";
    public static final String LIST_LENGTH = "[ListLength]";
    public static final String USER_ID = "[UserId]";

    // Items
    public static final String ITEM = "[Item]";
    /**
     * Present in both Item and Combination, which lets deleteList, resetCombinations and
     * getNewRandomCombination select rows by list.
     */
    public static final String LIST_ID = "[ListId]";
    public static final String ITEM_TEXT = "[ItemText]";
    /**
     * Set to a win count by updateLykeRanking, written directly by updateItemRank, and decremented
     * by deleteItem; getItems and getWinnerItem sort on it descending.
     */
    public static final String RANKING = "[Ranking]";
    public static final String RANKED_COUNT = "[RankedCount]";

    // Combinations
    public static final String COMBINATION = "[Combination]";
    public static final String FIRST_ITEM_ID = "[FirstItemId]";
    public static final String SECOND_ITEM_ID = "[SecondItemId]";
    /**
     * 0 means the pair has not been decided yet; any other value is the id of the item that won.
     */
    public static final String WINNER_ITEM_ID = "[WinnerItemId]";

    // Users
    public static final String USER = "[User]";
    public static final String USER_NAME = "[UserName]";
    public static final String EMAIL = "[Email]";
    public static final String PASSWORD = "[Password]";

    /**
     * Uses the application context, so the helper does not keep a reference to the activity
     * itself.
     */
    public LykeDatabase(Activity activity) {
        super(activity.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);

    }

    /**
     * Adds an item to a list, bumps the list's stored length, and creates the new item's
     * combinations. Reads happen before the insert so that the new item is never paired with
     * itself.
     */
    public void addLykeItem(int listId, String itemText){
        int listLength = 0, itemId;
        ArrayList<Integer> itemIds = new ArrayList<>();
        String sSelection;
        int itemIdCount = 0;

        SQLiteDatabase mDatabase = this.getReadableDatabase();

        SQLiteQueryBuilder sBuilder = new SQLiteQueryBuilder();
        sBuilder.setTables(LIST);
        sSelection = "Id=?";
        String[] sSelectionArgs = {Integer.toString(listId)};

        String[] sColumns = {LIST_LENGTH };

        // Reads the stored LIST_LENGTH rather than counting items, so the new length is only
        // correct if that column was accurate before the call.
        Cursor mListCursor = sBuilder.query(mDatabase, sColumns, sSelection, sSelectionArgs, null, null, ID + " ASC", "1");

        try {
            // If no list row matches, listLength stays 0 and the later update matches no row;
            // otherwise a stored length of 3 becomes 4.
            if (mListCursor.moveToFirst()) {
                listLength = mListCursor.getInt(0);
                listLength++;
            }
        } finally {
            mListCursor.close();
        }

        SQLiteQueryBuilder itemBuilder = new SQLiteQueryBuilder();
        itemBuilder.setTables(ITEM);
        sSelection = "ListId=?";
        String[] sItemSelectionArgs = {Integer.toString(listId)};

        String[] sItemColumns = { ID };

        // Collects ids of every item already in the list, in ascending id order; these become the
        // first item of each new combination.
        Cursor mItemCursor = itemBuilder.query(mDatabase, sItemColumns, sSelection, sItemSelectionArgs, null, null, ID + " ASC");

        try {
            if (mItemCursor.moveToFirst()) {
                do {
                    itemId = mItemCursor.getInt(0);
                    itemIds.add(itemId);
                    itemIdCount++;
                } while (mItemCursor.moveToNext());
            }
        } finally {
            mItemCursor.close();
        }

        try {
            mDatabase = this.getWritableDatabase();

            ContentValues itemValues = new ContentValues();
            itemValues.put(LIST_ID, listId);
            itemValues.put(ITEM_TEXT, itemText);
            itemValues.put(RANKING, 0);
            itemValues.put(RANKED_COUNT, 0);

            // insert returns the new row id, or -1 if the row could not be added; that value is
            // stored as the second item of every combination below.
            long sNewItemId = mDatabase.insert(ITEM, null, itemValues);

            itemValues.clear();

            itemValues.put(LIST_LENGTH, listLength);
            sSelection = "Id=?";
            String[] sUpdateListSelectionArgs = {Integer.toString(listId)};
            mDatabase.update(LIST, itemValues, sSelection, sUpdateListSelectionArgs);

            // Pair the new item with every existing item of the list
            for (int i = 0; i < itemIdCount; i++){
                itemValues.clear();

                // Existing item ids 4 and 7 with new id 9 give combinations (4, 9) and (7, 9),
                // both with winner 0, so a list of n items holds n*(n-1)/2 pairs.
                itemValues.put(LIST_ID, listId);
                itemValues.put(FIRST_ITEM_ID, itemIds.get(i));
                itemValues.put(SECOND_ITEM_ID, sNewItemId);
                itemValues.put(WINNER_ITEM_ID, 0);

                mDatabase.insert(COMBINATION, null, itemValues);
            }
        } finally {
            mDatabase.close();
        }

    }

    /**
     * Returns the id of a randomly chosen undecided combination in the list, or -1 when every pair
     * has a winner or the list has none.
     */
    public int getNewRandomCombination(int listId){
        int result;
        SQLiteDatabase mDatabase = this.getReadableDatabase();

        String query = "SELECT c." + ID + " FROM " + COMBINATION + " c " +
                "WHERE " + "c." + LIST_ID + "=?" + " AND " + "c." + WINNER_ITEM_ID + "=?";
        String[] sArgs = {Integer.toString(listId), "0"};

        Cursor cur = mDatabase.rawQuery(query, sArgs);

        try {
            if (cur.moveToFirst()) {
                Random r = new Random();
                int n = cur.getCount();
                // n is at least 1 here because moveToFirst succeeded. With 3 undecided rows,
                // nextInt(3) yields 0, 1 or 2, and a draw of 2 steps the cursor twice to reach the
                // third row.
                int i = r.nextInt(n);

                for (int j = 0; j < i; j++)
                    cur.moveToNext();

                result = cur.getInt(0);
            }
            else
                result = -1;
        } finally {
            cur.close();
            mDatabase.close();
        }

        return result;
    }

    /**
     * Returns the two items of a combination, first item then second. An unknown id gives an empty
     * list, and a side whose item row is missing is left out, so callers can get fewer than two
     * entries.
     */
    public ArrayList<LykeItem> getCombinationItems(int combinationId){
        SQLiteDatabase mDatabase = this.getReadableDatabase();

        ArrayList<LykeItem> items = new ArrayList<>(2);

        // Joins on FIRST_ITEM_ID to fetch the first item's id and text.
        String sQuery = "SELECT " + "i." + ID + ", " + "i." + ITEM_TEXT + " FROM " + ITEM + " i " +
                "INNER JOIN " + COMBINATION + " c ON c." + FIRST_ITEM_ID + "=i." + ID + " " +
                "WHERE " + "c." + ID + "=? LIMIT 1";

        String[] sArgs = {Integer.toString(combinationId)};

        Cursor cursor = mDatabase.rawQuery(sQuery, sArgs);

        try {
            if (cursor.moveToFirst()) {
                items.add(new LykeItem(cursor.getInt(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }

        // Same query joined on SECOND_ITEM_ID; sArgs is reused because both queries bind only the
        // combination id.
        sQuery = "SELECT " + "i." + ID + ", " + "i." + ITEM_TEXT + " FROM " + ITEM + " i " +
                "INNER JOIN " + COMBINATION + " c ON c." + SECOND_ITEM_ID + "=i." + ID + " " +
                "WHERE " + "c." + ID + "=? LIMIT 1";

        Cursor cur = mDatabase.rawQuery(sQuery, sArgs);

        try {
            if (cur.moveToFirst()) {
                items.add(new LykeItem(cur.getInt(0), cur.getString(1)));
            }
        } finally {
            cur.close();
            mDatabase.close();
        }

        return items;
    }

    /**
     * Stores the winner of one combination, then recomputes the ranking of every item in the list
     * as its count of won combinations and writes those counts back.
     */
    public void updateLykeRanking(int listId, int winnerItemId, int combinationId){
        SQLiteDatabase mDatabase = this.getWritableDatabase();

        String[] sComArgs;
        String sCombinationSelection = "Id=?";
        sComArgs = new String[]{Integer.toString(combinationId)};

        ContentValues sComVals = new ContentValues();
        sComVals.put(WINNER_ITEM_ID, winnerItemId);

        // The winner is written before counting so that this result is included in the new totals.
        mDatabase.update(COMBINATION, sComVals, sCombinationSelection, sComArgs);
        sComVals.clear();

        ArrayList<LykeItem> items = new ArrayList<>();

        mDatabase = this.getReadableDatabase();

        // Loads each item's id and current ranking; the ranking is overwritten by the count below.
        String sRankQuery = "SELECT " + "i." + ID + ", "
                + "i." + RANKING + " FROM " + ITEM +
                " i " + "WHERE " + "i." + LIST_ID + "=?";
        String[] sRankSelectionArgs = {Integer.toString(listId)};

        Cursor cur = mDatabase.rawQuery(sRankQuery, sRankSelectionArgs);

        try {
            if (cur.moveToFirst()) {
                do {
                    items.add(new LykeItem(cur.getInt(0), cur.getInt(1)));
                } while (cur.moveToNext());
            }
        } finally {
            cur.close();
        }

        // Ranking of each item is the number of combinations it has won
        for (int i = 0; i < items.size(); i++){

            int rankCount = 0;

            // Counts combinations whose winner equals the item id; the query has no list filter,
            // so it counts matching rows from any list.
            String sWinCountQuery = "SELECT " + "c." + ID + " FROM " + COMBINATION + " c " +
                "WHERE " + "c." + WINNER_ITEM_ID + "=?";
            String[] sWinCountArgs = {Integer.toString(items.get(i).getmId())};

            Cursor cursor = mDatabase.rawQuery(sWinCountQuery, sWinCountArgs);

            try {
                if (cursor.moveToFirst()) {
                    // Only reached when at least one row exists, so an item with no wins keeps
                    // rankCount 0. Two winning combinations for item 5 give it ranking 2.
                    rankCount = cursor.getCount();
                }
                // An item with no wins is ranked 0.
                items.get(i).setmRanking(rankCount);
            } finally {
                cursor.close();
            }

        }

        mDatabase = this.getWritableDatabase();

        try {
            for (int i = 0; i < items.size(); i++){
                // sComVals was cleared after the winner update, so it now carries only RANKING,
                // and each put replaces the previous item's value.
                sComVals.put(RANKING, items.get(i).getmRanking());

                String sRankCalSelection = "Id=?";
                String[] sRankCalArgs = {Integer.toString(items.get(i).getmId())};

                mDatabase.update(ITEM, sComVals, sRankCalSelection, sRankCalArgs);
            }
        } finally {
            mDatabase.close();
        }

    }

    /**
     * Sets the winner of every combination in the list back to 0, so getNewRandomCombination can
     * return any of them again; item rankings are left unchanged.
     */
    public void resetCombinations(int listId){
        SQLiteDatabase mDatabase = this.getWritableDatabase();

        ContentValues comVals = new ContentValues();
        comVals.put(WINNER_ITEM_ID, 0);

        String sSelection = "ListId=?";
        String[] sArgs = {Integer.toString(listId)};

        try {
            mDatabase.update(COMBINATION, comVals, sSelection, sArgs);
        } finally {
            mDatabase.close();
        }
    }

    /**
     * Returns the text of the highest-ranked item in the list, or null when the list has no items.
     */
    public String getWinnerItem(int listId){
        String itemText = null;

        SQLiteDatabase mDatabase = this.getReadableDatabase();

        SQLiteQueryBuilder sBuilder = new SQLiteQueryBuilder();
        sBuilder.setTables(ITEM);
        String sSelection = "ListId=?";
        String[] sSelectionArgs = {Integer.toString(listId)};

        String[] sColumns = {ITEM_TEXT };

        // With equal rankings, which tied row comes first is left to SQLite.
        Cursor mItemCursor = sBuilder.query(mDatabase, sColumns, sSelection, sSelectionArgs, null, null, RANKING + " DESC", "1");

        try {
            if (mItemCursor.moveToFirst()) {
                itemText = mItemCursor.getString(0);
            }
        } finally {
            mItemCursor.close();
        }

        return itemText;
    }

    /**
     * Returns true if any list, for any user, has exactly this name.
     */
    public boolean checkForListName(String listName){
        SQLiteDatabase mDatabase = this.getReadableDatabase();

        SQLiteQueryBuilder sBuilder = new SQLiteQueryBuilder();
        sBuilder.setTables(LIST);
        String sSelection = "ListName=?";
        String[] sSelectionArgs = {listName};

        String[] sColumns = {ID };

        Cursor mListCursor = sBuilder.query(mDatabase, sColumns, sSelection, sSelectionArgs, null, null, ID + " ASC");

        boolean sSuccessful;

        try {
            sSuccessful = mListCursor.moveToFirst();
        } finally {
            mListCursor.close();
            mDatabase.close();
        }

        return sSuccessful;
    }

    /**
     * Returns the stored LIST_LENGTH column, or 0 when no list has this id.
     */
    public int getListLength(int listId){
        int listLength = 0;
        SQLiteDatabase mDatabase = this.getReadableDatabase();

        SQLiteQueryBuilder sBuilder = new SQLiteQueryBuilder();
        sBuilder.setTables(LIST);
        String sSelection = "Id=?";
        String[] sSelectionArgs = {Integer.toString(listId)};

        String[] sColumns = {LIST_LENGTH };

        Cursor mListCursor = sBuilder.query(mDatabase, sColumns, sSelection, sSelectionArgs, null, null, ID + " ASC", "1");

        try {
            if (mListCursor.moveToFirst()) {
                listLength = mListCursor.getInt(0);
            }
        } finally {
            mListCursor.close();
            mDatabase.close();
        }

        return listLength;
    }

    /**
     * Returns the item's text, or null when no item has this id.
     */
    public String getItem(int itemId){
        String item = null;
        SQLiteDatabase mDatabase = this.getReadableDatabase();

        SQLiteQueryBuilder sBuilder = new SQLiteQueryBuilder();
        sBuilder.setTables(ITEM);
        String sSelection = "Id=?";
        String[] sSelectionArgs = {Integer.toString(itemId)};

        String[] sColumns = {ITEM_TEXT };

        Cursor mItemCursor = sBuilder.query(mDatabase, sColumns, sSelection, sSelectionArgs, null, null, ID + " ASC", "1");

        try {
            if (mItemCursor.moveToFirst()) {
                item = mItemCursor.getString(0);
            }
        } finally {
            mItemCursor.close();
            mDatabase.close();
        }

        return item;
    }

    /**
     * Returns every item of the list with all its columns, highest ranking first.
     */
    public ArrayList<LykeItem> getItems(int listId){
        ArrayList<LykeItem> items = new ArrayList<>();
        SQLiteDatabase mDatabase = this.getReadableDatabase();

        SQLiteQueryBuilder sBuilder = new SQLiteQueryBuilder();
        sBuilder.setTables(ITEM);
        String sSelection = "ListId=?";
        String[] sSelectionArgs = {Integer.toString(listId)};

        Cursor mItemCursor = sBuilder.query(mDatabase, null, sSelection, sSelectionArgs, null, null, RANKING + " DESC");

        try {
            if (mItemCursor.moveToFirst()) {
                do {
                    // Columns are read by position 0 to 4, so this depends on the column order of
                    // the Item table.
                    items.add(new LykeItem(mItemCursor.getInt(0), mItemCursor.getInt(1), mItemCursor.getString(2), mItemCursor.getInt(3), mItemCursor.getInt(4)));
                } while (mItemCursor.moveToNext());
            }
        } finally {
            mItemCursor.close();
            mDatabase.close();
        }

        return items;
    }

    /**
     * Returns every item of every list, ordered by id, read with the same positional column layout
     * as getItems.
     */
    public ArrayList<LykeItem> getAllItems(){
        ArrayList<LykeItem> items = new ArrayList<>();
        SQLiteDatabase mDatabase = this.getReadableDatabase();

        SQLiteQueryBuilder sBuilder = new SQLiteQueryBuilder();
        sBuilder.setTables(ITEM);

        Cursor mItemCursor = sBuilder.query(mDatabase, null, null, null, null, null, ID + " ASC");

        try {
            if (mItemCursor.moveToFirst()) {
                do {
                    items.add(new LykeItem(mItemCursor.getInt(0), mItemCursor.getInt(1), mItemCursor.getString(2), mItemCursor.getInt(3), mItemCursor.getInt(4)));
                } while (mItemCursor.moveToNext());
            }
        } finally {
            mItemCursor.close();
            mDatabase.close();
        }

        return items;
    }

    /**
     * Returns the user with this id, or null if none exists.
     */
    public User getUser(int userId){
        User user = null;
        SQLiteDatabase mDatabase = this.getReadableDatabase();

        SQLiteQueryBuilder sBuilder = new SQLiteQueryBuilder();
        sBuilder.setTables(USER);

        String sSelection = "Id=?";
        String[] sSelectionArgs = {Integer.toString(userId)};
        Cursor mUserCursor = sBuilder.query(mDatabase, null, sSelection, sSelectionArgs, null, null, null, "1");

        try {
            if (mUserCursor.moveToFirst()) {
                // The query is limited to one row, so this loop runs at most once; columns 0 to 3
                // are read by position.
                do {
                    user = new User(mUserCursor.getInt(0), mUserCursor.getString(1),
                            mUserCursor.getString(2), mUserCursor.getString(3));
                } while (mUserCursor.moveToNext());
            }
        } finally {
            mUserCursor.close();
            mDatabase.close();
        }

        return user;
    }

    /**
     * Counts the user's lists by the number of rows returned; 0 when the user has none.
     */
    public int getNumberOfListsForUser(int userId){
        int numberOfListForUser = 0;

        SQLiteDatabase mDatabase = this.getReadableDatabase();

        SQLiteQueryBuilder sBuilder = new SQLiteQueryBuilder();
        sBuilder.setTables(LIST);
        String sSelection = "UserId=?";
        String[] sSelectionArgs = {Integer.toString(userId)};

        String[] sColumns = {ID };

        Cursor mListCursor = sBuilder.query(mDatabase, sColumns, sSelection, sSelectionArgs, null, null, ID + " ASC");

        try {
            if (mListCursor.moveToFirst()) {
                numberOfListForUser = mListCursor.getCount();
            }
        } finally {
            mListCursor.close();
            mDatabase.close();
        }

        return numberOfListForUser;

    }

    /**
     * Returns all of the user's lists in ascending id order.
     */
    public ArrayList<LykeList> getAllLists(int userId){
        ArrayList<LykeList> lists = new ArrayList<>();
        SQLiteDatabase mDatabase = this.getReadableDatabase();

        SQLiteQueryBuilder sBuilder = new SQLiteQueryBuilder();
        sBuilder.setTables(LIST);
        String sSelection = "UserId=?";
        String[] sSelectionArgs = {Integer.toString(userId)};

        Cursor mListCursor = sBuilder.query(mDatabase, null, sSelection, sSelectionArgs, null, null, ID + " ASC");

        try {
            if (mListCursor.moveToFirst()) {
                do {
                    // Reads columns 0 to 3 by position, matching getLykeList.
                    lists.add(new LykeList(mListCursor.getInt(0), mListCursor.getString(1), mListCursor.getInt(2), mListCursor.getInt(3)));
                } while (mListCursor.moveToNext());
            }
        } finally {
            mListCursor.close();
            mDatabase.close();
        }

        return lists;
    }

    /**
     * Overwrites both ranking fields of one item with the caller's values; no win counts are
     * recomputed.
     */
    public void updateItemRank(int itemId, int ranking, int rankedCount) {

        SQLiteDatabase mDatabase = this.getWritableDatabase();

        ContentValues itemValues = new ContentValues();

        itemValues.put(RANKING, ranking);
        itemValues.put(RANKED_COUNT, rankedCount);

        String sSelection = "Id=?";

        String[] sSelectionArgs = {Integer.toString(itemId)};

        try {
            mDatabase.update(ITEM, itemValues, sSelection, sSelectionArgs);
        } finally {
            mDatabase.close();
        }
    }

    /**
     * Renames one list; no check against names used by checkForListName is made here.
     */
    public void updateListTitle(int listId, String listName){
        SQLiteDatabase mDatabase = this.getWritableDatabase();

        ContentValues listValues = new ContentValues();
        listValues.put(LIST_NAME, listName);

        String sSelection = "Id=?";

        String[] sSelectionArgs = {Integer.toString(listId)};

        try {
            mDatabase.update(LIST, listValues, sSelection, sSelectionArgs);
        } finally {
            mDatabase.close();
        }
    }

    /**
     * Inserts the list and returns the same object with its id set from the new row.
     */
    public LykeList addLykeList(LykeList mLykeList){

        SQLiteDatabase mDatabase = this.getWritableDatabase();

        ContentValues listValues = new ContentValues();
        listValues.put(LIST_NAME, mLykeList.getmListName());
        listValues.put(LIST_LENGTH, mLykeList.getmListLength());
        listValues.put(USER_ID, mLykeList.getmUserId());

        try {
            // Inserting Row
            long listId = mDatabase.insert(LIST, null, listValues);

            // insert returns -1 when the row could not be added, so the id is then -1; the long
            // row id is narrowed to int.
            mLykeList.setmId((int) listId);
        } finally {
            mDatabase.close();
        }


        return mLykeList;
    }

    /**
     * Replaces the text of one item; its ranking and combinations are unchanged.
     */
    public void updateLykeItem(int itemId, String itemText){
        SQLiteDatabase mDatabase = this.getWritableDatabase();

        ContentValues itemValues = new ContentValues();

        itemValues.put(ITEM_TEXT, itemText);

        String sSelection = "Id=?";

        String[] sSelectionArgs = {Integer.toString(itemId)};

        try {
            mDatabase.update(ITEM, itemValues, sSelection, sSelectionArgs);
        } finally {
            mDatabase.close();
        }
    }

    /**
     * Returns the list with this id, or null when it does not exist.
     */
    public LykeList getLykeList(int listId){

        LykeList mLykeList = null;

        SQLiteDatabase mDatabase = this.getReadableDatabase();

        SQLiteQueryBuilder sBuilder = new SQLiteQueryBuilder();
        sBuilder.setTables(LIST);
        String sSelection = "Id=?";
        String[] sSelectionArgs = {Integer.toString(listId)};

        Cursor mListCursor = sBuilder.query(mDatabase, null, sSelection, sSelectionArgs, null, null, ID + " ASC", "1");

        try {
            if (mListCursor.moveToFirst()) {
                mLykeList = new LykeList(mListCursor.getInt(0),
                        mListCursor.getString(1), mListCursor.getInt(2), mListCursor.getInt(3));
            }
        } finally {
            mListCursor.close();
            mDatabase.close();
        }

        return mLykeList;
    }

    /**
     * Deletes an item and every combination that contains it, then adjusts the list length and the
     * rankings of items listed after it. The caller's items list must still include the deleted
     * item, and position is its index there.
     */
    public void deleteItem(int itemId, int listId,
                           ArrayList<LykeItem> items, int position){

        SQLiteDatabase mDatabase = this.getWritableDatabase();

        try {
            // Delete item from Item table
            String sSelection = "Id=?";
            String[] sSelectionArgs = {Integer.toString(itemId)};
            // Item and combination rows are matched by item id alone, so combinations are removed
            // wherever the id appears as first or second item.
            mDatabase.delete(ITEM, sSelection, sSelectionArgs);

            // Delete First Item from Combination table
            String sFirstCombinationSelection = FIRST_ITEM_ID + "=?";
            String[] sFirstComArgs = {Integer.toString(itemId)};

            mDatabase.delete(COMBINATION,sFirstCombinationSelection, sFirstComArgs);

            // Delete Second Item from Combination table
            String sSecondCombinationSelection = SECOND_ITEM_ID + "=?";
            String[] sSecondComArgs = {Integer.toString(itemId)};

            mDatabase.delete(COMBINATION,sSecondCombinationSelection, sSecondComArgs);

            // Update List length
            sSelection = "Id=?";
            String[] sListSelectionArgs = {Integer.toString(listId)};
            ContentValues listValues = new ContentValues();
            // The new length is derived from the caller's list size, not from the stored column: 5
            // items before deletion gives 4.
            listValues.put(LIST_LENGTH, items.size() - 1);
            mDatabase.update(LIST, listValues, sSelection, sListSelectionArgs);

            listValues.clear();

            // Update Ranking
            for (int i = position + 1; i < items.size(); i++){
                LykeItem item = items.get(i);

                int itemRanking = item.getmRanking();

                String[] mItemSelectionArgs = {Integer.toString(item.getmId())};

                // Uses each item's in-memory ranking from the caller's list. With rankings [3, 2,
                // 1] and position 0, the items at indexes 1 and 2 are written as 1 and 0.
                // sSelection still holds "Id=?", so it now matches item ids.
                listValues.put(RANKING, itemRanking-1);

                mDatabase.update(ITEM, listValues, sSelection, mItemSelectionArgs);

                listValues.clear();

            }
        } finally {
            mDatabase.close();
        }
    }

    /**
     * Removes the list row, its items and its combinations, each by list id.
     */
    public void deleteList(int listId){

        SQLiteDatabase mDatabase = this.getWritableDatabase();

        try {
            // Delete List from List table
            String sSelection = "Id=?";
            String[] sSelectionArgs = {Integer.toString(listId)};
            mDatabase.delete(LIST, sSelection, sSelectionArgs);

            // Delete Items from Item table
            sSelection = "ListId=?";
            String[] mItemListArgs = {Integer.toString(listId)};
            mDatabase.delete(ITEM, sSelection, mItemListArgs);

            // Delete Combinations from Combination table
            sSelection = "ListId=?";
            String[] mCombinationListArgs = {Integer.toString(listId)};
            // The three deletes are separate statements with no transaction around them, so a
            // failure partway leaves earlier deletions in place.
            mDatabase.delete(COMBINATION, sSelection, mCombinationListArgs);
        } finally {
            mDatabase.close();
        }
    }
}
