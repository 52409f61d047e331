/*
 * Keeps the application instance in a static field for app-wide access, then initialises the
 * shared base library and closes its logging.
 */
package com.yc.poster;

import android.app.Application;

import com.yc.basis.entrance.MyApplication;
import com.yc.basis.utils.MyLog;

public class MyApp extends Application {
    public static Application context;
    @Override
    public void onCreate() {
        super.onCreate();
        /**
         * application初始化
         */
        context=this;

        MyApplication.init(this);

        MyLog.close();
    }
}
