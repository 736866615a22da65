package device.listener;

/**
 * Told by the video renderer when its surface can take a hardware-decoded texture.
 */
public interface RenderListener {
    void onRenderReady();
}
