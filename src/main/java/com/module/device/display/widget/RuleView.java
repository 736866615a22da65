/*
 * Draws a draggable ruler, horizontal or vertical, whose evenly spaced ticks map a linear scale
 * coordinate onto a nonlinear display value through piecewise-linear level tables. The selected
 * point is kept as a scale coordinate ("real" value), as an integer position of ten times that
 * coordinate, and as scrollOffset, the pixel distance from the start of the scale to the centred
 * indicator. Touch drags and Scroller flings move scrollOffset. applyScrollOffset turns it into a
 * position and reports onValueChanging, and snapToNearestTick aligns it to a tick and reports
 * onValueChanged. onMeasure and onSizeChanged recompute the layout offsets that onDraw reads, and
 * setScaleLevel swaps the tables at runtime.
 */
package com.module.device.display.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import com.module.display.R;

public class RuleView extends View {

    /**
     * Display value at each whole scale coordinate, where index i holds coordinate i+1; in level
     * 1, coordinate 4 shows 5.
     */
    private static final int[] level1Values = new int[]{1, 2, 3, 5, 10};
    private static final int[] level2Values = new int[]{1, 2, 3, 5, 10, 18};
    private static final int[] level3Values = new int[]{1, 2, 3, 5, 10, 20, 25};
    private static final int[] level4Values = new int[]{1, 2, 3, 5, 10, 20, 30};

    /**
     * Display change per tick (0.1 coordinate) inside segment i. For full segments weights[i]*10
     * equals levels[i+1]-levels[i], e.g. 0.2*10 = 5-3. Level 2's last weight of 1 covers 10 to 18
     * in 8 ticks rather than 10, which valueOffset accounts for.
     */
    private static final float[] level1Weights = new float[]{0.1f, 0.1f, 0.2f, 0.5f};
    private static final float[] level2Weights = new float[]{0.1f, 0.1f, 0.2f, 0.5f, 1f};
    private static final float[] level3Weights = new float[]{0.1f, 0.1f, 0.2f, 0.5f, 1f, 1f};
    private static final float[] level4Weights = new float[]{0.1f, 0.1f, 0.2f, 0.5f, 1f, 1f};

    /**
     * Active tables, replaced by setScaleLevel and read by valueToPosition, positionToValue and
     * both label paths.
     */
    private int[] levels = level1Values;
    private float[] weights = level1Weights;

    /**
     * Ticks by which the last segment falls short of ten, so the scale ends at maxPosition -
     * valueOffset: 2 for level 2 (10 to 18 in steps of 1), 5 for level 3 (20 to 25).
     */
    private int valueOffset = 0;

    /**
     * Set once a move passes the touch slop along the scroll axis; cleared on every ACTION_DOWN.
     */
    private boolean dragging;

    private Paint linePaint;
    private TextPaint textPaint;
    private TextPaint secondaryTextPaint;

    private float gradationUnit, gradationGap;

    /**
     * A scale coordinate, not the display value; getCurrentValue maps it through positionToValue.
     */
    private float currentValue;
    /**
     * Bounds of the scale coordinate; setScaleLevel resets maxValue to the number of levels.
     */
    private float maxValue;
    private float minValue;

    // Positions are values multiplied by 10
    private int maxPosition, minPosition, currentPosition;
    /**
     * Positions per tick; with the default unit of 0.1 this is 1.
     */
    private int gradationStep;

    private float digitWidth, digitHeight;

    private int orientation = SCROLL_ORIENTATION_HORIZONTAL;

    public static final int SCROLL_ORIENTATION_HORIZONTAL = 0;
    public static final int SCROLL_ORIENTATION_VERTICAL = 1;

