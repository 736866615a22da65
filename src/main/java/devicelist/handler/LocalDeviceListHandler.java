/*
 * Services local device-list database requests: devices and their cameras, camera groups, IP
 * devices, and per-user cached list strings, all stored through the Room database singleton
 * DeviceListRoomDatabase. Each public method unpacks positional arguments from the Object array,
 * runs DAO calls, and most report the outcome through request.notifyResult: 1 for a finished
 * write, 2 for a read with a string or JSON payload, -1 when the target row is not found, and -2
 * with a DMPIOException when an exception is caught. Devices and groups are tied to cameras
 * through DeviceCameraCrossRef and GroupCameraCrossRef rows, so the add, modify and delete paths
 * write or remove those link rows alongside the entity rows. A group whose camera ids match no
 * local camera instead keeps the raw camera-id JSON on its own row, and obtainLocalGroupList falls
 * back to that JSON when the group has no linked cameras.
 */
package devicelist.handler;

import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import app.cache.DeviceEntities;
import app.dao.LocalDeviceDao;
import app.dao.LocalIPDeviceDao;
import app.dao.LocalListDao;
import app.json.GsonProvider;
import app.log2.DevListLog;
import app.log2.ExceptionLogs;
import dbrequest.DbRequest;

import com.ralrevio.sdk.http.exception.DMPIOException;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.DeviceListRoomDatabase;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.DeviceCameraCrossRef;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.DeviceWithCameras;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.GroupCameraCrossRef;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.GroupWithCameras;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalCameraEntity;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalDeviceEntity;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalGroupEntity;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalIPDeviceEntity;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalListEntity;
import com.ralrevio.sdk.jdmpdevlist.internal.pojo.JDMPGroupCameraListInfo;

import devicemodel.CameraInfo;
import devicemodel.CameraInfo2;
import devicemodel.DeviceInfo2;
import devicemodel.DeviceListResult;
import devicemodel.DeviceListResult2;
import devicemodel.DeviceSecretInfo;
import devicemodel.GroupInfo;
import devicemodel.GroupList;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state; every method fetches its DAOs from DeviceListRoomDatabase.getInstance() on each
 * call, so methods affect each other only through the rows they leave behind.
 */
public class LocalDeviceListHandler {


    /**
     * Expects values[0] to be a LocalDeviceEntity and values[1] a LocalCameraEntity array. It
     * inserts the device, then the cameras, then one device-camera link row per camera, each as a
     * separate DAO call with no transaction opened here. An empty camera array stores the device
     * with no links and still reports 1.
     */
    public static void addLocalDevice(DbRequest request, Object[] values){
        try {
            LocalDeviceEntity localDeviceEntity = (LocalDeviceEntity)values[0];
            LocalCameraEntity[] localCameraEntities = (LocalCameraEntity[])values[1];
            DeviceListRoomDatabase.getInstance().getDeviceDao().insertDevice(localDeviceEntity);
            DeviceListRoomDatabase.getInstance().getDeviceCameraDao().insertLocalCameras(localCameraEntities);
            // Each link pairs the device's ID with one camera's ID, so the loop writes as many
            // link rows as there are cameras in the array.
            for(LocalCameraEntity localCameraEntity : localCameraEntities){
                DeviceCameraCrossRef deviceCameraCrossRef = new DeviceCameraCrossRef();
                deviceCameraCrossRef.setDeviceID(localDeviceEntity.getDeviceID());
                deviceCameraCrossRef.setCameraID(localCameraEntity.getCameraID());
                DeviceListRoomDatabase.getInstance().getCameraDao().insertDeviceRefs(deviceCameraCrossRef);
            }
            request.notifyResult(1,null,null);
            DevListLog.logInfo("addLocalDevice success!");
        } catch (SQLiteConstraintException e) {
            DevListLog.logInfo("Please check deviceID, maybe values has exist! it should be unique.");
            request.notifyResult(-2, null, new DMPIOException("Local DB has include same <deviceID> value"));
            ExceptionLogs.printException(e);
        } catch (SQLiteException e) {
            request.notifyResult(-2, null, new DMPIOException("DB SQLiteException"));
            ExceptionLogs.printException(e);
        } catch (Exception e) {
            request.notifyResult(-2, null, new DMPIOException("Unknown"));
            ExceptionLogs.printException(e);
        }
    }

