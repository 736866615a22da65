/*
 * Offers static entry points for reading and changing the local device list. Each one first
 * requires the module to be initialized, then hands a numeric request code, its arguments and a
 * callback to Tracker under the "dmp_sdk_device_list" name. init sets the shared static flag,
 * opens the Room database and registers a listener under that same name; the listener's
 * dispatchRequest routes each DbRequest by type to a LocalDeviceListHandler method. Result strings
 * come back through a DataCallback that wraps them in a BaseInfo for the caller's ResultCallback.
 */
package app.cache;

import android.content.Context;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.http.exception.DMPIOException;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.DeviceListRoomDatabase;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalCameraEntity;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalDeviceEntity;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalIPDeviceEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.callback.DataCallback;
import app.callback.Tracker;
import app.callback2.ResultCallback;
import app.log2.DevListLog;
import dbrequest.DbListener;
import dbrequest.DbRequest;
import dbrequest.DbRequestRunner;
import devicelist.handler.LocalDeviceListHandler;

public class DeviceListAgent {

    /**
     * Static, so all callers share it, and only init sets it. Every public operation reads it
     * through checkInitialized.
     */
    private static boolean initialized;

    /**
     * Sends request 1052 with the way, account and token; dispatchRequest routes 1052 to
     * deleteLocalDevice. Every wrapper here follows the same pattern: the result string becomes
     * the BaseInfo result, and with a null callback the result is dropped.
     */
    public static void listDevices(int getDeviceWay, String acc, String token, final ResultCallback<Integer, BaseInfo> callback) {
        if (!checkInitialized(callback)) {
            return;
        }
        Tracker.logEventWithCallback("dmp_sdk_device_list", 1052, new DataCallback() {
            @Override
            public void onDataAvailable(int requestType, String dbResultStr, IOException e) {
                if (callback != null) {
                    BaseInfo dbFwInfo = new BaseInfo();
                    dbFwInfo.setResult(dbResultStr);
                    callback.onResultBack(requestType, dbFwInfo, e);
                }
            }
        }, getDeviceWay, acc, token);
    }

    /**
     * Sends request 1062 with the group ID; dispatchRequest routes it to deleteLocalGroup.
     */
    public static void removeGroup(String groupId, final ResultCallback<Integer, BaseInfo> callback) {
        if (!checkInitialized(callback)) {
            return;
        }
        Tracker.logEventWithCallback("dmp_sdk_device_list", 1062, new DataCallback() {
            @Override
            public void onDataAvailable(int requestType, String result, IOException e) {
                if (callback != null) {
                    BaseInfo forward = new BaseInfo();
                    forward.setResult(result);
                    callback.onResultBack(requestType, forward, e);
                }
            }
        }, groupId);
    }

    /**
     * Request 1054, routed to deleteLocalIpDevice, carries k, account and token in that order.
     */
    public static void updateDevice(int k, String acc, String token, final ResultCallback<Integer, BaseInfo> callback) {
        if (!checkInitialized(callback)) {
            return;
        }
        Tracker.logEventWithCallback("dmp_sdk_device_list", 1054, new DataCallback() {
            @Override
            public void onDataAvailable(int requestType, String dbResultStr, IOException e) {
                if (callback != null) {
                    BaseInfo dbFwInfo = new BaseInfo();
                    dbFwInfo.setResult(dbResultStr);
                    callback.onResultBack(requestType, dbFwInfo, e);
                }
            }
        }, k, acc, token);
    }

