package util;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class ColorUtil {
    /** The colour with its HSV value times factor (kept within 0..1), alpha kept. */
    public static int adjustBrightness(int color, float factor) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = Math.min(1f, hsv[2] * factor);
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /** A text view shows the colour as its text, another view as its background. */
    public static void applyTextColor(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else {
            view.setBackgroundColor(color);
        }
    }
}
