package com.syrilia.w2mo.mobile.processStudy.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.syrilia.w2mo.mobile.library.preferences.PreferenceSaver;
import com.syrilia.w2mo.util.multilang.Language;

import java.util.Locale;

/**
 * Applies the app's language setting ("language", a language code, English by default) to a
 * context's resources.
 */
public class LocaleManager {

    public static final String LANGUAGE = "language";

    private LocaleManager() {
    }

    /**
     * @return a context whose resources are in the chosen language
     */
    public static Context setLocale(Context context) {
        return updateResources(context, PreferenceSaver.createPreferenceSaver(context).getPreference(LANGUAGE, Language.ENGLISH.getCode()));
    }

    private static Context updateResources(Context context, String languageCode) {
        final Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        final Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }
}
