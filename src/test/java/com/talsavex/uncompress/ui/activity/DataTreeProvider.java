/*
 * Serves documents with ids of the form "primary:PATH" straight from files under the external
 * storage directory. register installs it under the external-storage documents authority. Document
 * and child queries build MatrixCursor rows from java.io.File, and openDocument opens the file
 * itself. Both queries throw SecurityException until the app holds at least one persisted URI
 * permission, so listing is refused until a tree grant has been taken. BundleQuery redirects the
 * old five-argument query to the Bundle form.
 */
package com.talsavex.uncompress.ui.activity;

import android.Manifest;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;
import android.provider.DocumentsProvider;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The host's external-storage documents provider as far as the tests need it: document
 * "primary:PATH" is the file PATH under the storage root, readable once a tree is granted.
 */
public class DataTreeProvider extends DocumentsProvider {

    /**
     * Robolectric attaches the provider with this ProviderInfo, so the resolver routes the
     * authority to it. MANAGE_DOCUMENTS guards reads and writes, and grantUriPermissions allows
     * tree grants to be issued for its URIs.
     */
    static void register() {
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.android.externalstorage.documents";
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        Robolectric.buildContentProvider(DataTreeProvider.class).create(info);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor queryRoots(String[] projection) {
        // An empty cursor with only the root-id column: no roots are advertised, so only document
        // and child-document queries list anything.
        return new MatrixCursor(new String[]{Root.COLUMN_ROOT_ID});
    }

    @Override
    public Cursor queryDocument(String documentId, String[] projection) {
        return rows(projection, new File[]{file(documentId)});
    }

    @Override
    public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder) {
        // sortOrder is ignored, and rows come in listFiles order. Any order the tests see comes
        // from the app's own sorting.
        return rows(projection, file(parentDocumentId).listFiles());
    }

    @Override
    public boolean isChildDocument(String parentDocumentId, String documentId) {
        // The trailing slash stops prefixes of a sibling from counting. primary:Android/data/x is
        // a child of primary:Android/data, but primary:Android/database is not. Descendants at any
        // depth count as children.
        return documentId.startsWith(parentDocumentId + "/");
    }

    @Override
    public ParcelFileDescriptor openDocument(String documentId, String mode, android.os.CancellationSignal signal) throws FileNotFoundException {
        // parseMode turns the mode string, such as "r" or "rw", into ParcelFileDescriptor flags.
        return ParcelFileDescriptor.open(file(documentId), ParcelFileDescriptor.parseMode(mode));
    }

    private static File file(String documentId) {
        // Cuts off a fixed prefix length without checking the prefix. For example,
        // primary:Android/data maps to the Android/data directory under external storage.
        return new File(Environment.getExternalStorageDirectory(), documentId.substring("primary:".length()));
    }

    private Cursor rows(String[] projection, File[] files) {
        // Checks only that some grant was persisted, not which tree it covers.
        if (getContext().getContentResolver().getPersistedUriPermissions().isEmpty()) {
            throw new SecurityException("no tree granted");
        }
        // The trailing slash makes the cut below yield a path with no leading slash. For example,
        // .../Android/data/x/photo.jpg gives the id primary:Android/data/x/photo.jpg.
        String root = Environment.getExternalStorageDirectory().getPath() + "/";
        MatrixCursor cursor = new MatrixCursor(projection);
        for (File f : files) {
            // RowBuilder.add by column name skips columns missing from the caller's projection.
            // Flags 0 advertise no write, delete or rename support.
            cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, "primary:" + f.getPath().substring(root.length()))
                    .add(Document.COLUMN_DISPLAY_NAME, f.getName())
                    .add(Document.COLUMN_MIME_TYPE, f.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream")
                    .add(Document.COLUMN_SIZE, f.length()).add(Document.COLUMN_LAST_MODIFIED, f.lastModified())
                    .add(Document.COLUMN_FLAGS, 0);
        }
        return cursor;
    }

    /**
     * Robolectric's resolver queries in the pre-O form, which a documents provider refuses; the
     * system hands it the arguments in a Bundle, and so does this.
     */
    @Implements(DocumentsProvider.class)
    public static class BundleQuery {
        @RealObject
        DocumentsProvider provider;

        @Implementation
        protected Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The real provider is injected through @RealObject, and a null Bundle leaves the URI
            // alone to select the document or child query.
            return provider.query(uri, projection, (Bundle) null, null);
        }
    }
}
