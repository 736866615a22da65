package camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * The phone camera behind the scanner: opens it onto the preview surface, knows the framing
 * rectangle (a centred square, 60 % of the screen's smaller side) in screen and in preview
 * coordinates, hands out preview frames for decoding and switches the torch.
 */
@SuppressWarnings("deprecation")
public class TorchController {
    private final Context context;
    @Nullable
    private Camera camera;
    private Point previewSize = new Point(0, 0);
    private int state;

    public TorchController(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isOpen() {
        return camera != null;
    }

    /** Opens camera cameraId onto the holder's surface and starts the preview. */
    public synchronized void open(SurfaceHolder holder, int cameraId) throws IOException {
        if (camera != null) {
            return;
        }
        Camera c = Camera.open(cameraId);
        if (c == null) {
            throw new IOException("camera " + cameraId + " could not be opened");
        }
        try {
            Camera.Parameters parameters = c.getParameters();
            if (previewSize.x > 0 && previewSize.y > 0) {
                parameters.setPreviewSize(previewSize.x, previewSize.y);
                c.setParameters(parameters);
            }
            Camera.Size size = c.getParameters().getPreviewSize();
            if (size != null) {
                previewSize = new Point(size.width, size.height);
            }
            c.setPreviewDisplay(holder);
            c.startPreview();
        } catch (IOException | RuntimeException e) {
            c.release();
            throw e;
        }
        camera = c;
    }

    public synchronized void close() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        state = 0;
    }

    /** 0 portrait, 1 landscape. */
    public void setDisplayOrientation(int orientation) {
        if (camera != null) {
            camera.setDisplayOrientation(orientation == 0 ? 90 : 0);
        }
    }

    /** The preview size asked for; (0, 0) keeps the camera's own. */
    public void setPreviewSize(Point size) {
        if (size != null) {
            previewSize = size;
        }
    }

    /** The framing square on the screen; with fullScreen false it is shrunk to a third. */
    public Rect getFramingRect(boolean fullScreen) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int side = Math.min(dm.widthPixels, dm.heightPixels) * (fullScreen ? 60 : 20) / 100;
        int left = (dm.widthPixels - side) / 2;
        int top = (dm.heightPixels - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /** The framing square in preview-frame coordinates (the preview is landscape). */
    public Rect getFramingRectInPreview() {
        Rect rect = getFramingRect(true);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (previewSize.x <= 0 || previewSize.y <= 0 || dm.widthPixels <= 0 || dm.heightPixels <= 0) {
            return new Rect(rect);
        }
        return new Rect(rect.left * previewSize.y / dm.widthPixels, rect.top * previewSize.x / dm.heightPixels,
                rect.right * previewSize.y / dm.widthPixels, rect.bottom * previewSize.x / dm.heightPixels);
    }

    public Point getPreviewSize() {
        return previewSize;
    }

    /** Asks for the next preview frame. */
    public synchronized void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setOneShotPreviewCallback(callback);
        }
    }

    /** The torch: 1 on, 0 off. */
    public int getState() {
        return state;
    }

    public synchronized void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        state = on ? 1 : 0;
    }
}
