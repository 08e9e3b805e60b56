/*
 * Binds a list of saved links to RecyclerView rows and handles each row's actions against a SQLite
 * database: favoriting, locking and unlocking, opening, editing, sharing, copying and deleting.
 * The caller supplies the database. Rows of the url table are addressed by the model's ID, and the
 * password table decides whether locking is allowed and supplies the password that locked rows are
 * checked against. Every bind reloads that password into a field, so the dialogs compare input
 * against whatever the most recent bind read. Most writes then ask the hosting Show_Link_Activity
 * to Refresh, which is how changes reach the screen.
 */
package com.lorsatix.keeplink_bookmark_manager.Adapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorsatix.keeplink_bookmark_manager.Model.Model_Class_Link;
import com.lorsatix.keeplink_bookmark_manager.R;
import com.lorsatix.keeplink_bookmark_manager.UI.Show_Link_Activity;

import java.util.ArrayList;

public class Adapter_Show_Link extends RecyclerView.Adapter<Adapter_Show_Link.Model_Class_Link_Holder> {

    Context context;
    SQLiteDatabase sqLiteDatabase;
    ArrayList<Model_Class_Link> arrayList;
    /**
     * These hold the switch states of the edit dialog. They are adapter-wide, not per row, and
     * update_title_link reseeds them from the chosen row every time it opens, so a dialog always
     * starts from that row's stored values.
     */
    boolean lockcheck = false;
    boolean favcheck = false;
    /**
     * These are the "1"/"0" strings written into the url table's lock and fav columns. The update
     * handler assigns both just before its UPDATE, so whatever they held earlier is never written.
     */
    String lock = "0";
    String fav = "0";
    /**
     * This is filled during onBindViewHolder and read later by the three password dialogs. It
     * starts as null, and String.equals(null) is false, so no typed password matches until a bind
     * has read a row.
     */
    String my_password;

    public Adapter_Show_Link(ArrayList<Model_Class_Link> arrayList, SQLiteDatabase sqLiteDatabase, Context context) {
        this.arrayList = arrayList;
        this.context = context;
        this.sqLiteDatabase = sqLiteDatabase;
    }

    /**
     * Caches the row's child views once per holder, so rebinding a recycled row skips the
     * findViewById lookups.
     */
    public static class Model_Class_Link_Holder extends RecyclerView.ViewHolder {
        TextView Link_Title;
        TextView Link;
        ImageView Lock_Link;
        ImageView Open_Link;
        ImageView Option;
        ImageView icon_image;
        ImageView Favorite;

        public Model_Class_Link_Holder(View itemView) {
            super(itemView);
            Link_Title = itemView.findViewById(R.id.link_title);
            Lock_Link = itemView.findViewById(R.id.lock);
            Link = itemView.findViewById(R.id.link);
            Option = itemView.findViewById(R.id.option);
            Open_Link = itemView.findViewById(R.id.open_link);
            Favorite = itemView.findViewById(R.id.favorite);
            icon_image = itemView.findViewById(R.id.icon_image);
        }
    }

