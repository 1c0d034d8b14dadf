/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.talsavex.library.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
