package constants;

import android.content.Context;

import java.io.File;

/**
 * Paths of the app's own folders; only the members RecycleBinItem uses.
 */
public class ConstantsPath {

    /** The recycle-bin folder in the app's external files directory. */
    public static String getRecycleBinPath(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, "recyclebin").getPath();
    }

    /** Deletes a directory with everything in it; true when it is gone. */
    public static boolean deleteDirectory(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }
}
