/*
 * Filesystem helpers that work on plain path strings. They list a folder into FileItemInfo beans
 * with a numeric type code, create and delete files and trees, resolve upload targets, rename, and
 * open a file in another app through a VIEW intent. createFile relies on isInsideDirectory to keep
 * uploads inside their folder, and deleteFileOrDirectory sends each path to deleteRecursively or
 * deleteFile. Most failures come back as false or null, while createFile throws instead.
 */
package com.talsavex.remotefilemanager.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.talsavex.remotefilemanager.ServerConfig;
import com.talsavex.remotefilemanager.bean.FileItemInfo;

import com.yanzhenjie.andserver.http.multipart.MultipartFile;
import com.yanzhenjie.andserver.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class FileUtils {
    /**
     * Returns 5 for a directory and 0 for a name with no dot or nothing after its last dot. Any
     * other name takes the text after the last dot, upper-cased in the English locale, looks it up
     * with MimeType.getMineType and parses the result as an integer. For example "a.tar.gz" looks
     * up "GZ", ".nomedia" looks up "NOMEDIA", and "notes." gives 0.
     */
    private static int getFileType(File f) {
        if (f.isDirectory()) {
            // directory type
            return 5;
        } else if (f.getName().indexOf(".") == -1) {
            // plain file without extension
            return 0;

        } else {
            String mimeType = f.getName().substring(f.getName().lastIndexOf(".") + 1);
            if (mimeType ==null || mimeType.equals("")) {
                    return 0;
            }
            e.log(mimeType+"\t"+mimeType.toUpperCase(Locale.ENGLISH));
            return Integer.valueOf(MimeType.getMineType(mimeType.toUpperCase(Locale.ENGLISH)));
        }
    }
    /**
     * mkdir creates only the last level, so parentPath must already exist. An existing target
     * returns false, not true.
     */
    public static boolean createDirectory(String parentPath, String newFolder) {
        File f = new File(parentPath + File.separator + newFolder);
        if (!f.exists()) {
            return f.mkdir();
        } else {
            return false;
        }
    }

    /**
     * Resolves the destination for an uploaded part under parentPath from the client-supplied file
     * name, but does not create it. Throws IllegalArgumentException when that name resolves
     * outside parentPath, for example "../x".
     */
    public static File createFile(MultipartFile httpEntryBean, String parentPath) {
        String mediaAffix = MimeTypeMap.getSingleton().getExtensionFromMimeType(httpEntryBean.getContentType().toString());
        if (StringUtils.isEmpty(mediaAffix)) {
            MimeTypeMap.getFileExtensionFromUrl(httpEntryBean.getFilename());
        }
        UUID.randomUUID().toString();
        File target = new File(parentPath,  httpEntryBean.getFilename());
        if (!isInsideDirectory(new File(parentPath, ""), target)) {
            throw new IllegalArgumentException("Invalid file name: " + httpEntryBean.getFilename());
        }
        return target;
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. With base
     * "/data/up", the target "/data/up/../x" becomes "/data/x" and fails. The trailing separator
     * on the prefix stops a sibling such as "/data/up2/a" from matching, and it also makes a
     * target equal to the base fail. An IOException while resolving counts as outside.
     */
    private static boolean isInsideDirectory(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        } catch (IOException ex) {
            return false;
        }
    }

    public static boolean deletePath(String path) {
        File file = new File(path);
        return deleteRecursively(file);
    }

    /**
     * A null or empty path counts as success. A directory or a missing path returns false.
     */
    public static boolean deleteFile(String path) {
        if (path == null || path.equals("")) {
            return true;
        }
        File file = new File(path);
        if (file.isFile()) {

            if (file.exists()) {

                return file.delete();

            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Works depth-first, deleting children before their directory, because File.delete fails on a
     * non-empty directory. The walk stops at the first child that cannot be deleted, leaves the
     * rest in place and returns false. A null listing skips the children but still attempts the
     * delete.
     */
    private static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            String[] files = file.list();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (!deleteRecursively(new File(file, files[i]))) {
                        return false;
                    }
                }
            }
        }
        return file.delete();
    }

    /**
     * Unlike deletePath, a null or empty path returns true here. A missing path is not a
     * directory, so it goes to deleteFile and returns false.
     */
    public static boolean deleteFileOrDirectory(String path) {
        if (path == null || path.equals("")) {
            return true;
        }
        File dir = new File(path);
        if (dir.isDirectory()) {
            return deleteRecursively(dir);
        } else {
            return deleteFile(path);
        }
    }

    /**
     * Returns null when the path is missing, is not a directory or cannot be listed, and an empty
     * list for an empty folder. Entries keep the order that listFiles gives.
     */
    public static List<FileItemInfo> listFileItems(String path) {
        File f = new File(path);
        if (!f.exists() || !f.isDirectory()) {
            return null;
        }
        File[] fileLists = f.listFiles();
        if (fileLists==null) {
            return null;
        }
        List<FileItemInfo> listFilesInfos = new ArrayList<FileItemInfo>();
        for (File file : fileLists) {
            FileItemInfo fileItemInfo = new FileItemInfo();
            fileItemInfo.setName(file.getName());
            fileItemInfo.setAbsPath(file.getAbsolutePath());
            int type = getFileType(file);
            fileItemInfo.setFileType(type);
            listFilesInfos.add(fileItemInfo);
        }
        return listFilesInfos;
    }

    /**
     * Returns the absolute path of a fixed app-specific folder under Android/data on external
     * storage, or null when that folder is not there.
     */
    public static String getQqReceiveDirectory(){
        String baseDir = Environment.getExternalStorageDirectory().getPath();
        if (baseDir == null) {
            return null;
        }
        File watchDir = new File(baseDir + File.separator + "Android"
            + File.separator + "data"
            + File.separator + "com.tencent.mobileqq" + File.separator + "Tencent" + File.separator + "QQfile_recv");
        if (watchDir.isDirectory() && watchDir.exists()) {
            return watchDir.getAbsolutePath();
        }
        return null;
    }
    public static String getWeChatDownloadDirectory(){
        String baseDir = Environment.getExternalStorageDirectory().getPath();
        if (baseDir == null) {
            return null;
        }
        File watchDir = new File(baseDir + File.separator + "Android"
                + File.separator + "data"
                + File.separator + "com.tencent.mm" + File.separator + "MicroMsg" + File.separator + "Download");
        if (watchDir.isDirectory() && watchDir.exists()) {
            return watchDir.getAbsolutePath();
        }
        return null;
    }
    public static boolean isDirectory2(String path) {

        File f = new File(path);
        if (f.isDirectory()) {
            return true;
        }
        return false;
    }

    /**
     * The context comes from ServerConfig, so NEW_TASK is set for starting an activity from
     * outside one. From API 24 the file is shared as a FileProvider content URI with a read grant,
     * because file URIs passed to other apps throw there. Older releases use a plain file URI. The
     * MIME type comes from the text after the last dot in the path. Any exception, including no
     * app that can handle the intent, returns false.
     */
    public static boolean openFile(String path) {
        try {
            File file = new File(path);
            Intent openIntent = new Intent();
            openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            openIntent.setAction(Intent.ACTION_VIEW);
            Uri fileUri;
            if (Build.VERSION.SDK_INT>=24) {
                fileUri= FileProvider.getUriForFile(ServerConfig.getInstance().getContext(), "com.talsavex.uncompress.fileprovider", file);
                openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            else {
                fileUri = Uri.fromFile(file);
            }
            if (path.indexOf(".")!=-1) {
                String mimetype = MimeType.getMimeTypeFromExtension(path.substring(path.lastIndexOf(".") + 1));

                openIntent.setDataAndType(fileUri, mimetype);
            }
                ServerConfig.getInstance().getContext().startActivity(openIntent);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    /**
     * Places the new name in the same parent folder, so this renames without moving. Returns false
     * when the old path is missing or renameTo fails.
     */
    public  static boolean renameFile(String oldPath, String newFileName) {
        File file = new File(oldPath);
        if (file.exists()) {
            File newFile = new File(file.getParentFile().getPath(), newFileName);
            return file.renameTo(newFile);
        }
        return false;
    }
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            return f.canWrite();
        }
        return false;
    }
}
