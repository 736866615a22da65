/*
 * Decodes H.264 through an Android MediaCodec in one of two modes fixed when configure runs: onto
 * the Surface set beforehand, or into byte buffers, where each decoded frame is copied out and
 * kept as lastFrame. The expected order is an optional setSurface, then configure (which creates
 * and starts the codec), then repeated decodeFrame calls, and finally stop or release; prepare
 * only drops the kept frame. captureImage turns the kept frame into NV21 and writes a JPEG. An
 * IllegalStateException from the codec ends decoding and is reported to the error listener as
 * MEDIA_ERROR_UNKNOWN. The two static methods ask the phone's decoders what they accept and need
 * no instance.
 */
package com.ralrevio.sdk.core.HWCodec;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.view.Surface;

import com.ralrevio.sdk.base.pojo.Size;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import codec.DecodeCallback;
import device.listener.DeviceStatusListener;

/**
 * H.264 hardware decoder over MediaCodec. Frames are decoded into buffers, or onto a surface once
 * one is set; the last buffer frame can be saved as a JPEG (captureImage), and the capture result
 * goes to the status listener as (success, channel 0, request code).
 */
public class HWDecoder {
    /**
     * Both static queries and configure look for decoders of this one type, so support is only
     * ever judged for H.264.
     */
    private static final String MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    /**
     * Ten milliseconds is the wait for a free input buffer and for the first output buffer. Later
     * outputs in the same drain are polled with no wait, so a call does not block once for every
     * extra buffer.
     */
    private static final long TIMEOUT_US = 10000;

    /**
     * GL texture the decoded frames are drawn into when rendered through a surface; 0 when none.
     */
    public int textureId;

    private MediaCodec codec;
    private Surface surface;
    private int width;
    private int height;
    private boolean configured;
    private boolean running;
    private boolean surfaceMode;
    private byte[] lastFrame;
    private int colorFormat;
    private DeviceStatusListener statusListener;
    private MediaPlayer.OnErrorListener errorListener;
    private DecodeCallback decodeCallback;

