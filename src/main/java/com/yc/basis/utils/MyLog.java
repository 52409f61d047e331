/*
 * Sends error, debug and info lines to Logcat under one fixed tag while the static open flag is
 * set.
 */
package com.yc.basis.utils;

import android.util.Log;

/**
 * Logs under one tag; silent after close().
 */
public class MyLog {
    private static final String TAG = "poster";
    private static boolean open = true;

    /**
     * Nothing reopens logging once it is closed.
     */
    public static void close() {
        open = false;
    }

    public static void e(String msg) {
        if (open) Log.e(TAG, msg);
    }

    public static void d(String msg) {
        if (open) Log.d(TAG, msg);
    }

    public static void i(String msg) {
        if (open) Log.i(TAG, msg);
    }
}
