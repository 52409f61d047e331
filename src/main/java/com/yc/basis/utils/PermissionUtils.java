package com.yc.basis.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * True when all are granted; otherwise shows the reason, requests them with that code and
     * returns false.
     */
    public static boolean isPermission(Activity activity, String reason, String[] permissions, int code) {
        // Stops at the first missing permission but requests the whole array. The answer arrives
        // in the activity's onRequestPermissionsResult with this code.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, reason, Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(activity, permissions, code);
                return false;
            }
        }
        return true;
    }
}
