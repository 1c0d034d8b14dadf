/*
 * Wraps one private SharedPreferences file. Each getter fixes a default for a missing key, and
 * each write commits through its own editor.
 */
package com.talsavex.library.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.talsavex.library.app.BaseApplication;

/**
 * SharedPreferences file of the given name. The application must have passed
 * BaseApplication.onCreate before one is made.
 */
public class PreferenceStore {

    private final SharedPreferences preferences;

    public PreferenceStore(String fileName) {
        preferences = BaseApplication.getApp().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * "" for a missing key, while getValue returns null, which tells a missing key from a stored
     * empty string.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public String getValue(String key) {
        return preferences.getString(key, null);
    }

    /**
     * Missing keys read as 0; getIntValue behaves the same, and getIntOrDefault matches
     * getInt(key, defValue).
     */
    public int getInt(String key) {
        // As with any SharedPreferences getter, a key stored with another type throws
        // ClassCastException.
        return preferences.getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public int getIntOrDefault(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public int getIntValue(String key) {
        return preferences.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public void remove(String key) {
        // apply updates the in-memory values at once, so a following get sees the change, and
        // writes to disk in the background; the put methods work the same way.
        preferences.edit().remove(key).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
