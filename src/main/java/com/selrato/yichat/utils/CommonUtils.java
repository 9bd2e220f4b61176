/*
 * Shows at most one blocking progress dialog at a time through a static field, and shows short
 * toasts from text or string resource ids.
 */
package com.selrato.yichat.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

public class CommonUtils {
    private static ProgressDialog dialog;

    public static void showDialogNormal(Context context, String message) {
        // Dismisses any earlier dialog first, so it is not left showing with no reference to close
        // it.
        cancelDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void cancelDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /** msg is a String or a string resource id. */
    public static void showToastShort(Context context, Object msg) {
        // An Integer is treated as a string resource id; anything else, including null, goes
        // through String.valueOf.
        if (msg instanceof Integer) {
            Toast.makeText(context, (Integer) msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, String.valueOf(msg), Toast.LENGTH_SHORT).show();
        }
    }
}
