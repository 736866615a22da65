package util;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks of device and group names: characters a name may not hold, and turning a name that is
 * taken into a free one by numbering it.
 */
public class NameUtils {

    private static final String SPECIAL = "\\/:*?\"<>|'&%#";
    private static final Pattern NUMBERED = Pattern.compile("^(.*)\\((\\d+)\\)$");

    /** True when the name holds a reserved symbol or an emoji (a character outside the BMP). */
    public static boolean isInvalidName(String name) {
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (SPECIAL.indexOf(c) >= 0 || Character.isSurrogate(c)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDuplicateName(String name, List<String> names) {
        return names != null && names.contains(name);
    }

    /** "Cam" → "Cam(1)", "Cam(1)" → "Cam(2)", … up to the first one not in the list. */
    public static String makeUniqueName(String name, List<String> names) {
        String base = name;
        int number = 0;
        Matcher m = NUMBERED.matcher(name);
        if (m.matches()) {
            base = m.group(1);
            try {
                number = Integer.parseInt(m.group(2));
            } catch (NumberFormatException e) {
                number = 0;
            }
        }
        String candidate;
        do {
            number++;
            candidate = base + "(" + number + ")";
        } while (isDuplicateName(candidate, names));
        return candidate;
    }
}
