/*
 * Mutable holder for a country, an abbreviation and a remark, with value-based equality over all
 * three fields. Any field may be null.
 */
package com.ralrevio.sdk.setup.internal.pojo;

import java.util.Objects;

public class LanguageComparison {
    private String abbreviation;
    private String country;
    private String remark;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass instead of using instanceof means a subclass instance never equals a
        // base instance, which keeps equals symmetric.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LanguageComparison languageComparison = (LanguageComparison) obj;
        // Objects.equals treats two nulls as equal, so two instances with every field unset
        // compare equal.
        if (!Objects.equals(this.country, languageComparison.country) || !Objects.equals(this.abbreviation, languageComparison.abbreviation) || !Objects.equals(this.remark, languageComparison.remark)) {
            return false;
        }
        return true;
    }

    public String getAbbreviation() {
        return this.abbreviation;
    }

    public String getCountry() {
        return this.country;
    }

    public String getRemark() {
        return this.remark;
    }

    public int hashCode() {
        // Hashes the same three fields that equals checks, so equal instances share a hash code;
        // changing a field after insertion into a HashSet or HashMap leaves the entry under its
        // old hash.
        return Objects.hash(this.country, this.abbreviation, this.remark);
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String toString() {
        return "LanguageComparison{country='" + this.country + "', abbreviation='" + this.abbreviation + "', remark='" + this.remark + "'}";
    }
}
