/*
 * Draws a circular progress indicator. It paints a filled background circle, a full ring as the
 * track, an arc from the top whose sweep is progress over max, and optionally the percentage in
 * the middle. Colours, stroke width, text size, max and the starting progress come from the
 * CircleProgressBar styleable attributes. onMeasure fixes the diameter and the arc bounds, and
 * onDraw paints the layers in that order. While targetProgress is not -1, each draw moves progress
 * toward it and schedules another draw.
 */
package com.module.device.display.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.module.display.R;

public class CircleProgressBar extends View {
    private Paint circlePaint, ringPaint, textPaint, progressPaint;
    private int circleColor, ringBgColor, textColor, lineColor;
    private int diameter;
    private float strokeWidth;

    private float textSize;
    private RectF arcRect;
    private boolean textEnabled, animation;
    /**
     * A targetProgress of -1 means no movement is pending.
     */
    private int max, step, targetProgress;
    private float progress;
    private double angle, angleStep;

    private Context context;

    public CircleProgressBar(Context context) {
        super(context, null);
        this.context = context;
        readAttributes(context, null);
        initPaints();
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        readAttributes(context, attrs);
        initPaints();
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(context, attrs);
        initPaints();
    }

    private float nextDelta() {
        // The step is cos(angle) + 1, so it lies between 0 and 2; angle then advances by angleStep
        // for the next call.
        float f = (float) (Math.cos(angle) + 1.0);
        angle += angleStep;
        return f;
    }


    private float drawProgress(Canvas canvas) {
        if (targetProgress != -1) {
            if (progress < targetProgress) {
                progress += nextDelta();
            } else {
                progress -= nextDelta();
            }
            // Once within half a unit, progress snaps to the target and the target is cleared to
            // -1, which stops further invalidate calls.
            if (Math.abs(progress - targetProgress) <= 0.5) {
                progress = targetProgress;
                targetProgress = -1;
            }
            invalidate();
        }
        // This is a fraction of max: progress 25 of 100 gives 0.25, a 90 degree sweep starting at
        // -90 (the top of the circle), and the text shows 25%.
        float priProgress = progress / max;
        canvas.drawArc(arcRect, 0.0f, 360.0f, false, ringPaint);
        canvas.drawArc(arcRect, -90.0f, priProgress * 360.0f, false, progressPaint);
        return priProgress;
    }

    private void drawText(Canvas canvas, float percentage) {
        Rect textBounds = new Rect();
        String text = Math.round(percentage * 100.0f) + "%";
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // The measured text width is centred horizontally; the baseline sits half the text height
        // below the view's centre, which centres the glyphs vertically.
        canvas.drawText(text, (this.getWidth()- textBounds.width()) / 2, (this.getHeight()+ textBounds.height()) / 2, textPaint);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        lineColor = array.getColor(R.styleable.CircleProgressBar_lineColor, Color.RED);
        // Without attributes, colours default to red, line width and text size to 5 pixels, and
        // max to 100.
        strokeWidth = array.getDimension(R.styleable.CircleProgressBar_lineWidth, 5);
        circleColor = array.getColor(R.styleable.CircleProgressBar_circleColor, Color.RED);
        ringBgColor = array.getColor(R.styleable.CircleProgressBar_ringBgColor, Color.RED);
        textColor = array.getColor(R.styleable.CircleProgressBar_textColor, Color.RED);
        textSize = array.getDimension(R.styleable.CircleProgressBar_textSize, 5);
        max = array.getInteger(R.styleable.CircleProgressBar_max, 100);
        progress = array.getInteger(R.styleable.CircleProgressBar_progress, 0);
        array.recycle();
        animation = true;
        textEnabled = true;
        targetProgress = -1;

        // Integer division: max 100 gives 1, and any max below 100 gives 0.
        step = max / 100;
    }

    private void initPaints() {
        circlePaint = new Paint();//背景圆初始化
        circlePaint.setAntiAlias(true);//抗锯齿
        circlePaint.setColor(circleColor);//画笔颜色
        circlePaint.setStyle(Paint.Style.FILL);
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringBgColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(lineColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
    }

    private void updateArcRect(int width, int height) {
        // Insetting by half the stroke keeps the ring's stroke inside the diameter square, which
        // is centred in the view. For 200 by 100 with a 10 px stroke, diameter is 100 and the rect
        // is (55, 5, 145, 95).
        float strokeWidth_2 = strokeWidth / 2;
        float adjX = (width - diameter) / 2f;
        float adjY = (height - diameter) / 2f;
        arcRect = new RectF(strokeWidth_2 + adjX, strokeWidth_2 + adjY, diameter - strokeWidth_2 + adjX, diameter - strokeWidth_2 + adjY);
    }

    public int getProgress() {
        // With no pending target this returns progress truncated; while a target is pending, it
        // returns the larger of the two.
        return (int) Math.max(progress, targetProgress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre and radius use integer halves, so odd sizes shift them by up to half a pixel.
        canvas.drawCircle(getWidth()/2,getHeight()/2,diameter/2,circlePaint);//背景圆
        float priProgress = drawProgress(canvas);
        if (textEnabled) {
            drawText(canvas, priProgress);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minW = 50;
        int minH = 50;
        int width;
        int height;
        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // EXACTLY and AT_MOST both take the offered size, so the view fills whatever it is given;
        // only UNSPECIFIED falls back to 50 pixels.
        if (wSpecMode != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            width = minW;
        }
        if (hSpecMode != MeasureSpec.UNSPECIFIED) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            height = minH;
        }
        // arcRect is only built here, so measuring must happen before the first draw, as the
        // normal view pass does.
        diameter = Math.min(width, height);
        updateArcRect(width, height);
        setMeasuredDimension(width, height);
    }

    public void setAnimation(boolean animation) {
        this.animation = animation;
    }

    public void setTextEnabled(boolean textEnabled) {
        this.textEnabled = textEnabled;
    }

}
