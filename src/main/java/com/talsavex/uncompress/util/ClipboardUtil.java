/*
 * Puts text on the system clipboard as the primary clip, replacing what was there. It uses the
 * application context, so callers need no context of their own.
 */
package com.talsavex.uncompress.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.talsavex.uncompress.app.BootApplication;

public class ClipboardUtil {

    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) BootApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
