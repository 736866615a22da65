/*
 * Callback reporting a result and a parameter for one camera group item.
 */
package callback;

import camera.CameraGroupBase;

public interface ItemProgressListener {
    void onItemProgress(CameraGroupBase item,int result,int param);
}
