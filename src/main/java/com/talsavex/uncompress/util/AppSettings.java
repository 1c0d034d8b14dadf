/*
 * Reads and writes user settings held in two stores: the app's own preferences object, reached by
 * casting the base application to BootApplication, and Android's default SharedPreferences. The
 * app store holds bookmarks, sort and order flags and free-form string keys. The default store
 * holds language, theme and on/off switches. Nothing is cached here, so each call fetches its
 * store again. Bookmarks are kept as a count under "bookmark_num" plus one entry per index, and
 * the count and the names are written by separate setters, so callers must keep the two in step.
 */
package com.talsavex.uncompress.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.talsavex.library.app.BaseApplication;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.app.BootApplication;

public class AppSettings {


    /**
     * The index is appended to the key, so index 3 reads "bookmark_name3". Returns null when
     * nothing was stored at that index.
     */
    public static String getBookmarkName(int index) {
        return (((BootApplication) BaseApplication.getApp())).getPreferences().getString("bookmark_name" + index, null);
    }

    /**
     * Returns 0 when nothing is stored. No other method here changes this count, so
     * setBookmarkName and removeBookmark leave it as it was.
     */
    public static int getBookmarkNum() {
        return ((BootApplication) BaseApplication.getApp()).getPreferences().getInt("bookmark_num", 0);
    }

    /**
     * Shares one store with the bookmark and sort keys, so a caller-chosen key such as "sort_type"
     * reads the same entry as getSortType.
     */
    public static String getStringValue(String key) {
        return (((BootApplication) BaseApplication.getApp())).getPreferences().getValue(key);
    }

    public static String getLanguage() {
        Context context = BaseApplication.getApp().getApplicationContext();

        // The first entry of pref_language_values is the default, so an unset preference yields
        // that array's first value.
        String[] languageValues = context.getResources().getStringArray(R.array.pref_language_values);
        String language = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getApp().getApplicationContext()).getString("pref_language", languageValues[0]);
        return language;
    }

    public static int getOrderType() {
        // Falls back to 112 until setOrderType has stored a value.
        return (((BootApplication) BaseApplication.getApp())).getPreferences().getInt("order_type", 112);
    }

    public static int getSortType() {
        // Falls back to 80 until setSortType has stored a value.
        return (((BootApplication) BaseApplication.getApp())).getPreferences().getInt("sort_type", 80);
    }


    public static String getThemes() {
        Context context = BaseApplication.getApp().getApplicationContext();

        // Same default pattern as getLanguage: an unset theme yields the first entry of
        // pref_themes_values.
        String[] valueArr = context.getResources().getStringArray(R.array.pref_themes_values);
        String themes = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getApp().getApplicationContext()).getString("pref_themes", valueArr[0]);
        return themes;
    }


    public static boolean isOpenMode() {
        // Defaults to true. FileOpener uses the app's own viewers only while this is true.
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getApp().getApplicationContext()).getBoolean("pref_open_mode", true);
    }

    public static void setExtraPasswordEnabled(boolean enabled) {
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        PreferenceManager.getDefaultSharedPreferences(BaseApplication.getApp().getApplicationContext()).edit().putBoolean("pref_extra_psw", enabled).apply();
    }

    //是否跟随系统
    public static boolean isFollowSystem() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getApp().getApplicationContext()).getBoolean("pref_isfollowsystem", false);
    }

    //是否保持常亮
    public static boolean isKeepLight() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getApp().getApplicationContext()).getBoolean("pref_keep_light", false);
    }

    /**
     * True for the dark theme (the twelfth pref_themes_values entry, "12"), and whenever the
     * system is dark while follow-system is on.
     */
    public static boolean isNightMode() {

        String fromPref = getThemes();
        Context context = BaseApplication.getApp().getApplicationContext();

        String[] nightValue = context.getResources().getStringArray(R.array.pref_themes_values);


        boolean nightModeEnable;
        // When the system is dark and follow-system is on, the stored theme is replaced by entry
        // 11, so the result is true whatever theme the user picked.
        if (BootApplication.getInstance().isDarkMode() && isFollowSystem()) {
            fromPref = nightValue[11];
        }


        // With follow-system off, the result is true only when the stored theme string equals
        // entry 11. pref_themes_values must have at least 12 entries, or this index throws.
        if (fromPref.equals(nightValue[11])) {
            nightModeEnable = true;
        } else {
            nightModeEnable = false;
        }


        return nightModeEnable;
    }

    //额外密码

    public static boolean isExtraPasswordEnabled() {
        // Defaults to true when setExtraPasswordEnabled has never run.
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getApp().getApplicationContext()).getBoolean("pref_extra_psw", true);
    }


    //是否记住文件浏览历史路径
    public static boolean isRememberFileHistory() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getApp().getApplicationContext()).getBoolean("pref_remember_filehistory", false);
    }

    //是否启动搜索
    public static boolean isSearchMode() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getApp().getApplicationContext()).getBoolean("pref_search_mode", true);
    }


    //是否显示应用
    public static boolean isShowAppsMode() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getApp().getApplicationContext()).getBoolean("pref_show_apps_mode", false);
    }

    public static boolean isShowHidden() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getApp().getApplicationContext()).getBoolean("pref_show_hidden", false);

    }

    /**
     * Removes only the name entry, so the caller must lower or rewrite bookmark_num to keep the
     * two in step.
     */
    public static void removeBookmark(int index) {
        ((BootApplication) BaseApplication.getApp()).getPreferences().remove("bookmark_name" + index);
    }

    public static void removeValue(String key) {
        (((BootApplication) BaseApplication.getApp())).getPreferences().remove(key);
    }


    public static void setBookmarkName(int index, String path) {
        (((BootApplication) BaseApplication.getApp())).getPreferences().putString("bookmark_name" + index, path);

    }

    public static void setBookmarkNum(int num) {
        (((BootApplication) BaseApplication.getApp())).getPreferences().putInt("bookmark_num", num);

    }

    public static void putStringValue(String key, String value) {
        (((BootApplication) BaseApplication.getApp())).getPreferences().putString(key, value);
    }

    public static void setOrderType(int flag) {
        (((BootApplication) BaseApplication.getApp())).getPreferences().putInt("order_type", flag);
    }

    public static void setSortType(int flag) {
        (((BootApplication) BaseApplication.getApp())).getPreferences().putInt("sort_type", flag);
    }
}
