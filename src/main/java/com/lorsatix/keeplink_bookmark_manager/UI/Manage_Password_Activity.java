package com.lorsatix.keeplink_bookmark_manager.UI;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.lorsatix.keeplink_bookmark_manager.R;
import com.lorsatix.keeplink_bookmark_manager.db.Database_Handler;

public class Manage_Password_Activity extends AppCompatActivity {
    //declare local variables
    private EditText Email_Address;
    private EditText Password;
    private TextView Reset_Password;
    private TextView Delete_Password;
    private LinearLayout Root_set_Password_layout;
    private LinearLayout Root_Reset_Pass_layout;
    private EditText Confirm_Password;
    private Button Create_Password;

    //database objects
    private SQLiteDatabase sqLiteDatabase;
    private Database_Handler database_handler;

    //string variable for retrieving data from the database
    private String my_password_in_database;
    private String my_email_in_database;

    //Admob variables
    AdView mAdView;

    //image back
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_password_activity);

        //initialize the views
        Initial();

        //initialize admob code starts here
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        //set visibility at first time
        Root_set_Password_layout.setVisibility(View.VISIBLE);

        //initialize database objects
        sqLiteDatabase = openOrCreateDatabase("db_keepLink", Context.MODE_PRIVATE, null);
        database_handler = new Database_Handler(Manage_Password_Activity.this, "db_keepLink", null, 1);

        //set visibility when password is already created from second time
        try {
            Cursor cursor = sqLiteDatabase.rawQuery("select * from password", null);
            if (cursor.getCount() >= 1) {
                Root_set_Password_layout.setVisibility(View.GONE);
                Root_Reset_Pass_layout.setVisibility(View.VISIBLE);
            }
            cursor.close();
        }catch (Exception e) {
            //errors are ignored
        }

        //now fetch the data from the password table
        try {
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM password", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                my_email_in_database = cursor.getString(1);
                my_password_in_database = cursor.getString(2);
                cursor.moveToNext();
            }
            cursor.close();
        }catch (Exception ex) {
            //errors are ignored
        }

        //now Save the password in database
        Create_Password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Save_Password_in_Database();
            }
        });

        Reset_Password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Manage_Reset_Password();
            }
        });

        Delete_Password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Delete_My_Password();
            }
        });

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /*This function saves user password that he/she creates in the database :: table password*/
    private void Save_Password_in_Database() {
        //first of all I should check that user should must enter the email address and
        // we will not proceed without it
        String email_address = Email_Address.getText().toString();
        if (email_address.isEmpty()) {
            //here it means that user does not entered the email address
            Email_Address.setError("Enter Email Address");
            Email_Address.requestFocus();
            return;
        }

        //after its validation of the email address we should store the rest of them but first we will validate them
        String password = Password.getText().toString().trim();
        String confirm = Confirm_Password.getText().toString().trim();

        if (password.isEmpty()) {
            Password.setError("Enter Password");
            Password.requestFocus();
            return;
        }

        if (!password.equals(confirm)) {
            Confirm_Password.setError("Password Not Matching");
            Confirm_Password.requestFocus();
            return;
        }

        SQLiteDatabase database = database_handler.getWritableDatabase();
        database.execSQL("INSERT INTO password(email,password)VALUES(?,?)", new String[]{email_address, password});
        Toast.makeText(this, "Password Created Successfully", Toast.LENGTH_LONG).show();
        finish();
        startActivity(getIntent());
    }

    /*This function shows the dialog when user clicks on the reset password button
     * and user can reset the password from here; if user forgets the password
     * the forgot password dialog can be opened from here
     * */
    private void Manage_Reset_Password() {
        //first of all initilize the inflator service for dialog box
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.popup_change_password, null);

        //Now call the dialog
        final AlertDialog alertDialog = new AlertDialog.Builder(Manage_Password_Activity.this).create();
        alertDialog.setView(view);
        alertDialog.setCancelable(false);

        //here are the components of the dialog components initialization
        final ImageView dialog_close_icon = view.findViewById(R.id.close);
        final EditText Old_Password = view.findViewById(R.id.old_pass);
        final EditText New_Password = view.findViewById(R.id.new_password);
        final EditText Confirm_New_Password = view.findViewById(R.id.confirm_new_password);
        final TextView forgotPassView = view.findViewById(R.id.forgot_pass);
        final Button Update_Password = view.findViewById(R.id.update_password);

        //close the dialog when user clicks on the close button
        dialog_close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        forgotPassView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Manage_Forgot_password();
            }
        });

        Update_Password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //now perform validation on the data
                String oldPass = Old_Password.getText().toString().trim();
                String newPass = New_Password.getText().toString().trim();
                String confPass = Confirm_New_Password.getText().toString().trim();

                if (oldPass.isEmpty()) {
                    Old_Password.setError("Old password cannot be empty");
                    Old_Password.requestFocus();
                    return;
                }

                if (!oldPass.equals(my_password_in_database)) {
                    Old_Password.setError("Please enter correct password");
                    Old_Password.requestFocus();
                    return;
                }

                //check if user enters the new passowrd or not
                if (newPass.isEmpty()) {
                    New_Password.setError("Please enter new password");
                    New_Password.requestFocus();
                    return;
                }

                //now check if both is matching or not
                if (!newPass.equals(confPass)) {
                    Confirm_New_Password.setError("Confirm password not matched");
                    Confirm_New_Password.requestFocus();
                    return;
                }

                //Now update the password here
                sqLiteDatabase.execSQL("UPDATE password SET password = ? WHERE ID = ?", new String[]{confPass, "1"});
                alertDialog.dismiss();
                finish();
                startActivity(getIntent());
                Toast.makeText(Manage_Password_Activity.this, "Password Changed Successfully", Toast.LENGTH_LONG).show();
            }
        });

        //now at last show the dialog
        alertDialog.show();
    }

    /*This function will BE called when user want to delete the password which he/she created for
    *locks and the data in the password table will be cleared */
    private void Delete_My_Password() {
        //Okay before permanently deleting the password from database, we should ask the user to please enter the password
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Delete Password!");
        alertDialog.setIcon(R.drawable.ic_delete_black_24dp);
        alertDialog.setCancelable(true);
        alertDialog.setMessage("Please enter your password then click the delete button.");

        //password entry field shown in the dialog
        final EditText My_Password = new EditText(this);
        alertDialog.setView(My_Password);

        //set input type of the password
        My_Password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        //Okay now its time to see what will happen on the positive button
        alertDialog.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String password = My_Password.getText().toString();
                if (password.isEmpty()) {
                    Toast.makeText(Manage_Password_Activity.this, "Please Enter Your Password", Toast.LENGTH_LONG).show();
                    return;
                }

                //now match the password with database if it is matching or not
                if (!password.equals(my_password_in_database)) {
                    Toast.makeText(Manage_Password_Activity.this, "Please Enter Correct Password", Toast.LENGTH_LONG).show();
                } else {
                    //if it is correct, then it mean its time to delete the password and if the password is already applied on
                    //some category, then update them and set them to UNLOCK position
                    sqLiteDatabase.execSQL("DELETE FROM password");

                    String query = "UPDATE category SET lock = "+"0"+"";
                    sqLiteDatabase.execSQL(query);

                    String quer2 = "UPDATE url SET lock = "+"0"+"";
                    sqLiteDatabase.execSQL(quer2);

                    Toast.makeText(Manage_Password_Activity.this, "Password deleted Successfully", Toast.LENGTH_LONG).show();

                    //after successfully delete the password, redirect to the home activity
                    Intent intent = new Intent(Manage_Password_Activity.this, Main_Dashboard.class);
                    startActivity(intent);

                    finish();
                }
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog ale = alertDialog.create();
        ale.show();
        ale.getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    /*This function shows the dialog when user forgets the password;
    * Send hands the stored password to the mail app, addressed to the stored email*/
    private void Manage_Forgot_password() {
        //now show the dialog
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Send Old Passowrd");
        alertDialog.setMessage("If you have access to your email address: +"+my_email_in_database+
                "  then click send");
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton("Send", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", my_email_in_database, null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "KeepLink - Master Password");
                intent.putExtra(Intent.EXTRA_TEXT, "Your master password: " + my_password_in_database);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Manage_Password_Activity.this, "No application can handle this request."
                            + " Please install an email app", Toast.LENGTH_LONG).show();
                }
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog ale = alertDialog.create();
        ale.show();
        ale.getWindow().setBackgroundDrawableResource(android.R.color.darker_gray);
    }

    //initialize the components
    private void Initial () {
        Email_Address = findViewById(R.id.phone_num);
        Password = findViewById(R.id.password);
        Reset_Password = findViewById(R.id.reset_pass);
        Delete_Password = findViewById(R.id.delete_pass);
        Root_set_Password_layout = findViewById(R.id.root_layout_pass);
        Root_Reset_Pass_layout = findViewById(R.id.root_layout_pass_reset);
        Confirm_Password = findViewById(R.id.confirm_password);
        Create_Password = findViewById(R.id.create);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sqLiteDatabase.close();
        database_handler.close();
    }
}
