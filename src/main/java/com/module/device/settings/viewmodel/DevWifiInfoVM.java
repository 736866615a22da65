/*
 * Lists the Wi-Fi access points a device reports, tracks which one is selected, and asks the
 * device to join a chosen network. requestApInfo sends the R.APInfoGet action, and its callback
 * decodes each Base64 SSID before showApList rebuilds the check-row list. requestNetworkSync
 * reports the currently connected SSID through ssidLiveData. oldSSID is the shared selection
 * state: updateCheckedState writes it and showApList reads it, so a selection made before a reload
 * still shows as checked after it. switchStation sends Base64-encoded credentials and reports the
 * outcome through switchResultLiveData.
 */
package com.module.device.settings.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceActionRespData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPInputParams;
import com.ralrevio.sdk.mqtt.api.pojo.DMPOutputParams;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.module.common.adapter.DataItem;
import com.module.common.log.JaLog;
import com.module.device.settings.bean.DevSettingAPInfo;
import com.module.device.settings.bean.DevSettingActionInfo;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.bean.DevSettingWifiInfo;
import com.module.device.settings.constant.ItemViewType;

import app.json.GsonProvider;

import device.ObjectModelUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * wifi列表
 */
public class DevWifiInfoVM extends BaseDevSettingCommonListVM {

    /**
     * ssid
     */
    public MutableLiveData<String> ssidLiveData = new MutableLiveData<>();

    /**
     * Receives true only when the R.SwitchStation reply code is "200"; any other code, including
     * null, gives false.
     */
    public MutableLiveData<Boolean> switchResultLiveData = new MutableLiveData<>();

    /**
     * SSID last chosen through updateCheckedState; showApList compares each new row against it to
     * restore the check mark after a reload.
     */
    public String oldSSID = "";


    public void requestApInfo() {
        // Starts the loading state; onApInfoResult ends it with postEmpty whatever the reply is.
        postInfo("");
        DMPInputParams input = new DMPInputParams("R.APInfoGet", 1, "{}");
        // The function id is looked up by action name in the device's first object model, and the
        // reply arrives in onApInfoResult.
        DMPProductMessageAgent.executeAction(getDevice().getDeviceId(), ObjectModelUtils.findFunId(getDevice().getObjectModel(0), "R.APInfoGet"), "R.APInfoGet", input,
                this::onApInfoResult);
    }

    private void onApInfoResult(DMPMessageError error, String id, DMPDeviceActionRespData data) {
        postEmpty();
        // Only a "200" reply with at least one output parameter is parsed; any other reply empties
        // the list.
        if ("200".equals(id) && data.getOutputParams() != null && !data.getOutputParams().isEmpty()) {
            try {
                DMPOutputParams param = data.getOutputParams().get(0);
                String actionInfo = param.getValue();
                DevSettingActionInfo actionInfo1 = GsonProvider.getGson().fromJson(actionInfo, DevSettingActionInfo.class);
                // When the JSON parses to nothing or has no AP array, the list is left as it was
                // rather than emptied.
                if(actionInfo1 != null && actionInfo1.getAPInfo() != null){
                    for (int i = 0; i < actionInfo1.getAPInfo().size(); i++) {
                        DevSettingAPInfo item = actionInfo1.getAPInfo().get(i);
                        // The device sends each SSID Base64-encoded; it is decoded and written
                        // back in place as UTF-8 text, so row titles and the oldSSID comparison
                        // work on readable names.
                        byte[] decode = android.util.Base64.decode(item.getSSID(), android.util.Base64.DEFAULT);
                        item.setSSID(new String(decode, StandardCharsets.UTF_8));
                    }
                    showApList(actionInfo1.getAPInfo());
                }
            } catch (Exception ex) {
                // Malformed JSON, a non-Base64 SSID or a null SSID ends up here, and the list is
                // emptied after logging.
                JaLog.logErrorThrowable("DevWifiInfoVM", ex);
                showApList(new ArrayList<>());
            }
        } else {
            showApList(new ArrayList<>());
        }
    }

