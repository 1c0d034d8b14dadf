package fileutil;

import android.os.ParcelFileDescriptor;

import com.blankj.utilcode.util.FileUtils;
import com.talsavex.library.util.FileUtil;

import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;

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
            return FileUtil.md5(in);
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
