/*
 * Shrinks an image file below a size limit by decoding it with ever coarser sampling and encoding
 * it as JPEG at ever lower quality. Each attempt is written to a new file in the app's private
 * files directory. The first attempt that fits is returned. If decoding fails or every attempt is
 * too large, the input file itself is returned.
 */
package app.device.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {
    /**
     * 动态压缩图片到指定大小（例如 100KB）
     */
    public static File compressImage(Context context, File file, int maxSizeKB) throws IOException {
        if (file == null || !file.exists()) {
            throw new IllegalArgumentException("Image file is invalid");
        }

        // 1. 解码获取尺寸（不加载到内存）
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        int quality = 100;
        int scaleFactor = 1;

        // 每轮降低质量并加倍采样率，直到满足大小；都不满足则返回原图
        while (quality > 0) {
            options.inSampleSize = scaleFactor;
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inTempStorage = new byte[16 * 1024];

            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap == null) {
                return file; // 解码失败直接返回原图
            }

            File compressedFile = new File(context.getFilesDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream fos = new FileOutputStream(compressedFile);

            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            fos.close();

            // For example, a maxSizeKB of 100 accepts files of up to 102400 bytes.
            if (compressedFile.length() <= maxSizeKB * 1024) {
                return compressedFile;
            }

            compressedFile.delete();
            quality -= 10;
            scaleFactor *= 2;
            bitmap.recycle(); // 避免内存泄漏
        }

        return file;
    }

}
