/*
 * Keeps at most one ProgressDialog in a static field. showProgress dismisses any earlier dialog
 * before it makes a new one that the user cannot cancel. updateProgress and setProgressMax divide
 * byte counts down to KiB and do nothing when no dialog exists.
 */
package com.talsavex.uncompress.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One horizontal progress dialog at a time, counted in bytes (shown in KiB).
 */
public class ProgressDialogUtils {
    private static ProgressDialog dialog;

    public static void showProgress(Activity activity, String message, boolean horizontal) {
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(horizontal ? ProgressDialog.STYLE_HORIZONTAL : ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void updateProgress(long current) {
        // Integer division drops the remainder, so 1536 bytes shows as 1.
        if (dialog != null) dialog.setProgress((int) (current / 1024));
    }

    public static void setProgressMax(long total) {
        if (dialog != null) dialog.setMax((int) (total / 1024));
    }

    private static void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }
}
