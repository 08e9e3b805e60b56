/*
 * Shows the bookmarked links of one category, chosen by the "category_id" intent extra, and lets
 * the user add a link, search within the category, rename the category or delete it. Two database
 * paths share the "db_keepLink" file: the raw sqLiteDatabase handle reads the category and
 * password tables and runs the rename and delete statements, while Database_Handler supplies link
 * lists and takes inserts. The list shown is always a freshly built Adapter_Show_Link, rebuilt by
 * Refresh after an insert or a cleared search and by Search_Link_Data while filtering. Leaving
 * through the back icon or the back key goes through displayInterstitial, which ends the activity
 * either at once or when the interstitial ad is closed.
 */
package com.lorsatix.keeplink_bookmark_manager.UI;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.lorsatix.keeplink_bookmark_manager.Adapter.Adapter_Show_Link;
import com.lorsatix.keeplink_bookmark_manager.Model.Model_Class_Link;
import com.lorsatix.keeplink_bookmark_manager.R;
import com.lorsatix.keeplink_bookmark_manager.db.Database_Handler;

import java.util.ArrayList;

public class Show_Link_Activity extends AppCompatActivity {

    /**
     * These views are bound in Initial(), so they are null until onCreate has called it; every
     * listener that touches them is wired after that call.
     */
    private ImageView Btn_Add_Link,Edit_Category,Btn_Search,Btn_Search_Link;
    private TextView Category_Name;
    ImageView back;

    private RecyclerView recyclerView_link;
    private EditText Txt_search;
    private LayoutInflater inflater_Edit_Cat;
    /**
     * Stg_Category_Name copies the header text after the category query and seeds the rename
     * dialog. category_id comes straight from the launching intent and is the bind argument for
     * every category and link query here.
     */
    String Stg_Category_Name,category_id;
    ArrayList<Model_Class_Link> arrayList = new ArrayList<>();
    private Database_Handler database_handler;
    /**
     * Opened in onCreate and closed in onDestroy; it is also passed to every adapter built here.
     */
    SQLiteDatabase sqLiteDatabase;

    /**
     * lockcheck and favcheck mirror the add-link dialog's switches, and are turned into the
     * "1"/"0" strings in lock and fav only when Save is pressed, because the url table receives
     * them as strings.
     */
    boolean lockcheck = false,favcheck = false;
    String lock = "0",fav = "0";
    private RelativeLayout Search_relativeLayout;

    AdView mAdView;
    InterstitialAd mInterstitialAd;

