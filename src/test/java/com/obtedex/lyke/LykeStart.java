package com.obtedex.lyke;

import com.obtedex.lyke.ViewControllers.ListProfileActivity;

import org.junit.Test;

/**
 * Starts the app: ListProfileActivity under Robolectric with the real database, then prints what
 * its screen shows once the default lists are seeded. Run with: mvn -q test -Dtest=LykeStart
 */
public class LykeStart extends LykeAppTest {

    @Test
    public void start() throws Exception {
        ListProfileActivity profile = startApp();
        System.out.println(text(profile, R.id.listprofile_usernametext));
        // Prints each list's title from its row in the list view, indented beneath the username
        // line.
        for (String title : rows(profile, R.id.listprofile_listview, R.id.lykelistitem_listtitle)) {
            System.out.println("  " + title);
        }
    }
}
