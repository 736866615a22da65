/*
 * Edits the device's ONVIF server switch and its user list. loadIntent finds three configs, reads
 * their values, parses the stored user list JSON into savedUsers and copies only the enabled
 * entries into the editable userList. addUser and removeUser change userList, then updateState
 * republishes the empty and can-add flags and the list. saveUsers writes the switch and a JSON
 * user list back in one request: the edited list padded to the maximum when enabled, or the list
 * as loaded when disabled.
 */
package com.module.device.settings.viewmodel;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ThreadUtils;
import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.mqtt.api.callback.IDMPGetPropertyCallback;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceProperty;
import com.ralrevio.sdk.mqtt.api.pojo.DMPGetPropertyListRespData;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.google.gson.reflect.TypeToken;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingOnvifUserItem;

import java.util.ArrayList;
import java.util.List;

import app.device.setting.DeviceSettingHelper;

import app.json.GsonProvider;

/**
 * Onvif接入 ViewModel
 */
public class DevSettingOnvifVM extends BaseDevSettingCommonListVM {
    private DMPProductConfig protocolEnabledConfig;
    private DMPProductConfig userListConfig;

    public final MutableLiveData<Boolean> onvifEnabled = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> isListEmpty = new MutableLiveData<>(true);
    public final MutableLiveData<Boolean> canAddUser = new MutableLiveData<>(false);
    /**
     * Defaults to 4 until the device reports its maximum; updateState and saveUsers unbox it, so
     * it must never be null.
     */
    public final MutableLiveData<Integer> maxUserCount = new MutableLiveData<>(4);
    public final MutableLiveData<List<DevSettingOnvifUserItem>> userListLive = new MutableLiveData<>();
    public final MutableLiveData<DevSettingOnvifUserItem> editingUser = new MutableLiveData<>();
    public final MutableLiveData<Integer> editPosition = new MutableLiveData<>();
    public final MutableLiveData<Boolean> saveSucceeded = new MutableLiveData<>();

    /**
     * savedUsers holds every entry as loaded, including disabled ones; userList holds only the
     * enabled entries plus any edits.
     */
    private List<DevSettingOnvifUserItem> savedUsers = new ArrayList<>();
    private List<DevSettingOnvifUserItem> userList = new ArrayList<>();

    /**
     * For example, 3 users with a maximum of 4 gives canAddUser true, and 4 users gives false. The
     * same userList instance is posted each time.
     */
    private void updateState() {
        isListEmpty.setValue(userList.isEmpty());
        canAddUser.setValue(userList.size() < maxUserCount.getValue());
        userListLive.postValue(userList);
    }

    /**
     * Adds without checking the maximum; canAddUser is only a published flag. New users are
     * enabled and get an empty AuthBean.
     */
    public void addUser(String username, String password) {
        DevSettingOnvifUserItem item = new DevSettingOnvifUserItem();
        DevSettingOnvifUserItem.AuthBean auth = new DevSettingOnvifUserItem.AuthBean();
        item.setEnabled(true);
        item.setUser(username);
        item.setPassword(password);
        item.setAuth(auth);
        userList.add(item);
        updateState();
    }

    public void setEditPosition(int pos) {
        editPosition.postValue(pos);
    }

    /**
     * Publishes the list's own item, not a copy, so changes made to it alter userList directly.
     */
    public void editUser(int pos) {
        editingUser.postValue(userList.get(pos));
    }

    public void removeUser(int pos) {
        userList.remove(pos);
        updateState();
    }

    /**
     * When skipUpdate is true, the call leaves onvifEnabled unchanged.
     */
    public void onEnabledChanged(boolean enabled, boolean skipUpdate) {
        if (skipUpdate) {
            return;
        }
        onvifEnabled.setValue(enabled);
    }

