package dirs;

import android.content.Context;

import java.io.File;

public class AppDirs {

    /** A folder of the given name in the app's cache, made when missing. */
    public static File getSubDir(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        dir.mkdirs();
        return dir;
    }
}
