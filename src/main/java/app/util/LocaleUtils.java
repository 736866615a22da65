/*
 * Maps the app's locale to a short language code and reads string resources in a chosen locale.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.StringRes;

import java.util.Locale;

public class LocaleUtils {
    /**
     * Tests the app locale's string form against zh, es, fr, ru, de, ja and ko in that order and
     * falls back to "en": "zh_TW" gives "zh", "pt_BR" gives "en". Only "fr" is matched anywhere in
     * the string rather than as a prefix.
     */
    public static String getLanguageCode() {
        String language = "zh";
        String localeStr = LocaleManager.getInstance().getLocale().toString();
        if (!localeStr.startsWith("zh")) {
            language = "es";
            if (!localeStr.startsWith("es")) {
                language = "fr";
                if (!localeStr.contains("fr")) {
                    language = "ru";
                    if (!localeStr.startsWith("ru")) {
                        language = "de";
                        if (!localeStr.startsWith("de")) {
                            language = "ja";
                            if (!localeStr.startsWith("ja")) {
                                language = "ko";
                                if (!localeStr.startsWith("ko")) {
                                    language = "en";
                                }
                            }
                        }
                    }
                }
            }
        }
        return language;
    }

    /** Returns the string resource in the given locale */
    public static String getStringInLocale(Context context, Locale locale, @StringRes int resId) {
        // A null context or locale returns null; otherwise the string comes from a context built
        // for that locale, so Locale.US gives the US-English text whatever the device language.
        if (context == null || locale == null) {
            return null;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());    // 复制Configuration
        configuration.setLocale(locale);    // 修改复制的Configuration中的Locale
        return context.createConfigurationContext(configuration).getString(resId);
    }

    /**
     * Reads the context's configuration, not LocaleManager, so the two can disagree.
     */
    public static boolean isChineseLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage().endsWith("zh");
    }
}
