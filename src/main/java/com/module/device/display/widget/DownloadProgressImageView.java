/*
 * Dims a view from the left with a translucent overlay that shrinks as progress rises from 0 to
 * 100, leaving the finished part uncovered; setProgressValue stores the value and triggers the
 * redraw that resizes the mask.
 */
package com.module.device.display.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class DownloadProgressImageView extends View {
    private int progress;
    private Paint maskPaint;

    public DownloadProgressImageView(Context context) {
        super(context);
        initPaint();
    }

    public DownloadProgressImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public DownloadProgressImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void drawMask(Canvas canvas) {
        // Integer math, multiplied before dividing: width 200 and progress 30 give a 140 px mask;
        // progress 0 covers the whole view and 100 draws nothing.
        canvas.drawRect(0, 0, 0 + getWidth() * (100 - progress) / 100, 0 + getHeight(), maskPaint);
    }

    private void initPaint() {
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(Color.TRANSPARENT);
        // setAlpha keeps the color's RGB, so transparent black becomes black at 51 of 255 (one
        // fifth) opacity.
        maskPaint.setAlpha(255 * 1 / 5);
        maskPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMask(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    public void setProgressValue(int progress) {
        // Only 0..100 is accepted; since progress starts at 0, the view is fully masked until a
        // larger value arrives.
        if (progress >= 0 && progress <= 100 && this.progress != progress)
        {
            this.progress = progress;
            invalidate();
        }
    }
}
