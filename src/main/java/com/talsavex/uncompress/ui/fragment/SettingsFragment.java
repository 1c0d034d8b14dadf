package com.talsavex.uncompress.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.talsavex.uncompress.R;
import com.talsavex.uncompress.widget.preference.CustomListPreference;

/**
 * The settings that AppSettings, ModeSettings and LocaleUtils read, stored in the default
 * SharedPreferences. A new theme or language recreates the settings screen at once, which applies
 * it (ThematicActivity.onCreate); the other screens take a new theme when they come back.
 */
public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.pref_settings, rootKey);
        for (String key : new String[]{"pref_themes", "pref_language"}) {
            CustomListPreference list = findPreference(key);
            list.setSelectedIndex(list.findIndexOfValue(list.getValue()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("pref_language".equals(key) || "pref_themes".equals(key)) {
            requireActivity().recreate();
        }
    }
}
