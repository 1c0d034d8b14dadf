// Stand-in for TogetherAd (not served): display size in pixels.
package com.ifmvo.togetherad.core.utils;

import android.content.Context;

public final class ScreenUtil {

    public static final ScreenUtil INSTANCE = new ScreenUtil();

    private ScreenUtil() {
    }

    public int getDisplayMetricsWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getDisplayMetricsHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
