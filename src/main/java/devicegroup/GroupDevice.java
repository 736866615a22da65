/*
 * Treats several cameras as one device. The stream speed is the sum over the member cameras, and
 * the talk controller comes from one chosen member. Binding or destroying the group binds or
 * unbinds every member to the group's owner.
 */
package devicegroup;

import app.log.SdkLog;
import camera.Camera;
import camera.CameraOwner;
import device.camera.CameraChannel;
import device.camera.CameraGroup;
import storage.Prefs;

/**
 * 组合设备
 */
public class GroupDevice extends CameraGroup {

    public GroupDevice(CameraOwner owner) {
        super(owner);
    }

    @Override
    public void sendData(Object data) {

    }

    @Override
    protected String checkProperty() {
        return null;
    }

    /**
     * Adds up each member's getSpeed(); an empty group reports 0.
     */
    @Override
    public int getStreamSpeed() {
        int speed = 0;
        for (int i = 0; i < cameras.size(); i++) {
            speed += cameras.get(i).getSpeed();
        }
        return speed;
    }

    @Override
    public String getProductId() {
        return null;
    }

    @Override
    public String getSignedValue(boolean base64) {
        return null;
    }

    @Override
    public void bindCameras() {
        // A member that is not a CameraChannel only logs a warning and is still bound.
        for (Camera camera : cameras) {
            if (!(camera instanceof CameraChannel)) {
                SdkLog.warn("GroupDevice", "camera type maybe illegal!");
            }
            camera.bindOwner(owner, null);
        }
    }

    @Override
    public Prefs getTalkController(int... voiceCameraIndex) {
        if (voiceCameraIndex.length == 0)
            return cameras.get(0).getPrefs();
        Camera camera = getCamera(voiceCameraIndex[0]);
        if (camera != null)
            return camera.getPrefs();
        return null;
    }

    @Override
    public void destroy() {
        // Each member is unbound from the same owner it was bound to in bindCameras, and only then
        // does the parent's destroy run.
        for (Camera camera : cameras) {
            camera.unbindOwner(owner, null);
        }
        super.destroy();
    }
}
