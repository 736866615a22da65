/*
 * Draws a solid rectangle in one color across the drawable's bounds, and reports the width and
 * height given to the constructor as its intrinsic size.
 */
package ui.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 色块Drawable
 */
public class ColorBlockDrawable extends Drawable{

    private Paint paint;
    /**
     * The -1 starting values are always replaced by the constructor arguments.
     */
    private int width = -1;
    private int height = -1;

    public ColorBlockDrawable(int color, int width, int height) {
        this.paint = new Paint();
        this.paint.setColor(color);
        this.width = width;
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas) {
        // The rectangle follows getBounds(), so the bounds set by the host, not width and height,
        // decide the painted area.
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getOpacity() {
        // UNKNOWN tells the framework nothing about transparency.
        return PixelFormat.UNKNOWN;
    }
}
