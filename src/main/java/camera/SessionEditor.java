package camera;

/** The requests that change a device's settings, see CameraGroupBase.edit. */
public class SessionEditor {
    private final CameraGroupBase group;

    SessionEditor(CameraGroupBase group) {
        this.group = group;
    }

    public TimeSyncRequestBuilder timeSync() {
        return new TimeSyncRequestBuilder(group);
    }
}
