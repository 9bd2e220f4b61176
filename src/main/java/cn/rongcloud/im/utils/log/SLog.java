/*
 * Passes info-level messages straight to android.util.Log with the given tag.
 */
package cn.rongcloud.im.utils.log;

import android.util.Log;

public class SLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
