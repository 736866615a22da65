/*
 * Checks whether a string's display width, with multi-byte characters counted double, goes over a
 * limit.
 */
package app.util;

import android.text.TextUtils;

public class TextLengthUtils {
    // Calculates the width of a string (multi-byte characters count 2, other characters 1)
    private static int countWidth(String text) {
        int narrow = 0;
        int index = 0;
        int wide = 0;
        for (; index < text.length(); index++) {
            // getBytes uses the default charset, UTF-8 on Android, so "ab中" weighs 1 + 1 + 2 = 4.
            if (text.substring(index, index + 1).getBytes().length > 1) {
                wide++;
            } else {
                narrow++;
            }
        }
        return narrow + wide * 2;
    }

    public static boolean isTextLengthExceeded(String text, int maxLength) {
        // Empty or null text never exceeds the limit; "ab中" with maxLength 3 does, since 4 > 3.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return countWidth(text) > maxLength;
    }
}
