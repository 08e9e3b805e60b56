/*
 * Wraps the app's SQLite database. It creates three tables: category, url (whose rows point at a
 * category through category_id) and password. It then reads categories and links back as model
 * objects. Each reader opens a readable database, runs one select, walks the cursor and copies
 * every row into a list by column position, so the column order in the CREATE statements must stay
 * in step with the indexes read. On any exception a reader shows the message in a Toast and
 * returns null, so callers must handle both null and an empty list.
 */
package com.lorsatix.keeplink_bookmark_manager.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.lorsatix.keeplink_bookmark_manager.Model.Model_Class_Category;
import com.lorsatix.keeplink_bookmark_manager.Model.Model_Class_Link;

import java.util.ArrayList;
import java.util.HashMap;

public class Database_Handler extends SQLiteOpenHelper {
    static final String CATEGORY_TABLE_NAME= "category";
    static final String URL_TABLE_NAME= "url";
    static final String PASSWORD_TABLE_NAME= "password";
    public static String TAG ;
    /**
     * Kept only so onUpgrade and the readers can show Toasts; the helper itself receives the
     * context through super.
     */
    private Context context;
    /**
     * These three drop statements are run only by onUpgrade, before the tables are recreated.
     */
    private static final String DROP_TABLE = "DROP TABLE IF EXISTS " + CATEGORY_TABLE_NAME;
    private static final String DROP_TABLE_URL = "DROP TABLE IF EXISTS " + URL_TABLE_NAME;
    private static final String DROP_TABLE_PASSWORD = "DROP TABLE IF EXISTS " + PASSWORD_TABLE_NAME;
    /**
     * AUTOINCREMENT means SQLite never hands out a category ID again, even after deletion. The
     * column order (ID, category_name, images, lock) is what getCategoryData reads as indexes 0 to
     * 3.
     */
    String create_category_table ="CREATE TABLE IF NOT EXISTS category( ID INTEGER PRIMARY KEY AUTOINCREMENT NOT Null UNIQUE,\n" +
            "category_name VARCHAR(30) NOT NULL,\n" +
            "images Blob(900) NOT NULL,\n" +
            "  lock STRING(100) NOT NULL\n" +
            ")";
     /**
      * ID is INTEGER PRIMARY KEY without AUTOINCREMENT, so it is the rowid and the ID of a deleted
      * last row can be reused. category_id may be null and has no foreign key, so rows here are
      * not tied to the category table by the schema.
      */
     String create_url_table ="CREATE TABLE IF NOT EXISTS url( ID INTEGER PRIMARY KEY NOT Null UNIQUE ,\n" +
            " category_id INTEGER ,\n" +
            "  url_title VARCHAR(100) NOT NULL,\n" +
            "  url STRING(500) NOT NULL,\n" +
            "  favicon STRING(500) NOT NULL,\n" +
            "  lock STRING(100) NOT NULL,\n" +
            "  fav STRING(100) NOT NULL\n" +
            ")";

