/*
 * Runs a one-frame-at-a-time decode loop: a preview frame is requested from the camera, decoded on
 * the worker thread, and the outcome is posted back to this handler on the main thread. A failed
 * frame leads straight to the next request. A found code goes to the activity, and the loop then
 * waits for message 3 before asking again.
 */
package com.module.device.add.zxing.android;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.module.device.add.activity.SmartScanActivity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import camera.TorchController;

/**
 * Drives the scanner: takes preview frames from the camera one at a time, decodes the framing
 * rectangle with zxing on a worker thread and hands a found code to the activity. Message 3
 * restarts scanning (the activity sends it after a result).
 */
@SuppressWarnings("deprecation")
public final class CaptureHandler extends Handler {
    private static final int MSG_DECODED = 1;
    private static final int MSG_DECODE_FAILED = 2;
    private static final int MSG_RESTART = 3;

    private final SmartScanActivity activity;
    private final TorchController camera;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private Handler decodeHandler;
    /**
     * Read by the main thread, the preview callback and the worker, hence volatile. Once cleared,
     * late frames and messages are dropped.
     */
    private volatile boolean running = true;

    public CaptureHandler(SmartScanActivity activity, Collection<BarcodeFormat> formats,
                          Map<DecodeHintType, ?> baseHints, String characterSet, TorchController camera) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.camera = camera;
        // The base hints are copied first, so the formats passed in overwrite any POSSIBLE_FORMATS
        // they hold. A null character set leaves theirs in place.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        if (activity instanceof ResultPointCallback) {
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, activity);
        }
        reader.setHints(hints);
        // The worker thread must be started before its looper is read, and both must exist before
        // the first frame is requested below.
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        requestFrame();
    }

    private void requestFrame() {
        if (running) {
            camera.requestPreviewFrame(previewCallback);
        }
    }

    private final Camera.PreviewCallback previewCallback = (data, cam) -> {
        if (data == null || !running) {
            return;
        }
        // decode runs only on the worker thread, so the reader is never used by two threads at
        // once.
        decodeHandler.post(() -> decode(data));
    };

    private void decode(byte[] data) {
        Result result = null;
        int width = camera.getPreviewSize().x;
        int height = camera.getPreviewSize().y;
        Rect rect = camera.getFramingRectInPreview();
        try {
            // Only the framing rectangle of the luminance plane is read. A rectangle that does not
            // fit inside width × height makes the source throw IllegalArgumentException, which is
            // caught below like a failed read.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                    rect.left, rect.top, rect.width(), rect.height(), false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException ignored) {
            // nothing found in this frame
        } finally {
            // The reader keeps state between decodeWithState calls, so it is reset after every
            // frame, found or not.
            reader.reset();
        }
        if (result != null) {
            obtainMessage(MSG_DECODED, result).sendToTarget();
        } else {
            sendEmptyMessage(MSG_DECODE_FAILED);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (!running) {
            return;
        }
        switch (msg.what) {
            case MSG_DECODED:
                // No frame is requested here, so scanning pauses until message 3 arrives.
                activity.handleDecodeResult((Result) msg.obj, null, 1.0f, false);
                break;
            case MSG_DECODE_FAILED:
            case MSG_RESTART:
                requestFrame();
                break;
            default:
                break;
        }
    }

    /** Stops decoding and waits for the worker thread to end. */
    public void quitSynchronously() {
        // Clearing the flag first makes the preview callback and handleMessage ignore anything
        // still in flight. The join waits at most 500 ms, and the queue is emptied last so that
        // results posted in the meantime are discarded.
        running = false;
        decodeThread.quit();
        try {
            decodeThread.join(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeCallbacksAndMessages(null);
    }
}