    /**
     * values[0] is the group name, values[1] a tag string and values[2] a JSON string that Gson
     * parses into JDMPGroupCameraListInfo. A group row is created only when that parse yields a
     * non-empty id list, and the reply is 1 with the new group ID or -1 with null.
     */
    public static void createLocalGroup(DbRequest request, Object[] values){

        try {
            String groupName = (String)values[0];
            String tag = (String)values[1];
            String jdmpGroupCameraListInfo = (String)values[2];
            // Gson returns null for a null JSON string, which skips the block below and leaves
            // result false, so the reply is -1.
            JDMPGroupCameraListInfo cameraIds = GsonProvider.getGson().fromJson(jdmpGroupCameraListInfo,JDMPGroupCameraListInfo.class);
            boolean result = false;
            String groupID = null;
            if(null != cameraIds){
                List<Long> cameraIdList = cameraIds.getList();
                if(null != cameraIdList){
                    if(cameraIdList.size() > 0) {
                        long time = System.currentTimeMillis();
                        // The ID comes from the current wall-clock milliseconds. For example, time
                        // 5432100 gives "GROUP-5432100" and a createTime of 5432 seconds. Two
                        // groups created in the same millisecond would get the same ID.
                        groupID = "GROUP-" + time;
                        LocalGroupEntity localGroupEntity = new LocalGroupEntity();
                        localGroupEntity.setGroupID(groupID);
                        localGroupEntity.setGroupN(groupName);
                        int seconds = (int) (time / 1000);
                        localGroupEntity.setCreateTime(seconds);
                        // needReSet false makes bindCamerasToGroup insert the group row. As
                        // written it returns true on both of its branches, so result stays false
                        // here only when the JSON is missing or the list is empty.
                        result = bindCamerasToGroup(false, localGroupEntity, cameraIdList, jdmpGroupCameraListInfo);
                        if (result) {
                            groupID = "" + groupID;
                        } else {
                            groupID = null;
                        }
                    }
                }
            }
            // The payload is the generated group ID on success and null otherwise.
            request.notifyResult(result? 1 : -1, groupID, null);
        }catch (SQLiteException e) {
            request.notifyResult(-2, null, new DMPIOException("DB SQLiteException"));
            ExceptionLogs.printException(e);
        } catch (Exception e) {
            request.notifyResult(-2, null, new DMPIOException("Unknown"));
            ExceptionLogs.printException(e);
        }
    }

    /**
     * values[0] is a list of LocalIPDeviceEntity. Each entry is upserted: a row with the same
     * uniqueKey and token is deleted and the new entity inserted in its place, and an entry with
     * no match is simply inserted. A null list throws inside the loop and is reported as -2
     * "Unknown".
     */
    public static void addLocalIpDevices(DbRequest request, Object[] values){
        try {
            List<LocalIPDeviceEntity> localIPDeviceEntities= (List<LocalIPDeviceEntity>)values[0];
            LocalIPDeviceDao ipDeviceDao = DeviceListRoomDatabase.getInstance().getIpDeviceDao();
            for (LocalIPDeviceEntity newEntity:localIPDeviceEntities){
                // The pair of uniqueKey and token identifies an IP device row here, and again in
                // deleteLocalIpDevice and modifyLocalIpDevice.
                LocalIPDeviceEntity existEntity =ipDeviceDao.getByUniqueKeyAndToken(newEntity.getUniqueKey(), newEntity.getToken());
                if (existEntity!=null){
                    ipDeviceDao.delete(existEntity);
                    ipDeviceDao.insert(newEntity);
                }else {
                    ipDeviceDao.insert(newEntity);
                }
            }
            request.notifyResult(1,null,null);
            DevListLog.logInfo("addLocalIpEntity success!");
        } catch (SQLiteConstraintException e) {
            // The same duplicate-ID text is reused as in addLocalDevice, though here the
            // constraint failure comes from an IP device insert.
            DevListLog.logInfo("Please check deviceID, maybe values has exist! it should be unique.");
            request.notifyResult(-2, null, new DMPIOException("Local DB has include same <deviceID> value"));
            ExceptionLogs.printException(e);
        } catch (SQLiteException e) {
            request.notifyResult(-2, null, new DMPIOException("DB SQLiteException"));
            ExceptionLogs.printException(e);
        } catch (Exception e) {
            request.notifyResult(-2, null, new DMPIOException("Unknown"));
            ExceptionLogs.printException(e);
        }
    }


    /**
     * values[0] must hold an Integer and values[2] a String or null for the casts to pass; only
     * deviceID from values[1] drives the deletion. A deviceID with no stored device still reports
     * 1.
     */
    public static void deleteLocalDevice(DbRequest request, Object[] values){

        try{
            int channelCount = (Integer)values[0];
            String deviceID = (String)values[1];
            String nickN = (String)values[2];
            // The DAO returns each matching device together with its cameras. The device row is
            // deleted first, then the device-camera link row of every one of its cameras.
            List<DeviceWithCameras> deviceWithCamerasList = DeviceListRoomDatabase.getInstance().getDeviceDao().findDeviceWithCameras(deviceID);
            if(null != deviceWithCamerasList){
                for (DeviceWithCameras deviceWithCameras:deviceWithCamerasList){
                    if(null != deviceWithCameras){
                        if(null != deviceWithCameras.device) {
                            DeviceListRoomDatabase.getInstance().getDeviceDao().deleteDevice(deviceWithCameras.device);
                            List<LocalCameraEntity> localCameraEntityList = deviceWithCameras.cameras;
                            if(null != localCameraEntityList){
                                for (LocalCameraEntity localCameraEntity:localCameraEntityList){
                                    if(null != localCameraEntity){
                                        DeviceListRoomDatabase.getInstance().getCameraDao().deleteDeviceCameraRefs(localCameraEntity.getCameraID());
                                    }
                                }
                            }
                            // Called after this device's link rows are deleted, so the camera
                            // DAO's unlinked-camera deletion runs once those links are already
                            // gone.
                            DeviceListRoomDatabase.getInstance().getDeviceCameraDao().deleteUnlinkedCameras();
                        }
                    }
                }
            }
            request.notifyResult(1,null,null);
        } catch (SQLiteException e) {
            request.notifyResult(-2, null, new DMPIOException("DB SQLiteException"));
            ExceptionLogs.printException(e);
        } catch (Exception e) {
            request.notifyResult(-2, null, new DMPIOException("Unknown"));
            ExceptionLogs.printException(e);
        }
    }


