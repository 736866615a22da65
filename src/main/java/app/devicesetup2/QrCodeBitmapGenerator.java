/*
 * Renders a string as a black-on-white QR code bitmap. It trims most of the quiet zone the encoder
 * adds, so the code fills more of the image, and returns null when encoding fails.
 */
package app.devicesetup2;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class QrCodeBitmapGenerator {

    public static Bitmap generateQrBitmap(String content, int width, int height) {
        Charset charset = StandardCharsets.UTF_8;
        byte[] bytes = content.getBytes(charset);
        // The UTF-8 bytes are decoded again with the platform default charset, which on Android is
        // UTF-8, so the string reaches the encoder unchanged.
        String newStr = new String(bytes);
        // 生成二维码的数据矩阵
        BitMatrix matrix = null;
        try {
            matrix = new MultiFormatWriter().encode(newStr, BarcodeFormat.QR_CODE, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        if (matrix == null) {
            return null;
        }
        // 沿对角线查找二维码的边距
        int m = 0;
        for (int k = 0; k < matrix.getHeight(); k++) {
            if (matrix.get(k, k)) {
                // m is one less than the first dark pixel's offset along the diagonal, which keeps
                // one pixel of white margin. For a 300-pixel matrix whose first dark pixel is at
                // 20, m is 19 and the bitmap is 262 by 262, smaller than the size requested.
                m = k - 1;
                break;
            }
        }
        int matrixWidth = matrix.getWidth() - m * 2;
        int matrixHeight = matrix.getHeight() - m * 2;
        int[] pixels = new int[matrixWidth * matrixHeight];
        for (int y = 0; y < matrixHeight; y++) {
            for (int x = 0; x < matrixWidth; x++) {
                if (matrix.get(x + m, y + m)) {
                    pixels[y * matrixWidth + x] = 0xff000000; // 前景色
                } else {
                    pixels[y * matrixWidth + x] = 0xFFFFFFFF; // 背景色
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        return bitmap;
    }

}
