package channel;

import com.ralrevio.sdk.base.device.pojo.GPSInfoChuck;

import java.util.List;

/**
 * What a connector reports for one device id to each listener registered for it (see
 * Connector.register). Only enabled listeners are called. Statuses of onConnectStatus: 0
 * connecting, 6 connected, 9 disconnected, 10 auth failed, 2/11/12/17 offline.
 */
public interface ChannelListener2 {
    boolean isEnabled();

    void onConnectStatus(String deviceId, int status, int channel);

    void onStreamOpenStatus(int isOpen, int channel);

    /** Returns true to have the connector ignore this disconnect. */
    boolean onP2PDisconnect(String deviceId, int channel, int type);

    void onCaptureResult(String deviceId, int channel, int action, int result);

    void onPrivacyMode(int mode);

    void onPushMsgParamAvailable(String deviceId, int param1, int param2);

    void onSplicingParamAvailable(int param1, int param2, int param3);

    void onRecordVideoDurationAvailable(String deviceId, long duration, int channel);

    void onServerErr(String deviceId, int errCode, int channel);

    void onVideoBackup(String deviceId, int offset, int total);

    void onPtzSelfCheckBack(String deviceId, int channel, int result);

    void onPlaybackOSDAvailable(String deviceId, int width, int height);

    void onFishParamAvailable(float param1, float param2, float param3, float param4, float param5, float param6, byte[] param7, int param8, int param9);

    void onGSensorParamAvailable(long time, double latitude, double longitude, double altitude);

    void onGpsTrace(String deviceId, List<GPSInfoChuck> gpsInfo);

    void onOOBParamAvailable(int param1, int param2);
}