    /**
     * True when a decoder on the phone takes H.264 of this size.
     */
    public static boolean isSupported(int width, int height) {
        // REGULAR_CODECS lists the codecs meant for normal playback. Encoders are skipped because
        // only decoding is asked about.
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (MIME.equalsIgnoreCase(type)) {
                    MediaCodecInfo.VideoCapabilities caps = info.getCapabilitiesForType(type).getVideoCapabilities();
                    // getVideoCapabilities gives null for a codec that is not a video codec. The
                    // method returns at the first decoder that takes the size, so false means none
                    // of them does.
                    if (caps != null && caps.isSizeSupported(width, height)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The largest H.264 size a decoder on the phone takes, or null when there is none.
     */
    public static Size getSupportedSize() {
        Size best = null;
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (MIME.equalsIgnoreCase(type)) {
                    MediaCodecInfo.VideoCapabilities caps = info.getCapabilitiesForType(type).getVideoCapabilities();
                    if (caps == null) {
                        continue;
                    }
                    // The height limit is read for the widest width. For example, widths up to
                    // 4096 and heights up to 2304 at that width give 4096x2304. Because areas are
                    // compared with a strict >, the first decoder of an equal area is kept.
                    int w = caps.getSupportedWidths().getUpper();
                    int h = caps.getSupportedHeightsFor(w).getUpper();
                    if (best == null || w * h > best.getWidth() * best.getHeight()) {
                        best = new Size(w, h);
                    }
                }
            }
        }
        return best;
    }

    public void setStatusListener(DeviceStatusListener listener) {
        this.statusListener = listener;
    }

    public void setErrorListener(MediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setDecodeCallback(DecodeCallback callback) {
        this.decodeCallback = callback;
    }

    /**
     * Decodes onto this surface from the next configure on; null decodes into buffers.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
        // A running codec in surface mode switches its output surface at once. A codec decoding
        // into buffers cannot be moved this way, so the new surface waits for the next configure.
        // A null surface is never passed to the codec.
        if (codec != null && configured && surfaceMode && surface != null) {
            codec.setOutputSurface(surface);
        }
    }

    public void prepare() {
        lastFrame = null;
    }

    public void configure(int width, int height, boolean forNV21) throws IOException {
        this.width = width;
        this.height = height;
        // createDecoderByType throws IOException when the phone has no AVC decoder, and that
        // exception reaches the caller of configure.
        codec = MediaCodec.createDecoderByType(MIME);
        MediaFormat format = MediaFormat.createVideoFormat(MIME, width, height);
        // The color format is asked for only when decoding into buffers; with a surface the codec
        // picks its own format.
        if (surface == null) {
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        }
        codec.configure(format, surface, null, 0);
        // This records how the codec was configured, so later setSurface calls cannot change how
        // decodeFrame drains the output.
        surfaceMode = surface != null;
        codec.start();
        // The format is taken as semi-planar until a drained buffer's output format says
        // otherwise.
        colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        configured = true;
        running = true;
    }

    public boolean isConfigured() {
        return configured;
    }

    public boolean isRunning() {
        return running;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Feeds one H.264 frame and drains what the codec has decoded.
     */
    public void decodeFrame(byte[] data, long pts) {
        // Before configure, after stop, or after a codec error, frames are dropped without any
        // notice.
        if (!running || data == null) {
            return;
        }
        try {
            int in = codec.dequeueInputBuffer(TIMEOUT_US);
            // When no input buffer frees up within the timeout, this frame is lost, but the output
            // is still drained below.
            if (in >= 0) {
                ByteBuffer buffer = codec.getInputBuffer(in);
                buffer.clear();
                buffer.put(data);
                // MediaCodec takes presentation times in microseconds, so pts is scaled by 1000;
                // for example, 40 becomes 40000.
                codec.queueInputBuffer(in, 0, data.length, pts * 1000L, 0);
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int out = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            // Negative results (try again later, or output format or buffers changed) end the loop
            // until the next call.
            while (out >= 0) {
                if (!surfaceMode && info.size > 0) {
                    MediaFormat outFormat = codec.getOutputFormat(out);
                    if (outFormat.containsKey(MediaFormat.KEY_COLOR_FORMAT)) {
                        // Keeping this current lets captureImage refuse frames that are not
                        // semi-planar.
                        colorFormat = outFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT);
                    }
                    ByteBuffer output = codec.getOutputBuffer(out);
                    byte[] frame = new byte[info.size];
                    // The bytes are copied out because the buffer goes back to the codec in the
                    // release call just below.
                    output.position(info.offset);
                    output.get(frame);
                    lastFrame = frame;
                }
                // In surface mode, true renders the frame onto the surface; in buffer mode the
                // buffer is only handed back.
                codec.releaseOutputBuffer(out, surfaceMode);
                if (decodeCallback != null) {
                    // The callback fires once for each output buffer, including empty ones.
                    decodeCallback.onDecodeDone();
                }
                out = codec.dequeueOutputBuffer(info, 0);
            }
        } catch (IllegalStateException e) {
            // The codec is neither stopped nor released here; running turns false, so later
            // decodeFrame calls return at once, while isConfigured still reports true.
            running = false;
            if (errorListener != null) {
                // No MediaPlayer is involved, so null is passed as the player.
                errorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    /**
     * Saves the last frame decoded into buffers as a JPEG. Frames decoded onto a surface can't be
     * read back, so the capture then fails.
     */
    public void captureImage(String path, int requestCode, float scale, int x, int y) {
        boolean success = false;
        byte[] frame = lastFrame;
        // A full frame is needed. For 640x480 that is 307200 luma bytes plus 153600 chroma bytes,
        // at least 460800 in all.
        if (frame != null && colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                && frame.length >= width * height * 3 / 2) {
            // The swap below works on a copy so that the kept frame is not altered, which would
            // otherwise make a second capture swap the bytes back.
            byte[] nv21 = frame.clone();
            // Semi-planar output interleaves U then V; NV21 wants V then U.
            for (int i = width * height; i + 1 < width * height * 3 / 2; i += 2) {
                // For 640x480 the chroma starts at index 307200, and the last pair swapped is
                // 460798 and 460799.
                byte u = nv21[i];
                nv21[i] = nv21[i + 1];
                nv21[i + 1] = u;
            }
            try (OutputStream out = new FileOutputStream(path)) {
                // JPEG quality is 90, and the whole frame is compressed.
                success = new YuvImage(nv21, ImageFormat.NV21, width, height, null)
                        .compressToJpeg(new Rect(0, 0, width, height), 90, out);
            } catch (IOException e) {
                // A file that cannot be written is reported as a failed capture.
                success = false;
            }
        }
        if (statusListener != null) {
            // The result is reported even when there was no frame to capture, always with channel
            // 0.
            statusListener.onDeviceStatus(success, 0, requestCode);
        }
    }

    public void stop() {
        // The codec is stopped only while it is running, so after a codec error it is not stopped
        // here.
        if (codec != null && running) {
            codec.stop();
        }
        running = false;
    }

    public void release() {
        // The surface and listeners stay set, so a later configure reuses them.
        stop();
        if (codec != null) {
            codec.release();
            codec = null;
        }
        configured = false;
        lastFrame = null;
    }
}
