package camera;

import java.util.ArrayList;
import java.util.List;

import request.RequestParams;

/**
 * The cameras a group device is made of (taken from their own device sessions) and the parameters
 * of the group.
 */
public class CameraOwner {
    public final List<Camera> cameras = new ArrayList<>();
    private RequestParams params;

    public void addCamera(Camera camera) {
        cameras.add(camera);
    }

    public void setParams(RequestParams params) {
        this.params = params;
    }

    public RequestParams getParams() {
        return params;
    }
}
