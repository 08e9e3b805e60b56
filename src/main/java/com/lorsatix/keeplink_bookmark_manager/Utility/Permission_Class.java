package com.lorsatix.keeplink_bookmark_manager.Utility;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Permission_Class {
    public static final int MY_PERMISSIONS_REQUEST = 123;

    /**
     * True when the camera and reading storage, which Take Photo and Choose From Gallery need, are
     * granted. Otherwise asks the activity for them and returns false, so the user taps again once
     * they are granted.
     */
    public static boolean checkPermission(final Context context) {
        return checkPermission(context, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * The same for any permissions, such as writing storage for a backup.
     */
    public static boolean checkPermission(final Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context, permissions, MY_PERMISSIONS_REQUEST);
                return false;
            }
        }
        return true;
    }
}
