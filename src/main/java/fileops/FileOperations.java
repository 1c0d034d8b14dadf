/*
 * Decides whether a path may be deleted by comparing it, with a trailing slash dropped, against a
 * fixed list of system folders and storage roots and against the device's external storage root
 * and its Android folder. Null or empty paths are refused, and any path matching none of these
 * passes.
 */
package fileops;

import android.os.Environment;

import java.io.File;

/**
 * Guard for FileExplorerService.delete: system folders and storage roots are never deleted.
 */
public class FileOperations {
    private static final String[] PROTECTED = {
            "/", "/system", "/data", "/vendor", "/proc", "/dev", "/sys", "/cache",
            "/storage", "/storage/emulated", "/storage/emulated/0", "/sdcard", "/mnt",
            "/storage/emulated/0/Android", "/storage/emulated/0/Android/data",
            "/storage/emulated/0/Android/obb"
    };

    public static boolean isSafeToDelete(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        // "/sdcard/" becomes "/sdcard" and is refused like the bare form, while a lone "/" keeps
        // its slash so it still matches the root entry.
        String p = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        for (String protectedPath : PROTECTED) {
            if (protectedPath.equals(p)) {
                return false;
            }
        }
        File root = Environment.getExternalStorageDirectory();
        if (root != null && (p.equals(root.getAbsolutePath())
                || p.equals(new File(root, "Android").getAbsolutePath()))) {
            return false;
        }
        return true;
    }
}
