/*
 * Unwraps SDK response objects into their payloads, giving null when the response is absent, and
 * patches device list results in place. fillDefaults walks every device and camera, filling a
 * blank camera name from its device and a channel of -1 from the camera id. toSimpleResult copies
 * only the success flag into a DMPSimpleResult.
 */
package app.log2;

import android.text.TextUtils;

import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPAccountShareDeviceList;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPAddGroupResult;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPAddShareDeviceResult;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPReceivedShareDeviceList;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPShareDeviceList;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPShareQRCodeResult;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;
import com.ralrevio.sdk.jdmpbase.internal.model.DMPSimpleResultInternal;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPAccountShareDevListResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPAddGroupResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPAddShareDeviceResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPDefaultResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPReceivedShareDevListResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPShareCodeResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPShareDeviceListResp;

import java.util.List;

import devicemodel.CameraInfo;
import devicemodel.DeviceInfo2;
import devicemodel.DeviceListResult;

public class DevListResults {

    /**
     * Changes the given object and returns the same reference. A null result, null or empty lists
     * and null entries are skipped. Example: a camera with name "" and channel -1 and id 7, in
     * device "Door", ends with name "Door" and channel 7. A non-empty name or any channel other
     * than -1 is kept.
     */
    public static DeviceListResult fillDefaults(DeviceListResult result) {
        if (result != null) {
            List<DeviceInfo2> devices = result.getDevices();
            if (devices != null && !devices.isEmpty()) {
                for (DeviceInfo2 device : devices) {
                    if (device != null) {
                        List<CameraInfo> cameras = device.getCameras();
                        if (cameras != null && !cameras.isEmpty()) {
                            for (CameraInfo camera : cameras) {
                                if (camera != null) {
                                    String name = camera.getName();
                                    // TextUtils.isEmpty treats both null and "" as empty. The
                                    // copied device name is not checked, so it may itself be
                                    // empty.
                                    if (TextUtils.isEmpty(name)) {
                                        camera.setName(device.getDeviceName());
                                    }
                                    long channel = camera.getChannel();
                                    // Only the exact value -1 is replaced; other negative channels
                                    // stay.
                                    if (channel == -1) {
                                        camera.setChannel(camera.getId());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Like the other get methods here, a null response gives null; otherwise it returns getData,
     * which may also be null.
     */
    public static DMPAccountShareDeviceList getAccountShareData(DMPAccountShareDevListResp resp) {
        return resp != null ? resp.getData() : null;
    }

    public static DMPReceivedShareDeviceList getReceivedShareData(DMPReceivedShareDevListResp resp) {
        return resp != null ? resp.getData() : null;
    }

    public static DMPShareDeviceList getShareDeviceData(DMPShareDeviceListResp resp) {
        return resp != null ? resp.getData() : null;
    }

    public static DMPShareQRCodeResult getShareQRCodeData(DMPShareCodeResp resp) {
        return resp != null ? resp.getData() : null;
    }

    /**
     * Gives null both for a null response and for a response without data, so callers cannot tell
     * these cases apart. A present result carries only the success value.
     */
    public static DMPSimpleResult toSimpleResult(DMPDefaultResp resp) {
        if (resp != null) {
            DMPSimpleResultInternal data = resp.getData();
            if (data != null) {
                DMPSimpleResult result = new DMPSimpleResult();
                result.setSuccess(data.getSuccess());
                return result;
            }
        }
        return null;
    }

    public static DMPAddGroupResult getAddGroupData(DMPAddGroupResp resp) {
        return resp != null ? resp.getData() : null;
    }

    public static DMPAddShareDeviceResult getAddShareDeviceData(DMPAddShareDeviceResp resp) {
        return resp != null ? resp.getData() : null;
    }
}
