/*
 * Lazily creates one LocaleManager, which captures the JVM default locale when first built; later
 * changes to the default are not seen through getLocale.
 */
package app.json;

import java.util.Locale;

public class LocaleManager {
    private static LocaleManager instance;
    private Locale locale = Locale.getDefault();

    public static synchronized LocaleManager getInstance() {
        if (instance == null) {
            synchronized(LocaleManager.class) {
                if (instance == null) {
                    instance = new LocaleManager();
                }
            }
        }

        return instance;
    }

    public Locale getLocale() {
        return this.locale;
    }
}
