package locale;

import android.text.TextUtils;

import com.ralrevio.sdk.setup.internal.pojo.LanguageComparison;

import java.util.List;
import java.util.Locale;

/**
 * Picks the camera's language code (the table's "country" column) for the phone's language.
 */
public class LanguageCodes {

    /**
     * Matches "language-REGION" first (zh-TW), then the language alone; the table's first entry is
     * the fallback. Returns "" for an empty table.
     */
    public static String resolve(List<LanguageComparison> table) {
        if (table == null || table.isEmpty()) {
            return "";
        }
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String tagged = language + "-" + locale.getCountry();
        for (LanguageComparison item : table) {
            if (item != null && tagged.equalsIgnoreCase(item.getAbbreviation())) {
                return item.getCountry();
            }
        }
        for (LanguageComparison item : table) {
            if (item != null && !TextUtils.isEmpty(item.getAbbreviation()) && language.equalsIgnoreCase(item.getAbbreviation())) {
                return item.getCountry();
            }
        }
        return table.get(0).getCountry();
    }
}
