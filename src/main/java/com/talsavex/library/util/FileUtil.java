package com.talsavex.library.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;

import com.talsavex.library.app.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * File helpers.
 */
public class FileUtil {

    private static final String[] ARCHIVE_EXTENSIONS = {"zip", "rar", "7z", "tar", "jar", "iso", "cab", "arj", "lzh"};
    private static final String[] COMPRESSED_EXTENSIONS = {"gz", "tgz", "bz2", "tbz2", "xz", "txz", "lzma", "z"};
    private static final String SPLIT_VOLUME_PATTERN = ".*\\.((7z|zip|rar)\\.\\d{3}|z\\d{2}|r\\d{2}|part\\d+\\.rar)";

    /**
     * The extension with its dot, as in the name (".zip" for "a.zip"); "" when there is none.
     */
    public static String getExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot < fileName.lastIndexOf(File.separatorChar)) {
            return "";
        }
        return fileName.substring(dot);
    }

    /**
     * The extension without its dot ("zip" for "a.zip"); "" when there is none.
     */
    public static String getFileExtension(String fileName) {
        String extension = getExtension(fileName);
        return extension.isEmpty() ? "" : extension.substring(1);
    }

    public static boolean makeDirs(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createFolder(String path) {
        return new File(path).mkdirs();
    }

    /**
     * Deletes the directory at path with everything in it.
     */
    public static boolean deleteDir(String path) {
        return deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!deleteRecursively(child)) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }

    public static boolean isFile(String path) {
        return new File(path).isFile();
    }

    /**
     * Deletes the file at path.
     */
    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /**
     * Renames the file or directory at path to newName in the same parent directory.
     */
    public static boolean renameFile(String path, String newName) {
        File file = new File(path);
        return file.renameTo(new File(file.getParent(), newName));
    }

    /**
     * A name with a stream-compressor extension such as .gz, .bz2 or .xz.
     */
    public static boolean isCompressedType(String fileName) {
        return hasExtension(fileName, COMPRESSED_EXTENSIONS);
    }

    /**
     * A name with a multi-file archive extension such as .zip, .rar, .7z or .tar.
     */
    public static boolean isArchiveType(String fileName) {
        return hasExtension(fileName, ARCHIVE_EXTENSIONS);
    }

    /**
     * An archive, a compressed file or a split-volume part.
     */
    public static boolean isArchiveName(String fileName) {
        return isArchiveType(fileName) || isCompressedType(fileName) || isSplitVolumeName(fileName);
    }

    /**
     * A part of a split archive: name.zip.001, name.7z.001, name.z01, name.r00, name.part1.rar.
     */
    public static boolean isSplitVolumeName(String fileName) {
        return fileName.toLowerCase(Locale.ROOT).matches(SPLIT_VOLUME_PATTERN);
    }

    private static boolean hasExtension(String fileName, String[] extensions) {
        String extension = getFileExtension(fileName).toLowerCase(Locale.ROOT);
        for (String candidate : extensions) {
            if (candidate.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every file under the directory at path, in all subdirectories; directories themselves are
     * not listed.
     */
    public static List<File> listFiles(String path) {
        List<File> files = new ArrayList<>();
        collectFiles(new File(path), files);
        return files;
    }

    private static void collectFiles(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectFiles(child, files);
            } else {
                files.add(child);
            }
        }
    }

    public static long getFileSize(File file) {
        return file.length();
    }

    /**
     * The size of the file at path, formatted for display.
     */
    public static String getFileSize(String path) {
        return Formatter.formatFileSize(BaseApplication.getAppContext(), new File(path).length());
    }

    /**
     * The total size of the files under the directory at path, formatted for display.
     */
    public static String getDirSize(String path) {
        long size = 0;
        for (File file : listFiles(path)) {
            size += file.length();
        }
        return Formatter.formatFileSize(BaseApplication.getAppContext(), size);
    }

    /**
     * The MD5 line of the file info sheet ("MD5: " and the hash); "" for a directory or an
     * unreadable file.
     */
    public static String getFileDetail(String path, Context context) {
        String md5 = getMd5(path, context);
        return md5 == null ? "" : "MD5: " + md5;
    }

    /**
     * The MD5 of the file at path as 32 lower-case hex digits, or null when it cannot be read (a
     * directory cannot).
     */
    public static String getMd5(String path, Context context) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            return md5(in);
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        } finally {
            CloseUtil.closeQuietly(in);
        }
    }

    /** The MD5 of what in reads to its end, as 32 lower-case hex digits; in stays open. */
    public static String md5(InputStream in) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] buffer = new byte[8 * 1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            digest.update(buffer, 0, read);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * Copies in to out and closes both. Each time the percentage grows, handler gets a message
     * with what 103 and a HashMap of "curent" and "total" bytes. total is the size of a file
     * stream, else available(); with no known size no progress is sent.
     */
    public static void copyStream(InputStream in, OutputStream out, Handler handler) throws IOException {
        try {
            long total = in instanceof FileInputStream
                    ? ((FileInputStream) in).getChannel().size() : in.available();
            long current = 0;
            int lastPercent = -1;
            byte[] buffer = new byte[8 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                if (total > 0) {
                    int percent = (int) (current * 100L / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        HashMap<String, Long> progress = new HashMap<>();
                        progress.put("curent", current);
                        progress.put("total", total);
                        Message msg = handler.obtainMessage(103, progress);
                        handler.sendMessage(msg);
                    }
                }
            }
            out.flush();
        } finally {
            CloseUtil.closeQuietly(in);
            CloseUtil.closeQuietly(out);
        }
    }
}
