/*
 * Robolectric tests that drive ItemListActivity through the LykeAppTest helpers, as a user would,
 * and then check both the screen and the stored rows. They cover renaming a list, adding, editing
 * and deleting items, and ranking by pairs. They also cover the case of a list too short to rank.
 * Each test starts from startApp and builds its own list, so the tests do not depend on each
 * other.
 */
package com.obtedex.lyke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obtedex.lyke.Database.LykeDatabase;
import com.obtedex.lyke.ViewControllers.AddItemFragment;
import com.obtedex.lyke.ViewControllers.EditItemFragment;
import com.obtedex.lyke.ViewControllers.EditListFragment;
import com.obtedex.lyke.ViewControllers.ItemListActivity;
import com.obtedex.lyke.ViewControllers.ListProfileActivity;

import org.junit.Test;

import java.util.Arrays;

public class ItemListActivityTest extends LykeAppTest {

    @Test
    public void renameStoresAndShowsTheTitleAndRefusesAnEmptyOne() throws Exception {
        // newList opens a fresh list with the EditListFragment overlay already shown, which is why
        // the title field can be typed into at once.
        ItemListActivity list = newList(startApp());

        type(list, R.id.editlist_titleedit, "");
        click(list, R.id.editlist_savebutton);
        assertTrue(overlay(list) instanceof EditListFragment);
        // An empty title keeps the overlay open and leaves the stored name at its default.
        assertEquals("New List", new LykeDatabase(list).getLykeList(listId(list)).getmListName());

        type(list, R.id.editlist_titleedit, "Games");
        click(list, R.id.editlist_savebutton);
        assertNull(overlay(list));
        assertEquals("Games", new LykeDatabase(list).getLykeList(listId(list)).getmListName());
        // The header shows the name upper-cased, and the user label reads "My List" for the user's
        // own list.
        assertEquals("GAMES", text(list, R.id.itemlist_listnametext));
        assertEquals("My List", text(list, R.id.itemlist_usernametext));
    }

    @Test
    public void addedItemsAreStoredWithTheirPairsAndEmptyTextIsRefused() throws Exception {
        ListProfileActivity profile = startApp();
        ItemListActivity named = ownList(profile, "Fruit");
        // Switching off and back on reloads My Lists, so the new list appears as row 0 and can be
        // opened from the profile.
        toggle(profile, R.id.listprofile_liststogglebutton, false);
        toggle(profile, R.id.listprofile_liststogglebutton, true);
        tapRow(profile, R.id.listprofile_listview, 0);
        ItemListActivity list = follow(profile);
        // Opening a named list with no items shows the add overlay straight away.
        assertTrue("a named empty list asks for items at once", overlay(list) instanceof AddItemFragment);

        type(list, R.id.additem_itemedit, "");
        // The empty entry is refused, so only the three named items below count.
        click(list, R.id.additem_addbutton);
        for (String item : new String[]{"Apple", "Pear", "Plum"}) {
            type(list, R.id.additem_itemedit, item);
            click(list, R.id.additem_addbutton);
        }
        assertEquals("3", text(list, R.id.itemlist_listlengthtext));
        // Three items give 3 pairs: each new item pairs with each older one, 0 + 1 + 2.
        assertEquals(3, count(list, PAIRS, listId(list)));
        click(list, R.id.additem_closebutton);
        assertNull(overlay(list));
        // Nothing is ranked yet, so rows keep the order in which they were added.
        assertEquals(Arrays.asList("Apple", "Pear", "Plum"), rows(list, R.id.itemlist_listview, R.id.lykeitem_itemtext));

        // The first activity for the same list is still open, and its add button brings the
        // overlay back.
        click(named, R.id.itemlist_addbutton);
        assertTrue(overlay(named) instanceof AddItemFragment);
    }

