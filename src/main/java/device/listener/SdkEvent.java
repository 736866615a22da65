package device.listener;

/**
 * A log interceptor handed to DMPSDK.setLogInterceptor; a non-null one switches SDK logging on.
 */
public interface SdkEvent {
}
