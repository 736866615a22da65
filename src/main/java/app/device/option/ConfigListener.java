package app.device.option;

/** Listener registered with a device option (DeviceOptionBase.listeners). */
public interface ConfigListener {
}
