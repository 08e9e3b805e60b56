/*
 * Robolectric tests for the create-category screen: naming, choosing a preset or custom icon,
 * locking and saving. Results are read back from the category table, where the images column holds
 * Base64 text that storedIcon decodes into a Bitmap for pixel checks. The custom-icon dialog
 * offers the camera as item 0 and the gallery as item 1. A gallery pick then passes through the
 * cropper's own activity before it reaches the preview.
 */
package com.lorsatix.keeplink_bookmark_manager;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsatix.keeplink_bookmark_manager.UI.Create_Category_Activity;
import com.lorsatix.keeplink_bookmark_manager.UI.Main_Dashboard;
import com.lorsatix.keeplink_bookmark_manager.Utility.Permission_Class;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Create_Category_Test extends Screen_Helper {

    /**
     * Set by openScreen or directly in a test. Every helper below reads views from it, so one of
     * those must run first.
     */
    private Create_Category_Activity screen;

    private void openScreen() {
        screen = start(Create_Category_Activity.class, new Intent(app(), Create_Category_Activity.class));
    }

    private ImageView preview() {
        return screen.findViewById(R.id.category_icon);
    }

    private void name(String name) {
        ((EditText) screen.findViewById(R.id.category_name)).setText(name);
    }

    private void create() {
        click(screen.findViewById(R.id.create));
    }

    /**
     * Decodes the images column of the row with this name. If the bytes are not an image,
     * decodeByteArray returns null and the pixel checks fail.
     */
    private static Bitmap storedIcon(String name) {
        byte[] png = Base64.decode(column("SELECT images FROM category WHERE category_name=?", name), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    /**
     * Works only for drawables that load as BitmapDrawable, such as the preset pictures compared
     * here.
     */
    private static Bitmap bitmap(int drawable) {
        return ((BitmapDrawable) app().getDrawable(drawable)).getBitmap();
    }

    /** Taps Add Custom Icon, then the item at this place of its list. */
    private void customIcon(int item) {
        click(screen.findViewById(R.id.custom));
        ((AlertDialog) dialog()).getListView().performItemClick(null, item, item);
        idle();
    }

    @Test
    public void presetIconCategoryIsSavedAndListedOnTheDashboard() {
        Main_Dashboard dashboard = start(Main_Dashboard.class, new Intent(app(), Main_Dashboard.class));
        click(dashboard.findViewById(R.id.add_category));
        // The dashboard's request is captured so the same intent can later be fed back through
        // receiveResult.
        ShadowActivity.IntentForResult request = shadowOf(dashboard).getNextStartedActivityForResult();
        screen = start(Create_Category_Activity.class, request.intent);

        // The surrounding spaces check that the label under the icon shows the trimmed name.
        name("  Work ");
        assertEquals("Work", ((TextView) screen.findViewById(R.id.category_name_under_icon)).getText().toString());
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.create).getVisibility());
        // The click goes to v2's parent container; afterwards v2 must be visible and v1 invisible.
        click((android.view.View) screen.findViewById(R.id.v2).getParent());
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.v2).getVisibility());
        assertEquals(android.view.View.INVISIBLE, screen.findViewById(R.id.v1).getVisibility());
        // The first preset cell is expected to hold video_player, since the stored icon is
        // compared with that drawable at pixel (24, 24).
        click(row(screen.findViewById(R.id.recyclerview), 0));
        create();

        assertEquals("Category added successfully", toast());
        assertEquals("0", column("SELECT lock FROM category WHERE category_name=?", "Work"));
        assertEquals(bitmap(R.drawable.video_player).getPixel(24, 24), storedIcon("Work").getPixel(24, 24));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Passing the screen's result to the dashboard runs its onActivityResult refresh, after
        // which the new category is the first row.
        shadowOf(dashboard).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        RecyclerView list = dashboard.findViewById(R.id.recyclerview);
        assertEquals("Work", ((TextView) row(list, 0).findViewById(R.id.category_name)).getText().toString());
    }

    @Test
    public void emptyNameMissingIconAndXxNameAreRefused() {
        // The three refusals are checked in order: an empty name gives a field error, a name
        // without an icon gives a toast, and xxWork gives a field error. No row is stored by any
        // of them.
        openScreen();
        name("");
        create();
        assertEquals("Please enter category name!", ((EditText) screen.findViewById(R.id.category_name)).getError().toString());

        name("Work");
        create();
        assertEquals("Please select an icon, OR select custom icon from gallery", toast());

        click(row(screen.findViewById(R.id.recyclerview), 0));
        name("xxWork");
        create();
        assertEquals("Invalid category name", ((EditText) screen.findViewById(R.id.category_name)).getError().toString());
        assertEquals(0, count("SELECT * FROM category"));
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void lockAtCreationNeedsMasterPassword() {
        openScreen();
        click(screen.findViewById(R.id.lock_icon));
        // Confirming the lock with no stored password opens a second dialog whose txt2 text starts
        // with the create-password prompt.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(((TextView) dialog().findViewById(R.id.txt2)).getText().toString().startsWith("Please create your password first!"));

        // Once a password row exists, the same confirm locks the category, and it is stored with
        // lock "1".
        addPassword("me@example.com", "secret");
        click(screen.findViewById(R.id.lock_icon));
        press(DialogInterface.BUTTON_POSITIVE);
        click(row(screen.findViewById(R.id.recyclerview), 0));
        name("Bank");
        create();
        assertEquals("1", column("SELECT lock FROM category WHERE category_name=?", "Bank"));
    }

    @Test
    public void galleryPictureIsCroppedSquareAndBecomesTheIcon() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Example: a 40x20 picture, blue with a green band at x 10 to 29. A centred 20x20 square
        // keeps exactly that band, so green at both x=0 and x=19 of the stored icon shows a square
        // centre crop.
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        for (int x = 10; x < 30; x++) for (int y = 0; y < 20; y++) picture.setPixel(x, y, Color.GREEN);
        File file = new File(app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        openScreen();

        customIcon(1);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        // A cancelled crop must leave the preview empty.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        assertNull(preview().getDrawable());

        // The cropper activity is created from the crop intent, and whatever result code and
        // intent it holds afterwards are passed back to the screen.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertEquals(20, preview().getDrawable().getIntrinsicWidth());
        assertEquals(20, preview().getDrawable().getIntrinsicHeight());

        name("Photos");
        create();
        Bitmap stored = storedIcon("Photos");
        assertEquals(20, stored.getWidth());
        assertEquals(Color.GREEN, stored.getPixel(0, 10));
        assertEquals(Color.GREEN, stored.getPixel(19, 10));
    }

    @Test
    public void cameraPhotoBecomesTheIconOnceCameraIsAllowed() {
        openScreen();
        customIcon(0);
        // Without the grants, choosing the camera only records the permission request under
        // MY_PERMISSIONS_REQUEST and starts no camera intent.
        assertEquals(Permission_Class.MY_PERMISSIONS_REQUEST, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        customIcon(0);
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.MAGENTA);
        // The photo arrives as the "data" extra of the ACTION_IMAGE_CAPTURE result, and its 30 px
        // width must reach the preview unchanged.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertEquals(30, preview().getDrawable().getIntrinsicWidth());

        name("Camera");
        create();
        assertEquals(Color.MAGENTA, storedIcon("Camera").getPixel(15, 15));
    }
}