    public void requestNetworkSync() {
        DMPInputParams input2 = new DMPInputParams("R.Sync.Stat.NetWork", 1, "");
        DMPProductMessageAgent.executeAction(getDevice().getDeviceId(), ObjectModelUtils.findFunId(getDevice().getObjectModel(0), "R.Sync.Stat.NetWork"), "R.Sync.Stat.NetWork",
                input2, this::onSyncNetworkResult);
    }

    private void onSyncNetworkResult(DMPMessageError error, String id, DMPDeviceActionRespData data) {
        // Non-"200" or empty replies leave ssidLiveData unchanged.
        if ("200".equals(id) && data.getOutputParams() != null && !data.getOutputParams().isEmpty()) {
            DMPOutputParams param = data.getOutputParams().get(0);
            String actionInfo = param.getValue();
            DevSettingActionInfo actionInfo1 = GsonProvider.getGson().fromJson(actionInfo, DevSettingActionInfo.class);
            if(actionInfo1 != null && actionInfo1.getWIFI() != null){
                // 当前连接wifi
                DevSettingWifiInfo item = actionInfo1.getWIFI();
                // 更新当前连接wifi选中状态
                ssidLiveData.postValue(item == null ? "":item.getSSID());
            }
        }
    }

    /**
     * Returns the row at position after making it the only checked row, or returns null without
     * changing anything when getItemData yields no row.
     */
    public DevSettingItem selectItem(int position) {
        // 选择某一个条目，更新选中状态
        DevSettingItem model = getItemData(position);
        if (model == null) {
            return null;
        }
        updateCheckedState(model.getTitle());
        return model;
    }

    public void updateCheckedState(String ssid) {
        // Stored before the loop so that a later showApList keeps this selection.
        oldSSID = ssid;
        // 循环更新所有wifi列表的选中状态
        for (int i = 0; i < this.items.size(); i++) {
            DevSettingItem item = getItemData(i);
            // The title match is exact and case-sensitive, so several rows with the same SSID
            // would all be checked.
            item.setChecked(item.getTitle().equals(ssid));
        }
    }

    public void switchStation(String ssid, String psk) {
        // The values are Base64 with NO_WRAP, whose output has no quotes or line breaks, so
        // inserting them raw into this JSON template keeps it valid.
        String input2 = "{\"SSID\":\"%s\",\"PSK\":\"%s\"}";
        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        String content = String.format(input2, android.util.Base64.encodeToString(ssid.getBytes(), android.util.Base64.NO_WRAP),
                android.util.Base64.encodeToString(psk.getBytes(), android.util.Base64.NO_WRAP));
        DMPInputParams input = new DMPInputParams("R.SwitchStation", 1, content);
        DMPProductMessageAgent.executeAction(getDevice().getDeviceId(), ObjectModelUtils.findFunId(getDevice().getObjectModel(0), "R.SwitchStation"), "R.SwitchStation", input,
                this::onSwitchStationResult);
    }

    private void onSwitchStationResult(DMPMessageError dmpMessageError, String s, DMPDeviceActionRespData data) {
        // Only the reply code is checked; the error object and payload are ignored.
        switchResultLiveData.postValue("200".equals(s));
    }

    public void showApList(List<DevSettingAPInfo> dataList) {
        // The list is rebuilt from scratch, so an empty input leaves no rows.
        this.items.clear();
        for (DevSettingAPInfo model : dataList) {
            // Each row is checked when its SSID equals oldSSID, uses the check view type and shows
            // no next arrow.
            DevSettingItem item = new DevSettingItem().setTitle(model.getSSID())
                    .setChecked(model.getSSID().equals(oldSSID))
                    .setShowNext(false);
            this.items.add(new DataItem(ItemViewType.TYPE_CHECK.ordinal(), item));
        }
        notifyItemsChanged();
    }


}
