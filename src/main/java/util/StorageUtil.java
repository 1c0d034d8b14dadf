package util;

import android.content.Context;

import java.io.File;

/**
 * Where the app extracts archives: the external cache's temp folder, one folder per archive.
 */
public class StorageUtil {
    /** The folder of the archive last extracted for reading, relative to getExtractDir. */
    public static String extractDir = "";

    public static String getExtractDir(Context context) {
        return context.getExternalCacheDir().getPath() + File.separator + "temp" + File.separator;
    }
}
