/*
 * UI tests for the screen that lists one category's links. Each test creates rows through the
 * inherited helpers or through the screen's own add dialog, then starts Show_Link_Activity with
 * the category id as a string extra. It checks rows, dialogs, toasts, started intents and the url
 * and category tables. The work field must hold the id before openCategory runs, and openCategory
 * must run before any row lookup because it sets screen and list. A lock only sticks once a master
 * password exists, so tests call addPassword before checking a successful lock. One test serves a
 * PNG from a local HttpServer to check that a row's icon is fetched from its site.
 */
package com.lorsatix.keeplink_bookmark_manager;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsatix.keeplink_bookmark_manager.UI.Main_Dashboard;
import com.lorsatix.keeplink_bookmark_manager.UI.Show_Link_Activity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Links_Test extends Screen_Helper {

    /**
     * Category id the screen is started with; each test assigns it before calling openCategory.
     */
    private int work;
    private Show_Link_Activity screen;
    private RecyclerView list;

    private void openCategory() {
        // The id travels as a String extra named category_id, not as an int.
        screen = start(Show_Link_Activity.class, new Intent(app(), Show_Link_Activity.class).putExtra("category_id", String.valueOf(work)));
        list = screen.findViewById(R.id.recyclerview_link);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The column name is spliced into the SQL while the id is bound; the result is a string such
     * as "0" or "1".
     */
    private static String link(int id, String column) {
        return column("SELECT " + column + " FROM url WHERE ID=?", id);
    }

    /** Fills the add-link dialog and saves it; the switches are left as they are unless asked. */
    private void addLink(String title, String link, boolean lock, boolean fav) {
        // Opens the add dialog and reaches its form through the root view of the save button, so
        // every field is looked up in that same dialog.
        click(screen.findViewById(R.id.add_link));
        View form = dialog().findViewById(R.id.save).getRootView();
        ((EditText) form.findViewById(R.id.title)).setText(title);
        ((EditText) form.findViewById(R.id.add_link)).setText(link);
        if (lock) ((Switch) form.findViewById(R.id.lockswitch)).setChecked(true);
        if (fav) ((Switch) form.findViewById(R.id.favswitch)).setChecked(true);
        click(form.findViewById(R.id.save));
    }

    @Test
    public void categoryScreenShowsNameAndLinksWithFavicon() throws Exception {
        // A 16x16 bitmap is filled with one colour and encoded as PNG so the server has a real
        // image to return.
        Bitmap favicon = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        favicon.eraseColor(0xFF2E7D32);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        favicon.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port; the real port is read back from getAddress when
        // the link is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Serves /favicon.ico, the path the app appends to a saved url, as the favicon column
        // checked in addLinkValidatesAndSavesWithItsSwitches shows.
        server.createContext("/favicon.ico", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            work = addCategory("Work", R.drawable.ufo, "0");
            // Site has lock "0" and fav "1"; Bank has lock "1" and fav "0". Together the two rows
            // cover both states of each icon.
            addLink(work, "Site", "http://localhost:" + server.getAddress().getPort(), "0", "1");
            addLink(work, "Bank", "https://localhost/bank", "1", "0");
            openCategory();

            assertEquals("Work", ((TextView) screen.findViewById(R.id.category_name)).getText().toString());
            assertEquals(2, list.getAdapter().getItemCount());
            View site = row(list, 0), bank = row(list, 1);
            assertEquals("Site", text(site, R.id.link_title));
            assertEquals("https://localhost/bank", text(bank, R.id.link));
            assertTrue(shows(site.findViewById(R.id.favorite).getBackground(), R.drawable.favorite_on));
            assertTrue(shows(site.findViewById(R.id.lock).getBackground(), R.drawable.ic_unlocked));
            assertTrue(shows(bank.findViewById(R.id.favorite).getBackground(), R.drawable.favorite_off));
            assertTrue(shows(bank.findViewById(R.id.lock).getBackground(), R.drawable.ic_locked));
            ImageView icon = site.findViewById(R.id.icon_image);
            // The icon arrives asynchronously, so the loop tries up to 100 rounds of 50 ms (about
            // 5 s), idling between tries until a drawable is set.
            for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
                Thread.sleep(50);
                idle();
            }
            assertNotNull("favicon shown", icon.getDrawable());
            assertEquals("[]", leftOpen().toString());
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void addLinkValidatesAndSavesWithItsSwitches() {
        work = addCategory("Work", R.drawable.ufo, "0");
        openCategory();
        // Each row holds a title, a url, the expected error text, and the id name of the field
        // that should carry that error.
        String[][] refused = {{"", "localhost", "Title cannot be empty", "title"}, {"Site", "", "Url cannot be empty", "add_link"},
                {"Site", "a.io", "Invalid link", "add_link"}};
        for (String[] attempt : refused) {
            addLink(attempt[0], attempt[1], false, false);
            // Resolves the id name to a resource id at run time, so one loop can check errors on
            // different fields.
            View field = dialog().findViewById(app().getResources().getIdentifier(attempt[3], "id", app().getPackageName()));
            assertEquals(attempt[2], ((EditText) field).getError().toString());
            // Dismissed so that the next attempt starts again from the add button.
            dialog().dismiss();
        }
        // None of the three refused attempts wrote a row.
        assertEquals(0, count("SELECT * FROM url"));

        // Without a master password, asking for a lock shows a dialog telling the user to create
        // one, and the link is saved with lock "0".
        addLink("Locked", "localhost/a", true, false);
        assertTrue(((TextView) dialog().findViewById(R.id.txt2)).getText().toString().startsWith("Please create your password first!"));
        assertEquals("0", link(lastId("url"), "lock"));

        addLink("Site", "localhost/site", false, true);
        assertEquals("Link added", toast());
        int site = lastId("url");
        assertEquals("https://localhost/site", link(site, "url"));
        assertEquals("https://localhost/site/favicon.ico", link(site, "favicon"));
        assertEquals("1", link(site, "fav"));
        addLink("Next", "http://localhost/next", false, false);
        assertEquals("http://localhost/next", link(lastId("url"), "url"));
        assertEquals("0", link(lastId("url"), "fav"));

        // Once a password exists the lock switch is honoured. The list then holds the four saved
        // links: Locked, Site, Next and Bank.
        addPassword("me@example.com", "secret");
        addLink("Bank", "localhost/bank", true, false);
        assertEquals("1", link(lastId("url"), "lock"));
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void searchFiltersLinksAndClearingRestoresThem() {
        work = addCategory("Work", R.drawable.ufo, "0");
        addLink(work, "Mail", "https://localhost/mail", "0", "0");
        addLink(work, "Docs", "https://localhost/docs", "0", "0");
        addLink(addCategory("Other", R.drawable.cup, "0"), "Mail too", "https://localhost/m", "0", "0");
        openCategory();

        // The search button reveals the bottom search bar.
        click(screen.findViewById(R.id.search));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_search).getVisibility());
        EditText box = screen.findViewById(R.id.txt_search);
        // "mai" matches Mail in this category. "Mail too" belongs to Other and is not listed, so
        // the count is 1.
        box.setText("mai");
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Mail", text(row(list, 0), R.id.link_title));
        box.setText("");
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // With the box empty, the search button sets an error instead of searching.
        click(screen.findViewById(R.id.search_real));
        assertEquals("Please enter any keyword", box.getError().toString());
        assertEquals("[]", leftOpen().toString());
    }

    @Test
    public void categoryIsRenamedAndDeletedFromItsMenu() {
        work = addCategory("Work", R.drawable.ufo, "0");
        openCategory();
        // The edit_category button opens a menu; its edit item shows a dialog prefilled with the
        // current name.
        click(screen.findViewById(R.id.edit_category));
        menu(R.id.edit);
        EditText name = inDialog(EditText.class);
        assertEquals("Work", name.getText().toString());
        // An empty name gets an error, and the stored name stays Work.
        name.setText("");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Please enter category name", name.getError().toString());
        assertEquals("Work", column("SELECT category_name FROM category WHERE ID=?", work));

        click(screen.findViewById(R.id.edit_category));
        menu(R.id.edit);
        inDialog(EditText.class).setText("Office");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Office", column("SELECT category_name FROM category WHERE ID=?", work));
        // After a rename, the next started intent carries the same category id.
        assertEquals(String.valueOf(work), next(screen).getStringExtra("category_id"));

        // A newly started screen shows the name as now stored in the table.
        openCategory();
        assertEquals("Office", ((TextView) screen.findViewById(R.id.category_name)).getText().toString());
        click(screen.findViewById(R.id.edit_category));
        // A confirmed delete empties the category table, starts Main_Dashboard and finishes this
        // screen.
        menu(R.id.delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count("SELECT * FROM category"));
        assertEquals(Main_Dashboard.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void linkRowFavouriteLockUnlockAndOpen() {
        work = addCategory("Work", R.drawable.ufo, "0");
        int site = addLink(work, "Site", "https://localhost/site", "0", "0");
        openCategory();

        // Each tap on the favourite button flips fav between "0" and "1" and swaps its background.
        click(row(list, 0).findViewById(R.id.favorite));
        assertEquals("1", link(site, "fav"));
        assertTrue(shows(row(list, 0).findViewById(R.id.favorite).getBackground(), R.drawable.favorite_on));
        click(row(list, 0).findViewById(R.id.favorite));
        assertEquals("0", link(site, "fav"));

        // With no master password, this row's lock attempt ends in a toast rather than the add
        // dialog's message, and lock stays "0".
        click(row(list, 0).findViewById(R.id.lock));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Please create your password first! Go to Settings", toast());
        assertEquals("0", link(site, "lock"));

        // An unlocked link opens directly with ACTION_VIEW and the stored url as data.
        click(row(list, 0).findViewById(R.id.open_link));
        Intent view = next(screen);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://localhost/site"), view.getData());

        addPassword("me@example.com", "secret");
        click(row(list, 0).findViewById(R.id.lock));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", link(site, "lock"));
        assertTrue(shows(row(list, 0).findViewById(R.id.lock).getBackground(), R.drawable.ic_locked));

        // Each row holds a typed password and its expected toast. Empty and wrong passwords fail
        // both for opening and for unlocking, start nothing and keep lock at "1".
        String[][] tries = {{"", "Please enter your password"}, {"wrong", "Please enter correct password"}};
        for (String[] attempt : tries) {
            click(row(list, 0).findViewById(R.id.open_link));
            inDialog(EditText.class).setText(attempt[0]);
            press(DialogInterface.BUTTON_POSITIVE);
            assertEquals(attempt[1], toast());
            assertNull(next(screen));
            click(row(list, 0).findViewById(R.id.lock));
            inDialog(EditText.class).setText(attempt[0]);
            press(DialogInterface.BUTTON_POSITIVE);
            assertEquals(attempt[1], toast());
            assertEquals("1", link(site, "lock"));
        }
        // Robolectric now refuses to start activities that nothing resolves, so the view intent
        // fails and the screen's no-application toast is checked.
        shadowOf(app()).checkActivities(true);
        click(row(list, 0).findViewById(R.id.open_link));
        inDialog(EditText.class).setText("secret");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(toast().startsWith("No application can handle this request"));

        // The right password on the lock button unlocks the link again.
        click(row(list, 0).findViewById(R.id.lock));
        inDialog(EditText.class).setText("secret");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", link(site, "lock"));
    }

    @Test
    public void linkOptionMenuEditsSharesCopiesAndDeletes() {
        addPassword("me@example.com", "secret");
        work = addCategory("Work", R.drawable.ufo, "0");
        int site = addLink(work, "Site", "https://localhost/site", "1", "1");
        openCategory();

        // The link is locked, so the options button asks for the password; a wrong one only
        // produces a toast.
        click(row(list, 0).findViewById(R.id.option));
        inDialog(EditText.class).setText("wrong");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Please enter correct password", toast());
        click(row(list, 0).findViewById(R.id.option));
        inDialog(EditText.class).setText("secret");
        press(DialogInterface.BUTTON_POSITIVE);
        // The edit form opens prefilled with the title and with the lock switch checked.
        menu(R.id.edit);
        View form = dialog().findViewById(R.id.update).getRootView();
        EditText title = form.findViewById(R.id.title), url = form.findViewById(R.id.add_link);
        assertEquals("Site", title.getText().toString());
        assertTrue(((Switch) form.findViewById(R.id.lockswitch)).isChecked());
        // An invalid url sets an error on the url field only; the title field stays clear.
        url.setText("a.io");
        click(form.findViewById(R.id.update));
        assertEquals("Invalid link", url.getError().toString());
        assertNull(title.getError());
        title.setText("My Site");
        url.setText("localhost/mine");
        click(form.findViewById(R.id.update));
        assertEquals("My Site", link(site, "url_title"));
        assertEquals("https://localhost/mine", link(site, "url"));
        assertEquals("1", link(site, "lock"));
        assertEquals("1", link(site, "fav"));
        assertFalse(dialog().isShowing());
        assertEquals("My Site", text(row(list, 0), R.id.link_title));

        click(row(list, 0).findViewById(R.id.option));
        inDialog(EditText.class).setText("secret");
        press(DialogInterface.BUTTON_POSITIVE);
        // Share starts an ACTION_CHOOSER whose EXTRA_INTENT text begins with "This link for: " +
        // title + newline + url.
        menu(R.id.share);
        Intent chooser = next(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.startsWith("This link for: My Site\nhttps://localhost/mine"));

        // Copy puts exactly that text, with nothing after the url, on the clipboard.
        menu(R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("This link for: My Site\nhttps://localhost/mine", clipboard.getText().toString());

        // The first delete is cancelled with the negative button and the row survives. The second
        // is confirmed and removes the row from both table and list.
        menu(R.id.delete);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, count("SELECT * FROM url"));
        menu(R.id.delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count("SELECT * FROM url"));
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
