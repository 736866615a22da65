/*
 * Callback that receives a camera group's new state with a width and height.
 */
package app.callback3;

import camera.CameraGroupBase;

public interface StateListener {

    void onUpdate(CameraGroupBase cameraGroupBase, int newState, int width, int height);
}
