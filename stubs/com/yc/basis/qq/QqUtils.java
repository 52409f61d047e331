package com.yc.basis.qq;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for QQ sign-in, a service that cannot be had here: it tells the user so.
 */
public class QqUtils {
    private static final QqUtils INSTANCE = new QqUtils();

    public static QqUtils getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        Toast.makeText(activity, "QQ登录在此不可用", Toast.LENGTH_SHORT).show();
    }
}
