package ui;

import com.module.device.settings.constant.ItemViewType;

/**
 * Reads a settings-panel config's "uiComponent" (the row kind the cloud names for a function):
 * "switch" is an on/off row, "select" a value picked from a list and "slider" one set on a scale
 * (both on another screen), "text" a value shown read-only, "input" a value shown and edited in a
 * dialog, anything else ("link", or none) a row
 * that opens a page.
 */
public class UiComponentHelper {

    private static boolean is(String uiComponent, String kind) {
        return kind.equalsIgnoreCase(uiComponent);
    }

    /** Value rows show the value on the right instead of the description under the title. */
    public static boolean showSubTitle(String uiComponent) {
        return !isValueText(uiComponent);
    }

    /** Every row but a switch or a read-only value leads somewhere. */
    public static boolean showNext(String uiComponent) {
        return !is(uiComponent, "switch") && !is(uiComponent, "text");
    }

    public static boolean isValueText(String uiComponent) {
        return is(uiComponent, "select") || is(uiComponent, "slider") || is(uiComponent, "text") || is(uiComponent, "input");
    }

    public static ItemViewType getViewType(String uiComponent) {
        return is(uiComponent, "switch") ? ItemViewType.TYPE_CHECKBOX : ItemViewType.TYPE_COMMON_ITEM;
    }
}
