package com.obtedex.lyke;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obtedex.lyke.Database.LykeDatabase;
import com.obtedex.lyke.LykeModels.LykeData;
import com.obtedex.lyke.ViewControllers.ItemListActivity;
import com.obtedex.lyke.ViewControllers.ListProfileActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Drives the app the way its user does: through its activities, views and fragments. */
@RunWith(RobolectricTestRunner.class)
public abstract class LykeAppTest {

    /**
     * Counts a list's pairs; the one ? is bound to the list id.
     */
    public static final String PAIRS = "SELECT COUNT(*) FROM [Combination] WHERE [ListId]=?";

    /** Starts the launcher activity and waits until LykeData has seeded the default lists. */
    public static ListProfileActivity startApp() throws InterruptedException {
        // The flag is static and outlives a test, so it is reset first; otherwise the loop could
        // stop at once on an earlier test's seeding.
        LykeData.is_updated = false;
        ListProfileActivity profile = Robolectric.buildActivity(ListProfileActivity.class).setup().get();
        // Seeding gets up to 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (!LykeData.is_updated) {
            assertTrue("seeding did not end", System.currentTimeMillis() < end);
            // Sleeping lets the seeding thread run; idle then runs whatever it posted to the main
            // looper.
            Thread.sleep(5);
            idle();
        }
        return profile;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void toggle(Activity activity, int id, boolean checked) {
        ((ToggleButton) activity.findViewById(id)).setChecked(checked);
        idle();
    }

    /**
     * No idle here, since setting text alone posts no work the tests wait on.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The fragment the item list shows over its list, or null when it is hidden. */
    public static Fragment overlay(Activity activity) {
        Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.itemlistfragmenttwo_container);
        // Overlays are hidden rather than removed, so a hidden fragment counts as none.
        return fragment == null || fragment.isHidden() ? null : fragment;
    }

    /** The texts of a list's rows, as its adapter draws them. */
    public static List<String> rows(Activity activity, int listViewId, int textId) {
        ListView listView = activity.findViewById(listViewId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row, so this reads the adapter's
            // data without needing a laid-out list.
            View row = listView.getAdapter().getView(i, null, listView);
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    public static void tapRow(Activity activity, int listViewId, int position) {
        ListView listView = activity.findViewById(listViewId);
        listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, 0);
        idle();
    }

    /** Follows the intent that the activity started last. */
    public static ItemListActivity follow(Activity from) {
        // The started intent is taken from the queue, so a second call finds the next one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(ItemListActivity.class, intent).setup().get();
    }

    /** Makes a new list from My Lists and follows to it. */
    public static ItemListActivity newList(ListProfileActivity profile) {
        toggle(profile, R.id.listprofile_liststogglebutton, true);
        click(profile, R.id.listprofile_addbutton);
        return follow(profile);
    }

    /** Comes back to the profile from the list it opened, as Android does: pause, result, resume. */
    public static void returnTo(ListProfileActivity profile, ItemListActivity list) {
        Instrumentation instrumentation = new Instrumentation();
        // The order matters: the result must reach the profile while it is paused, before onResume
        // reloads it.
        instrumentation.callActivityOnPause(profile);
        shadowOf(profile).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        instrumentation.callActivityOnResume(profile);
        idle();
    }

    public static int listId(ItemListActivity list) {
        // 0 when the intent has no "[ListId]" extra.
        return list.getIntent().getIntExtra("[ListId]", 0);
    }

    /** A new list of the user's own, named and holding the given items, as the user makes it. */
    public static ItemListActivity ownList(ListProfileActivity profile, String name, String... items) {
        ItemListActivity list = newList(profile);
        type(list, R.id.editlist_titleedit, name);
        // Saving the name closes the edit overlay so the add button is reachable.
        click(list, R.id.editlist_savebutton);
        click(list, R.id.itemlist_addbutton);
        for (String item : items) {
            type(list, R.id.additem_itemedit, item);
            click(list, R.id.additem_addbutton);
        }
        // Closing the add overlay leaves the list itself shown.
        click(list, R.id.additem_closebutton);
        return list;
    }

    public static int count(Activity activity, String sql, int listId) {
        LykeDatabase db = new LykeDatabase(activity);
        // The sql must hold exactly one ? and it is bound to the list id.
        android.database.Cursor cursor = db.getReadableDatabase().rawQuery(sql, new String[]{Integer.toString(listId)});
        // COUNT(*) always gives one row, so moving to the first is enough.
        cursor.moveToFirst();
        int n = cursor.getInt(0);
        cursor.close();
        // Each call opens and closes its own database helper.
        db.close();
        return n;
    }
}
