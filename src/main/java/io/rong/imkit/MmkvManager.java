/*
 * Wraps a private SharedPreferences file as a process-wide singleton. init must run before
 * getInstance returns anything but null, and a later init call replaces the instance.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store, kept in SharedPreferences.
 */
public class MmkvManager {
    private static MmkvManager instance;
    private final SharedPreferences sp;

    private MmkvManager(Context context) {
        sp = context.getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // The application context is kept so the singleton does not hold on to an activity.
        instance = new MmkvManager(context.getApplicationContext());
    }

    public static MmkvManager getInstance() {
        return instance;
    }

    public void putString(String key, String value) {
        // apply writes to disk asynchronously; the new value is readable from memory at once.
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
