package com.lorsatix.keeplink_bookmark_manager.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsatix.keeplink_bookmark_manager.R;
import com.lorsatix.keeplink_bookmark_manager.db.Database_Handler;

import java.io.File;
import java.util.ArrayList;

/**
 * A row per backup file of the "Link Saver Backups" folder, showing its name.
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
        holder.File_Name.setText(paths.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
