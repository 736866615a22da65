/*
 * Shrinks an image file in place. It reads only the image bounds, picks a power-of-two sample size
 * against a 640x480 limit, decodes the downsampled bitmap, copies it to a mutable bitmap and
 * writes it back over the same file as JPEG at quality 80.
 */
package app.image3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BitmapFileCompressor {
    private static int maxWidth = 640;
    private static int maxHeight = 480;
    private static int quality = 80;

    /**
     * Doubles the sample size while half of each raw side, divided by it, stays at least the
     * requested size. For 4000x3000, half is 2000x1500, giving 2, then 4 (1000x750), then it stops
     * since 375 < 480. A 1000x700 image stays at 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        int rawWidth = options.outWidth;
        int rawHeight = options.outHeight;
        int inSampleSize = 1;
        if (rawHeight > reqHeight || rawWidth > reqWidth) {
            final int heightRatio = rawHeight / 2;
            final int widthRatio = rawWidth / 2;
            while (heightRatio / inSampleSize >= reqHeight
                    && widthRatio / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }


    public static void compress(File file, int targetBlockSize) {
        ByteArrayOutputStream outstream = new ByteArrayOutputStream();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight. The second, with inJustDecodeBounds
        // cleared, returns the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(),
                options);
        options.inSampleSize = calculateInSampleSize(options,
                maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        try {
            Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath(),
                    options);

            Bitmap mutableBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), null, true);

            mutableBitmap.compress(Bitmap.CompressFormat.JPEG, quality,
                    outstream);
            // The file is opened for overwriting only after JPEG encoding has finished in memory.
            // Failures, including a null bitmap from an unreadable file, are caught and only
            // printed.
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                outputStream.write(outstream.toByteArray());

                outputStream.flush();
            } finally {
                outputStream.close();
            }

            mutableBitmap.recycle();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
