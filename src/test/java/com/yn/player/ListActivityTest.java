/*
 * Robolectric tests for the saved-link screens. ListActivity reads a JSON list stored under
 * "title" in the "shared" preferences and shows each entry with a format badge. It also has a
 * drawer and an exit dialog, and opens MainActivity for adding and editing. MainActivity writes
 * the whole list back and returns to the list. Each test starts from the same two stored entries,
 * and stored() decodes the preferences again so the tests can compare contents and order.
 */
package com.yn.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The saved-link list, the add/edit form, delete and open. */
@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {
    /**
     * Both links have trailing text after the extension ("?token=1", "&x=2"), and the badge
     * assertions show that text is ignored.
     */
    private static final String STORED = "[{\"title\":\"News\",\"link\":\"http://a.example/live/news.m3u8?token=1\",\"userAgent\":\"UA1\"},"
            + "{\"title\":\"Film\",\"link\":\"http://b.example/film.mp4&x=2\",\"userAgent\":\"\"}]";

    @Before
    public void storeTwoLinks() {
        // commit writes before returning, so the list reads both entries when the activity is
        // built.
        prefs().edit().putString("title", STORED).commit();
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("shared", Context.MODE_PRIVATE);
    }

    private static ListActivity list() {
        ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        // Drains posted main-looper work so the rows are loaded and bound before a test reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View row(ListActivity activity, int position) {
        // Returns null for a position with no laid-out holder, so the tests only ask for rows that
        // fit on the screen.
        RecyclerView.ViewHolder holder = activity.recyclerView.findViewHolderForAdapterPosition(position);
        return holder.itemView;
    }

    /**
     * Maps compare by content regardless of key order, so a list equal to [NEWS, FILM] means the
     * same entries in the same order.
     */
    private static java.util.List<java.util.Map<String, String>> stored() {
        return new com.google.gson.Gson().fromJson(prefs().getString("title", ""),
                new com.google.gson.reflect.TypeToken<java.util.List<java.util.Map<String, String>>>() {}.getType());
    }

    private static java.util.Map<String, String> entry(String title, String link, String userAgent) {
        java.util.Map<String, String> entry = new java.util.HashMap<>();
        entry.put("title", title);
        entry.put("link", link);
        entry.put("userAgent", userAgent);
        return entry;
    }

    private static final java.util.Map<String, String> NEWS = entry("News", "http://a.example/live/news.m3u8?token=1", "UA1");
    private static final java.util.Map<String, String> FILM = entry("Film", "http://b.example/film.mp4&x=2", "");

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static MainActivity form(Intent intent) {
        MainActivity form = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    /** Runs the drawer's slide to its end: the host draws no frames here, so its scroll is driven by hand. */
    private static void settle(ListActivity activity) {
        // 50 steps of 20 ms drive one simulated second, and computeScroll moves the slide forward
        // after each step.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            activity.drawerLayout.computeScroll();
        }
    }

    @Test
    public void listShowsStoredLinksWithBadgesDrawerAndExitDialog() {
        ListActivity activity = list();
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("News", text(row(activity, 0), R.id.textview1));
        assertEquals("http://a.example/live/news.m3u8?token=1", text(row(activity, 0), R.id.textview2));
        assertEquals("M3U8", text(row(activity, 0), R.id.textview3));
        assertEquals("Film", text(row(activity, 1), R.id.textview1));
        assertEquals("MP4", text(row(activity, 1), R.id.textview3));

        // The toolbar's navigation button toggles the drawer.
        View navigation = null;
        // The last ImageButton child is kept; the toolbar's navigation button is expected to be
        // one.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                navigation = activity.toolbar.getChildAt(i);
            }
        }
        navigation.performClick();
        settle(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));
        navigation.performClick();
        settle(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));

        // Back asks for confirmation instead of closing, and MINIMIZE (the positive button) leaves
        // the activity running.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Confirmation", shadowOf(dialog).getTitle().toString());
        assertEquals("EXIT", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        Button minimize = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("MINIMIZE", minimize.getText().toString());
        minimize.performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void addChecksTitleAndLinkThenAppendsAndReturnsToTheList() {
        ListActivity activity = list();
        activity.fab.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The edit flag travels as the string "false", not as a boolean.
        assertEquals("false", opened.getStringExtra("edit"));

        MainActivity form = form(opened);
        // With both fields empty the title error is toasted first, and the link error is toasted
        // only once a title exists.
        form.saveButton.performClick();
        assertEquals("لا يوجد إسم", ShadowToast.getTextOfLatestToast());
        form.titleEdit.setText("Sport");
        form.saveButton.performClick();
        assertEquals("لا يوجد رابط", ShadowToast.getTextOfLatestToast());
        // Failed saves leave the stored list untouched.
        assertEquals(java.util.Arrays.asList(NEWS, FILM), stored());

        // The spaces around the link are trimmed before storing, while the user agent is stored as
        // typed. The new entry is appended at the end.
        form.linkEdit.setText(" http://c.example/sport.ts ");
        form.userAgentEdit.setText("UA3");
        form.saveButton.performClick();
        assertEquals(java.util.Arrays.asList(NEWS, FILM, entry("Sport", "http://c.example/sport.ts", "UA3")), stored());
        Intent back = shadowOf(form).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), back.getComponent().getClassName());

        // A fresh list instance reads the preferences again and shows the appended third row.
        ListActivity again = list();
        assertEquals(3, again.recyclerView.getAdapter().getItemCount());
        assertEquals("Sport", text(row(again, 2), R.id.textview1));
        assertEquals("TS", text(row(again, 2), R.id.textview3));
    }

    /**
     * Long-pressing a row's linear1 opens a popup. The item with the given title is found and its
     * click listener is invoked directly. A missing title fails the test.
     */
    private static void longPressAndChoose(ListActivity activity, int position, String title) {
        row(activity, position).findViewById(R.id.linear1).performLongClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().toString().equals(title)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    @Test
    public void editOpensTheFormFilledInAndSaveReplacesThatEntry() {
        ListActivity activity = list();
        longPressAndChoose(activity, 1, "Edit");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());

        // The form opened for editing is already filled with the chosen entry's fields.
        MainActivity form = form(opened);
        assertEquals("Film", form.titleEdit.getText().toString());
        assertEquals("http://b.example/film.mp4&x=2", form.linkEdit.getText().toString());
        EditText title = form.titleEdit;
        title.setText("Film HD");
        form.saveButton.performClick();
        // Saving replaces the entry at its position and keeps its empty user agent; NEWS stays
        // first.
        assertEquals(java.util.Arrays.asList(NEWS, entry("Film HD", "http://b.example/film.mp4&x=2", "")), stored());
    }

    @Test
    public void deleteStoresTheListWithoutThatEntryAndReloadsIt() {
        ListActivity activity = list();
        // Delete writes the shortened list at once, before the list view refreshes.
        longPressAndChoose(activity, 0, "Delete");
        assertEquals(java.util.Collections.singletonList(FILM), stored());
        // The reload happens through posted work, so the adapter count is checked only after
        // draining.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("Film", text(row(activity, 0), R.id.textview1));
    }

    @Test
    public void rowClickOpensTheLinkWithItsUserAgent() {
        ListActivity activity = list();
        // A click on a row opens AdsActivity with that entry's link and user agent.
        row(activity, 0).findViewById(R.id.linear1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://a.example/live/news.m3u8?token=1", opened.getStringExtra("link"));
        assertEquals("UA1", opened.getStringExtra("userAgent"));
    }
}
