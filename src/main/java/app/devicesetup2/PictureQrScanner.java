/*
 * Searches one still Bitmap for a QR code on its own thread and reports the decoded Result, or
 * null, through a callback. The caller sets the bitmap and callback, then start() runs run().
 * run() caches the size, tries the image upright and then rotated in 15-degree steps, and recycles
 * the bitmap at the end. Each attempt first decodes a grayscale copy of the pixels and, if that
 * fails, a thresholded black-and-white version of the same buffer. interrupt() sets a flag that
 * ends the search after the current attempt and suppresses the callback.
 */
package app.devicesetup2;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

public class PictureQrScanner extends Thread {

    /**
     * run() recycles this bitmap when scanning ends, so the caller must not use it afterwards.
     */
    private Bitmap bitmap;
    /**
     * Cached by loadSize() and used by rotateBitmap() as the source rectangle, so they must be set
     * before any rotation.
     */
    private int bitmapHeight;
    private int bitmapWidth;
    private ScanCallback2 callback;
    /**
     * These hints are passed to every decode call.
     */
    private Map<DecodeHintType, Object> decodeHints = new EnumMap<>(DecodeHintType.class);
    private QRCodeReader qrReader = null;
    /**
     * volatile so that a value written by interrupt() on another thread is seen by the scan loops.
     */
    private volatile boolean stopped;

    public interface ScanCallback2 {
        void onResult(Result result);
    }

    public PictureQrScanner() {
        this.decodeHints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        // TRY_HARDER lets the reader spend more time searching each image.
        this.decodeHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        this.qrReader = new QRCodeReader();
    }

    /**
     * Thresholds in place using only the lowest byte, which holds the gray level because
     * toGrayscale writes the same value into all three colour bytes. Values below 96 become opaque
     * black 0xFF000000 and the rest become opaque white 0xFFFFFFFF; for example, gray 80 becomes
     * black and gray 200 becomes white.
     */
    private static void binarize(@NonNull int[] data) {
        for (int i = 0; i < data.length; i++) {
            if ((data[i] & 255) < 96) {
                data[i] = -16777216;
            } else {
                data[i] = -1;
            }
        }
    }

    /**
     * Fills gray with weighted luminance g = 0.299R + 0.587G + 0.114B, starting at offset; pure
     * red gives (int)(255 * 0.299) = 76. When offset reaches a multiple of stride it skips width -
     * stride pixels. With one tile, stride equals width, so the skip is zero and the whole image
     * is read row by row.
     */
    private static void toGrayscale(@NonNull int[] pixels, int width, int offset, int stride, @NonNull int[] gray) {
        for (int i = 0; i < gray.length; i++) {
            int pixel = pixels[offset];
            int g = (int) ((((double) ((pixel >> 16) & 255)) * 0.299d) + (((double) ((pixel >> 8) & 255)) * 0.587d) + (((double) (pixel & 255)) * 0.114d));
            // Subtracting 16777216 sets the alpha byte to 0xFF, because g << 16 stays below 2^24;
            // the result is an opaque pixel with g in every colour byte.
            gray[i] = ((g << 16) - 16777216) + (g << 8) + g;
            offset++;
            if (offset % stride == 0) {
                offset += width - stride;
            }
        }
    }

    /**
     * Must run after decodeGray on the same buffer, because it overwrites the gray values already
     * there with black and white.
     */
    private Result decodeBinary(int[] gray, int w, int h) {
        binarize(gray);
        Result result = decodeLuminance(w, h, gray);
        Log.d("StaticPictureScanner", "decodeBinary: " + (result == null ? "failed ~" : "ok!!!"));
        return result;
    }

    private Result decodeGray(int[] pixels, int width, int offset, int[] gray, int w, int h) {
        toGrayscale(pixels, width, offset, w, gray);
        Result result = decodeLuminance(w, h, gray);
        Log.d("StaticPictureScanner", "decodeGray: " + (result == null ? "failed ~" : "ok!!!"));
        return result;
    }

