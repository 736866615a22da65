package net.melsatia;

/**
 * Receiver handed to the native decoder by DMPConnectorV2.startVideoDecode; the native side
 * calls it back, nothing in Java does.
 */
public interface VideoDecodeListener {
}
