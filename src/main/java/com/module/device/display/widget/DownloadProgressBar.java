/*
 * Draws a rounded horizontal progress bar: onDraw paints a full-width track, then a fill whose
 * width is proportional to progressValue over maxValue, then an optional centered label.
 * Attributes from the HorizontalProgressBar styleable seed the fields, initPaints turns them into
 * the fill and text paints, and each setter updates both the field and its paint. Only
 * setProgressValue requests a redraw; color, alpha and text changes appear on the next draw.
 */
package com.module.device.display.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.module.display.R;

public class DownloadProgressBar extends View {
    private Context context;
    private int progressValue;
    private int maxValue;
    private int fillColor;
    /**
     * Opacity of the fill as a fraction from 0 to 1, scaled to 0–255 when applied to fillPaint, so
     * 0.3 becomes 76.
     */
    private float alpha;
    private boolean enableText;
    private int textColor;
    private float textSize;
    private Paint fillPaint;

    /**
     * Reads no XML attributes, so every field keeps its Java default (0 or false) until a setter
     * changes it.
     */
    public DownloadProgressBar(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public DownloadProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // initAttributes must run before initPaints, because the paints copy fillColor, alpha,
        // textColor and textSize when they are created.
        initAttributes(context, attrs);
        initPaints();
    }

    public DownloadProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(context, attrs);
        initPaints();
    }

    private Paint textPaint;

    @SuppressLint("NewApi")
    private void drawProgress(Canvas canvas) {
        // Fill width is getWidth() / maxValue * progressValue, cast to int: a 300 px bar with
        // maxValue 100 and progress 40 gets a 120 px fill. Radius 30 matches the track so both
        // ends round the same way. The float-coordinate drawRoundRect requires API 21, hence the
        // suppression.
        canvas.drawRoundRect(0, 0, 0 + (int) (getWidth() * 1.0f / maxValue * progressValue), 0 + getHeight(),30,30, fillPaint);
    }

    private void drawText(Canvas canvas) {
        Rect textBounds = new Rect();

        // The label is the raw progressValue followed by a percent sign, so it reads as a
        // percentage only when maxValue is 100.
        String comp = progressValue + "%";
        textPaint.getTextBounds(comp, 0, comp.length(), textBounds);

        // x is half the leftover width; y is the baseline placed so the measured bounds sit
        // midway, e.g. height 40 and text height 20 give baseline 30.
        int startX = (getWidth() - textBounds.width()) / 2;
        int startY = (getHeight() + textBounds.height()) / 2;

        canvas.drawText(comp, startX, startY, textPaint);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        // Missing attributes fall back to blue fill, alpha 0.3, max 100, progress 0, no text, and
        // black 5 px text; recycle must come after the last read.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.HorizontalProgressBar);
        fillColor = typedArray.getColor(R.styleable.HorizontalProgressBar_pb_fillColor, Color.BLUE);
        alpha = typedArray.getFloat(R.styleable.HorizontalProgressBar_pb_alpha, 0.3f);
        maxValue = typedArray.getInt(R.styleable.HorizontalProgressBar_pb_maxValue, 100);
        progressValue = typedArray.getInt(R.styleable.HorizontalProgressBar_pb_progressValue, 0);
        enableText = typedArray.getBoolean(R.styleable.HorizontalProgressBar_pb_enableText, false);
        textColor = typedArray.getColor(R.styleable.HorizontalProgressBar_pb_textColor, Color.BLACK);
        textSize = typedArray.getDimension(R.styleable.HorizontalProgressBar_pb_textSize, 5);
        typedArray.recycle();
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        // setColor also replaces the alpha with the color's own alpha channel, so alpha is applied
        // after it.
        fillPaint.setAlpha((int) (255 * alpha));

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint p= new Paint();
        p.setAntiAlias(true);
        // The track is drawn first at full size so the fill and text paint over it; a new Paint is
        // built on every draw.
        p.setColor(getResources().getColor(R.color.src_line_c9));
        canvas.drawRoundRect(0,0,getWidth(),getHeight(),30,30,p);
        drawProgress(canvas);
        if (enableText) drawText(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    public void setEnableText(boolean enableText) {
        this.enableText = enableText;
    }

    public void setProgressAlpha(float alpha) {
        this.alpha = alpha;
        fillPaint.setAlpha((int) (alpha * 255));
    }

    public void setProgressColor(int color) {
        this.fillColor = color;
        fillPaint.setColor(color);
        // Reapplied because setColor just replaced the alpha with the new color's own.
        fillPaint.setAlpha((int) (255 * alpha));
    }

    public void setProgressMaxValue(int maxValue) {
        // Neither clamps the current progress nor redraws; a progress above the new maximum stays
        // until the next setProgressValue.
        this.maxValue = maxValue;
    }

    public void setProgressValue(int progressValue) {
        // Values outside 0..maxValue and repeats of the current value are ignored, so they trigger
        // no redraw.
        if (progressValue >= 0 && progressValue <= maxValue && this.progressValue != progressValue)
        {
            this.progressValue = progressValue;
            invalidate();
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
    }
}
