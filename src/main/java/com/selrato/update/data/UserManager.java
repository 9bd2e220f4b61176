/*
 * Singleton over the private "user" preferences file, which holds the login token and the user as
 * a JSON string. init must run before get, which returns null until then; App calls init in
 * onCreate.
 */
package com.selrato.update.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;

/**
 * The saved login: the user from Constant.URL_USER_INFO and the login token.
 */
public class UserManager {
    private static UserManager instance;
    private final SharedPreferences sp;

    private UserManager(Context context) {
        sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // The application context keeps the singleton from holding on to an activity.
        instance = new UserManager(context.getApplicationContext());
    }

    public static UserManager get() {
        return instance;
    }

    public void saveToken(String token) {
        sp.edit().putString("token", token).apply();
    }

    public String getToken() {
        return sp.getString("token", null);
    }

    public void saveUser(JSONObject user) {
        sp.edit().putString("user", user.toJSONString()).apply();
    }

    /** An empty object when logged out. */
    public JSONObject getMyUser() {
        // Parsed afresh on each call, so changes to the returned object are not saved; "{}" is the
        // default when no user was saved.
        JSONObject user = JSONObject.parseObject(sp.getString("user", "{}"));
        return user == null ? new JSONObject() : user;
    }

    /** "" when logged out. */
    public String getMyUserId() {
        String id = getMyUser().getString("id");
        return id == null ? "" : id;
    }

    public String getMyInvite() {
        // Returns null when the saved user has no "ucode".
        return getMyUser().getString("ucode");
    }

    public void setVerify(boolean verified) {
        sp.edit().putBoolean("vertify", verified).apply();
    }

    public void clear() {
        // Removes every key in the file: token, user and the "vertify" flag.
        sp.edit().clear().apply();
    }
}
