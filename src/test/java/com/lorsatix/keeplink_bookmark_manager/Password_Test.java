/*
 * UI tests for Manage_Password_Activity, which creates, changes, mails and deletes the master
 * password, and for how that password gates locked categories on Main_Dashboard. Tests start the
 * screen with openScreen and type into its form or dialogs. They check field errors, toasts,
 * started intents and the password, category and url tables. openLocked starts a dashboard and
 * tries a password on row 0, returning the started intent or null, so it expects a locked category
 * in that row.
 */
package com.lorsatix.keeplink_bookmark_manager;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsatix.keeplink_bookmark_manager.UI.Main_Dashboard;
import com.lorsatix.keeplink_bookmark_manager.UI.Manage_Password_Activity;
import com.lorsatix.keeplink_bookmark_manager.UI.Show_Link_Activity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Password_Test extends Screen_Helper {

    private Manage_Password_Activity screen;

    private void openScreen() {
        screen = start(Manage_Password_Activity.class, new Intent(app(), Manage_Password_Activity.class));
    }

    private static void type(View form, int field, String text) {
        ((EditText) form.findViewById(field)).setText(text);
    }

    /**
     * Returns null when the field has no error, so callers can assert that an error is absent as
     * well as check its text.
     */
    private static String error(View form, int field) {
        CharSequence error = ((EditText) form.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    /** Taps a locked category on the dashboard and gives this password. */
    private static Intent openLocked(String password) {
        // A dashboard is started on each call, so one test can try several passwords in turn.
        Main_Dashboard dashboard = start(Main_Dashboard.class, new Intent(app(), Main_Dashboard.class));
        RecyclerView list = dashboard.findViewById(R.id.recyclerview);
        click(row(list, 0).findViewById(R.id.layout_parent));
        inDialog(EditText.class).setText(password);
        press(DialogInterface.BUTTON_POSITIVE);
        // Null when the password was refused and nothing was started, as the old-password check in
        // changeIsValidatedAndTheNewPasswordOpensLocks expects.
        return next(dashboard);
    }

    @Test
    public void createIsValidatedAndThenAllowsLocks() {
        openScreen();
        View form = screen.findViewById(R.id.root_layout_pass);
        // Fields are filled one at a time, so each click reports the next missing or mismatched
        // value: email, then password, then confirmation. No row is stored before all three pass.
        click(screen.findViewById(R.id.create));
        assertEquals("Enter Email Address", error(form, R.id.phone_num));
        type(form, R.id.phone_num, "me@example.com");
        click(screen.findViewById(R.id.create));
        assertEquals("Enter Password", error(form, R.id.password));
        type(form, R.id.password, "secret");
        type(form, R.id.confirm_password, "other");
        click(screen.findViewById(R.id.create));
        assertEquals("Password Not Matching", error(form, R.id.confirm_password));
        assertEquals(0, count("SELECT * FROM password"));

        type(form, R.id.confirm_password, "secret");
        click(screen.findViewById(R.id.create));
        assertEquals("Password Created Successfully", toast());
        // The created row is found by its email.
        assertEquals("secret", column("SELECT password FROM password WHERE email=?", "me@example.com"));
        // Reopened, the screen hides the create form and shows the reset layout.
        openScreen();
        assertEquals(View.GONE, screen.findViewById(R.id.root_layout_pass).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.root_layout_pass_reset).getVisibility());

        // With a password in place, locking from the dashboard now succeeds.
        int work = addCategory("Work", R.drawable.ufo, "0");
        Main_Dashboard dashboard = start(Main_Dashboard.class, new Intent(app(), Main_Dashboard.class));
        click(row(dashboard.findViewById(R.id.recyclerview), 0).findViewById(R.id.lock));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1", column("SELECT lock FROM category WHERE ID=?", work));
    }

    @Test
    public void changeIsValidatedAndTheNewPasswordOpensLocks() {
        addPassword("me@example.com", "secret");
        addCategory("Bank", R.drawable.ic_bed, "1");
        openScreen();
        click(screen.findViewById(R.id.reset_pass));
        View form = dialog().findViewById(R.id.update_password).getRootView();
        // Each row holds the old, new and confirm texts, the field that should carry the error,
        // and the error text. The stored password must still be "secret" after every attempt.
        Object[][] refused = {{"", "", "", R.id.old_pass, "Old password cannot be empty"},
                {"wrong", "", "", R.id.old_pass, "Please enter correct password"},
                {"secret", "", "", R.id.new_password, "Please enter new password"},
                {"secret", "fresh", "other", R.id.confirm_new_password, "Confirm password not matched"}};
        for (Object[] attempt : refused) {
            type(form, R.id.old_pass, (String) attempt[0]);
            type(form, R.id.new_password, (String) attempt[1]);
            type(form, R.id.confirm_new_password, (String) attempt[2]);
            click(form.findViewById(R.id.update_password));
            assertEquals(attempt[4], error(form, (Integer) attempt[3]));
            assertEquals("secret", column("SELECT password FROM password"));
        }
        // The fields still hold the last attempt's "secret", "fresh" and "other", so fixing the
        // confirm field alone makes the change valid.
        type(form, R.id.confirm_new_password, "fresh");
        click(form.findViewById(R.id.update_password));
        assertEquals("Password Changed Successfully", toast());
        assertEquals("fresh", column("SELECT password FROM password"));
        // After a successful change the screen starts itself again.
        assertEquals(Manage_Password_Activity.class.getName(), next(screen).getComponent().getClassName());

        // The old password no longer opens the locked Bank category; the new one reaches
        // Show_Link_Activity.
        assertNull(openLocked("secret"));
        assertEquals("Please enter correct password", toast());
        assertEquals(Show_Link_Activity.class.getName(), openLocked("fresh").getComponent().getClassName());
    }

    @Test
    public void forgotPasswordSendsItToTheStoredEmail() {
        addPassword("me@example.com", "secret");
        openScreen();
        click(screen.findViewById(R.id.reset_pass));
        // Forgot shows a dialog naming the stored email. Confirming sends an ACTION_SENDTO mailto:
        // intent to that address with the password in its text.
        click(dialog().findViewById(R.id.forgot_pass));
        assertTrue(((TextView) dialog().findViewById(android.R.id.message)).getText().toString().contains("me@example.com"));
        press(DialogInterface.BUTTON_POSITIVE);
        Intent mail = next(screen);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("me@example.com", mail.getData().getSchemeSpecificPart());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("secret"));

        // Unresolvable activities are now refused. The dialog is still showing, so its positive
        // button (button1) leads to the no-application toast.
        shadowOf(app()).checkActivities(true);
        click(dialog().findViewById(android.R.id.button1));
        assertTrue(toast().startsWith("No application can handle this request"));
    }

    @Test
    public void deleteNeedsTheRightPasswordAndUnlocksEverything() {
        addPassword("me@example.com", "secret");
        int bank = addCategory("Bank", R.drawable.ic_bed, "1");
        int link = addLink(bank, "Account", "https://localhost/account", "1", "0");
        openScreen();
        // These toasts use different capitalisation from the open-link prompts, and neither failed
        // attempt removes the password row.
        String[][] tries = {{"", "Please Enter Your Password"}, {"wrong", "Please Enter Correct Password"}};
        for (String[] attempt : tries) {
            click(screen.findViewById(R.id.delete_pass));
            inDialog(EditText.class).setText(attempt[0]);
            press(DialogInterface.BUTTON_POSITIVE);
            assertEquals(attempt[1], toast());
            assertEquals(1, count("SELECT * FROM password"));
        }
        // The right password deletes the row and resets lock to "0" on both the category and its
        // link. It then opens Main_Dashboard and finishes the screen.
        click(screen.findViewById(R.id.delete_pass));
        inDialog(EditText.class).setText("secret");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count("SELECT * FROM password"));
        assertEquals("0", column("SELECT lock FROM category WHERE ID=?", bank));
        assertEquals("0", column("SELECT lock FROM url WHERE ID=?", link));
        assertEquals(Main_Dashboard.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
