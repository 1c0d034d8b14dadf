/*
 * Writes an object's toString, or "null" for null, to logcat under one fixed tag at error or info
 * level.
 */
package com.talsavex.remotefilemanager.util;

import android.util.Log;

public class SimpleLogger {

    public static void logError(Object err) {
        Log.e("SIMPLE_LOGGER", err == null? "null":err.toString());
    }

    public static void logInfo(Object err) {
        Log.i("SIMPLE_LOGGER", err == null? "null":err.toString());
    }

}
