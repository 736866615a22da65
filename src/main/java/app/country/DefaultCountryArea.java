/*
 * Builds a new India entry (+91, IN) on every call, with the same name in both languages.
 */
package app.country;

import androidx.annotation.NonNull;

public class DefaultCountryArea {

    @NonNull
    public static CountryAreaBean getDefault() {
        // 本工程以印度为默认地区
        CountryAreaBean def = new CountryAreaBean("+91", "IN");
        def.setNameCn("India");
        def.setNameEn("India");
        return def;
    }
}
