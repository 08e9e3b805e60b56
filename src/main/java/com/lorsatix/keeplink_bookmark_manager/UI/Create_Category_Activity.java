/*
 * Lets the user build a new bookmark category from a typed name, an icon and a lock flag, then
 * stores it as one row of the category table. The name field drives a live preview under the icon
 * and controls whether the create button is shown. The icon comes from one of eleven eight-icon
 * grids, from the camera, or from a gallery image cropped to a square. The lock toggle flips only
 * when the password table has at least one row. Saving encodes the shown icon as Base64 WEBP,
 * inserts the row, and finishes with RESULT_OK, either at once or after an interstitial ad closes;
 * the back paths finish with RESULT_CANCELED.
 */
package com.lorsatix.keeplink_bookmark_manager.UI;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.textfield.TextInputEditText;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.lorsatix.keeplink_bookmark_manager.Adapter.Adapter_Icon;
import com.lorsatix.keeplink_bookmark_manager.R;
import com.lorsatix.keeplink_bookmark_manager.Utility.Permission_Class;
import com.lorsatix.keeplink_bookmark_manager.db.Database_Handler;

import java.io.ByteArrayOutputStream;

public class Create_Category_Activity extends AppCompatActivity {


    private Button Btn_Create ;
    private TextInputEditText Category_Name;
    private TextView Category_Name_Under_Icon ,Custom_Icon;
    /**
     * Trimmed copy of the name field, refreshed by the text watcher on each non-empty edit. This
     * field, not a fresh read of the input, is the name written to the database on save.
     */
    String String_Category_Name_Under_Icon;
    private View V1, V2 , V3 , V4 ,V5 ,V6 ,V7 ,V8 ,V9,V10,V11;
    ImageView Category_Icon;
    /**
     * Holds the Base64 text of the icon most recently encoded by getPictureinbyte. The same text
     * is also returned from there, so the insert does not read this field.
     */
    public String imgString;
    AdView mAdView;
    InterstitialAd mInterstitialAd;
    /**
     * Lock flag stored as text in the category's lock column: "0" means unlocked and is the
     * initial state, "1" means locked. Check_Password_In_Database toggles it.
     */
    String lock_unlock="0";
    ImageView lock_icon,back;
    /**
     * Request code shared by the camera and gallery intents, so onActivityResult tells the two
     * apart by the shape of the returned Intent rather than by code.
     */
    static final int Gallery_pic = 1;
    /**
     * Created in onCreate and closed in onDestroy; the password query and the category insert both
     * go through it.
     */
    private Database_Handler database_handler;

