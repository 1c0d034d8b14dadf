/*
 * Converts dp and sp to whole pixels with the app's display metrics. Adding 0.5 before the int
 * cast rounds to the nearest pixel.
 */
package com.talsavex.uncompress.util;

import com.talsavex.library.app.BaseApplication;

public final class DensityUtils {

    /**
     * dp单位转换为像素
     */
    public static int dpToPx(float dp) {
        return (int) (dp * BaseApplication.getApp().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(float sp) {
        return (int) (sp * BaseApplication.getApp().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

}
