/*
 * UI tests for the dashboard that lists categories. Tests add categories through the inherited
 * helpers, start Main_Dashboard, and drive row buttons, search, delete mode and the lock dialogs.
 * They check row views and the category table. openDashboard sets the shared dashboard and list
 * fields and must come after seeding. Row visibility follows the lock flag: lock "0" shows the
 * lock view and sets unlock to GONE, while lock "1" makes lock INVISIBLE and unlock VISIBLE.
 */
package com.lorsatix.keeplink_bookmark_manager;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsatix.keeplink_bookmark_manager.UI.Main_Dashboard;
import com.lorsatix.keeplink_bookmark_manager.UI.Show_Link_Activity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class Main_Dashboard_Test extends Screen_Helper {

    private Main_Dashboard dashboard;
    private RecyclerView list;

    private void openDashboard() {
        dashboard = start(Main_Dashboard.class, new Intent(app(), Main_Dashboard.class));
        list = dashboard.findViewById(R.id.recyclerview);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.category_name)).getText().toString();
    }

    @Test
    public void listsSavedCategoriesWithIconNameAndLockState() {
        addCategory("Work", R.drawable.ufo, "0");
        addCategory("Bank", R.drawable.ic_bed, "1");
        openDashboard();

        assertEquals(2, list.getAdapter().getItemCount());
        View work = row(list, 0), bank = row(list, 1);
        assertEquals("Work", name(work));
        assertEquals("Bank", name(bank));
        // Compares the pixel at (24, 24) of the row icon with the same pixel of the ufo drawable,
        // showing that the stored drawable id is the one drawn.
        Bitmap icon = ((BitmapDrawable) ((ImageView) work.findViewById(R.id.category_icon)).getDrawable()).getBitmap();
        Bitmap ufo = ((BitmapDrawable) app().getDrawable(R.drawable.ufo)).getBitmap();
        assertEquals(ufo.getPixel(24, 24), icon.getPixel(24, 24));
        assertEquals(View.VISIBLE, work.findViewById(R.id.lock).getVisibility());
        assertEquals(View.GONE, work.findViewById(R.id.unlock).getVisibility());
        assertEquals(View.INVISIBLE, bank.findViewById(R.id.lock).getVisibility());
        assertEquals(View.VISIBLE, bank.findViewById(R.id.unlock).getVisibility());

        // Scrolling hands the row of a locked category on to an unlocked one.
        RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(1);
        // Rebinding the Bank holder (position 1) with Work's data (position 0) checks that binding
        // sets both lock views again, not just the one that differs.
        list.getAdapter().bindViewHolder(reused, 0);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.lock).getVisibility());
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.unlock).getVisibility());
        assertEquals("[]", leftOpen().toString());
    }

    @Test
    public void searchFiltersCategoriesAndClearingRestoresThem() {
        addCategory("Work", R.drawable.ufo, "0");
        addCategory("Music", R.drawable.cup, "0");
        openDashboard();

        // The search button reveals bottom_search; "mus" then leaves only Music.
        click(dashboard.findViewById(R.id.search));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.bottom_search).getVisibility());
        EditText box = dashboard.findViewById(R.id.txt_search);
        box.setText("mus");
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Music", name(row(list, 0)));
        box.setText("");
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("[]", leftOpen().toString());
        // With the box empty, the search button sets an error instead of searching.
        click(dashboard.findViewById(R.id.search_real));
        assertEquals("Please enter any keyword", box.getError().toString());
    }

    @Test
    public void deleteModeShowsDeleteControlsAndDeletesAfterYes() {
        int work = addCategory("Work", R.drawable.ufo, "0");
        addCategory("Music", R.drawable.cup, "0");
        openDashboard();
        // Delete controls stay hidden until delete mode is switched on.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.deletelayout).getVisibility());

        click(dashboard.findViewById(R.id.delete_mode));
        View delete = row(list, 0).findViewById(R.id.deletelayout);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // A negative answer keeps both categories; a positive one removes Work, leaving Music as
        // the only row.
        click(delete);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, count("SELECT * FROM category"));

        click(delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count("SELECT * FROM category WHERE ID=?", work));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Music", name(row(list, 0)));
    }

    @Test
    public void lockingIsRefusedWithoutMasterPasswordAndAllowedWithOne() {
        int work = addCategory("Work", R.drawable.ufo, "0");
        openDashboard();
        // Without a master password, the confirmed lock shows a dialog asking for one, and lock
        // stays "0".
        click(row(list, 0).findViewById(R.id.lock));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(((TextView) dialog().findViewById(R.id.txt2)).getText().toString().startsWith("Please create your password first!"));
        assertEquals("0", column("SELECT lock FROM category WHERE ID=?", work));

        addPassword("me@example.com", "secret");
        // With a password, the same steps set lock to "1" and show "Category Is Secure". After
        // close, the row shows the unlock view.
        click(row(list, 0).findViewById(R.id.lock));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", column("SELECT lock FROM category WHERE ID=?", work));
        assertEquals("Category Is Secure", ((TextView) dialog().findViewById(R.id.txt2)).getText().toString());
        click(dialog().findViewById(R.id.close));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.unlock).getVisibility());
    }

    @Test
    public void lockedCategoryOpensOnlyWithTheRightPasswordAndUnlocks() {
        addPassword("me@example.com", "secret");
        int bank = addCategory("Bank", R.drawable.ic_bed, "1");
        openDashboard();

        // Empty and wrong passwords each give their own toast and start no activity.
        String[][] tries = {{"", "Please enter your password"}, {"wrong", "Please enter correct password"}};
        for (String[] attempt : tries) {
            click(row(list, 0).findViewById(R.id.layout_parent));
            inDialog(EditText.class).setText(attempt[0]);
            press(DialogInterface.BUTTON_POSITIVE);
            assertEquals(attempt[1], toast());
            assertNull(next(dashboard));
        }
        // The right password opens Show_Link_Activity with the category id as a string extra.
        click(row(list, 0).findViewById(R.id.layout_parent));
        inDialog(EditText.class).setText("secret");
        press(DialogInterface.BUTTON_POSITIVE);
        Intent opened = next(dashboard);
        assertEquals(Show_Link_Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(String.valueOf(bank), opened.getStringExtra("category_id"));

        // The unlock button also checks the password: a wrong one keeps lock "1", the right one
        // sets "0" and the lock view returns.
        click(row(list, 0).findViewById(R.id.unlock));
        inDialog(EditText.class).setText("wrong");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", column("SELECT lock FROM category WHERE ID=?", bank));
        click(row(list, 0).findViewById(R.id.unlock));
        inDialog(EditText.class).setText("secret");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", column("SELECT lock FROM category WHERE ID=?", bank));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.lock).getVisibility());
    }
}
