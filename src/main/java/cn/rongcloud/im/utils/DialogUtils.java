/*
 * Shows two kinds of AlertDialog: a version prompt whose update button opens a URL, and a
 * one-button notice that the button simply closes.
 */
package cn.rongcloud.im.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

public class DialogUtils {

    /** "立即更新" opens url in a browser; a forced update can be neither cancelled nor skipped. */
    public static void showVersionDialog(Context context, String title, String note, String url, boolean forced) {
        // When forced, the dialog is not cancellable, so back and outside touches do nothing. It
        // still closes after the update button is tapped, because AlertDialog buttons dismiss
        // their dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(note)
                .setCancelable(!forced)
                .setPositiveButton("立即更新", (dialog, which) ->
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
        if (!forced) {
            // A null listener means the cancel button only dismisses.
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }

    public static void showNoticeDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("知道了", null)
                .show();
    }
}
