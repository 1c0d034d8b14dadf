package com.talsavex.uncompress.util;

import android.content.Context;

import com.talsavex.uncompress.R;

/**
 * The theme chosen in settings (pref_themes, "1" to "13") and the style that goes with it. The
 * mode read at construction is kept, so isChanged tells when the setting moved on since.
 */
public class ModeSettings {
    private static final int[] THEMES = {R.style.AppTheme, R.style.AppTheme_Cyan, R.style.AppTheme_Teal,
            R.style.AppTheme_Green, R.style.AppTheme_Blue, R.style.AppTheme_Red, R.style.AppTheme_PinkALittle,
            R.style.AppTheme_Pink, R.style.AppTheme_Bluegray, R.style.AppTheme_Deeppurple, R.style.AppTheme_A_ba,
            R.style.AppTheme_Dark, R.style.AppTheme_Purple};

    private final String defaultMode;
    private final String mode;

    public ModeSettings(Context context) {
        defaultMode = context.getResources().getStringArray(R.array.pref_themes_values)[0];
        mode = AppSettings.getThemes();
    }

    public String getMode() {
        return mode;
    }

    public int getResourceId() {
        return THEMES[Integer.parseInt(AppSettings.getThemes()) - 1];
    }

    public boolean isChanged() {
        return !mode.equals(AppSettings.getThemes());
    }

    public boolean isModeNotDefault() {
        return !defaultMode.equals(mode);
    }
}
