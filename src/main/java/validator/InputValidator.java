package validator;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Format checks of what the user types as an account or password.
 */
public class InputValidator {

    private static final Pattern PHONE = Pattern.compile("^\\d{5,15}$");
    private static final Pattern MAINLAND_PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /** 5 to 15 digits. */
    public static boolean isValidPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    /** A mainland China mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMainlandPhone(String text) {
        return text != null && MAINLAND_PHONE.matcher(text).matches();
    }

    public static boolean isValidEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isAllDigits(String text) {
        return !TextUtils.isEmpty(text) && text.matches("\\d+");
    }

    public static boolean isAllLetters(String text) {
        return !TextUtils.isEmpty(text) && text.matches("[A-Za-z]+");
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** A password of digits only or letters only does not have the required mix. */
    public static boolean isInvalidFormat(String text) {
        return isAllDigits(text) || isAllLetters(text);
    }
}