    /**
     * values[0] is the group ID. Every returned group with a non-null group and camera list is
     * deleted. A null or empty lookup result reports -1 and returns before the success reply.
     */
    public static void deleteLocalGroup(DbRequest request, Object[] values){
        try{
            String groupID = (String)values[0];
            List<GroupWithCameras> groupWithCamerasList = DeviceListRoomDatabase.getInstance().getGroupDao().findGroupWithCameras(groupID);
            if(null != groupWithCamerasList && !groupWithCamerasList.isEmpty()){
                for (GroupWithCameras groupWithCameras:groupWithCamerasList){
                    if(null!=groupWithCameras.group && null!=groupWithCameras.cameras){
                        DeviceListRoomDatabase.getInstance().getGroupDao().deleteGroup(groupWithCameras.group);
                    }
                }
            }else{
                request.notifyResult(-1, null, new DMPIOException("Can't find this group data"));
                return;
            }
            request.notifyResult(1,null,null);
        } catch (SQLiteException e) {
            request.notifyResult(-2, null, new DMPIOException("DB SQLiteException"));
            ExceptionLogs.printException(e);
        } catch (Exception e) {
            request.notifyResult(-2, null, new DMPIOException("Unknown"));
            ExceptionLogs.printException(e);
        }
    }


    /**
     * uniqueKey is read from values[1] and token from values[2]; values[0] is not read. A shorter
     * array leaves the missing key as null for the lookup. A missing row is not an error: the
     * reply is still 1.
     */
    public static void deleteLocalIpDevice(DbRequest request, Object[] values){
        try {
            String uniqueKey = values.length>1?(String)values[1]:null;
            String token = values.length>2?(String)values[2]:null;
            LocalIPDeviceDao ipDeviceDao = DeviceListRoomDatabase.getInstance().getIpDeviceDao();
            LocalIPDeviceEntity existEntity =ipDeviceDao.getByUniqueKeyAndToken(uniqueKey, token);
            if (existEntity!=null){
                ipDeviceDao.delete(existEntity);
            }
            request.notifyResult(1,null,null);
            DevListLog.logInfo("deleteLocalIpEntity success!");
        } catch (SQLiteException e) {
            request.notifyResult(-2, null, new DMPIOException("DB SQLiteException"));
            ExceptionLogs.printException(e);
        } catch (Exception e) {
            request.notifyResult(-2, null, new DMPIOException("Unknown"));
            ExceptionLogs.printException(e);
        }
    }

    /**
     * values[0] is the user ID and values[1] the request code that picks a column. The reply is 2
     * with that column's text, or 2 with null when the user has no cached row. Here an exception
     * is reported as -2 with no exception object and logged through logException.
     */
    public static void obtainLocalList(DbRequest request, Object[] values){
        try{
            String userID = (String)values[0];
            int requestCode = (Integer)values[1];
            LocalListDao localListDao = DeviceListRoomDatabase.getInstance().getListDao();
            LocalListEntity localListEntity = localListDao.findByUserId(userID);
            if(null != localListEntity){
                String result = selectListField(requestCode, localListEntity);
                request.notifyResult(2, result, null);
            }else{
                DevListLog.logInfo("List cache has empty data.");
                request.notifyResult(2, null, null);
            }
        }catch (Exception e) {
            request.notifyResult(-2, null, null);
            ExceptionLogs.logException(e);
        }
    }

    // 1: device list, 2: group list, 3: private storage list
    private static String selectListField(int requestCode, LocalListEntity localListEntity){
        // Codes 1, 2 and 3 pick the device, group or private-storage column. Any other code, for
        // example 4, returns the initial empty string rather than null.
        String result = "";
        switch (requestCode){
            case 1:
                result = localListEntity.getDeviceList();
                break;
            case 2:
                result = localListEntity.getGroupList();
                break;
            case 3:
                result = localListEntity.getPrivateStore();
                break;
        }
        return result;
    }

