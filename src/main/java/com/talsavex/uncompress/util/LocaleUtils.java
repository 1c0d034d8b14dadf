package com.talsavex.uncompress.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.talsavex.uncompress.R;

import java.util.Locale;

public class LocaleUtils {

    /**
     * Applies the language saved under "pref_language" to the context's resources. The first
     * entry of pref_language_values means "follow the system" and puts the system's language
     * back; the others are language tags such as "zh" or "en".
     */
    public static void applySavedLocale(Context context) {
        String language = AppSettings.getLanguage();
        String[] languageValues = context.getResources().getStringArray(R.array.pref_language_values);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        if (TextUtils.isEmpty(language) || language.equals(languageValues[0])) {
            config.setLocale(Resources.getSystem().getConfiguration().locale);
        } else {
            config.setLocale(Locale.forLanguageTag(language));
        }
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
