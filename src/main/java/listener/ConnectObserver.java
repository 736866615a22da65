package listener;

import camera.CameraGroupBase;

/**
 * Connection events of a device (CameraGroupBase) as its players, presenters and download screens
 * observe them; the group turns its connector's callbacks into these. ChannelListener is the
 * adapter with empty bodies.
 */
public interface ConnectObserver {
    /** status as in ChannelListener2.onConnectStatus (6 connected …). */
    void onConnectChanged(CameraGroupBase group, int status, int channel);

    /** A stream of the channel was opened (status 1) or closed. */
    void onOpenChanged(CameraGroupBase group, int status, int channel);

    /** Returns true to keep the connection from being treated as dropped. */
    boolean onDisconnected(CameraGroupBase group, int status, int channel);

    /** action 1 when the picture was taken; requestCode is the capture's userParam. */
    void onCaptureResult(int action, int channel, int requestCode);

    void onDownloadProgress(String deviceId, int total, int progress);

    void onPrivacyModeEvent(int mode);

    void onPushMsgParamAvailable(String deviceId, int type, int value);

    void onRecSevErrStatus(CameraGroupBase group, int status, int channel);

    void onRecordDuration(long duration, int channel);

    void onSplicingParamAvailable(int streamCount, int deviceType, int channel);
}
