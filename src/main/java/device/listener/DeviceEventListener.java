/*
 * Callback for device state, progress and completion events; onTextReceived defaults to doing
 * nothing.
 */
package device.listener;

public abstract interface DeviceEventListener
{
  public abstract void onStateChanged(String state, boolean enabled);

  public abstract void onProgress(int current, int total);

  public abstract void onFinished();

  default public void onTextReceived(String text)
  {
  }
}
