package codec;

/**
 * Told by the hardware decoder each time a frame has been decoded onto its surface.
 */
public interface DecodeCallback {
    void onDecodeDone();
}
