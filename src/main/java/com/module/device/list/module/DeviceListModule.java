/*
 * Implements the device-list module interface. Both init steps only log, and the thumbnail calls
 * pass straight through to the shared thumbnail repository. The class also keeps a list of camera
 * nicknames that other code can read back.
 */
package com.module.device.list.module;

import android.app.Application;

import com.module.common.log.JaLog;
import com.module.common.moduleManager.IDeviceListModule;

import devicemodel.DeviceInfo2;
import thumbnail.ThumbnailRepository;
import util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceListModule implements IDeviceListModule {
    private List<String> mAllNickName = new ArrayList<>();

    @Override
    public void init(Application app, boolean withAllPermission) {
        JaLog.infoLazy("DMP_MODULE_MANAGER", () -> "init" + app + "withAllPermission" + withAllPermission);
    }

    @Override
    public void initSecondSteps(Application app) {
        JaLog.infoLazy("DMP_MODULE_MANAGER", () -> "initSecondSteps");
    }

    @Override
    public String getThumbPath(long deviceId) {
        // Returns the value currently held by the repository's thumbnail-path data for this
        // device.
        return ThumbnailRepository.getInstance().getThumbPathData(deviceId).getValue();
    }

    @Override
    public String generateThumbPath(long deviceId) {
        return ThumbnailRepository.getInstance().generateThumbPath(deviceId);
    }

    @Override
    public void putThumb(long deviceId, String filePath) {
        JaLog.infoLazy("DMP_DEVICE_THUMB", () -> deviceId + "  filePath" + filePath);
        ThumbnailRepository.getInstance().putThumb(deviceId, filePath);
    }

    /**
     * Replaces the stored names only when the input has entries, so null or empty input keeps the
     * old names. Order follows the input, and duplicate names are kept.
     */
    public void setDeviceListNickName(List<DeviceInfo2> allCameras) {
        if(CollectionUtils.isNotEmpty(allCameras))
        {
            mAllNickName.clear();
            for (DeviceInfo2 deviceInfo2:allCameras) {
                mAllNickName.add(deviceInfo2.getNickName());
            }
        }

    }

    @Override
    public List<String> getDeviceListAllNickName() {
        // Returns the internal list itself, so a later call to setDeviceListNickName changes what
        // earlier callers hold.
        return  mAllNickName;
    }

}
