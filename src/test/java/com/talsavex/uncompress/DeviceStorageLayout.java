package com.talsavex.uncompress;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * Puts an app's external cache where a device has it, in Android/data/&lt;package&gt;/cache under
 * the storage root; the app tells the Android/data folder by it.
 */
@Implements(Environment.class)
public class DeviceStorageLayout extends ShadowEnvironment {
    @Implementation
    protected static File[] buildExternalStorageAppCacheDirs(String packageName) {
        File cache = new File(getExternalStorageDirectory(), "Android/data/" + packageName + "/cache");
        cache.mkdirs();
        return new File[]{cache};
    }
}
