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
}
