package com.yc.basis.entrance;

import android.app.Application;

/**
 * Entry point of the shared library: keeps the application for the utilities that need a Context.
 */
public class MyApplication {
    public static Application context;

    /**
     * Must run before DeviceUtils, File10Util or SPUtils are used; they read context without a
     * check.
     */
    public static void init(Application application) {
        context = application;
    }
}
