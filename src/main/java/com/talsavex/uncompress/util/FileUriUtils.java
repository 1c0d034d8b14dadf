package com.talsavex.uncompress.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import com.talsavex.uncompress.app.BootApplication;

import java.io.File;

/**
 * Maps paths to the storage access framework. Two kinds of path need it: the Android/data folder
 * of primary storage from Android 11 on ("scoped" paths, reached through the "primary:Android/data"
 * tree grant), and paths on removable storage (reached through the tree grant that
 * FileSelectActivity stores under the preference "uri"). It also turns the Uris of opened files
 * back into paths.
 */
public class FileUriUtils {

    private static final String EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents";
    private static final String DOWNLOADS_AUTHORITY = "com.android.providers.downloads.documents";
    private static final String MEDIA_AUTHORITY = "com.android.providers.media.documents";

    /**
     * True from Android 11 on for Android/data of primary storage and everything below it, except
     * the app's own folder there, which stays reachable as a plain file.
     */
    public static boolean isScopedPath(String path) {
        if (Build.VERSION.SDK_INT <= 29 || TextUtils.isEmpty(path)) {
            return false;
        }
        String target = trimEnd(path);
        String dataRoot = getDataRoot();
        if (!isSameOrBelow(target, dataRoot)) {
            return false;
        }
        File ownDir = BootApplication.getInstance().getExternalCacheDir();
        return ownDir == null || !isSameOrBelow(target, ownDir.getParentFile().getAbsolutePath());
    }

    public static boolean isScopedPath(File file) {
        return isScopedPath(file.getAbsolutePath());
    }

    /**
     * True for paths on removable storage (Android 5 on), which are written through the tree the
     * user granted for it.
     */
    public static boolean isUnderExternalRoot(File file) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        String root = StorageUtils.getStoragePath(BootApplication.getInstance(), true);
        return !TextUtils.isEmpty(root) && isSameOrBelow(file.getAbsolutePath(), trimEnd(root));
    }

    /**
     * The document for file inside the granted tree that covers it: the removable storage tree,
     * or the Android/data tree for scoped paths. Missing folders on the way are created, and so
     * is the last segment when missing (a folder when isDir, else an empty file). Returns null
     * when no grant covers the path or a document cannot be created.
     */
    public static DocumentFile getDocumentFile(File file, boolean isDir) {
        Context context = BootApplication.getInstance();
        String path = trimEnd(file.getAbsolutePath());
        String root;
        Uri treeUri;
        if (isScopedPath(path)) {
            root = getDataRoot();
            treeUri = StorageAccessHelper.buildStorageUri("primary:Android/data", true);
        } else {
            root = StorageUtils.getStoragePath(context, true);
            if (TextUtils.isEmpty(root)) {
                return null;
            }
            root = trimEnd(root);
            if (!isSameOrBelow(path, root)) {
                return null;
            }
            String stored = BootApplication.getInstance().getPreferences().getString("uri", "");
            if (TextUtils.isEmpty(stored)) {
                return null;
            }
            treeUri = Uri.parse(stored);
        }
        DocumentFile document = DocumentFile.fromTreeUri(context, treeUri);
        if (document == null || path.equals(root)) {
            return document;
        }
        String[] segments = path.substring(root.length() + 1).split("/");
        for (int i = 0; i < segments.length; i++) {
            if (segments[i].isEmpty()) {
                continue;
            }
            DocumentFile next = document.findFile(segments[i]);
            if (next == null) {
                if (i < segments.length - 1 || isDir) {
                    next = document.createDirectory(segments[i]);
                } else {
                    next = document.createFile("", segments[i]);
                }
            }
            if (next == null) {
                return null;
            }
            document = next;
        }
        return document;
    }

    /**
     * For file:// Uris, their path. For content Uris of file providers, whose path names a root
     * and then the file ("/external/Download/a.zip", "/root/storage/emulated/0/a.zip"), the file
     * below the root as an absolute path when it exists, else below primary storage, where it may
     * be missing: the caller then copies the content. Else null.
     */
    public static String getFilePathFromProvider(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = uri.getPath();
        if (!"content".equalsIgnoreCase(uri.getScheme()) || path == null) {
            return null;
        }
        int slash = path.indexOf('/', 1);
        if (slash < 0) {
            return null;
        }
        String below = path.substring(slash);
        if (new File(below).exists()) {
            return below;
        }
        return new File(Environment.getExternalStorageDirectory(), below.substring(1)).getAbsolutePath();
    }

    /**
     * For documents of the external storage provider ("primary:Download/a.zip"), their path on
     * that volume. Else null.
     */
    public static String resolveExternalPath(Uri uri) {
        if (!isDocumentOf(uri, EXTERNAL_STORAGE_AUTHORITY)) {
            return null;
        }
        String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
        String relative = split.length > 1 ? split[1] : "";
        if ("primary".equalsIgnoreCase(split[0])) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + relative;
        }
        return "/storage/" + split[0] + "/" + relative;
    }

    /**
     * For documents of the downloads provider, the path of the download: a "raw:" id carries it,
     * a numeric id is looked up in the public downloads. Else null.
     */
    public static String getDownloadPath(Uri uri) {
        if (!isDocumentOf(uri, DOWNLOADS_AUTHORITY)) {
            return null;
        }
        String id = DocumentsContract.getDocumentId(uri);
        if (id.startsWith("raw:")) {
            return id.substring(4);
        }
        try {
            Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));
            return queryDataColumn(contentUri, null, null);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * For file:// Uris, their path. For documents of the media provider and for other content
     * Uris, the path the provider gives in its data column. Else null.
     */
    public static String getRealPathFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (isDocumentOf(uri, MEDIA_AUTHORITY)) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
            Uri contentUri;
            if ("image".equals(split[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                contentUri = MediaStore.Files.getContentUri("external");
            }
            return queryDataColumn(contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split.length > 1 ? split[1] : ""});
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryDataColumn(uri, null, null);
        }
        return null;
    }

    /**
     * The data column of the first row, or null when the provider has no such column or row.
     */
    private static String queryDataColumn(Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = BootApplication.getInstance().getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static boolean isDocumentOf(Uri uri, String authority) {
        return uri != null && authority.equals(uri.getAuthority())
                && DocumentsContract.isDocumentUri(BootApplication.getInstance(), uri);
    }

    /**
     * Android/data of primary storage: two levels above the app's external cache folder.
     */
    private static String getDataRoot() {
        File cacheDir = BootApplication.getInstance().getExternalCacheDir();
        if (cacheDir != null) {
            return cacheDir.getParentFile().getParentFile().getAbsolutePath();
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data";
    }

    private static boolean isSameOrBelow(String path, String root) {
        return path.equals(root) || path.startsWith(root + "/");
    }

    private static String trimEnd(String path) {
        String trimmed = path;
        while (trimmed.length() > 1 && trimmed.endsWith("/")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        return trimmed;
    }
}
