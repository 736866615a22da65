/*
 * Callback for command results; handleConnectStatus returns false unless it is overridden.
 */
package device.listener;

public abstract interface CommandListener
{
  public abstract void onCommandResult(String action, int status, int arg);

  default public boolean handleConnectStatus(String setupState, int progress, int deviceType)
  {
    return false;
  }
}