    /**
     * Maps the list type to a read code: 1 to 1002, 2 to 1032, 3 to 1022. Each code is one more
     * than the code notifyDeviceChange uses for the same type.
     */
    public static void queryByType(int type, String acc, final ResultCallback<Integer, BaseInfo> callback) {
        if (!checkInitialized(callback)) {
            return;
        }
        int k;
        switch (type) {
            case 1:
                k = 1002;
                break;
            case 2:
                k = 1032;
                break;
            case 3:
                k = 1022;
                break;
            default:
                k = -1;
        }
        // Any other type sends nothing and never calls the callback, not even with an error, so a
        // caller waiting on it gets no reply.
        if (k != -1) {
            Tracker.logEventWithCallback("dmp_sdk_device_list", k, new DataCallback() {
                @Override
                public void onDataAvailable(int requestType, String result, IOException e) {
                    if (callback != null) {
                        BaseInfo forward = new BaseInfo();
                        forward.setResult(result);
                        callback.onResultBack(requestType, forward, e);
                    }
                }
            }, acc, type);
        }
    }

    /**
     * Returns the one instance built by InstanceHolder. The holder class is initialized only on
     * first access, and the JVM runs that initialization once, even across threads.
     */
    public static DeviceListAgent getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The flag it sets is static, so one call on the instance from getInstance enables every
     * static operation. Calls made before this fail in checkInitialized.
     */
    public void init(Context context) {
        initialized = true;
        DevListLog.logInfo("init regDBSession.");
        DeviceListRoomDatabase.getOrCreate(context);
        DbRequestRunner.register("dmp_sdk_device_list", new DbListener() {
            @Override
            public void onRequest(DbRequest request) {
                dispatchRequest(request);
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Request 1053, routed to modifyLocalDevice, carries the ID, username, password, nickname and
     * channel count.
     */
    public static void registerDevice(String deviceId, String username, String password, String nickname,
                                      int channelCount, final ResultCallback<Integer, BaseInfo> callback) {
        if (!checkInitialized(callback)) {
            return;
        }
        Tracker.logEventWithCallback("dmp_sdk_device_list", 1053, new DataCallback() {
            @Override
            public void onDataAvailable(int requestType, String result, IOException e) {
                if (callback != null) {
                    BaseInfo forward = new BaseInfo();
                    forward.setResult(result);
                    callback.onResultBack(requestType, forward, e);
                }
            }
        }, deviceId, username, password, nickname, channelCount);
    }

    /**
     * Request 1063, routed to modifyLocalGroup.
     */
    public static void modifyDevice(String deviceId, String username, String password, String nickname, final ResultCallback<Integer, BaseInfo> callback) {
        if (!checkInitialized(callback)) {
            return;
        }
        Tracker.logEventWithCallback("dmp_sdk_device_list", 1063, new DataCallback() {
            @Override
            public void onDataAvailable(int requestType, String result, IOException e) {
                if (callback != null) {
                    BaseInfo forward = new BaseInfo();
                    forward.setResult(result);
                    callback.onResultBack(requestType, forward, e);
                }
            }
        }, deviceId, username, password, nickname);
    }

    /**
     * Request 1072, routed to modifyLocalIpDevice. channelCount is a boxed Integer, so a null can
     * be passed through as it is.
     */
    public static void addDevice(String deviceId, String username, String password, String nickname, Integer channelCount,
                                 String productId, String product_secret, String product_uuid, final ResultCallback<Integer, BaseInfo> callback) {
        if (!checkInitialized(callback)) {
            return;
        }
        Tracker.logEventWithCallback("dmp_sdk_device_list", 1072, new DataCallback() {
            @Override
            public void onDataAvailable(int requestType, String result, IOException e) {
                if (callback != null) {
                    BaseInfo forward = new BaseInfo();
                    forward.setResult(result);
                    callback.onResultBack(requestType, forward, e);
                }
            }
        }, deviceId, username, password, nickname, channelCount, productId, product_secret, product_uuid);
    }

    /**
     * Request 1071, routed to obtainLocalDeviceList.
     */
    public static void removeDevice(int k, String acc, String token, final ResultCallback<Integer, BaseInfo> callback) {
        if (!checkInitialized(callback)) {
            return;
        }
        Tracker.logEventWithCallback("dmp_sdk_device_list", 1071, new DataCallback() {
            @Override
            public void onDataAvailable(int requestType, String result, IOException e) {
                if (callback != null) {
                    BaseInfo forward = new BaseInfo();
                    forward.setResult(result);
                    callback.onResultBack(requestType, forward, e);
                }
            }
        }, k, acc, token);
    }

    /**
     * Request 1064, routed to obtainLocalGroupList, carries no payload after the callback.
     */
    public static void getAllDevices(final ResultCallback<Integer, BaseInfo> callback) {
        if (!checkInitialized(callback)) {
            return;
        }
        Tracker.logEventWithCallback("dmp_sdk_device_list", 1064, new DataCallback() {
            @Override
            public void onDataAvailable(int requestType, String result, IOException e) {
                if (callback != null) {
                    BaseInfo forward = new BaseInfo();
                    forward.setResult(result);
                    callback.onResultBack(requestType, forward, e);
                }
            }
        });
    }

    /**
     * Request 1073, routed to obtainLocalIpDeviceList. A fixed 0 is sent ahead of the device ID
     * and account.
     */
    public static void queryDeviceInfo(String deviceId, String account, final ResultCallback<Integer, BaseInfo> callback) {
        if (!checkInitialized(callback)) {
            return;
        }
        Tracker.logEventWithCallback("dmp_sdk_device_list", 1073, new DataCallback() {
            @Override
            public void onDataAvailable(int requestType, String result, IOException e) {
                if (callback != null) {
                    BaseInfo forward = new BaseInfo();
                    forward.setResult(result);
                    callback.onResultBack(requestType, forward, e);
                }
            }
        }, 0, deviceId, account);
    }

    /**
     * Request 1055, routed to addLocalDevice, carries the device and its camera array, such as one
     * built by DeviceEntities.createCameras.
     */
    public static void addCameras(LocalDeviceEntity deviceEntity, LocalCameraEntity[] cameras, final ResultCallback<Integer, BaseInfo> callback) {
        if (!checkInitialized(callback)) {
            return;
        }
        Tracker.logEventWithCallback("dmp_sdk_device_list", 1055, new DataCallback() {
            @Override
            public void onDataAvailable(int requestType, String result, IOException e) {
                if (callback != null) {
                    BaseInfo forward = new BaseInfo();
                    forward.setResult(result);
                    callback.onResultBack(requestType, forward, e);
                }
            }
        }, deviceEntity, cameras);
    }

    public static void bindDevice(String parId, String deviceId, String roomName, final ResultCallback<Integer, BaseInfo> callback) {
        if (!checkInitialized(callback)) {
            return;
        }
        Tracker.logEventWithCallback("dmp_sdk_device_list", 1065, new DataCallback() {
            @Override
            public void onDataAvailable(int requestType, String result, IOException e) {
                if (callback != null) {
                    BaseInfo forward = new BaseInfo();
                    forward.setResult(result);
                    callback.onResultBack(requestType, forward, e);
                }
            }
        }, parId, deviceId, roomName);
    }

    public static void addIPDevice(LocalIPDeviceEntity ipDeviceEntity, final ResultCallback<Integer, BaseInfo> callback) {
        if (!checkInitialized(callback)) {
            return;
        }
        // Wraps the single entity in a list so it uses the same request code 1074 as addIPDevices.
        // Unlike that method, it also sends a trailing null, which makes a two-item payload.
        List<LocalIPDeviceEntity> entities = new ArrayList<>();
        entities.add(ipDeviceEntity);
        Tracker.logEventWithCallback("dmp_sdk_device_list", 1074, new DataCallback() {
            @Override
            public void onDataAvailable(int requestType, String result, IOException e) {
                if (callback != null) {
                    BaseInfo forward = new BaseInfo();
                    forward.setResult(result);
                    callback.onResultBack(requestType, forward, e);
                }
            }
        }, entities, null);
    }

    public static void addIPDevices(List<LocalIPDeviceEntity> ipDeviceEntities, final ResultCallback<Integer, BaseInfo> callback) {
        if (!checkInitialized(callback)) {
            return;
        }
        // Uses the same code 1074 as addIPDevice, but the list is the only payload item.
        Tracker.logEventWithCallback("dmp_sdk_device_list", 1074, new DataCallback() {
            @Override
            public void onDataAvailable(int requestType, String result, IOException e) {
                if (callback != null) {
                    BaseInfo forward = new BaseInfo();
                    forward.setResult(result);
                    callback.onResultBack(requestType, forward, e);
                }
            }
        }, ipDeviceEntities);
    }

    /**
     * Returns true once init has run. Otherwise, with a callback, it logs and reports request type
     * -1, a null BaseInfo and a DMPIOException; with a null callback it just returns false and
     * logs nothing.
     */
    private static boolean checkInitialized(ResultCallback<Integer, BaseInfo> callback) {
        if (isInitialized()) {
            return true;
        }
        if (callback != null) {
            DevListLog.logInfo("Please init this module! exp.JADeviceListAgent.init(appContext)");
            callback.onResultBack(-1, null, new DMPIOException("DB not init"));
        }
        return false;
    }

    /**
     * Maps the device type to a save code: 1 to 1001, 2 to 1031, 3 to 1021, which dispatchRequest
     * sends to saveLocalList. It takes no callback, so an uninitialized module or an unknown type
     * is ignored silently.
     */
    public static void notifyDeviceChange(int deviceType, String account, String token) {
        if (!checkInitialized(null)) {
            return;
        }
        int key;
        switch (deviceType) {
            case 1:
                key = 1001;
                break;
            case 2:
                key = 1031;
                break;
            case 3:
                key = 1021;
                break;
            default:
                key = -1;
        }
        if (key != -1) {
            // Uses logEvent rather than logEventWithCallback, so no result is delivered back.
            // Account, token and device type form the payload in that order.
            Tracker.logEvent("dmp_sdk_device_list", key, account, token, deviceType);
        }
    }

    /**
     * Holds the single instance, which is created lazily.
     */
    static class InstanceHolder {
        public final static DeviceListAgent instance = new DeviceListAgent();
    }

    /**
     * Called by the listener registered in init. Each handler receives the request and its args
     * array, so the argument order each sender passes must match what that handler reads. Unknown
     * types are logged and then ignored.
     */
    private void dispatchRequest(final DbRequest request) {
        DevListLog.logInfo("requestDB: requestType=" + request.getType());
        Object[] args = request.args;
        switch (request.getType()) {
            // sent by notifyDeviceChange
            case 1001:
            case 1021:
            case 1031:
                LocalDeviceListHandler.saveLocalList(request, args);
                break;
            // sent by queryByType
            case 1002:
            case 1022:
            case 1032:
                LocalDeviceListHandler.obtainLocalList(request, args);
                break;
            case 1052:
                LocalDeviceListHandler.deleteLocalDevice(request, args);
                break;
            case 1053:
                LocalDeviceListHandler.modifyLocalDevice(request, args);
                break;
            case 1054:
                LocalDeviceListHandler.deleteLocalIpDevice(request, args);
                break;
            case 1055:
                LocalDeviceListHandler.addLocalDevice(request, args);
                break;
            case 1062:
                LocalDeviceListHandler.deleteLocalGroup(request, args);
                break;
            case 1063:
                LocalDeviceListHandler.modifyLocalGroup(request, args);
                break;
            case 1064:
                LocalDeviceListHandler.obtainLocalGroupList(request, args);
                break;
            case 1065:
                LocalDeviceListHandler.createLocalGroup(request, args);
                break;
            case 1071:
                LocalDeviceListHandler.obtainLocalDeviceList(request, args);
                break;
            case 1072:
                LocalDeviceListHandler.modifyLocalIpDevice(request, args);
                break;
            case 1073:
                LocalDeviceListHandler.obtainLocalIpDeviceList(request, args);
                break;
            case 1074:
                LocalDeviceListHandler.addLocalIpDevices(request, args);
                break;
            default:
                break;
        }
    }
}
