/*
 * Reads settings from BootApplication's preference store, letting values under an "um_" prefix
 * feed app-owned keys; the Context arguments are not read.
 */
package com.talsavex.uncompress.utils.update;

import android.content.Context;
import android.text.TextUtils;

import com.talsavex.uncompress.app.BootApplication;

public class UmengTools {
    /**
     * A missing flag reads as false.
     */
    public static boolean getBoolean(Context context, String key) {
        if (BootApplication.getInstance().getPreferences().getBoolean("um_" + key, false)) {
            return true;
        }
        return false;
    }

    /**
     * A true prefixed flag is copied into key, so key stays true even after the prefixed flag is
     * cleared.
     */
    public static boolean getBoolean(Context context, String umEky, String key, boolean defaultV) {
        if (BootApplication.getInstance().getPreferences().getBoolean(key, defaultV)) {
            return true;
        }
        if (BootApplication.getInstance().getPreferences().getBoolean("um_" + umEky, false)) {
            BootApplication.getInstance().getPreferences().putBoolean(key, true);
            return true;
        }
        return false;
    }

    public static String getHttpString(Context context, String umKey, String key, String defaultV) {
        String str = BootApplication.getInstance().getPreferences().getString("um_" + umKey, "");
        if (!TextUtils.isEmpty(str) && str.startsWith("http://")) {
            BootApplication.getInstance().getPreferences().putString(key, str);
        }
        return BootApplication.getInstance().getPreferences().getString(key, defaultV);
    }

    /**
     * The prefixed lookup defaults to defaultV, so when it is absent a non-empty defaultV
     * overwrites key.
     */
    public static String getUserAgent(Context context, String umKey, String key, String defaultV) {
        String str = BootApplication.getInstance().getPreferences().getString("um_" + umKey, defaultV);
        if (!TextUtils.isEmpty(str)) {
            BootApplication.getInstance().getPreferences().putString(key, str);
        }
        return BootApplication.getInstance().getPreferences().getString(key, defaultV);
    }
}
