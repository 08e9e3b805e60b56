/*
 * Shows bookmark categories in a RecyclerView and lets the user open, lock, unlock or delete each
 * one, using the SQLiteDatabase the caller passes in. Each bind reads the stored password from the
 * password table into a shared field. The two password dialogs compare typed input against that
 * field. Locking and unlocking write the lock column of the category table directly and then ask a
 * hosting Main_Dashboard to refresh. Deletion is also handed to Main_Dashboard, and opening a
 * category starts Show_Link_Activity with the category ID as an extra.
 */
package com.lorsatix.keeplink_bookmark_manager.Adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.InputType;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsatix.keeplink_bookmark_manager.Model.Model_Class_Category;
import com.lorsatix.keeplink_bookmark_manager.R;
import com.lorsatix.keeplink_bookmark_manager.UI.Main_Dashboard;
import com.lorsatix.keeplink_bookmark_manager.UI.Show_Link_Activity;
import com.lorsatix.keeplink_bookmark_manager.Utility.LabelView;

import java.util.ArrayList;

/**
 * Binds Model_Class_Category entries to layout_category_list rows; a category counts as locked
 * when its lock value is the string "1", and any other value is treated as unlocked.
 */
public class Adapter_Show_Category extends RecyclerView.Adapter<Adapter_Show_Category.CategotyHolder> {
    /**
     * The constructor stores the caller's list reference, so getItemCount and onBindViewHolder
     * follow that same list.
     */
    ArrayList<Model_Class_Category>model_classCategoryArrayList;
    Context context;
    SQLiteDatabase sqLiteDatabase;
    /**
     * Filled on every bind from the password table and read by both password dialogs; it stays
     * null until some bind finds a row, and while it is null no typed password can match.
     */
    String my_password;
    int[] color_code = {R.color.a1, R.color.a2, R.color.a3, R.color.a4, R.color.a5, R.color.a6
            , R.color.a7, R.color.a8, R.color.a9, R.color.a10, R.color.a11, R.color.a12, R.color.a13,
            R.color.a14, R.color.a15, R.color.a16, R.color.a17, R.color.a18};
    /**
     * When true, every row shows its delete control; it is set only in the constructor.
     */
    boolean status;
    /**
     * The database is both queried and updated through execSQL here, so it has to stay open and
     * writable while the adapter is in use.
     */
    public Adapter_Show_Category(ArrayList<Model_Class_Category> model_classCategoryArrayList, SQLiteDatabase sqLiteDatabase,Context context,boolean status)
    {
        this.model_classCategoryArrayList=model_classCategoryArrayList;
        this.context=context;
        this.sqLiteDatabase=sqLiteDatabase;
        this.status=status;
    }
    public static class CategotyHolder extends RecyclerView.ViewHolder {
        ImageView Category_Icon,Lock_Cat,UnLock_Cat;
        TextView Category_Name;
        LinearLayout parent_layout;
        RelativeLayout deletelayout;
        LabelView label;
        /**
         * Looks up each child view once per holder, so each bind only assigns values.
         */
        public CategotyHolder(@NonNull View itemView) {
            super(itemView);
            Category_Icon = itemView.findViewById(R.id.category_icon);
            Category_Name= itemView.findViewById(R.id.category_name);
            parent_layout=itemView.findViewById(R.id.layout_parent);
            Lock_Cat=itemView.findViewById(R.id.lock);
            UnLock_Cat=itemView.findViewById(R.id.unlock);
            deletelayout=itemView.findViewById(R.id.deletelayout);
            label = itemView.findViewById(R.id.label);
        }
    }

