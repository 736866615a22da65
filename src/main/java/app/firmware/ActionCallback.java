/*
 * Passes each reply to an action sent by ActionPollThread back to that thread. It carries the
 * request, progress callback, attempt limit and device id that were fixed when the action was
 * sent.
 */
package app.firmware;

import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.mqtt.api.callback.IDMPActionCallback;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceActionRespData;

import device.OtaProgressCallback;

public final class ActionCallback implements IDMPActionCallback {
    public final ActionPollThread owner;
    public final DeviceRequest upgradeParams;
    public final  OtaProgressCallback callback;
    public final int maxAttempts;
    public final String deviceId;
    public ActionCallback(ActionPollThread owner, DeviceRequest upgradeParams, OtaProgressCallback progressCallback,
                          int maxAttempts, String deviceId) {
        this.owner = owner;
        this.upgradeParams = upgradeParams;
        this.callback = progressCallback;
        this.maxAttempts = maxAttempts;
        this.deviceId = deviceId;
    }
    @Override
    public final void onResult(DMPMessageError error, String code, DMPDeviceActionRespData actionRespData) {
        // A new instance is made for every send, so these fields match that one send. No logic
        // happens here, and the owner's handleActionResult decides whether the reply means success
        // or counts toward failure.
        owner.handleActionResult(upgradeParams, callback, maxAttempts, deviceId, error, code, actionRespData);
    }
}
