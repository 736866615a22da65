/*
 * Shows a device's memory card state and offers download, format and password-change entries.
 * loadIntent calls formatSdCard(false), which queries the card status, stores it on the device's
 * TF card state and passes it to updateStatus. updateStatus publishes the status, text, colour and
 * usage LiveData and rebuilds the list through buildStatusItems. An entry counts as usable only at
 * alpha 1, and onItemClick, which matches entries by their localised titles, ignores taps on
 * dimmed ones. formatSdCard(true) re-queries the status and reports a successful format once the
 * card reads OK.
 */
package com.module.device.settings.viewmodel;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import app.core.SdCardSettingsController;
import app.devmodel.ProductFunctions;
import app.json.GsonProvider;
import app.route.Navigation;

import com.ralrevio.sdk.objectModel.api.pojo.DMPObjectModelInfo;
import com.module.common.adapter.DataItem;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.bean.DevSettingTFInfo;
import com.module.device.settings.constant.ItemViewType;

import java.text.DecimalFormat;

public class DevSettingStorageSettingVM extends BaseDevSettingCommonListVM {

    /**
     * num is a size in MB: below 1024 it is shown as MB, otherwise it is divided by 1024 and shown
     * as GB, each with one decimal; e.g. 512 gives "512.0 MB" and 2048 gives "2.0 GB".
     */
    private String formatSize(int num) {
        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        if (num < 1024) {
            return decimalFormat.format(num) + " MB";
        }
        return decimalFormat.format(num / 1024.0) + " GB";
    }

