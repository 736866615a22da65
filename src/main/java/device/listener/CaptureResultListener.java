package device.listener;

/**
 * Result of a snapshot request: the picture's path, or failure.
 */
public interface CaptureResultListener {
    void onCaptured(String path);

    void onCaptureFailed();
}
