package storage;

import camera.CameraGroupBase;

/**
 * There are two edit entry points: edit() returns a PrefsEditor and beginEdit() returns a
 * PrefsEditorCompat.
 */
public interface Prefs {
    Boolean getMultiRecType();

    String getIPCam();

    void setMode(int mode);

    String getCapabilitySet();

    String getVersion(int channel);

    String getRecordScheduleDateInfo();

    Integer getAudioSample();

    void bindDevice(CameraGroupBase group);

    PrefsEditorCompat edit();

    PrefsEditor beginEdit();

    /** The firmware version (-1) or a channel's version, as getVersion reads it. */
    default String getFirmwareVersion(int channel) {
        return getVersion(channel);
    }

    /** The audio sample rate the device reports, as getAudioSample reads it. */
    default Integer getSampleRate() {
        return getAudioSample();
    }
}
