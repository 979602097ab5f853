package de.obrebex.app.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

import de.obrebex.app.CambioApplication;

/**
 * The app's language: one of de, en, fr, nl, kept in the preferences "CambioProfile" under
 * "language" (where CambioApplication.setLanguage writes it too). Without a choice it follows the
 * device when the device speaks a supported language, else English. The server numbers the
 * languages: 1 de, 2 en, 3 fr, 4 nl.
 */
public class LocaleHelper {
    private static final String PREFS = "CambioProfile";
    private static final String KEY_LANGUAGE = "language";
    private static final String[] LANGUAGES = {"de", "en", "fr", "nl"};
    private static final int[] SPRACH_IDS = {1, 2, 3, 4};

    public static String getLanguage() {
        return getLanguage(CambioApplication.getInstance());
    }

    public static String getLanguage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String language = prefs.getString(KEY_LANGUAGE, null);
        if (language == null) {
            language = Locale.getDefault().getLanguage();
        }
        return isSupported(language) ? language : "en";
    }

    public static int getSprachId(Context context) {
        String language = getLanguage(context);
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (LANGUAGES[i].equals(language)) {
                return SPRACH_IDS[i];
            }
        }
        return 2;
    }

    public static String getSprachKuerzel(int sprachId) {
        for (int i = 0; i < SPRACH_IDS.length; i++) {
            if (SPRACH_IDS[i] == sprachId) {
                return LANGUAGES[i];
            }
        }
        return "en";
    }

    /** The language for the login service's culture and Accept-Language, e.g. "de-DE". */
    public static String getAcceptLanguage() {
        String language = getLanguage();
        return language + "-" + ("en".equals(language) ? "GB" : language.toUpperCase(Locale.ROOT));
    }

    public static Context onAttach(Context context) {
        return updateResources(context, getLanguage(context));
    }

    /** Keeps the language, switches the app's translations to it and returns a context in it. */
    public static Context setLocale(Context context, String language) {
        if (!isSupported(language)) {
            language = "en";
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, language).apply();
        CambioApplication application = CambioApplication.getInstance();
        if (application != null) {
            application.setLanguage(language);
        }
        return updateResources(context, language);
    }

    private static boolean isSupported(String language) {
        for (String supported : LANGUAGES) {
            if (supported.equals(language)) {
                return true;
            }
        }
        return false;
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
