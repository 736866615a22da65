/*
 * Two static helpers work on a device list. mergeDevices appends the IP cameras of a second result
 * as DeviceInfo2 entries. syncDevices hands the list to an IIpDevicePlugin and reports through an
 * optional ResultDeliverer. Experience users sync to the experience target. Other users sync to
 * the user, and on success the temporary IP devices are deleted. The deliverer gets the list back
 * only when apiResult.isDone(), otherwise null.
 */
package device.cache;

import android.text.TextUtils;

import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;
import com.ralrevio.sdk.jdmpdevlist.api.IIpDevicePlugin;

import app.callback2.ResultDeliverer;
import app.response.ApiResult;
import devicemodel.CameraInfo2;
import devicemodel.DeviceInfo2;
import devicemodel.DeviceListResult;
import devicemodel.DeviceListResult2;

import java.util.ArrayList;
import java.util.List;

public class DeviceListSync {
    /**
     * Mutates and returns the first argument; devices2 must be non-null. A missing list is created
     * and attached first. Total is reset to the list size only when cameras were added: 3 devices
     * plus 2 cameras gives 5, while with no cameras total is left as it was.
     */
    public static DeviceListResult mergeDevices(DeviceListResult devices, DeviceListResult2 devices2) {
        List<DeviceInfo2> list = devices.getDevices();
        if(list == null){
            list = new ArrayList<>();
            devices.setDevices(list);
        }
        List<CameraInfo2> camera2List = devices2.getIpDevices();
        if(camera2List != null && !camera2List.isEmpty()){
            for (CameraInfo2 cameraInfo2 : camera2List) {
                // Only the id, product id, name and icon url are copied over. The camera itself is
                // kept via setIpCamera, which is what syncDevices later reads back through
                // getIpCamera.
                DeviceInfo2 e = new DeviceInfo2();
                e.setIpCamera(cameraInfo2);
                e.setDeviceId(cameraInfo2.getDeviceId());
                e.setProductId(cameraInfo2.getProductId());
                e.setName(cameraInfo2.getName());
                e.setIconUrl(cameraInfo2.getIconUrl());
                list.add(e);
            }
            devices.setTotal(list.size());
        }
        return devices;
    }

    /**
     * A null result, a null list and an empty list all skip the plugin and deliver the given
     * apiResult and listResult unchanged. For a non-empty list, plugin must be non-null.
     */
    public static void syncDevices(final boolean isExperienceUser, final IIpDevicePlugin plugin, final ApiResult apiResult, final DeviceListResult listResult, final ResultDeliverer<DeviceListResult> deliverer){
        if (listResult == null || listResult.getDevices() == null) {
            if(deliverer != null){
                deliverer.deliver(apiResult, listResult);
            }
            return;
        }
        final List<DeviceInfo2> list = listResult.getDevices();
        if (list.size() == 0) {
            if(deliverer != null){
                deliverer.deliver(apiResult, listResult);
            }
            return;
        }
        if (isExperienceUser) {
            plugin.syncIpDevice2Experience(listResult, new ResultDeliverer<DMPSimpleResult>() {
                @Override
                public void deliver(ApiResult apiResult, DMPSimpleResult dmpSimpleResult) {
                    if (deliverer != null) {
                        // On failure the deliverer gets null instead of the list.
                        deliverer.deliver(apiResult, apiResult.isDone() ? listResult : null);
                    }
                }
            });
        } else {
            plugin.syncIpDevice2User(listResult, new ResultDeliverer<DMPSimpleResult>(){
                @Override
                public void deliver(ApiResult apiResult, DMPSimpleResult dmpSimpleResult) {
                    // once synced to the user, the temporary ip devices are removed
                    if(apiResult.isDone()){
                        // Only entries carrying an IP camera with a non-empty temp id are deleted;
                        // plain devices are skipped. Deletions pass no callback, so their outcome
                        // is not reported, and they are issued before the deliverer runs.
                        for (DeviceInfo2 deviceInfo2 : list) {
                            CameraInfo2 cameraInfo2 = deviceInfo2.getIpCamera();
                            if(cameraInfo2 == null || TextUtils.isEmpty(cameraInfo2.getTempDeviceId())){
                                continue;
                            }
                            plugin.deleteTempIpDevice(cameraInfo2.getTempDeviceId(), null);
                        }
                    }
                    if (deliverer != null) {
                        deliverer.deliver(apiResult, apiResult.isDone() ? listResult : null);
                    }
                }
            });
        }
    }
}
