/*
 * Stores the token, the user as a JSON string and the ad switch in the private "basis" preferences
 * file. Sign-in state is derived from these: isLogin means a non-empty token, and isVip also needs
 * the stored user's vip flag. Writes use apply, so they reach disk in the background.
 */
package com.yc.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yc.basis.entity.User;
import com.yc.basis.entrance.MyApplication;

import org.json.JSONObject;

/**
 * Sign-in state and settings, kept in SharedPreferences.
 */
public class SPUtils {

    private static SharedPreferences sp() {
        return MyApplication.context.getSharedPreferences("basis", Context.MODE_PRIVATE);
    }

    public static String getToken() {
        return sp().getString("token", "");
    }

    public static void setToken(String token) {
        sp().edit().putString("token", token).apply();
    }

    /**
     * The stored user; an empty one when none is stored.
     */
    public static User getUser() {
        try {
            // With no stored user, the default "{}" parses to a User with empty fields. Unreadable
            // JSON is logged and also gives an empty User.
            return User.fromJson(new JSONObject(sp().getString("user", "{}")));
        } catch (Exception e) {
            MyLog.e("用户数据错误");
            return new User();
        }
    }

    public static void setUser(User user) {
        try {
            JSONObject json = new JSONObject().put("name", user.name).put("photo", user.photo)
                    .put("time", user.time).put("vip", user.vip);
            sp().edit().putString("user", json.toString()).apply();
        } catch (Exception e) {
            MyLog.e("用户数据错误");
        }
    }

    public static boolean isLogin() {
        return !DataUtils.isEmpty(getToken());
    }

    public static boolean isVip() {
        return isLogin() && getUser().vip;
    }

    /**
     * The member's ad-free switch.
     */
    public static boolean getAd() {
        return sp().getBoolean("ad", false);
    }

    public static void setAd(boolean ad) {
        sp().edit().putBoolean("ad", ad).apply();
    }

    public static void logout() {
        // Clears only the token and user, so the ad switch outlives a sign-out.
        sp().edit().remove("token").remove("user").apply();
    }
}
