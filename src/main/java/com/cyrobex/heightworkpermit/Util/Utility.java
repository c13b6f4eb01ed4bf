package com.cyrobex.heightworkpermit.Util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission check for the camera capture.
 */
public class Utility {

    /**
     * Request code of the camera permission request. It differs from the storage request (1), so
     * the result is not taken for that one; the user taps again once the permission is granted.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 123;

    /**
     * True when the camera permission is granted; otherwise asks for it and returns false.
     */
    public static boolean checkPermission(final Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
        return false;
    }
}
