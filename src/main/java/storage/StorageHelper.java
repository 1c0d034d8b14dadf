package storage;

import com.talsavex.uncompress.fileops.FileTransfer;

import java.io.File;

/**
 * Copies a file that can be read directly to the app's cache, for players that read the copy.
 */
public class StorageHelper {

    /** True when the path can be read as a plain file, so a copy of it can be made. */
    public static boolean isCacheable(String path) {
        return new File(path).canRead();
    }

    public static void copy(String from, String to) {
        new File(to).getParentFile().mkdirs();
        new FileTransfer().copyFile(new File(from), new File(to));
    }
}
