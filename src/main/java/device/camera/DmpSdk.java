/*
 * Entry point to the SDK. initialize creates the singleton and stores the application context. It
 * also sets up the native connector and helper modules, gives CameraGroup its shared connector if
 * none is set, starts connection monitoring, and registers the MQTT and time-zone pipes when they
 * are absent. getInstance returns null until initialize has run. buildSession copies a DeviceInfo2
 * into a SessionBuilder, createChannel builds a group device after refreshing the device list, and
 * createPtz wraps an object model in a PTZ controller.
 */
package device.camera;

import android.content.Context;

import com.ralrevio.sdk.base.mqtt.IDMPMqttPipe;
import com.ralrevio.sdk.base.pipe.DMPPipeManager;
import com.ralrevio.sdk.base.pipe.ITimezonePipe;
import com.ralrevio.sdk.core.connect.DMPConnectorV2;
import com.ralrevio.sdk.jdmpbase.api.intf.ptz.IDMPPTZ;
import com.ralrevio.sdk.mqtt.internal.support.DMPMqttPipeImpl;
import com.ralrevio.sdk.objectModel.api.pojo.DMPObjectModelInfo;
import com.ralrevio.sdk.objectModel.internal.pipe.DMPTimezonePipeImpl;

import app.firmware.PtzController;
import app.json.SdkInitializer;
import app.storage.StoragePaths;
import connect.monitor.ConnectMonitor;
import device.DeviceListResolver;
import devicegroup.GroupDevice;
import devicemodel.DeviceInfo2;
import devicemodel.GroupInfo;

/** SDK entry point: sets up the connector and pipes and creates device sessions. */
public class DmpSdk {
    protected static Context appContext;
    private static volatile DmpSdk instance;

    private DmpSdk() {
    }

    public static DmpSdk getInstance() {
        return instance;
    }

    private static void initRuntime() {
        ConnectMonitor.getInstance().beginMonitor();
    }

    /**
     * Double-checked locking on a volatile field creates one instance. The steps after it run on
     * every call, while the connector field and the registered pipes are kept if already present.
     */
    public static DmpSdk initialize(Context context) {
        if (instance == null) {
            synchronized (DmpSdk.class) {
                if (instance == null) {
                    instance = new DmpSdk();
                }
            }
        }
        // context must be non-null. The application context is stored rather than the passed one.
        appContext = context.getApplicationContext();
        DMPConnectorV2.initialize(true);
        SdkInitializer.init();
        StoragePaths.init(context);
        if (CameraGroup.connector == null) {
            CameraGroup.connector = DMPConnectorV2.getInstance();
        }
        initRuntime();
        if (!DMPPipeManager.isRegister(IDMPMqttPipe.class)) {
            DMPPipeManager.register(IDMPMqttPipe.class, new DMPMqttPipeImpl());
        }
        if (!DMPPipeManager.isRegister(ITimezonePipe.class)) {
            DMPPipeManager.register(ITimezonePipe.class, new DMPTimezonePipeImpl());
        }
        return instance;
    }

    public static void resetTransfer() {
        DMPConnectorV2.nativeResetTransfer();
    }

    public DeviceSession buildSession(DeviceInfo2 deviceInfo) {
        // A null info yields a null session.
        if (deviceInfo != null) {
            SessionBuilder builder = new SessionBuilder()
                    .setAddress(deviceInfo.getSerial())
                    .setUsername(deviceInfo.getUsername())
                    .setRegion(deviceInfo.getRegion())
                    .setAccessKey(deviceInfo.getAccessKey())
                    .setDeviceType(deviceInfo.getDeviceType())
                    .setEndpoint(deviceInfo.getEndpoint())
                    .setProductId(deviceInfo.getProductId())
                    .setChannelCount(deviceInfo.getChannelNum());
            // When a network config exists, host, port and protocol are copied from it and the
            // username is set again.
            if (deviceInfo.getNetConfig() != null) {
                builder.setHost(deviceInfo.getNetConfig().getHost())
                        .setPort(deviceInfo.getNetConfig().getPort())
                        .setUsername(deviceInfo.getUsername())
                        .setProtocol(deviceInfo.getNetConfig().getProtocol());
            }
            if (deviceInfo.getLocalAddress() != null) {
                // The local address check only decides the branch. The address is then rebuilt
                // from the local host and port joined by a colon, and it replaces the serial set
                // above.
                builder.setAddress(deviceInfo.getLocalHost() + ":" + deviceInfo.getLocalPort());
            }
            return builder.build();
        }
        return null;
    }

    public GroupDevice createChannel(GroupInfo groupInfo) {
        // The device list is refreshed before the result is built, so groupInfo is resolved
        // against current data.
        DeviceListResolver.refreshDevices();
        return DeviceListResolver.buildResult(groupInfo);
    }

    public IDMPPTZ createPtz(String id, DMPObjectModelInfo objectModelInfo) {
        return new PtzController(id, objectModelInfo);
    }
}
