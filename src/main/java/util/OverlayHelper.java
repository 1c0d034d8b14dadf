package util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Reading mode: the page takes the whole screen under its cover view; with the menus open the
 * status bar comes back and the cover goes.
 */
public class OverlayHelper {
    public static void show(Activity activity, View cover) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        cover.setVisibility(View.VISIBLE);
    }

    public static void hide(Activity activity, View cover) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        cover.setVisibility(View.GONE);
    }
}
