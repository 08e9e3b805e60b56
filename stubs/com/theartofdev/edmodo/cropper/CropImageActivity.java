/*
 * Stand-in for the image cropper library's screen (android-image-cropper is not served): it crops
 * the picture at the asked Uri to the largest centred part with the asked aspect ratio, writes it
 * as a PNG file in the app's cache and returns that file's Uri with RESULT_OK, or RESULT_CANCELED
 * when the picture can't be read.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        try (InputStream in = getContentResolver().openInputStream(request.getData())) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            int width = picture.getWidth();
            int height = picture.getHeight();
            int x = request.getIntExtra(CropImage.ASPECT_RATIO_X, 0);
            int y = request.getIntExtra(CropImage.ASPECT_RATIO_Y, 0);
            if (x > 0 && y > 0) {
                if ((long) width * y > (long) height * x) {
                    width = height * x / y;
                } else {
                    height = width * y / x;
                }
            }
            Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2,
                    (picture.getHeight() - height) / 2, width, height);
            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (Exception e) {
            // No such file, or not a picture (decodeStream gives null).
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