    @Override
    public CategotyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategotyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_category_list,parent,false));
    }

    @SuppressLint("Range")
    @Override
    public void onBindViewHolder(@NonNull CategotyHolder holder, int position) {
        // Visibility is set on both branches because a recycled holder keeps whatever state a
        // previous bind left.
        if(status){
            holder.deletelayout.setVisibility(View.VISIBLE);
        }else{
            holder.deletelayout.setVisibility(View.GONE);
        }
        Model_Class_Category model_class_category=model_classCategoryArrayList.get(position);
        // Runs on every bind, so a password changed elsewhere is picked up the next time any row
        // is drawn.
        Cursor cursor2 = sqLiteDatabase.rawQuery("SELECT * FROM password", null);

        // The password of the last stored row is kept
        cursor2.moveToFirst();
        // Reads column index 2 by position. On an empty table moveToFirst finds no row,
        // isAfterLast is already true, and the loop is skipped, so my_password keeps its earlier
        // value.
        while (!cursor2.isAfterLast()) {
            my_password=cursor2.getString(2);
            cursor2.moveToNext();

        }
        cursor2.close();
        holder.Category_Name.setText(model_class_category.getCategory_Name());
        // The icon is stored as Base64 text. Invalid Base64 makes decode throw
        // IllegalArgumentException, and bytes that are not an image make decodeByteArray return
        // null, which leaves the ImageView empty.
        byte[] bytes_from_base64= Base64.decode(model_class_category.getCategory_Icon(), Base64.DEFAULT);
        Bitmap decode_to_Bitmap= BitmapFactory.decodeByteArray(bytes_from_base64, 0, bytes_from_base64.length);
        holder.Category_Icon.setImageBitmap(decode_to_Bitmap);
        // Both icons are reset first because holders are recycled. The if below then swaps them
        // for locked rows, so each icon shown is the action it performs: a locked row shows the
        // unlock icon and an unlocked row shows the lock icon.
        holder.Lock_Cat.setVisibility(View.VISIBLE);
        holder.UnLock_Cat.setVisibility(View.GONE);
        // getLock must not return null, since equals is called on it; the value is captured as
        // final so the click listeners see this bind's value.
        final String lock_digit=model_class_category.getLock();
        if(lock_digit.equals("1"))
        {
            holder.UnLock_Cat.setVisibility(View.VISIBLE);
            holder.Lock_Cat.setVisibility(View.INVISIBLE);
        }
        holder.parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A locked category goes through the password dialog first; any other lock value
                // opens directly.
                if(lock_digit.equals("1"))
                {
                 Enter_Your_Pass_Menu(model_class_category);
                }
                else if(!lock_digit.equals("1"))
                {
                    Open_My_Cat(model_class_category);
                }

            }
        });
        // Asks for confirmation before locking; the later setCancelable(true) call is the setting
        // in effect, so back or an outside tap dismisses the dialog.
        holder.Lock_Cat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder a_builder = new AlertDialog.Builder(context);
                a_builder.setCancelable(false);
                a_builder.setTitle("Category Secure!");
                a_builder.setIcon(R.drawable.ic_locked);
                a_builder.setMessage("Are you sure want to lock this category?");
                a_builder.setCancelable(true);
                a_builder.setPositiveButton("Lock",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // The lock is written only inside this method, and only when a
                                // password row exists.
                                Check_Password_In_Database(model_class_category);

                            }


                                                                               });

                a_builder.setNegativeButton(
                        "Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                            }
                        });
                AlertDialog alert_dialog = a_builder.create();
                alert_dialog.show();
                // The background is applied after show(), once the dialog's window has been
                // created.
                alert_dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
            }
        });
        holder.UnLock_Cat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnLock_Category(model_class_category);
            }
        });

        // The dashboard performs the delete by category ID; under any other context the tap does
        // nothing.
        holder.deletelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Main_Dashboard) {
                    ((Main_Dashboard) context).DeleteCategory(model_class_category.getID());
                }
            }
        });
    }

    /**
     * Asks for the password before viewing a locked category. An empty entry or a mismatch shows a
     * toast and returns without opening. Only an exact, case-sensitive match with my_password
     * calls Open_My_Cat; for example, stored "abc" and typed "ABC" gives "Please enter correct
     * password".
     */
    private void Enter_Your_Pass_Menu(Model_Class_Category model_class_category) {

        AlertDialog.Builder a_builder4=new AlertDialog.Builder(context);
        a_builder4.setTitle("Category Locked !");
        a_builder4.setIcon(R.drawable.ic_locked);
        a_builder4 .setMessage("Please enter your password. \nto view the category content .");
        final EditText Password=new EditText(context);
        Password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        a_builder4.setView(Password);
        a_builder4.setCancelable(false);
        a_builder4.setPositiveButton("Submit",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String entered_password=Password.getText().toString();
                        if(entered_password.length()<1)
                        {
                            Toast.makeText(context,"Please enter your password",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        else if(!entered_password.equals(my_password)){
                            Toast.makeText(context,"Please enter correct password",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        else {
                            Open_My_Cat(model_class_category);
                        }
                    }
                });

        a_builder4.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }

                });
        AlertDialog alert_dialog4=a_builder4.create();
        alert_dialog4.show();
        alert_dialog4.getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    /**
     * The ID goes into the intent as a String under "category_id", so ID 7 travels as "7" rather
     * than as an int.
     */
    private void Open_My_Cat(Model_Class_Category model_class_category) {
        String ID=String.valueOf(model_class_category.getID());
        Intent intent = new Intent(context,Show_Link_Activity.class);
        intent.putExtra("category_id",ID);
        context.startActivity(intent);
    }

    /**
     * If the password table has no rows, shows a dialog asking the user to set a master password
     * and leaves the category unchanged. Otherwise it sets lock to "1" for this ID and shows a
     * confirmation. Any exception is caught and the method ends without a message.
     */
    private void Check_Password_In_Database(Model_Class_Category model_class_category) {
        try {
            Cursor cursor = sqLiteDatabase.rawQuery("select * from password", null);
            // A row count of zero means no password has been set yet.
            if (cursor.getCount() <= 0) {
                final Dialog share_dialog = new Dialog(context,
                        android.R.style.Theme_Translucent);
                share_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                share_dialog.setCancelable(true);
                share_dialog.setContentView(R.layout.folder_dilaog);
                Button crt_folder = share_dialog
                        .findViewById(R.id.close);
                TextView txt_lbl = share_dialog
                        .findViewById(R.id.txt2);
                txt_lbl.setText("Please create your password first! Go to Settings \n and set Master Password ");
                crt_folder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share_dialog.dismiss();
                    }
                });
                share_dialog.show();
            } else {

                String ID = String.valueOf(model_class_category.getID());
                // Bound arguments keep the ID out of the SQL text; for ID 7 this runs UPDATE
                // category SET lock = '1' WHERE ID = '7'.
                sqLiteDatabase.execSQL("UPDATE category SET lock = ? WHERE ID = ?", new String[]{"1", ID});
                final Dialog share_dialog = new Dialog(context,
                        android.R.style.Theme_Translucent);
                share_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                share_dialog.setCancelable(true);
                share_dialog.setContentView(R.layout.folder_dilaog);
                Button crt_folder = share_dialog
                        .findViewById(R.id.close);
                TextView txt_lbl = share_dialog
                        .findViewById(R.id.txt2);
                txt_lbl.setText("Category Is Secure");
                // The refresh waits until the user closes the confirmation, so the row switches to
                // the unlock icon only then.
                crt_folder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share_dialog.dismiss();
                        if (context instanceof Main_Dashboard) {
                            ((Main_Dashboard) context).Refresh();
                        }
                    }
                });
                share_dialog.show();

            }
            cursor.close();
        } catch (Exception e) {

        }
    }

    /**
     * Works like the locked-view dialog, with the same empty and mismatch checks returning early,
     * but on success it writes lock "0" instead of opening the category. It compares against
     * my_password as it stood after the most recent bind.
     */
    private void UnLock_Category(Model_Class_Category model_class_category) {

        AlertDialog.Builder a_builder4=new AlertDialog.Builder(context);
        a_builder4.setTitle("Unlock Category !");
        a_builder4.setIcon(R.drawable.ic_locked);
        a_builder4.setMessage("Please enter your password. \nto unlock the category .");
        final EditText Password=new EditText(context);
        Password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        a_builder4.setView(Password);
        a_builder4.setCancelable(false);
        a_builder4.setPositiveButton("Submit",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String entered_password=Password.getText().toString();
                        if(entered_password.length()<1)
                        {
                            Toast.makeText(context,"Please enter your password",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        else if(!entered_password.equals(my_password)){
                            Toast.makeText(context,"Please enter correct password",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        else {
                            String ID=String.valueOf(model_class_category.getID());
                            // Clears the lock for this ID; for ID 7 this sets lock = '0' WHERE ID
                            // = '7'.
                            sqLiteDatabase.execSQL("UPDATE category SET lock = ? WHERE ID = ?", new String[]{"0" , ID});
                            Toast.makeText(context,"Category Unlock",Toast.LENGTH_LONG).show();
                            // Only a Main_Dashboard host is refreshed; under any other context the
                            // database changes but this list keeps the old icon until it is
                            // rebound.
                            if (context instanceof Main_Dashboard) {
                                ((Main_Dashboard) context).Refresh();
                            }
                        }
                    }
                });

        a_builder4.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });
        AlertDialog alert_dialog4=a_builder4.create();
        alert_dialog4.show();
        alert_dialog4.getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so it reflects any change made to that list since the last call.
        return model_classCategoryArrayList.size();
    }
}
