/*
 * Draws a scanner overlay on top of a camera preview. The overlay has a dimmed mask outside the
 * frame rectangle, L-shaped corner markers, a bar that sweeps down through the frame, and an
 * optional bitmap drawn on the frame. A looping animation starts in the constructor. It writes
 * scanProgress and rate-limits invalidate calls, and onDraw reads scanProgress to place the bar.
 * Nothing is drawn until setFrame supplies a rectangle. Touches go through a GestureDetector, and
 * single taps inside the frame are reported to the OnFrameTapListener. releaseResources stops the
 * animation.
 */
package com.module.device.add.zxing.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.module.device.add.R;

import java.util.ArrayList;
import java.util.List;

public class ViewfinderView extends View implements GestureDetector.OnGestureListener {

    /**
     * Length of one top-to-bottom sweep in milliseconds, used as the animator duration and as the
     * countdown length.
     */
    private static final long ANIMATION_DELAY = 2500L;

    private Paint paint;
    private Bitmap scanIcon;
    /**
     * Fraction from 0 to 1 of how far the bar has travelled down the frame; written by the
     * animator or the countdown tick and read by drawScanLine.
     */
    private float scanProgress;
    /**
     * Shared by the animator listener and the countdown tick so that both paths use the same
     * redraw throttle.
     */
    private long lastInvalidateTime;
    private List<ResultPoint> resultPoints;
    /**
     * Scan box in view coordinates; while null, onDraw draws nothing and taps are not reported.
     */
    private Rect frame;
    private Rect previewFrame;
    private boolean useCountDown = false;
    private ScanCountDownTimer countDownTimer;
    private ValueAnimator scanAnimator;
    /**
     * Set by releaseResources; ScanCountDownTimer.onFinish checks it so the countdown stops
     * restarting itself.
     */
    private boolean stopped;
    private Paint iconPaint;
    private GestureDetector gestureDetector;

