package storage;

import camera.CameraGroupBase;

/**
 * There are two edit entry points: edit() returns a PrefsEditor and beginEdit() returns a
 * PrefsEditorCompat.
 */
public interface Prefs {
    Boolean getBoolean();

    String getName();

    void setMode(int mode);

    String getLabel();

    String getStringAt(int mode);

    String getKey();

    Integer getVersion();

    void setListener(CameraGroupBase cameraGroupBase);

    PrefsEditorCompat edit();

    PrefsEditor beginEdit();

    /** The firmware version (-1) or a channel's version, as getStringAt reads it. */
    default String getChannelName(int channel) {
        return getStringAt(channel);
    }

    /** The audio sample rate the device reports, as getVersion reads it. */
    default Integer getSampleRate() {
        return getVersion();
    }
}
