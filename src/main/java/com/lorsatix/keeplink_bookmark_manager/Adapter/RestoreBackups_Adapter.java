/*
 * Lists File objects by name and turns a tap into a Yes/No dialog. Yes runs Restore_Backup, which
 * attaches the chosen file as a second SQLite database on the handler's writable connection and
 * copies its three tables over the live ones. The file list comes from the caller and is only read
 * here, and the handler is shared with whoever created the adapter. Success or failure is reported
 * only through a toast.
 */
package com.lorsatix.keeplink_bookmark_manager.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsatix.keeplink_bookmark_manager.R;
import com.lorsatix.keeplink_bookmark_manager.db.Database_Handler;

import java.io.File;
import java.util.ArrayList;

/**
 * A row per backup file of the "Link Saver Backups" folder, showing its name; a tap restores it.
 */
public class RestoreBackups_Adapter extends RecyclerView.Adapter<RestoreBackups_Adapter.BackupHolder> {
    Context context;
    ArrayList<File> paths;
    Database_Handler database_handler;

    public RestoreBackups_Adapter(Context context, ArrayList<File> paths, Database_Handler database_handler) {
        this.context = context;
        this.paths = paths;
        this.database_handler = database_handler;
    }

    public static class BackupHolder extends RecyclerView.ViewHolder {
        TextView File_Name;

        public BackupHolder(@NonNull View itemView) {
            super(itemView);
            File_Name = (TextView) itemView;
        }
    }

    @NonNull
    @Override
    public BackupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BackupHolder(LayoutInflater.from(context).inflate(R.layout.layout_backup_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BackupHolder holder, int position) {
        final File file = paths.get(position);
        holder.File_Name.setText(file.getName());
        holder.File_Name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Restore Backup!");
                builder.setMessage("Are you sure want to restore this backup? Your categories, links and password are replaced by those of the backup.");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Restore_Backup(file);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * Puts the backup's categories, links and password in place of the current ones, in one
     * transaction, so a file that is not such a backup leaves the database as it was.
     */
    private void Restore_Backup(File file) {
        // SQLiteOpenHelper hands back its cached connection, so the attach and the copy run on the
        // same connection the rest of the app writes through.
        SQLiteDatabase database = database_handler.getWritableDatabase();
        try {
            // The path is bound as a parameter. A file that SQLite cannot read as a database fails
            // here or at the first read from backup, and the outer catch turns either case into
            // the not-a-backup toast.
            database.execSQL("ATTACH DATABASE ? AS backup", new String[]{file.getAbsolutePath()});
            try {
                // The transaction begins only after ATTACH, because SQLite refuses ATTACH inside a
                // transaction. All three DELETE and INSERT pairs then commit together or not at
                // all.
                database.beginTransaction();
                for (String table : new String[]{"category", "url", "password"}) {
                    database.execSQL("DELETE FROM " + table);
                    // SELECT * copies by column position, so each backup table needs the same
                    // columns, in the same order, as the live one. A mismatch, or a file that is
                    // not a database, throws here before anything is committed.
                    database.execSQL("INSERT INTO " + table + " SELECT * FROM backup." + table);
                }
                database.setTransactionSuccessful();
            } finally {
                // If setTransactionSuccessful was not reached, endTransaction rolls back, so a
                // failure on any table also undoes the DELETEs already run.
                database.endTransaction();
                // Detach runs whether or not the copy worked, so the next restore can attach under
                // the alias backup again.
                database.execSQL("DETACH DATABASE backup");
            }
            Toast.makeText(context, "Backup restored successfully", Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            Toast.makeText(context, "This file is not a backup of your links", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
