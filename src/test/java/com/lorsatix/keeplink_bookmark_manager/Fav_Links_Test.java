/*
 * UI tests for the favourites screen. Each test seeds categories and links through the inherited
 * helpers, then starts Show_Fav_Link_Activity. It drives the rows and dialogs of the RecyclerView
 * and checks both the visible rows and the url table. openFavourites sets the shared screen and
 * list fields that title() and the assertions read, so it runs after seeding and before any row
 * lookup. The helper addLink takes a category id, a title, a url, then the lock and favourite
 * flags as "0"/"1" strings. Only links with favourite "1" are expected here, from whichever
 * category holds them.
 */
package com.lorsatix.keeplink_bookmark_manager;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsatix.keeplink_bookmark_manager.UI.Show_Fav_Link_Activity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class Fav_Links_Test extends Screen_Helper {

    private Show_Fav_Link_Activity screen;
    private RecyclerView list;

    /**
     * Starts the screen and caches its link list. Call it only after the rows a test needs are
     * inserted.
     */
    private void openFavourites() {
        screen = start(Show_Fav_Link_Activity.class, new Intent(app(), Show_Fav_Link_Activity.class));
        list = screen.findViewById(R.id.recyclerview_link);
    }

    private String title(int position) {
        return ((TextView) row(list, position).findViewById(R.id.link_title)).getText().toString();
    }

    /**
     * The column name is joined into the SQL text while the id is bound, so pass only url column
     * names such as lock, fav or url_title. The value comes back as a string, which is why results
     * are compared with "1" and "0".
     */
    private static String link(int id, String column) {
        return column("SELECT " + column + " FROM url WHERE ID=?", id);
    }

    /**
     * Answers the password prompt raised by a locked link. It types into the EditText that the
     * helper finds in the open dialog, then confirms with the positive button.
     */
    private void password(String password) {
        inDialog(EditText.class).setText(password);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void listsOnlyFavouritesOfEveryCategoryAndSearchesThem() {
        int work = addCategory("Work", R.drawable.ufo, "0");
        addLink(work, "Mail", "https://localhost/mail", "0", "1");
        addLink(work, "Docs", "https://localhost/docs", "0", "0");
        addLink(addCategory("Music", R.drawable.cup, "0"), "Songs", "https://localhost/songs", "0", "1");
        openFavourites();

        // Docs has favourite "0" and is left out, while Songs from the Music category is included,
        // giving 2 rows.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Mail", title(0));
        assertEquals("Songs", title(1));
        click(screen.findViewById(R.id.search));
        EditText box = screen.findViewById(R.id.txt_search);
        // Typing "son" narrows the list to Songs. idle() runs before counting so the filtered list
        // is in place.
        box.setText("son");
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Songs", title(0));
        box.setText("");
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // With the box now empty, the search button sets an error on the box instead of searching.
        click(screen.findViewById(R.id.search_real));
        assertEquals("Please enter any keyword", box.getError().toString());
        assertEquals("[]", leftOpen().toString());
    }

    @Test
    public void rowActionsWorkAndTheListFollowsEachChange() {
        addPassword("me@example.com", "secret");
        int work = addCategory("Work", R.drawable.ufo, "0");
        int mail = addLink(work, "Mail", "https://localhost/mail", "0", "1");
        int docs = addLink(work, "Docs", "https://localhost/docs", "0", "1");
        openFavourites();

        // A password exists, so confirming the lock dialog sets lock to "1" and swaps the row icon
        // to ic_locked.
        click(row(list, 0).findViewById(R.id.lock));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", link(mail, "lock"));
        assertTrue(shows(row(list, 0).findViewById(R.id.lock).getBackground(), R.drawable.ic_locked));

        // Opening a locked link first asks for the password. After "secret", the next started
        // intent carries the stored link as its data.
        click(row(list, 0).findViewById(R.id.open_link));
        password("secret");
        assertEquals(Uri.parse("https://localhost/mail"), next(screen).getData());

        // The options button on a locked row also asks for the password before its menu is used.
        click(row(list, 0).findViewById(R.id.option));
        password("secret");
        menu(R.id.edit);
        View form = dialog().findViewById(R.id.update).getRootView();
        EditText url = form.findViewById(R.id.add_link);
        url.setText("a.io");
        click(form.findViewById(R.id.update));
        assertEquals("Invalid link", url.getError().toString());
        ((EditText) form.findViewById(R.id.title)).setText("Mail box");
        // A valid save changes the title while lock and fav keep "1", closes the dialog and shows
        // the new title in row 0. The entry "localhost/box" is stored with https added, as the
        // shared text shows later.
        url.setText("localhost/box");
        click(form.findViewById(R.id.update));
        assertEquals("Mail box", link(mail, "url_title"));
        assertEquals("1", link(mail, "lock"));
        assertEquals("1", link(mail, "fav"));
        assertFalse(dialog().isShowing());
        assertEquals("Mail box", title(0));

        // A wrong password leaves the link locked; only "secret" sets lock back to "0".
        click(row(list, 0).findViewById(R.id.lock));
        password("wrong");
        assertEquals("1", link(mail, "lock"));
        click(row(list, 0).findViewById(R.id.lock));
        password("secret");
        assertEquals("0", link(mail, "lock"));
        assertTrue(shows(row(list, 0).findViewById(R.id.lock).getBackground(), R.drawable.ic_unlocked));

        // The link is now unlocked, so no password() call comes before the menu. Shared and copied
        // text are "This link for: " + title + newline + url.
        click(row(list, 0).findViewById(R.id.option));
        menu(R.id.share);
        String shared = ((Intent) next(screen).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.startsWith("This link for: Mail box\nhttps://localhost/box"));
        menu(R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("This link for: Mail box\nhttps://localhost/box", clipboard.getText().toString());

        // Unfavouriting removes the row from this screen at once, so Docs moves up to position 0.
        click(row(list, 0).findViewById(R.id.favorite));
        assertEquals("0", link(mail, "fav"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Docs", title(0));

        // Deleting needs a confirming positive press; the row then leaves both the table and the
        // list.
        click(row(list, 0).findViewById(R.id.option));
        menu(R.id.delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count("SELECT * FROM url WHERE ID=?", docs));
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