    public ViewfinderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initialize();
    }

    public void setFrame(Rect rect) {
        this.frame = rect;
    }

    public void setPreviewFrame(Rect rect) {
        this.previewFrame = rect;
    }

    /**
     * Draws eight filled rectangles, two per corner: a vertical 12x55 bar and a horizontal 55x12
     * bar that meet in an L inside the frame. For example, with left 100 and top 200, the top-left
     * vertical bar spans x 100..112 and y 200..255.
     */
    private void drawCornerMarkers(Canvas canvas, Rect rect) {
        this.paint.setColor(getResources().getColor(R.color.src_c1));
        this.paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rect.left, rect.top, rect.left + 12, rect.top + 55, this.paint);
        canvas.drawRect(rect.left, rect.top, rect.left + 55, rect.top + 12, this.paint);
        canvas.drawRect(rect.right - 12, rect.top, rect.right, rect.top + 55, this.paint);
        canvas.drawRect(rect.right - 55, rect.top, rect.right, rect.top + 12, this.paint);
        canvas.drawRect(rect.left, rect.bottom - 55, rect.left + 12, rect.bottom, this.paint);
        canvas.drawRect(rect.left, rect.bottom - 12, rect.left + 55, rect.bottom, this.paint);
        canvas.drawRect(rect.right - 12, rect.bottom - 55, rect.right, rect.bottom, this.paint);
        canvas.drawRect(rect.right - 55, rect.bottom - 12, rect.right, rect.bottom, this.paint);
    }

    /**
     * Covers everything outside rect with four non-overlapping bands: a full-width band above,
     * strips to the left and right between rect.top and rect.bottom, and a full-width band below.
     * The frame interior stays undimmed.
     */
    private void drawOutsideMask(Canvas canvas, Rect rect) {
        this.paint.setColor(1610612736);
        canvas.drawRect(0, 0, canvas.getWidth(), rect.top, this.paint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, this.paint);
        canvas.drawRect(rect.right, rect.top, canvas.getWidth(), rect.bottom, this.paint);
        canvas.drawRect(0, rect.bottom, canvas.getWidth(), canvas.getHeight(), this.paint);
    }

    private void drawScanLine(Canvas canvas, Rect rect) {
        Rect lineRect = new Rect();
        // The bar is 20 px tall, so its travel is the frame height minus 20, which keeps it inside
        // the frame. With top 100, bottom 500 and progress 0.5, the travel is (400-20)*0.5 = 190,
        // giving a bar at 290..310; progress 1 gives 480..500.
        lineRect.top = ((int) (((rect.bottom - rect.top) - 20.0f) * this.scanProgress)) + rect.top;
        lineRect.left = rect.left;
        lineRect.right = rect.right;
        lineRect.bottom = lineRect.top + 20;
        // A null source rectangle scales the whole bitmap into lineRect, stretching it to the
        // frame's width.
        canvas.drawBitmap(this.scanIcon, null, lineRect, this.iconPaint);
    }

    private void initialize() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.resultPoints = new ArrayList<>(5);
        this.iconPaint = new Paint();
        // SRC_ATOP paints src_c1 only where the icon has pixels and keeps the icon's alpha, so the
        // bar takes the same color as the corner markers.
        this.iconPaint.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.src_c1), PorterDuff.Mode.SRC_ATOP));
        gestureDetector = new GestureDetector(this);

        scanIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_add_scan);
        // Countdown path: a ScanCountDownTimer ticking every 10 ms drives scanProgress instead,
        // and the early return means no ValueAnimator is created.
        if (this.useCountDown) {
            ScanCountDownTimer scanCountDownTimer = new ScanCountDownTimer(ANIMATION_DELAY, 10L);
            this.countDownTimer = scanCountDownTimer;
            scanCountDownTimer.start();
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.scanAnimator = valueAnimator;
        valueAnimator.setDuration(ANIMATION_DELAY);
        // Repeats forever, so progress keeps looping from 0 to 1 every 2500 ms.
        this.scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.scanAnimator.setRepeatMode(ValueAnimator.RESTART);
        this.scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ViewfinderView.this.scanProgress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                long currentTimeMillis = System.currentTimeMillis();
                // Redraws only when more than 20 ms have passed since the last invalidate, so
                // frequent animator updates still cause at most one redraw per 21 ms or so.
                if (currentTimeMillis - ViewfinderView.this.lastInvalidateTime > 20) {
                    ViewfinderView.this.lastInvalidateTime = currentTimeMillis;
                    ViewfinderView.this.invalidate();
                }
            }
        });
        this.scanAnimator.start();
    }

    /**
     * Returning true claims the down event; without it the detector stops receiving the rest of
     * the gesture and onSingleTapUp never fires.
     */
    public boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    public void onLongPress(MotionEvent motionEvent) {
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public void onShowPress(MotionEvent motionEvent) {
    }

    /**
     * Coordinates are truncated to int. The tap is consumed only when a listener is set, a frame
     * exists and the point lies inside it; otherwise false is returned.
     */
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        if (frameTapListener != null && frame != null && frame.contains((int) x, (int) y)) {
            frameTapListener.onFramePointTapped(new Point((int) x, (int) y));
            return true;
        }
        return false;
    }

    /**
     * Every touch goes through the detector, and its return value decides whether the view
     * consumes the event.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return gestureDetector.onTouchEvent(motionEvent);
    }


    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    /**
     * Draw order matters: first the mask, then the corners and scan line, and last the optional
     * background. The background is scaled into the frame rectangle, so it sits on top of the
     * markers and the bar.
     */
    protected void onDraw(Canvas canvas) {
        if (this.frame != null) {
            drawOutsideMask(canvas, this.frame);
            drawCornerMarkers(canvas, this.frame);
            drawScanLine(canvas, this.frame);
            if (frameBackground != null) {
                canvas.drawBitmap(frameBackground, null, frame, null);
            }
        }
    }

    public void setOnFrameTapListener(OnFrameTapListener onFrameTapListener) {
        this.frameTapListener = onFrameTapListener;
    }

    public interface OnFrameTapListener {
        void onFramePointTapped(Point point);
    }

    private OnFrameTapListener frameTapListener;
    private Bitmap frameBackground;
    private float frameWidthDp;
    private float frameHeightDp;

    /** Drops the frames set so far; nothing is drawn until setFrame runs again. */
    public void reset() {
        frame = null;
        previewFrame = null;
        invalidate();
    }

    /** Stops the scan bar's animation. */
    public void releaseResources() {
        stopped = true;
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /** A picture drawn over the frame (the scan box). */
    public void setFrameBackground(Bitmap bitmap) {
        this.frameBackground = bitmap;
    }

    /** Size of the frame picture's corner art, in dp. */
    public void setFrameSize(float widthDp, float heightDp) {
        this.frameWidthDp = widthDp;
        this.frameHeightDp = heightDp;
    }

    /**
     * Alternative driver for scanProgress. Each 10 ms tick sets progress to 1 - remaining/2500, so
     * 2500 ms remaining gives 0 and 500 ms gives 0.8. onFinish starts the timer again to loop,
     * unless stopped has been set.
     */
    private class ScanCountDownTimer extends CountDownTimer {
        public ScanCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onTick(long millisUntilFinished) {
            ViewfinderView.this.scanProgress = 1.0f - ((millisUntilFinished * 1.0f) / 2500.0f);
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - ViewfinderView.this.lastInvalidateTime > 20) {
                ViewfinderView.this.lastInvalidateTime = currentTimeMillis;
                ViewfinderView.this.invalidate();
            }
        }

        public void onFinish() {
            if (!ViewfinderView.this.stopped && countDownTimer != null) {
                ViewfinderView.this.countDownTimer.start();
            }
        }
    }
}
