package com.yc.basis.http;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the phone sign-in server, which cannot be had here: any 11-digit phone with a code
 * signs in as a non-member user named by the phone. Answers as the server would, in JSON: a token
 * and the user, or a message.
 */
public class LoginServer {

    public static JSONObject login(String phone, String code) {
        try {
            if (phone == null || !phone.matches("\\d{11}")) {
                return new JSONObject().put("msg", "手机号格式不正确");
            }
            if (code == null || code.isEmpty()) {
                return new JSONObject().put("msg", "请输入验证码");
            }
            JSONObject user = new JSONObject().put("name", phone).put("photo", "").put("time", 0).put("vip", false);
            return new JSONObject().put("token", UUID.randomUUID().toString()).put("user", user);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
