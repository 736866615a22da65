/*
 * A Glide bitmap transformation that cuts a centred region with the requested output aspect ratio
 * out of the source bitmap and draws it with four independently rounded corners. The constructor
 * stores the radii and takes Glide's bitmap pool from the context. transform sizes the crop,
 * scales the radii to it, paints the source through a shifted shader into a pooled bitmap, and
 * returns that bitmap as a pool-backed resource.
 */
package com.cydanex.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.Transformation;

import java.security.MessageDigest;

/**
 * Glide圆角矩形Transform类
 */
class CornerTransformation implements Transformation<Bitmap> {

    /**
     * 左上角圆角半径
     */
    private float topLeft;
    /**
     * 左下角圆角半径
     */
    private float bottomLeft;
    /**
     * 右上角圆角半径
     */
    private float topRight;
    /**
     * 右下角圆角半径
     */
    private float bottomRight;
    /**
     * bitmap缓存池
     */
    private BitmapPool bitmapPool;
    /**
     * 是否需要处理左上角圆角
     */
    private boolean hasTopLeft;
    /**
     * 是否需要处理左下角圆角
     */
    private boolean hasBottomLeft;
    /**
     * 是否需要处理右上角圆角
     */
    private boolean hasTopRight;
    /**
     * 是否需要处理右下角圆角
     */
    private boolean hasBottomRight;

    /**
     * The radii are relative to the output size given to transform, which rescales them to the
     * crop. Each non-zero radius also sets that corner's has flag.
     */
    public CornerTransformation(Context context,
                                float topLeft,
                                float bottomLeft,
                                float topRight,
                                float bottomRight) {
        bitmapPool = Glide.get(context).getBitmapPool();
        this.topLeft = topLeft;
        if (topLeft != 0)
            hasTopLeft = true;
        this.bottomLeft = bottomLeft;
        if (bottomLeft != 0)
            hasBottomLeft = true;
        this.topRight = topRight;
        if (topRight != 0)
            hasTopRight = true;
        this.bottomRight = bottomRight;
        if (bottomRight != 0)
            hasBottomRight = true;
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context,
                              @NonNull Resource<Bitmap> resource,
                              int outWidth,
                              int outHeight) {
        Bitmap bitmap = resource.get();
        int width;
        int height;
        // For a wide output, the crop starts from the full source width and derives its height
        // from the output ratio: a 200x100 output on a 400x400 source gives a 400x200 crop. If the
        // source is too short, as with 300x100, the height becomes 100 and the width 100*2 = 200.
        if (outWidth > outHeight) { // 宽型，以宽度为基数，裁剪高度
            float outWH = (float) outHeight / outWidth;
            width = bitmap.getWidth();
            height = (int) (bitmap.getWidth() * outWH);
            if (height > bitmap.getHeight()) { //高度不足，则以高度为基数
                height = bitmap.getHeight();
                float inWH = (float) outWidth / outHeight;
                width = (int) (bitmap.getHeight() * inWH);
            }
        } else if (outWidth < outHeight) { // 高型，以高度为基数，裁剪宽度
            float outWH = (float) outWidth / outHeight;
            height = bitmap.getHeight();
            width = (int) (bitmap.getHeight() * outWH);
            if (width > bitmap.getWidth()) { //宽度不足，则以宽度为基数
                width = bitmap.getWidth();
                float inHW = (float) outHeight / outWidth;
                height = (int) (bitmap.getWidth() * inHW);
            }
        } else { // 正型，以短边为边长
            // A square output uses the shorter source side, so a 400x300 source gives a 300x300
            // crop.
            width = height = Math.min(bitmap.getWidth(), bitmap.getHeight());
        }
        // 按裁剪尺寸缩放圆角半径
        float wh = (float) height / outHeight;
        // The factor is crop height over output height. A 400x200 crop for a 200x100 output gives
        // 2, so a radius of 10 becomes 20 pixels on the crop and looks the same once the crop is
        // shown at output size.
        float scaledTopLeft = topLeft * wh;
        float scaledBottomLeft = bottomLeft * wh;
        float scaledTopRight = topRight * wh;
        float scaledBottomRight = bottomRight * wh;
        Bitmap mBitmap = bitmapPool.get(width,
                height,
                Bitmap.Config.ARGB_8888);
        // If the pool returns null, a fresh ARGB_8888 bitmap is created.
        if (mBitmap == null)
            mBitmap = Bitmap.createBitmap(width,
                    height,
                    Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(bitmap,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        // Half the leftover on each axis centres the crop. Translating the shader by the negative
        // offsets draws the middle of the source at the canvas origin; for example, a 400x200 crop
        // of a 400x400 source shifts by -100 vertically.
        int deltaWidth = (bitmap.getWidth() - width) / 2;
        int deltaHeight = (bitmap.getHeight() - height) / 2;
        if (deltaWidth != 0 || deltaHeight != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-deltaWidth,
                    -deltaHeight);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        // addRoundRect reads x/y pairs clockwise from top-left (top-left, top-right, bottom-right,
        // bottom-left), and each corner gets equal horizontal and vertical radii.
        float[] radius = new float[]{scaledTopLeft, scaledTopLeft, scaledTopRight, scaledTopRight,
                scaledBottomRight, scaledBottomRight, scaledBottomLeft, scaledBottomLeft};
        RectF rectF = new RectF(0f,
                0f,
                canvas.getWidth(),
                canvas.getHeight());
        Path path = new Path();
        path.addRoundRect(rectF,
                radius,
                Path.Direction.CW);
        canvas.drawPath(path,
                paint);
        // The bitmap is wrapped with the pool, so Glide can return it to the pool when the
        // resource is released.
        return BitmapResource.obtain(mBitmap,
                bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }
}
