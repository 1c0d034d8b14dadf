package fileloader;

import com.talsavex.library.util.FileUtil;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Reads a book file and returns the MD5 digest of its content as hex, the key by which a reading
 * record knows the file it was made for.
 */
public class TxtFileLoader {

    public static String load(String path) throws Exception {
        InputStream in = new FileInputStream(path);
        try {
            return FileUtil.md5(in);
        } finally {
            in.close();
        }
    }
}
