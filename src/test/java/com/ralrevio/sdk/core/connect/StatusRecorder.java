/*
 * Implements ChannelListener2 for tests by keeping only the reported connection statuses, in
 * arrival order, in a list that tests poll while the connector's callbacks append to it. Every
 * other callback has an empty body, or returns a constant without recording anything.
 */
package com.ralrevio.sdk.core.connect;

import com.ralrevio.sdk.base.device.pojo.GPSInfoChuck;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import channel.ChannelListener2;

/** Test listener: records the connection statuses a connector reports for a device. */
public class StatusRecorder implements ChannelListener2 {
    /**
     * Copy-on-write, because the connector adds from its own thread while the test thread calls
     * contains and compares the list; each read sees a consistent snapshot.
     */
    public final List<Integer> statuses = new CopyOnWriteArrayList<>();

    /**
     * Reports itself enabled on every call.
     */
    public boolean isEnabled() { return true; }
    /**
     * Device id and channel are dropped, so one recorder should serve a single device and channel.
     */
    public void onConnectStatus(String deviceId, int status, int channel) { statuses.add(status); }
    public void onStreamOpenStatus(int isOpen, int channel) { }
    /**
     * Answers false for every disconnect and records nothing.
     */
    public boolean onP2PDisconnect(String deviceId, int channel, int type) { return false; }
    public void onCaptureResult(String deviceId, int channel, int action, int result) { }
    public void onPrivacyMode(int mode) { }
    public void onPushMsgParamAvailable(String deviceId, int param1, int param2) { }
    public void onSplicingParamAvailable(int param1, int param2, int param3) { }
    public void onRecordVideoDurationAvailable(String deviceId, long duration, int channel) { }
    public void onServerErr(String deviceId, int errCode, int channel) { }
    public void onVideoBackup(String deviceId, int offset, int total) { }
    public void onPtzSelfCheckBack(String deviceId, int channel, int result) { }
    public void onPlaybackOSDAvailable(String deviceId, int width, int height) { }
    public void onFishParamAvailable(float p1, float p2, float p3, float p4, float p5, float p6, byte[] p7, int p8, int p9) { }
    public void onGSensorParamAvailable(long time, double latitude, double longitude, double altitude) { }
    public void onGpsTrace(String deviceId, List<GPSInfoChuck> gpsInfo) { }
    public void onOOBParamAvailable(int param1, int param2) { }
}