    /**
     * Builds a GroupList JSON from every group that has both a group row and a camera list. Each
     * camera is enriched with its owning device's ID and its channel within that device. The reply
     * is 2 with the JSON, which may hold zero groups, and -1 only when the DAO returns null
     * instead of a list.
     */
    public static void obtainLocalGroupList(DbRequest request, Object[] values){
        try{
            boolean hasResult = false;
            LocalDeviceDao localDeviceDao = DeviceListRoomDatabase.getInstance().getDeviceDao();
            List<GroupWithCameras> groupWithCamerasList = DeviceListRoomDatabase.getInstance().getGroupDao().findAllGroupsWithCameras();
            if(null != groupWithCamerasList){
                List<GroupInfo> groups = new ArrayList<GroupInfo>();
                for(GroupWithCameras groupWithCameras : groupWithCamerasList){
                    if(null != groupWithCameras) {
                        if(null != groupWithCameras.cameras && groupWithCameras.group!=null) {
                            GroupInfo groupInfo = new GroupInfo();
                            groupInfo.setGroupId(groupWithCameras.group.getGroupID());
                            groupInfo.setGroupName(groupWithCameras.group.getGroupN());
                            List<LocalCameraEntity> localCameraEntityList = groupWithCameras.cameras;
                            if(null != localCameraEntityList) {
                                List<CameraInfo> cameraInfoList = new ArrayList<CameraInfo>();
                                for (LocalCameraEntity localCameraEntity : localCameraEntityList) {
                                    CameraInfo cameraInfo = new CameraInfo();
                                    cameraInfo.setCameraId(localCameraEntity.getCameraID());
                                    cameraInfo.setChannel(localCameraEntity.getChannel());
                                    cameraInfo.setCameraName(localCameraEntity.getCameraN());
                                    cameraInfo.setRemark(localCameraEntity.getRemark());
                                    // One device query per camera. Only the first
                                    // DeviceWithCameras returned is used to fill in the device ID
                                    // and channelInDevice.
                                    List<DeviceWithCameras> deviceWithCamerasList   = localDeviceDao.findDeviceWithCameras(localCameraEntity.getDeviceID());
                                    if(deviceWithCamerasList.size()>0){
                                        DeviceWithCameras deviceWithCameras = deviceWithCamerasList.get(0);
                                        if(deviceWithCameras!=null){
                                            LocalDeviceEntity localDeviceEntity = deviceWithCameras.device;
                                            if(localDeviceEntity!=null){
                                                cameraInfo.setDeviceId(localDeviceEntity.getDeviceID());
                                            }
                                            List<LocalCameraEntity> deviceCameras = deviceWithCameras.cameras;
                                            if(deviceCameras!=null){
                                                for (LocalCameraEntity entity:deviceCameras){
                                                    // channelInDevice comes from the entry with the same
                                                    // camera ID in the owning device's own camera list.
                                                    // If no ID matches, the field is left unset.
                                                    if(entity.getCameraID()==cameraInfo.getCameraId()){
                                                        cameraInfo.setChannelInDevice(entity.getChannel());
                                                        break;
                                                    }
                                                }

                                            }
                                        }
                                    }
                                    cameraInfoList.add(cameraInfo);
                                }
                                groupInfo.setCameras(cameraInfoList);
                            }
                            // no local cameras: fall back to the camera id list stored on the group
                            boolean needReadNgwIdList = (groupInfo.getCameras()== null || groupInfo.getCameras().isEmpty())
                                    && !TextUtils.isEmpty(groupWithCameras.group.getCameraIDList());
                            if(needReadNgwIdList){
                                JDMPGroupCameraListInfo jdmpGroupCameraListInfo = GsonProvider.getGson().fromJson(groupWithCameras.group.getCameraIDList(), JDMPGroupCameraListInfo.class);
                                if(null != jdmpGroupCameraListInfo){
                                    List<Long> list = jdmpGroupCameraListInfo.getList();
                                    if(null != list){
                                        List<CameraInfo> cameraInfoList = new ArrayList<CameraInfo>();
                                        for(Long id : list){
                                            CameraInfo cameraInfo = new CameraInfo();
                                            cameraInfo.setCameraId(id);
                                            cameraInfoList.add(cameraInfo);
                                        }
                                        groupInfo.setCameras(cameraInfoList);
                                    }
                                }
                            }
                            groups.add(groupInfo);
                        }
                    }
                }
                // The count is the number of groups that passed the null checks, not the number of
                // rows the DAO returned.
                GroupList groupList = new GroupList();
                groupList.setCount(groups.size());
                groupList.setGroups(groups);
                request.notifyResult(2, GsonProvider.getGson().toJson(groupList), null);
                hasResult = true;
            }
            if(!hasResult){
                request.notifyResult(-1, null, null);
            }
        } catch (SQLiteException e) {
            request.notifyResult(-2, null, new DMPIOException("DB SQLiteException"));
            ExceptionLogs.printException(e);
        } catch (Exception e) {
            request.notifyResult(-2, null, new DMPIOException("Unknown"));
            ExceptionLogs.printException(e);
        }
    }

