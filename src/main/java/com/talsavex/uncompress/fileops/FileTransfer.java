/*
 * Copies, moves and measures files and folders reached three ways: as plain java.io paths, as
 * DocumentFile trees from the storage-access framework, or through content URIs built for the
 * Android/data tree. FileItem inputs go through copyFileItem and copyDirItemRecursive, and File
 * inputs through copyFileIfExists and copyDirectoryRecursive. Each copy gets its streams from
 * openInputStream and from openOutputStream or openFileOutputStream. It copies in 16 KiB chunks,
 * reports each chunk to an optional ProgressListener, and for a move then deletes the source by
 * whichever route reaches it. Moves between plain paths outside the external root use rename-based
 * moveContents instead, and the recursive copies stop at the first failed child, so a partial copy
 * can remain.
 */
package com.talsavex.uncompress.fileops;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import com.talsavex.library.app.BaseApplication;
import com.talsavex.library.util.CloseUtil;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.util.FileUriUtils;
import com.talsavex.uncompress.util.StorageAccessHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class FileTransfer {

    /**
     * Receives the byte count of each chunk just written, not a running total, so a listener must
     * add up the deltas itself to show overall progress.
     */
    public interface ProgressListener {
        void onProgress(long writtenDelta);
    }

    /**
     * Copies the file behind src into the folder dst under src's name and keeps the source.
     */
    public boolean copyItem(FileItem src, FileItem dst, ProgressListener listener) {
        return copyFileItem(src, dst, false, listener);
    }

    /**
     * Unlike copyItem, dst is the exact target file, not its folder; the result is false if src is
     * not an existing regular file.
     */
    public boolean copyFile(File src, File dst) {
        return copyFileIfExists(src, dst, false, null);
    }

    /**
     * Copies the folder dir with its contents as a new subfolder, named after dir, inside target.
     */
    public boolean copyDirItem(FileItem dir, FileItem target, ProgressListener listener) {
        return copyDirItemRecursive(dir, target, false, listener);
    }

    /**
     * targetDir receives srcDir's contents directly; no subfolder named after srcDir is added.
     */
    public boolean copyDirectory(File srcDir, File targetDir) {
        return copyDirectoryRecursive(srcDir, targetDir, false, null);
    }

    /**
     * If either side is a DocumentFile or lies under the external root, plain renames are not
     * used, and the move becomes a copy followed by deleting the source through the same route.
     */
    public boolean moveItem(FileItem src, FileItem dst) {
        if (src.getDocumentFile() != null || dst.getDocumentFile() != null) {
            return copyFileItem(src, dst, true, null);
        }

        if (FileUriUtils.isUnderExternalRoot(new File(src.getPath())) || FileUriUtils.isUnderExternalRoot(new File(dst.getPath()))) {
            return copyFileItem(src, dst, true, null);
        }

        // moveContents returns false if any rename fails.
        return moveContents(src.getPath(), dst.getPath());
    }

    /**
     * Same routing as moveItem, but for a folder: the rename-based moveContents is used only when
     * both sides are plain paths outside the external root.
     */
    public boolean moveItemRecursive(FileItem dir, FileItem target) {
        if (dir.getDocumentFile() != null || target.getDocumentFile() != null) {
            return copyDirItemRecursive(dir, target, true, null);
        }

        if (FileUriUtils.isUnderExternalRoot(new File(dir.getPath())) || FileUriUtils.isUnderExternalRoot(new File(target.getPath()))) {
            return copyDirItemRecursive(dir, target, true, null);
        }

        return moveContents(dir.getPath(), target.getPath());
    }

    /**
     * destDir is the folder to write into, and the new file takes ft's name. Returns false if
     * either stream cannot be opened, on an I/O error, or if deleting the source after a move
     * fails; in that last case the copied data stays at the destination.
     */
    private boolean copyFileItem(FileItem ft, FileItem destDir, boolean delAfter, final ProgressListener listener) {
        File srcFile;
        OutputStream os = null;
        InputStream is = null;
        Context context = BaseApplication.getInstance().getApplicationContext().getApplicationContext();
        try {
            is = openInputStream(new File(ft.getPath()));
            os = openOutputStream(destDir, ft.getName());
            if (is == null || os == null) {
                return false;
            }

            // Each read's count goes both to the output and to the listener; when every read fills
            // the buffer, a 40 KiB file reports 16384, 16384 and 8192.
            byte[] buf = new byte[16 * 1024];
            int count;
            while ((count = is.read(buf)) != -1) {
                os.write(buf, 0, count);
                if (listener != null) {
                    listener.onProgress(count);
                }
            }

            // For a move, deletion tries the source's DocumentFile first, then a document looked
            // up for a path under the external root, and last a plain File.delete.
            if (ft.getDocumentFile() != null) {
                if (delAfter) {
                    return ft.getDocumentFile().delete();
                }
                return true;
            }
            srcFile = new File(ft.getPath());
            if (FileUriUtils.isUnderExternalRoot(srcFile)) {
                if (delAfter) {
                    return FileUriUtils.getDocumentFile(srcFile, false).delete();
                }
                return true;
            }
            if (delAfter) {
                return srcFile.delete();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            CloseUtil.closeQuietly(is);
            CloseUtil.closeQuietly(os);
        }
    }

    /**
     * Handles three source and destination pairings in turn: both plain paths, a plain source into
     * a document folder, and a document source into either kind. The destination is cloned first
     * so that replacing its DocumentFile with the newly created subfolder leaves the caller's
     * object unchanged; if cloning throws, the original item is used.
     */
    private boolean copyDirItemRecursive(FileItem srcDir, FileItem destFileItem, boolean delAfter, ProgressListener listener) {
        try {
            destFileItem = destFileItem.clone();
        } catch (Exception ignored) {

        }
        if (srcDir == null || destFileItem == null) {
            return false;
        }
        // Both paths end in a separator so the containment test matches whole segments. Source
        // "/a/b" with target "/a/b/c" gives "/a/b/c/b/", which contains "/a/b/" and is refused.
        // Target "/a/bc" gives "/a/bc/b/", which does not contain it and is allowed.
        String srcPath = srcDir.getPath() + File.separator;
        String dstPath = destFileItem.getPath() + File.separator + srcDir.getName() + File.separator;
        // Refuse to copy a directory into itself
        if (dstPath.contains(srcPath)) {
            return false;
        }
        if (!srcDir.isDirectory()) {
            return false;
        }
        File dstDir = new File(dstPath);
        File srcDirFile = new File(srcPath);
        // For a document destination, the subfolder is created inside it and becomes the target
        // for the children; for a plain destination the folder is made on disk, and this fails
        // only if a non-directory is already there.
        if (destFileItem.getDocumentFile() != null) {
            destFileItem.setDocumentFile(destFileItem.getDocumentFile().createDirectory(srcDir.getName()));
        } else {
            if (!ensureDirectory(dstDir)) {
                return false;
            }
        }
        // Both sides are plain: each child file is copied by path and each subfolder is recursed
        // with copyDirectoryRecursive, while children that are neither a file nor a directory are
        // skipped.
        if (srcDir.getDocumentFile() == null && destFileItem.getDocumentFile() == null) {
            for (File child : srcDirFile.listFiles()) {
                File childDst = new File(dstPath + child.getName());
                if (child.isFile()) {
                    if (!copyFileIfExists(child, childDst, delAfter, listener)) {
                        return false;
                    }
                } else if (child.isDirectory()) {
                    if (!copyDirectoryRecursive(child, childDst, delAfter, listener)) {
                        return false;
                    }
                }
            }
            // Reached only after every child succeeded; for a move, the emptied source folder is
            // deleted through a document under the external root, and directly otherwise.
            if (FileUriUtils.isUnderExternalRoot(srcDirFile)) {
                if (delAfter) {
                    return FileUriUtils.getDocumentFile(srcDirFile, false).delete();
                }
                return true;
            }
            if (delAfter) {
                return srcDirFile.delete();
            }
            return true;
        }
        // Plain source into a document folder: each child is wrapped as a FileItem and copied into
        // the new document subfolder, and subfolders recurse through this method.
        if (srcDir.getDocumentFile() == null && destFileItem.getDocumentFile() != null) {
            for (File child : srcDirFile.listFiles()) {
                if (child.isFile()) {
                    if (!copyFileItem(FileItem.BuildFromPath(child), destFileItem, delAfter, listener)) {
                        return false;
                    }
                } else if (child.isDirectory()) {
                    if (!copyDirItemRecursive(FileItem.BuildFromPath(child), destFileItem, delAfter, listener)) {
                        return false;
                    }
                }
            }
            if (FileUriUtils.isUnderExternalRoot(srcDirFile)) {
                if (delAfter) {
                    return FileUriUtils.getDocumentFile(srcDirFile, false).delete();
                }
                return true;
            }
            if (delAfter) {
                return srcDirFile.delete();
            }
            return true;
        }
        // Remaining case, a document source: its children are listed through the document tree,
        // and a plain destination is rewrapped as a FileItem for the new folder dstDir so that
        // nested calls create their own subfolders under it.
        FileItem realTarget = destFileItem;
        if (destFileItem.getDocumentFile() == null) {
            realTarget = FileItem.BuildFromPath(dstDir);
        }
        for (DocumentFile child : srcDir.getDocumentFile().listFiles()) {
            if (child.isDirectory()) {
                if (!copyDirItemRecursive(FileItem.BuildFromDocumentFile(child), realTarget, delAfter, listener)) {
                    return false;
                }
            } else {
                if (!copyFileItem(FileItem.BuildFromDocumentFile(child), realTarget, delAfter, listener)) {
                    return false;
                }
            }
        }
        if (delAfter) {
            return srcDir.getDocumentFile().delete();
        }
        return true;
    }

    /**
     * File-only counterpart of copyDirItemRecursive, except that dstDir is the folder itself
     * rather than its parent. Returns false when srcDir is missing or not a directory, when the
     * target lies inside the source, or at the first failed child.
     */
    private boolean copyDirectoryRecursive(File srcDir, File dstDir, boolean deleteAfter, ProgressListener listener) {
        if (srcDir == null || dstDir == null) {
            return false;
        }
        String srcPath = srcDir.getPath() + File.separator;
        String dstPath = dstDir.getPath() + File.separator;
        // Refuse to copy a directory into itself
        if (dstPath.contains(srcPath)) {
            return false;
        }
        if (!srcDir.exists() || !srcDir.isDirectory()) {
            return false;
        }
        if (!ensureDirectory(dstDir)) {
            return false;
        }
        for (File child : srcDir.listFiles()) {
            File childDst = new File(dstPath + child.getName());
            if (child.isFile()) {
                if (!copyFileIfExists(child, childDst, deleteAfter, listener)) {
                    return false;
                }
            } else if (child.isDirectory()) {
                if (!copyDirectoryRecursive(child, childDst, deleteAfter, listener)) {
                    return false;
                }
            }
        }
        if (FileUriUtils.isUnderExternalRoot(srcDir)) {
            if (deleteAfter) {
                return FileUriUtils.getDocumentFile(srcDir, false).delete();
            }
            return true;
        }
        if (deleteAfter) {
            return srcDir.delete();
        }
        return true;
    }

    /**
     * Only existing regular files are copied; a missing source or a directory yields false before
     * any stream is opened.
     */
    private boolean copyFileIfExists(File srcFile, File dstFile, boolean deleteAfter, ProgressListener listener) {
        if (srcFile == null || dstFile == null) {
            return false;
        }
        if (!srcFile.exists() || !srcFile.isFile()) {
            return false;
        }
        return copyFileStream(srcFile, dstFile, deleteAfter, listener);
    }

    /**
     * Same chunked copy as copyFileItem, but dstFile is an exact file path. For a move, a scoped
     * source is deleted through the document URI built by getDocumentFileForPath, and this check
     * comes before the external-root route.
     */
    private boolean copyFileStream(File srcFile, File dstFile, boolean deleteAfter, final ProgressListener listener) {
        OutputStream os = null;
        InputStream is = null;
        Context context = BaseApplication.getInstance().getApplicationContext().getApplicationContext();
        try {
            is = openInputStream(srcFile);
            os = openFileOutputStream(dstFile);
            if (is == null || os == null) {
                return false;
            }
            byte[] buf = new byte[16 * 1024];
            int count;
            while ((count = is.read(buf)) != -1) {
                os.write(buf, 0, count);
                if (listener != null) {
                    listener.onProgress(count);
                }
            }
            if (FileUriUtils.isScopedPath(srcFile)) {
                if (deleteAfter) {
                    DocumentFile documentFile = getDocumentFileForPath(context, srcFile.getAbsolutePath());
                    return documentFile.delete();
                }
                return true;
            }
            if (FileUriUtils.isUnderExternalRoot(srcFile)) {
                if (deleteAfter) {
                    return FileUriUtils.getDocumentFile(srcFile, false).delete();
                }
                return true;
            }
            if (deleteAfter) {
                return srcFile.delete();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            CloseUtil.closeQuietly(is);
            CloseUtil.closeQuietly(os);
        }
    }

    /**
     * Rename-based move into the folder dstPath. Directories are recreated at the destination,
     * their files are renamed one by one, then the emptied source directories are deleted. The
     * result is false if any rename fails.
     */
    public boolean moveContents(String srcPath, String dstPath) {
        File srcFile = new File(srcPath);
        // Starts true and only ever turns false, so one failed rename marks the whole move as
        // failed while the remaining children are still tried.
        boolean moved = true;
        if (srcFile.isDirectory()) {
            for (File child : new File(srcPath).listFiles()) {
                String name = child.getName();
                if (child.isDirectory()) {
                    // Each subfolder is recreated first so the recursive call has a folder to
                    // rename files into; child.delete() afterwards removes the source folder only
                    // once it is empty.
                    new File(dstPath + "/" + name).mkdirs();
                    if (!moveContents(srcPath + "/" + name, dstPath + "/" + name)) {
                        moved = false;
                    }
                    child.delete();
                } else {
                    if (!child.renameTo(new File(dstPath + File.separator + name))) {
                        moved = false;
                    }
                }
            }
            try {
                srcFile.delete();
            } catch (Exception ignored) {

            }
        } else {
            // A non-directory srcPath is renamed into the folder dstPath under its own name, and
            // the result is the success of that rename.
            moved = srcFile.renameTo(new File(dstPath + File.separator + srcFile.getName()));
        }
        return moved;
    }

    /**
     * Document folders are skipped and add nothing, document files add their length, and plain
     * paths are measured recursively; an empty list gives 0.
     */
    public long calculateTotalSize(List<FileItem> files) {
        long total = 0;
        for (int i = 0; i < files.size(); i++) {
            long size;
            if (files.get(i).getDocumentFile() != null) {
                if (!files.get(i).isDirectory()) {
                    size = files.get(i).getDocumentFile().length();
                } else {
                    continue;
                }
            } else {
                size = calculateSize(new File(files.get(i).getPath()));
            }
            total += size;
        }
        return total;
    }

    /**
     * A directory's size is the sum over its whole tree; anything else returns File.length(),
     * which is 0 for a path that does not exist.
     */
    public long calculateSize(File path) {
        if (path.isDirectory()) {
            long size = 0;
            for (int i = 0; i < path.listFiles().length; i++) {
                size += calculateSize(path.listFiles()[i]);
            }
            return size;
        }
        return path.length();
    }

    /**
     * Creates name inside folder and opens it for writing. The route depends on the folder: its
     * DocumentFile, with the file created with an empty MIME type; a document resolved for an
     * external-root path; or a plain file, created if absent and opened by file URI. Any exception
     * gives null, which copyFileItem treats as failure.
     */
    public OutputStream openOutputStream(FileItem folder, String name) {
        Context context = BaseApplication.getInstance().getApplicationContext().getApplicationContext();
        ContentResolver contentResolver = context.getContentResolver();
        try {
            if (folder.getDocumentFile() != null) {
                DocumentFile df = folder.getDocumentFile().createFile("", name);
                return contentResolver.openOutputStream(df.getUri());
            } else if (FileUriUtils.isUnderExternalRoot(new File(folder.getPath()))) {
                DocumentFile df = FileUriUtils.getDocumentFile(new File(folder.getPath(), name), false);
                return contentResolver.openOutputStream(df.getUri());
            } else {
                if (!new File(folder.getPath(), name).exists()) {
                    new File(folder.getPath(), name).createNewFile();
                }
                return contentResolver.openOutputStream(Uri.fromFile(new File(folder.getPath(), name)));
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * For scoped paths, the parent is found by walking the Android/data tree and the file is
     * created there. The stream is then opened on the URI built from the full path, so the created
     * file and that URI must name the same document. Any exception returns null.
     */
    public OutputStream openFileOutputStream(File targetFile) {
        Context context = BaseApplication.getInstance().getApplicationContext().getApplicationContext();
        ContentResolver contentResolver = context.getContentResolver();
        try {
            if (FileUriUtils.isScopedPath(targetFile)) {
                DocumentFile df = findDocumentByPath(context, targetFile.getParent());
                df.createFile("", targetFile.getName());
                return contentResolver.openOutputStream(getDocumentFileForPath(context, targetFile.getAbsolutePath()).getUri());
            } else if (FileUriUtils.isUnderExternalRoot(targetFile)) {
                DocumentFile df = FileUriUtils.getDocumentFile(targetFile, false);
                return contentResolver.openOutputStream(df.getUri());
            }
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
            return contentResolver.openOutputStream(Uri.fromFile(targetFile));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null on any failure, logging only the not-found case.
     */
    public InputStream openInputStream(File srcFile) {
        Context context = BaseApplication.getInstance().getApplicationContext().getApplicationContext();
        ContentResolver contentResolver = context.getContentResolver();
        try {
            return openWithContentResolver(srcFile, context, contentResolver);
        } catch (FileNotFoundException e) {
            Log.d("FileTransfer", "" + e.getMessage());
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The scoped check comes before the external-root check, in the same order as
     * openFileOutputStream, so a path copied by copyFileStream is read and written through the
     * same kind of URI.
     */
    private InputStream openWithContentResolver(File srcFile, Context context, ContentResolver contentResolver) throws IOException {
        if (FileUriUtils.isScopedPath(srcFile)) {
            DocumentFile documentFile = getDocumentFileForPath(context, srcFile.getAbsolutePath());
            return contentResolver.openInputStream(documentFile.getUri());
        } else if (FileUriUtils.isUnderExternalRoot(srcFile)) {
            DocumentFile df = FileUriUtils.getDocumentFile(srcFile, false);
            return contentResolver.openInputStream(df.getUri());
        }
        if (!srcFile.exists()) {
            srcFile.createNewFile();
        }
        return contentResolver.openInputStream(Uri.fromFile(srcFile));
    }

    /**
     * Removes the first dot from name, so ".notes.txt" becomes "notes.txt"; returns the rename's
     * success.
     */
    public boolean unhideDocument(DocumentFile documentFile, String name) {
        String oldName = name;
        return documentFile.renameTo(oldName.replaceFirst("\\.", ""));
    }

    /**
     * Prefixes a dot, so "notes.txt" is renamed to ".notes.txt".
     */
    public boolean hideDocument(DocumentFile documentFile, String name) {
        return documentFile.renameTo("." + name);
    }

    public boolean renameDocument(DocumentFile documentFile, String name) {
        return documentFile.renameTo(name);
    }

    public boolean deleteDocument(DocumentFile documentFile) {
        return documentFile.delete();
    }

    // Builds a document URI below the granted "Android/data" tree for a path on primary storage
    public static DocumentFile getDocumentFileForPath(Context context, String path) {
        // Example: "/storage/emulated/0/Android/data/pkg/a.txt/" loses its trailing slash and the
        // storage prefix, and its slashes are encoded, giving "Android%2Fdata%2Fpkg%2Fa.txt" after
        // "primary%3A" in the URI.
        String newPath = path;
        if (path.endsWith("/")) {
            newPath = path.substring(0, path.length() - 1);
        }
        newPath = newPath.replace("/storage/emulated/0/", "").replace("/", "%2F");
        return DocumentFile.fromSingleUri(context, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3A" + newPath));
    }

    // Walks the "Android/data" tree segment by segment; the path prefix and the first two segments are skipped
    public static DocumentFile findDocumentByPath(Context context, String path) {
        // If no child matches a segment, the walk stays at the folder reached so far and goes on
        // with the next segment, so the result is the deepest folder matched. Each level costs one
        // listFiles call through the provider.
        String[] paths = path.substring(20).split("/");
        DocumentFile documentFile = null;
        if (Build.VERSION.SDK_INT >= 21) {
            documentFile = DocumentFile.fromTreeUri(context, StorageAccessHelper.buildStorageUri("primary:Android/data", true));
        }
        for (int i = 2; i < paths.length; i++) {
            DocumentFile[] files = documentFile.listFiles();
            for (DocumentFile df : files) {
                if (df.getName().equals(paths[i])) {
                    documentFile = df;
                    break;
                }
            }
        }
        return documentFile;
    }

    public DocumentFile createDocumentFile(DocumentFile parent, String mimeType, String displayName) {
        return parent.createFile(mimeType, displayName);
    }

    /**
     * Returns false only for null or for an existing non-directory; otherwise the folder is
     * created, as a document tree under the external root or with mkdirs.
     */
    public boolean ensureDirectory(File dir) {
        if (dir == null) {
            return false;
        }
        if (dir.exists()) {
            return dir.isDirectory();
        }
        if (FileUriUtils.isUnderExternalRoot(dir)) {
            FileUriUtils.getDocumentFile(dir, true);
        } else {
            dir.mkdirs();
        }
        return true;
    }

    /**
     * Creates missing parent folders for plain paths before creating the file; returns false only
     * for null.
     */
    public boolean ensureFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return true;
        }
        if (FileUriUtils.isUnderExternalRoot(file)) {
            FileUriUtils.getDocumentFile(file, false);
        } else {
            try {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException ignored) {

            }
        }
        return true;
    }
}
