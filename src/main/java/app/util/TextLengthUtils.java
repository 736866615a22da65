package app.util;

import android.text.TextUtils;

public class TextLengthUtils {
    // Calculates the width of a string (multi-byte characters count 2, other characters 1)
    private static int countWidth(String text) {
        int i = 0;
        int j = 0;
        int k = i;
        int m = j;
        for (; k < text.length(); k++) {
            if (text.substring(k, k + 1).getBytes().length > 1) {
                m++;
            } else {
                j++;
            }
        }
        return j + m * 2;
    }

    /**
     * Null or empty text never exceeds the limit.
     */
    public static boolean isTextLengthExceeded(String text, int maxLength) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return countWidth(text) > maxLength;
    }
}
