/*
 * Robolectric tests of ListProfileActivity, driven through the LykeAppTest helpers. They check
 * that startup seeds and shows other users' lists, and that the toggle switches between those and
 * the user's own lists. They also cover a new list opening for naming and another user's list
 * opening read-only. The last test deletes a list and checks that the result reaches the profile,
 * which then drops the list and its items.
 */
package com.obtedex.lyke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.obtedex.lyke.Database.LykeDatabase;
import com.obtedex.lyke.LykeModels.LykeList;
import com.obtedex.lyke.ViewControllers.EditListFragment;
import com.obtedex.lyke.ViewControllers.ItemListActivity;
import com.obtedex.lyke.ViewControllers.ListProfileActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class ListProfileActivityTest extends LykeAppTest {

    /**
     * The seeded titles in the order the profile shows them when My Lists is off.
     */
    private static final java.util.List<String> SEEDED =
            Arrays.asList("Family", "Places To Go", "Would You Rather", "Best Drama TV Shows");

    @Test
    public void startSeedsAndShowsOtherUsersLists() throws Exception {
        ListProfileActivity profile = startApp();

        // Once seeding has ended the loading screen is hidden; the add button is only offered on
        // My Lists.
        assertFalse(shown(profile, R.id.listprofile_loadingscreen));
        assertFalse(shown(profile, R.id.listprofile_addbutton));
        assertEquals("LISTS", text(profile, R.id.listprofile_usernametext));
        assertEquals(SEEDED, rows(profile, R.id.listprofile_listview, R.id.lykelistitem_listtitle));
        // After seeding, the list with id 1 holds six items.
        assertEquals(6, new LykeDatabase(profile).getListLength(1));
    }

    @Test
    public void toggleSwitchesBetweenMyListsAndOtherLists() throws Exception {
        ListProfileActivity profile = startApp();

        toggle(profile, R.id.listprofile_liststogglebutton, true);
        assertTrue(shown(profile, R.id.listprofile_addbutton));
        assertEquals("MY LISTS", text(profile, R.id.listprofile_usernametext));
        // No list of the user's own exists at start, so My Lists is empty.
        assertEquals(Collections.emptyList(), rows(profile, R.id.listprofile_listview, R.id.lykelistitem_listtitle));

        ItemListActivity list = newList(profile);
        list.finish();
        returnTo(profile, list);
        // Returning from the list keeps the profile on My Lists and reloads it to show the new
        // list.
        assertEquals("MY LISTS", text(profile, R.id.listprofile_usernametext));
        assertEquals(Arrays.asList("New List"), rows(profile, R.id.listprofile_listview, R.id.lykelistitem_listtitle));

        // Switching back shows the seeded lists again and hides the add button.
        toggle(profile, R.id.listprofile_liststogglebutton, false);
        assertFalse(shown(profile, R.id.listprofile_addbutton));
        assertEquals("LISTS", text(profile, R.id.listprofile_usernametext));
        assertEquals(SEEDED, rows(profile, R.id.listprofile_listview, R.id.lykelistitem_listtitle));
    }

    @Test
    public void newListIsStoredAndOpensForNaming() throws Exception {
        ListProfileActivity profile = startApp();
        ItemListActivity list = newList(profile);
        LykeList stored = new LykeDatabase(profile).getLykeList(listId(list));
        assertEquals("New List", stored.getmListName());
        // A list made from the profile belongs to user id 1.
        assertEquals(1, stored.getmUserId());
        assertTrue(overlay(list) instanceof EditListFragment);
        assertEquals("NEW LIST", text(list, R.id.itemlist_listnametext));
        // A new list starts with length 0 and its name upper-cased in the header.
        assertEquals("0", text(list, R.id.itemlist_listlengthtext));
    }

    @Test
    public void anotherUsersListOpensReadOnly() throws Exception {
        ListProfileActivity profile = startApp();
        // Row 1 is "Places To Go" in the seeded order.
        tapRow(profile, R.id.listprofile_listview, 1);

        ItemListActivity list = follow(profile);
        assertEquals("PLACES TO GO", text(list, R.id.itemlist_listnametext));
        // The user label reads "List" here, where the user's own list reads "My List".
        assertEquals("List", text(list, R.id.itemlist_usernametext));
        assertEquals("6", text(list, R.id.itemlist_listlengthtext));
        assertFalse(shown(list, R.id.itemlist_addbutton));
        // Both the add and edit buttons are hidden on another user's list.
        assertFalse(shown(list, R.id.itemlist_edit));
        assertEquals(6, rows(list, R.id.itemlist_listview, R.id.lykeitem_itemtext).size());

        tapRow(list, R.id.itemlist_listview, 0);
        // No overlay opens, since ItemListFragment sets its row click listener only for user id 1.
        assertNull(overlay(list));
    }

    @Test
    public void deletedListIsRemovedByTheProfile() throws Exception {
        ListProfileActivity profile = startApp();
        ownList(profile, "Chores", "Dishes").finish();
        toggle(profile, R.id.listprofile_liststogglebutton, false);
        // Toggling off and on reloads My Lists so the finished list "Chores" shows as row 0.
        toggle(profile, R.id.listprofile_liststogglebutton, true);
        tapRow(profile, R.id.listprofile_listview, 0);

        ItemListActivity list = follow(profile);
        click(list, R.id.itemlist_edit);
        click(list, R.id.editlist_deletebutton);
        assertTrue(list.isFinishing());
        // Deleting the list finishes its activity with RESULT_OK, which the profile receives in
        // returnTo.
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

        returnTo(profile, list);
        assertEquals(Collections.emptyList(), new LykeDatabase(profile).getAllLists(1));
        assertEquals(Collections.emptyList(), rows(profile, R.id.listprofile_listview, R.id.lykelistitem_listtitle));
        // The deleted list's id comes from the result intent, and no Item row with that id
        // remains.
        assertEquals(0, count(profile, "SELECT COUNT(*) FROM [Item] WHERE [ListId]=?",
                shadowOf(list).getResultIntent().getIntExtra(ItemListActivity.LIST_ID, 0)));
    }
}
