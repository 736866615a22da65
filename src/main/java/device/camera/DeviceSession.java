/*
 * Extends the camera group with the device's MQTT connection. A produce-session callback, or
 * connectMqtt directly, opens the MQTT pipe for the user id and relays the outcome to the optional
 * connect listener. On success it marks the device bound and requests its time zone. The
 * constructor registers the callback under the user id, and CameraGroup.destroy unregisters it.
 * The pipes must already be registered by DmpSdk.initialize.
 */
package device.camera;

import android.text.TextUtils;

import com.ralrevio.sdk.base.mqtt.IDMPMqttPipe;
import com.ralrevio.sdk.base.pipe.DMPPipeManager;
import com.ralrevio.sdk.base.pipe.ITimezonePipe;
import com.ralrevio.sdk.http.api.DMPOpenApiSDK;
import com.ralrevio.sdk.mqtt.api.DMPMessageSession;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.ralrevio.sdk.objectModel.api.pojo.DMPObjectModelInfo;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;

import app.connect.ConnectCallback;
import app.model.BaseRecord;

import java.util.HashMap;

/** Camera group that keeps the device's MQTT connection and reports it as bound once connected. */
public class DeviceSession extends CameraGroup {
    ConnectCallback connectListener;
    protected DMPObjectModelInfo objectModel;
    /**
     * Ignores its session argument, so connectMqtt can invoke it with null.
     */
    DMPMessageSession.DMPMessageSessionListener sessionListener = new DMPMessageSession.DMPMessageSessionListener() {
        @Override
        public void onProduceSession(DMPMessageSession dmpMessageSession) {
            // A started group skips connecting entirely, and the connect listener is not notified.
            if (DeviceSession.this.isStarted()) {
                return;
            }
            // Each callback forwards to connectListener only when one is set at the time it fires.
            // The listener can be set or cleared while a connect is in progress.
            DMPPipeManager.get(IDMPMqttPipe.class).connect(DeviceSession.this.getUserId(), new ConnectCallback() {
                @Override
                public void onDisonnected() {
                    if (connectListener != null) {
                        connectListener.onDisonnected();
                    }
                }

                @Override
                public void onConnectFail() {
                    if (connectListener != null) {
                        connectListener.onConnectFail();
                    }
                }

                @Override
                public void onConnectSuccess() {
                    if (connectListener != null) {
                        connectListener.onConnectSuccess();
                    }
                    // markBound and the time-zone request run on success even when no listener is
                    // set.
                    markBound();
                    DMPPipeManager.get(ITimezonePipe.class).requestTimezone(getUserId());
                }
            });
        }
    };

    private void markBound() {
        if (isStarted()) {
            return;
        }
        // Binding is skipped when already started, when the access token is empty, or when the SDK
        // environment is a visitor one.
        if (TextUtils.isEmpty(getAccessToken())) {
            return;
        }
        if (DMPOpenApiSDK.getInstance().getEnvImpl().isVisitor()) {
            return;
        }
        // The bound property is sent with these fixed settings. Any exception while building or
        // sending it is swallowed, so failure leaves no trace.
        try {
            DMPProductConfig config = new DMPProductConfig();
            config.setFunCode("System.Bound");
            config.setFunId(20000);
            config.setFunType(1);
            HashMap<String, Object> content = new HashMap<>();
            HashMap<String, Object> typeSpec = new HashMap<>();
            typeSpec.put("type", 4);
            content.put("typeSpec", typeSpec);
            content.put("accessMode", 1);
            content.put("defaultValue", false);
            config.setFunContent(content);
            DMPProductMessageAgent.setProperty(getUserId(), config, true, null);
        } catch (Exception ignored) {
        }
    }


    /** Connects every camera of the device (P2P); returns channel 0's result. */
    public int connect() {
        // Channel 0 is connected first and its result returned. Channels 1 to count-1 are then
        // connected regardless of that result, and their results are discarded.
        int result = connect(0);
        for (int i = 1; i < getCameraCount(); i++) {
            connect(i);
        }
        return result;
    }

    /**
     * Connects the device's MQTT session the way a produced session does: the connect listener is
     * told, and on success the device is marked bound and its time zone requested.
     */
    public void connectMqtt() {
        sessionListener.onProduceSession(null);
    }

    public void disconnect() {
        DMPPipeManager.get(IDMPMqttPipe.class).close(getUserId());
    }

    public void reconnect() {
        // The stored listener is passed straight to the pipe, so this path neither marks the
        // device bound nor requests the time zone. It may pass null if no listener is set.
        DMPPipeManager.get(IDMPMqttPipe.class).connect(getUserId(), this.connectListener);
    }

    public DMPObjectModelInfo getObjectModel() {
        return this.objectModel;
    }

    public boolean isConnected() {
        return DMPPipeManager.get(IDMPMqttPipe.class).isMqttConnected(getUserId());
    }

    protected DeviceSession(BaseRecord creds, int flags) {
        super(creds, flags);
        // Registration happens after super, so getUserId reads the owner set up by the base
        // constructor.
        DMPProductMessageAgent.registerProduceSessionListener(getUserId(), sessionListener);
    }

    public void setConnectListener(ConnectCallback connectListener) {
        this.connectListener = connectListener;
    }

    public void setObjectModel(DMPObjectModelInfo objectModel) {
        this.objectModel = objectModel;
    }

    public void clearConnectListener() {
        this.connectListener = null;
    }
}
