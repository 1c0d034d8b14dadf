package com.talsavex.uncompress.fileops;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.talsavex.library.app.BaseApplication;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.util.AppSettings;
import com.talsavex.uncompress.util.ArchiveExtractor;
import com.talsavex.uncompress.util.StorageUtils;

import net.sf.sevenzipjbinding.ExtractAskMode;
import net.sf.sevenzipjbinding.ExtractOperationResult;
import net.sf.sevenzipjbinding.IArchiveExtractCallback;
import net.sf.sevenzipjbinding.IArchiveOpenCallback;
import net.sf.sevenzipjbinding.ICryptoGetTextPassword;
import net.sf.sevenzipjbinding.IInArchive;
import net.sf.sevenzipjbinding.ISequentialOutStream;
import net.sf.sevenzipjbinding.PropID;
import net.sf.sevenzipjbinding.SevenZip;
import net.sf.sevenzipjbinding.SevenZipException;
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Comparator;
import java.util.List;

/**
 * Lists local folders and MediaStore categories as FileItems, sorts them, and extracts archives
 * with 7-Zip-JBinding.
 */
public class ExtractModel {

    private static final int RESULT_OK = 0;
    private static final int RESULT_FAILURE = 1;
    private static final int RESULT_NEED_PASSWORD = 2;
    private static final int RESULT_WRONG_PASSWORD = 8;

