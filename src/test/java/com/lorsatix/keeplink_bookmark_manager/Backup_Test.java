/*
 * Robolectric tests that drive the dashboard's backup button and the restore screen end to end.
 * They check files in the external Link Saver Backups folder and rows read through the
 * Screen_Helper helpers. Each test seeds data first with helpers such as addCategory, addLink and
 * addPassword, then starts the screens. restoreOnlyFile is the shared path: it opens the restore
 * screen, requires exactly one listed file, taps it and confirms.
 */
package com.lorsatix.keeplink_bookmark_manager;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsatix.keeplink_bookmark_manager.UI.Main_Dashboard;
import com.lorsatix.keeplink_bookmark_manager.UI.Restorebackups_Activity;

import org.junit.Test;

import java.io.File;
import java.io.FileWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Backup_Test extends Screen_Helper {

    /**
     * The same path Backup_Database builds, so the tests see exactly what the dashboard wrote.
     */
    private static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "Link Saver Backups");
    }

    private static Main_Dashboard dashboard() {
        return start(Main_Dashboard.class, new Intent(app(), Main_Dashboard.class));
    }

    /** Opens the restore screen, taps its only file and answers Yes. */
    private static String restoreOnlyFile() {
        Restorebackups_Activity screen = start(Restorebackups_Activity.class, new Intent(app(), Restorebackups_Activity.class));
        RecyclerView files = screen.findViewById(R.id.recyclerview_backupsfiles);
        // Requiring a single file keeps the tap unambiguous. A second file in the folder fails
        // this before any restore runs.
        assertEquals(1, files.getAdapter().getItemCount());
        click(row(files, 0));
        press(DialogInterface.BUTTON_POSITIVE);
        // Returns the tapped row's text, the file name, so a caller can compare it with the file
        // that was written.
        return ((TextView) row(files, 0)).getText().toString();
    }

    @Test
    public void backupFromTheDashboardIsListedOnTheRestoreScreen() {
        addCategory("Work", R.drawable.ufo, "0");
        Main_Dashboard dashboard = dashboard();
        click(dashboard.findViewById(R.id.backup));
        // The first tap happens before the grant, so nothing is written and the folder is not even
        // created.
        assertFalse(folder().exists());

        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(dashboard.findViewById(R.id.backup));
        String[] written = folder().list();
        assertEquals(1, written.length);
        assertEquals("Backup saved: " + written[0], toast());
        // Matches Backup_Database's stamp: a four-digit year, then two digits each for month, day,
        // hour, minute and second.
        assertTrue(written[0].matches("db_keepLink_\\d{4}-\\d{2}-\\d{2}_\\d{2}-\\d{2}-\\d{2}\\.db"));
        assertEquals(written[0], restoreOnlyFile());
    }

    @Test
    public void restoreBringsBackSavedCategoriesLinksAndPassword() {
        addPassword("me@example.com", "secret");
        int work = addCategory("Work", R.drawable.ufo, "1");
        addLink(work, "Mail", "https://localhost/mail", "1", "1");
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(dashboard().findViewById(R.id.backup));

        // Every table is changed after the backup, so the checks below can pass only if all three
        // tables came back from the file.
        db().execSQL("DELETE FROM category");
        db().execSQL("DELETE FROM url");
        db().execSQL("UPDATE password SET password = ?", new String[]{"fresh"});
        addCategory("Other", R.drawable.cup, "0");
        restoreOnlyFile();

        assertEquals("Backup restored successfully", toast());
        assertEquals("Work", column("SELECT group_concat(category_name) FROM category"));
        assertEquals("1", column("SELECT lock FROM category WHERE ID=?", work));
        assertEquals("Mail", column("SELECT url_title FROM url WHERE category_id=?", work));
        assertEquals("secret", column("SELECT password FROM password"));
        RecyclerView list = dashboard().findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Work", ((TextView) row(list, 0).findViewById(R.id.category_name)).getText().toString());
    }

    @Test
    public void fileThatIsNoBackupChangesNothing() throws Exception {
        addCategory("Work", R.drawable.ufo, "0");
        folder().mkdirs();
        try (FileWriter notes = new FileWriter(new File(folder(), "notes.txt"))) {
            notes.write("not a database");
        }
        // A text file in the folder is listed like a real backup. Restoring it must fail inside
        // the transaction and keep the one seeded category.
        restoreOnlyFile();
        assertEquals("This file is not a backup of your links", toast());
        assertEquals("Work", column("SELECT group_concat(category_name) FROM category"));
    }
}
