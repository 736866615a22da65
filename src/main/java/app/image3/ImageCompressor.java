/*
 * Checks that an image path is non-empty and names an existing file before handing the file to
 * BitmapFileCompressor, which overwrites it with a downsampled JPEG.
 */
package app.image3;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/*
 * 圖片壓縮類
 */
public class ImageCompressor {

    public final static int[] sampleSizes = {1, 4, 6, 8, 9, 13, 16};


        public static void compressImage(String imagePath, int targetBlockSize) {
            if (TextUtils.isEmpty(imagePath)) {
                return;
            }
            File albumFile = new File(imagePath);
            if (!albumFile.exists()) {
                Log.d("DisplayUtil", "compressImage: ---->" +albumFile);
                // If the file does not exist, do not try to compress it.
                return;
            }
            BitmapFileCompressor.compress(albumFile, targetBlockSize);


        }



}
