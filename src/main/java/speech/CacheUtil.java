package speech;

import com.talsavex.library.app.BaseApplication;

import java.io.File;

/**
 * Where the spoken pages are written: the folder tts in the app's cache.
 */
public class CacheUtil {

    public static String getTxtCacheDir(String fileName) {
        File dir = new File(BaseApplication.getAppContext().getCacheDir(), "tts");
        dir.mkdirs();
        return new File(dir, fileName).getPath();
    }
}
