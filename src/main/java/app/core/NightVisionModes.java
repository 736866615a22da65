/*
 * Holds the night-vision modes a device offers, in display order, as static state. initModes
 * builds five mode objects with localized labels and icons, then refills the list from the names
 * it already held, so a rebuild keeps the current choice and order. updateModes sets that choice
 * from a name array. findByName and getNextMode search only the current list, and a locale-change
 * receiver reruns initModes so labels follow the system language.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.module.common.R;

import java.util.ArrayList;
import java.util.List;

public class NightVisionModes {

    /**
     * The name is the fixed key that the lookups and updateModes match on; text is the localized
     * label and iconRes a drawable resource id.
     */
    public static class NightVisionMode {
        int iconRes;
        String name;
        String text;

        public NightVisionMode(String name, String text, int iconRes) {
            this.name = name;
            this.text = text;
            this.iconRes = iconRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getText() {
            return text;
        }

        public String getName() {
            return name;
        }
    }


    private static List<NightVisionMode> modes = new ArrayList<>();

    /**
     * Case-insensitive; returns null when the name is not in the current list.
     */
    public static NightVisionMode findByName(String name) {
        for (int i = 0; i < modes.size(); i++) {
            if (modes.get(i).name.equalsIgnoreCase(name)) {
                return modes.get(i);
            }
        }
        return null;
    }

    /**
     * Cycles through the list: with [Smart, Auto, Night], "night" is at index 2 and (2+1)%3 gives
     * 0, so Smart is returned. An unknown name yields the first mode, and an empty list throws
     * IndexOutOfBoundsException.
     */
    public static NightVisionMode getNextMode(String name) {
        for (int i = 0; i < modes.size(); i++) {
            if (modes.get(i).name.equalsIgnoreCase(name)) {
                return modes.get((i + 1) % modes.size());
            }
        }
        return modes.get(0);
    }

    private static BroadcastReceiver localeReceiver;

    public static NightVisionMode lightMode;
    public static NightVisionMode smartMode;
    public static NightVisionMode autoMode;
    public static NightVisionMode nightMode;
    public static NightVisionMode dayLightMode;

    public static void initModes(Context context) {
        String smart = context.getString(R.string.preview_smart_night_vision);
        String light = context.getString(R.string.preview_full_color_night_vision);
        String infrared = context.getString(R.string.preview_infrared_night_vision);
        String off = context.getString(R.string.preview_Night_vision_off);
        String on = context.getString(R.string.preview_infrared_always_on);
        lightMode = new NightVisionMode("Light", light, R.mipmap.live_feature_btn_night_color);
        smartMode = new NightVisionMode("Smart", smart, R.mipmap.live_feature_btn_night_smart);
        autoMode = new NightVisionMode("Auto", infrared, R.mipmap.live_feature_btn_night_ir);
        nightMode = new NightVisionMode("Night", on, R.mipmap.live_feature_btn_night_on);
        dayLightMode = new NightVisionMode("DayLight", off, R.mipmap.live_feature_btn_night);
        // On the first call the list is empty, so it stays empty until updateModes is called. Null
        // entries become empty strings, which match no mode and are dropped.
        String[] names = new String[modes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = modes.get(i) == null ? "" : modes.get(i).name;
        }
        updateModes(names);
        // The receiver is registered only once; later calls rebuild the mode objects and the list.
        if (localeReceiver == null) {
            localeReceiver = new BroadcastReceiver() {
                @Override public void onReceive(Context context, Intent intent) {
                    if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
                        initModes(context.getApplicationContext());
                    }
                }
            };
            IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
            context.registerReceiver(localeReceiver, filter);
        }
    }

    /**
     * Matching is case-sensitive, unlike the lookups; unknown names are skipped and repeated names
     * are added again. initModes must have run first, or the mode fields are still null and null
     * entries are added.
     */
    public static void updateModes(String[] nightVision) {
        modes.clear();
        for (String mode : nightVision) {
            switch (mode) {
                case "Light":
                    modes.add(lightMode);
                    break;
                case "Smart":
                    modes.add(smartMode);
                    break;
                case "Auto":
                    modes.add(autoMode);
                    break;
                case "Night":
                    modes.add(nightMode);
                    break;
                case "DayLight":
                    modes.add(dayLightMode);
                    break;
            }
        }
    }


}
