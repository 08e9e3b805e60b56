/*
 * Binds favorite-link rows into a RecyclerView and handles every per-row action against the SQLite
 * table url: toggling the fav and lock flags, opening the link, editing, deleting, copying and
 * sharing. onBindViewHolder reads the stored password into the shared my_password field and wires
 * click listeners that go through a password dialog first when a row's lock flag is "1". Each
 * write goes straight to the database and then, when the host context is Show_Fav_Link_Activity, calls
 * its Refresh so the list is rebuilt from the new rows; the adapter never edits arrayList itself.
 * The edit dialog shares the lockcheck, favcheck, lock and fav fields between its switch listeners
 * and its update button.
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
import com.lorsatix.keeplink_bookmark_manager.UI.Show_Fav_Link_Activity;

import java.util.ArrayList;

/**
 * Adapter over Model_Class_Link rows whose actions all go through sqLiteDatabase and context, both
 * supplied by the caller.
 */
public class Adapter_Show_fav_Link extends RecyclerView.Adapter<Adapter_Show_fav_Link.Model_Class_Link_Holder> {


    /**
     * Backing rows, indexed by adapter position; getItemCount returns its size and
     * onBindViewHolder reads from it.
     */
    ArrayList<Model_Class_Link> arrayList;
    Context context;
    /**
     * Open database used for every read and write below; it is supplied by the caller and never
     * closed here.
     */
    SQLiteDatabase sqLiteDatabase;


    /**
     * Password last read in onBindViewHolder; all three password dialogs compare typed text
     * against it. It stays null until a row is bound while the password table has rows, and a null
     * value makes every equals comparison return false.
     */
    String my_password ;

    /**
     * Stores the references as given; the context must be able to show dialogs and start
     * activities, and Refresh is reached only when it is a Show_Fav_Link_Activity.
     */
    public Adapter_Show_fav_Link(ArrayList<Model_Class_Link> Arraylist, SQLiteDatabase sqlite, Context context) {
        arrayList = Arraylist;
        this.context = context;
        sqLiteDatabase = sqlite;
    }

    /**
     * Holds the views of one layout_url_fav_title row, looked up once per holder so rebinding does
     * not search the view tree again.
     */
    public static class Model_Class_Link_Holder extends RecyclerView.ViewHolder {
        TextView Link_Title, Link;
        ImageView Lock_Link, Option, Open_Link, Favorite, icon_image;

        public Model_Class_Link_Holder(@NonNull View itemView) {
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
    public Model_Class_Link_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new Model_Class_Link_Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_url_fav_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Model_Class_Link_Holder holder, int position) {
        // The listeners below capture this final model, so each click acts on the data bound at
        // this position.
        final Model_Class_Link model_class_link = arrayList.get(position);

        // Every row of password is walked and column index 2 of the last row wins; with an empty
        // table the loop body never runs and my_password keeps its previous value.
        Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM password", null);
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
             my_password = c.getString(2);
        }
        c.close();

        holder.Link_Title.setText(model_class_link.getLink_Title());
        holder.Link.setText(model_class_link.getLink());
        // Glide loads the favicon asynchronously into the row icon.
        Glide.with(context).load(model_class_link.getFavicon()).into(holder.icon_image);

        // fav is stored as the string "1" or "0"; any value other than "1" shows the off icon.
        if (model_class_link.getFav().equals("1")) {
            holder.Favorite.setBackgroundResource(R.drawable.favorite_on);
        } else {
            holder.Favorite.setBackgroundResource(R.drawable.favorite_off);
        }

