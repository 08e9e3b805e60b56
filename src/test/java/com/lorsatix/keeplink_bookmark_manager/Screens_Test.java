/*
 * Checks navigation across the app. Each screen reached from the dashboard's controls, from a
 * category row and from the add-link dialog's help entry must open from the intent the app sends
 * and finish on back. Create_Category_Activity must also show an up arrow that leads to the
 * dashboard. openAndLeave first checks that the intent names the expected class, then starts that
 * class twice: once to test the system back and once to test the screen's own back view.
 */
package com.lorsatix.keeplink_bookmark_manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lorsatix.keeplink_bookmark_manager.UI.Create_Category_Activity;
import com.lorsatix.keeplink_bookmark_manager.UI.Help_Activity;
import com.lorsatix.keeplink_bookmark_manager.UI.Main_Dashboard;
import com.lorsatix.keeplink_bookmark_manager.UI.Manage_Password_Activity;
import com.lorsatix.keeplink_bookmark_manager.UI.Restorebackups_Activity;
import com.lorsatix.keeplink_bookmark_manager.UI.Show_Fav_Link_Activity;
import com.lorsatix.keeplink_bookmark_manager.UI.Show_Link_Activity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Screens_Test extends Screen_Helper {

    /** Opens the screen of this intent, as the system would, and leaves it by back. */
    private static void openAndLeave(Intent intent, Class<?> expected) throws Exception {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity screen = start(expected.asSubclass(Activity.class), intent);
        screen.onBackPressed();
        assertTrue(expected.getSimpleName(), screen.isFinishing());
        // A second instance is started because the first is already finishing. Screens without a
        // back view skip this step.
        View back = start(expected.asSubclass(Activity.class), intent).findViewById(R.id.back);
        if (back != null) {
            click(back);
            assertTrue(((Activity) back.getContext()).isFinishing());
        }
    }

    @Test
    public void everyScreenOpensAndLeavesByBack() throws Exception {
        // One category gives the dashboard list a row 0 to tap.
        addCategory("Work", R.drawable.ufo, "0");
        Main_Dashboard dashboard = start(Main_Dashboard.class, new Intent(app(), Main_Dashboard.class));
        // Pairs each dashboard control's id with the screen its tap must open.
        Object[][] controls = {{R.id.add_category, Create_Category_Activity.class},
                {R.id.favourites, Show_Fav_Link_Activity.class}, {R.id.manage_password, Manage_Password_Activity.class},
                {R.id.restore, Restorebackups_Activity.class}};
        for (Object[] control : controls) {
            click(dashboard.findViewById((Integer) control[0]));
            openAndLeave(next(dashboard), (Class<?>) control[1]);
        }
        click(row(dashboard.findViewById(R.id.recyclerview), 0).findViewById(R.id.layout_parent));
        Intent category = next(dashboard);
        openAndLeave(category, Show_Link_Activity.class);

        // Starts the category's link list again from the same intent, because openAndLeave left
        // its own instances finishing.
        Show_Link_Activity links = start(Show_Link_Activity.class, category);
        click(links.findViewById(R.id.add_link));
        // inDialog(View.class) returns the dialog's decor view, so this searches the whole
        // add-link dialog for the help entry.
        click(inDialog(View.class).findViewById(R.id.howtouse));
        openAndLeave(next(links), Help_Activity.class);
    }

    @Test
    public void createCategoryUpButtonShowsAndLeadsToTheDashboard() {
        AppCompatActivity screen = start(Create_Category_Activity.class, new Intent(app(), Create_Category_Activity.class));
        ActionBar bar = screen.getSupportActionBar();
        // The home-as-up bit of the display options is what shows the arrow.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertEquals(Main_Dashboard.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