    /**
     * If an interstitial is ready it is shown, and the activity is finished later by onAdClosed.
     * Otherwise a new ad is requested and the activity finishes at once, so the user is never held
     * back waiting for an ad.
     */
    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            finish();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_link_);

        // The initialization listener does nothing, and the banner request below is made straight
        // away rather than after initialization completes.
        MobileAds.initialize(Show_Link_Activity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        // The interstitial is requested at creation so it has the whole visit to load before the
        // user leaves.
        mInterstitialAd = new InterstitialAd(Show_Link_Activity.this);
        // interstitial units id
        mInterstitialAd.setAdUnitId(getString(R.string.intrestial));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // A new load is started only when no ad is loading or loaded, which avoids
                // stacking requests; finish() then runs whatever the state of the ad, so closing
                // the ad always ends this screen.
                if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    //load interstitial ad

                    mInterstitialAd.loadAd(adRequest);
                }
                finish();
            }
        });

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInterstitial();
            }
        });

        // The name must match the one given to Database_Handler below, otherwise the raw queries
        // and the handler's queries would use different database files.
        sqLiteDatabase = openOrCreateDatabase("db_keepLink", Context.MODE_PRIVATE, null);

        Initial();

        category_id = getIntent().getStringExtra("category_id");

        // Column index 1 is read as the category name, so this depends on the name being the
        // second column of the category table. If no row matches, the loop body never runs: the
        // header keeps its layout text and Stg_Category_Name stays null. If several rows matched,
        // the last one would win.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM category WHERE id=?", new String[]{category_id});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String name = cursor.getString(1);
            cursor.moveToNext();
            Category_Name.setText(name);
            Stg_Category_Name = Category_Name.getText().toString();
        }
        cursor.close();

        // Any failure here is only shown as a toast, leaving the list without an adapter, and
        // database_handler stays null if its constructor is what failed.
        try{
            database_handler = new Database_Handler(Show_Link_Activity.this,"db_keepLink",null,1);
            recyclerView_link = findViewById(R.id.recyclerview_link);
            recyclerView_link.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(Show_Link_Activity.this);
            recyclerView_link.setLayoutManager(layoutManager);
            Adapter_Show_Link adapter = new Adapter_Show_Link( database_handler.getLinkData(category_id),sqLiteDatabase, Show_Link_Activity.this);
            recyclerView_link.setAdapter(adapter);
        }catch (Exception ex){
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }


        Edit_Category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(Show_Link_Activity.this, Edit_Category);
                popup.inflate(R.menu.option_menu_category);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {

                        // Returning false means the click is not reported as consumed, even though
                        // each known item has been handled.
                        switch (item.getItemId()) {
                            case R.id.edit:
                                update_category_name();
                                break;
                            case R.id.delete:
                                delete_category();
                                break;
                        }
                        return false;
                    }
                });
                popup.show();
            }
        });

        // The inflater is fetched once here and reused each time the add-link dialog opens.
        inflater_Edit_Cat = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Btn_Add_Link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new view is inflated on every click, so each dialog starts with empty fields
                // and switches that are off.
                final View row_edit = inflater_Edit_Cat.inflate(R.layout.popup_dialog_add_link, null);

                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Show_Link_Activity.this);
                final AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.setView(row_edit);
                // Not cancelable, so the dialog closes only through the close icon or a successful
                // save, not through back or an outside touch.
                alertDialog.setCancelable(false);

                ImageView close = row_edit.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                final EditText Add_Title = row_edit.findViewById(R.id.title);
                final EditText Add_Link = row_edit.findViewById(R.id.add_link);
                Button Save = row_edit.findViewById(R.id.save);
                Switch Lock = row_edit.findViewById(R.id.lockswitch);
                Lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Turning the lock on is accepted only if the password table has at least
                        // one row. Otherwise a notice is shown and the switch is turned back off;
                        // that setChecked(false) call re-enters this listener with isChecked
                        // false, which sets lockcheck to false again.
                        if (isChecked) {
                            try{
                                // An exception from this query is caught and ignored, and
                                // lockcheck then keeps whatever value it had before.
                                Cursor cursor = sqLiteDatabase.rawQuery("select * from password",null);
                                if(cursor.getCount()>0)
                                {
                                    lockcheck = isChecked;
                                }else {
                                    final Dialog share_dialog = new Dialog(Show_Link_Activity.this, android.R.style.Theme_Translucent);
                                    share_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    share_dialog.setCancelable(true);
                                    share_dialog.setContentView(R.layout.folder_dilaog);
                                    Button OKBtn = share_dialog.findViewById(R.id.close);
                                    TextView noData=share_dialog.findViewById(R.id.txt2);
                                    noData.setText("Please create your password first! Go to Settings \n and set Master Password ");

                                    OKBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            share_dialog.dismiss();
                                        }
                                    });
                                    share_dialog.show();
                                    lockcheck = false;
                                    Lock.setChecked(false);

                                }
                                cursor.close();
                            }catch (Exception e)
                            {


                            }
                        }
                        else {
                            lockcheck = isChecked;
                        }
                    }
                });

                // lockcheck and favcheck are activity fields, reset for each new add dialog so
                // they follow its switches, which start off.
                lockcheck = false;
                favcheck = false;
                Switch Fav = row_edit.findViewById(R.id.favswitch);
                // Both branches store the new state, so favcheck simply follows the switch.
                Fav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            favcheck = isChecked;
                        }
                        else {
                            favcheck = isChecked;
                        }
                    }
                });
                TextView howtouse = row_edit.findViewById(R.id.howtouse);
                howtouse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Help_Activity opens on top of this screen while the add dialog stays
                        // open underneath it.
                        Intent intent = new Intent(Show_Link_Activity.this,Help_Activity.class);
                        startActivity(intent);
                    }
                });

                Save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checks run in order and stop at the first failure, marking that
                        // field and keeping the dialog open. For example, a title with the link
                        // "a.com" (5 characters) fails the length check, while "ab.com" (6
                        // characters) passes.
                        String title = Add_Title.getText().toString().trim();
                        String link = Add_Link.getText().toString().trim();
                        if (title.isEmpty()) {
                            Add_Title.setError("Title cannot be empty");
                            Add_Title.requestFocus();
                            return;
                        }
                        else if (link.isEmpty()) {
                            Add_Link.setError("Url cannot be empty");
                            Add_Link.requestFocus();
                            return;
                        }
                        else if(link.length()<6){
                            Add_Link.setError("Invalid link");
                            Add_Link.requestFocus();
                            return;
                        }

                        if (!link.startsWith("http://") && !link.startsWith("https://"))
                            link = "https://" + link;
                        if(lockcheck==true){
                            lock="1";
                        }
                        else
                        {
                            lock="0";
                        }
                        if(favcheck==true){
                            fav="1";
                        }
                        else {
                            fav="0";
                        }
                        String favicon = link + "/favicon.ico";
                        // The insert uses bound arguments, so titles and links containing quotes
                        // are stored literally; lock and fav go in as "1" or "0".
                        database_handler.getWritableDatabase().execSQL("INSERT INTO url(category_id,url_title,url,favicon,lock,fav)" +
                                        "VALUES(?,?,?,?,?,?)",
                                new String[]{category_id,title, link, favicon,lock,fav});
                        Toast.makeText(Show_Link_Activity.this, "Link added", Toast.LENGTH_SHORT).show();
                        alertDialog.dismiss();
                        // Refresh reloads the full category list, dropping any search filter that
                        // was showing.
                        Refresh();


                    }
                });

                alertDialog.show();
            }
        });

        Btn_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button only reveals the search bar; filtering starts when text is typed.
                Search_relativeLayout.setVisibility(View.VISIBLE);
            }
        });

        Txt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit filters the list with the current text, and emptying the field
                // restores the full list through Refresh. The second condition is always true when
                // reached, since a length that is not zero was handled first.
                if (s.length() != 0) {
                    String keyword = Txt_search.getText().toString();
                    Search_Link_Data(keyword);
                }
                else if (s.length() == 0) {
                    Refresh();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Btn_Search_Link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = Txt_search.getText().toString();
                // An empty keyword is rejected here, unlike typing, where an empty field shows the
                // full list.
                if (keyword.isEmpty()) {
                    Txt_search.setError("Please enter any keyword");
                    Txt_search.requestFocus();
                    return;
                }

                // This fires the field's Done action, which by default closes the soft keyboard
                // before the search runs.
                Txt_search.onEditorAction(EditorInfo.IME_ACTION_DONE);
                Search_Link_Data(keyword);

            }
        });
    }

    public void Refresh() {
        try{
            // Only the adapter is replaced; the layout manager set in onCreate is kept. A failure
            // leaves the previous list on screen and shows a toast.
            Adapter_Show_Link adapter = new Adapter_Show_Link( database_handler.getLinkData(category_id),sqLiteDatabase, Show_Link_Activity.this);
            recyclerView_link.setAdapter(adapter);

        }catch (Exception ex){
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Recreates the handler, closing the one it replaces, and layout manager on every call. The
     * results are limited to the current category_id.
     */
    private void Search_Link_Data(String keyword){
        try{
            database_handler.close();
            database_handler = new Database_Handler(this,"db_keepLink",null,1);
            recyclerView_link.setLayoutManager(new LinearLayoutManager(this));
            recyclerView_link.setHasFixedSize(true);
            // Which rows match the keyword is decided by get_Search_Link_Data; the adapter still
            // gets the shared raw handle, the same as in Refresh.
            Adapter_Show_Link adapter = new Adapter_Show_Link( database_handler.get_Search_Link_Data(category_id,keyword),sqLiteDatabase,this);
            recyclerView_link.setAdapter(adapter);
        }catch (Exception ex){
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour is replaced entirely; this screen finishes only from
        // displayInterstitial or from the ad's close callback.
        displayInterstitial();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both connections are closed here, since each was opened separately in onCreate.
        sqLiteDatabase.close();
        database_handler.close();
    }

    private void update_category_name() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Show_Link_Activity.this);

        alertDialogBuilder.setTitle("Edit?");
        alertDialogBuilder.setMessage("Edit category name do you want!");
        final EditText Cat_Name = new EditText(Show_Link_Activity.this);
        alertDialogBuilder.setView(Cat_Name);
        Cat_Name.setText(Stg_Category_Name);

        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("Update",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // The name is saved as typed, without trimming, so a name made only of
                        // spaces passes the length check.
                        String name = Cat_Name.getText().toString();
                        if(name.length()<1){
                            Cat_Name.setError("Please enter category name");
                            Cat_Name.setFocusable(true);
                            return;
                        }else{

                            // SQLite matches column names without regard to case, so "ID" here and
                            // "id" in the select in onCreate name the same column.
                            sqLiteDatabase.execSQL("UPDATE category SET category_name = ? WHERE ID = ?", new String[]{name,category_id});
                            dialog.dismiss();
                            // Restarting with the same intent keeps the category_id extra, so
                            // onCreate reads the new name back from the table into the header.
                            finish();
                            startActivity(getIntent());
                            Toast.makeText(Show_Link_Activity.this, "Category name updated successfully", Toast.LENGTH_LONG).show();
                        }
                    }
                });
        alertDialogBuilder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
        // The background is set after show(), when the dialog's window is in use.
        alertDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.darker_gray);
    }

    private void delete_category() {
        // This uses the framework AlertDialog rather than the appcompat one used for renaming.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(Show_Link_Activity.this);
        builder.setTitle("Are you sure want to delete category ?");

// Set up the buttons
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Integer.valueOf throws NumberFormatException if category_id is not a number, or
                // null. This statement deletes only the category row and does not touch the url
                // table.
                sqLiteDatabase.execSQL("DELETE FROM category WHERE ID=?",new Integer[]{Integer.valueOf(category_id)});
                Toast.makeText(Show_Link_Activity.this, "Category deleted Successfully", Toast.LENGTH_LONG).show();
                Intent ii = new Intent(Show_Link_Activity.this,Main_Dashboard.class);
                // FLAG_ACTIVITY_NEW_TASK starts the dashboard as a new task, and finish() then
                // removes this screen.
                ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(ii);
                finish();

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
     * Must run after setContentView and before any listener is attached to these views, since
     * findViewById returns null before the layout is set.
     */
    private void Initial() {
        Btn_Search_Link = findViewById(R.id.search_real);
        Txt_search =findViewById(R.id.txt_search);
        Btn_Search = findViewById(R.id.search);
        Search_relativeLayout = findViewById(R.id.bottom_search);
        Edit_Category = findViewById(R.id.edit_category);
        Category_Name = findViewById(R.id.category_name);
        Btn_Add_Link = findViewById(R.id.add_link);
    }
}
