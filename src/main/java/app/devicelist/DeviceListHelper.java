/*
 * Combines a user's groups with their device list so that each group camera carries device serial,
 * channel, id, name and remark. loadGroupAndDevList requests both lists from remote in parallel,
 * waits in a task run through ThreadUtils2 for up to three seconds, merges them, and reports
 * through ApiCallbacks.callbackOnUiThread; when both lists arrived, it also saves the groups
 * through DeviceListAgent. queryGroupDevices builds a group from bare camera ids and fills it from
 * the cached device list. The static groupList is set only while a successful load saves it.
 */
package app.devicelist;

import android.text.TextUtils;

import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPDefaultGroupAndDevList;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPDefaultGroupAndDevListResp;
import com.ralrevio.sdk.jdmpdevlist.api.IDevicePlugin;
import com.ralrevio.sdk.jdmpdevlist.api.IGroupPlugin;

import app.cache.DeviceListAgent;
import app.callback2.ResultDeliverer;
import app.json.GsonProvider;
import app.log2.ApiCallbacks;
import app.log2.EnvUtils;
import app.response.ApiResult;
import app.thread.pool.ThreadUtils2;
import devicemodel.CameraInfo;
import devicemodel.DeviceInfo2;
import devicemodel.DeviceListResult;
import devicemodel.GroupInfo;
import devicemodel.GroupList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class DeviceListHelper {


    /**
     * Callers set groupList first, under the DeviceListHelper class lock, as loadGroupAndDevList
     * does.
     */
    static void persistGroupList() {
        saveGroupList();
    }


    /**
     * 将设备列表中的通道信息合并到分组的通道中
     */
    private static void mergeGroup(boolean devListInited, List<DeviceInfo2> devices, GroupInfo group) {
        // Mutates the group's cameras in place. A camera with a device serial is matched by
        // serial, then by its channel against the device camera index; a camera without one is
        // matched by id across all devices. For example, a camera with serial "A" and channel 1,
        // against device A's camera at index 1 with id 42 and name "Door", ends with id 42 and
        // name "Door".
        if (null == group || null == devices) {
            return;
        }
        // When false, first stamps each device camera with its device's serial;
        // buildGroupAndDevList passes false only for the first group, so this runs once per build.
        if (!devListInited) {
            for (DeviceInfo2 deviceInfo2 : devices) {
                List<CameraInfo> cameras = deviceInfo2.getCameras();
                if (null == cameras) {
                    continue;
                }
                for (CameraInfo cameraInfo : cameras) {
                    cameraInfo.setDeviceSerial(deviceInfo2.getSerial());
                    cameraInfo.setIndex(cameraInfo.getIndex());
                }
            }
        }
        List<CameraInfo> cameras = group.getCameras();
        if (cameras == null) {
            return;
        }
        for (CameraInfo camera : cameras) {
            String deviceSerial = camera.getDeviceSerial();
            if (!TextUtils.isEmpty(deviceSerial)) {
                for (DeviceInfo2 deviceInfo : devices) {
                    if (!TextUtils.equals(deviceSerial, deviceInfo.getSerial())) {
                        continue;
                    }
                    List<CameraInfo> deviceCameras = deviceInfo.getCameras();
                    if (deviceCameras == null) {
                        break;
                    }
                    for (CameraInfo cameraInfo : deviceCameras) {
                        if (cameraInfo.getIndex() == camera.getChannel()) {
                            camera.setChannel(cameraInfo.getIndex());
                            camera.setId(cameraInfo.getId());
                            camera.setName(cameraInfo.getName());
                            camera.setRemark(cameraInfo.getRemark());
                            break;
                        }
                    }
                    // Only the first device with this serial is examined; if no camera index
                    // matches the channel, the group camera is left unchanged and the id lookup
                    // below is not tried.
                    break;
                }
                continue;
            }
            // A camera with no serial and id -1 is left as it is.
            if (camera.getId() == -1) {
                continue;
            }
            // The flag lets the outer device loop stop at the first id match, e.g. id 7 found at
            // index 2 of device "B" gives serial "B", index 2 and channel 2.
            boolean isBreak = false;
            for (DeviceInfo2 deviceInfo : devices) {
                List<CameraInfo> cameraInfo2List = deviceInfo.getCameras();
                if (cameraInfo2List == null) {
                    continue;
                }
                for (CameraInfo cameraInfo2 : cameraInfo2List) {
                    if (cameraInfo2.getId() == camera.getId()) {
                        camera.setDeviceSerial(deviceInfo.getSerial());
                        camera.setIndex(cameraInfo2.getIndex());
                        camera.setChannel(cameraInfo2.getIndex());
                        camera.setId(cameraInfo2.getId());
                        camera.setName(cameraInfo2.getName());
                        camera.setRemark(cameraInfo2.getRemark());
                        isBreak = true;
                        break;
                    }
                }
                if (isBreak) {
                    break;
                }
            }
        }
    }


    public static void queryGroupDevices(String sprenumber, String name, List<Long> devices, final ResultDeliverer<GroupInfo> callback) {
        // The group starts with cameras that carry only an id; a null id list gives an empty
        // camera list.
        final GroupInfo groupInfo = new GroupInfo();
        groupInfo.setGroupId(sprenumber);
        groupInfo.setGroupName(name);
        List<CameraInfo> cameraInfos = new ArrayList<>();
        if (null != devices) {
            for (Long next : devices) {
                CameraInfo cameraInfo = new CameraInfo();
                cameraInfo.setId(next);
                cameraInfos.add(cameraInfo);
            }
        }
        groupInfo.setCameras(cameraInfos);
        IDevicePlugin devicePlugin = DevListPluginManager.getInstance().getDevicePlugin();
        // Device data comes from the cache, not the server, and the devices count as already
        // stamped, so cameras matched by id take the serial from the device itself.
        devicePlugin.obtainUserDeviceListFromCache(new ResultDeliverer<DeviceListResult>() {
            @Override
            public void deliver(ApiResult result, DeviceListResult devResult) {
                if (null != devResult) {
                    mergeGroup(true, devResult.getDevices(), groupInfo);
                }
                // Code 1 is reported even when the cache gives no device list; the group then
                // keeps its bare ids.
                if (null != callback) {
                    callback.deliver(ApiCallbacks.makeResult(1, null, null), groupInfo);
                }
            }
        });
    }


    /**
     * Set under the class lock while one load persists its groups. Set back to null after each
     * load.
     */
    private static GroupList groupList;
    /**
     * Cleared together with groupList at the end of each load.
     */
    private static DeviceListResult deviceList;

    public static DMPDefaultGroupAndDevList buildGroupAndDevList(GroupList liveGroupList, DeviceListResult liveDeviceList) {
        // The lists are attached before merging; because merging edits the group cameras in place,
        // the returned object still holds the merged data.
        DMPDefaultGroupAndDevList defGAndDList = new DMPDefaultGroupAndDevList();
        defGAndDList.setDeviceList(liveDeviceList);
        defGAndDList.setGroupList(liveGroupList);
        List<DeviceInfo2> devices = null;
        List<GroupInfo> groups = null;
        if (null != liveDeviceList) {
            devices = liveDeviceList.getDevices();
        }
        if (null != liveGroupList) {
            groups = liveGroupList.getGroups();
        }
        // No merge happens unless both lists and their inner lists are present.
        if (null != devices && null != groups) {
            boolean devListInited = false;
            for (GroupInfo group : groups) {
                mergeGroup(devListInited, devices, group);
                devListInited = true;
            }
        }
        return defGAndDList;
    }


    public static void loadGroupAndDevList(final ResultDeliverer<DMPDefaultGroupAndDevList> callback) {


        // Each remote callback counts down once, so the latch opens when both have answered.
        final CountDownLatch latch = new CountDownLatch(2);
        final AtomicReference<GroupList> groupRef = new AtomicReference<>();
        final AtomicReference<DeviceListResult> deviceRef = new AtomicReference<>();
        IGroupPlugin groupPlugin = DevListPluginManager.getInstance().getGroupPlugin();
        groupPlugin.obtainUserGroupListFromRemote(new ResultDeliverer<GroupList>() {
            @Override
            public void deliver(ApiResult apiResult, GroupList groupList) {
                groupRef.set(groupList);
                latch.countDown();
            }
        });

        IDevicePlugin devicePlugin = DevListPluginManager.getInstance().getDevicePlugin();
        devicePlugin.obtainUserDeviceListFromRemote(new ResultDeliverer<DeviceListResult>() {
            @Override
            public void deliver(ApiResult apiResult, DeviceListResult deviceListResult) {
                deviceRef.set(deviceListResult);
                latch.countDown();
            }
        });
        ThreadUtils2.initExecutor();


        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                // 等待分组和设备列表请求返回，最多3秒
                try {
                    // On timeout or interruption the task carries on with whatever has arrived; a
                    // reply that comes after the timeout is stored but never read.
                    latch.await(3 * 1000, TimeUnit.MILLISECONDS);
                } catch (Exception e) {

                }
                final GroupList loadedGroups = groupRef.get();
                final DeviceListResult loadedDevices = deviceRef.get();
                final DMPDefaultGroupAndDevList defGAndDList = buildGroupAndDevList(loadedGroups, loadedDevices);

                final DMPDefaultGroupAndDevListResp devtemp = new DMPDefaultGroupAndDevListResp();
                devtemp.setData(defGAndDList);


                if (null == loadedGroups || null == loadedDevices) {
                    devtemp.setAck("-1");

                    // The result field is filled with the response's own JSON, taken before this
                    // field is set.
                    devtemp.setResult(GsonProvider.getGson().toJson(devtemp));

                    // The caller gets code -1 but still receives the built list, which may hold
                    // one of the two lists.
                    ApiCallbacks.callbackOnUiThread(callback, ApiCallbacks.makeResult(-1, devtemp, null), defGAndDList);
                } else {
                    devtemp.setAck("200");
                    devtemp.setResult(GsonProvider.getGson().toJson(devtemp));


                    // The caller is notified before the groups are saved.
                    ApiCallbacks.callbackOnUiThread(callback, ApiCallbacks.makeResult(1, devtemp, null), defGAndDList);

                    synchronized (DeviceListHelper.class) {
                        groupList = loadedGroups;
                        persistGroupList();
                    }
                }
                // Runs on both paths, so the static fields hold a value only while saving.
                synchronized (DeviceListHelper.class) {
                    groupList = null;
                    deviceList = null;
                }

            }
        });


    }

    /**
     * 保存到缓存
     */
    private static void saveGroupList() {
        // An empty or null token suffix skips the write entirely.
        String tokenSuffix = EnvUtils.getTokenSuffix();

        if (TextUtils.isEmpty(tokenSuffix)) {
            return;
        }

        // Saves the groups as JSON, merged camera details included, passing the token suffix
        // along.
        DeviceListAgent.notifyDeviceChange(2, tokenSuffix, GsonProvider.getGson().toJson(groupList));

    }


}
