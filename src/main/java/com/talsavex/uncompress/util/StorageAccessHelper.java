/*
 * Wraps Storage Access Framework calls for the external storage documents provider, plus the
 * legacy storage runtime permissions. A typical sequence is: check hasUriPermission, and if false
 * call openDocumentTree, then pass the returned tree URI to persistUriPermission so the grant
 * survives restarts. rootPath is used as a document id under that provider in both the check and
 * the picker, so both must use the same form.
 */
package com.talsavex.uncompress.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import java.util.List;

public final class StorageAccessHelper {

    public static boolean hasUriPermission(Context context, String rootPath) {
        // Below Android 11 this returns true without looking at any grants.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return true;
        }

        Uri rootUri = buildStorageUri(rootPath, true);
        List<UriPermission> persistedUris = context.getContentResolver().getPersistedUriPermissions();
        for (UriPermission uriPermission : persistedUris) {
            // Matches only an exact tree URI with read access, so a grant on a parent or child
            // tree does not count.
            if (uriPermission.getUri().equals(rootUri) && uriPermission.isReadPermission()) {
                return true;
            }
        }
        return false;
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public static Uri buildStorageUri(String path, boolean isTreeUri) {
        if (isTreeUri) {
            return DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", path);
        } else {
            return DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", path);
        }
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    public static void persistUriPermission(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        // takePersistableUriPermission throws SecurityException unless the picker's result granted
        // these flags with the persistable flag set.
        int takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        resolver.takePersistableUriPermission(uri, takeFlags);
        context.grantUriPermission(context.getPackageName(), uri, takeFlags);
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public static void openDocumentTree(Activity activity, int requestCode, String rootPath) {

        // Both SHOW_ADVANCED extras ask the picker to show device storage roots. EXTRA_INITIAL_URI
        // opens the picker at rootPath on Android O and later.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                .putExtra("android.provider.extra.SHOW_ADVANCED", true)
                .putExtra("android.content.extra.SHOW_ADVANCED", true)
                .putExtra(DocumentsContract.EXTRA_INITIAL_URI, buildStorageUri(rootPath, false));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The user's answer comes back to the activity's onRequestPermissionsResult under
     * permissionRequestCode.
     */
    public static void requestPermissions(Activity activity, int permissionRequestCode) {
        String[] mPermissionList = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        ActivityCompat.requestPermissions(activity, mPermissionList, permissionRequestCode);
    }
}