    @Test
    public void editedItemIsStoredAndShown() throws Exception {
        ItemListActivity list = ownList(startApp(), "Pets", "Cat", "Dog");
        tapRow(list, R.id.itemlist_listview, 1);
        // Tapping row 1 opens the edit overlay filled with that row's text.
        assertEquals("Dog", text(list, R.id.edititem_itemedit));

        type(list, R.id.edititem_itemedit, "Wolf");
        click(list, R.id.edititem_savebutton);
        assertNull(overlay(list));
        assertEquals(Arrays.asList("Cat", "Wolf"), rows(list, R.id.itemlist_listview, R.id.lykeitem_itemtext));
        // The stored item keeps its place at index 1 after its text changes.
        assertEquals("Wolf", new LykeDatabase(list).getItems(listId(list)).get(1).getmItemText());
    }

    @Test
    public void deletedItemLeavesListAndPairs() throws Exception {
        // Three items give 3 pairs; Audi is in two of them.
        ItemListActivity list = ownList(startApp(), "Cars", "Audi", "Fiat", "Seat");
        tapRow(list, R.id.itemlist_listview, 0);
        assertTrue(overlay(list) instanceof EditItemFragment);

        click(list, R.id.edititem_deletebutton);
        assertNull(overlay(list));
        assertEquals(Arrays.asList("Fiat", "Seat"), rows(list, R.id.itemlist_listview, R.id.lykeitem_itemtext));
        assertEquals("2", text(list, R.id.itemlist_listlengthtext));
        assertEquals(2, new LykeDatabase(list).getListLength(listId(list)));
        // Deleting Audi removes both of its pairs, leaving only Fiat with Seat.
        assertEquals(1, count(list, PAIRS, listId(list)));
    }

    @Test
    public void rankingByPairsEndsWithTheWinnerAndOrdersTheList() throws Exception {
        ItemListActivity list = ownList(startApp(), "Colours", "Red", "Green", "Blue");
        // Unchecking the rank toggle shows the ranking view, which offers the first open pair.
        toggle(list, R.id.itemlist_rank, false);
        assertEquals("or", text(list, R.id.rank_middletext));

        // The newer item of each pair is the second: choosing it every time makes Blue win twice
        for (int pair = 0; pair < 3; pair++) {
            assertTrue(shown(list, R.id.rank_ranklayout));
            click(list, R.id.rank_two);
        }
        // After three decisions no open pair is left, so the pair layout gives way to the winner
        // layout.
        assertFalse(shown(list, R.id.rank_ranklayout));
        assertTrue(shown(list, R.id.rank_winnerlayout));
        assertEquals("Blue", text(list, R.id.rank_winnertext));
        // getNewRandomCombination returns -1 when no pair is open, so any other value shows the
        // pairs were reopened after the winner was shown.
        assertTrue("pairs are undecided again", new LykeDatabase(list).getNewRandomCombination(listId(list)) != -1);

        toggle(list, R.id.itemlist_rank, true);
        // Rows follow wins: Blue 2, Green 1, Red 0.
        assertEquals(Arrays.asList("Blue", "Green", "Red"), rows(list, R.id.itemlist_listview, R.id.lykeitem_itemtext));
    }

    @Test
    public void listOfTwoItemsIsNotEnoughToRank() throws Exception {
        ItemListActivity list = ownList(startApp(), "Coins", "Heads", "Tails");
        // Two items give one pair, yet the ranking view still reports too few items.
        toggle(list, R.id.itemlist_rank, false);
        assertEquals("Not Enough Items", text(list, R.id.rank_middletext));
        // With too few items the first choice button is hidden.
        assertFalse(shown(list, R.id.rank_buttonone));

        click(list, R.id.rank_one);
        assertEquals("Not Enough Items", text(list, R.id.rank_middletext));
        // The click decides no pair: no combination of this list has a non-zero winner.
        assertEquals(0, count(list, PAIRS + " AND [WinnerItemId]<>0", listId(list)));
    }
}
