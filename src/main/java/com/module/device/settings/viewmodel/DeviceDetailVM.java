/*
 * Builds the two rows of a device detail screen, its picture and its name, and keeps them in step
 * with edits. loadIntent reads the device info, picks a placeholder image by device type, adds
 * both rows and then fetches a signed URL for the stored picture. updateDeviceImage shows a new
 * local image at once and uploads it; on success it stores the returned URI and broadcasts the
 * path on the "device_image" bus channel. updateDeviceName changes the row text and the device's
 * name. The row fields stay null when loadIntent found no device info, and the update methods
 * check for that.
 */
package com.module.device.settings.viewmodel;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.ralrevio.sdk.dmpmain.api.DMPSDK;
import com.ralrevio.sdk.http.api.model.DMPFileSignatureUrlBean;
import com.ralrevio.sdk.http.api.model.DMPFileUploadBean;
import com.ralrevio.sdk.jdmpdevlist.api.DMPDeviceListSDK;
import com.module.common.adapter.DataItem;
import com.module.common.business.DeviceWrapper;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.constant.ItemViewType;

import app.callback2.ResultDeliverer;
import app.response.ApiResult;

import devicemodel.DeviceInfo2;

import bus.LiveDataBus;

/**
 * Extends the shared settings list view model, whose items list and notifyItemsChanged drive the
 * rows shown here.
 */
public class

DeviceDetailVM extends BaseDevSettingCommonListVM {

    /**
     * Picture row; loadDeviceImage and updateDeviceImage change its URL after it has been added.
     */
    private DevSettingItem deviceImageItem;

    private DevSettingItem deviceNameItem;

    /**
     * Set by loadIntent; when it is null no rows exist and updateDeviceImage does nothing.
     */
    private DeviceInfo2 deviceInfo;

    @Override
    public void loadIntent(Intent intent) {
        super.loadIntent(intent);
        // Without device info the screen stays empty and no image is requested.
        deviceInfo = getDevice().getDeviceInfo();
        if (deviceInfo == null) {
            return;
        }

        int iconId = R.drawable.setting_device_img;
        DeviceWrapper device = getDevice();
        // Placeholder choice: plain devices use setting_device_img and dashcams use
        // setting_dashcam_img. A dashcam with two or more channels uses
        // setting_dashcam_img_switch, so a channel count of 2 gives the switch variant.
        if(device.hasCameraDash()){
            // 若是行车记录仪
            iconId = R.mipmap.setting_dashcam_img;
            if(device.getChannelCount() > 1){
                iconId = R.mipmap.setting_dashcam_img_switch;
            }
        }
        // The same drawable serves as both placeholder and error image, so a failed load still
        // shows the device type.
        Drawable placeHolderDrawable = AppCompatResources.getDrawable(getAppContext(), iconId);
        deviceImageItem = new DevSettingItem()
                .setTitle(getStringValue(R.string.deviceSetting_device_info_image))
                .setPlaceDrawable(placeHolderDrawable)
                .setErrorDrawable(placeHolderDrawable)
                .setRightImageVisible(View.VISIBLE).setShowNext(true);
        items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), deviceImageItem));

        deviceNameItem = new DevSettingItem()
                .setTitle(getStringValue(R.string.devicelist_device_name))
                .setRightText(deviceInfo.getDeviceName())
                .setShowNext(true);
        items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), deviceNameItem));

        // Rows are published before the signed URL is fetched, so the placeholder is visible while
        // the request runs.
        notifyItemsChanged();

        loadDeviceImage();

    }

    private void loadDeviceImage() {
        String imageKey = deviceInfo.getImageKey();
        // Without a stored image key the placeholder stays.
        if (TextUtils.isEmpty(imageKey)) {
            return;
        }

        // The stored key is turned into a signed download URL by the SDK's file manager.
        DMPSDK.getHttpFileManagerInstance().getFileSignatureUrls(imageKey, new ResultDeliverer<DMPFileSignatureUrlBean>() {
            @Override
            public void deliver(ApiResult result, DMPFileSignatureUrlBean data) {
                if (result.isDone()) {
                    // A successful reply without a URI leaves the placeholder in place.
                    if(data == null || data.getUri() == null){
                        return;
                    }
                    // Recomputed with the same rule as loadIntent, so the placeholder still
                    // matches the device type.
                    int iconId = R.drawable.setting_device_img;
                    DeviceWrapper device = getDevice();
                    if(device.hasCameraDash()){
                        // 若是行车记录仪
                        iconId = R.mipmap.setting_dashcam_img;
                        if(device.getChannelCount() > 1){
                            iconId = R.mipmap.setting_dashcam_img_switch;
                        }
                    }
                    Drawable placeHolderDrawable = AppCompatResources.getDrawable(getAppContext(), iconId);
                    deviceImageItem
                            .setPlaceDrawable(placeHolderDrawable)
                            .setErrorDrawable(placeHolderDrawable)
                            .setDeviceImgUrl(data.getUri());

                }
            }
        });

    }

    public void updateDeviceImage(String imagePath) {
        if(deviceInfo == null){
            return;
        }
        if (deviceImageItem != null) {
            // The row shows the local file at once, before the upload finishes, and keeps showing
            // it even if the upload fails.
            deviceImageItem.setDeviceImgUrl(imagePath);
        }

        DMPDeviceListSDK.getDeviceDelegatePlugin().setDeviceImage(deviceInfo, imagePath, new ResultDeliverer<DMPFileUploadBean>() {
            @Override
            public void deliver(ApiResult result, DMPFileUploadBean fileUploadBean) {
                if (result.isDone() && fileUploadBean != null) {
                    // On success the server URI is stored on the device info, and the local path
                    // is posted to other screens through the "device_image" channel.
                    deviceInfo.setDeviceImageUri( fileUploadBean.getUri());
                    LiveDataBus.get()
                            .with("device_image", String.class)
                            .postValue(imagePath);
                }
                else {
                    // A failed result and a missing upload bean both show the network error
                    // message.
                    postError(getStringValue(R.string.preview_network_error));
                }
            }
        });
    }

    public void updateDeviceName(String deviceName) {

        // Only the row text and the device wrapper change here.
        if (deviceNameItem != null) {
            deviceNameItem.setRightText(deviceName);
        }
        getDevice().setDeviceName(deviceName);
    }


}
