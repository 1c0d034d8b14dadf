/*
 * Performs the rename off the main thread for RenameClickListener's chain, choosing the rename
 * route by the presenter's archive type. On success it removes the stored setting for the old path
 * and passes old and new paths to MediaStoreUtils.deleteAndRescan. It returns whether the rename
 * succeeded.
 */
package com.talsavex.uncompress.browser;

import com.talsavex.uncompress.util.AppSettings;
import com.talsavex.uncompress.util.FileUriUtils;
import com.talsavex.uncompress.util.MediaStoreUtils;

import rx.functions.Func1;

import java.io.File;

class RenameFunction implements Func1<Object, Boolean> {
    final RenameClickListener clickListener;
    final String newName;

    RenameFunction(RenameClickListener renameClickListener, String str) {
        this.clickListener = renameClickListener;
        this.newName = str;
    }

    @Override
    public Boolean call(Object obj) {
        boolean success;
        String newPath;
        FileBrowserPresenter fileBrowserPresenter = clickListener.owner.presenter;
        // Archive type 25 renames through a DocumentFile
        if (fileBrowserPresenter.archiveType == 25) {
            success = fileBrowserPresenter.fileOps.renameDocument(FileUriUtils.getDocumentFile(new File(clickListener.owner.path), clickListener.owner.item.isDirectory()), newName);
        } else {
            success = fileBrowserPresenter.localFileHelper.rename(clickListener.owner.path, newName);
        }
        // The new path is the old path's parent joined with the new name, so "/sdcard/a/old.txt"
        // with "new.txt" gives "/sdcard/a/new.txt".
        newPath = new File(clickListener.owner.path).getParent() + File.separator + newName;
        if (success) {
            AppSettings.removeValue(clickListener.owner.path);
            MediaStoreUtils.deleteAndRescan(clickListener.owner.presenter.context, clickListener.owner.path, newPath);
        }
        return success;
    }
}
