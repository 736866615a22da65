/*
 * Pairs a random request code with a listener and path. Each device status is passed to
 * AbsJAPlayer.dispatchCapture, which calls the listener only when the status carries the matching
 * code.
 */
package com.ralrevio.sdk.core.player;

import device.listener.CaptureResultListener;
import device.listener.DeviceStatusListener;

public final class RequestCaptureCallback implements DeviceStatusListener {
    public final int mCallbackByRequest;

    public final String path;

    private final CaptureResultListener listener;

    public RequestCaptureCallback(int request, CaptureResultListener listener, String path) {
        mCallbackByRequest = request;
        this.listener = listener;
        this.path = path;
    }

    @Override
    public final void onDeviceStatus(boolean success, int type, int requestCode) {
        AbsJAPlayer.dispatchCapture(mCallbackByRequest, listener, path,
                success, type, requestCode);
    }
}