    /**
     * Links a group to whichever requested camera ids exist locally. needReSet false means the
     * group row is new and is inserted here; true means the row already exists. If any cameras
     * match, one GroupCameraCrossRef is written per matching camera and ids with no local camera
     * are dropped. For example, ids 3, 4 and 5 with only 3 and 5 stored give two link rows. If
     * none match, the raw JSON is kept on the group row instead. Exceptions are not caught here
     * and reach the caller's handlers.
     */
    private static boolean bindCamerasToGroup(boolean needReSet, LocalGroupEntity localGroupEntity,
                                              List<Long> cameraIDs, String jdmpGroupCameraListInfo) {
        boolean result = false;
        List<LocalCameraEntity> localCameraEntityList = DeviceListRoomDatabase.getInstance().getDeviceCameraDao().findCamerasByIds(cameraIDs);
        if (localCameraEntityList.size() > 0) {
            if(!needReSet){
                // The new group row is inserted before its link rows are written.
                DeviceListRoomDatabase.getInstance().getGroupDao().insertGroup(localGroupEntity);
            }
            int size = localCameraEntityList.size();
            // The array is sized from the cameras actually found, not from cameraIDs, so unknown
            // ids never produce a link.
            GroupCameraCrossRef[] crossRefs = new GroupCameraCrossRef[size];
            for (int i = 0; i < size; i++) {
                LocalCameraEntity localCameraEntity = localCameraEntityList.get(i);
                GroupCameraCrossRef groupCameraCrossRef = new GroupCameraCrossRef();
                groupCameraCrossRef.setCameraID(localCameraEntity.getCameraID());
                groupCameraCrossRef.setGroupID(localGroupEntity.getGroupID());
                crossRefs[i] = groupCameraCrossRef;
            }
            DeviceListRoomDatabase.getInstance().getCameraDao().insertGroupRefs(crossRefs);
            result = true;
        } else{
            // no matching local cameras: keep the raw camera id list on the group entity
            if(needReSet){
                // The existing row is updated rather than inserted, since modifyLocalGroup passes
                // a group that is already stored.
                localGroupEntity.setCameraIDList(jdmpGroupCameraListInfo);
                DeviceListRoomDatabase.getInstance().getGroupDao().updateGroup(localGroupEntity);
                result = true;
            } else{
                localGroupEntity.setCameraIDList(jdmpGroupCameraListInfo);
                DeviceListRoomDatabase.getInstance().getGroupDao().insertGroup(localGroupEntity);
                result = true;
            }
        }

        return result;
    }

    /**
     * values holds deviceID, username, password, nickname and channelCount in that order. Only the
     * first returned device is changed, and only when both its device row and its camera list are
     * present; otherwise the reply is -1. Fields are overwritten selectively, the camera set is
     * resized to channelCount, and the device row is written last.
     */
    public static void modifyLocalDevice(DbRequest request, Object[] values){
        try {
            String deviceID = (String)values[0];
            String username =(String)values[1];
            String password = (String)values[2];
            String nickname = (String)values[3];
            int channelCount = (Integer)values[4];

            LocalDeviceDao localDeviceDao = DeviceListRoomDatabase.getInstance().getDeviceDao();
            List<DeviceWithCameras> deviceWithCamerasList = localDeviceDao.findDeviceWithCameras(deviceID);
            if(null != deviceWithCamerasList && !deviceWithCamerasList.isEmpty()){
                DeviceWithCameras deviceWithCameras = deviceWithCamerasList.get(0);
                if(deviceWithCameras!=null&&null != deviceWithCameras.device && null!= deviceWithCameras.cameras) {
                    // An empty username is skipped, but an empty password is still written,
                    // because only a null password is skipped.
                    if(!TextUtils.isEmpty(username)||password!=null) {
                        if (!TextUtils.isEmpty(username)){
                            deviceWithCameras.device.setDeviceU(username);
                        }
                        if (password!=null){
                            deviceWithCameras.device.setDeviceP(password);
                        }
                    }
                    if(!TextUtils.isEmpty(nickname)){
                        deviceWithCameras.device.setNickN(nickname);
                    }
                    // Only counts from 1 to 36 change the channel count and cameras. A count of 0,
                    // a negative count or a count of 37 or more leaves both as they are, while the
                    // other fields are still saved.
                    if(channelCount>0&&channelCount<=36){
                        deviceWithCameras.device.setChannelCount(channelCount);
                        List<LocalCameraEntity> cameraEntityList = deviceWithCameras.cameras;
                        int count = cameraEntityList.size();
                        if(count>channelCount){
                            for (int i=0;i<count-channelCount;i++){
                                // Cameras are removed from the tail of the list in the order the
                                // DAO returned it. Each removed camera loses its camera row, its
                                // device link and its group links. For example, 4 cameras with
                                // channelCount 2 runs the loop twice and drops the last two.
                                LocalCameraEntity localCameraEntity = cameraEntityList.remove(cameraEntityList.size()-1);
                                DeviceListRoomDatabase.getInstance().getDeviceCameraDao().deleteLocalCameras(localCameraEntity);
                                DeviceListRoomDatabase.getInstance().getCameraDao().deleteDeviceCameraRefs(localCameraEntity.getCameraID());
                                DeviceListRoomDatabase.getInstance().getCameraDao().deleteGroupCameraRefs(localCameraEntity.getCameraID());
                            }
                        }else if (count<channelCount){
                            // Gets the current and target counts plus the device ID and nickname.
                            // The nickname was already updated above, so the new value is passed.
                            // Every camera returned is inserted and linked to the device.
                            LocalCameraEntity[] localCameraEntities = DeviceEntities.createCameras(count,channelCount,deviceWithCameras.device.getDeviceID(),deviceWithCameras.device.getNickN());
                            DeviceListRoomDatabase.getInstance().getDeviceCameraDao().insertLocalCameras(localCameraEntities);
                            for(LocalCameraEntity localCameraEntity : localCameraEntities){
                                DeviceCameraCrossRef deviceCameraCrossRef = new DeviceCameraCrossRef();
                                deviceCameraCrossRef.setDeviceID(deviceWithCameras.device.getDeviceID());
                                deviceCameraCrossRef.setCameraID(localCameraEntity.getCameraID());
                                DeviceListRoomDatabase.getInstance().getCameraDao().insertDeviceRefs(deviceCameraCrossRef);
                            }
                        }
                    }
                    // Runs after any camera changes, so the device row stores the new channel
                    // count alongside the edited fields.
                    localDeviceDao.updateDevice(deviceWithCameras.device);
                    request.notifyResult(1,null,null);
                    DevListLog.logInfo("modifyLocalDevice success!");
                }else{
                    request.notifyResult(-1, null, new DMPIOException("Can't find this device data"));
                    return;
                }
            }else{
                request.notifyResult(-1, null, new DMPIOException("Can't find this device data"));
                return;
            }

        } catch (SQLiteException e) {
            request.notifyResult(-2, null, new DMPIOException("DB SQLiteException"));
            ExceptionLogs.printException(e);
        } catch (Exception e) {
            request.notifyResult(-2, null, new DMPIOException("Unknown"));
            ExceptionLogs.printException(e);
        }
    }

