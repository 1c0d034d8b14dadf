package com.talsavex.uncompress.util;

import android.util.Log;

/**
 * Log helper of the archive code.
 */
public class LogUtils {

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }
}
