package com.talsavex.uncompress.util;

import android.webkit.MimeTypeMap;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * File type codes as FileOpener reads them: 49 image, 50 audio, 51 video, 55 video the platform
 * player doesn't play (to PlayerActivity), 64 archive, 65 APK, 273 plain text, 0 anything else.
 */
public class FileTypeUtil {

    private static final Set<String> IMAGE = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif", "ico"));
    private static final Set<String> AUDIO = new HashSet<>(Arrays.asList(
            "mp3", "wav", "flac", "aac", "ogg", "m4a", "amr", "wma", "ape", "opus", "mid", "midi"));
    private static final Set<String> VIDEO = new HashSet<>(Arrays.asList(
            "mp4", "mkv", "3gp", "mov", "webm", "m4v", "ts", "mpg", "mpeg"));
    private static final Set<String> PLAYER_VIDEO = new HashSet<>(Arrays.asList(
            "avi", "wmv", "flv", "rmvb", "rm"));
    private static final Set<String> ARCHIVE = new HashSet<>(Arrays.asList(
            "zip", "rar", "7z", "tar", "gz", "tgz", "bz2", "tbz2", "xz", "txz", "lzma", "z", "iso",
            "jar", "cab", "arj", "lzh"));

    /**
     * The MIME type for the path's extension, or the wildcard type when none is known.
     */
    public static String getMimeType(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        String mime = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(normalize(name.substring(dot)));
        return mime == null ? "*/*" : mime;
    }

    /**
     * ext may carry its dot or not (".zip" and "zip" give the same code).
     */
    public static int getTypeByExtension(String ext) {
        String e = normalize(ext);
        if (IMAGE.contains(e)) {
            return 49;
        }
        if (AUDIO.contains(e)) {
            return 50;
        }
        if (VIDEO.contains(e)) {
            return 51;
        }
        if (PLAYER_VIDEO.contains(e)) {
            return 55;
        }
        if (ARCHIVE.contains(e)) {
            return 64;
        }
        if (e.equals("apk")) {
            return 65;
        }
        if (e.equals("txt")) {
            return 273;
        }
        return 0;
    }

    public static int getType(String ext) {
        return getTypeByExtension(ext);
    }

    public static int getFileType(String ext) {
        return getTypeByExtension(ext);
    }

    private static String normalize(String ext) {
        if (ext == null) {
            return "";
        }
        String e = ext.startsWith(".") ? ext.substring(1) : ext;
        return e.toLowerCase(Locale.ROOT);
    }
}
