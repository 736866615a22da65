/*
 * Builds the AddDeviceByQrItem for the Wi-Fi band selection step. The band code picks one of three
 * title, subtitle and image sets. Each instance runs obtainByType once in its constructor, so get
 * returns an item that is already filled in. The static create(int) builds a throwaway instance
 * just to return that item.
 */
package com.module.device.add.pojo;

import android.text.TextUtils;

import com.module.device.add.R;

import app.devicesetup2.ResourceHelper;

public class AddNetworkWiFiConfig {

    private AddDeviceByQrItem item;

    /**
     * setSrc notifies with BR._all, but a newly created item has no callbacks yet, so that notify
     * has no effect here.
     */
    protected AddDeviceByQrItem create(String title, String subTitle, String nextTip, String next, String deviceId, String src, String imgSrc, int placeHolder) {
        AddDeviceByQrItem item = new AddDeviceByQrItem();
        item.setTitle(title);
        item.setSubTitle(subTitle);
        item.setNextTip(nextTip);
        item.setNext(next);
        // An empty or null ID becomes "" and anything else gets an "ID：" prefix, so "A1" is shown
        // as "ID：A1".
        item.setDeviceId(TextUtils.isEmpty(deviceId) ? "" : ("ID：" + deviceId));
        item.setSrc(ResourceHelper.loadDrawableByName(src));
        item.setImgSrc(imgSrc);
        item.setPlaceHolder(placeHolder);
        return item;
    }

    protected AddDeviceByQrItem create(String title, String subTitle, String nextTip, String next, String deviceId, String src) {
       // Fills in the image string as "" and the placeholder as 0. Every obtain method below uses
       // this form with an empty device ID.
       return  create(title, subTitle, nextTip, next, deviceId, src, "", 0);
    }

    public AddDeviceByQrItem get() {
        return item;
    }

    public AddNetworkWiFiConfig() {
        // Band code 0 falls to the default branch, which builds the "unknown band" item.
        obtainByType(0);
    }

    public AddNetworkWiFiConfig(int mode) {
        obtainByType(mode);
    }

    // 1: 2.4G and 5G supported, 2: only 2.4G, anything else: unknown
    private void obtainByType(int deviceSupportWiFiBand) {
        switch (deviceSupportWiFiBand) {
            case 1:
                obtainSupportAll();
                break;
            case 2:
                obtainSupportOnly24G();
                break;
            default:
                obtainDefault();
                break;
        }
    }

    private void obtainDefault() {
        item = create(ResourceHelper.getStringById(R.string.add_select_WiFi_both), ResourceHelper.getStringById(R.string.add_select_WiFi_both_content), ResourceHelper.getStringById(R.string.adddevice_wifi_click_arrow), ResourceHelper.getStringById(R.string.next), "", "add_img_wifi_unknown");
    }

    private void obtainSupportAll() {
        item = create(ResourceHelper.getStringById(R.string.add_select_24G_5G_WiFi), ResourceHelper.getStringById(R.string.add_device_support_5GWiFi_24GWiFi), ResourceHelper.getStringById(R.string.adddevice_wifi_click_arrow), ResourceHelper.getStringById(R.string.next), "", "add_img_wifi_all");
    }

    private void obtainSupportOnly24G() {
        // For example, create(2) reaches this method and loads the drawable named
        // add_img_wifi_only_24g.
        item = create(ResourceHelper.getStringById(R.string.add_select_24GHz_WiFi), ResourceHelper.getStringById(R.string.add_WiFi_signal_switch), ResourceHelper.getStringById(R.string.adddevice_wifi_click_arrow), ResourceHelper.getStringById(R.string.next), "", "add_img_wifi_only_24g");
    }


    /**
     * Overloads the protected instance create methods by parameter list only. This one is static
     * and takes a band code.
     */
    public static AddDeviceByQrItem create(int deviceSupportWiFiBand) {
        return new AddNetworkWiFiConfig(deviceSupportWiFiBand).get();
    }
}
