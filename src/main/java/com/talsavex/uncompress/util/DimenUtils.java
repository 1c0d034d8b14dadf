package com.talsavex.uncompress.util;

import android.content.Context;
import android.util.TypedValue;

import com.talsavex.uncompress.bean.StepBean;

import java.util.List;

/**
 * Unit conversions and the marked steps of StepsView.
 */
public class DimenUtils {

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * The indexes of the two steps that pay the most, in ascending order; among equal rewards the
     * earlier step wins. For 10,10,20,10,10,20,30 that is {2, 6}. Always two entries: a list with
     * fewer steps fills the rest with -1, which matches no step.
     */
    public static int[] getHighlightIndexes(List<StepBean> steps) {
        int first = -1;
        int second = -1;
        for (int i = 0; i < steps.size(); i++) {
            int number = steps.get(i).getNumber();
            if (first == -1 || number > steps.get(first).getNumber()) {
                second = first;
                first = i;
            } else if (second == -1 || number > steps.get(second).getNumber()) {
                second = i;
            }
        }
        if (second != -1 && second < first) {
            return new int[]{second, first};
        }
        return new int[]{first, second};
    }
}
