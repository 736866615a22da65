/*
 * Builds a GroupDevice for a device group by matching each of the group's cameras to a Camera
 * taken from a locally cached device snapshot. refreshDevices fills that cache from the
 * device-list pipe and must run first; until then every lookup fails and buildResult returns null.
 * For each camera, findProvider picks the cached device with the same id, builds a session for it
 * through DmpSdk and asks that session for the channel.
 */
package device;

import android.text.TextUtils;

import com.ralrevio.sdk.base.pipe.DMPPipeManager;
import com.ralrevio.sdk.jdmpbase.pipe.DMPDevListPipe;

import camera.Camera;
import camera.CameraGroupBase;
import camera.CameraOwner;
import device.camera.DmpSdk;
import devicegroup.GroupDevice;
import devicemodel.CameraInfo;
import devicemodel.DeviceInfo2;
import devicemodel.GroupInfo;
import request.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class DeviceListResolver {
    /**
     * Static and shared. refreshDevices replaces its contents only when a non-empty snapshot
     * arrives, so an empty snapshot keeps the previous list.
     */
    private static final List<DeviceInfo2> cachedDevices = new ArrayList<>();

    public static GroupDevice buildResult(GroupInfo group) {
        CameraOwner owner = new CameraOwner();
        List<CameraInfo> cameras = group.getCameras();

        if (cameras == null || cameras.isEmpty()) {
            return null;
        }

        for (CameraInfo camera : cameras) {
            // Tries the camera's channel first and falls back to its device channel. Cameras that
            // neither lookup matches are skipped rather than failing the whole group.
            Camera provider = findProvider(camera.getDeviceId(), camera.getChannel());
            if (provider == null) {
                provider = findProvider(camera.getDeviceId(), camera.getDeviceChannel());
            }

            if (provider == null)
                continue;

            owner.addCamera(provider);
        }

        List<Camera> providers = owner.cameras;
        // Null when no camera resolved, for example when every camera belongs to a device missing
        // from the cache.
        if (providers == null || providers.isEmpty()) {
            return null;
        }

        // 合成一个虚拟的 CameraProvider
        RequestParams requestParams = new RequestParams();
        requestParams.groupId = group.getGroupId();
        requestParams.setGroup(group);
        owner.setParams(requestParams);

        return new GroupDevice(owner);
    }

    private static Camera findProvider(String deviceId, int channel) {
        DeviceInfo2 selectedDevice = null;
        for (DeviceInfo2 device : cachedDevices) {
            // TextUtils.equals treats two null ids as equal; the first device with a matching id
            // wins.
            if (TextUtils.equals(deviceId, device.getDeviceId())) {
                selectedDevice = device;
                break;
            }
        }

        if (selectedDevice == null) {
            return null;
        }

        CameraGroupBase session = DmpSdk.getInstance().buildSession(selectedDevice);
        if (session != null) {
            return session.getCamera(channel);
        }

        return null;
    }

    public static void refreshDevices() {
        List<DeviceInfo2> devices = DMPPipeManager.get(DMPDevListPipe.class).getDeviceSnapshot();

        if (devices == null || devices.isEmpty()) {
            return;
        }

        cachedDevices.clear(); // replace old
        cachedDevices.addAll(devices);
    }
}