    /**
     * values holds groupID, groupName, a tag and the camera-id JSON. A non-empty name renames the
     * group. Non-empty JSON that parses to an object replaces the group's camera links. The group
     * row is then updated, and the reply is 1, or -1 when the group is not found.
     */
    public static void modifyLocalGroup(DbRequest request, Object[] values) {
        try {
            String groupID = (String)values[0];
            String groupName = (String)values[1];
            String tag = (String)values[2];
            String jdmpGroupCameraListInfo = (String)values[3];
            List<GroupWithCameras> groupWithCamerasList = DeviceListRoomDatabase.getInstance().getGroupDao().findGroupWithCameras(groupID);
            if(null != groupWithCamerasList && !groupWithCamerasList.isEmpty()){
                GroupWithCameras groupWithCameras = groupWithCamerasList.get(0);
                if(null != groupWithCameras && null != groupWithCameras.group){
                    if(!TextUtils.isEmpty(groupName)){
                        groupWithCameras.group.setGroupN(groupName);
                    }
                    if(!TextUtils.isEmpty(jdmpGroupCameraListInfo)){
                        JDMPGroupCameraListInfo cameraIds = GsonProvider.getGson().fromJson(jdmpGroupCameraListInfo,JDMPGroupCameraListInfo.class);
                        if(null != cameraIds){
                            List<Long> cameraIdList = cameraIds.getList();
                            List<LocalCameraEntity> cameraEntities = groupWithCameras.cameras;
                            if(null != cameraEntities){
                                for(LocalCameraEntity localCameraEntity : cameraEntities){
                                    if(null != localCameraEntity){
                                        // The group links of the cameras currently in the group
                                        // are removed first, so bindCamerasToGroup can write the
                                        // new set of links.
                                        DeviceListRoomDatabase.getInstance().getCameraDao().deleteGroupCameraRefs(localCameraEntity.getCameraID());
                                    }
                                }
                            }
                            // The return value is ignored. When none of the ids exist locally,
                            // this stores the JSON on the group row instead of writing links.
                            bindCamerasToGroup(true, groupWithCameras.group, cameraIdList, jdmpGroupCameraListInfo);
                        }
                    }
                    // Writes the rename, and any camera-id list set by bindCamerasToGroup, whether
                    // or not the cameras changed.
                    DeviceListRoomDatabase.getInstance().getGroupDao().updateGroup(groupWithCameras.group);
                    request.notifyResult(1,null,null);
                }else{
                    request.notifyResult(-1, null, new DMPIOException("Can't find this group data"));
                    return;
                }
            }else{
                request.notifyResult(-1, null, new DMPIOException("Can't find this group data"));
                return;
            }
        }catch (SQLiteException e) {
            request.notifyResult(-2, null, new DMPIOException("DB SQLiteException"));
            ExceptionLogs.printException(e);
        } catch (Exception e) {
            request.notifyResult(-2, null, new DMPIOException("Unknown"));
            ExceptionLogs.printException(e);
        }
    }

