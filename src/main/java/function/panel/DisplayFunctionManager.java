/*
 * Keeps one FunctionViewInfo per integer key for the buttons of a display panel, and records which
 * recycler adapters currently show each key, so a change to one item refreshes only the adapters
 * that display it. The constructor fills the map with fixed entries. Adapters are linked through
 * attachAdapter or refreshAdapter, which walk the adapter's items and add the adapter to each
 * matching entry. The setters edit an entry's info and then call notifyInfosChanged, while
 * setAllEnabled also pushes the enabled state to the registered ViewController listeners.
 */
package function.panel;

import android.util.SparseArray;

import com.module.device.display.adapter.DisplayFunctionRecyclerAdapter;
import com.module.device.display.pojo.FunctionViewInfo;
import com.module.display.R;

import java.util.ArrayList;
import java.util.List;

public class DisplayFunctionManager {

    /**
     * Pairs one item's display data with the adapters showing it; adapters stays null until the
     * first attached adapter lists this key.
     */
    private static class FunctionEntry {
        public FunctionViewInfo info;
        public List<DisplayFunctionRecyclerAdapter> adapters;
    }

    /**
     * Maps each key to its entry; keys never registered return null and are skipped by every
     * lookup below.
     */
    private final SparseArray<FunctionEntry> functionMap;
    /**
     * Every adapter ever attached, used to tell whether attachAdapter has seen an adapter before;
     * removeAdapterFromInfos does not take adapters out of this list.
     */
    private final List<DisplayFunctionRecyclerAdapter> adapters;

    /**
     * Created on the first addListener call, so it is null until then.
     */
    private List<ViewController> listeners;
    /**
     * Last value given to setAllEnabled, kept apart from each entry's own enabled flag.
     */
    private boolean enabled = false;

    public DisplayFunctionManager() {
        functionMap = new SparseArray<>();
        adapters = new ArrayList<>();

        // Primary keys are loaded before secondary ones; because putFunctionInfo replaces the info
        // of an existing key, a key registered in both would keep the later one.
        initPrimaryFunctions();
        initSecondaryFunctions();
    }

    /**
     * Several keys here are one above a key in initPrimaryFunctions, such as 7 after 6, so
     * setPressedState with withNext can update the pair together.
     */
    private void initSecondaryFunctions() {
        // 二级功能
        FunctionViewInfo guideInfo = new FunctionViewInfo(1).setHideContent(true);
        // Key 1 is a placeholder with its content hidden and touch turned off.
        guideInfo.setTouchEnable(false);
        putFunctionInfo(guideInfo);
        putFunctionInfo(new FunctionViewInfo(24).setImageResId(R.mipmap.horizontal_ic_alarm).setPressedImageResId(R.mipmap.horizontal_ic_alarm_sel).setSswitch(true).setHideContent(true).setSize(0));
        putFunctionInfo(new FunctionViewInfo(3).setImageResId(R.mipmap.live_quality_ic_sd).setHideContent(true).setSize(0));
        putFunctionInfo(new FunctionViewInfo(5).setImageResId(R.mipmap.live_screen_ic_screenshot).setSswitch(false).setHideContent(true).setSize(0));
        putFunctionInfo(new FunctionViewInfo(7).setImageResId(R.mipmap.live_voice_ic_mute).setPressedImageResId(R.mipmap.live_voice_ic_voice).setSswitch(true).setHideContent(true).setSize(0));
        putFunctionInfo(new FunctionViewInfo(9).setImageResId(R.mipmap.live_screen_ic_record).setPressedImageResId(R.mipmap.live_screen_ic_recording).setSswitch(true).setHideContent(true).setSize(0));
        putFunctionInfo(new FunctionViewInfo(17).setImageResId(R.mipmap.playback_record_ic_download).setHideContent(true).setSize(0));
        putFunctionInfo(new FunctionViewInfo(11).setImageResId(R.mipmap.live_screen_ic_halfscreen).setHideContent(true).setSize(0));
        putFunctionInfo(new FunctionViewInfo(37).setImageResId(R.mipmap.live_ico_exchange).setSize(0));
        putFunctionInfo(new FunctionViewInfo(39).setImageResId(R.mipmap.palyback_btn_speed).setHideContent(true).setSize(0));
    }

