package com.talsavex.uncompress.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

/**
 * Keeps the media index in step with file changes.
 */
public class MediaStoreUtils {

    /**
     * paths and mimes are matched by index.
     */
    public static void scanFiles(Context context, String[] paths, String[] mimes) {
        MediaScannerConnection.scanFile(context, paths, mimes, null);
    }

    /**
     * Removes the index entry of path. The index may refuse entries the app does not own; the
     * file itself is gone already, so that is not treated as a failure.
     */
    public static void deleteMediaFile(Context context, String path) {
        try {
            context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After a rename or move: drops the entry of oldPath and scans newPath.
     */
    public static void deleteAndRescan(Context context, String oldPath, String newPath) {
        deleteMediaFile(context, oldPath);
        scanFiles(context, new String[]{newPath}, new String[]{FileTypeUtil.getMimeType(newPath)});
    }
}
