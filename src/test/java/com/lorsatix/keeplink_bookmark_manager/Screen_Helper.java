/*
 * Gives Robolectric screen tests shared helpers. They write rows straight into the app's SQLite
 * database, start screens, and tap views, dialogs and popup menus, following most taps with idle()
 * so queued main-looper work runs before the test looks. Two pieces of static state link the
 * calls: a database handler cached per Application, and the screens started in the current test.
 * forgetScreens empties that list before each test and leftOpen drains it, so leftOpen belongs at
 * the end of a test.
 */
package com.lorsatix.keeplink_bookmark_manager;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsatix.keeplink_bookmark_manager.db.Database_Handler;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: rows written as the app writes them, and a person's taps on
 * screens and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class Screen_Helper {

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Kept with the Application it was built for. Robolectric gives each test a new Application,
     * so db() builds one handler per test and reuses it for every later call in that test.
     */
    private static Database_Handler handler;
    private static Application handlerApp;

    /** One connection a test, as a screen keeps its own. */
    protected static SQLiteDatabase db() {
        if (handlerApp != app()) {
            handler = new Database_Handler(app(), "db_keepLink", null, 1);
            handlerApp = app();
        }
        return handler.getWritableDatabase();
    }

    /** Runs what the main looper has due, layout passes among it. */
    protected static void idle() {
        // Moves the paused main looper's clock on by 100 ms and runs every task due by then, so
        // posted work such as RecyclerView layout is done before the caller checks views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void forgetScreens() {
        screens.clear();
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup().visible();
        screens.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Takes every screen the test started through to onDestroy, as leaving it does, and then names
     * each line of the app that opened a cursor or database handle that is still open.
     */
    protected static List<String> leftOpen() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        screens.clear();
        List<String> lines = new ArrayList<>();
        // Robolectric's private registry of close guards that were opened and not yet closed, read
        // by field name.
        Set<Object> open = ReflectionHelpers.getStaticField(ShadowCloseGuard.class, "openCloseGuards");
        for (Object guard : open) {
            Throwable opened = ReflectionHelpers.getField(guard, "closerNameOrAllocationInfo");
            // Keeps only guards whose allocation stack passes through android.database, that is
            // cursors and database connections.
            if (!Arrays.toString(opened.getStackTrace()).contains("android.database.")) continue;
            for (StackTraceElement frame : opened.getStackTrace()) {
                // The first frame in this package is the code that opened the handle. A handle
                // first reached from this helper, such as the connection db() holds, is passed
                // over. The loop stops either way, so each guard gives at most one line.
                if (frame.getClassName().startsWith(Screen_Helper.class.getPackage().getName() + ".")) {
                    if (!frame.getClassName().equals(Screen_Helper.class.getName())) lines.add(frame.toString());
                    break;
                }
            }
        }
        return lines;
    }

    protected static int addCategory(String name, int icon, String lock) {
        Bitmap bitmap = BitmapFactory.decodeResource(app().getResources(), icon);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The icon is stored in the images column as Base64 text of its PNG bytes.
        db().execSQL("INSERT INTO category (category_name,images, lock)VALUES(?,?,?)",
                new String[]{name, Base64.encodeToString(png.toByteArray(), Base64.DEFAULT), lock});
        return lastId("category");
    }

    protected static int addLink(int category, String title, String url, String lock, String fav) {
        // The favicon is derived from the url, so a url of u stores u/favicon.ico.
        db().execSQL("INSERT INTO url(category_id,url_title,url,favicon,lock,fav)VALUES(?,?,?,?,?,?)",
                new Object[]{category, title, url, url + "/favicon.ico", lock, fav});
        return lastId("url");
    }

    protected static void addPassword(String email, String password) {
        db().execSQL("INSERT INTO password(email,password)VALUES(?,?)", new String[]{email, password});
    }

    /**
     * The largest ID is taken as the row just inserted, which holds while IDs grow with each
     * insert.
     */
    protected static int lastId(String table) {
        return (int) android.database.DatabaseUtils.longForQuery(db(), "SELECT max(ID) FROM " + table, null);
    }

    protected static String column(String sql, Object... args) {
        String[] bound = new String[args.length];
        // Every argument is bound as its String.valueOf text, so the int 3 binds as "3".
        for (int i = 0; i < args.length; i++) bound[i] = String.valueOf(args[i]);
        return android.database.DatabaseUtils.stringForQuery(db(), sql, bound);
    }

    protected static long count(String sql, Object... args) {
        // Counts the rows of any query by wrapping it as a subquery. For example, count("SELECT *
        // FROM url WHERE fav=?", "1") gives the number of url rows whose fav is 1.
        return Long.parseLong(column("SELECT count(*) FROM (" + sql + ")", args));
    }

    protected static View row(RecyclerView list, int position) {
        // Idles first so the list has been laid out; findViewByPosition gives null for a position
        // with no attached view.
        idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the latest dialog, androidx's or the platform's. */
    protected static void press(int which) {
        Dialog dialog = dialog();
        // The argument is a DialogInterface button constant such as BUTTON_POSITIVE.
        Button button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        click(button);
    }

    /** The first view of a type in the latest dialog, such as a password box. */
    protected static <T extends View> T inDialog(Class<T> type) {
        return first(dialog().getWindow().getDecorView(), type);
    }

    private static <T extends View> T first(View view, Class<T> type) {
        // Searches depth-first, parent before children, and returns the root itself when it
        // matches, so inDialog(View.class) gives the dialog's decor view. Gives null when nothing
        // matches.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps an item of the latest popup menu. */
    protected static void menu(int item) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's click listener directly with the item found by id, rather than showing
        // and tapping the menu.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    /** Whether the drawable shows the picture of this resource. */
    protected static boolean shows(Drawable drawable, int resource) {
        // sameAs compares pixels, so two separately decoded copies of one picture match. Both
        // drawables must be BitmapDrawables.
        return ((BitmapDrawable) drawable).getBitmap().sameAs(((BitmapDrawable) app().getDrawable(resource)).getBitmap());
    }

    protected static Intent next(Activity activity) {
        // Takes the oldest intent this screen started that has not been read yet and removes it,
        // so the next call sees the one after. Gives null when there is none.
        return shadowOf(activity).getNextStartedActivity();
    }
}
