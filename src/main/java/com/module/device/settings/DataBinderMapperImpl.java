/*
 * Turns a layout resource id plus an inflated root view into the binding object for that layout,
 * for the 37 layouts listed here. The map layoutIds first translates the R.layout id into a small
 * local constant. getDataBinder then switches on that constant and checks that the view's tag
 * names the same layout before it constructs the matching binding class. getLayoutId runs the
 * other way, from a tag string back to the resource id, and convertBrIdToString turns a numeric
 * property id into its name. All tables are static, are filled once during class initialization,
 * and are only read after that.
 */
package com.module.device.settings;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.module.device.settings.databinding.ActivityUpdateComponentBindingImpl;
import com.module.device.settings.databinding.DevSettingActivityBaseBindingImpl;
import com.module.device.settings.databinding.DevSettingActivityCommonBindingImpl;
import com.module.device.settings.databinding.DevSettingActivityDetectAreaBindingImpl;
import com.module.device.settings.databinding.DevSettingActivityDeviceWifiInfoBindingImpl;
import com.module.device.settings.databinding.DevSettingActivityFirmwareUpdateBindingImpl;
import com.module.device.settings.databinding.DevSettingActivityImageSettingBindingImpl;
import com.module.device.settings.databinding.DevSettingActivityOnvifBindingImpl;
import com.module.device.settings.databinding.DevSettingActivityOsdDisplayBindingImpl;
import com.module.device.settings.databinding.DevSettingActivityPrivacyAreaBindingImpl;
import com.module.device.settings.databinding.DevSettingActivitySirenVolumeBindingImpl;
import com.module.device.settings.databinding.DevSettingActivitySoundVolumeBindingImpl;
import com.module.device.settings.databinding.DevSettingActivityTimeRecordScheduleBindingImpl;
import com.module.device.settings.databinding.DevSettingAlexaFooterLayoutBindingImpl;
import com.module.device.settings.databinding.DevSettingCarDvrWifiSettingBindingImpl;
import com.module.device.settings.databinding.DevSettingDetectAreaCordonBindingImpl;
import com.module.device.settings.databinding.DevSettingDetectAreaPirBindingImpl;
import com.module.device.settings.databinding.DevSettingDialogMotionDetectionSensitivityBindingImpl;
import com.module.device.settings.databinding.DevSettingDialogSetDevNameBindingImpl;
import com.module.device.settings.databinding.DevSettingFirmwareInfoHeaderLayoutBindingImpl;
import com.module.device.settings.databinding.DevSettingFooterLayoutBindingImpl;
import com.module.device.settings.databinding.DevSettingHeaderLayoutBindingImpl;
import com.module.device.settings.databinding.DevSettingItemCheckBindingImpl;
import com.module.device.settings.databinding.DevSettingItemCheckTimeLapseBindingImpl;
import com.module.device.settings.databinding.DevSettingItemCheckboxBindingImpl;
import com.module.device.settings.databinding.DevSettingItemCommonItemBindingImpl;
import com.module.device.settings.databinding.DevSettingItemCommonTitleBindingImpl;
import com.module.device.settings.databinding.DevSettingItemDeviceDeleteFootBindingImpl;
import com.module.device.settings.databinding.DevSettingItemNightModeHeaderBindingImpl;
import com.module.device.settings.databinding.DevSettingItemOnvifUserLayoutBindingImpl;
import com.module.device.settings.databinding.DevSettingItemPrivacyAreaLayoutBindingImpl;
import com.module.device.settings.databinding.DevSettingItemSimpleCheckBindingImpl;
import com.module.device.settings.databinding.DevSettingItemSimpleEdittextBindingImpl;
import com.module.device.settings.databinding.DevSettingItemStorageSettingHeaderBindingImpl;
import com.module.device.settings.databinding.DevSettingItemTimeZoneHeaderBindingImpl;
import com.module.device.settings.databinding.DevSettingLayoutTitleBarBindingImpl;
import com.module.device.settings.databinding.ItemCloudRebindBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers only for this module's layouts: an unknown layout id gives null and an unknown tag gives
 * 0, so a mapper holding several of these can move on to the next one. A recognized layout whose
 * view carries a missing or wrong tag throws instead of returning null. Adding a layout takes five
 * matching edits: an import, a constant, a layoutIds entry, a switch case and an
 * InnerLayoutIdLookup entry.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids run densely from 1 to 37 and must stay above zero, because getDataBinder reads 0
     * (what SparseIntArray.get returns for a missing key) as "not one of ours". Each constant
     * needs a matching layoutIds entry and switch case, or its layout either returns null or can
     * never be reached.
     */
    private static final int LAYOUT_ACTIVITYUPDATECOMPONENT = 1;
    private static final int LAYOUT_DEVSETTINGACTIVITYBASE = 2;
    private static final int LAYOUT_DEVSETTINGACTIVITYCOMMON = 3;
    private static final int LAYOUT_DEVSETTINGACTIVITYDETECTAREA = 4;
    private static final int LAYOUT_DEVSETTINGACTIVITYDEVICEWIFIINFO = 5;
    private static final int LAYOUT_DEVSETTINGACTIVITYFIRMWAREUPDATE = 6;
    private static final int LAYOUT_DEVSETTINGACTIVITYIMAGESETTING = 7;
    private static final int LAYOUT_DEVSETTINGACTIVITYONVIF = 8;
    private static final int LAYOUT_DEVSETTINGACTIVITYOSDDISPLAY = 9;
    private static final int LAYOUT_DEVSETTINGACTIVITYPRIVACYAREA = 10;
    private static final int LAYOUT_DEVSETTINGACTIVITYSIRENVOLUME = 11;
    private static final int LAYOUT_DEVSETTINGACTIVITYSOUNDVOLUME = 12;
    private static final int LAYOUT_DEVSETTINGACTIVITYTIMERECORDSCHEDULE = 13;
    private static final int LAYOUT_DEVSETTINGALEXAFOOTERLAYOUT = 14;
    private static final int LAYOUT_DEVSETTINGCARDVRWIFISETTING = 15;
    private static final int LAYOUT_DEVSETTINGDETECTAREACORDON = 16;
    private static final int LAYOUT_DEVSETTINGDETECTAREAPIR = 17;
    private static final int LAYOUT_DEVSETTINGDIALOGMOTIONDETECTIONSENSITIVITY = 18;
    private static final int LAYOUT_DEVSETTINGDIALOGSETDEVNAME = 19;
    private static final int LAYOUT_DEVSETTINGFIRMWAREINFOHEADERLAYOUT = 20;
    private static final int LAYOUT_DEVSETTINGFOOTERLAYOUT = 21;
    private static final int LAYOUT_DEVSETTINGHEADERLAYOUT = 22;
    private static final int LAYOUT_DEVSETTINGITEMCHECK = 23;
    private static final int LAYOUT_DEVSETTINGITEMCHECKTIMELAPSE = 24;
    private static final int LAYOUT_DEVSETTINGITEMCHECKBOX = 25;
    private static final int LAYOUT_DEVSETTINGITEMCOMMONITEM = 26;
    private static final int LAYOUT_DEVSETTINGITEMCOMMONTITLE = 27;
    private static final int LAYOUT_DEVSETTINGITEMDEVICEDELETEFOOT = 28;
    private static final int LAYOUT_DEVSETTINGITEMNIGHTMODEHEADER = 29;
    private static final int LAYOUT_DEVSETTINGITEMONVIFUSERLAYOUT = 30;
    private static final int LAYOUT_DEVSETTINGITEMPRIVACYAREALAYOUT = 31;
    private static final int LAYOUT_DEVSETTINGITEMSIMPLECHECK = 32;
    private static final int LAYOUT_DEVSETTINGITEMSIMPLEEDITTEXT = 33;
    private static final int LAYOUT_DEVSETTINGITEMSTORAGESETTINGHEADER = 34;
    private static final int LAYOUT_DEVSETTINGITEMTIMEZONEHEADER = 35;
    private static final int LAYOUT_DEVSETTINGLAYOUTTITLEBAR = 36;
    private static final int LAYOUT_ITEMCLOUDREBIND = 37;

    /**
     * Keyed by the R.layout resource id, with the local constant as the value. The initial
     * capacity of 37 equals the number of puts below, so the array never grows while the static
     * block runs. Lookups use binary search over the sorted keys.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(37);

    static {
        // Insertion order does not matter here, because SparseIntArray keeps its keys sorted
        // whatever order the puts come in. Putting the same resource id twice would keep only the
        // later constant, and the earlier case would become unreachable.
        layoutIds.put(R.layout.activity_update_component, LAYOUT_ACTIVITYUPDATECOMPONENT);
        layoutIds.put(R.layout.dev_setting_activity_base, LAYOUT_DEVSETTINGACTIVITYBASE);
        layoutIds.put(R.layout.dev_setting_activity_common, LAYOUT_DEVSETTINGACTIVITYCOMMON);
        layoutIds.put(R.layout.dev_setting_activity_detect_area, LAYOUT_DEVSETTINGACTIVITYDETECTAREA);
        layoutIds.put(R.layout.dev_setting_activity_device_wifi_info, LAYOUT_DEVSETTINGACTIVITYDEVICEWIFIINFO);
        layoutIds.put(R.layout.dev_setting_activity_firmware_update, LAYOUT_DEVSETTINGACTIVITYFIRMWAREUPDATE);
        layoutIds.put(R.layout.dev_setting_activity_image_setting, LAYOUT_DEVSETTINGACTIVITYIMAGESETTING);
        layoutIds.put(R.layout.dev_setting_activity_onvif, LAYOUT_DEVSETTINGACTIVITYONVIF);
        layoutIds.put(R.layout.dev_setting_activity_osd_display, LAYOUT_DEVSETTINGACTIVITYOSDDISPLAY);
        layoutIds.put(R.layout.dev_setting_activity_privacy_area, LAYOUT_DEVSETTINGACTIVITYPRIVACYAREA);
        layoutIds.put(R.layout.dev_setting_activity_siren_volume, LAYOUT_DEVSETTINGACTIVITYSIRENVOLUME);
        layoutIds.put(R.layout.dev_setting_activity_sound_volume, LAYOUT_DEVSETTINGACTIVITYSOUNDVOLUME);
        layoutIds.put(R.layout.dev_setting_activity_time_record_schedule, LAYOUT_DEVSETTINGACTIVITYTIMERECORDSCHEDULE);
        layoutIds.put(R.layout.dev_setting_alexa_footer_layout, LAYOUT_DEVSETTINGALEXAFOOTERLAYOUT);
        layoutIds.put(R.layout.dev_setting_car_dvr_wifi_setting, LAYOUT_DEVSETTINGCARDVRWIFISETTING);
        layoutIds.put(R.layout.dev_setting_detect_area_cordon, LAYOUT_DEVSETTINGDETECTAREACORDON);
        layoutIds.put(R.layout.dev_setting_detect_area_pir, LAYOUT_DEVSETTINGDETECTAREAPIR);
        layoutIds.put(R.layout.dev_setting_dialog_motion_detection_sensitivity, LAYOUT_DEVSETTINGDIALOGMOTIONDETECTIONSENSITIVITY);
        layoutIds.put(R.layout.dev_setting_dialog_set_dev_name, LAYOUT_DEVSETTINGDIALOGSETDEVNAME);
        layoutIds.put(R.layout.dev_setting_firmware_info_header_layout, LAYOUT_DEVSETTINGFIRMWAREINFOHEADERLAYOUT);
        layoutIds.put(R.layout.dev_setting_footer_layout, LAYOUT_DEVSETTINGFOOTERLAYOUT);
        layoutIds.put(R.layout.dev_setting_header_layout, LAYOUT_DEVSETTINGHEADERLAYOUT);
        layoutIds.put(R.layout.dev_setting_item_check, LAYOUT_DEVSETTINGITEMCHECK);
        layoutIds.put(R.layout.dev_setting_item_check_time_lapse, LAYOUT_DEVSETTINGITEMCHECKTIMELAPSE);
        layoutIds.put(R.layout.dev_setting_item_checkbox, LAYOUT_DEVSETTINGITEMCHECKBOX);
        layoutIds.put(R.layout.dev_setting_item_common_item, LAYOUT_DEVSETTINGITEMCOMMONITEM);
        layoutIds.put(R.layout.dev_setting_item_common_title, LAYOUT_DEVSETTINGITEMCOMMONTITLE);
        layoutIds.put(R.layout.dev_setting_item_device_delete_foot, LAYOUT_DEVSETTINGITEMDEVICEDELETEFOOT);
        layoutIds.put(R.layout.dev_setting_item_night_mode_header, LAYOUT_DEVSETTINGITEMNIGHTMODEHEADER);
        layoutIds.put(R.layout.dev_setting_item_onvif_user_layout, LAYOUT_DEVSETTINGITEMONVIFUSERLAYOUT);
        layoutIds.put(R.layout.dev_setting_item_privacy_area_layout, LAYOUT_DEVSETTINGITEMPRIVACYAREALAYOUT);
        layoutIds.put(R.layout.dev_setting_item_simple_check, LAYOUT_DEVSETTINGITEMSIMPLECHECK);
        layoutIds.put(R.layout.dev_setting_item_simple_edittext, LAYOUT_DEVSETTINGITEMSIMPLEEDITTEXT);
        layoutIds.put(R.layout.dev_setting_item_storage_setting_header, LAYOUT_DEVSETTINGITEMSTORAGESETTINGHEADER);
        layoutIds.put(R.layout.dev_setting_item_time_zone_header, LAYOUT_DEVSETTINGITEMTIMEZONEHEADER);
        layoutIds.put(R.layout.dev_setting_layout_title_bar, LAYOUT_DEVSETTINGLAYOUTTITLEBAR);
        layoutIds.put(R.layout.item_cloud_rebind, LAYOUT_ITEMCLOUDREBIND);
    }

    /**
     * Builds a fresh one-element list on every call, with nothing cached between calls. The list
     * holds only the base-adapters mapper, so from here the dependency chain goes no further than
     * that one mapper.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The common module's mapper, whose layouts this module also uses, is added by name by the
        // app's merged mapper (androidx.databinding.DataBinderMapperImpl).
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // A new mapper instance is created each time rather than shared, so callers that compare
        // mappers by identity will see distinct objects from separate calls.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Resolves the binding in three steps: translate the resource id, require a non-null tag, then
     * match the tag against the one expected string for that layout. For example,
     * R.layout.dev_setting_item_check maps to 23; a view tagged "layout/dev_setting_item_check_0"
     * then yields a DevSettingItemCheckBindingImpl, and any other tag throws. An id not in
     * layoutIds returns null without touching the view at all.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A missing key yields 0, which fails the check on the next line. Every real local
        // constant is between 1 and 37.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only after the layout is known to belong here, so views from other
            // modules' layouts are never checked or rejected by this mapper.
            final Object tag = view.getTag();
            if(tag == null) {
                // A recognized layout with an untagged root is an error, not a null result.
                // Returning null here would let a containing mapper silently try other mappers for
                // a layout that this one owns.
                throw new RuntimeException("view must have a tag");
            }
            // Every case has the same shape: one exact string comparison, then either construct or
            // throw. None falls through, because each ends in a return or a throw. All 37
            // constants have a case, so once the id check has passed, control never leaves the
            // switch normally.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYUPDATECOMPONENT: {
                    // equals is called on the literal, so a tag of any type works; a non-String
                    // tag such as an Integer just fails to match and reaches the throw. Only the
                    // "_0" form of the tag is accepted, so each layout has exactly one accepted
                    // tag here.
                    if ("layout/activity_update_component_0".equals(tag)) {
                        return new ActivityUpdateComponentBindingImpl(component, view);
                    }
                    // Reached when the view's tag is any other non-null value, such as the tag of
                    // a different layout. The received value goes into the message so the mismatch
                    // can be seen in the stack trace.
                    throw new IllegalArgumentException("The tag for activity_update_component is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGACTIVITYBASE: {
                    if ("layout/dev_setting_activity_base_0".equals(tag)) {
                        return new DevSettingActivityBaseBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_activity_base is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGACTIVITYCOMMON: {
                    if ("layout/dev_setting_activity_common_0".equals(tag)) {
                        return new DevSettingActivityCommonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_activity_common is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGACTIVITYDETECTAREA: {
                    if ("layout/dev_setting_activity_detect_area_0".equals(tag)) {
                        return new DevSettingActivityDetectAreaBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_activity_detect_area is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGACTIVITYDEVICEWIFIINFO: {
                    if ("layout/dev_setting_activity_device_wifi_info_0".equals(tag)) {
                        return new DevSettingActivityDeviceWifiInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_activity_device_wifi_info is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGACTIVITYFIRMWAREUPDATE: {
                    if ("layout/dev_setting_activity_firmware_update_0".equals(tag)) {
                        return new DevSettingActivityFirmwareUpdateBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_activity_firmware_update is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGACTIVITYIMAGESETTING: {
                    if ("layout/dev_setting_activity_image_setting_0".equals(tag)) {
                        return new DevSettingActivityImageSettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_activity_image_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGACTIVITYONVIF: {
                    if ("layout/dev_setting_activity_onvif_0".equals(tag)) {
                        return new DevSettingActivityOnvifBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_activity_onvif is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGACTIVITYOSDDISPLAY: {
                    if ("layout/dev_setting_activity_osd_display_0".equals(tag)) {
                        return new DevSettingActivityOsdDisplayBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_activity_osd_display is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGACTIVITYPRIVACYAREA: {
                    if ("layout/dev_setting_activity_privacy_area_0".equals(tag)) {
                        return new DevSettingActivityPrivacyAreaBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_activity_privacy_area is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGACTIVITYSIRENVOLUME: {
                    if ("layout/dev_setting_activity_siren_volume_0".equals(tag)) {
                        return new DevSettingActivitySirenVolumeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_activity_siren_volume is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGACTIVITYSOUNDVOLUME: {
                    if ("layout/dev_setting_activity_sound_volume_0".equals(tag)) {
                        return new DevSettingActivitySoundVolumeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_activity_sound_volume is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGACTIVITYTIMERECORDSCHEDULE: {
                    if ("layout/dev_setting_activity_time_record_schedule_0".equals(tag)) {
                        return new DevSettingActivityTimeRecordScheduleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_activity_time_record_schedule is invalid. Received: " + tag);
                }
                // Matching is exact, so a tag for dev_setting_footer_layout (case 21) can never
                // satisfy this case even though both names end in "footer_layout". Each case
                // accepts only its own full string.
                case  LAYOUT_DEVSETTINGALEXAFOOTERLAYOUT: {
                    if ("layout/dev_setting_alexa_footer_layout_0".equals(tag)) {
                        return new DevSettingAlexaFooterLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_alexa_footer_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGCARDVRWIFISETTING: {
                    if ("layout/dev_setting_car_dvr_wifi_setting_0".equals(tag)) {
                        return new DevSettingCarDvrWifiSettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_car_dvr_wifi_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGDETECTAREACORDON: {
                    if ("layout/dev_setting_detect_area_cordon_0".equals(tag)) {
                        return new DevSettingDetectAreaCordonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_detect_area_cordon is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGDETECTAREAPIR: {
                    if ("layout/dev_setting_detect_area_pir_0".equals(tag)) {
                        return new DevSettingDetectAreaPirBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_detect_area_pir is invalid. Received: " + tag);
                }
                // The local constant 18 comes from layoutIds, filled from
                // R.layout.dev_setting_dialog_motion_detection_sensitivity. If that entry were
                // missing, this dialog's layout would get null from getDataBinder instead of a
                // binding.
                case  LAYOUT_DEVSETTINGDIALOGMOTIONDETECTIONSENSITIVITY: {
                    if ("layout/dev_setting_dialog_motion_detection_sensitivity_0".equals(tag)) {
                        return new DevSettingDialogMotionDetectionSensitivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_dialog_motion_detection_sensitivity is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGDIALOGSETDEVNAME: {
                    if ("layout/dev_setting_dialog_set_dev_name_0".equals(tag)) {
                        return new DevSettingDialogSetDevNameBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_dialog_set_dev_name is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGFIRMWAREINFOHEADERLAYOUT: {
                    if ("layout/dev_setting_firmware_info_header_layout_0".equals(tag)) {
                        return new DevSettingFirmwareInfoHeaderLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_firmware_info_header_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGFOOTERLAYOUT: {
                    if ("layout/dev_setting_footer_layout_0".equals(tag)) {
                        return new DevSettingFooterLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_footer_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGHEADERLAYOUT: {
                    if ("layout/dev_setting_header_layout_0".equals(tag)) {
                        return new DevSettingHeaderLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_header_layout is invalid. Received: " + tag);
                }
                // The names dev_setting_item_check, dev_setting_item_check_time_lapse and
                // dev_setting_item_checkbox share a prefix but are separate keys and separate
                // tags. Because equals compares whole strings, "layout/dev_setting_item_check_0"
                // never matches the time-lapse or checkbox cases.
                case  LAYOUT_DEVSETTINGITEMCHECK: {
                    if ("layout/dev_setting_item_check_0".equals(tag)) {
                        return new DevSettingItemCheckBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_item_check is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGITEMCHECKTIMELAPSE: {
                    if ("layout/dev_setting_item_check_time_lapse_0".equals(tag)) {
                        return new DevSettingItemCheckTimeLapseBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_item_check_time_lapse is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGITEMCHECKBOX: {
                    if ("layout/dev_setting_item_checkbox_0".equals(tag)) {
                        return new DevSettingItemCheckboxBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_item_checkbox is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGITEMCOMMONITEM: {
                    if ("layout/dev_setting_item_common_item_0".equals(tag)) {
                        return new DevSettingItemCommonItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_item_common_item is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGITEMCOMMONTITLE: {
                    if ("layout/dev_setting_item_common_title_0".equals(tag)) {
                        return new DevSettingItemCommonTitleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_item_common_title is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGITEMDEVICEDELETEFOOT: {
                    if ("layout/dev_setting_item_device_delete_foot_0".equals(tag)) {
                        return new DevSettingItemDeviceDeleteFootBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_item_device_delete_foot is invalid. Received: " + tag);
                }
                // Header and footer row layouts such as this one go through the same single-view
                // path as the activity layouts, so their root views need the same "_0" tag.
                case  LAYOUT_DEVSETTINGITEMNIGHTMODEHEADER: {
                    if ("layout/dev_setting_item_night_mode_header_0".equals(tag)) {
                        return new DevSettingItemNightModeHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_item_night_mode_header is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGITEMONVIFUSERLAYOUT: {
                    if ("layout/dev_setting_item_onvif_user_layout_0".equals(tag)) {
                        return new DevSettingItemOnvifUserLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_item_onvif_user_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGITEMPRIVACYAREALAYOUT: {
                    if ("layout/dev_setting_item_privacy_area_layout_0".equals(tag)) {
                        return new DevSettingItemPrivacyAreaLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_item_privacy_area_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGITEMSIMPLECHECK: {
                    if ("layout/dev_setting_item_simple_check_0".equals(tag)) {
                        return new DevSettingItemSimpleCheckBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_item_simple_check is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGITEMSIMPLEEDITTEXT: {
                    if ("layout/dev_setting_item_simple_edittext_0".equals(tag)) {
                        return new DevSettingItemSimpleEdittextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_item_simple_edittext is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGITEMSTORAGESETTINGHEADER: {
                    if ("layout/dev_setting_item_storage_setting_header_0".equals(tag)) {
                        return new DevSettingItemStorageSettingHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_item_storage_setting_header is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGITEMTIMEZONEHEADER: {
                    if ("layout/dev_setting_item_time_zone_header_0".equals(tag)) {
                        return new DevSettingItemTimeZoneHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_item_time_zone_header is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVSETTINGLAYOUTTITLEBAR: {
                    if ("layout/dev_setting_layout_title_bar_0".equals(tag)) {
                        return new DevSettingLayoutTitleBarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dev_setting_layout_title_bar is invalid. Received: " + tag);
                }
                // Last case, local id 37, which equals the capacity given to layoutIds and
                // InnerLayoutIdLookup. A new layout would raise all three counts together.
                case  LAYOUT_ITEMCLOUDREBIND: {
                    if ("layout/item_cloud_rebind_0".equals(tag)) {
                        return new ItemCloudRebindBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_cloud_rebind is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutIds has no entry for the id, because every recognized id either
        // returns a binding or throws inside the switch.
        return null;
    }

    /**
     * The multi-view form never builds a binding. It returns null for a null or empty array and
     * for unknown layouts, and for a known layout it only checks that the first view is tagged. So
     * a layout whose root inflates to several views gets null here, even when it belongs to this
     * module.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Guards the views[0] access below; without it an empty array would throw
        // ArrayIndexOutOfBoundsException, and a null array a NullPointerException.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is examined, and its value is not compared with any
            // expected string, so a wrong non-null tag passes silently to the null return.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every input that does not throw ends here, so this form gives no binding for any of the
        // 37 layouts.
        return null;
    }

    /**
     * Maps a tag string back to its resource id: "layout/item_cloud_rebind_0" gives
     * R.layout.item_cloud_rebind. A null tag or one not in the table gives 0, which lets a caller
     * tell "not this module" apart from a real resource id.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The first call here loads InnerLayoutIdLookup and builds its map. The null check on the
        // next line is required: unboxing a missing (null) Integer straight to int would throw
        // NullPointerException.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns the property name for a numeric id, for example 41 gives "title" and 44 gives "vm".
     * Any id outside 0 to 44 gives null, because SparseArray.get returns null for a missing key.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * The table lives in a nested holder class, which the JVM initializes on its first active use.
     * So the 45 strings are built only when convertBrIdToString is first called, not when the
     * outer mapper loads.
     */
    private static class InnerBrLookup {
        /**
         * The ids are contiguous from 0 to 44, so the capacity of 45 holds every entry without
         * growing.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(45);

        static {
            // Names follow ascending code-point order after "_all" at 0. That is why "desText"
            // (capital T, code 84) sits at 8, ahead of "desc" (lowercase c, code 99) at 9.
            sKeys.put(0, "_all");
            sKeys.put(1, "alpha");
            sKeys.put(2, "buttonText");
            sKeys.put(3, "canEdit");
            sKeys.put(4, "checkable");
            sKeys.put(5, "checked");
            sKeys.put(6, "clickProxy");
            sKeys.put(7, "data");
            sKeys.put(8, "desText");
            sKeys.put(9, "desc");
            sKeys.put(10, "deviceId");
            sKeys.put(11, "deviceImgUrl");
            sKeys.put(12, "deviceName");
            sKeys.put(13, "deviceOnlineDrawable");
            sKeys.put(14, "deviceOnlineState");
            sKeys.put(15, "deviceVersion");
            sKeys.put(16, "editContent");
            sKeys.put(17, "errorDrawable");
            sKeys.put(18, "hasNewVersion");
            sKeys.put(19, "hint");
            sKeys.put(20, "image");
            sKeys.put(21, "item");
            sKeys.put(22, "itemBg");
            sKeys.put(23, "itemClickable");
            sKeys.put(24, "itemVisible");
            sKeys.put(25, "level");
            sKeys.put(26, "onClickAdd");
            sKeys.put(27, "onClickCancel");
            sKeys.put(28, "onClickConfirm");
            sKeys.put(29, "onStopTrackingTouch");
            sKeys.put(30, "placeDrawable");
            sKeys.put(31, "rightIconId");
            sKeys.put(32, "rightImage");
            sKeys.put(33, "rightImageVisible");
            sKeys.put(34, "rightText");
            sKeys.put(35, "rightTextBg");
            sKeys.put(36, "rightTextColor");
            sKeys.put(37, "showErr");
            sKeys.put(38, "showNext");
            sKeys.put(39, "subTitle");
            sKeys.put(40, "subTitleColor");
            sKeys.put(41, "title");
            sKeys.put(42, "titleColor");
            sKeys.put(43, "uiData");
            sKeys.put(44, "vm");
        }
    }

    /**
     * Holds the tag-to-resource-id map, built on the first getLayoutId call. Its values are the
     * same R.layout ids used as keys in layoutIds, and its keys are the same strings the switch
     * checks. A tag listed here but missing from layoutIds would give an id that getDataBinder
     * then answers with null.
     */
    private static class InnerLayoutIdLookup {
        /**
         * A requested capacity of 37 rounds up to a 64-slot table, with a resize threshold of 48
         * at the default 0.75 load factor. All 37 puts therefore fit without a rehash.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(37);

        static {
            // Each key is "layout/" + layout name + "_0", the same string getDataBinder compares
            // against. Editing one side without the other would make getLayoutId and getDataBinder
            // disagree for that layout.
            sKeys.put("layout/activity_update_component_0", R.layout.activity_update_component);
            sKeys.put("layout/dev_setting_activity_base_0", R.layout.dev_setting_activity_base);
            sKeys.put("layout/dev_setting_activity_common_0", R.layout.dev_setting_activity_common);
            sKeys.put("layout/dev_setting_activity_detect_area_0", R.layout.dev_setting_activity_detect_area);
            sKeys.put("layout/dev_setting_activity_device_wifi_info_0", R.layout.dev_setting_activity_device_wifi_info);
            sKeys.put("layout/dev_setting_activity_firmware_update_0", R.layout.dev_setting_activity_firmware_update);
            sKeys.put("layout/dev_setting_activity_image_setting_0", R.layout.dev_setting_activity_image_setting);
            sKeys.put("layout/dev_setting_activity_onvif_0", R.layout.dev_setting_activity_onvif);
            sKeys.put("layout/dev_setting_activity_osd_display_0", R.layout.dev_setting_activity_osd_display);
            sKeys.put("layout/dev_setting_activity_privacy_area_0", R.layout.dev_setting_activity_privacy_area);
            sKeys.put("layout/dev_setting_activity_siren_volume_0", R.layout.dev_setting_activity_siren_volume);
            sKeys.put("layout/dev_setting_activity_sound_volume_0", R.layout.dev_setting_activity_sound_volume);
            sKeys.put("layout/dev_setting_activity_time_record_schedule_0", R.layout.dev_setting_activity_time_record_schedule);
            sKeys.put("layout/dev_setting_alexa_footer_layout_0", R.layout.dev_setting_alexa_footer_layout);
            sKeys.put("layout/dev_setting_car_dvr_wifi_setting_0", R.layout.dev_setting_car_dvr_wifi_setting);
            sKeys.put("layout/dev_setting_detect_area_cordon_0", R.layout.dev_setting_detect_area_cordon);
            sKeys.put("layout/dev_setting_detect_area_pir_0", R.layout.dev_setting_detect_area_pir);
            sKeys.put("layout/dev_setting_dialog_motion_detection_sensitivity_0", R.layout.dev_setting_dialog_motion_detection_sensitivity);
            sKeys.put("layout/dev_setting_dialog_set_dev_name_0", R.layout.dev_setting_dialog_set_dev_name);
            sKeys.put("layout/dev_setting_firmware_info_header_layout_0", R.layout.dev_setting_firmware_info_header_layout);
            sKeys.put("layout/dev_setting_footer_layout_0", R.layout.dev_setting_footer_layout);
            sKeys.put("layout/dev_setting_header_layout_0", R.layout.dev_setting_header_layout);
            sKeys.put("layout/dev_setting_item_check_0", R.layout.dev_setting_item_check);
            sKeys.put("layout/dev_setting_item_check_time_lapse_0", R.layout.dev_setting_item_check_time_lapse);
            sKeys.put("layout/dev_setting_item_checkbox_0", R.layout.dev_setting_item_checkbox);
            sKeys.put("layout/dev_setting_item_common_item_0", R.layout.dev_setting_item_common_item);
            sKeys.put("layout/dev_setting_item_common_title_0", R.layout.dev_setting_item_common_title);
            sKeys.put("layout/dev_setting_item_device_delete_foot_0", R.layout.dev_setting_item_device_delete_foot);
            sKeys.put("layout/dev_setting_item_night_mode_header_0", R.layout.dev_setting_item_night_mode_header);
            sKeys.put("layout/dev_setting_item_onvif_user_layout_0", R.layout.dev_setting_item_onvif_user_layout);
            sKeys.put("layout/dev_setting_item_privacy_area_layout_0", R.layout.dev_setting_item_privacy_area_layout);
            sKeys.put("layout/dev_setting_item_simple_check_0", R.layout.dev_setting_item_simple_check);
            sKeys.put("layout/dev_setting_item_simple_edittext_0", R.layout.dev_setting_item_simple_edittext);
            sKeys.put("layout/dev_setting_item_storage_setting_header_0", R.layout.dev_setting_item_storage_setting_header);
            sKeys.put("layout/dev_setting_item_time_zone_header_0", R.layout.dev_setting_item_time_zone_header);
            sKeys.put("layout/dev_setting_layout_title_bar_0", R.layout.dev_setting_layout_title_bar);
            // Final entry, making 37 keys in all, which matches both the capacity above and the
            // layoutIds entries one for one.
            sKeys.put("layout/item_cloud_rebind_0", R.layout.item_cloud_rebind);
        }
    }
}