    private void initPrimaryFunctions() {

        // 一级导航
        FunctionViewInfo guideInfo = new FunctionViewInfo(0).setHideContent(true);
        // Like key 1, key 0 is a placeholder with hidden content that cannot be touched.
        guideInfo.setTouchEnable(false);
        putFunctionInfo(guideInfo);
        putFunctionInfo(new FunctionViewInfo(2).setImageResId(R.mipmap.live_quality_ic_sd).setHideContent(true).setSize(0));
        putFunctionInfo(new FunctionViewInfo(25).setImageResId(R.mipmap.live_feature_btn_light).setPressedImageResId(R.mipmap.live_feature_btn_light_on).setContentResId(R.string.preview_light_control).setSswitch(true).setHideContent(true).setSize(0));
        putFunctionInfo(new FunctionViewInfo(4).setImageResId(R.mipmap.live_screen_ic_screenshot).setSswitch(false).setHideContent(true).setSize(0));
        putFunctionInfo(new FunctionViewInfo(6).setImageResId(R.mipmap.live_voice_ic_mute).setPressedImageResId(R.mipmap.live_voice_ic_voice).setSswitch(true).setHideContent(true).setSize(0));
        putFunctionInfo(new FunctionViewInfo(8).setImageResId(R.mipmap.live_screen_ic_record).setPressedImageResId(R.mipmap.live_screen_ic_recording).setSswitch(true).setHideContent(true).setSize(0));
        putFunctionInfo(new FunctionViewInfo(10).setImageResId(R.mipmap.live_screen_ic_fullscreen).setHideContent(true).setSize(0));

        // 二级导航
        putFunctionInfo(new FunctionViewInfo(12).setImageResId(R.mipmap.live_nav_ic_event).setContentResId(R.string.message_event).setSize(0));
        putFunctionInfo(new FunctionViewInfo(13).setImageResId(R.mipmap.live_nav_ic_ptz).setPressedImageResId(R.mipmap.live_nav_ic_ptz_on).setContentResId(R.string.preview_PTZ).setSswitch(true).setSize(0));
        putFunctionInfo(new FunctionViewInfo(14).setImageResId(R.mipmap.live_nav_ic_preset).setPressedImageResId(R.mipmap.live_nav_ic_preset_on).setContentResId(R.string.preview_preset).setSswitch(true).setSize(0));
        putFunctionInfo(new FunctionViewInfo(15).setImageResId(R.mipmap.live_nav_ic_feature).setPressedImageResId(R.mipmap.live_nav_ic_feature_on).setContentResId(R.string.preview_functions).setSswitch(true).setSize(0));

        // 功能选项卡
        putFunctionInfo(new FunctionViewInfo(26).setImageResId(R.mipmap.live_feature_btn_playback).setContentResId(R.string.playback).setSize(0));

        putFunctionInfo(new FunctionViewInfo(27).setImageResId(R.mipmap.live_feature_btn_mic).setPressedImageResId(R.mipmap.live_feature_btn_mic).setContentResId(R.string.preview_intercom).setSize(0).setSswitch(false));

        putFunctionInfo(new FunctionViewInfo(18).setImageResId(R.mipmap.live_feature_btn_detection).setPressedImageResId(R.mipmap.live_feature_btn_detection_on).setContentResId(R.string.alarmMessage_msgType_md).setSize(0).setSswitch(true));

        putFunctionInfo(new FunctionViewInfo(19).setImageResId(R.mipmap.live_feature_btn_tracking).setPressedImageResId(R.mipmap.live_feature_btn_tracking_on).setContentResId(R.string.preview_motion_tracking).setSize(0).setSswitch(true));
        putFunctionInfo(new FunctionViewInfo(20).setImageResId(R.mipmap.live_feature_btn_patrol).setPressedImageResId(R.mipmap.live_feature_btn_patrol_on).setSize(0).setContentResId(R.string.preview_cruise).setSswitch(true));
        putFunctionInfo(new FunctionViewInfo(21).setImageResId(R.mipmap.live_feature_btn_gallery).setSize(0).setContentResId(R.string.me_photo_album));
        putFunctionInfo(new FunctionViewInfo(22).setImageResId(R.mipmap.live_feature_btn_night).setPressedImageResId(R.mipmap.live_feature_btn_night).setContentResId(R.string.preview_Night_vision_off).setSize(0));
        putFunctionInfo(new FunctionViewInfo(23).setImageResId(R.mipmap.live_feature_btn_siren).setContentResId(R.string.preview_siren).setSize(0));
        putFunctionInfo(new FunctionViewInfo(32).setImageResId(R.mipmap.live_feature_btn_private).setPressedImageResId(R.mipmap.live_feature_btn_private_on).setContentResId(R.string.deviceSetting_privacy_mode).setSswitch(true).setSize(0));
        putFunctionInfo(new FunctionViewInfo(28).setImageResId(R.mipmap.live_view_ic_multi4).setSize(0).setHideContent(true));
        putFunctionInfo(new FunctionViewInfo(29).setImageResId(R.mipmap.live_feature_btn_event).setContentResId(R.string.message_event).setSize(0));
        putFunctionInfo(new FunctionViewInfo(30).setImageResId(R.mipmap.live_feature_btn_ptz).setContentResId(R.string.preview_PTZ).setSize(0));
        putFunctionInfo(new FunctionViewInfo(31).setImageResId(R.mipmap.live_feature_btn_preset).setContentResId(R.string.preview_preset).setSize(0));
        putFunctionInfo(new FunctionViewInfo(33).setImageResId(R.mipmap.live_feature_btn_map).setContentResId(R.string.device_map).setSize(0));
        putFunctionInfo(new FunctionViewInfo(34).setImageResId(R.mipmap.live_feature_btn_vehicle_position).setContentResId(R.string.device_vehicle_position).setSize(0));
        putFunctionInfo(new FunctionViewInfo(35).setImageResId(R.mipmap.live_feature_btn_tracking_history).setContentResId(R.string.device_tracking_history).setSize(0));
        putFunctionInfo(new FunctionViewInfo(36).setImageResId(R.mipmap.live_feature_btn_geofence).setContentResId(R.string.preview_Geofence).setSize(0));
        putFunctionInfo(new FunctionViewInfo(16).setImageResId(R.mipmap.playback_record_ic_download).setSize(0).setHideContent(true));
        putFunctionInfo(new FunctionViewInfo(38).setImageResId(R.mipmap.palyback_btn_speed).setSize(0).setHideContent(true));
    }