    /**
     * Needs at least eight values (uniqueKey, token, password, nick, channelCount, ip, port,
     * deviceId); a shorter array throws and is reported as -2. password and channelCount are
     * skipped only when null, while nick, ip, port and deviceId are skipped when null or empty. A
     * missing row reports -1 before the update.
     */
    public static void modifyLocalIpDevice(DbRequest request, Object[] values){
        try {
            String uniqueKey = (String)values[0];
            String token = (String) values[1];
            String password = (String) values[2];
            String nick = (String) values[3];
            Integer channelCount = (Integer) values[4];
            String ip = (String) values[5];
            String port = (String) values[6];
            String deviceId = (String) values[7];
            LocalIPDeviceDao ipDeviceDao = DeviceListRoomDatabase.getInstance().getIpDeviceDao();
            LocalIPDeviceEntity entity = ipDeviceDao.getByUniqueKeyAndToken(uniqueKey, token);
            if (entity != null) {
                if(password!=null) {
                    entity.setP(password);
                }
                if(!TextUtils.isEmpty(nick)) {
                    entity.setNick(nick);
                }
                if(channelCount!=null) {
                    entity.setChannelCount(channelCount);
                }
                if(!TextUtils.isEmpty(ip)) {
                    entity.setIp(ip);
                }
                if(!TextUtils.isEmpty(port)) {
                    entity.setPort(port);
                }
                if(!TextUtils.isEmpty(deviceId)){
                    entity.setDeviceID(deviceId);
                }
            }else{
                request.notifyResult(-1, null, new DMPIOException("Can't find this device data"));
                return;
            }
            ipDeviceDao.update(entity);
            request.notifyResult(1,null,null);
            DevListLog.logInfo("modifyLocalIpEntity success!");
        } catch (SQLiteException e) {
            request.notifyResult(-2, null, new DMPIOException("DB SQLiteException"));
            ExceptionLogs.printException(e);
        } catch (Exception e) {
            request.notifyResult(-2, null, new DMPIOException("Unknown"));
            ExceptionLogs.printException(e);
        }
    }

    /**
     * values[0] selects the query: 5 returns persistent devices, and 4 returns the devices of the
     * account given by token in values[1] and uniqueKey in values[2]. Each device whose row and
     * camera list are both present becomes a DeviceInfo2 with its cameras, and the list is replied
     * as JSON with code 2.
     */
    public static void obtainLocalDeviceList(DbRequest request, Object[] values){
        try{
            int requestCode = (Integer)values[0];

            LocalDeviceDao localDeviceDao = DeviceListRoomDatabase.getInstance().getDeviceDao();
            // For codes other than 4 and 5 this empty list is kept, so the reply is 2 with a count
            // of 0.
            List<DeviceWithCameras> deviceWithCamerasList = new ArrayList<DeviceWithCameras>();
            // 5: persistent devices, 4: devices of the given account
            if(5 == requestCode){
                deviceWithCamerasList = localDeviceDao.findPersistentDevices();
            } else if (4 == requestCode){
                String token = values.length>1?(String)values[1]:null;
                String uniqueKey = values.length>2?(String)values[2]:null;
                deviceWithCamerasList = localDeviceDao.findDevicesByAccount(token,uniqueKey);
                if (deviceWithCamerasList!=null){
                    for (DeviceWithCameras dc:deviceWithCamerasList){
                        LocalDeviceEntity dev = dc.device;
                        if (dev!=null){
                            // Changes the loaded entity object; no DAO update follows in this
                            // method, so the stored row is not rewritten here.
                            DeviceEntities.stripAccountSuffix(dev);
                        }
                    }
                }
            }
            // Only a DAO that returns null reaches this; an empty result still produces a reply of
            // 2 with a count of 0.
            if(null == deviceWithCamerasList){
                request.notifyResult(-2, null, new DMPIOException("Unknown"));
                return;
            }
            DeviceListResult deviceListResult = new DeviceListResult();
            List<DeviceInfo2> devicesList = new ArrayList<DeviceInfo2>();
            for(DeviceWithCameras deviceWithCamera : deviceWithCamerasList){
                if(null!=deviceWithCamera.device && null!=deviceWithCamera.cameras) {
                    DeviceInfo2 deviceInfo = new DeviceInfo2();
                    deviceInfo.setDeviceId(deviceWithCamera.device.getDeviceID());
                    deviceInfo.setDeviceUsername(deviceWithCamera.device.getDeviceU());
                    deviceInfo.setDevicePassword(deviceWithCamera.device.getDeviceP());
                    deviceInfo.setDevicePasswordSource(deviceWithCamera.device.getDevicePSource());
                    deviceInfo.setNickName(deviceWithCamera.device.getNickN());
                    deviceInfo.setChannelCount(deviceWithCamera.device.getChannelCount());
                    deviceInfo.setTemp(deviceWithCamera.device.isTemp());
                    deviceInfo.setNgwDomain(deviceWithCamera.device.getNgwDomain());
                    deviceInfo.setPushDomain(deviceWithCamera.device.getPushDomain());
                    // A DeviceSecretInfo is attached when any one of the secret, UUID or product
                    // ID is set. The other two fields may be null inside it.
                    if(deviceWithCamera.device.getDeviceSecret()!=null ||
                            deviceWithCamera.device.getDeviceUUID()!=null  ||
                            deviceWithCamera.device.getProductID()!=null ){
                        DeviceSecretInfo secretInfo= new DeviceSecretInfo();
                        secretInfo.setDeviceSecret(deviceWithCamera.device.getDeviceSecret());
                        secretInfo.setDeviceUUID(deviceWithCamera.device.getDeviceUUID());
                        secretInfo.setProductId(deviceWithCamera.device.getProductID());
                        deviceInfo.setDeviceSecretInfo(secretInfo);
                    }
                    List<LocalCameraEntity> deviceCamera = deviceWithCamera.cameras;
                    if (deviceCamera != null) {
                        List<CameraInfo> cameraInfos = new ArrayList<CameraInfo>();
                        for (LocalCameraEntity camera : deviceCamera) {
                            CameraInfo cameraInfo = new CameraInfo();
                            cameraInfo.setCameraId(camera.getCameraID());
                            cameraInfo.setChannel(camera.getChannel());
                            // String concatenation turns the camera's device ID into a string
                            // whatever its stored type, and a null ID becomes the text "null".
                            cameraInfo.setDeviceId("" + camera.getDeviceID());
                            cameraInfo.setCameraName(camera.getCameraN());
                            cameraInfo.setRemark(camera.getRemark());
                            cameraInfos.add(cameraInfo);
                        }
                        deviceInfo.setCameras(cameraInfos);
                    }
                    devicesList.add(deviceInfo);
                }
            }
            deviceListResult.setDevices(devicesList);
            deviceListResult.setCount(devicesList.size());
            request.notifyResult(2, GsonProvider.getGson().toJson(deviceListResult), null);
            DevListLog.logInfo("obtainLocalDeviceList success!");
        } catch (SQLiteException e) {
            request.notifyResult(-2, null, new DMPIOException("DB SQLiteException"));
            ExceptionLogs.printException(e);
        } catch (Exception e) {
            request.notifyResult(-2, null, new DMPIOException("Unknown"));
            ExceptionLogs.printException(e);
        }
    }

