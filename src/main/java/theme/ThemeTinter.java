/*
 * Recolours an ImageView's current image with a single tint colour.
 */
package theme;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

public class ThemeTinter {
    /** Tints the view's image with this colour. */
    public static void tint(ImageView view, int color) {
        Drawable d = view.getDrawable();
        if (d != null) {
            // mutate keeps the tint from reaching other views that share this drawable's state.
            d = DrawableCompat.wrap(d.mutate());
            DrawableCompat.setTint(d, color);
            view.setImageDrawable(d);
        }
    }
}
