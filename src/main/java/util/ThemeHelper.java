package util;

import android.app.Activity;
import android.os.Build;

public class ThemeHelper {
    /** The window and its status bar take the theme's colour. */
    public static void setBackgroundColor(Activity activity, int color) {
        activity.getWindow().getDecorView().setBackgroundColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