    private void buildStatusItems(String status) {
        // The list is rebuilt from scratch on each status, and with no card it stays empty.
        items.clear();

        if (!"NO_TFCARD".equals(status)) {

            // Owners always have permission; a shared device needs permission 2 to download.
            boolean hasPermission = true;
            if (getDevice().isShared()) {
                hasPermission = getDevice().getPermission().hasPermission(2);
            }

            // 没有初始化加密密码或者密码不匹配
            boolean noPassword = "SREC_PWD_NOT_INIT".equals(status) || "SREC_PWD_MISMATCH".equals(status);

            // Download is usable only with permission and when the card is not locked by an unset
            // or mismatched password.
            DevSettingItem item1 = new DevSettingItem()
                    .setTitle(getStringValue(R.string.deviceSetting_Download_local_video_files))
                    .setAlpha(hasPermission && !noPassword ? 1f : 0.5f);
            items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), item1));

            // Formatting is dimmed on any shared device, whatever its permissions.
            DevSettingItem item2 = new DevSettingItem()
                    .setTitle(getStringValue(R.string.deviceSetting_Format_memory_card))
                    .setAlpha(getDevice().isShared() ? 0.5f : (noPassword ? 0.5f : 1f));
            items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), item2));

            // Password change appears only for the owner, on encryption-capable products, with the
            // card in OK state.
            if (!getDevice().isShared() && supportsEncryption() && "OK".equals(status)) {
                DevSettingItem item3 = new DevSettingItem()
                        .setTitle(getStringValue(R.string.devicesetting_change_sd_card_password));
                items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), item3));
            }

        }

        notifyItemsChanged();
    }

    private boolean supportsEncryption() {
        DMPObjectModelInfo objectModelInfo = getDevice().getObjectModel(0);
        // A missing capability counts as unsupported, since only Boolean.TRUE passes.
        return Boolean.TRUE.equals(ProductFunctions.getBoolDefault(objectModelInfo, "Product.Capability.Recencrypt"));
    }

    public final MutableLiveData<String> statusTitle = new MutableLiveData<>();

    public final MutableLiveData<Boolean> formatSuccess = new MutableLiveData<>();

    public final MutableLiveData<Void> formatEvent = new MutableLiveData<>();
    public final MutableLiveData<Void> changePasswordEvent = new MutableLiveData<>();

    public final MutableLiveData<String> status = new MutableLiveData<>();
    public final MutableLiveData<String> statusText = new MutableLiveData<>();
    public final MutableLiveData<String> hintText = new MutableLiveData<>();
    public final MutableLiveData<Integer> statusColor = new MutableLiveData<>();
    public final MutableLiveData<Integer> usagePercent = new MutableLiveData<>();
    public final MutableLiveData<String> totalText = new MutableLiveData<>();
    public final MutableLiveData<String> usedText = new MutableLiveData<>();
    public final MutableLiveData<String> remainingText = new MutableLiveData<>();


    public void formatSdCard(final boolean doFormat) {
        SdCardSettingsController.queryTfCardStatus(deviceId, new SdCardSettingsController.StatusCallback() {
            @Override
            public void onSuccess(String result) {
                // The result is JSON parsed into DevSettingTFInfo; if the parse gives null,
                // nothing is posted.
                DevSettingTFInfo tfInfo = GsonProvider.getGson().fromJson(result, DevSettingTFInfo.class);
                if (tfInfo != null) {
                    getDevice().getTfCardState().setStatus(tfInfo.getStatus());
                    // When formatting, only an OK status ends the busy state and reports success;
                    // other statuses only refresh the display through updateStatus.
                    if (doFormat) {
                        // 格式化
                        if ("OK".equals(tfInfo.getStatus())) {
                            postEmpty();
                            formatSuccess.postValue(true);
                            postTitle(getStringValue(R.string.deviceSetting_format_success));
                        }
                    } else {
                        postEmpty();
                    }
                    updateStatus(tfInfo);
                }

            }

            @Override
            public void onFailure() {
                postEmpty();
                // The failure message depends on whether this was a format check or an ordinary
                // load.
                if (doFormat) {
                    postError(getStringValue(R.string.deviceSetting_format_fail));
                } else {
                    postError(getStringValue(R.string.deviceSetting_failed_get_data));
                }
            }

        });
    }

    /**
     * statusValue must be non-null, because a switch on a null String throws.
     */
    public void updateStatus(DevSettingTFInfo tfInfo) {
        String statusValue = tfInfo.getStatus();
        status.postValue(statusValue);
        buildStatusItems(statusValue);
        String statusString = "";
        String hintString = "";
        switch (statusValue) {
            case "NO_TFCARD":
                //检测不到TF卡
                statusString = getStringValue(R.string.deviceSetting_no_tf_card);
                break;
            case "OK":
                //正常
                statusString = getStringValue(R.string.tfCard_normal);
                // Sizes arrive as decimal strings in the MB unit formatSize expects; e.g. total
                // "1000" and free "250" give used 750 and percent 750*100/1000 = 75.
                int total = Integer.parseInt(tfInfo.getTotalSpacesize());
                int free = Integer.parseInt(tfInfo.getLeaveSpacesize());
                // A zero total returns before statusText, hintText and statusColor are posted, so
                // they keep their previous values.
                if (total == 0) {
                    return;
                }
                int used = total - free;
                int percent = used * 100 / total;
                usagePercent.postValue(percent);
                totalText.postValue(getStringValue(R.string.combined) + formatSize(total));
                remainingText.postValue(getStringValue(R.string.deviceSetting_remaining) + formatSize(free));
                usedText.postValue(getStringValue(R.string.deviceSetting_used) + formatSize(used));
                break;
            case "FORMATTING":
                //正在格式化
                statusString = getStringValue(R.string.devicesetting_formatting);
                break;
            case "SREC_PWD_NOT_INIT":
                //没有初始化加密密码
                statusString = getStringValue(R.string.devicesetting_sd_card_not_encrypted);
                // Only the owner gets a hint here; shared devices show the status alone.
                if (!getDevice().isShared()) {
                    hintString = getStringValue(R.string.login_set_password);
                }
                break;
            case "SREC_PWD_MISMATCH":
                //密码不匹配
                statusString = getStringValue(R.string.playback_SD_card_encrypted);
                if (!getDevice().isShared()) {
                    hintString = getStringValue(R.string.deviceSetting_onvif_input_psd);
                }
                break;
            default:
                statusString = getStringValue(R.string.tfCard_exception);
                break;
        }

        statusText.postValue(statusString);
        hintText.postValue(hintString);
        // Normal, empty and formatting states use the regular colour; password and unknown states
        // use the alternate colour.
        if ("OK".equals(statusValue) || "NO_TFCARD".equals(statusValue) || "FORMATTING".equals(statusValue)) {
            statusColor.postValue(getColorValue(R.color.src_black));
        } else {
            statusColor.postValue(getColorValue(R.color.src_c85));
        }
    }

    /**
     * Copies the last delivered status into statusTitle; postValue is asynchronous, so a status
     * posted moments earlier may not be visible yet.
     */
    public void publishStatus() {
        statusTitle.postValue(status.getValue());
    }

    public void onItemClick(int position) {
        // Positions without a DevSettingItem are ignored.
        DevSettingItem item = getItemData(position);
        if (item == null) {
            return;
        }
        if (getStringValue(R.string.deviceSetting_Download_local_video_files).equals(item.getTitle())) {
            if (item.getAlpha() != 1f) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("key_download_type", 1);
            bundle.putString("device_id", deviceId);
            bundle.putInt("channel", channel);
            bundle.putLong("key_select_info_time", System.currentTimeMillis());
            bundle.putInt("from", 1);
            // Car DVR devices open their gallery screen and others open the memory card video
            // download screen, both with download type 1 and the current time as the selection
            // time.
            Navigation.getPostcard(getDevice().isCarDvr() ? "com.module.device.display.activity.CarDvrGalleryActivity" : "com.module.device.display.activity.videodownload.TFCardVideoDownloadActivity")
                    .withExtras(bundle)
                    .navigate();
        } else if (getStringValue(R.string.deviceSetting_Format_memory_card).equals(item.getTitle())) {
            if (item.getAlpha() != 1f) {
                return;
            }
            // formatEvent and changePasswordEvent carry no data; the observer decides what
            // follows.
            formatEvent.postValue(null);
        } else if (getStringValue(R.string.devicesetting_change_sd_card_password).equals(item.getTitle())) {
            if (item.getAlpha() != 1f) {
                return;
            }
            changePasswordEvent.postValue(null);
        }
    }

    @Override
    public void loadIntent(Intent intent) {
        super.loadIntent(intent);
        // With false, formatSdCard only loads and displays the status.
        postInfo("");
        formatSdCard(false);
    }

}
