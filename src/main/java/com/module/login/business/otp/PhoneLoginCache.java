/*
 * Holds the last SMS-login number, country code and area code in static fields, backed by the
 * "phone_login_info" preference as one comma-joined string. The preference is loaded once, on
 * first read; saveLoginInfo updates memory and the preference together.
 */
package com.module.login.business.otp;

import android.text.TextUtils;

import app.country.CountryAreaBean;
import app.util.PrefsUtils;

class PhoneLoginCache {

    private static String cachedUserName;
    private static String cachedCountryCode;
    private static String cachedAreaCode;
    /**
     * Null means not yet loaded; either loadFromPrefs or saveLoginInfo sets it.
     */
    private static String cachedPrefValue;

    static CountryAreaBean getCachedLoginInfo() {
        if (cachedPrefValue == null) {
            loadFromPrefs();
        }
        if (!TextUtils.isEmpty(cachedCountryCode)
                && !TextUtils.isEmpty(cachedAreaCode)) {
            // Arguments go area code first, then country code.
            return new CountryAreaBean(cachedAreaCode, cachedCountryCode);
        }
        return null;
    }

    static String getCachedUserName() {
        if (cachedPrefValue == null) {
            loadFromPrefs();
        }
        return cachedUserName == null ? "" : cachedUserName;
    }

    private static void loadFromPrefs() {
        cachedPrefValue = PrefsUtils.getString("phone_login_info", "");
        String[] array = cachedPrefValue.split(",");
        // Any split other than exactly three parts, such as an empty preference, leaves the fields
        // null.
        if (array.length == 3) {
            cachedUserName = array[0];
            cachedCountryCode = array[1];
            cachedAreaCode = array[2];
        }
    }

    static void saveLoginInfo(String userName, String countryCode, String areaCode) {
        cachedUserName = userName;
        cachedCountryCode = countryCode;
        cachedAreaCode = areaCode;
        cachedPrefValue = userName + "," + countryCode + "," + areaCode;
        PrefsUtils.putString("phone_login_info", cachedPrefValue);
    }
}
