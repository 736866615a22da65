package com.module.common.business;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The album's day format (its date headers, filters and the date picker's text).
 */
public class DateFormatUtil {

    public static SimpleDateFormat createDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }
}
