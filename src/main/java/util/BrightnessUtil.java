/*
 * Sets a window's screen brightness and gives a fixed night level.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class BrightnessUtil {
    private static final float NIGHT_BRIGHTNESS = 0.2f;

    /** Sets the window's brightness, 0..1. */
    public static void setBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Clamped to 0.01..1: 1.5 becomes 1, and 0 or a negative value becomes 0.01.
        lp.screenBrightness = Math.max(0.01f, Math.min(1f, brightness));
        activity.getWindow().setAttributes(lp);
    }

    public static float getNightBrightness(Context context) {
        return NIGHT_BRIGHTNESS;
    }
}
