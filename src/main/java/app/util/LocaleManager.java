/*
 * Process-wide holder of the app's chosen Locale, which starts at the system default when first
 * created; setLocale ignores null, so getLocale never returns null.
 */
package app.util;

import java.util.Locale;

/**
 * Holds the app's current Locale
 */
public class LocaleManager {
    private static LocaleManager mInstance;
    private Locale locale = Locale.getDefault();

    public static synchronized LocaleManager getInstance() {
        if (mInstance == null) {
            synchronized (LocaleManager.class) {
                if (mInstance == null) {
                    mInstance = new LocaleManager();
                }
            }
        }
        return mInstance;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        if (locale != null) {
            this.locale = locale;
        }
    }
}
