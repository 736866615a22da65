/*
 * Reads drawables and strings from the application context's resources. When a resource is missing
 * it returns null or an empty string instead of throwing.
 */
package app.devicesetup2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import app.core.AppContextProvider;

public class ResourceHelper {
    @SuppressLint("UseCompatLoadingForDrawables")
    public static Drawable loadDrawableByName(String name) {
        try {
            Context context = AppContextProvider.getContext();
            Resources resources = context.getResources();
            // Names are looked up as mipmap resources. An unknown name yields id 0, which
            // getDrawable rejects with NotFoundException, so null is returned.
            return resources.getDrawable(resources.getIdentifier(name, "mipmap", context.getPackageName()));
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public static String getStringById(int id) {
        try {
            return AppContextProvider.getContext().getResources().getString(id);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }
}