    /**
     * Ends a successful save. If an interstitial is ready it is shown, and the activity finishes
     * later from the listener's onAdClosed. Otherwise a new load is requested and the activity
     * finishes at once. Either way the caller gets RESULT_OK, but only after the ad when one is
     * shown.
     */
    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mInterstitialAd.loadAd(adRequest);
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();

        }
    }



    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create__category_);
        // The completion listener is empty, and the loads below are started without waiting for
        // it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        // Created and loaded when the screen opens so that displayInterstitial can find it ready
        // later. Its ad unit id comes from a string resource.
        mInterstitialAd = new InterstitialAd(Create_Category_Activity.this);
        mInterstitialAd.setAdUnitId(getString(R.string.intrestial));
        AdRequest adRequest1 = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest1);
        // Closing the ad is the second of displayInterstitial's two exits. It requests another ad
        // only when none is loading or loaded, then returns RESULT_OK and finishes.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                super.onAdClosed();
                if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                }
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();

            }

        });
        // Uses database name "db_keepLink" at version 1. It is first used from click paths, by
        // which time it exists.
        database_handler = new Database_Handler(Create_Category_Activity.this, "db_keepLink", null, 1);
        // Binds the view fields. It must run before the listeners below, which dereference
        // Btn_Create, Category_Name, Custom_Icon and Category_Icon and would throw on null
        // otherwise.
        Initial();
        // The starting grid shows the same eight icons as icon1, though no indicator view is made
        // visible here.
        int image[] = {
                R.drawable.ufo,
                R.drawable.rocket_ship,
                R.drawable.yatch,
                R.drawable.snowboard,
                R.drawable.bicycle,
                R.drawable.train,
                R.drawable.aroplan,
                R.drawable.bus,


        };
        RecyclerView rv = findViewById(R.id.recyclerview);
        rv.hasFixedSize();
        // Four columns, so each eight-icon set lays out as two rows of four.
        GridLayoutManager llm = new GridLayoutManager(this, 4);
        rv.setLayoutManager(llm);
        // The adapter is handed Category_Icon, the view whose drawable the save path checks and
        // encodes.
        Adapter_Icon cv = new Adapter_Icon(this, image,Category_Icon);
        rv.setAdapter(cv);

        lock_icon = findViewById(R.id.lock_icon);
        lock_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming calls Check_Password_In_Database, which flips the lock only if a
                // password row exists. Confirming again on a locked category flips it back to
                // unlocked.
                AlertDialog.Builder builder = new AlertDialog.Builder(Create_Category_Activity.this);
                builder.setCancelable(false);
                builder.setTitle("Category Secure!");
                builder.setIcon(R.drawable.ic_locked);
                builder.setMessage("Are you sure want to lock this category?");

                // This later call replaces the setCancelable(false) above, so the dialog can be
                // dismissed with back.
                builder.setCancelable(true);
                builder.setPositiveButton(
                        "Lock",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Check_Password_In_Database();

                            }
                        });

                builder.setNegativeButton(
                        "Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });





                AlertDialog alert = builder.create();
                alert.show();

                // Forces a plain white window background behind the dialog.
                alert.getWindow().setBackgroundDrawableResource(android.R.color.white);

            }
        });



        Btn_Create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: empty name, missing icon, then a name beginning with
                // "xx". Only input that passes all three is saved. For example, "  xxWork " trims
                // to "xxWork" and is refused, while "Work xx" is accepted.
                String InputCategoryName = Category_Name.getText().toString().trim();

                if (InputCategoryName.length() == 0) {
                    Toast.makeText(Create_Category_Activity.this, "Please enter category name", Toast.LENGTH_SHORT).show();
                    Category_Name.setError("Please enter category name!");
                    Category_Name.setFocusable(true);
                }
                else if (Category_Icon.getDrawable() == null) {
                    Toast.makeText(Create_Category_Activity.this, "Please select an icon, OR select custom icon from gallery", Toast.LENGTH_LONG).show();

                } else if (InputCategoryName.startsWith("xx")) {
                    Category_Name.setError("Invalid category name");
                    Category_Name.setFocusable(true);
                } else {

                    // Writes the row, then leaves the screen through displayInterstitial.
                    Store_Category_Name_And_Icon();
                }


            }
        });

        Category_Name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The create button is visible only while the field has text. The text shown under
                // the icon is trimmed, as is the name checked on save, so a name of only spaces is
                // refused there.
                if (s.length() != 0) {
                    String_Category_Name_Under_Icon = Category_Name.getText().toString().trim();
                    Category_Name_Under_Icon.setText(String_Category_Name_Under_Icon);
                    Btn_Create.setVisibility(View.VISIBLE);


                } else if (s.length() == 0) {
                    // Clearing the field also clears the preview. String_Category_Name_Under_Icon
                    // keeps its last value, but the create button is hidden, so that value cannot
                    // be saved until new text arrives.
                    Category_Name_Under_Icon.setText("");
                    Btn_Create.setVisibility(View.INVISIBLE);
                    Category_Name.setFocusable(true);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });




        Custom_Icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The items are matched by their text below, so changing a label here means
                // changing the matching equals check too.
                final CharSequence[] items = {"Take Photo", "Choose From Gallery", "Cancel"};

                AlertDialog.Builder builder = new AlertDialog.Builder(Create_Category_Activity.this);
                builder.setTitle("Add Custom Icon!");

                builder.setItems(items, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int item) {


                        // Checked once per tap, before any branch. When it returns false, neither
                        // the camera nor the gallery opens, while Cancel still dismisses.
                        boolean result = Permission_Class.checkPermission(Create_Category_Activity.this);


                        if (items[item].equals("Take Photo")) {
                            if (result)
                                cameraIntent();

                        } else if (items[item].equals("Choose From Gallery")) {
                            if (result)
                                OpenGallery();

                        } else if (items[item].equals("Cancel")) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            }
        });

 // The back arrow and the system back key both return RESULT_CANCELED without saving.
 back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();


            }
        });


    }
