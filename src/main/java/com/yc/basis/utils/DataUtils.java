/*
 * Gathers small conversions: text to int, epoch milliseconds to formatted text, JSONObject lookups
 * with fallbacks, and an empty-string test.
 */
package com.yc.basis.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class DataUtils {

    /**
     * A string that is not a whole number gives 0.
     */
    public static int StrToInt(String s) {
        // Trims first, so " 42 " gives 42, while "4.2", null or a value beyond int range throws
        // and gives 0.
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String timeToData(long ms, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ms));
    }

    /**
     * The getters below give "" or 0 for a missing key.
     */
    public static String getString(JSONObject object, String key) {
        return object.optString(key, "");
    }

    public static int getInt(JSONObject object, String key) {
        return object.optInt(key, 0);
    }

    public static double getDouble(JSONObject object, String key) {
        return object.optDouble(key, 0);
    }

    /**
     * Whitespace counts as content, so " " is not empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
