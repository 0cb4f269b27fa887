/*
 * Tests that call LykeDatabase directly on an activity that has been built but not started. They
 * check the stored current user and how items are paired, and how pair decisions count as wins,
 * are reset and reopened. They also cover deleting an item with its pairs, and that running the
 * seeding twice adds nothing more.
 */
package com.obtedex.lyke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.obtedex.lyke.Database.LykeDatabase;
import com.obtedex.lyke.LykeModels.LykeData;
import com.obtedex.lyke.LykeModels.LykeItem;
import com.obtedex.lyke.LykeModels.LykeList;
import com.obtedex.lyke.UserModels.User;
import com.obtedex.lyke.ViewControllers.ListProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class LykeDatabaseTest extends LykeAppTest {

    /**
     * get() without setup() runs none of the activity's lifecycle, so no seeding starts on its
     * own.
     */
    private final Activity activity = Robolectric.buildActivity(ListProfileActivity.class).get();
    private final LykeDatabase db = new LykeDatabase(activity);

    /**
     * Stores a new list, then adds each item in order through addLykeItem, which also creates its
     * pairs.
     */
    private int listOf(String... items) {
        int listId = db.addLykeList(new LykeList("Test", 0, 1)).getmId();
        for (String item : items) db.addLykeItem(listId, item);
        return listId;
    }

    /** Decides every open pair for its first item, as RankFragment's first button does. */
    private void rankAllForFirst(int listId) {
        // getNewRandomCombination is asked again after each decision and returns -1 once no pair
        // is left open.
        for (int c = db.getNewRandomCombination(listId); c != -1; c = db.getNewRandomCombination(listId)) {
            // Element 0 of the pair's items is taken as the winner.
            db.updateLykeRanking(listId, db.getCombinationItems(c).get(0).getmId(), c);
        }
    }

    @Test
    public void currentUserIsTheStoredUser() {
        User user = User.getCurrentUser(activity);
        assertEquals(1, user.getmId());
        assertEquals("Me", user.getmUserName());
        assertEquals("me@example.com", user.getmEmail());
        assertEquals("lyke-me", user.getmPassword());
        // getUser returns null for an id with no stored user.
        assertNull("no stored user has id 2", db.getUser(2));
    }

    @Test
    public void eachNewItemIsPairedWithEveryOlderOne() {
        int listId = listOf("A", "B", "C", "D");
        assertEquals(4, db.getListLength(listId));
        // Four items give 6 pairs: 0 + 1 + 2 + 3.
        assertEquals(6, count(activity, PAIRS, listId));
        // Every pair stores the older item first, since all 6 have FirstItemId below SecondItemId.
        assertEquals(6, count(activity, PAIRS + " AND [FirstItemId] < [SecondItemId]", listId));
    }

    @Test
    public void rankingCountsWinsUntilNoPairIsLeftAndResetReopensThem() {
        int listId = listOf("A", "B", "C");
        rankAllForFirst(listId);
        ArrayList<LykeItem> items = db.getItems(listId);
        assertEquals("A", items.get(0).getmItemText());
        // Pairs A-B, A-C and B-C won by their first item give A 2 wins, B 1 and C 0, and getItems
        // returns them most wins first.
        assertEquals(2, items.get(0).getmRanking());
        assertEquals(1, items.get(1).getmRanking());
        assertEquals(0, items.get(2).getmRanking());
        assertEquals("A", db.getWinnerItem(listId));
        assertEquals(-1, db.getNewRandomCombination(listId));

        db.resetCombinations(listId);
        // The reset reopens all 3 pairs by setting their winner back to 0.
        assertEquals(3, count(activity, PAIRS + " AND [WinnerItemId]=0", listId));
        // The reset leaves the earlier wins in place.
        assertEquals(2, db.getItems(listId).get(0).getmRanking());

        int pair = db.getNewRandomCombination(listId);
        db.updateLykeRanking(listId, db.getCombinationItems(pair).get(1).getmId(), pair);
        int wins = 0;
        for (LykeItem item : db.getItems(listId)) wins += item.getmRanking();
        // The wins summed over all items drop from 3 to 1, so the earlier counts are gone once the
        // first new decision is stored.
        assertEquals("only the one new win counts", 1, wins);
    }

    @Test
    public void deletingAnItemDropsItsPairsAndMovesLaterItemsUp() {
        int listId = listOf("A", "B", "C");
        rankAllForFirst(listId);
        ArrayList<LykeItem> items = db.getItems(listId);

        // deleteItem is given the item id, the list id, the current item list and the item's
        // position in it.
        db.deleteItem(items.get(1).getmId(), listId, items, 1);
        assertEquals(2, db.getListLength(listId));
        // Of the 3 pairs, B was in 2, so only A with C is left.
        assertEquals(1, count(activity, PAIRS, listId));
        assertEquals(-1, db.getItems(listId).get(1).getmRanking());
        // getItem returns null for an id that no longer exists.
        assertNull(db.getItem(items.get(1).getmId()));
    }

    @Test
    public void seedingTwiceAddsNothingMore() {
        LykeData data = new LykeData(activity);
        data.addLists();
        data.addLists();
        // A second addLists call leaves user 2 with 4 lists, not 8.
        assertEquals(4, db.getNumberOfListsForUser(2));
        assertEquals(24, db.getAllItems().size());
        // The fourth list of user 2 has 15 pairs, which is six items: 0 + 1 + 2 + 3 + 4 + 5.
        assertEquals(15, count(activity, PAIRS, db.getAllLists(2).get(3).getmId()));
    }
}
