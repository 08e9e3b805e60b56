/*
 * Lists the files in the "Link Saver Backups" folder on external storage in a RecyclerView,
 * handing the file paths and a shared Database_Handler to RestoreBackups_Adapter. onCreate opens
 * the handler and attaches an adapter over the still-empty paths list. It then calls
 * showBackupList, which fills paths and attaches a fresh adapter over it, and a banner ad loads
 * alongside. The handler lives as long as the activity and is closed in onDestroy.
 */
package com.lorsatix.keeplink_bookmark_manager.UI;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.lorsatix.keeplink_bookmark_manager.Adapter.RestoreBackups_Adapter;
import com.lorsatix.keeplink_bookmark_manager.R;
import com.lorsatix.keeplink_bookmark_manager.db.Database_Handler;

import java.io.File;
import java.util.ArrayList;

public class Restorebackups_Activity extends AppCompatActivity {

    /**
     * Absolute File objects for the entries found in the backup folder; showBackupList only
     * appends to it and is called once per onCreate.
     */
    ArrayList<File> paths = new ArrayList<>();
    RecyclerView recyclerView ;
    RestoreBackups_Adapter adapter ;
    //databse
    private Database_Handler database_handler;
    ImageView back;
    //Admob variables
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restorebackups_);
        //initilizing the database
        database_handler = new Database_Handler(Restorebackups_Activity.this, "db_keepLink", null, 1);
        recyclerView =findViewById(R.id.recyclerview_backupsfiles);
        recyclerView.hasFixedSize();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This first adapter sees paths while it is still empty, and it is replaced once
        // showBackupList runs.
        adapter = new RestoreBackups_Adapter(Restorebackups_Activity.this, paths, database_handler);
        recyclerView.setAdapter(adapter);

        showBackupList();


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        //back button
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void showBackupList() {
        // The path is built by concatenation: the external storage root, then "/Link Saver
        // Backups/". If the folder does not exist, paths stays empty and an empty adapter is still
        // attached below.
        File backupDirectory = new File(Environment.getExternalStorageDirectory()+File.separator+"Link Saver Backups"+File.separator);
        if (backupDirectory.exists())
        {
            File[] files = backupDirectory.listFiles();
            //listFiles returns null when the directory cannot be read
            if (files != null)
            {
                for (File path: files)
                {
                    paths.add(new File(path.getAbsolutePath()));
                }
            }

        }

        adapter = new RestoreBackups_Adapter(Restorebackups_Activity.this, paths, database_handler);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the handler that was passed to the adapter, so the adapter cannot use it after
        // the activity is destroyed.
        database_handler.close();
    }
}
