/*
 * Callback reporting a device status with a success flag and error code.
 */
package device.listener;

public abstract interface DeviceStatusListener
{
  public abstract void onDeviceStatus(boolean isSuccess, int status, int errorCode);
}
