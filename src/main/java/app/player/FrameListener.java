/*
 * Callback that Player's talk and audio methods take, receiving a Camera and a code.
 */
package app.player;

import camera.Camera;

public interface FrameListener {
    void onFrame(Camera camera, int code);
}
