package app.util;

import app.core.AppContextProvider;

public class DensityUtils {

    public static int dpToPx(float dp) {
        float density = AppContextProvider.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 1dp at density
        // 1.5 gives 2.
        return (int) (dp * density + 0.5f);
    }
}