    /**
     * Holds an email and password pair as text; none of the readers below query this table.
     */
    String create_password_table ="CREATE TABLE IF NOT EXISTS password( ID INTEGER PRIMARY KEY NOT Null UNIQUE ,\n" +
            "  email STRING(100) NOT NULL,\n" +
            "  password STRING(100) NOT NULL\n" +
            ")";
    /**
     * name and version go to SQLiteOpenHelper, which decides from the stored version whether
     * onCreate or onUpgrade runs when the database is first opened.
     */
    public Database_Handler(Context context, String name,
                               SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS in each statement lets this also run from onUpgrade without failing on a
        // table that already exists.
        db.execSQL(create_category_table);
        db.execSQL(create_url_table);
        db.execSQL(create_password_table);
        Log.d(TAG,"Database  Created Successfully");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops all three tables and rebuilds them through onCreate, so every
        // stored category, link and password is lost. An exception here is only shown in a Toast
        // and not rethrown.
        try {

            Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
            db.execSQL(DROP_TABLE);
            db.execSQL(DROP_TABLE_URL);
            db.execSQL(DROP_TABLE_PASSWORD);
            onCreate(db);
        } catch (Exception ex) {
            Toast.makeText(context, "in upgrading error" + ex, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns every category in the table's row order, with no sorting and no filter.
     */
    public ArrayList<Model_Class_Category> getCategoryData() {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            ArrayList<Model_Class_Category> data = new ArrayList<>();
            Cursor cursor = db.rawQuery("select * from category", null);
            Model_Class_Category sqlData;
            // select * returns the columns in CREATE order, so index 0 is ID, 1 is category_name,
            // 2 is the image blob and 3 is lock.
            if (cursor.getCount() != 0)
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(0);
                    String name = cursor.getString(1);
                    byte[] image = cursor.getBlob(2);
                    String lock = cursor.getString(3);

                    sqlData = new Model_Class_Category(id, name, image,lock);
                    data.add(sqlData);
                }
            cursor.close();
            return data;
        }
        catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }
    }
    /**
     * The id is bound as text, but the INTEGER affinity of category_id makes a numeric string such
     * as "3" match rows whose category_id is 3. For a category with no links the result is an
     * empty list, not null.
     */
    public ArrayList<Model_Class_Link> getLinkData(String category_id) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            ArrayList<Model_Class_Link> data = new ArrayList<>();
            Cursor cursor = db.rawQuery("select * from url WHERE category_id =?",
                    new String[]{category_id});
            Model_Class_Link sqlData;
            if (cursor.getCount() != 0)
                while (cursor.moveToNext()) {
                    // Indexes 0 to 6 follow the url table's CREATE order: ID, category_id,
                    // url_title, url, favicon, lock, fav.
                    int id = cursor.getInt(0);
                    int cat_id = cursor.getInt(1);
                    String title = cursor.getString(2);
                    String url = cursor.getString(3);
                    String favicon = cursor.getString(4);
                    String lock = cursor.getString(5);
                    String fav = cursor.getString(6);

                    sqlData = new Model_Class_Link(id,cat_id,title,url,favicon,lock,fav);
                    data.add(sqlData);
                }
            cursor.close();
            return data;
        }
        catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Collects favourite links from every category, in contrast with getLinkData, which is limited
     * to one category.
     */
    public ArrayList<Model_Class_Link> getLinkFavData() {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            ArrayList<Model_Class_Link> data = new ArrayList<>();
            // fav is declared STRING, which SQLite treats as NUMERIC affinity, so a stored "1" is
            // kept as 1 and matches this comparison.
            Cursor cursor = db.rawQuery("select * from url WHERE fav =1", null);
            Model_Class_Link sqlData;
            if (cursor.getCount() != 0)
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(0);
                    int cat_id = cursor.getInt(1);
                    String title = cursor.getString(2);
                    String url = cursor.getString(3);
                    String favicon = cursor.getString(4);
                    String lock = cursor.getString(5);
                    String fav = cursor.getString(6);

                    sqlData = new Model_Class_Link(id,cat_id,title,url,favicon,lock,fav);
                    data.add(sqlData);
                }
            cursor.close();
            return data;
        }
        catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Returns every link regardless of category or favourite flag.
     */
    public ArrayList<Model_Class_Link> getLinkAllData() {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            ArrayList<Model_Class_Link> data = new ArrayList<>();
            Cursor cursor = db.rawQuery("select * from url", null);
            Model_Class_Link sqlData;
            if (cursor.getCount() != 0)
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(0);
                    int cat_id = cursor.getInt(1);
                    String title = cursor.getString(2);
                    String url = cursor.getString(3);
                    String favicon = cursor.getString(4);
                    String lock = cursor.getString(5);
                    String fav = cursor.getString(6);

                    sqlData = new Model_Class_Link(id,cat_id,title,url,favicon,lock,fav);
                    data.add(sqlData);
                }
            cursor.close();
            return data;
        }
        catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Combines the category filter of getLinkData with a substring match on the title.
     */
    public ArrayList<Model_Class_Link> get_Search_Link_Data(String category_id, String title) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            ArrayList<Model_Class_Link> data = new ArrayList<>();
            // Wrapping the title in % makes LIKE a substring test, ASCII case-insensitive by
            // default. For example, "git" matches "GitHub Docs". An empty title gives "%%" and
            // returns every link in the category. A % or _ typed by the user acts as a wildcard. A
            // null title becomes the text "%null%" through string concatenation.
            Cursor cursor = db.rawQuery("SELECT * FROM url WHERE category_id = ? AND " +
                    " url_title like ?", new String[]{category_id, "%" + title + "%"});
            Model_Class_Link sqlData;
            if (cursor.getCount() != 0)
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(0);
                    int cat_id = cursor.getInt(1);
                    // Named title1 so it does not shadow the title parameter used in the query.
                    String title1 = cursor.getString(2);
                    String url = cursor.getString(3);
                    String favicon = cursor.getString(4);
                    String lock = cursor.getString(5);
                    String fav = cursor.getString(6);

                    sqlData = new Model_Class_Link(id,cat_id,title1,url,favicon,lock,fav);
                    data.add(sqlData);
                }
            cursor.close();
            return data;
        }
        catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Same as get_Search_Link_Data, but it searches favourites across all categories.
     */
    public ArrayList<Model_Class_Link> get_Search_Link_Fav_Data(String title) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            ArrayList<Model_Class_Link> data = new ArrayList<>();
            // Drops the category condition, so matching favourites from all categories are
            // returned.
            Cursor cursor = db.rawQuery("SELECT * FROM url WHERE fav = 1 AND " +
                    " url_title like ?", new String[]{"%" + title + "%"});
            Model_Class_Link sqlData;
            if (cursor.getCount() != 0)
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(0);
                    int cat_id = cursor.getInt(1);
                    String title1 = cursor.getString(2);
                    String url = cursor.getString(3);
                    String favicon = cursor.getString(4);
                    String lock = cursor.getString(5);
                    String fav = cursor.getString(6);

                    sqlData = new Model_Class_Link(id,cat_id,title1,url,favicon,lock,fav);
                    data.add(sqlData);
                }
            cursor.close();
            return data;
        }
        catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Matches category names by substring, with the same LIKE rules as the link searches. An empty
     * name returns all categories.
     */
    public ArrayList<Model_Class_Category> get_Search_Category_Data(String name) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            ArrayList<Model_Class_Category> data = new ArrayList<>();
            // The pattern is bound as a parameter, not pasted into the SQL, so quotes in the name
            // cannot break the statement.
            Cursor cursor = db.rawQuery("select * from category WHERE category_name like ?",
                    new String[]{"%" + name + "%"});
            Model_Class_Category sqlData;
            if (cursor.getCount() != 0)
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(0);
                    String name1 = cursor.getString(1);
                    byte[] image = cursor.getBlob(2);
                    String lock = cursor.getString(3);

                    sqlData = new Model_Class_Category(id,name1,image,lock);
                    data.add(sqlData);
                }
            cursor.close();
            return data;
        }
        catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }
    }


    /**
     * Builds a lighter listing that carries only each category's ID and name as strings, without
     * the image or lock columns.
     */
    public ArrayList<HashMap<String, String>> getCategory(){
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // A category table with no rows yields this empty list; null is returned only when an
            // exception is caught.
            ArrayList<HashMap<String, String>> item=new ArrayList<HashMap<String, String>>();

            Cursor cursor = db.rawQuery("select * from category", null);

            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    int id = cursor.getInt(0);
                    String name = cursor.getString(1);

                    /** adding each child node to HashMap key => value */
                    map.put("id", "" + id);
                    // Concatenating with "" turns the int ID into text. A null category_name would
                    // become the text "null", although the schema declares the column NOT NULL.
                    map.put("name", "" + name);

                    item.add(map);
                }
            }
            // Closed only on the normal path; the catch block below returns null without touching
            // the cursor.
            cursor.close();

            return item;
        }
        catch (Exception e){
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }
    }
}