    public void saveUsers() {
        // Both configs are required; without either one the save is silently skipped.
        if (protocolEnabledConfig == null || userListConfig == null) return;
        List<DMPProductConfig> configs = new ArrayList<>();
        configs.add(protocolEnabledConfig);
        configs.add(userListConfig);
        List<Object> values = new ArrayList<>();
        values.add(onvifEnabled.getValue());
        // Padding example: 1 user with a maximum of 4 adds 3 disabled entries with an empty user
        // and password, so 4 entries are serialized. The padding entries are appended to a copy
        // of userList.
        if (onvifEnabled.getValue()) {
            List<DevSettingOnvifUserItem> sendList = new ArrayList<>(userList);
            // pad the list with disabled empty users up to the device maximum
            if (userList.size() < maxUserCount.getValue()) {
                int fillCount = maxUserCount.getValue() - userList.size();
                for (int i = 0; i < fillCount; i++) {
                    DevSettingOnvifUserItem item = new DevSettingOnvifUserItem();
                    DevSettingOnvifUserItem.AuthBean auth = new DevSettingOnvifUserItem.AuthBean();
                    item.setEnabled(false);
                    item.setUser("");
                    item.setPassword("");
                    item.setAuth(auth);
                    sendList.add(item);
                }
            }
            values.add(GsonProvider.getGson().toJson(sendList));
        } else {
            // When disabled, edits in userList are discarded and savedUsers, the list as loaded,
            // is written back unchanged.
            values.add(GsonProvider.getGson().toJson(savedUsers));
        }
        postInfo("");
        DeviceSettingHelper.getInstance().setDeviceProperties(configs, values, new DeviceSettingHelper.SettingCallback() {
            @Override
            public void onSuccess() {
                postEmpty();
                postTitle(getStringValue(R.string.login_setup_successful));
                // The success title is shown first, and saveSucceeded is published 2000 ms later
                // with the enabled state read at that time.
                ThreadUtils.runOnUiThreadDelayed(() -> notifySaved(), 2000);
            }

            private void notifySaved() {
                saveSucceeded.postValue(onvifEnabled.getValue());
            }

            @Override
            public void onError(String code, String message) {
                postEmpty();
                postError(getStringValue(R.string.login_setup_failed));
            }
        });
    }

    @Override
    public void loadIntent(Intent intent) {
        super.loadIntent(intent);
        protocolEnabledConfig = DeviceSettingHelper.getInstance().findConfig("Protocol.OnvifServer.Enabled");
        userListConfig = DeviceSettingHelper.getInstance().findConfig("User.List");
        final DMPProductConfig maxUserCountConfig = DeviceSettingHelper.getInstance().findConfig("Product.Capability.Max.User.List");
        // If any of the three configs is missing, nothing is fetched and updateState never runs,
        // so the flags keep their initial values.
        if (protocolEnabledConfig == null || userListConfig == null || maxUserCountConfig == null) return;
        List<DMPProductConfig> configs = new ArrayList<>();
        configs.add(protocolEnabledConfig);
        configs.add(userListConfig);
        configs.add(maxUserCountConfig);
        postInfo("");
        DeviceSettingHelper.getInstance().getDeviceProperties(configs, new IDMPGetPropertyCallback() {
            @Override
            public void onResult(DMPMessageError dmpMessageError, String s, DMPGetPropertyListRespData dmpResp) {
                postEmpty();
                // An error status is reported but does not stop processing of the response.
                if (!"200".equals(s)) {
                    postError(getStringValue(R.string.deviceSetting_failed_get_data));
                }
                if (dmpResp == null || dmpResp.getProperties() == null || dmpResp.getProperties().isEmpty()) {
                    // On the first load savedUsers is still empty here, so userList stays empty;
                    // updateState still runs so observers receive the list.
                    for (int i = 0; i < savedUsers.size(); i++) {
                        DevSettingOnvifUserItem item = savedUsers.get(i);
                        if (item.isEnabled()) {
                            userList.add(item);
                        }
                    }
                    updateState();
                    return;
                }
                for (int i = 0; i < dmpResp.getProperties().size(); i++) {
                    DMPDeviceProperty p = (DMPDeviceProperty) dmpResp.getProperties().get(i);
                    switch (p.getPropertyName()) {
                        case "Protocol.OnvifServer.Enabled":
                            onvifEnabled.setValue((Boolean) p.getValue());
                            break;
                        case "User.List":
                            try {
                                // Malformed JSON or a value that is not a String falls back to an
                                // empty list, and a JSON null is replaced on the next line.
                                savedUsers = GsonProvider.getGson().fromJson((String)p.getValue(), new TypeToken<List<DevSettingOnvifUserItem>>(){}.getType());
                                if (savedUsers == null) savedUsers = new ArrayList<>();
                            } catch (Exception e) {
                                savedUsers = new ArrayList<>();
                            }
                            break;
                        case "Product.Capability.Max.User.List":
                            // The value must be an Integer, or the cast throws ClassCastException.
                            maxUserCount.setValue((Integer) p.getValue());
                            break;
                    }
                }
                // The filter runs after the loop, so it uses the parsed list whatever order the
                // properties arrive in.
                for (int i = 0; i < savedUsers.size(); i++) {
                    DevSettingOnvifUserItem item = savedUsers.get(i);
                    if (item.isEnabled()) {
                        userList.add(item);
                    }
                }
                updateState();
            }
        });
    }
}
