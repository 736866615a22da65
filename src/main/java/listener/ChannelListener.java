/*
 * Implements every ConnectObserver callback as a no-op, so a subclass overrides only the events it
 * handles. The one callback with a result, onDisconnected, returns false here.
 */
package listener;

import camera.CameraGroupBase;

/** ConnectObserver with empty bodies: override only the events you need. */
public abstract class ChannelListener implements ConnectObserver {
    @Override
    public void onConnectChanged(CameraGroupBase group, int status, int channel) {
    }

    @Override
    public void onOpenChanged(CameraGroupBase group, int status, int channel) {
    }

    @Override
    public boolean onDisconnected(CameraGroupBase group, int status, int channel) {
        // Returning false does not hold the connection back, so a disconnect counts as a drop by
        // default; override this and return true to keep the connection.
        return false;
    }

    @Override
    public void onCaptureResult(int action, int channel, int requestCode) {
    }

    @Override
    public void onDownloadProgress(String deviceId, int total, int progress) {
    }

    @Override
    public void onPrivacyModeEvent(int mode) {
    }

    @Override
    public void onPushMsgParamAvailable(String deviceId, int type, int value) {
    }

    @Override
    public void onRecSevErrStatus(CameraGroupBase group, int status, int channel) {
    }

    @Override
    public void onRecordDuration(long duration, int channel) {
    }

    @Override
    public void onSplicingParamAvailable(int streamCount, int deviceType, int channel) {
    }
}
