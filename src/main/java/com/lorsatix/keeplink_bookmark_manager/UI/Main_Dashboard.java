/*
 * Launcher screen that opens one writable connection through Database_Handler in onCreate, shares
 * it with every category adapter it builds, and closes the handler in onDestroy. The list is
 * rebuilt by creating a fresh Adapter_Show_Category after each change: on resume, on a successful
 * create-category result, after a delete, when delete mode is toggled, or when the search text
 * becomes empty. Non-empty search text swaps in the filtered rows instead. Backup writes a SQLite
 * copy named with the date and time to external storage, but only once write permission is held.
 */
package com.lorsatix.keeplink_bookmark_manager.UI;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsatix.keeplink_bookmark_manager.Adapter.Adapter_Show_Category;
import com.lorsatix.keeplink_bookmark_manager.R;
import com.lorsatix.keeplink_bookmark_manager.Utility.Permission_Class;
import com.lorsatix.keeplink_bookmark_manager.db.Database_Handler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The launcher: lists the categories and opens every other screen.
 */
public class Main_Dashboard extends AppCompatActivity {

    private ImageView Btn_Search, Btn_Search_Category, Btn_Add_Category;
    private Button Btn_Favourites, Btn_Password, Btn_Restore, Btn_Backup, Btn_Delete_Mode;
    private EditText Txt_search;
    private RelativeLayout Search_relativeLayout;
    private RecyclerView recyclerView_category;
    private Database_Handler database_handler;
    /**
     * The connection opened in onCreate. It is passed to every adapter and used by DeleteCategory
     * and Backup_Database.
     */
    SQLiteDatabase sqLiteDatabase;
    /**
     * Delete mode: while true, every category row shows its delete control.
     */
    boolean status = false;
    /**
     * Request code that onActivityResult matches to recognise the create-category result.
     */
    static final int Create_Category = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dashboard);

        // The handler opens db_keepLink first, so its tables exist before the rows run raw
        // queries on this handle.
        database_handler = new Database_Handler(Main_Dashboard.this, "db_keepLink", null, 1);
        sqLiteDatabase = database_handler.getWritableDatabase();

        // Must run before any listener is set, because it fills the view fields that the calls
        // below use.
        Initial();
        recyclerView_category.setLayoutManager(new LinearLayoutManager(Main_Dashboard.this));

        Btn_Add_Category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main_Dashboard.this, Create_Category_Activity.class);
                // Started for a result so onActivityResult can refresh once a category is saved.
                // onResume refreshes again on the same return.
                startActivityForResult(intent, Create_Category);
            }
        });

        Btn_Favourites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main_Dashboard.this, Show_Fav_Link_Activity.class));
            }
        });

        Btn_Password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main_Dashboard.this, Manage_Password_Activity.class));
            }
        });

        Btn_Restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main_Dashboard.this, Restorebackups_Activity.class));
            }
        });

        Btn_Backup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the permission is missing, checkPermission asks for it and returns false.
                // The first tap without the grant therefore writes nothing, and the user has to
                // tap again.
                if (Permission_Class.checkPermission(Main_Dashboard.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Backup_Database();
                }
            }
        });

        Btn_Delete_Mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter reads the flag only when it is constructed, so toggling shows only
                // after Refresh builds a new one.
                status = !status;
                Refresh();
            }
        });

        Btn_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Search_relativeLayout.setVisibility(View.VISIBLE);
            }
        });

        Txt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change of text queries again. Clearing the box falls back to the full list
                // rather than searching for an empty string.
                if (s.length() != 0) {
                    Search_Category_Data(Txt_search.getText().toString());
                } else {
                    Refresh();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Btn_Search_Category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = Txt_search.getText().toString();
                if (keyword.isEmpty()) {
                    Txt_search.setError("Please enter any keyword");
                    Txt_search.requestFocus();
                    return;
                }
                // Triggers the field's done action, which by default closes the soft keyboard,
                // before the search runs.
                Txt_search.onEditorAction(EditorInfo.IME_ACTION_DONE);
                Search_Category_Data(keyword);
            }
        });
    }

    /**
     * Every return to the front reads the list again, so a category renamed, locked or deleted on
     * another screen shows as it now is.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        database_handler.close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the create screen refreshes here. A cancelled create leaves the list
        // to onResume.
        if (requestCode == Create_Category && resultCode == RESULT_OK) {
            Refresh();
        }
    }

    /**
     * Reads every category and replaces the adapter with a new one that carries the current delete
     * flag. A failure is shown as a short toast of the exception message instead of crashing the
     * screen.
     */
    public void Refresh() {
        try {
            Adapter_Show_Category adapter = new Adapter_Show_Category(database_handler.getCategoryData(), sqLiteDatabase, Main_Dashboard.this, status);
            recyclerView_category.setAdapter(adapter);
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works like Refresh but reads only the rows matching the keyword, keeping the delete flag.
     */
    private void Search_Category_Data(String keyword) {
        try {
            Adapter_Show_Category adapter = new Adapter_Show_Category(database_handler.get_Search_Category_Data(keyword), sqLiteDatabase, Main_Dashboard.this, status);
            recyclerView_category.setAdapter(adapter);
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes a copy of db_keepLink, named with the date and time, into the folder that
     * Restorebackups_Activity lists. VACUUM INTO copies every committed row, also those that still
     * sit in the write-ahead log, which copying the file could miss.
     */
    private void Backup_Database() {
        // The folder sits directly under the external storage root, the path the restore screen
        // and the tests read. The result of mkdirs is not checked, so a folder that cannot be made
        // shows up later as the VACUUM error toast.
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Link Saver Backups");
        folder.mkdirs();
        // Names run to the second, as in db_keepLink_YYYY-MM-DD_HH-mm-ss.db. Two backups in the
        // same second aim at the same file, and VACUUM INTO fails when its target already exists
        // and is not empty.
        String stamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
        File backup = new File(folder, "db_keepLink_" + stamp + ".db");
        try {
            sqLiteDatabase.execSQL("VACUUM INTO ?", new String[]{backup.getAbsolutePath()});
            Toast.makeText(this, "Backup saved: " + backup.getName(), Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks first; Yes deletes the category row and lists the rest.
     */
    public void DeleteCategory(final int id) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Main_Dashboard.this);
        builder.setTitle("Are you sure want to delete category ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The id is bound as a parameter. Refresh then rebuilds the list so the row
                // disappears at once.
                sqLiteDatabase.execSQL("DELETE FROM category WHERE ID=?", new Integer[]{id});
                Toast.makeText(Main_Dashboard.this, "Category deleted Successfully", Toast.LENGTH_LONG).show();
                Refresh();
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

    /**
     * Looks up every view field once. If an id is missing from activity_main_dashboard, that field
     * stays null and the listener setup in onCreate throws.
     */
    private void Initial() {
        Btn_Search = findViewById(R.id.search);
        Btn_Search_Category = findViewById(R.id.search_real);
        Btn_Add_Category = findViewById(R.id.add_category);
        Btn_Favourites = findViewById(R.id.favourites);
        Btn_Password = findViewById(R.id.manage_password);
        Btn_Restore = findViewById(R.id.restore);
        Btn_Backup = findViewById(R.id.backup);
        Btn_Delete_Mode = findViewById(R.id.delete_mode);
        Txt_search = findViewById(R.id.txt_search);
        Search_relativeLayout = findViewById(R.id.bottom_search);
        recyclerView_category = findViewById(R.id.recyclerview);
    }
}