    private void removeAdapterFromInfos(DisplayFunctionRecyclerAdapter adapter, List<FunctionViewInfo> items) {
        // A null item list is allowed and leaves every entry untouched.
        if (items == null)
            return;

        for (FunctionViewInfo info : items) {
            // Only the entries for the given items are touched, so the adapter stays linked to any
            // other key it was attached to.
            FunctionEntry controller = functionMap.get(info.getKey());
            if (controller == null || controller.adapters == null)
                continue;

            // Drops the adapter from this entry's list only; the entry and its info stay
            // registered.
            controller.adapters.remove(adapter);
        }
    }

    protected void putFunctionInfo(FunctionViewInfo info) {
        // Registering a key again replaces only the info; adapters already linked to that key keep
        // receiving its notifications.
        FunctionEntry controller = functionMap.get(info.getKey());
        if (controller == null) {
            controller = new FunctionEntry();
            controller.info = info;
            functionMap.put(info.getKey(), controller);
        } else {
            controller.info = info;
        }
    }

    public void addAdapter(DisplayFunctionRecyclerAdapter adapter) {
        // Passes first=true so the adapter's current items are linked even when the adapter was
        // attached before, which refreshAdapter relies on after swapping items.
        attachAdapter(adapter, true);
    }

    public void attachAdapter(DisplayFunctionRecyclerAdapter adapter, boolean first) {
        // With first=false an adapter already known is skipped entirely, so its items are not
        // scanned again.
        if (!first && adapters.contains(adapter))
            return;

        if (!adapters.contains(adapter))
            adapters.add(adapter);

        List<FunctionViewInfo> items = adapter.getItems();
        if (items == null)
            return;

        // Each item whose key is registered gets this adapter added to its entry once; items with
        // unknown keys are ignored, so later changes to them notify nobody.
        for (FunctionViewInfo info : items) {
            FunctionEntry controller = functionMap.get(info.getKey());
            if (controller == null)
                continue;

            if (controller.adapters == null)
                controller.adapters = new ArrayList<>();

            if (!controller.adapters.contains(adapter))
                controller.adapters.add(adapter);
        }
    }

