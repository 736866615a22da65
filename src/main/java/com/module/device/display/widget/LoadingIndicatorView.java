package com.module.device.display.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a white beat indicator that is indicatorSize dp square by default and starts animating on
 * its first layout.
 */
public class LoadingIndicatorView extends View {
    Paint paint;
    BallBeatIndicator indicator;

    /**
     * Size of view in dp's
     */
    public int indicatorSize = 45;
    /**
     * Color of indicator
     */
    int color;

    /**
     * Set on the first layout; lets a reattach to the window restart an animation that was already
     * started.
     */
    private boolean started;

    public LoadingIndicatorView(Context context) {
        super(context);
        init(null, 0);
    }

    public LoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public LoadingIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void createIndicator(){
        indicator = new BallBeatIndicator();
        indicator.setView(this);
    }

    private int dpToPx(int dp) {
        // Truncates toward zero; 45dp at density 2.75 gives 123px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * attrs and defStyle are not read, so the colour is always white.
     */
    private void init(AttributeSet attrs, int defStyle) {
        this.color = Color.WHITE;

        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);


        createIndicator();
    }

    /**
     * EXACTLY takes the parent size, AT_MOST caps the wanted size (135 with a limit of 100 gives
     * 100), and UNSPECIFIED keeps the wanted size.
     */
    private int measureDimension(int result, int measureSpec) {
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);

        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;  // Parent View determined exact size
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(result, specSize); // Wrap_content value
                break;
        }
        return result;
    }

    void startAnimation() {
        indicator.start();
    }

    void drawIndicator(Canvas canvas) {
        indicator.draw(canvas, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        // Restarts only if a layout has already started the animation; the first attach leaves
        // starting to onLayout.
        super.onAttachedToWindow();
        if(started){
            indicator.setAnimStatus(BallBeatIndicator.AnimStatus.START);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching cancels the animation, whereas hiding the view ends it.
        indicator.setAnimStatus(BallBeatIndicator.AnimStatus.CANCEL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndicator(canvas);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Starts only once; later layout passes don't restart the animation.
        if(!started){
            started = true;
            startAnimation();
        }
    }

    /**
     * Measure the view and its content to determine the measured width and the
     * measured height. This method is invoked by {@link #measure(int, int)} and
     * should be overridden by subclasses to provide accurate and efficient
     * measurement of their contents.
     *
     * <p>
     * <strong>CONTRACT:</strong> When overriding this method, you
     * <em>must</em> call {@link #setMeasuredDimension(int, int)} to store the
     * measured width and height of this view. Failure to do so will trigger an
     * <code>IllegalStateException</code>, thrown by
     * {@link #measure(int, int)}. Calling the superclass'
     * {@link #onMeasure(int, int)} is a valid use.
     * </p>
     *
     * <p>
     * The base class implementation of measure defaults to the background size,
     * unless a larger size is allowed by the MeasureSpec. Subclasses should
     * override {@link #onMeasure(int, int)} to provide better measurements of
     * their content.
     * </p>
     *
     * <p>
     * If this method is overridden, it is the subclass's responsibility to make
     * sure the measured height and width are at least the view's minimum height
     * and width ({@link #getSuggestedMinimumHeight()} and
     * {@link #getSuggestedMinimumWidth()}).
     * </p>
     *
     * @param widthMeasureSpec  horizontal space requirements as imposed by the
     *                          parent. The requirements are encoded with
     *                          {@link View.MeasureSpec}.
     * @param heightMeasureSpec vertical space requirements as imposed by the parent.
     *                          The requirements are encoded with
     *                          {@link View.MeasureSpec}.
     * @see #getMeasuredWidth()
     * @see #getMeasuredHeight()
     * @see #setMeasuredDimension(int, int)
     * @see #getSuggestedMinimumHeight()
     * @see #getSuggestedMinimumWidth()
     * @see MeasureSpec#getMode(int)
     * @see MeasureSpec#getSize(int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both axes ask for the same size, so with wrap_content the view is square unless the
        // parent caps one side.
        setMeasuredDimension(
                measureDimension(dpToPx(indicatorSize), widthMeasureSpec),
                measureDimension(dpToPx(indicatorSize), heightMeasureSpec));
    }

    @Override
    public void setVisibility(int visibility) {
        // Repeated calls with the same visibility are ignored, so the animation status changes
        // only on a real transition.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
            if (visibility == GONE || visibility == INVISIBLE) {
                indicator.setAnimStatus(BallBeatIndicator.AnimStatus.END);
            } else {
                indicator.setAnimStatus(BallBeatIndicator.AnimStatus.START);
            }
        }
    }
}
