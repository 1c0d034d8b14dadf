package com.talsavex.remotefilemanager.util;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * File types by extension: the type code the folder structure answer carries (0 other, 1 image,
 * 2 audio, 3 video, 4 text or document, 5 folder, 6 archive, 7 app package) and the MIME type a
 * file is opened with.
 */
public class MimeType {

    /**
     * @param ext the extension in upper case, without the dot
     */
    public static String getMineType(String ext) {
        String mime = getMimeTypeFromExtension(ext);
        if (ext.equals("APK")) {
            return "7";
        } else if (ext.matches("ZIP|RAR|7Z|TAR|GZ|BZ2|XZ")) {
            return "6";
        } else if (mime == null) {
            return "0";
        } else if (mime.startsWith("image/")) {
            return "1";
        } else if (mime.startsWith("audio/")) {
            return "2";
        } else if (mime.startsWith("video/")) {
            return "3";
        } else if (mime.startsWith("text/") || ext.matches("PDF|DOCX?|XLSX?|PPTX?")) {
            return "4";
        }
        return "0";
    }

    public static String getMimeTypeFromExtension(String ext) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ENGLISH));
    }
}
