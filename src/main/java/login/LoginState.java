/*
 * Keeps account lists per login type in a static in-memory map, and mirrors the login type and the
 * policy agreement in preferences.
 */
package login;

import androidx.annotation.NonNull;

import app.account.AccountEntity;
import app.util.PrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginState {
    private static final Map<Integer, List<AccountEntity>> itemsByType = new HashMap<>();
    private static boolean agreedToPolicy;

    @NonNull
    public static List<AccountEntity> getItems(int type) {
        List<AccountEntity> accountEntities;
        // A missing type yields a new empty list that is not stored, so adding to that list
        // registers nothing.
        return (accountEntities = itemsByType.get(type)) == null ? new ArrayList() : accountEntities;
    }

    public static int getLoginType(){
        // Returns -1 when no type has been saved.
        return PrefsUtils.getInt("login_type", -1);
    }

    /**
     * Until this runs, isAgreedToPolicy reports false whatever value is stored.
     */
    public static void loadAgreedToPolicy() {
        agreedToPolicy = PrefsUtils.getBoolean("isAgreePolicy", false);
    }

    public static boolean isAgreedToPolicy() {
        return agreedToPolicy;
    }

    public static void setAgreedToPolicy(boolean agreed) {
        PrefsUtils.putBoolean("isAgreePolicy", agreed);
        agreedToPolicy = agreed;
    }

    public static void putItems(int type, List<AccountEntity> userEntities) {
        itemsByType.put(type, userEntities);
    }

    public static void setLoginType(int type) {
        PrefsUtils.putInt("login_type", type);
    }

}
