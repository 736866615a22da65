package cameraconfig;

import com.google.gson.annotations.SerializedName;

/**
 * The car DVR's image mirror setting, one value per camera (0 off, 1 on), sent as JSON with the
 * dotted keys mirror.front and mirror.rear.
 */
public class CameraMirrorConfig {
    @SerializedName("mirror.front")
    private int front;
    @SerializedName("mirror.rear")
    private int rear;

    public CameraMirrorConfig(int front, int rear) {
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
