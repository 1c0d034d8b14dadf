package com.eltetec.txtreaderlib.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import state.PlayerState;

/**
 * The reader's saved preferences: theme, day/night switch theme, brightness, night mode, text
 * size, bold, page-turn mode and page-turn duration.
 */
public class ThemeManager {
    public static final int MIN_TEXT_SIZE = 12;
    public static final int MAX_TEXT_SIZE = 40;
    private static final int DEFAULT_TEXT_SIZE = 20;

    private static final String PREFS = "txt_reader_config";
    private static final String KEY_THEME = "theme";
    private static final String KEY_LAST_THEME = "last_theme";
    private static final String KEY_BRIGHTNESS = "brightness";
    private static final String KEY_NIGHT_MODE = "night_mode";
    private static final String KEY_PAGE_SWITCH_DURATION = "page_switch_duration";
    private static final String KEY_TEXT_SIZE = "text_size";
    private static final String KEY_BOLD = "bold";
    private static final String KEY_PAGE_TURN_MODE = "page_turn_mode";

    /**
     * The theme object the day/night switch last put on, so clearing can unmark it.
     */
    private static PlayerState customState;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The theme to open with: the day/night switch's theme while it is on, else the chosen
     * theme; null when none was saved.
     */
    public static PlayerState getTheme(Context context) {
        PlayerState last = getLastState(context);
        return last != null ? last : loadLastState(context);
    }

    /**
     * Saves the page-turn animation duration in milliseconds.
     */
    public static void initConfig(Context context, int pageSwitchDuration) {
        prefs(context).edit().putInt(KEY_PAGE_SWITCH_DURATION, pageSwitchDuration).apply();
    }

    public static int getPageSwitchDuration(Context context) {
        return prefs(context).getInt(KEY_PAGE_SWITCH_DURATION, 400);
    }

    /**
     * Remembers the brightness (0..1) set on the activity's window.
     */
    public static void applyBrightness(Activity activity, float brightness) {
        prefs(activity).edit().putFloat(KEY_BRIGHTNESS, brightness).apply();
    }

    public static float getBrightness(Context context) {
        return prefs(context).getFloat(KEY_BRIGHTNESS, 0.5f);
    }

    public static boolean isNightMode(Context context) {
        return prefs(context).getBoolean(KEY_NIGHT_MODE, false);
    }

    public static void setNightMode(Context context, boolean nightMode) {
        prefs(context).edit().putBoolean(KEY_NIGHT_MODE, nightMode).apply();
    }

    /**
     * Saves the chosen theme. While the day/night switch's theme is on, the chosen theme is kept.
     */
    public static void applyState(Context context, PlayerState state) {
        if (prefs(context).contains(KEY_LAST_THEME)) {
            return;
        }
        prefs(context).edit().putString(KEY_THEME, write(state)).apply();
    }

    /**
     * The day/night switch's theme while it is on, else null.
     */
    public static PlayerState getLastState(Context context) {
        PlayerState state = read(prefs(context).getString(KEY_LAST_THEME, null));
        if (state != null) {
            state.isCustom = true;
        }
        return state;
    }

    /**
     * The chosen theme (the one last given to applyState), or null.
     */
    public static PlayerState loadLastState(Context context) {
        return read(prefs(context).getString(KEY_THEME, null));
    }

    /**
     * Puts on the day/night switch's theme: saves it and marks it custom.
     */
    public static void saveLastState(Context context, PlayerState state) {
        state.isCustom = true;
        customState = state;
        prefs(context).edit().putString(KEY_LAST_THEME, write(state)).apply();
    }

    /**
     * Takes the day/night switch's theme off.
     */
    public static void clearLastState(Context context) {
        if (customState != null) {
            customState.isCustom = false;
            customState = null;
        }
        prefs(context).edit().remove(KEY_LAST_THEME).apply();
    }

    static int getTextSize(Context context) {
        return prefs(context).getInt(KEY_TEXT_SIZE, DEFAULT_TEXT_SIZE);
    }

    static void saveTextSize(Context context, int textSize) {
        prefs(context).edit().putInt(KEY_TEXT_SIZE, textSize).apply();
    }

    static boolean isBold(Context context) {
        return prefs(context).getBoolean(KEY_BOLD, false);
    }

    static void saveBold(Context context, boolean bold) {
        prefs(context).edit().putBoolean(KEY_BOLD, bold).apply();
    }

    static int getPageTurnMode(Context context) {
        return prefs(context).getInt(KEY_PAGE_TURN_MODE, 1);
    }

    static void savePageTurnMode(Context context, int mode) {
        prefs(context).edit().putInt(KEY_PAGE_TURN_MODE, mode).apply();
    }

    private static String write(PlayerState state) {
        return state.id + "," + state.textColor + "," + state.backgroundColor + "," + state.tintColor + ","
                + state.accentColor + "," + state.isNightMode;
    }

    private static PlayerState read(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        return new PlayerState(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]),
                Integer.parseInt(parts[3]), Integer.parseInt(parts[4]), Boolean.parseBoolean(parts[5]));
    }
}
