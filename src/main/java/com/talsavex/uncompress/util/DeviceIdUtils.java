package com.talsavex.uncompress.util;

import android.content.Context;
import android.provider.Settings;

/**
 * The device id the ad requests carry as user id.
 */
public class DeviceIdUtils {

    /**
     * The ANDROID_ID of this device and app signing key, or "" when there is none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
