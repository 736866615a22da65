/*
 * Draws a semicircular gauge: a fixed 180° background arc across the top and a second arc over it
 * whose sweep is animatedProgress as a share of max. setProgress starts a one-second decelerating
 * ValueAnimator from the value currently drawn to the target. Each frame writes animatedProgress
 * and redraws. arcRect is filled in onSizeChanged from the view height and the stroke width, and
 * onDraw relies on it.
 */
package com.module.device.settings.widght;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.module.device.settings.R;

/** 环形进度条*/
public class CircleBarView extends View {
    // 画笔
    private Paint backgroundPaint;
    private Paint progressPaint;
    // 弧度矩形
    private final RectF arcRect = new RectF();
    
    // 最大进度
    private int max = 100;
    // 当前进度
    private int progress = 0;
    // 动画值
    private float animatedProgress = 0;

    // 圆的宽度
    private float roundWidth;
    // 弧度半径
    private float arcRadius;
    // 颜色
    private int backgroundColor;
    private int progressColor;

    // 动画
    private ValueAnimator animator;

    /**
     * Fallback sizes in raw pixels, used by onMeasure only when the parent's spec is UNSPECIFIED.
     */
    private int defaultWidth = 200;
    private int defaultHeight = 100;
    private final Point center = new Point();

    public CircleBarView(Context context) {
        this(context, null);
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // 获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleBarView);
        // A missing attribute gives color 0 (fully transparent) or stroke width 0, which Paint
        // draws as a hairline. Both paints get the same width, so the progress arc lies exactly
        // over the background arc.
        backgroundColor = typedArray.getColor(R.styleable.CircleBarView_background_color, 0);
        progressColor = typedArray.getColor(R.styleable.CircleBarView_progress_color, 0);
        roundWidth = typedArray.getDimension(R.styleable.CircleBarView_round_width, 0);
        typedArray.recycle();

        // 画笔
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(roundWidth);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(roundWidth);

        // 动画
        animator = ValueAnimator.ofFloat(0, progress);
        // The construction-time animator runs from 0 to the field's initial progress. It reports
        // through onAnimatedValueUpdated, not through the callback that setProgress uses.
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(this::onAnimatedValueUpdated);
        animator.start();
    }

    /**
     * Changes only the drawn value and leaves progress alone. postInvalidate schedules the redraw
     * from whatever thread the callback runs on.
     */
    private void onAnimatedValueUpdated(ValueAnimator valueAnimator) {
        animatedProgress = (float) valueAnimator.getAnimatedValue();
        postInvalidate();
    }

    /**
     * progress is also overwritten with the truncated frame value, so getProgress reports the
     * in-between value while an animation runs, e.g. 37 for a frame value of 37.8.
     */
    private void onProgressAnimationUpdated(ValueAnimator valueAnimator) {
        animatedProgress = (float) valueAnimator.getAnimatedValue();
        progress = (int) animatedProgress;
        invalidate();
    }

    /**
     * With an UNSPECIFIED spec the given default is kept. With AT_MOST or EXACTLY the spec size is
     * taken, so wrap_content fills all the space the parent offers.
     */
    public static int getDefaultSize(int defaultSize, int measureSpec) {
        // 获得大小规格
        int defaultSizeSpec = MeasureSpec.getMode(measureSpec);

        // 如果有规格
        if (defaultSizeSpec != MeasureSpec.UNSPECIFIED) {
            defaultSize = MeasureSpec.getSize(measureSpec);
        }
        return defaultSize;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Angles run clockwise from 3 o'clock, so start 180 is the left end and a 180° sweep traces
     * the top half. The progress sweep is animatedProgress/max of 180°: with max 100 and a drawn
     * value of 50 it is 90°, ending at the top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制背景圆弧矩形
        canvas.drawArc(arcRect, 180, 180, false, backgroundPaint);
        // 绘制进度圆弧矩形
        canvas.drawArc(arcRect, 180, animatedProgress * 180 / max, false, progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 设置测量宽度及高度
        setMeasuredDimension(getDefaultSize(defaultWidth, widthMeasureSpec), getDefaultSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Radius is the full height minus one stroke width. For example, height 100 and stroke 10
        // give radius 90, so arcRect spans width/2 ± 90 horizontally and 10 to 180 vertically.
        // Only its upper half falls inside the view.
        arcRadius = getHeight() - roundWidth;

        // 确定中心坐标
        center.set(getWidth() / 2, getHeight() / 2);

        // 绘制圆弧矩形
        arcRect.set(getWidth() / 2f - arcRadius, roundWidth,
                getWidth() / 2f + arcRadius, getHeight() * 2 - roundWidth * 2);
    }

    /**
     * No redraw is triggered here; the new max takes effect at the next onDraw.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        // The call is skipped only when the target equals the stored progress and nothing is
        // animating. While an animation runs, progress holds an intermediate value, so the call
        // goes ahead.
        if (this.progress == progress && (animator == null || !animator.isRunning())) return;

        if (animator != null && animator.isRunning()) animator.cancel();

        // Starting from animatedProgress instead of progress makes an interrupted animation
        // continue from the arc that is on screen.
        animator = ValueAnimator.ofFloat(animatedProgress, progress);
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(this::onProgressAnimationUpdated);
        animator.start();
    }

    /**
     * 设置圆环背景颜色
     *
     * @param color
     */
    public void setRoundColor(int color) {
        // Only the background arc changes color; the progress arc keeps its paint.
        this.backgroundColor = color;
        backgroundPaint.setColor(color);
        invalidate();
    }
}
