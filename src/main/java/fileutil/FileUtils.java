package fileutil;

import java.util.Locale;

/**
 * Kinds of files by their extension, and names short enough for a list row.
 */
public class FileUtils {
    private static final String[] IMAGES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
    private static final String[] VIDEOS = {".mp4", ".mkv", ".avi", ".mov", ".3gp", ".flv", ".wmv", ".webm", ".ts"};

    public static boolean isImage(String name) {
        return endsWith(name, IMAGES);
    }

    public static boolean isVideo(String name) {
        return endsWith(name, VIDEOS);
    }

    /** Names past 30 characters keep their start and end around "...". */
    public static String formatName(String name) {
        return name.length() <= 30 ? name : name.substring(0, 18) + "..." + name.substring(name.length() - 9);
    }

    private static boolean endsWith(String name, String[] extensions) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (lower.endsWith(extension)) return true;
        }
        return false;
    }
}