    /**
     * token is read from values[1] and uniqueKey from values[2]; values[0] is not read. The reply
     * is always 2 with JSON, and no matching rows gives a count of 0 and an empty device list
     * rather than an error.
     */
    public static void obtainLocalIpDeviceList(DbRequest request, Object[] values){
        try {
            String token =  values.length>1?(String)values[1]:null;
            String uniqueKey = values.length>2?(String)values[2]:null;
            List<LocalIPDeviceEntity> ipDeviceEntities = DeviceListRoomDatabase.getInstance()
                    .getIpDeviceDao()
                    .getAllByAccountAndToken(token,uniqueKey);
            DeviceListResult2 deviceListResult = new DeviceListResult2();
            if(null != ipDeviceEntities && !ipDeviceEntities.isEmpty()){
                List<CameraInfo2> devicesList = new ArrayList<CameraInfo2>();
                for(LocalIPDeviceEntity entity:ipDeviceEntities){
                    CameraInfo2 ipDeviceInfo = new CameraInfo2();
                    ipDeviceInfo.setUniqueKey(entity.getUniqueKey());
                    ipDeviceInfo.setIp(entity.getIp());
                    ipDeviceInfo.setPort(entity.getPort());
                    ipDeviceInfo.setDeviceId(entity.getDeviceID());
                    ipDeviceInfo.setPassword(entity.getP());
                    ipDeviceInfo.setChannelCount(entity.getChannelCount());
                    ipDeviceInfo.setNick(entity.getNick());
                    devicesList.add(ipDeviceInfo);
                }
                deviceListResult.setDevices(devicesList);
                deviceListResult.setCount(devicesList.size());
            }else{
                deviceListResult.setCount(0);
                deviceListResult.setDevices(new ArrayList<>());
            }
            request.notifyResult(2, GsonProvider.getGson().toJson(deviceListResult), null);
            DevListLog.logInfo("obtainLocalIpDeviceList success!");
        } catch (SQLiteException e) {
            request.notifyResult(-2, null, new DMPIOException("DB SQLiteException"));
            ExceptionLogs.printException(e);
        } catch (Exception e) {
            request.notifyResult(-2, null, new DMPIOException("Unknown"));
            ExceptionLogs.printException(e);
        }
    }

    /**
     * values holds userID, data and the request code. It updates the user's cached row, or inserts
     * a new one keyed by userID when none exists, with only the column picked by the code changed.
     * No notifyResult is sent from this method, and exceptions are only logged.
     */
    public static void saveLocalList(DbRequest request, Object[] values){
        try{
            String userID = (String)values[0];
            String data = (String)values[1];
            int requestCode = (Integer)values[2];
            LocalListDao localListDao = DeviceListRoomDatabase.getInstance().getListDao();
            LocalListEntity localListEntity = localListDao.findByUserId(userID);
            boolean needReset = true;
            if(null == localListEntity){
                localListEntity = new LocalListEntity();
                needReset = false;
                localListEntity.setUserID(userID);
            }
            // With an unknown code nothing is assigned, but the row is still updated or, for a new
            // user, inserted with empty columns.
            assignListField(requestCode, localListEntity, data);
            if(needReset){
                localListDao.update(localListEntity);
            } else{
                localListDao.insert(localListEntity);
            }
        }catch (Exception e) {
            ExceptionLogs.logException(e);
        }
    }

    // 1: device list, 2: group list, 3: private storage list
    private static void assignListField(int requestCode, LocalListEntity localListEntity, String data){
        // Same code mapping as selectListField. Any other code, for example 0, leaves the entity
        // unchanged.
        switch (requestCode){
            case 1:
                localListEntity.setDeviceList(data);
                break;
            case 2:
                localListEntity.setGroupList(data);
                break;
            case 3:
                localListEntity.setPrivateStore(data);
                break;
        }
    }

}