    /**
     * Returns null when no code is found or the checksum or format check fails; any other
     * exception propagates.
     */
    private Result decodeLuminance(int w, int h, int[] gray) {
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, gray)));
        try {
            return this.qrReader.decode(binaryBitmap, this.decodeHints);
        } catch (NotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (ChecksumException e2) {
            e2.printStackTrace();
            return null;
        } catch (FormatException e3) {
            e3.printStackTrace();
            return null;
        }
    }

    /**
     * Degree 0 returns the original bitmap itself, and recycleBitmap relies on this to avoid
     * recycling it mid-scan. Any other angle creates a new filtered bitmap whose size grows to
     * hold the rotated rectangle.
     */
    private Bitmap rotateBitmap(int degree) {
        if (degree == 0) {
            return this.bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate((float) degree);
        return Bitmap.createBitmap(this.bitmap, 0, 0, this.bitmapWidth, this.bitmapHeight, matrix, true);
    }

    private Result scanRotation(int degree, int widthSplit, int heightSplit) {
        Log.d("StaticPictureScanner", "handleRotateScan: degree = " + degree);
        Bitmap bitmapTemp = rotateBitmap(degree);
        if (bitmapTemp == null) {
            return null;
        }
        Result result = scanBitmap(bitmapTemp, widthSplit, heightSplit);
        // Frees only the rotated copy; the original survives because force is false.
        recycleBitmap(bitmapTemp, false);
        return result;
    }

    private void loadSize() {
        this.bitmapWidth = this.bitmap.getWidth();
        this.bitmapHeight = this.bitmap.getHeight();
    }

    /**
     * Recycles bitmapTemp unless it is the original bitmap, or always when force is true; an
     * already recycled bitmap is skipped, so a repeated call changes nothing.
     */
    private void recycleBitmap(@NonNull Bitmap bitmapTemp, boolean force) {
        if (!bitmapTemp.equals(this.bitmap) || force) {
            if (!bitmapTemp.isRecycled()) {
                bitmapTemp.recycle();
            }
        }
    }

    /**
     * Tries 0, 15, 30 and so on up to 90 degrees, then -15 down to -90, which is thirteen angles
     * in all. It returns at the first result, or returns the current, possibly null, result as
     * soon as stopped is set.
     */
    private Result scan(int widthSplit, int heightSplit) {
        Log.d("StaticPictureScanner", "scan() called with: widthSplit = [" + widthSplit + "], heightSplit = [" + heightSplit + "]");
        Result result;
        for (int degree = 0; degree <= 90; degree += 15) {
            result = scanRotation(degree, widthSplit, heightSplit);
            if (this.stopped || result != null) {
                return result;
            }
        }
        for (int degree = -15; degree >= -90; degree -= 15) {
            result = scanRotation(degree, widthSplit, heightSplit);
            if (this.stopped || result != null) {
                return result;
            }
        }
        return null;
    }

    private Result scanBitmap(Bitmap bitmap, int widthSplit, int heightSplit) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Log.d("StaticPictureScanner", "scanBitmap: width = " + width + ", height = " + height);
        // Holds every ARGB pixel at once; a 1000x1000 bitmap needs one million ints, about 4 MB.
        int[] pixels = new int[(width * height)];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return scanSplits(pixels, width, widthSplit, height, heightSplit);
    }

    /**
     * Tiles use integer division, so remainder pixels are left out; a width of 641 split in 2
     * gives two tiles 320 wide. With the 1 x 1 split that run() uses, a 640x480 image is one
     * 640x480 tile at offset 0.
     */
    private Result scanSplits(int[] pixels, int width, int widthSplit, int height, int heightSplit) {
        int singleWidth = width / widthSplit;
        int singleHeight = height / heightSplit;
        int[] singlePixels = new int[(singleWidth * singleHeight)];
        Result result = null;
        for (int y = 0; y < heightSplit; y = (y + 1) + 0) {
            for (int x = 0; x < widthSplit; x++) {
                Log.d("StaticPictureScanner", "scanSplitBitmap: times = " + ((y * widthSplit) + x));
                result = decodeGray(pixels, width, (singleWidth * x) + (y * widthSplit * singlePixels.length), singlePixels, singleWidth, singleHeight);
                if (result == null) {
                    // The binary pass reuses singlePixels as left by the gray pass, so the two
                    // calls must stay in this order.
                    result = decodeBinary(singlePixels, singleWidth, singleHeight);
                }
                if (this.stopped || result != null) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Besides the normal thread interrupt, it sets stopped, so the scan loops exit after the
     * decode in progress and run() skips the callback.
     */
    @Override
    public void interrupt() {
        super.interrupt();
        this.stopped = true;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCallback(ScanCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        // Must come before scan(), because each rotation reads the cached size.
        loadSize();
        Result result = scan(1, 1);
        // The original bitmap is recycled whether or not a code was found, and even after a stop.
        recycleBitmap(this.bitmap, true);
        if (this.stopped) {
            Log.d("StaticPictureScanner", "run: stop !");
        } else if (this.callback != null) {
            // Runs on the scanner thread with null when nothing was found, so any view updates
            // must be posted to the main thread.
            this.callback.onResult(result);
        }
    }

    @Override
    public synchronized void start() {
        // With no bitmap the thread is never started and no callback arrives.
        if (this.bitmap != null) {
            super.start();
        }
    }
}
