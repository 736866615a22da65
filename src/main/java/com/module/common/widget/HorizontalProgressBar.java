/*
 * A view that paints its whole area in a solid background colour, then draws a translucent
 * rectangle from the left edge. The rectangle's width is progressValue / maxValue of the view
 * width, and an optional "N%" label is drawn in the middle. Attributes are read once into fields,
 * the paints are built from those fields, and the setters update a field together with its paint.
 * Only setProgressValue triggers a redraw; the other setters take effect at the next draw.
 */
package com.module.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.module.common.R;

import app.core.ColorParser;

public class HorizontalProgressBar extends View {
    private Context context;
    private int backgroundColor;
    private int progressColor;
    private float progressAlpha;
    private int progressValue;
    private int maxValue;
    private boolean enableText;
    private int textColor;
    private float textSize;
    private Paint progressPaint;
    private Paint textPaint;
    /**
     * initAttributes is skipped here, so every field keeps its zero or false default (max value,
     * colours, alpha, text size) until a setter changes it.
     */
    public HorizontalProgressBar(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public HorizontalProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
        initPaints();
    }

    public HorizontalProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(context, attrs);
        initPaints();
    }

    private void drawProgress(Canvas canvas) {
        int left = 0;
        int top = 0;
        // Float division keeps the fraction: width 300, max 100 and progress 40 give right = 300 /
        // 100 * 40 = 120.
        int right = (int) (getWidth() * 1.0f / maxValue * progressValue) + left;
        int bottom = getHeight() + top ;
        canvas.drawRect(left, top, right, bottom, progressPaint);
    }


    private void drawText(Canvas canvas) {
        Rect rect = new Rect();
        // The label is the raw progressValue followed by "%", not a computed percentage: with max
        // 200 and progress 50 it reads "50%".
        String text = progressValue + "%";
        textPaint.getTextBounds(text, 0, text.length(), rect);
        // With the default left alignment, x = (width - textWidth) / 2 centres the text, and y =
        // (height + textHeight) / 2 places the baseline so the bounds sit roughly centred; both
        // use integer division.
        int w = getWidth() - rect.width();
        int h = getHeight() + rect.height();
        canvas.drawText(text, w / 2, h / 2, textPaint);
    }
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBar);
        progressColor = typedArray.getColor(R.styleable.HorizontalProgressBar_pb_fillColor, Color.BLUE);
        backgroundColor = typedArray.getColor(R.styleable.HorizontalProgressBar_pb_backgroundColor, Color.WHITE);
        // A 0 to 1 fraction that initPaints scales to 0 to 255, so the default 0.3 becomes 76.
        progressAlpha = typedArray.getFloat(R.styleable.HorizontalProgressBar_pb_alpha, 0.3f);
        maxValue = typedArray.getInt(R.styleable.HorizontalProgressBar_pb_maxValue, 100);
        progressValue = typedArray.getInt(R.styleable.HorizontalProgressBar_pb_progressValue, 0);
        enableText = typedArray.getBoolean(R.styleable.HorizontalProgressBar_pb_enableText, false);
        textColor = typedArray.getColor(R.styleable.HorizontalProgressBar_pb_textColor, Color.BLACK);
        textSize = typedArray.getDimension(R.styleable.HorizontalProgressBar_pb_textSize, 5);
        typedArray.recycle();
    }

    private void initPaints() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
        // The alpha is set after setColor because setColor replaces the alpha with the colour's
        // own; setProgressColor re-applies it for the same reason.
        progressPaint.setAlpha((int) (progressAlpha * 255));
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ARGB int is turned into a "#" hex string and parsed, and its first three entries are
        // used as red, green and blue; drawRGB ignores the alpha.
        int[] originColorDate = ColorParser.parseHexColor("#" + Integer.toHexString(backgroundColor));
        canvas.drawRGB(originColorDate[0], originColorDate[1], originColorDate[2]);
        drawProgress(canvas);
        if (enableText) {
            drawText(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Re-sets the size super already measured, so the view has no sizing of its own.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }
    public void setEnableText(boolean enableText) {
        this.enableText = enableText;
    }

    public void setProgressAlpha(float alpha) {
        this.progressAlpha = alpha;
        progressPaint.setAlpha((int) (alpha * 255)); // 设置透明度
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        progressPaint.setColor(color);
        progressPaint.setAlpha((int) (progressAlpha * 255));
    }

    public void setProgressMaxValue(int max) {
        this.maxValue = max;
    }

    /**
     * Values below 0, above maxValue or equal to the current value are ignored, and only an
     * accepted change invalidates. Lowering maxValue later does not clamp the stored progress.
     */
    public void setProgressValue(int value) {
        if (value < 0 || value > maxValue)
            return;
        if (progressValue == value)
            return;
        this.progressValue = value;
        invalidate();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        textPaint.setColor(color);
    }

    public void setTextSize(float size) {
        this.textSize = size;
        textPaint.setTextSize(size);
    }
}