    @NonNull
    @Override
    public Adapter_Show_Link.Model_Class_Link_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the layout's root params be resolved.
        return new Model_Class_Link_Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_url_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Model_Class_Link_Holder holder, int position) {
        Model_Class_Link model_class_link = arrayList.get(position);
        // Runs on every bind. The loop walks all password rows and keeps the third column (index
        // 2) of the last one, so with two rows the second row's value wins. With no rows,
        // moveToFirst leaves the cursor after the end, the loop body never runs, and my_password
        // keeps its earlier value.
        Cursor cursor =sqLiteDatabase.rawQuery("SELECT * FROM password",null);
        cursor.moveToFirst();
        while(!cursor.isAfterLast()) {
            my_password = cursor.getString(2);
            cursor.moveToNext();
        }
        cursor.close();

        holder.Link_Title.setText(model_class_link.getLink_Title());
        holder.Link.setText(model_class_link.getLink());
        Glide.with(context)
                .load(model_class_link.getFavicon())
                .into(holder.icon_image);
        // Only the exact string "1" counts as favorite. Any other value, "0" included, shows the
        // off icon.
        if(model_class_link.getFav().equals("1")){
            holder.Favorite.setBackgroundResource(R.drawable.favorite_on);
        }else{
            holder.Favorite.setBackgroundResource(R.drawable.favorite_off);
        }
        // The listener captures the model bound at this moment. Fav/UnFav change the database and
        // trigger a refresh, but the model object itself is not touched here, so the icon only
        // changes when the list is refreshed and rebound.
        holder.Favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(model_class_link.getFav().equals("1")){
                    UnFav(model_class_link);
                }else{
                    Fav(model_class_link);
                }
                // This shows the fav value the tap has just stored, the opposite of the one bound
                // to this row.
                Toast.makeText(context, model_class_link.getFav().equals("1") ? "0" : "1", Toast.LENGTH_SHORT).show();
            }
        });

        // The lock icon mirrors lock_key in the same way: only "1" is shown as locked.
        if(model_class_link.getLock_Key().equals("1")){
            holder.Lock_Link.setBackgroundResource(R.drawable.ic_locked);
        }else{
            holder.Lock_Link.setBackgroundResource(R.drawable.ic_unlocked);
        }

        // Locked links must pass the password dialog before the browser intent is sent. Unlocked
        // links open at once.
        holder.Open_Link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model_class_link.getLock_Key().equals("1")) {
                    Enter_Your_Password(model_class_link);
                } else {
                    Open_Link(model_class_link);
                }
            }
        });

        // A tap on the lock icon acts as a toggle. A locked row asks for the password before
        // unlocking. An unlocked row first confirms, and Check_Password then refuses to lock if no
        // master password exists.
        holder.Lock_Link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model_class_link.getLock_Key().equals("1")) {
                    Unlock_Link(model_class_link);
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(false);
                    builder.setTitle("Set Secure");
                    builder.setIcon(R.drawable.ic_locked);
                    builder.setMessage("Are you sure want to lock this link?");
                    // The later call overrides the setCancelable(false) above, so this
                    // confirmation can be dismissed with back or an outside tap.
                    builder.setCancelable(true);
                    builder.setPositiveButton("Lock", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Check_Password(model_class_link);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    // The white window background is applied right after show(), overriding the
                    // dialog theme's background.
                    alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
                }
            }
        });

        // The option menu is gated the same way as opening: locked rows need the password before
        // edit, share, delete or copy become reachable.
        holder.Option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model_class_link.getLock_Key().equals("1")) {
                    Enter_Your_Pass_Menu(model_class_link, holder);
                } else {
                    Open_Menu(model_class_link, holder);
                }
            }
        });

    }


    /**
     * Sets fav to "1" for this row's ID, passed as a String bind argument. The screen refreshes
     * only when the context is a Show_Link_Activity; in any other host the row keeps its old icon
     * until it is next rebound.
     */
    public void Fav(Model_Class_Link model_class_link) {
        sqLiteDatabase.execSQL("UPDATE url SET fav = ? WHERE ID = ?",new String[]{"1",String.valueOf(model_class_link.getID())});
        if (context instanceof Show_Link_Activity) {
            ((Show_Link_Activity) context).Refresh();
        }

    }

    /**
     * Mirror of Fav: writes "0" to the same row and triggers the same conditional refresh.
     */
    public void UnFav(Model_Class_Link model_class_link) {
        sqLiteDatabase.execSQL("UPDATE url SET fav = ? WHERE ID = ?",new String[]{"0",String.valueOf(model_class_link.getID())});
        if (context instanceof Show_Link_Activity) {
            ((Show_Link_Activity) context).Refresh();
        }

    }

    /**
     * Asks for the password and, on a match with my_password, shows the option menu. Empty input
     * and a wrong password each give a toast. AlertDialog buttons close the dialog after their
     * click, so any failed attempt means tapping the options button again.
     */
    private void Enter_Your_Pass_Menu(Model_Class_Link model_class_link, @NonNull Adapter_Show_Link.Model_Class_Link_Holder holder) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Password Require");
        builder.setIcon(R.drawable.ic_locked);
        builder.setMessage("Please enter your password.\nto view the rest of the option");
        final EditText Password = new EditText(context);
        Password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        builder.setView(Password);
        // Back and outside taps are ignored; only Submit or Cancel closes the prompt.
        builder.setCancelable(false);
        builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String pass = Password.getText().toString();
                if (pass.length() < 1) {
                    Toast.makeText(context, "Please enter your password", Toast.LENGTH_SHORT).show();
                } else {
                    if (!pass.equals(my_password)) {
                        Toast.makeText(context, "Please enter correct password", Toast.LENGTH_SHORT).show();
                    } else {
                        Open_Menu(model_class_link, holder);
                    }
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    /**
     * The popup is anchored to the row's option icon. Each menu id hands the same model to one
     * action method, and ids not listed fall through without doing anything.
     */
    private void Open_Menu(Model_Class_Link model_class_link, @NonNull Adapter_Show_Link.Model_Class_Link_Holder holder) {
        PopupMenu popupMenu = new PopupMenu(context, holder.Option);
        popupMenu.inflate(R.menu.option_menu_url);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.edit:
                        update_title_link(model_class_link);
                        break;
                    case R.id.share:
                        share_title_link(model_class_link);
                        break;
                    case R.id.delete:
                        delete_title_Link(model_class_link);
                        break;
                    case R.id.copy:
                        copy_data(model_class_link);
                        break;
                    default:
                }
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * Same flow as Enter_Your_Pass_Menu, but a matching password opens the link instead of the
     * menu.
     */
    private void Enter_Your_Password(Model_Class_Link model_class_link) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Password Require");
        builder.setIcon(R.drawable.ic_locked);
        builder.setMessage("Please enter your password \nto View the link");
        final EditText Password = new EditText(context);
        Password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        builder.setView(Password);
        builder.setCancelable(false);
        builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String pass = Password.getText().toString();
                if (pass.length() < 1) {
                    Toast.makeText(context, "Please enter your password", Toast.LENGTH_SHORT).show();
                } else {
                    if (!pass.equals(my_password)) {
                        Toast.makeText(context, "Please enter correct password", Toast.LENGTH_SHORT).show();
                    } else {
                        Open_Link(model_class_link);
                    }
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    private void Open_Link(Model_Class_Link model_class_link) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model_class_link.getLink()));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No application can handle this request."
                    + " Please install a webBrowser", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Any row in the password table counts as a master password being set. With a count of 0 the
     * link stays unlocked and the user is sent to Settings. With one or more rows, lock becomes
     * "1" for this ID and the list refreshes.
     */
    private void Check_Password(Model_Class_Link model_class_link) {
        try {
            Cursor cursor = sqLiteDatabase.rawQuery("select * from password", null);
            if (cursor.getCount() > 0) {
                sqLiteDatabase.execSQL("UPDATE url SET lock = ? WHERE ID = ?", new String[]{"1",String.valueOf(model_class_link.getID())});
                Toast.makeText(context, "Link Is Secure", Toast.LENGTH_LONG).show();
                if (context instanceof Show_Link_Activity) {
                    ((Show_Link_Activity) context).Refresh();
                }

            } else {
                Toast.makeText(context, "Please create your password first! Go to Settings", Toast.LENGTH_LONG).show();
            }
            cursor.close();
        } catch (Exception e) {

        }

    }

    /**
     * Unlocking needs the password again. Empty input returns early with a toast, a mismatch only
     * toasts, and a match writes lock "0" for this ID and refreshes the list.
     */
    private void Unlock_Link(Model_Class_Link model_class_link) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Password is Require!");
        builder.setIcon(R.drawable.ic_locked);
        builder.setMessage("Please enter your password.\n to unlock the link");
        final EditText Password = new EditText(context);
        Password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        builder.setView(Password);
        builder.setCancelable(false);
        builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String pass = Password.getText().toString();
                if (pass.length() < 1) {
                    Toast.makeText(context, "Please enter your password", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!pass.equals(my_password)) {
                    Toast.makeText(context, "Please enter correct password", Toast.LENGTH_SHORT).show();
                } else {
                    sqLiteDatabase.execSQL("UPDATE url SET lock = ? WHERE ID = ?", new String[]{"0",String.valueOf(model_class_link.getID())});
                    Toast.makeText(context, "Link Unlock", Toast.LENGTH_LONG).show();
                    if (context instanceof Show_Link_Activity) {
                        ((Show_Link_Activity) context).Refresh();
                    }
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    /**
     * Builds the edit dialog from popup_edit_url, fills in the title and link, and sets up the
     * lock and favorite switches. Update validates the fields and then writes all four columns in
     * one statement.
     */
    private void update_title_link(Model_Class_Link model_class_link) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View edit_view = inflater.inflate(R.layout.popup_edit_url, null);
        final AlertDialog alertDialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog is created before its view is set, so setView is called on the AlertDialog
        // itself rather than on the builder.
        alertDialog = builder.create();
        alertDialog.setView(edit_view);
        ImageView close = edit_view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        final EditText title = edit_view.findViewById(R.id.title);
        title.setText(model_class_link.getLink_Title());
        final EditText add_link = edit_view.findViewById(R.id.add_link);
        add_link.setText(model_class_link.getLink());

        Switch lockswitch = edit_view.findViewById(R.id.lockswitch);

        // Only "0" leaves the switch off; any other stored lock value shows it as on.
        if(model_class_link.getLock_Key().equals("0")){
            lockswitch.setChecked(false);
        }else{
            lockswitch.setChecked(true);
        }
        // The change listener fires only on later toggles, so the initial state has to be copied
        // into lockcheck here.
        lockcheck = lockswitch.isChecked();

        lockswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning lock on is accepted only if the password table has a row. Otherwise the
                // switch is turned back off. That setChecked(false) fires this listener again with
                // b false, which simply stores false.
                if(b){
                    try {
                        Cursor cursor = sqLiteDatabase.rawQuery("select * from password", null);
                        if (cursor.getCount() > 0) {
                            lockcheck = b;
                        } else {
                            // Locking needs a master password; tell the user and reset the switch
                            final Dialog share_dialog = new Dialog(context, android.R.style.Theme_Translucent);
                            share_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            share_dialog.setCancelable(true);
                            share_dialog.setContentView(R.layout.folder_dilaog);
                            Button close = share_dialog.findViewById(R.id.close);
                            TextView txt1= share_dialog.findViewById(R.id.txt2);
                            txt1.setText("Please create your password first! Go to Settings \n and set Master Password ");
                            close.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    share_dialog.dismiss();
                                }
                            });
                            share_dialog.show();
                            lockcheck = false;
                            lockswitch.setChecked(false);
                        }
                        cursor.close();
                    } catch (Exception e) {

                    }
                }else{
                    lockcheck = b;
                }

            }
        });


        Switch favSwitch = edit_view.findViewById(R.id.favswitch);

        if(model_class_link.getFav().equals("0")){
            favSwitch.setChecked(false);
        }else{
            favSwitch.setChecked(true);
        }
        favcheck = favSwitch.isChecked();

        // Both branches store the new state, so favcheck always follows the switch.
        favSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    favcheck = b;

                }else{
                    favcheck = b;
                }

            }
        });


        Button update = edit_view.findViewById(R.id.update);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are trimmed first, so spaces alone count as empty and are not
                // counted toward the length check.
                String Link_Title = title.getText().toString().trim();
                String Link = add_link.getText().toString().trim();

                if (Link_Title.isEmpty()) {
                    title.setError("Title cannot be empty");
                    title.requestFocus();
                }else if (Link.isEmpty()) {
                    add_link.setError("Url cannot be empty");
                    add_link.requestFocus();
                }else if (Link.length() < 6) {
                    add_link.setError("Invalid link");
                    add_link.requestFocus();
                }else {
                    String finalLink="";

                    if (!Link.startsWith("http://") && !Link.startsWith("https://")) {
                        finalLink="https://" + Link;
                    } else {
                        finalLink = Link;
                    }
                    // The switch booleans become the "1"/"0" strings used by the lock and fav
                    // columns.
                    if (lockcheck) {
                        lock = "1";
                    } else {
                        lock = "0";
                    }
                    if (favcheck) {
                        fav = "1";
                    } else {
                        fav = "0";
                    }
                    // A single UPDATE rewrites title, URL, lock and fav for this row's ID, with
                    // every value bound as a String argument.
                    sqLiteDatabase.execSQL("UPDATE url SET url_title = ?,  url = ? , lock = ? , fav = ? WHERE ID = ?", new String[]{Link_Title, finalLink, lock, fav,String.valueOf(model_class_link.getID())});
                    Toast.makeText(context, "link updated successfully", Toast.LENGTH_SHORT).show();
                    // The dialog is dismissed inside this branch, together with the refresh, after
                    // the toast.
                    if (context instanceof Show_Link_Activity) {
                        ((Show_Link_Activity) context).Refresh();
                        alertDialog.dismiss();
                    }
                }
            }
        });
        if(alertDialog!=null){
            alertDialog.show();
        }

    }

    /**
     * Asks for confirmation with the framework AlertDialog. Only "Yes" deletes the row by ID,
     * binding the Integer ID directly, and then refreshes the list.
     */
    private void delete_title_Link(Model_Class_Link model_class_link) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle("Are you sure want to delete ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                sqLiteDatabase.execSQL("DELETE FROM url WHERE ID=?", new Integer[]{model_class_link.getID()});
                Toast.makeText(context, "Link Deleted", Toast.LENGTH_LONG).show();
                if (context instanceof Show_Link_Activity) {
                    ((Show_Link_Activity) context).Refresh();
                }

            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Puts "This link for: <title>" plus a newline and the link on the clipboard as plain text,
     * replacing whatever was there.
     */
    private void copy_data(Model_Class_Link model_class_link) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText("This link for: " + model_class_link.getLink_Title() + "\n" + model_class_link.getLink());
        Toast.makeText(context, "Link Copied", Toast.LENGTH_SHORT).show();

    }

    /**
     * Sends title, link and a line pointing to this app's store page, built from the package name,
     * as plain text. createChooser lets the user pick the receiving app each time.
     */
    private void share_title_link(Model_Class_Link model_class_link) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String Link_title_name = model_class_link.getLink_Title();
        String link_value = model_class_link.getLink();
        String shareSub = "Share link";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        String shareText = "This link for: " + Link_title_name + "\n" + link_value
                + "\n\nKeepLink - Bookmark Manager \n https://play.google.com/store/apps/details?id=" + context.getPackageName();
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
        // This rebinds every visible row, and each rebind runs the password query again.
        notifyDataSetChanged();
    }

    /**
     * The count comes straight from the list given to the constructor. This adapter never adds to
     * or removes from that list itself.
     */
    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
