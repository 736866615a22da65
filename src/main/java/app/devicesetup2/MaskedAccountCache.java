/*
 * Keeps the last account and a masked copy of a display string, which update builds according to a
 * mask type. Callers read both back until clear resets them to null.
 */
package app.devicesetup2;

import android.text.TextUtils;

public class MaskedAccountCache {
    private String account;
    private String maskedAccount;

    private MaskedAccountCache() {
    }

    private static MaskedAccountCache instance;

    public static MaskedAccountCache getInstance() {
        if (instance == null) {
            instance = new MaskedAccountCache();
        }
        return instance;
    }

    public String getAccount() {
        return account;
    }

    public String getMaskedAccount() {
        return maskedAccount;
    }

    public void clear() {
        account = null;
        maskedAccount = null;
    }

    public void update(String currentEmail, String text, int maskType) {
        account = currentEmail;
        // When text is empty or maskType is 0, maskedAccount keeps its previous value.
        if (TextUtils.isEmpty(text) || maskType == 0) {
            // 无需处理
        } else if (maskType == 1) {
            // 电话号码，取中间四位替换成*
            int center = text.length() / 2;
            // Masks the four characters around the middle. For 11 characters, center is 5, start 3
            // and end 7, so 13812345678 becomes 138****5678. Text of 4 characters or fewer fails
            // the check and leaves maskedAccount unchanged.
            int start = center - 2;
            int end = start + 4;
            if (start >= 0 && end < text.length()) {
                String old = text.substring(start, end);
                StringBuilder newStr = new StringBuilder("*");
                for (int i = 1; i < end - start; i++) {
                    newStr.append("*");
                }
                text = text.substring(0, start) + newStr.toString() + text.substring(end);
                maskedAccount = text;
            }
        } else if (maskType == 2 || maskType == 6) {
            // 邮箱,取@字符前最后四个字符替换成*
            int blackIndex = text.lastIndexOf("@");
            if (blackIndex >= 0) {
                int start = blackIndex - 4;
                if (start > 0) {
                    String old = text.substring(start, blackIndex);
                    StringBuilder newStr = new StringBuilder("*");
                    for (int i = 1; i < blackIndex - start; i++) {
                        newStr.append("*");
                    }
                    text = text.substring(0, start) + newStr.toString() + text.substring(blackIndex);
                }
            }
            maskedAccount = text;
        } else {
            maskedAccount = text;
        }
    }
}