    private static final String[] DOCUMENT_EXTENSIONS = {".txt", ".pdf", ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx"};
    private static final long RECENT_SECONDS = 30L * 24 * 60 * 60;
    private static final int RECENT_LIMIT = 100;

    public ExtractModel() {
    }

    private Context getContext() {
        return BaseApplication.getApp().getApplicationContext();
    }


    /**
     * Removable storage for true (null when there is none), internal storage for false.
     */
    public String getDefaultPath(boolean removable) {
        String path = StorageUtils.getStoragePath(getContext(), removable);
        if (path == null && !removable) {
            return getRootPath();
        }
        return path;
    }

    public String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public String getHomePath() {
        return getRootPath();
    }


    /**
     * Children of dir whose name contains name (all when name is empty). Hidden entries are left
     * out unless hidden files are shown. An unreadable folder gives an empty list.
     */
    public ArrayList<File> listLocalFiles(String dir, String name) {
        ArrayList<File> files = new ArrayList<>();
        File[] children = new File(dir).listFiles();
        if (children == null) {
            return files;
        }
        for (File child : children) {
            if (isVisible(child) && matches(name, child.getName())) {
                files.add(child);
            }
        }
        return files;
    }

    /**
     * Items for the children of path, never null.
     */
    public ArrayList<FileItem> listFolder(String path, ContentResolver resolver) {
        ArrayList<FileItem> items = new ArrayList<>();
        for (File file : listLocalFiles(path, null)) {
            items.add(FileItem.BuildFromPath(file));
        }
        return items;
    }

    /**
     * Recursive search below parentFolder (the storage root when null) for names containing name.
     */
    public ArrayList<FileItem> searchFiles(String name, FileItem parentFolder, ContentResolver resolver) {
        String root = parentFolder != null ? parentFolder.getPath() : getRootPath();
        ArrayList<FileItem> items = new ArrayList<>();
        search(new File(root), name, items);
        return items;
    }

    private void search(File dir, String name, ArrayList<FileItem> items) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (!isVisible(child)) {
                continue;
            }
            if (matches(name, child.getName())) {
                items.add(FileItem.BuildFromPath(child));
            }
            if (child.isDirectory()) {
                search(child, name, items);
            }
        }
    }

    private boolean isVisible(File file) {
        return !file.isHidden() || AppSettings.isShowHidden();
    }

    private boolean matches(String name, String fileName) {
        return TextUtils.isEmpty(name) || fileName.toLowerCase().contains(name.toLowerCase());
    }


    public ArrayList<FileItem> queryImages(String name, ContentResolver resolver) {
        return queryFiles(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, name, 0);
    }

    public ArrayList<FileItem> queryAudio(String name, ContentResolver resolver) {
        return queryFiles(resolver, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, name, 0);
    }

    public ArrayList<FileItem> queryVideo(String name, ContentResolver resolver) {
        return queryFiles(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, name, 0);
    }

    /**
     * Text, PDF and office files, matched by extension.
     */
    public ArrayList<FileItem> queryDocuments(String name, ContentResolver resolver) {
        StringBuilder selection = new StringBuilder();
        String[] args = new String[DOCUMENT_EXTENSIONS.length];
        for (int i = 0; i < DOCUMENT_EXTENSIONS.length; i++) {
            if (i > 0) {
                selection.append(" OR ");
            }
            selection.append(MediaStore.MediaColumns.DATA).append(" LIKE ?");
            args[i] = "%" + DOCUMENT_EXTENSIONS[i];
        }
        return queryFiles(resolver, MediaStore.Files.getContentUri("external"), selection.toString(), args, name, 0);
    }

    /**
     * Files in the public Download folder and below.
     */
    public ArrayList<FileItem> queryDownloads(String name, ContentResolver resolver) {
        String downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        return queryFiles(resolver, MediaStore.Files.getContentUri("external"), MediaStore.MediaColumns.DATA + " LIKE ?", new String[]{downloads + "/%"}, name, 0);
    }

    /**
     * Installed user apps (type 65), with package name, label and icon; path is the installed APK.
     */
    public ArrayList<FileItem> queryApps(String name, ContentResolver resolver) {
        ArrayList<FileItem> items = new ArrayList<>();
        PackageManager packageManager = getContext().getPackageManager();
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        for (PackageInfo info : packages) {
            ApplicationInfo appInfo = info.applicationInfo;
            if (appInfo == null || (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            String label = appInfo.loadLabel(packageManager).toString();
            if (!matches(name, label)) {
                continue;
            }
            File apk = new File(appInfo.sourceDir);
            FileItem item = new FileItem();
            item.setName(label);
            item.setPath(appInfo.sourceDir);
            item.setParent(apk.getParent());
            item.setPackageName(info.packageName);
            item.setSize(String.valueOf(apk.length()));
            item.setCount(0);
            item.setDate(String.valueOf(info.lastUpdateTime / 1000));
            item.setIsDirectory(false);
            item.setIsShow(true);
            item.setType(65);
            item.setIcon(appInfo.loadIcon(packageManager));
            items.add(item);
        }
        return items;
    }

    /**
     * Files changed in the last 30 days whose name contains name, newest first.
     */
    public ArrayList<FileItem> listRecentFiles(String name) {
        return queryRecent(getContext().getContentResolver(), name);
    }

    /**
     * Files changed in the last 30 days, newest first.
     */
    public ArrayList<FileItem> queryRecentFiles(ContentResolver resolver) {
        return queryRecent(resolver, null);
    }

    private ArrayList<FileItem> queryRecent(ContentResolver resolver, String name) {
        long since = System.currentTimeMillis() / 1000 - RECENT_SECONDS;
        return queryFiles(resolver, MediaStore.Files.getContentUri("external"), MediaStore.MediaColumns.DATE_MODIFIED + " > ?", new String[]{String.valueOf(since)}, name, RECENT_LIMIT);
    }

    /**
     * Files behind a content URI whose rows carry a _data path.
     */
    public ArrayList<FileItem> queryByUri(String uri, ContentResolver resolver) {
        ArrayList<FileItem> items = new ArrayList<>();
        Cursor cursor = resolver.query(Uri.parse(uri), null, null, null, null);
        if (cursor == null) {
            return items;
        }
        try {
            int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            while (column >= 0 && cursor.moveToNext()) {
                String path = cursor.getString(column);
                if (path != null && new File(path).exists()) {
                    items.add(FileItem.BuildFromPath(new File(path)));
                }
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    /**
     * Rows of uri, newest first, as items for the existing files they name. limit 0 means all.
     */
    private ArrayList<FileItem> queryFiles(ContentResolver resolver, Uri uri, String selection, String[] selectionArgs, String name, int limit) {
        ArrayList<FileItem> items = new ArrayList<>();
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return items;
        }
        try {
            while (cursor.moveToNext() && (limit == 0 || items.size() < limit)) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                if (file.isFile() && matches(name, file.getName())) {
                    items.add(FileItem.BuildFromPath(file));
                }
            }
        } finally {
            cursor.close();
        }
        return items;
    }


    public void sortByName(ArrayList<FileItem> items) {
        Collections.sort(items, new Comparator<FileItem>() {
            @Override
            public int compare(FileItem a, FileItem b) {
                int folders = compareFolders(a, b);
                return folders != 0 ? folders : compareNames(a, b);
            }
        });
    }

    public void sortBySize(ArrayList<FileItem> items) {
        Collections.sort(items, new Comparator<FileItem>() {
            @Override
            public int compare(FileItem a, FileItem b) {
                int result = compareFolders(a, b);
                if (result == 0) {
                    result = Long.compare(Long.parseLong(a.getSize()), Long.parseLong(b.getSize()));
                }
                return result != 0 ? result : compareNames(a, b);
            }
        });
    }

    public void sortByDate(ArrayList<FileItem> items) {
        Collections.sort(items, new Comparator<FileItem>() {
            @Override
            public int compare(FileItem a, FileItem b) {
                int result = compareFolders(a, b);
                if (result == 0) {
                    result = Long.compare(Long.parseLong(a.getDate()), Long.parseLong(b.getDate()));
                }
                return result != 0 ? result : compareNames(a, b);
            }
        });
    }

    public void sortByTime(ArrayList<FileItem> items) {
        sortByDate(items);
    }

    public void sortByType(ArrayList<FileItem> items) {
        Collections.sort(items, new Comparator<FileItem>() {
            @Override
            public int compare(FileItem a, FileItem b) {
                int result = compareFolders(a, b);
                if (result == 0) {
                    result = Integer.compare(a.getType(), b.getType());
                }
                return result != 0 ? result : compareNames(a, b);
            }
        });
    }

    public void sortByExtension(ArrayList<FileItem> items) {
        Collections.sort(items, new Comparator<FileItem>() {
            @Override
            public int compare(FileItem a, FileItem b) {
                int result = compareFolders(a, b);
                if (result == 0) {
                    result = extension(a.getName()).compareTo(extension(b.getName()));
                }
                return result != 0 ? result : compareNames(a, b);
            }
        });
    }

    /**
     * Sort code 84 of FileSelectActivity, the code the other screens use for extension order.
     */
    public void sortByCompressed(ArrayList<FileItem> items) {
        sortByExtension(items);
    }

    /**
     * Order type 113 (descending): reverses the current order.
     */
    public void reverse(ArrayList<FileItem> items) {
        Collections.reverse(items);
    }

    /**
     * Drops the hidden entries (names starting with a dot).
     */
    public void filterHidden(ArrayList<FileItem> items) {
        Iterator<FileItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getName().startsWith(".")) {
                iterator.remove();
            }
        }
    }

    public void applyFilter(ArrayList<FileItem> items) {
        filterHidden(items);
    }

    private static int compareFolders(FileItem a, FileItem b) {
        return Boolean.compare(b.isDirectory(), a.isDirectory());
    }

    private static int compareNames(FileItem a, FileItem b) {
        return a.getName().compareToIgnoreCase(b.getName());
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot + 1).toLowerCase() : "";
    }


    /**
     * Extracts every item of the archive into destPath. Returns 0 when all items were written, 2
     * when the archive is encrypted and no password was given, 8 when the given password is
     * wrong, 1 for any other failure.
     */
    public int extractZip(String archivePath, String destPath, String password) {
        return extract(archivePath, destPath, password, null);
    }

    public boolean extractPasswordArchive(String archivePath, String destPath, String password, ArchiveExtractor.ProgressListener listener) {
        return extract(archivePath, destPath, password, listener) == RESULT_OK;
    }

    /**
     * Extraction without password; any archive format 7-Zip reads.
     */
    public boolean extractRar(String archivePath, String destPath, ArchiveExtractor.ProgressListener listener) {
        return extract(archivePath, destPath, null, listener) == RESULT_OK;
    }

    /**
     * Extraction without password; any archive format 7-Zip reads.
     */
    public boolean extractSevenZip(String archivePath, String destPath, ArchiveExtractor.ProgressListener listener) {
        return extract(archivePath, destPath, null, listener) == RESULT_OK;
    }

    private int extract(String archivePath, String destPath, String password, ArchiveExtractor.ProgressListener listener) {
        boolean noPassword = TextUtils.isEmpty(password);
        boolean encrypted = false;
        OpenCallback openCallback = new OpenCallback(password);
        ExtractCallback extractCallback = null;
        RandomAccessFile randomAccessFile = null;
        IInArchive archive = null;
        try {
            randomAccessFile = new RandomAccessFile(archivePath, "r");
            archive = SevenZip.openInArchive(null, new RandomAccessFileInStream(randomAccessFile), openCallback);
            int count = archive.getNumberOfItems();
            int[] indices = new int[count];
            for (int i = 0; i < count; i++) {
                indices[i] = i;
                if (Boolean.TRUE.equals(archive.getProperty(i, PropID.ENCRYPTED))) {
                    encrypted = true;
                }
            }
            if ((encrypted || openCallback.passwordAsked) && noPassword) {
                return RESULT_NEED_PASSWORD;
            }
            new File(destPath).mkdirs();
            if (listener != null) {
                listener.onStart(count);
            }
            extractCallback = new ExtractCallback(archive, new File(archivePath).getName(), destPath, password, listener);
            archive.extract(indices, false, extractCallback);
            if (!extractCallback.failed) {
                return RESULT_OK;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (extractCallback != null) {
                extractCallback.closeOutput();
            }
            try {
                if (archive != null) {
                    archive.close();
                }
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
            } catch (Exception e) {
            }
        }
        if (encrypted || openCallback.passwordAsked || extractCallback != null && extractCallback.passwordAsked) {
            return noPassword ? RESULT_NEED_PASSWORD : RESULT_WRONG_PASSWORD;
        }
        return RESULT_FAILURE;
    }

    private static class OpenCallback implements IArchiveOpenCallback, ICryptoGetTextPassword {
        final String password;
        boolean passwordAsked = false;

        OpenCallback(String password) {
            this.password = password;
        }

        @Override
        public void setTotal(Long files, Long bytes) {
        }

        @Override
        public void setCompleted(Long files, Long bytes) {
        }

        @Override
        public String cryptoGetTextPassword() {
            passwordAsked = true;
            return password == null ? "" : password;
        }
    }

    /**
     * Writes each item below destPath; a folder item only creates its folder. An item that fails
     * is deleted and marks the whole extraction as failed.
     */
    private static class ExtractCallback implements IArchiveExtractCallback, ICryptoGetTextPassword {
        final IInArchive archive;
        final String defaultName;
        final String destPath;
        final String password;
        final ArchiveExtractor.ProgressListener listener;
        boolean passwordAsked = false;
        boolean failed = false;
        File currentFile;
        OutputStream output;

        ExtractCallback(IInArchive archive, String archiveName, String destPath, String password, ArchiveExtractor.ProgressListener listener) {
            this.archive = archive;
            int dot = archiveName.lastIndexOf('.');
            this.defaultName = dot > 0 ? archiveName.substring(0, dot) : archiveName;
            this.destPath = destPath;
            this.password = password;
            this.listener = listener;
        }

        @Override
        public ISequentialOutStream getStream(int index, ExtractAskMode extractAskMode) throws SevenZipException {
            closeOutput();
            if (extractAskMode != ExtractAskMode.EXTRACT) {
                return null;
            }
            String path = archive.getStringProperty(index, PropID.PATH);
            File file = new File(destPath, TextUtils.isEmpty(path) ? defaultName : path);
            if (!isInsideDest(file)) {
                failed = true;
                return null;
            }
            if (Boolean.TRUE.equals(archive.getProperty(index, PropID.IS_FOLDER))) {
                file.mkdirs();
                return null;
            }
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try {
                output = new FileOutputStream(file);
            } catch (IOException e) {
                throw new SevenZipException(e);
            }
            currentFile = file;
            return new ISequentialOutStream() {
                @Override
                public int write(byte[] data) throws SevenZipException {
                    try {
                        output.write(data);
                    } catch (IOException e) {
                        throw new SevenZipException(e);
                    }
                    return data.length;
                }
            };
        }

        private boolean isInsideDest(File file) {
            try {
                String root = new File(destPath).getCanonicalPath();
                String target = file.getCanonicalPath();
                return target.equals(root) || target.startsWith(root + File.separator);
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        public void prepareOperation(ExtractAskMode extractAskMode) {
        }

        @Override
        public void setOperationResult(ExtractOperationResult result) {
            File file = currentFile;
            closeOutput();
            if (result != ExtractOperationResult.OK) {
                failed = true;
                if (file != null) {
                    file.delete();
                }
            }
            if (listener != null) {
                listener.onProgress();
            }
        }

        void closeOutput() {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
                output = null;
            }
            currentFile = null;
        }

        @Override
        public void setTotal(long total) {
        }

        @Override
        public void setCompleted(long complete) {
        }

        @Override
        public String cryptoGetTextPassword() {
            passwordAsked = true;
            return password == null ? "" : password;
        }
    }
}
