/*
 * Passes debug messages straight to android.util.Log.d with the given tag.
 */
package com.selrato.yichat.utils;

import android.util.Log;

public class LoggerUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
