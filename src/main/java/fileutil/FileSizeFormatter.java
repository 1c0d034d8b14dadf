package fileutil;

import android.os.ParcelFileDescriptor;

import com.blankj.utilcode.util.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Size and hash helpers for FileExplorerService.
 */
public class FileSizeFormatter {

    /** Total bytes of the files under a directory, or the length of a file. */
    public static long getDirSize(String path) {
        return FileUtils.getLength(path);
    }

    /**
     * The MD5 of what the descriptor reads, as 32 lower-case hex digits; "" when it cannot be
     * read. The descriptor is closed.
     */
    public static String getFileMd5(ParcelFileDescriptor pfd) {
        InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(pfd);
        try {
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
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
