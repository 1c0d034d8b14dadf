// Stand-in for the maker's native key library, which can't be had: it never gives a key, it always answers "error", so the app's key check ends the process.
package com.talsavex.auth;

import android.content.Context;

public class JNIUtils {

    public static String getPublicKey(Context context) {
        return "error";
    }
}