//    Toggles the category lock only when a master password has been set; otherwise asks the user to set one.

    private void Check_Password_In_Database() {
        // If the password table has zero rows, this shows the set-password dialog and leaves
        // lock_unlock unchanged. Otherwise it toggles the flag. Any exception is caught here, so
        // neither outcome happens and no message is shown.
        try {
            SQLiteDatabase sQLiteDatabase = database_handler.getWritableDatabase();
            Cursor c = sQLiteDatabase.rawQuery("select * from password", null);
            if (c.getCount() <= 0) {


                // Full-screen translucent dialog that reuses the folder_dilaog layout. Its text is
                // replaced by the set-password prompt and its close button dismisses it.
                final Dialog share_dialog = new Dialog(Create_Category_Activity.this, android.R.style.Theme_Translucent);
                share_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                share_dialog.setCancelable(true);
                share_dialog.setContentView(R.layout.folder_dilaog);
                Button close = share_dialog.findViewById(R.id.close);
                TextView edit_folder = share_dialog.findViewById(R.id.txt2);
                edit_folder.setText("Please create your password first! Go to Settings \n and set Master Password ");

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share_dialog.dismiss();
                    }
                });
                share_dialog.show();
            } else {

                // Toggle: "0" becomes "1" with the locked icon, and any other value becomes "0"
                // with the unlocked icon. The value lives only in this field until the save
                // inserts it.
                if (lock_unlock.equals("0")) {
                    lock_unlock = "1";
                    lock_icon.setImageResource(R.drawable.ic_locked);


                } else {
                    lock_unlock = "0";
                    lock_icon.setImageResource(R.drawable.ic_unlocked);
                }
            }
            // Closed after either branch; the dialog does not need the cursor once its count is
            // read.
            c.close();
        } catch (Exception e) {
        }
    }




    private void OpenGallery() {
        // setAction replaces ACTION_PICK, so the Intent actually sent is ACTION_GET_CONTENT for
        // any image type. Its result comes back with a content Uri and is sent on to cropping.
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setAction(Intent.ACTION_GET_CONTENT);
        i.setType("image/*");
        startActivityForResult(i, Gallery_pic);
    }

    public void cameraIntent() {
        // Sent without an output Uri, so the camera app returns its picture inside the result
        // Intent rather than as a file.
        Intent takePictureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(takePictureIntent, Gallery_pic);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Camera and gallery both use request code Gallery_pic. A result that carries a content
        // Uri is sent on to cropping. A camera result with no Uri carries its photo as the "data"
        // bitmap extra, which becomes the icon as it is.
        if (requestCode == Gallery_pic && data != null && data.getData() != null) {
            // The 1:1 aspect ratio makes every cropped icon square. The crop screen reports back
            // under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, handled just below.
            CropImage.activity(data.getData())
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setAspectRatio(1, 1).start(Create_Category_Activity.this);
        } else if (requestCode == Gallery_pic && data != null && data.hasExtra("data")) {
            Category_Icon.setImageBitmap(data.getParcelableExtra("data"));
        }

        // A crop that ends with any result other than RESULT_OK leaves the current icon as it was.
        // A successful crop replaces it with the cropped image's Uri.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                Category_Icon.setImageURI(resultUri);

            }
        }

    }


    private void Store_Category_Name_And_Icon() {
        // Three values are bound as insert parameters: the trimmed name, the Base64 icon text and
        // the "0" or "1" lock flag. The toast and the ad step run only if execSQL returns without
        // throwing.
        SQLiteDatabase sQLiteDatabase = database_handler.getWritableDatabase();
        sQLiteDatabase.execSQL("INSERT INTO category (category_name,images, lock)VALUES(?,?,?)", new String[]{String_Category_Name_Under_Icon, getPictureinbyte(Category_Icon), lock_unlock});
        Toast.makeText(Create_Category_Activity.this, "Category added successfully", Toast.LENGTH_SHORT).show();
        displayInterstitial();


    }

    public String getPictureinbyte(ImageView getpic) {

        Drawable myDrawable = getpic.getDrawable();
        // The bitmap takes the drawable's intrinsic size. For example, a 96 by 96 icon becomes a
        // 96 by 96 ARGB_8888 bitmap of 96*96*4 = 36864 bytes before compression. createBitmap
        // throws if either size is not positive.
        Bitmap bitmap = Bitmap.createBitmap(myDrawable.getIntrinsicWidth(), myDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds match the canvas, so the whole drawable is drawn once at full size.
        myDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        myDrawable.draw(canvas);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // WEBP keeps the alpha channel from ARGB_8888, so transparent icon backgrounds survive the
        // encoding.
        bitmap.compress(Bitmap.CompressFormat.WEBP, 100, baos);

        byte[] imageBytes = baos.toByteArray();

        // Every 3 bytes become 4 characters, padded to a multiple of four, and Base64.DEFAULT also
        // inserts line breaks. For example, a 3000-byte WEBP becomes 4000 characters plus those
        // breaks.
        imgString = Base64.encodeToString(imageBytes, Base64.DEFAULT);


        return imgString;
    }


    /**
     * The home item opens Main_Dashboard and finishes, then still falls through to the superclass
     * handler. Other items go straight to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case android.R.id.home:
                Send_User_To_Main_Activity();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }







    private void Send_User_To_Main_Activity() {
        // Starts a dashboard activity instead of returning a result, unlike the back arrow and
        // back key, which finish with RESULT_CANCELED.
        Intent intent = new Intent(Create_Category_Activity.this, Main_Dashboard.class);
        startActivity(intent);
        finish();
    }



    /**
     * Each iconN method shows its own indicator view, hides the other ten, and replaces the grid's
     * layout manager and adapter with a fresh Adapter_Icon over its eight icons. They are public
     * and take one View, the form an android:onClick handler in a layout has; the parameter itself
     * is unused.
     */
    public void icon1(View v) {
        V1.setVisibility(View.VISIBLE);
        V2.setVisibility(View.INVISIBLE);
        V3.setVisibility(View.INVISIBLE);
        V4.setVisibility(View.INVISIBLE);
        V5.setVisibility(View.INVISIBLE);
        V6.setVisibility(View.INVISIBLE);
        V7.setVisibility(View.INVISIBLE);
        V8.setVisibility(View.INVISIBLE);
        V9.setVisibility(View.INVISIBLE);
        V10.setVisibility(View.INVISIBLE);
        V11.setVisibility(View.INVISIBLE);














        // Same set as the grid built in onCreate.
        int image[] = {
                R.drawable.ufo,
                R.drawable.rocket_ship,
                R.drawable.yatch,
                R.drawable.snowboard,
                R.drawable.bicycle,
                R.drawable.train,
                R.drawable.aroplan,
                R.drawable.bus,


        };
        RecyclerView rv = findViewById(R.id.recyclerview);
        rv.hasFixedSize();
        GridLayoutManager llm = new GridLayoutManager(this, 4);
        rv.setLayoutManager(llm);

        Adapter_Icon cv = new Adapter_Icon(this, image,Category_Icon);
        rv.setAdapter(cv);


    }

    public void icon2(View v) {
        V2.setVisibility(View.VISIBLE);
        V1.setVisibility(View.INVISIBLE);
        V3.setVisibility(View.INVISIBLE);
        V4.setVisibility(View.INVISIBLE);
        V5.setVisibility(View.INVISIBLE);
        V6.setVisibility(View.INVISIBLE);
        V7.setVisibility(View.INVISIBLE);
        V8.setVisibility(View.INVISIBLE);
        V9.setVisibility(View.INVISIBLE);
        V10.setVisibility(View.INVISIBLE);
        V11.setVisibility(View.INVISIBLE);

        // A new layout manager and adapter are set on every call, so the grid starts again from
        // its first row.
        int image[] = {
                R.drawable.video_player,
                R.drawable.android_icon,
                R.drawable.ic_global,
                R.drawable.ic_ecommerce,
                R.drawable.ic_facebook,
                R.drawable.iphone,
                R.drawable.ic_colg,
                R.drawable.ic_browser,


        };
        RecyclerView rv = findViewById(R.id.recyclerview);
        rv.hasFixedSize();
        GridLayoutManager llm = new GridLayoutManager(this, 4);
        rv.setLayoutManager(llm);
        Adapter_Icon cv = new Adapter_Icon(this, image,Category_Icon);
        rv.setAdapter(cv);


    }

    public void icon3(View v) {
        V3.setVisibility(View.VISIBLE);
        V1.setVisibility(View.INVISIBLE);
        V2.setVisibility(View.INVISIBLE);
        V4.setVisibility(View.INVISIBLE);
        V5.setVisibility(View.INVISIBLE);
        V6.setVisibility(View.INVISIBLE);
        V7.setVisibility(View.INVISIBLE);
        V8.setVisibility(View.INVISIBLE);
        V9.setVisibility(View.INVISIBLE);
        V10.setVisibility(View.INVISIBLE);
        V11.setVisibility(View.INVISIBLE);



        int image[] = {
                R.drawable.cup,
                R.drawable.kitchen,
                R.drawable.ic_pasta,
                R.drawable.berger,
                R.drawable.juice,
                R.drawable.water,
                R.drawable.rice,
                R.drawable.ic_fork,


        };
        RecyclerView rv = findViewById(R.id.recyclerview);
        rv.hasFixedSize();
        GridLayoutManager llm = new GridLayoutManager(this, 4);
        rv.setLayoutManager(llm);
        Adapter_Icon cv = new Adapter_Icon(this, image, Category_Icon);
        rv.setAdapter(cv);


    }

    public void icon4(View v) {
        V4.setVisibility(View.VISIBLE);
        V1.setVisibility(View.INVISIBLE);
        V2.setVisibility(View.INVISIBLE);
        V3.setVisibility(View.INVISIBLE);
        V5.setVisibility(View.INVISIBLE);
        V6.setVisibility(View.INVISIBLE);
        V7.setVisibility(View.INVISIBLE);
        V8.setVisibility(View.INVISIBLE);
        V9.setVisibility(View.INVISIBLE);
        V10.setVisibility(View.INVISIBLE);
        V11.setVisibility(View.INVISIBLE);

        // home also appears in icon11's set, so the same drawable can be picked from two tabs.
        int image[] = {
                R.drawable.domain,
                R.drawable.ad,
                R.drawable.gym,
                R.drawable.home,
                R.drawable.pawn_shop,
                R.drawable.pharmacy,
                R.drawable.hostel,
                R.drawable.gift,


        };
        RecyclerView rv = findViewById(R.id.recyclerview);
        rv.hasFixedSize();
        GridLayoutManager llm = new GridLayoutManager(this, 4);
        rv.setLayoutManager(llm);
        Adapter_Icon cv = new Adapter_Icon(this, image,Category_Icon);
        rv.setAdapter(cv);


    }

    public void icon5(View v) {
        V5.setVisibility(View.VISIBLE);
        V1.setVisibility(View.INVISIBLE);
        V2.setVisibility(View.INVISIBLE);
        V3.setVisibility(View.INVISIBLE);
        V4.setVisibility(View.INVISIBLE);
        V6.setVisibility(View.INVISIBLE);
        V7.setVisibility(View.INVISIBLE);
        V8.setVisibility(View.INVISIBLE);
        V9.setVisibility(View.INVISIBLE);
        V10.setVisibility(View.INVISIBLE);
        V11.setVisibility(View.INVISIBLE);

        int image[] = {
                R.drawable.pant,
                R.drawable.mailbox,
                R.drawable.clock,
                R.drawable.shoes_simple,
                R.drawable.short_male,
                R.drawable.cap,
                R.drawable.graphs,
                R.drawable.shoes_sports,


        };
        RecyclerView rv = findViewById(R.id.recyclerview);
        rv.hasFixedSize();
        GridLayoutManager llm = new GridLayoutManager(this, 4);
        rv.setLayoutManager(llm);
        Adapter_Icon cv = new Adapter_Icon(this, image,Category_Icon);
        rv.setAdapter(cv);


    }

    public void icon6(View v) {
        V6.setVisibility(View.VISIBLE);
        V1.setVisibility(View.INVISIBLE);
        V2.setVisibility(View.INVISIBLE);
        V3.setVisibility(View.INVISIBLE);
        V4.setVisibility(View.INVISIBLE);
        V5.setVisibility(View.INVISIBLE);
        V7.setVisibility(View.INVISIBLE);
        V8.setVisibility(View.INVISIBLE);
        V9.setVisibility(View.INVISIBLE);
        V10.setVisibility(View.INVISIBLE);
        V11.setVisibility(View.INVISIBLE);


        // Only the visible indicator and the icon list differ from the other iconN methods; the
        // grid setup is identical.
        int image[] = {
                R.drawable.dress_female_long,
                R.drawable.fedora,
                R.drawable.handbag_female,
                R.drawable.short_female_short,
                R.drawable.maneki_neko,
                R.drawable.wombat,
                R.drawable.shoe_simple_long,
                R.drawable.pants_female,


        };
        RecyclerView rv = findViewById(R.id.recyclerview);
        rv.hasFixedSize();
        GridLayoutManager llm = new GridLayoutManager(this, 4);
        rv.setLayoutManager(llm);
        Adapter_Icon cv = new Adapter_Icon(this, image,Category_Icon);
        rv.setAdapter(cv);


    }

    public void icon7(View v) {
        V7.setVisibility(View.VISIBLE);
        V1.setVisibility(View.INVISIBLE);
        V2.setVisibility(View.INVISIBLE);
        V3.setVisibility(View.INVISIBLE);
        V4.setVisibility(View.INVISIBLE);
        V5.setVisibility(View.INVISIBLE);
        V6.setVisibility(View.INVISIBLE);
        V8.setVisibility(View.INVISIBLE);
        V9.setVisibility(View.INVISIBLE);
        V10.setVisibility(View.INVISIBLE);
        V11.setVisibility(View.INVISIBLE);

        int image[] = {
                R.drawable.travel_bage,
                R.drawable.mountain,
                R.drawable.map,
                R.drawable.bath,
                R.drawable.umbrella,
                R.drawable.tent,
                R.drawable.earth,
                R.drawable.sign,


        };
        RecyclerView rv = findViewById(R.id.recyclerview);
        rv.hasFixedSize();
        GridLayoutManager llm = new GridLayoutManager(this, 4);
        rv.setLayoutManager(llm);
        Adapter_Icon cv = new Adapter_Icon(this, image,Category_Icon);
        rv.setAdapter(cv);


    }

    public void icon8(View v) {
        V8.setVisibility(View.VISIBLE);
        V1.setVisibility(View.INVISIBLE);
        V2.setVisibility(View.INVISIBLE);
        V3.setVisibility(View.INVISIBLE);
        V4.setVisibility(View.INVISIBLE);
        V5.setVisibility(View.INVISIBLE);
        V6.setVisibility(View.INVISIBLE);
        V7.setVisibility(View.INVISIBLE);
        V9.setVisibility(View.INVISIBLE);
        V10.setVisibility(View.INVISIBLE);
        V11.setVisibility(View.INVISIBLE);

        int image[] = {
                R.drawable.ic_film,
                R.drawable.ic_lcd,
                R.drawable.ic_payment_terminal,
                R.drawable.phone_android,
                R.drawable.ic_rechargable,
                R.drawable.ic_wifi_router,
                R.drawable.ic_sale,
                R.drawable.ic_power_bank,


        };
        RecyclerView rv = findViewById(R.id.recyclerview);
        rv.hasFixedSize();

        GridLayoutManager llm = new GridLayoutManager(this, 4);
        rv.setLayoutManager(llm);
        Adapter_Icon cv = new Adapter_Icon(this, image,Category_Icon);
        rv.setAdapter(cv);


    }

    public void icon9(View v) {
        V9.setVisibility(View.VISIBLE);
        V1.setVisibility(View.INVISIBLE);
        V2.setVisibility(View.INVISIBLE);
        V3.setVisibility(View.INVISIBLE);
        V4.setVisibility(View.INVISIBLE);
        V5.setVisibility(View.INVISIBLE);
        V6.setVisibility(View.INVISIBLE);
        V7.setVisibility(View.INVISIBLE);
        V8.setVisibility(View.INVISIBLE);
        V10.setVisibility(View.INVISIBLE);
        V11.setVisibility(View.INVISIBLE);

        // These eight icons replace whatever set was shown, and the icon already in Category_Icon
        // stays until another one is picked.
        int image[] = {
                R.drawable.ic_bed,
                R.drawable.ic_diet,
                R.drawable.ic_door,
                R.drawable.ic_healthy_food,
                R.drawable.ic_kettle,
                R.drawable.ic_lounge,
                R.drawable.ic_sofa,
                R.drawable.ic_stock,


        };
        RecyclerView rv = findViewById(R.id.recyclerview);
        rv.hasFixedSize();

        GridLayoutManager llm = new GridLayoutManager(this, 4);
        rv.setLayoutManager(llm);
        Adapter_Icon cv = new Adapter_Icon(this, image,Category_Icon);
        rv.setAdapter(cv);


    }

    public void icon10(View v) {
        V10.setVisibility(View.VISIBLE);
        V1.setVisibility(View.INVISIBLE);
        V2.setVisibility(View.INVISIBLE);
        V3.setVisibility(View.INVISIBLE);
        V4.setVisibility(View.INVISIBLE);
        V5.setVisibility(View.INVISIBLE);
        V6.setVisibility(View.INVISIBLE);
        V7.setVisibility(View.INVISIBLE);
        V8.setVisibility(View.INVISIBLE);
        V9.setVisibility(View.INVISIBLE);
        V11.setVisibility(View.INVISIBLE);

        int image[] = {
                R.drawable.ic_billboard,
                R.drawable.ic_document,
                R.drawable.ic_hand,
                R.drawable.ic_mails,
                R.drawable.ic_ethernet,
                R.drawable.ic_brainstorm,
                R.drawable.ic_trash,
                R.drawable.ic_server,


        };
        RecyclerView rv = findViewById(R.id.recyclerview);
        rv.hasFixedSize();

        GridLayoutManager llm = new GridLayoutManager(this, 4);
        rv.setLayoutManager(llm);
        Adapter_Icon cv = new Adapter_Icon(this, image,Category_Icon);
        rv.setAdapter(cv);


    }

    public void icon11(View v) {
        V11.setVisibility(View.VISIBLE);
        V1.setVisibility(View.INVISIBLE);
        V2.setVisibility(View.INVISIBLE);
        V3.setVisibility(View.INVISIBLE);
        V4.setVisibility(View.INVISIBLE);
        V5.setVisibility(View.INVISIBLE);
        V6.setVisibility(View.INVISIBLE);
        V7.setVisibility(View.INVISIBLE);
        V8.setVisibility(View.INVISIBLE);
        V9.setVisibility(View.INVISIBLE);
        V10.setVisibility(View.INVISIBLE);

        // The last of the eleven sets; V11 is its indicator.
        int image[] = {
                R.drawable.ic_architecture_and_city,
                R.drawable.ic_palm,
                R.drawable.ic_burj_khalifa,
                R.drawable.ic_swayambhunath,
                R.drawable.home,
                R.drawable.ic_dome_of_the_rock,
                R.drawable.ic_burj_al_arab,
                R.drawable.ic_bo_kaap,


        };
        RecyclerView rv = findViewById(R.id.recyclerview);
        rv.hasFixedSize();
        GridLayoutManager llm = new GridLayoutManager(this, 4);
        rv.setLayoutManager(llm);
        Adapter_Icon cv = new Adapter_Icon(this, image,Category_Icon);
        rv.setAdapter(cv);


    }

    /**
     * Besides binding views, it keeps the soft keyboard hidden when the screen opens. Fields bound
     * here stay null until it runs.
     */
    private void Initial() {


        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        Btn_Create = findViewById(R.id.create);
        Category_Name = findViewById(R.id.category_name);
        Category_Name_Under_Icon = findViewById(R.id.category_name_under_icon);
        Custom_Icon = findViewById(R.id.custom);
        Category_Icon = findViewById(R.id.category_icon);
        // V1 to V11 are the eleven indicator views; after any iconN method runs, exactly one of
        // them is visible.
        V1 = findViewById(R.id.v1);
        V2 = findViewById(R.id.v2);
        V3 = findViewById(R.id.v3);
        V4 = findViewById(R.id.v4);
        V5 = findViewById(R.id.v5);
        V6 = findViewById(R.id.v6);
        V7 = findViewById(R.id.v7);
        V8 = findViewById(R.id.v8);
        V9 = findViewById(R.id.v9);
        V10 = findViewById(R.id.v10);
        V11 = findViewById(R.id.v11);

    }

    /**
     * The system back key returns RESULT_CANCELED, so the caller can tell that nothing was
     * inserted.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the handler opened in onCreate once the activity is torn down.
        database_handler.close();
    }
}
