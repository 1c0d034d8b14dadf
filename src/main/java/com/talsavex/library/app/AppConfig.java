package com.talsavex.library.app;

import java.io.File;

/**
 * Temporary folders under the app's external cache. They are made and removed by the callers.
 */
public class AppConfig {

    public static final String IMAGE_TMP_PATH = BaseApplication.getAppContext().getExternalCacheDir().getPath()
            + File.separator + "image_tmp" + File.separator;

    public static final String UNCOMPRESS_TMP_PATH = BaseApplication.getAppContext().getExternalCacheDir().getPath()
            + File.separator + "uncompress_tmp" + File.separator;
}
