/*
 * Callback reporting a result code for a camera group item on a channel.
 */
package callback;

import camera.CameraGroupBase;

public interface ItemResultListener {
    void onItemResult(CameraGroupBase item,int channel,int result);
}
