/*
 * Shows the links the database returns as favourites in a RecyclerView and lets the user filter
 * them by keyword. Two handles onto the "db_keepLink" database live as long as the activity: a raw
 * SQLiteDatabase that each Adapter_Show_fav_Link receives, and a Database_Handler that supplies
 * the list. That list is either all favourites or a search result, and each change of list builds
 * a new adapter. Leaving through the back arrow or the system back key goes through
 * displayInterstitial, so the activity finishes either at once or when the interstitial ad closes.
 */
package com.lorsatix.keeplink_bookmark_manager.UI;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import com.lorsatix.keeplink_bookmark_manager.Adapter.Adapter_Show_fav_Link;
import com.lorsatix.keeplink_bookmark_manager.Model.Model_Class_Link;
import com.lorsatix.keeplink_bookmark_manager.R;
import com.lorsatix.keeplink_bookmark_manager.db.Database_Handler;

import java.util.ArrayList;

public class Show_Fav_Link_Activity extends AppCompatActivity {
    //Button search
    private ImageView Btn_Search_Link;
    private EditText Txt_search;
    private ImageView Btn_Search;
    private RelativeLayout Search_relativeLayout;
    //recycler view
    private RecyclerView recyclerView_link;
    ArrayList<Model_Class_Link> arrayList = new ArrayList<>();

    //layout
    private LayoutInflater inflater_Edit_Cat;

    //Databases
    private Database_Handler database_handler;
    SQLiteDatabase sqLiteDatabase;

    //Admob variables
    AdView mAdView;
    InterstitialAd mInterstitialAd;

    ImageView back;

    /**
     * If an interstitial is ready it is shown, and finish is left to the onAdClosed listener.
     * Otherwise it requests a new ad for a later exit and finishes right away, so leaving does not
     * wait for an ad to load.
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
        setContentView(R.layout.activity_fav_show_link_);
        // Raw handle passed to every adapter built in this activity; it stays open until
        // onDestroy.
        sqLiteDatabase = openOrCreateDatabase("db_keepLink", Context.MODE_PRIVATE, null);
        //make the call for the components
        Initial();

        //Show all the favourite links
        try {
            // Any failure while building the first list is shown as a toast of the exception
            // message, and the activity keeps running.
            database_handler = new Database_Handler(Show_Fav_Link_Activity.this, "db_keepLink", null, 1);
            recyclerView_link = findViewById(R.id.recyclerview_link);
            recyclerView_link.setHasFixedSize(true);
            recyclerView_link.setLayoutManager(new LinearLayoutManager(this));
            Adapter_Show_fav_Link adapter_show_link = new Adapter_Show_fav_Link(database_handler.getLinkFavData(), sqLiteDatabase,
                    Show_Fav_Link_Activity.this);
            recyclerView_link.setAdapter(adapter_show_link);
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

        inflater_Edit_Cat = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //now search the link
        Btn_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reveals the search panel; the search itself is run by typing or by the
                // other search button.
                Search_relativeLayout.setVisibility(View.VISIBLE);
            }
        });

        Txt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke: any non-empty text runs a search. Clearing the box,
                // for example by deleting the last letter, calls Refresh to put back the full
                // favourite list.
                if (s.length() != 0){
                    String data = Txt_search.getText().toString();
                    Search_Link_Data(data);
                }else if (s.length() == 0){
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
                String with = Txt_search.getText().toString();
                if (with.isEmpty()){
                    Txt_search.setError("Please enter any keyword");
                    Txt_search.requestFocus();
                }else {
                    // Triggers the field's done action before searching. The text watcher has
                    // already searched for this same text as it was typed.
                    Txt_search.onEditorAction(EditorInfo.IME_ACTION_DONE);
                    Search_Link_Data(with);
                }
            }
        });

        //initialize admob code starts here
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        //load the intrestitial ad
        mInterstitialAd = new InterstitialAd(this);
        //now put the unit id
        mInterstitialAd.setAdUnitId(getString(R.string.intrestial));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Requests a fresh ad only when none is loading or loaded, so closing one ad does
                // not start a duplicate request. The activity then finishes, which completes the
                // exit started by displayInterstitial.
                if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
                    AdRequest adRequest2 = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest2);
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
    }

    /* This method is only called when we need to refresh the activity only, i.e. when we have to reset the search*/
    public void Refresh() {
        // Rebuilds the adapter from a new getLinkFavData query, so the full list reflects the
        // current table. The text watcher calls this when the search box becomes empty.
        try {
            Adapter_Show_fav_Link adapter_show_link = new Adapter_Show_fav_Link(database_handler.getLinkFavData(), sqLiteDatabase,
                    Show_Fav_Link_Activity.this);
            recyclerView_link.setAdapter(adapter_show_link);
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /*This function is for searching the favourite links, by taking the name
    * of the link or url from the user*/
    private void Search_Link_Data(String data) {
        try {
            // Closes and reopens the handler before each search. The new instance replaces the
            // field and is the one onDestroy later closes.
            database_handler.close();
            database_handler = new Database_Handler(Show_Fav_Link_Activity.this, "db_keepLink", null, 1);
            recyclerView_link.setLayoutManager(new LinearLayoutManager(this));
            recyclerView_link.setHasFixedSize(true);
            // get_Search_Link_Fav_Data receives the raw typed text, for example "news", and its
            // result replaces the whole list.
            Adapter_Show_fav_Link adapter_show_link = new Adapter_Show_fav_Link(database_handler.get_Search_Link_Fav_Data(data), sqLiteDatabase,
                    Show_Fav_Link_Activity.this);
            recyclerView_link.setAdapter(adapter_show_link);
        }catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the back arrow: super is not called, and
        // finishing is left to displayInterstitial.
        displayInterstitial();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes both handles; adapters still holding sqLiteDatabase cannot be used after this
        // point.
        sqLiteDatabase.close();
        database_handler.close();
    }

    //function for the initialisation of the components
    private void Initial() {
        Btn_Search_Link = findViewById(R.id.search_real);
        Txt_search = findViewById(R.id.txt_search);
        Btn_Search = findViewById(R.id.search);
        Search_relativeLayout = findViewById(R.id.bottom_search);
    }
}
