package utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the language chosen on the language screen ("KEY_LANGUAGE" in "MY_PRE"; empty keeps
 * the system language) to the app's screens and windows.
 */
public final class AppHelper {

    private AppHelper() {
    }

    /** The chosen locale, or null when none is stored. */
    private static Locale savedLocale(Context context) {
        String code = context.getSharedPreferences("MY_PRE", Context.MODE_PRIVATE).getString("KEY_LANGUAGE", "");
        return code == null || code.isEmpty() ? null : new Locale(code);
    }

    /** The context's configuration set to the given locale, which also becomes the default. */
    private static Configuration localized(Context context, Locale locale) {
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return config;
    }

    /** A context whose resources use the chosen language; the base activity attaches it. */
    public static Context wrap(Context base) {
        Locale locale = savedLocale(base);
        return locale == null ? base : base.createConfigurationContext(localized(base, locale));
    }

    /** Switches the given context's resources to the chosen language. */
    public static void init(Context context) {
        Locale locale = savedLocale(context);
        if (locale == null) {
            return;
        }
        Resources resources = context.getResources();
        resources.updateConfiguration(localized(context, locale), resources.getDisplayMetrics());
    }
}