    /**
     * Width always takes the spec size. Height under AT_MOST (wrap_content) is capped at 80dp,
     * e.g. an AT_MOST spec of 300px at density 2 gives 160. Every other case returns the spec size
     * unchanged.
     */
    private int measureDimension(boolean xAxis, int measureSpec) {
        int defaultSize = dpToPx(80);
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.AT_MOST && !xAxis) {
            return Math.min(specSize, defaultSize);
        }
        return specSize;
    }

    /**
     * Across-axis start of the indicator line: below the labels when horizontal, right of the
     * label column when vertical.
     */
    private float indicatorOffset;

    /**
     * Across-axis start of each tick kind (a y value when horizontal, an x value when vertical),
     * so every tick is centred on the indicator line's length.
     */
    private float mediumTickX;
    private float shortTickX;
    private float longTickX;

    /**
     * Number of positions that fit across the view, used to bound the tick loops; e.g. width 600,
     * gap 30, step 1 gives 20.
     */
    private int horizontalOffset;
    private int verticalOffset;

    /**
     * Runs for drag moves and fling frames. scrollOffset is clamped but not rounded, so the scale
     * follows the finger smoothly while currentPosition is quantised; gap 30 and offset 95 give
     * round(3.17) = 3 ticks past minPosition.
     */
    private void applyScrollOffset() {
        scrollOffset = Math.min(Math.max(scrollOffset, 0), maxScroll);
        currentPosition = minPosition + Math.round(scrollOffset / gradationGap) * gradationStep;
        currentValue = currentPosition / 10.0f;
        if (listener != null) {
            listener.onValueChanging(positionToValue(currentValue));
        }
        invalidate();
    }

    /**
     * True only for the scale's last drawn tick, which is labelled with the top level even when it
     * is not a multiple of ten positions.
     */
    private boolean isMajorTick(int position) {
        return position == maxPosition - valueOffset;
    }

    /**
     * Turns attribute values into positions, scroll range and tick offsets. It must run after
     * initPaints because it measures text with textPaint.
     */
    private void initScaleMetrics() {
        minPosition = (int) (minValue * 10);
        maxPosition = (int) (maxValue * 10);
        currentPosition = (int) (currentValue * 10);
        gradationStep = (int) (gradationUnit * 10);
        // Integer division drops a partial tick; with defaults, current 2.5 gives position 25, so
        // (25-10)/1 = 15 gaps.
        scrollOffset = (currentPosition - minPosition) / gradationStep * gradationGap;
        maxScroll = (maxPosition - minPosition - valueOffset) / gradationStep * gradationGap;

        if (orientation == SCROLL_ORIENTATION_HORIZONTAL && mWidth != 0) {
            horizontalOffset = (int) (mWidth / gradationGap * gradationStep);
        }
        if (orientation == SCROLL_ORIENTATION_VERTICAL && mHeight != 0) {
            verticalOffset = (int) (mHeight / gradationGap * gradationStep);
        }

        // The width of a sample label sizes the label column in vertical mode.
        Rect textBounds = new Rect();
        textPaint.getTextBounds("30.0x", 0, 5, textBounds);
        digitHeight = textBounds.height();
        digitWidth = textBounds.width();

        // Each inset centres a tick on the indicator, e.g. indicator 30 and long tick 20 give an
        // inset of 5.
        mediumTickInset = (indicatorLineLen - mediumGradationLen) / 2;
        shortTickInset = (indicatorLineLen - shortGradationLen) / 2;
        longTickInset = (indicatorLineLen - longGradationLen) / 2;

        indicatorOffset = (orientation == SCROLL_ORIENTATION_HORIZONTAL ? textSize : digitWidth) + numberGap;
        mediumTickX = mediumTickInset + indicatorOffset;
        shortTickX = shortTickInset + indicatorOffset;
        longTickX = longTickInset + indicatorOffset;
    }

    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Draws only the ticks near the visible range, placing the tick at scrollOffset under centerX.
     */
    private void drawHorizontalScale(Canvas canvas) {
        linePaint.setColor(gradationColor);
        linePaint.setStrokeWidth(shortLineWidth);
        // Pixels left of centre are converted to ticks, and two extra ticks are added as a margin
        // before the left edge.
        int startPosition = ((int) scrollOffset - centerX) / (int) gradationGap * gradationStep + minPosition - (gradationStep << 1);
        if (startPosition < minPosition) {
            startPosition = minPosition;
        }
        // The end adds the view's width in positions and never passes the shortened scale end.
        int endPosition = startPosition + (gradationStep << 1) + horizontalOffset - valueOffset;
        if (endPosition > maxPosition - valueOffset) {
            endPosition = maxPosition - valueOffset;
        }
        // x of the first drawn tick: centerX moved back by that tick's pixel distance from the
        // indicator.
        float currentX = centerX - (scrollOffset - (startPosition - minPosition) / gradationStep * gradationGap);
        // Positions between labelled ticks; with defaults this is 10, giving a label at each whole
        // coordinate and medium ticks at halves.
        int tickInterval = numberPerCount * gradationStep;
        while (startPosition <= endPosition) {
            boolean isLabelTick = isMajorTick(startPosition);
            if (isLabelTick || startPosition % tickInterval == 0) {
                linePaint.setStrokeWidth(longLineWidth);
                canvas.drawLine(currentX, longTickX, currentX, longTickX + longGradationLen, linePaint);
                // Labels within two gaps of centre are skipped, and those within three gaps use
                // the dim secondary paint.
                int emphasisLevel = getEmphasisLevel(currentX);
                if (emphasisLevel != 2) {
                    String label;
                    if (isLabelTick) {
                        label = levels[levels.length - 1] + ".0x";
                    } else {
                        // startPosition / tickInterval gives the whole coordinate, e.g. 30/10 = 3,
                        // so levels[2] = 3 and the label is "3.0x".
                        label = formatLabel(startPosition * 1f / tickInterval);
                    }
                    canvas.drawText(label, currentX - textPaint.measureText(label) * 0.5f, textSize + labelOffset, emphasisLevel == 0 ? textPaint : secondaryTextPaint);
                }
            } else if (startPosition % (tickInterval / 2) == 0) {
                linePaint.setStrokeWidth(longLineWidth);
                canvas.drawLine(currentX, mediumTickX, currentX, mediumTickX + mediumGradationLen, linePaint);
            } else {
                linePaint.setStrokeWidth(shortLineWidth);
                canvas.drawLine(currentX, shortTickX, currentX, shortTickX + shortGradationLen, linePaint);
            }
            startPosition += gradationStep;
            currentX += gradationGap;
            // The label tick is the end of the scale, so nothing is drawn past it.
            if (isLabelTick) {
                break;
            }
        }
    }

    /**
     * Higher positions are drawn at the top and positions fall going down. At scrollOffset 0, the
     * tick at maxPosition - valueOffset sits at centerY.
     */
    private void drawVerticalScale(Canvas canvas) {
        linePaint.setColor(gradationColor);
        linePaint.setStrokeWidth(shortLineWidth);
        int startPosition = maxPosition - ((int) scrollOffset - centerY) / (int) gradationGap * gradationStep - valueOffset;
        if (startPosition >= maxPosition - valueOffset) {
            startPosition = maxPosition - valueOffset;
        }
        int endPosition = startPosition - verticalOffset;
        if (endPosition < minPosition) {
            endPosition = minPosition;
        }
        // y of the first drawn tick: its pixel distance from the top of the scale, measured
        // against scrollOffset around centerY.
        float currentY = centerY - (scrollOffset - (maxPosition - startPosition - valueOffset) / gradationStep * gradationGap);
        int tickInterval = numberPerCount * gradationStep;
        while (startPosition >= endPosition) {
            if (alphaEnabled) {
                // Fade ticks towards the top and bottom edges
                float alpha = 1 - Math.abs(1 - currentY / centerY);
                // alpha is 1 at centerY and 0 at either edge, and only the outer quarter on each
                // side fades; y = centerY/4 gives 0.25, an alpha of 63.
                if (alpha < 0.5f) {
                    int a = (int) ((alpha * 255f));
                    linePaint.setAlpha(a);
                    textPaint.setAlpha(a);
                } else {
                    linePaint.setAlpha(255);
                    textPaint.setAlpha(255);
                }
            }
            boolean isLabelTick = isMajorTick(startPosition);
            if (isLabelTick || startPosition % tickInterval == 0) {
                linePaint.setStrokeWidth(longLineWidth);
                canvas.drawLine(longTickX, currentY, longTickX + longGradationLen, currentY, linePaint);
                String label;
                if (isLabelTick) {
                    label = levels[levels.length - 1] + ".0x";
                } else {
                    label = formatLabel(startPosition * 1f / tickInterval);
                }
                // Labels start at x 0 in the left column and are vertically centred on the tick
                // using the sample height.
                canvas.drawText(label, 0, digitHeight / 2 + currentY, textPaint);
            } else if (startPosition % (tickInterval / 2) == 0) {
                linePaint.setStrokeWidth(longLineWidth);
                canvas.drawLine(mediumTickX, currentY, mediumTickX + mediumGradationLen, currentY, linePaint);
            } else {
                linePaint.setStrokeWidth(shortLineWidth);
                canvas.drawLine(shortTickX, currentY, shortTickX + shortGradationLen, currentY, linePaint);
            }
            startPosition -= gradationStep;
            currentY += gradationGap;
        }
    }

    private int gradationColor;

    private float shortGradationLen, mediumGradationLen, longGradationLen;

    private float shortLineWidth, longLineWidth;

    private float numberGap;

    private float textSize;

    private float indicatorLineWidth, indicatorLineLen;

    private int indicatorColor;
    private int textColor;
    private boolean alphaEnabled;

    /**
     * The round cap applies only to the indicator. It is reset to BUTT afterwards because
     * linePaint is shared with the tick drawing.
     */
    private void drawIndicator(Canvas canvas) {
        linePaint.setColor(indicatorColor);
        linePaint.setStrokeWidth(indicatorLineWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        if (orientation == SCROLL_ORIENTATION_HORIZONTAL) {
            canvas.drawLine(centerX, indicatorOffset, centerX, indicatorOffset + indicatorLineLen, linePaint);
        } else {
            canvas.drawLine(indicatorOffset, centerY, indicatorOffset + indicatorLineLen, centerY, linePaint);
        }
        linePaint.setStrokeCap(Paint.Cap.BUTT);
    }

    /**
     * Centre of the view, where the indicator is drawn; set in onMeasure.
     */
    private int centerX, centerY;
    /**
     * Pixel distance from the start of the scale to the indicator, kept within 0..maxScroll.
     */
    private float scrollOffset;
    private float maxScroll;

    private int bgColor;

    /**
     * Inverse of the horizontal positionToValue: returns ten times the scale coordinate for a
     * display value. In level 1, value 4 stops at i=3 and gives 30 + (4-3)/0.2 = 35. Values at or
     * beyond either end return maxPosition or minPosition.
     */
    private float valueToPosition(float realValue) {
        int maxValue = levels[levels.length - 1];
        int minValue = levels[0];
        if (realValue >= maxValue) {
            return maxPosition;
        } else if (realValue <= minValue) {
            return minPosition;
        } else {
            int i = 0;
            // Stops at the first level not below the value; this stays in bounds because the value
            // is below the last level.
            while (realValue > levels[i]) {
                i++;
            }
            return i * 10 + (realValue - levels[i - 1]) / weights[i - 1];
        }
    }

    /**
     * Horizontal: the whole part picks the segment and the fraction is scaled by its span, so 3.5
     * gives 3 + 0.5*0.2*10 = 4. At maxValue the fraction term is skipped, which keeps weights from
     * being read past its end.
     */
    private float positionToValue(float position) {
        if (orientation == SCROLL_ORIENTATION_HORIZONTAL) {
            int index = (int) position;
            return levels[index - 1] + (position < this.maxValue ? (position - index) * weights[index - 1] * 10 : 0);
        } else {
            if (position >= 1 + (10 - valueOffset) * 0.1f) {
                position = position + valueOffset * 0.1f;
            }
            int index = (int) position;
            float offset = position - index;
            return levels[levels.length - index] - (position < this.maxValue ? offset * weights[weights.length - index] * 10 : 0);
        }
    }

    /**
     * key is a whole coordinate, e.g. 5 gives levels[4] = 10 and the label "10.0x".
     */
    private String formatLabel(float key) {
        int value = (int) key;
        return (float) levels[value - 1] + "x";
    }

    /**
     * Relies on textSize and textColor, which readAttributes sets first.
     */
    private void initPaints(Context context) {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(shortLineWidth);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        secondaryTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        secondaryTextPaint.setTextSize(textSize);
        // Dim paint for labels next to the hidden zone around the indicator.
        secondaryTextPaint.setColor(Color.parseColor("#33FFFFFF"));

        scroller = new Scroller(context);
    }

    /**
     * Reads styleable attributes with defaults. Medium tick length is always twice the short
     * length, and the default current value is half of the maximum.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RuleView);
        bgColor = typedArray.getColor(R.styleable.RuleView_gv_bgColor, Color.parseColor("#f5f8f5"));
        gradationColor = typedArray.getColor(R.styleable.RuleView_gv_gradationColor, Color.LTGRAY);
        shortLineWidth = typedArray.getDimension(R.styleable.RuleView_gv_shortLineWidth, dpToPx(1f));
        shortGradationLen = typedArray.getDimension(R.styleable.RuleView_gv_shortGradationLen, dpToPx(6.3f));
        mediumGradationLen = shortGradationLen * 2;
        longGradationLen = typedArray.getDimension(R.styleable.RuleView_gv_longGradationLen, shortGradationLen * 3);
        longLineWidth = typedArray.getDimension(R.styleable.RuleView_gv_longLineWidth, shortLineWidth * 2);
        textColor = typedArray.getColor(R.styleable.RuleView_gv_textColor, Color.BLACK);
        textSize = typedArray.getDimension(R.styleable.RuleView_gv_textSize, spToPx(11f));
        indicatorColor = typedArray.getColor(R.styleable.RuleView_gv_indicatorLineColor, Color.parseColor("#48b975"));
        indicatorLineWidth = typedArray.getDimension(R.styleable.RuleView_gv_indicatorLineWidth, dpToPx(3));
        indicatorLineLen = typedArray.getDimension(R.styleable.RuleView_gv_indicatorLineLen, longGradationLen * 1.5f);
        orientation = typedArray.getInt(R.styleable.RuleView_gv_orientation, SCROLL_ORIENTATION_HORIZONTAL);
        alphaEnabled = typedArray.getBoolean(R.styleable.RuleView_gv_alpha, false);
        minValue = typedArray.getFloat(R.styleable.RuleView_gv_minValue, 1);
        maxValue = typedArray.getFloat(R.styleable.RuleView_gv_maxValue, 5);
        currentValue = typedArray.getFloat(R.styleable.RuleView_gv_currentValue, maxValue / 2);
        gradationUnit = typedArray.getFloat(R.styleable.RuleView_gv_gradationUnit, 0.1f);
        numberPerCount = typedArray.getInt(R.styleable.RuleView_gv_numberPerCount, 10);
        gradationGap = typedArray.getDimension(R.styleable.RuleView_gv_gradationGap, dpToPx(10f));
        numberGap = typedArray.getDimension(R.styleable.RuleView_gv_gradationNumberGap, dpToPx(8));
        typedArray.recycle();
    }

    private int downX, downY;

    // 2: label hidden near the indicator, 3: next ring, 0: normal
    private int getEmphasisLevel(float x) {
        // The bounds are strict, so x exactly two gaps from centre gets 3. With centre 300 and gap
        // 30, x 250 gives 2 and x 230 gives 3. Vertical mode always gets 0.
        int level = 0;
        if (orientation == SCROLL_ORIENTATION_HORIZONTAL) {
            if (Float.compare(x, centerX + gradationGap * 2) == -1 && Float.compare(x, centerX - gradationGap * 2) == 1) {
                level = 2;
            } else if (Float.compare(x, centerX + gradationGap * 3) == -1 && Float.compare(x, centerX - gradationGap * 3) == 1) {
                level = 3;
            }
        }
        return level;
    }

    /**
     * Rounds scrollOffset to the nearest tick, clamps the position and rewrites scrollOffset to
     * that tick so the indicator rests exactly on it; e.g. gap 30 and offset 95 settle at 90.
     * notifyListener decides whether onValueChanged fires.
     */
    private void snapToNearestTick(boolean notifyListener) {
        currentPosition = minPosition + Math.round(scrollOffset / gradationGap) * gradationStep;
        currentPosition = Math.min(Math.max(currentPosition, minPosition), maxPosition);
        scrollOffset = (float) ((currentPosition - minPosition) / gradationStep) * gradationGap;
        currentValue = currentPosition / 10.0f;
        if (notifyListener && listener != null) {
            listener.onValueChanged(positionToValue(currentValue));
        }
        invalidate();
    }

    /**
     * Takes a scale coordinate and ignores any value out of range. A running fling is stopped
     * first so computeScroll cannot overwrite the new offset.
     */
    private void setInnerRealCurrentValue(float value) {
        if (value < minValue || value > maxValue) {
            return;
        }
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }

        currentValue = value;
        currentPosition = Math.round(currentValue * 10);
        // In vertical mode the offset is measured from the shortened top end.
        scrollOffset = (currentPosition - minPosition - (orientation == SCROLL_ORIENTATION_VERTICAL ? valueOffset : 0)) / gradationStep * gradationGap;
        // Horizontally the top value maps to maxPosition, but the scale ends valueOffset ticks
        // earlier, at maxScroll.
        scrollOffset = Math.min(scrollOffset, maxScroll);
        snapToNearestTick(false);
    }

    private int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /**
     * onValueChanging fires for drag moves, fling frames and setRealCurrentValue. onValueChanged
     * fires when a gesture or fling settles and from notifyListener. Both receive the display
     * value.
     */
    public interface OnValueChangedListener {
        void onValueChanged(float value);

        void onValueChanging(float value);
    }

    private OnValueChangedListener listener;

    private Scroller scroller;

    public RuleView(Context context) {
        this(context, null);
    }

    public RuleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes come before the paints, which need the text size, and the paints before
     * initScaleMetrics, which measures text.
     */
    public RuleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        initPaints(context);
        initScaleMetrics();
    }


    @Override
    public void computeScroll() {
        // computeScrollOffset is true while a fling runs. Each applyScrollOffset invalidates,
        // which leads to the next computeScroll, and the final frame snaps and fires
        // onValueChanged.
        if (scroller.computeScrollOffset()) {
            if (orientation == SCROLL_ORIENTATION_HORIZONTAL) {
                if (scroller.getCurrX() != scroller.getFinalX()) {
                    scrollOffset = scroller.getCurrX();
                    applyScrollOffset();
                } else {
                    snapToNearestTick(true);
                }
            } else {
                if (scroller.getCurrY() != scroller.getFinalY()) {
                    scrollOffset = scroller.getCurrY();
                    applyScrollOffset();
                } else {
                    snapToNearestTick(true);
                }
            }
        }
    }

    /**
     * Display value mapped from the scale coordinate.
     */
    public float getCurrentValue() {
        return positionToValue(currentValue);
    }

    /**
     * Raw scale coordinate, without the level mapping.
     */
    public float getRealCurrentValue() {
        return currentValue;
    }

    public void stopScroll() {
        if (scroller != null && !scroller.isFinished()) {
            scroller.forceFinished(true);
        }
    }

    public boolean isTouching() {
        return touching;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (orientation == SCROLL_ORIENTATION_HORIZONTAL) {
            drawHorizontalScale(canvas);
        } else {
            drawVerticalScale(canvas);
        }
        drawIndicator(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Caches the size and centre. In vertical mode tick lengths follow the width: width 100
        // gives indicator 40, long 26.8, medium about 17.96 and short about 8.98.
        int w = measureDimension(true, widthMeasureSpec);
        int h = measureDimension(false, heightMeasureSpec);
        mWidth = w;
        mHeight = h;
        centerX = mWidth >> 1;
        centerY = mHeight >> 1;
        if (orientation == SCROLL_ORIENTATION_HORIZONTAL && mWidth != 0) {
            horizontalOffset = (int) (mWidth / gradationGap * gradationStep);
        }
        if (orientation == SCROLL_ORIENTATION_VERTICAL && mHeight != 0) {
            verticalOffset = (int) (mHeight / gradationGap * gradationStep);
            if (mWidth != 0) {
                // Scale tick lengths to the view width
                indicatorLineLen = mWidth * 0.4f;
                longGradationLen = indicatorLineLen * 0.67f;
                mediumGradationLen = longGradationLen * 0.67f;
                shortGradationLen = mediumGradationLen * 0.5f;
                mediumTickInset = (indicatorLineLen - mediumGradationLen) / 2;
                shortTickInset = (indicatorLineLen - shortGradationLen) / 2;
                longTickInset = (indicatorLineLen - longGradationLen) / 2;

                indicatorOffset = digitWidth + numberGap;
                mediumTickX = mediumTickInset + indicatorOffset;
                shortTickX = shortTickInset + indicatorOffset;
                longTickX = longTickInset + indicatorOffset;
            }
        }
        setMeasuredDimension(w, h);
    }

    private int mWidth, mHeight;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // In horizontal mode, 75% of the height left over beyond labels, gap and indicator goes
        // above the scale; height 200 and occupied 120 give a labelOffset of 60. This reads
        // mHeight cached by onMeasure.
        super.onSizeChanged(w, h, oldw, oldh);
        if (orientation == SCROLL_ORIENTATION_HORIZONTAL) {
            float occupiedSpace = textSize + numberGap + indicatorLineLen;
            if (occupiedSpace < mHeight) {
                labelOffset = (mHeight - occupiedSpace) * 0.75f;
                indicatorOffset = textSize + numberGap + labelOffset;
                mediumTickX = indicatorOffset + mediumTickInset;
                shortTickX = indicatorOffset + shortTickInset;
                longTickX = indicatorOffset + longTickInset;
            }
        }
    }

    private float shortTickInset, mediumTickInset, longTickInset;
    private float labelOffset;

    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private int lastX, lastY;

    private VelocityTracker velocityTracker;
    private boolean moving;
    private boolean touching;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Assumes the parent is a ViewGroup; if it or this view is disabled, the default handling
        // applies.
        if (!((ViewGroup) getParent()).isEnabled() || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        int currentX = (int) event.getX();
        int currentY = (int) event.getY();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Reads the velocity from the tracker's previous computation before this event is added,
        // so a release can snap even without a drag.
        moving = Math.abs(velocityTracker.getXVelocity()) > 1f || Math.abs(velocityTracker.getYVelocity()) > 1f;
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any fling so the finger takes hold of the scale.
                scroller.forceFinished(true);
                downX = currentX;
                downY = currentY;
                dragging = false;
                touching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are relative to the previous event, because lastX and lastY are updated
                // at the end of every event, including DOWN.
                int dx = currentX - lastX;
                int dy = currentY - lastY;
                if (orientation == SCROLL_ORIENTATION_HORIZONTAL) {
                    if (!dragging) {
                        // A drag starts only when the motion is mostly along the axis and total
                        // travel from the down point reaches the slop. The delta is subtracted, so
                        // moving the finger right lowers the offset.
                        if (Math.abs(dx) >= Math.abs(dy) && Math.abs(currentX - downX) >= touchSlop) {
                            dragging = true;
                            scrollOffset += -dx;
                            applyScrollOffset();
                        }
                    } else {
                        scrollOffset += -dx;
                        applyScrollOffset();
                    }
                } else {
                    if (!dragging) {
                        if (Math.abs(dx) <= Math.abs(dy) && Math.abs(currentY - downY) >= touchSlop) {
                            dragging = true;
                            scrollOffset += -dy;
                            applyScrollOffset();
                        }
                    } else {
                        scrollOffset += -dy;
                        applyScrollOffset();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                // Units of 500 give pixels per half second, capped at maxFlingVelocity. The fling
                // is bounded to 0..maxScroll, and its sign is inverted to match the drag
                // direction.
                velocityTracker.computeCurrentVelocity(500, maxFlingVelocity);
                int xVelocity = (int) (orientation == SCROLL_ORIENTATION_HORIZONTAL ? velocityTracker.getXVelocity() : velocityTracker.getYVelocity());
                if (Math.abs(xVelocity) >= minFlingVelocity) {
                    if (orientation == SCROLL_ORIENTATION_HORIZONTAL) {
                        scroller.fling((int) scrollOffset, 0, -xVelocity, 0, 0, (int) maxScroll, 0, 0);
                    } else {
                        scroller.fling(0, (int) scrollOffset, 0, -xVelocity, 0, 0, 0, (int) maxScroll);
                    }
                    invalidate();
                } else {
                    // A slow release snaps only after a drag or recent motion, so a plain tap
                    // leaves the value alone.
                    if (dragging || moving) {
                        snapToNearestTick(true);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (dragging || moving) {
                    snapToNearestTick(true);
                }
                break;
            default:
                break;
        }
        lastX = currentX;
        lastY = currentY;
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Reports the current display value as settled.
     */
    public void notifyListener() {
        if (listener != null) {
            listener.onValueChanged(getCurrentValue());
        }
    }

    private int numberPerCount;

    /**
     * Swaps the tables; an unknown level keeps the current ones but still recomputes. maxValue
     * becomes the number of levels, e.g. 7 for level 3, so maxPosition is 70 and the scale ends at
     * 65. The given display value is then applied again.
     */
    public void setScaleLevel(int level, float currentValue) {
        switch (level) {
            case 1:
                levels = level1Values;
                weights = level1Weights;
                valueOffset = 0;
                break;
            case 2:
                levels = level2Values;
                weights = level2Weights;
                valueOffset = 2;
                break;
            case 3:
                levels = level3Values;
                weights = level3Weights;
                valueOffset = 5;
                break;
            case 4:
                levels = level4Values;
                weights = level4Weights;
                valueOffset = 0;
                break;
        }
        maxValue = levels.length;
        maxPosition = (int) (maxValue * 10);
        maxScroll = (maxPosition - minPosition - valueOffset) / gradationStep * gradationGap;
        if (orientation == SCROLL_ORIENTATION_HORIZONTAL) {
            setInnerRealCurrentValue(valueToPosition(currentValue) / 10f);
        } else {
            // Vertical flips the position: p becomes (maxPosition - p + 10)/10, so in level 1 the
            // value 10 maps to 50 and then to coordinate 1.0.
            setInnerRealCurrentValue((maxPosition - valueToPosition(currentValue) + 10f) / 10f);
        }
    }

    public void setCurrentValue(float value) {
        if (orientation == SCROLL_ORIENTATION_HORIZONTAL) {
            setInnerRealCurrentValue(valueToPosition(value) / 10f);
        } else {
            setInnerRealCurrentValue((maxPosition - valueToPosition(value) + 10f) / 10f);
        }
    }

    public void setOnValueChangedListener(OnValueChangedListener lsn) {
        listener = lsn;
    }

    /**
     * Updates only the across-axis offsets, sizing the label column from "50.0x". Scroll metrics
     * stay as they are until the next measure.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        indicatorOffset = (orientation == SCROLL_ORIENTATION_HORIZONTAL ? textSize : textPaint.measureText("50.0x")) + numberGap;
        mediumTickX = mediumTickInset + indicatorOffset;
        shortTickX = shortTickInset + indicatorOffset;
        longTickX = longTickInset + indicatorOffset;
    }

    /**
     * Returns false for an out-of-range value or an exact float match with the current one.
     * Otherwise it applies the value and reports onValueChanging, not onValueChanged.
     */
    public boolean setRealCurrentValue(float value) {
        if (value < minValue || value > maxValue) {
            return false;
        }
        if (currentValue == value) {
            return false;
        }
        setInnerRealCurrentValue(value);

        if (listener != null) {
            listener.onValueChanging(positionToValue(currentValue));
        }
        return true;
    }

}