        holder.Favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles according to the model value captured at bind time; the database write
                // and Refresh happen inside Fav or UnFav.
                if (model_class_link.getFav().equals("1")) {
                    UnFav(model_class_link);
                } else {
                    Fav(model_class_link);
                }
                Toast.makeText(context,model_class_link.getFav().equals("1") ? "0" : "1",Toast.LENGTH_SHORT).show();

            }
        });

        // Same rule as fav: only "1" counts as locked.
        if (model_class_link.getLock_Key().equals("1")) {
            holder.Lock_Link.setBackgroundResource(R.drawable.ic_locked);
        } else {
            holder.Lock_Link.setBackgroundResource(R.drawable.ic_unlocked);
        }

        holder.Open_Link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Locked links need the password before the view intent is sent; unlocked ones
                // open at once.
                if (model_class_link.getLock_Key().equals("1")) {
                    Enter_Your_Password(model_class_link);
                } else {
                    Open_Link(model_class_link);
                }
            }
        });

        holder.Lock_Link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A locked link goes through the unlock dialog; an unlocked one asks for
                // confirmation and then Check_Password, which locks only when a password exists.
                if (model_class_link.getLock_Key().equals("1")) {
                    Unlock_Link(model_class_link);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(false);
                    builder.setTitle("Set Secure");
                    builder.setIcon(R.drawable.ic_locked);
                    builder.setMessage("Are you sure want to lock this link?");
                    // This later call replaces the false set above, so this confirmation can be
                    // dismissed by back or an outside touch.
                    builder.setCancelable(true);

                    builder.setPositiveButton("Lock", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Check_Password(model_class_link);
                        }
                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.cancel();
                        }
                    });

                    final AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);


                }


            }
        });

        holder.Option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row menu is gated by the same lock flag as opening the link.
                if (model_class_link.getLock_Key().equals("1")) {
                    Enter_Your_Pass_Menu(model_class_link, holder);
                } else {
                    Open_Menu(model_class_link, holder);

                }
            }
        });

    }

    /**
     * Sets fav to "1" for this ID; the bind arguments are strings, so the ID goes in as its
     * decimal text, e.g. ID 7 becomes "7".
     */
    public void Fav(Model_Class_Link data) {
        sqLiteDatabase.execSQL("UPDATE url SET fav = ? WHERE ID = ?",
                new String[]{"1", String.valueOf(data.getID())});

        // Refresh is reached only from Show_Fav_Link_Activity; from any other host nothing here
        // rebinds the row.
        if (context instanceof Show_Fav_Link_Activity) {
            ((Show_Fav_Link_Activity) context).Refresh();
        }
    }


    /**
     * Mirror of Fav: writes "0" for this ID and refreshes the same way.
     */
    public void UnFav(Model_Class_Link data) {
        sqLiteDatabase.execSQL("UPDATE url SET fav = ? WHERE ID = ?",
                new String[]{"0", String.valueOf(data.getID())});

        if (context instanceof Show_Fav_Link_Activity) {
            ((Show_Fav_Link_Activity) context).Refresh();
        }

    }

    /**
     * Asks for the password before showing the row menu; it is non-cancelable, so only Submit or
     * Cancel close it.
     */
    private void Enter_Your_Pass_Menu(final Model_Class_Link model_class_link, final Model_Class_Link_Holder holder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Password Require");
        builder.setIcon(R.drawable.ic_locked);
        builder.setMessage("Please enter your password.\nto view the rest of the option");

        final EditText Password = new EditText(context);
        // The combined flags give a single-line text field with masked characters.
        Password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        builder.setView(Password);
        builder.setCancelable(false);

        builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                String pass = Password.getText().toString();

                // Empty input gets its own message before the comparison; in either failure case
                // the dialog has already closed, since AlertDialog buttons dismiss it, so the user
                // must tap the icon again.
                if (pass.length() < 1) {
                    Toast.makeText(context, "Please enter your password", Toast.LENGTH_SHORT).show();
                } else if (pass.equals(my_password)) {
                    Open_Menu(model_class_link, holder);
                } else {
                    Toast.makeText(context, "Please enter correct password", Toast.LENGTH_SHORT).show();
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.cancel();
            }
        });

        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);

    }

    private void Open_Menu(final Model_Class_Link model_class_link, final Model_Class_Link_Holder holder) {
        // Anchored to the row's option icon so the menu appears next to it.
        PopupMenu popupMenu = new PopupMenu(context, holder.Option);
        popupMenu.inflate(R.menu.option_menu_url);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.edit:
                        update_title_link(model_class_link);
                        break;

                    case R.id.delete:
                        delete_title_Link(model_class_link);

                        break;

                    case R.id.copy:
                        copy_data(model_class_link);
                        break;

                    case R.id.share:
                        share_title_link(model_class_link);
                        break;
                }
                // Returns false for every item, including those whose action already ran above.
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * Same password flow as Enter_Your_Pass_Menu, but a match opens the link instead of the menu.
     */
    private void Enter_Your_Password(final Model_Class_Link model_class_link) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Password Require");
        builder.setIcon(R.drawable.ic_locked);
        builder.setMessage("Please enter your password \nto View the link");

        final EditText Password = new EditText(context);
        Password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        builder.setView(Password);
        builder.setCancelable(false);

        builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                String pass = Password.getText().toString();

                if (pass.length() < 1) {
                    Toast.makeText(context, "Please enter your password", Toast.LENGTH_SHORT).show();
                } else if (pass.equals(my_password)) {
                    Open_Link(model_class_link);
                } else {
                    Toast.makeText(context, "Please enter correct password", Toast.LENGTH_SHORT).show();
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.cancel();
            }
        });

        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    private void Open_Link(Model_Class_Link model_class_link) {
        try {
            // ACTION_VIEW lets the system pick a handler for the stored link text; when none
            // matches, startActivity throws ActivityNotFoundException and the toast below explains
            // it.
            Intent openUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(model_class_link.getLink()));
            context.startActivity(openUrl);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No application can handle this request. Please install a webBrowser", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Locks the link only when the password table has at least one row, so no link can be locked
     * before a master password exists; e.g. a count of 0 shows the settings hint and leaves lock
     * at "0".
     */
    private void Check_Password(Model_Class_Link model_class_link) {
        // Any exception from the query or update is caught and ignored, so no message is shown in
        // that case.
        try {
            Cursor cursor = sqLiteDatabase.rawQuery("select * from password", null);
            int countpass = cursor.getCount();
            cursor.close();

            if (countpass > 0) {
                sqLiteDatabase.execSQL("UPDATE url SET lock = ? WHERE ID = ?",
                        new String[]{"1", String.valueOf(model_class_link.getID())});
                Toast.makeText(context, "Link Is Secure", Toast.LENGTH_LONG).show();


                if (context instanceof Show_Fav_Link_Activity) {
                    ((Show_Fav_Link_Activity) context).Refresh();
                }

            } else {
                Toast.makeText(context, "Please create your password first! Go to Settings", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {

        }


    }

    /**
     * Clears the lock flag once the typed password matches my_password; an empty or wrong entry
     * leaves lock at "1" and only shows a toast.
     */
    private void Unlock_Link(final Model_Class_Link model_class_link) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Password is Require!");
        builder.setIcon(R.drawable.ic_locked);
        builder.setMessage("Please enter your password.\n to unlock the link");

        final EditText Password = new EditText(context);
        Password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        builder.setView(Password);
        builder.setCancelable(false);

        builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                String pass = Password.getText().toString();

                if (pass.length() < 1) {
                    Toast.makeText(context, "Please enter your password", Toast.LENGTH_SHORT).show();
                } else if (pass.equals(my_password)) {

                    // Writes "0" to lock for this ID, then refreshes so the row shows the unlocked
                    // icon and opens without a password.
                    sqLiteDatabase.execSQL("UPDATE url SET lock = ? WHERE ID = ?",
                            new String[]{"0", String.valueOf(model_class_link.getID())});

                    Toast.makeText(context, "Link Unlock", Toast.LENGTH_LONG).show();

                    if (context instanceof Show_Fav_Link_Activity) {
                        ((Show_Fav_Link_Activity) context).Refresh();
                    }

                } else {
                    Toast.makeText(context, "Please enter correct password", Toast.LENGTH_SHORT).show();
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.cancel();
            }
        });

        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    /**
     * Lock choice from the edit dialog's switch, read by the update button; it is an adapter field
     * because the anonymous listeners assign to it.
     */
    boolean lockcheck = false;
    /**
     * Shows popup_edit_url prefilled with the row's title, link, lock and fav state, validates the
     * edits and writes all four columns in one UPDATE.
     */
    private void update_title_link(final Model_Class_Link model_class_link) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null parent because the dialog supplies the container.
        View v = inflater.inflate(R.layout.popup_edit_url, null);

        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setView(v);



        // view binding
        ImageView close = v.findViewById(R.id.close);
        final EditText title = v.findViewById(R.id.title);
        final EditText add_link = v.findViewById(R.id.add_link);
        final Switch lockswitch = v.findViewById(R.id.lockswitch);
        final Switch favSwitch = v.findViewById(R.id.favswitch);

        Button update = v.findViewById(R.id.update);

        // close button functionality
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // set the title
        title.setText(model_class_link.getLink_Title());

        //set the url
        add_link.setText(model_class_link.getLink());


        // set the lock check
        if (model_class_link.getLock_Key().equals("0")) {
            // Any lock value other than "0" shows the switch on.
            lockswitch.setChecked(false);
        } else {
            lockswitch.setChecked(true);
        }
        // Starts from the stored state, so Update without touching the switch keeps it.
        lockcheck = lockswitch.isChecked();

        // The listener is attached after the initial setChecked above, so prefilling the switch
        // does not fire it.
        lockswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    try {
                        Cursor cursor = sqLiteDatabase.rawQuery("select * from password", null);
                        int countpass = cursor.getCount();
                        cursor.close();

                        // Turning the lock on is accepted only when the password table has rows;
                        // otherwise a notice dialog explains that a password must be set first.
                        if (countpass > 0) {
                            lockcheck = b;
                        } else {
                            final Dialog share_dialog = new Dialog(context, android.R.style.Theme_Translucent);
                            share_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            share_dialog.setCancelable(true);
                            share_dialog.setContentView(R.layout.folder_dilaog);
                            Button done=  share_dialog.findViewById(R.id.close);
                            TextView text2 = share_dialog.findViewById(R.id.txt2);
                            text2.setText("Please create your password first! Go to Settings \n and set Master Password ");

                            done.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    share_dialog.dismiss();
                                }
                            });
                            share_dialog.show();
                            lockcheck = false;
                            // Turns the switch back off; this re-enters the listener with b false,
                            // which just stores false again.
                            lockswitch.setChecked(false);
                        }

                    } catch (Exception e) {

                    }

                } else {
                    lockcheck = b;
                }

            }
        });

        // set the favcheck
        if (model_class_link.getFav().equals("0")) {
            favSwitch.setChecked(false);
        } else {
            favSwitch.setChecked(true);
        }
        favcheck = favSwitch.isChecked();

        // Both branches store b, so favcheck mirrors the switch after each toggle.
        favSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    favcheck = b;
                } else {
                    favcheck = b;
                }
            }
        });


        //update the link data
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inputs are trimmed before validation, so a title made only of spaces counts as
                // empty.
                String titleText = title.getText().toString().trim();
                String url = add_link.getText().toString().trim();

                // Input validation
                if (titleText.isEmpty()) {
                    title.setError("Title cannot be empty");
                    title.requestFocus();
                    return;
                }
                if (url.isEmpty()) {
                    add_link.setError("Url cannot be empty");
                    add_link.requestFocus();
                    return;
                }
                // Links shorter than six characters after trimming are rejected, e.g. "a.io" has
                // four.
                if (url.length() < 6) {
                    add_link.setError("Invalid link");
                    add_link.requestFocus();
                    return;
                }

                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "https://" + url;
                }

                // The switch booleans become the "1"/"0" strings the table stores.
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


                // A single UPDATE keyed by ID writes title, url, lock and fav together.
                sqLiteDatabase.execSQL("UPDATE url SET url_title = ?,  url = ? , lock = ? , fav = ? WHERE ID = ?",
                        new String[]{titleText, url, lock, fav, String.valueOf(model_class_link.getID())});

                Toast.makeText(context, "link updated successfully", Toast.LENGTH_SHORT).show();

                // Refresh and the dismiss both run only for Show_Fav_Link_Activity; under any other
                // host the dialog stays open after the write.
                if (context instanceof Show_Fav_Link_Activity) {
                    ((Show_Fav_Link_Activity) context).Refresh();
                    alertDialog.dismiss();
                }
            }
        });

        if (alertDialog != null) {

            alertDialog.show();
        }

    }

    /**
     * Strings written by the update button, set from lockcheck and favcheck just before the
     * UPDATE.
     */
    String lock = "0";
    String fav = "0";

    /**
     * Fav choice from the edit dialog's switch, assigned by its listener.
     */
    boolean favcheck = false;

    /**
     * Deletes the row by ID only after Yes; this uses the platform AlertDialog builder rather than
     * the AppCompat one used elsewhere.
     */
    private void delete_title_Link(final Model_Class_Link model_class_link) {
        android.app.AlertDialog.Builder alertbox = new android.app.AlertDialog.Builder(context);
        alertbox.setTitle("Are you sure want to delete ?");
        alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                // execSQL takes Object arguments, so the Integer ID binds directly here while the
                // other statements pass strings.
                sqLiteDatabase.execSQL("DELETE FROM url WHERE ID=?", new Integer[]{model_class_link.getID()});

                Toast.makeText(context, "Link Deleted", Toast.LENGTH_LONG).show();

                if (context instanceof Show_Fav_Link_Activity) {
                    ((Show_Fav_Link_Activity) context).Refresh();
                }
            }
        });

        alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alertbox.create().show();
    }

    /**
     * Copies two lines: the title after a fixed prefix, then the link.
     */
    private void copy_data(Model_Class_Link model_class_link) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String Link_Title = model_class_link.getLink_Title();
        String Link = model_class_link.getLink();
        String text = ("This link for: " + Link_Title + "\n" + Link);

        // Replaces whatever the clipboard held with this text.
        clipboard.setText(text);
        Toast.makeText(context, "Link Copied", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the same two-line text, plus an app listing address built from the package name,
     * through a chooser so the user picks the target app.
     */
    private void share_title_link(Model_Class_Link model_class_link) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String Link_Title = model_class_link.getLink_Title();
        String Link = model_class_link.getLink();

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share link");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "This link for: " + Link_Title + "\n" + Link + "\n\nKeepLink - Bookmark Manager \n https://play.google.com/store/apps/details?id=" + context.getPackageName());

        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
        // Rebinds every row, which also rereads the password table in onBindViewHolder.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // An empty list yields zero rows, so onBindViewHolder is never called.
        return arrayList.size();
    }


}
