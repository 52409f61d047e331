/*
 * Holds the user's profile. fromJson fills it with the opt getters, so missing keys give "", 0 or
 * false.
 */
package com.yc.basis.entity;

import org.json.JSONObject;

public class User {
    public String name;
    public String photo;
    /**
     * Membership end, in ms.
     */
    public long time;
    public boolean vip;

    public static User fromJson(JSONObject json) {
        User user = new User();
        user.name = json.optString("name");
        user.photo = json.optString("photo");
        user.time = json.optLong("time");
        user.vip = json.optBoolean("vip");
        return user;
    }
}
