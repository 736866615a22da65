/*
 * Converts dp and sp sizes to whole pixels using the display metrics of a given context or of the
 * one from AppContextProvider.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;

import app.core.AppContextProvider;

public class DensityUtils {

    public static int dpToPx(float dp) {
        float density = AppContextProvider.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.625 is 26.25 + 0.5 =
        // 26.75, which casts to 26.
        return (int) (dp * density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (sp * getDisplayMetrics(context).scaledDensity + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
