package com.yc.poster.pay;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for WeChat sign-in, a service that cannot be had here: it tells the user so.
 */
public class WeChatPay {

    public static void weChatLogin(Context context) {
        Toast.makeText(context, "微信登录在此不可用", Toast.LENGTH_SHORT).show();
    }
}
