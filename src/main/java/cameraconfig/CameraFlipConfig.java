package cameraconfig;

import com.google.gson.annotations.SerializedName;

/**
 * The car DVR's image flip setting, one value per camera (0 off, 1 on), sent as JSON with the
 * dotted keys flip.front and flip.rear.
 */
public class CameraFlipConfig {
    @SerializedName("flip.front")
    private int front;
    @SerializedName("flip.rear")
    private int rear;

    public CameraFlipConfig(int front, int rear) {
        this.front = front;
        this.rear = rear;
    }

    public int getFront() {
        return front;
    }

    public int getRear() {
        return rear;
    }
}