    public void addListener(ViewController listener) {
        // A listener added twice is kept once, so it gets one setEnabledState call per
        // setAllEnabled.
        if (listeners == null)
            listeners = new ArrayList<>();

        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public FunctionViewInfo getFunctionInfo(int key) {
        FunctionEntry controller = functionMap.get(key);
        // Unknown keys give null; setContentText, setImageRes and setPressedState check for that
        // and then do nothing.
        return controller != null ? controller.info : null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void notifyInfosChanged(FunctionViewInfo... infos) {
        // With one info the entry's adapters are notified directly; with several, temp records the
        // adapters already notified so an adapter showing two changed keys refreshes once.
        // Example: keys 6 and 7 both shown by adapter A: A is notified for 6, recorded, and
        // skipped for 7.
        List<DisplayFunctionRecyclerAdapter> temp = null;
        if (infos.length > 1)
            temp = new ArrayList<>();

        for (FunctionViewInfo info : infos) {
            FunctionEntry controller = functionMap.get(info.getKey());
            // Keys with no entry or no linked adapter produce no refresh.
            if (controller == null || controller.adapters == null)
                continue;

            for (DisplayFunctionRecyclerAdapter adapter : controller.adapters) {
                if (temp == null)
                    adapter.notifyDataSetChanged();
                else if (!temp.contains(adapter)) {
                    adapter.notifyDataSetChanged();
                    temp.add(adapter);
                }
            }
        }
    }

    public void setContentText(int viewId, boolean checked, String newText) {
        FunctionViewInfo info = getFunctionInfo(viewId);
        if (info != null) {
            // checked picks the pressed-state text; otherwise the normal text is replaced.
            if (checked)
                info.setPressedContentStr(newText);
            else
                info.setContentStr(newText);

            notifyInfosChanged(info);
        }
    }

    public void enableFunction(FunctionViewInfo info) {
        setFunctionEnabled(info, true);
    }

    public void setFunctionEnabled(FunctionViewInfo info, boolean enabled) {
        // The given info object is changed directly, not looked up, and the refresh goes to the
        // adapters linked to its key.
        info.setEnabled(enabled);
        notifyInfosChanged(info);
    }

    public void setAllEnabled(boolean enabled, int... except) {
        // Adapters are collected first and notified once each after the loop, not once per changed
        // entry.
        List<DisplayFunctionRecyclerAdapter> changed = new ArrayList<>();
        // The manager flag is stored even if no entry ends up changing.
        this.enabled = enabled;

        for (int index = 0; index < functionMap.size(); index++) {
            FunctionEntry controller = functionMap.valueAt(index);
            // Entries already in the requested state are skipped and add no adapter to refresh.
            if (controller.info.isEnabled() == enabled)
                continue;

            boolean exceptChecked = false;
            // Keys listed in except keep their current state. Example: setAllEnabled(false, 13)
            // disables every other enabled entry while key 13 stays as it is.
            for (int e : except) {
                if (controller.info.getKey() == e) {
                    exceptChecked = true;
                    break;
                }
            }

            if (exceptChecked)
                continue;

            controller.info.setEnabled(enabled);
            // An entry with no linked adapter is still changed; it just adds nothing to refresh.
            if (controller.adapters == null)
                continue;

            for (DisplayFunctionRecyclerAdapter adapter : controller.adapters) {
                if (!changed.contains(adapter))
                    changed.add(adapter);
            }
        }

        for (DisplayFunctionRecyclerAdapter adapter : changed) {
            adapter.notifyDataSetChanged();
        }

        // Listeners are told after the adapters are refreshed, and even when no entry changed.
        if (listeners == null)
            return;

        for (ViewController listener : listeners) {
            listener.setEnabledState(enabled);
        }
    }

    public void setImageRes(int viewId, boolean checked, int resId) {
        FunctionViewInfo info = getFunctionInfo(viewId);
        if (info != null) {
            // checked picks the pressed-state image; otherwise the normal image is replaced.
            if (checked)
                info.setPressedImageResId(resId);
            else
                info.setImageResId(resId);

            notifyInfosChanged(info);
        }
    }

    /**
     * withNext also updates the next key: setPressedState(8, true, true) presses keys 8 and 9. Only
     * entries whose state actually differs are notified.
     */
    public void setPressedState(int viewId, boolean checked, boolean withNext) {
        // Covers at most two consecutive keys; a key missing from the map is skipped, so withNext
        // on a key without a partner updates only viewId.
        int len = 1;
        if (withNext)
            len = 2;

        for (int index = viewId; index < viewId + len; index++) {
            FunctionViewInfo info = getFunctionInfo(index);
            // Each changed key is notified separately, so with withNext an adapter showing both
            // keys refreshes twice.
            if (info != null && info.isPressed() != checked) {
                info.setPressed(checked);
                notifyInfosChanged(info);
            }
        }
    }

    public void refreshAdapter(DisplayFunctionRecyclerAdapter adapter, List<FunctionViewInfo> newItems, boolean notify) {
        // The old items are read before setItems so that the adapter can then be unlinked from the
        // keys it showed before.
        List<FunctionViewInfo> oldItems = adapter.getItems();
        // When setItems returns true, the adapter is removed from its old keys, attached to the
        // new ones, and a refresh is forced. When it returns false, the adapter refreshes only if
        // notify was passed as true.
        if (adapter.setItems(newItems)) {
            removeAdapterFromInfos(adapter, oldItems);
            addAdapter(adapter);
            notify = true;
        }

        if (notify)
            adapter.notifyDataSetChanged();
    }
}
