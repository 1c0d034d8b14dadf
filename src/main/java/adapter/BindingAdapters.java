package adapter;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * The static binding adapters the reader's bindings call. Resource id 0 (no value yet) sets
 * nothing.
 */
public class BindingAdapters {

    /** Text style (or bold) and size in sp. */
    public static void textf(TextView view, int fontStyle, float sizeSp, boolean bold) {
        view.setTypeface(view.getTypeface(), bold ? Typeface.BOLD : fontStyle);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    /** A solid background of this colour with corners of radius dp, the top ones only if topOnly. */
    public static void setItemStyle(View view, int color, float radiusDp, boolean topOnly) {
        float r = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp, view.getResources().getDisplayMetrics());
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        if (topOnly) {
            shape.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        } else {
            shape.setCornerRadius(r);
        }
        view.setBackground(shape);
    }

    public static void setRoundedBackground(View view, int color, float radiusDp, Boolean topOnly) {
        setItemStyle(view, color, radiusDp, Boolean.TRUE.equals(topOnly));
    }

    public static void setTextColorRes(TextView view, int colorResId) {
        if (colorResId != 0) {
            view.setTextColor(ContextCompat.getColor(view.getContext(), colorResId));
        }
    }

    /** Takes a colour resource id, as the view model's textColor holds. */
    public static void setTextColor(TextView view, int colorResId) {
        setTextColorRes(view, colorResId);
    }

    public static void setImageRes(ImageView view, int drawableResId) {
        if (drawableResId != 0) {
            view.setImageResource(drawableResId);
        }
    }

    public static void setIcon(ImageView view, int drawableResId) {
        setImageRes(view, drawableResId);
    }
}
