package com.talsavex.uncompress.common;

import com.talsavex.uncompress.app.BootApplication;

import java.io.File;

/**
 * The folder files are copied to before they are shared or installed. The FileProvider paths
 * cover it.
 */
public class CacheDir {

    /**
     * The app's external cache folder, or the internal one when external storage is not
     * available. The folder is created if missing.
     */
    public static String getCacheDirPath() {
        File dir = BootApplication.getInstance().getExternalCacheDir();
        if (dir == null) {
            dir = BootApplication.getInstance().getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
