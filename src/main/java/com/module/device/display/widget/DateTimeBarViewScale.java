/*
 * Shows a horizontal time ruler whose center line marks currentTime, a timestamp in seconds, drawn
 * over colored record blocks and hour and minute ticks. A one-finger drag goes to moveTime, which
 * turns the X offset from the touch-down point into a time offset. When the finger lifts, its
 * velocity starts a Scroller fling, and computeScroll feeds each fling position back through
 * moveTime. A pinch or a hold-to-zoom animation changes the scale, and updateScaleLevel turns the
 * scale into seconds per pixel and a tick level that the drawing code uses. OnTimeBarMoveListener
 * hears when a move starts, each new time and when the move stops.
 */
package com.module.device.display.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;

import com.module.display.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import record.RecordItem;

public class DateTimeBarViewScale extends View {
    private static final int DEFAULT_LINE_COLOR = Color.parseColor("#80666666");
    private float pixelsPerSecond;
    private int anchorTime = 0; // 每个锚点的时间，用于日期对比
    private List<RecordItem> blocks;
    private Paint blockPaint;
    private Paint centerLinePaint;
    private Paint centerPathPaint;
    private float centerLineWidth;
    private int currentTime = 0; // 秒级时间戳
    /**
     * These two values reach applyScale as scales, not as opacity: 1 is the unzoomed level and
     * 6.27 the hold-to-zoom level. animateAlpha treats a run that starts at element 0 as a
     * zoom-in.
     */
    private float alphaRange[] = new float[]{1, 6.27f}; // 点击缩放动画的范围
    private int tapState; // 0 未点击放大，1 已点击放大
    /**
     * The scale when the current pinch began. setScaleInternal multiplies it by the finger-span
     * ratio, so spreading the fingers to twice the starting span doubles it.
     */
    private float baseScale;
    private final SparseIntArray typeColors = new SparseIntArray();
    /**
     * Holds the same keys as typeColors so drawBlockRange can search for a key that shares a bit
     * with a block's type when no exact color exists.
     */
    private final HashSet<Integer> typeKeys = new HashSet<>();
    private OnScaleChangeListener onScaleChangeListener;
    /**
     * Equals 15 / scale as set by updateScaleLevel. It stays 0 until onMeasure or a scale change
     * computes it.
     */
    private float secondsPerPixel;
    private VelocityTracker velocityTracker;
    /**
     * touchDownX and touchDownTime are the origin for moveTime: the time shown is touchDownTime
     * minus the X offset from touchDownX, converted to seconds. Flings reuse them, and a
     * hold-to-zoom resets both to the current finger.
     */
    private float touchDownX;
    private int touchDownTime;
    /**
     * The last X offset passed to moveTime, so a repeated position skips the recalculation and the
     * listener calls.
     */
    private float lastDeltaX = 0;
    private float lastSpan = 0;
    private float startSpan = 0;
    /**
     * 0 when idle, 1 for a drag, 2 or more for a pinch, and -1 after a finger lifts mid-gesture,
     * so the remaining finger neither drags nor pinches until ACTION_UP.
     */
    private int pointerCount = 0;
    private OnTimeBarMoveListener onTimeBarMoveListener;
    private Scroller scroller;
    /**
     * True from the first time step of a drag or fling until it ends, so onMoveStarted fires only
     * once.
     */
    private boolean isMoving;
    private boolean isFlinging = false;
    private Paint linePaint;
    private float majorStepPx; // 主刻度间距（px）
    private float minorStepPx;
    private float minuteStep; // 每个步骤间隔的分钟数
    private Paint textPaint;
    private int scaleIndex;  // 缩放层级角标
    private boolean isDragging;
    /**
     * True when a pinch or setProgress leaves the scale above 1. While it is set, hold-to-zoom and
     * swipe-to-reset are off. applyScale, which the tap animation calls, does not change it.
     */
    private boolean isZoomed;
    /**
     * The time of the touch-down, or of the last handleTap call that got past its 1200 ms check.
     */
    private long lastTapTime;
    private float viewWidth;
    private float viewHeight;
    private float lastTouchX;
    /**
     * When the hold-to-zoom started; handleMove waits more than 2000 ms after it before a swipe
     * may zoom back out.
     */
    private long lastMoveTime;
    private float scale;
    /**
     * Set to the same value as scale on every scale change; onMeasure and getProgress read it.
     */
    private float progress;
    private boolean isAnimating = false; // 动画进行时，停止事件传递
    /**
     * Formats in GMT, so tick labels and the day comparison in computeScroll use GMT hours and
     * dates.
     */
    private SimpleDateFormat timeFormat;

    public DateTimeBarViewScale(Context context) {
        super(context);
        init(context, null);
    }

    public DateTimeBarViewScale(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DateTimeBarViewScale(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 从 {@link TypedArray} 读取尺寸，若为 null 则返回默认值。
     */
    private static float readDimension(TypedArray a, int index, float defaultValue) {
        if (a == null) {
            return defaultValue;
        }
        return a.getDimension(index, defaultValue);
    }

    /**
     * Works like readDimension for colors: it returns the default when no attributes were passed.
     */
    private static int readColor(TypedArray a, int index, int defaultValue) {
        if (a == null) {
            return defaultValue;
        }
        return a.getColor(index, defaultValue);
    }

    /**
     * 根据缩放比例计算每像素秒数，并选取使次刻度间距落在 24~48 像素之间的层级。
     */
    private void updateScaleLevel(float scale) {
        // At scale 1 this is 360 / 24 = 15 s per pixel, so the coarsest level's minor tick is 24
        // px wide; a scale s gives 15 / s.
        secondsPerPixel = SCALE_PROPERTIES[0][1] / (scale * 24.0f);

        // 动态调整：追踪当前和相邻层级的密度
        int currentIdx = scaleIndex;
        int range = 0;
        // Walks from the previous level toward finer levels while the minor tick is wider than 48
        // px, and toward coarser ones while it is under 24 px. Adjacent minor intervals differ by
        // at most a factor of 2, so the walk cannot bounce between two levels. At scale 4 (3.75
        // s/px), level 0 gives 96 px and level 1 gives 48 px, so level 1 is kept. If the walk runs
        // past either end, the last index tried stays.
        for (int i = scaleIndex; i >= 0 && i < 8; i += range) {
            float dynamicDensity = SCALE_PROPERTIES[i][1] / secondsPerPixel;
            if (dynamicDensity > 48) {
                currentIdx = i;
                range = 1;
            } else if (dynamicDensity < 24) {
                currentIdx = i;
                range = -1;
            } else {
                currentIdx = i;
                break; // 找到最优层级后跳出
            }
        }
        scaleIndex = currentIdx;

        // 根据当前层级更新绘制参数
        majorStepPx = SCALE_PROPERTIES[scaleIndex][0] / secondsPerPixel;
        minorStepPx = SCALE_PROPERTIES[scaleIndex][1] / secondsPerPixel;
        minuteStep = SCALE_PROPERTIES[scaleIndex][2];

        pixelsPerSecond = 1.0f / secondsPerPixel;
    }

    /**
     * Returns the tracker to its pool and drops the reference, so onTouchEvent obtains a fresh one
     * on the next event.
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public boolean hasNoBlocks() {
        return blocks == null || blocks.isEmpty();
    }

    /**
     * drawBlockRange looks up the exact type first and uses the keys set for its bit-match
     * fallback.
     */
    public void setTypeColor(int eventType, int color) {
        typeColors.put(eventType, color);
        typeKeys.add(eventType);
    }

    /**
     * With isTouch, the value is a pinch ratio applied to baseScale; otherwise it is an absolute
     * scale that also becomes the new base. The result is clamped to 1..80. At or below 1, the
     * zoom and hold-to-zoom states reset, so a later hold can zoom in again.
     */
    private void setScaleInternal(float value, boolean isTouch) {
        if (isTouch) {
            this.scale = this.baseScale * value;
        } else {
            this.scale = value;
            this.baseScale = value;
        }
        if (scale > 80) {
            scale = 80;
        }
        if (scale <= 1f) {
            isZoomed = false;
            tapState = 0;
            scale = 1;
        } else {
            isZoomed = true;
        }
        this.progress = this.scale;
        updateScaleLevel(this.progress);
        invalidate();
    }

    /**
     * Clears the flag that makes onTouchEvent swallow input. A zoom-out ends without any move
     * callback.
     */
    private void endAnimation(boolean isZoomIn) {
        isAnimating = false;
        if (isZoomIn && onTimeBarMoveListener != null) {
            onTimeBarMoveListener.onMoveStopped(false);
        }
    }

    /**
     * Unlike setScaleInternal, this neither clamps the scale nor changes isZoomed or tapState.
     */
    private void applyScale(float scale) {
        this.scale = scale;
        baseScale = scale;
        this.progress = scale;
        updateScaleLevel(scale);
        invalidate();
    }

    /**
     * Runs a 500 ms animation from one end of alphaRange to the other. It animates the view's
     * "alpha" property, and each frame's value also goes to applyScale, which is what rescales the
     * ruler. While the animation runs, isAnimating makes onTouchEvent ignore input.
     */
    private void animateAlpha(float from, float to) {
        boolean isZoomIn = from == alphaRange[0];
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", from, to);
        alphaAnimator.setDuration(500);
        alphaAnimator.addUpdateListener(this::onAlphaUpdate);
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (onScaleChangeListener != null) {
                    onScaleChangeListener.onZoomStateChanged(isZoomIn);
                }
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                endAnimation(isZoomIn);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                endAnimation(isZoomIn);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // do nothing here
            }
        });
        alphaAnimator.start();
    }

    private void onAlphaUpdate(ValueAnimator anim) {
        float value = (Float) anim.getAnimatedValue();
        applyScale(value);
    }

    /**
     * Starts a Scroller fling from the lift X, and computeScroll feeds each position to moveTime
     * as if it were a finger X. A positive velocity limits X to 0..Integer.MAX_VALUE and a
     * negative one to -Integer.MAX_VALUE..Integer.MAX_VALUE; Y stays 0.
     */
    private void startFling(int xPosition, int xVelocity) {
        if (scroller == null) {
            return;
        }
        Log.d("DateTimeBarView", "X:" + xPosition + " Y:" + getY() + " velocityX:" + xVelocity + " w:" + getMeasuredWidth() + " h:" + getMeasuredHeight());
        if (xVelocity > 0) {
            scroller.fling(xPosition, 0, xVelocity, 0, 0, Integer.MAX_VALUE, 0, 0);
        } else {
            scroller.fling(xPosition, 0, xVelocity, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0);
        }
        // Set on every one-finger lift, so computeScroll reports the end of the move once the
        // scroller finishes, even after a slow lift.
        isFlinging = true;
        scroller.forceFinished(false);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends any fling and releases the velocity tracker when the view leaves the window.
        stopScroll();
        VelocityTracker tracker = this.velocityTracker;
        if (tracker != null) {
            tracker.recycle();
            this.velocityTracker = null;
        }
    }

    private void stopScroll() {
        if (scroller != null && !scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    /**
     * Null or empty input is ignored, so clearBlocks is the way to empty the ruler. The list is
     * stored by reference.
     */
    public void setBlock(List<RecordItem> blocks) {
        if (blocks == null || blocks.isEmpty()) {
            return;
        }
        this.blocks = blocks;
        invalidate();
    }

    /**
     * Clears the list that was passed to setBlock, so the caller's list empties as well.
     */
    public void clearBlocks() {
        if (this.blocks == null) {
            return;
        }
        this.blocks.clear();
        invalidate();
    }

    /**
     * Binary search, over blocks in ascending time order, for the first block that overlaps
     * minTime..maxTime; returns -1 when none does or there are no blocks. Inside the list, a hit
     * is returned only when it contains minTime or the block before it ends by minTime, so no
     * earlier block overlaps. When the middle block ends by minTime and the next one overlaps, the
     * next one is returned.
     */
    public int findBlockIndex(int minTime, int maxTime) {
        if (blocks != null && !blocks.isEmpty()) {
            int lastIndex = blocks.size() - 1;
            int low = 0;
            int high = lastIndex;
            while (low <= high) {
                int mid = (low + high) / 2;
                RecordItem currentBlock = blocks.get(mid);
                if (mid == 0 || mid == lastIndex) {
                    if (overlaps(minTime, maxTime, currentBlock)) {
                        return mid;
                    }
                } else {
                    if (overlaps(minTime, maxTime, currentBlock)) {
                        if (startsWithin(minTime, maxTime, currentBlock)) {
                            return mid;
                        } else if (blocks.get(mid - 1).getEndTime() <= minTime) {
                            return mid;
                        }
                    }
                    if (currentBlock.getEndTime() <= minTime && overlaps(minTime, maxTime, blocks.get(mid + 1))) {
                        return mid + 1;
                    }
                }
                // Only a block that holds minTime matches neither test below, and such a block has
                // already been returned, so each pass shrinks the range.
                if (currentBlock.getStartTime() > minTime) {
                    high = mid - 1;
                }
                if (currentBlock.getEndTime() <= minTime) {
                    low = mid + 1;
                }
            }
        }
        return -1;
    }

    /**
     * range1 is the visible window and secondRange the block. True when the block holds the window
     * start, holds the window end, lies inside the window or covers it.
     */
    private boolean overlaps(int range1Start, int range1End, RecordItem secondRange) {
        return startsWithin(range1Start, range1End, secondRange)
                || endsWithin(range1Start, range1End, secondRange)
                || isWithin(range1Start, range1End, secondRange)
                || coversRange(range1Start, range1End, secondRange);
    }

    private boolean startsWithin(int range1Start, int range1End, RecordItem secondRange) {
        return secondRange.getStartTime() <= range1Start && secondRange.getEndTime() > range1Start;
    }

    private boolean endsWithin(int range1Start, int range1End, RecordItem secondRange) {
        return secondRange.getStartTime() < range1End && secondRange.getEndTime() >= range1End;
    }

    private boolean isWithin(int range1Start, int range1End, RecordItem secondRange) {
        return secondRange.getStartTime() >= range1Start && secondRange.getEndTime() <= range1End;
    }

    private boolean coversRange(int range1Start, int range1End, RecordItem secondRange) {
        return secondRange.getStartTime() <= range1Start && secondRange.getEndTime() >= range1End;
    }

    /**
     * While the scroller runs, its X moves the time like a drag. When a fling ends, the stop is
     * reported with isChangeDay true if currentTime falls on a different GMT date from the time
     * saved by saveAnchorTime.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            moveTime(scroller.getCurrX());
            postInvalidate();
        } else if (isFlinging) {
            isFlinging = false;
            isMoving = false;
            if (onTimeBarMoveListener != null) {
                String anchorDate = timeFormat.format(anchorTime * 1000L).split(" ")[0];
                String currentDate = timeFormat.format(currentTime * 1000L).split(" ")[0];
                boolean isDayChanged = true;
                if (anchorDate.equals(currentDate)) {
                    isDayChanged = false;
                }
                onTimeBarMoveListener.onMoveStopped(isDayChanged);
            }
        }
        super.computeScroll();
    }

    /**
     * distance is an absolute X. Its offset from touchDownX, times secondsPerPixel, is taken off
     * touchDownTime, so dragging right shows earlier times: at 15 s/px, a 20 px drag to the right
     * gives touchDownTime - 300.
     */
    private void moveTime(float distance) {
        // 计算位移的时间
        float newDistance = distance - touchDownX;
        if (newDistance == lastDeltaX) {
            return;
        }

        // onMoveStarted fires once per gesture or fling. isMoving stays true until an up, a
        // cancel, a pointer change or the end of a fling clears it.
        if (!isMoving && onTimeBarMoveListener != null) {
            onTimeBarMoveListener.onMoveStarted(currentTime);
        }
        isMoving = true;
        this.lastDeltaX = newDistance;
        int time = touchDownTime - Math.round(newDistance * secondsPerPixel);
        // Listeners hear only whole-second changes; smaller drag steps only update lastDeltaX.
        if (time != currentTime) {
            currentTime = time;
            invalidate();
            if (onTimeBarMoveListener != null) {
                onTimeBarMoveListener.onTimeChanged(currentTime);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Blocks are drawn first, then the ticks and the center marker over them.
        drawBackground(canvas);
        drawBlocks(canvas);
        drawTimeScale(canvas);
        drawCenterMarker(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // Computes secondsPerPixel from progress before the first draw; until then it is 0, so no
        // ticks or blocks could be spaced.
        updateScaleLevel(progress);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // During a zoom animation every event is consumed without moving or scaling; only the end
        // of the gesture clears isMoving.
        if (isAnimating) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                isMoving = false;
            }
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        float span;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: // 第一个点按下
                // Touching stops a running fling, so the new drag starts from the time shown.
                stopScroll();
                pointerCount = 1;
                touchDownX = event.getX();
                touchDownTime = currentTime;
                // lastTapTime and lastTouchX start the 1200 ms hold check in handleTap.
                lastTapTime = System.currentTimeMillis();
                lastTouchX = event.getX();
                Log.d("DateTimeBarView", "onTouchEvent: ------> MotionEvent.ACTION_DOWN");
                break;
            case MotionEvent.ACTION_POINTER_DOWN: // 第二个点按下
                pointerCount++;
                span = getSpan(event);
                // The pinch ratio is measured against this horizontal span; only X distances
                // count, so a vertical pinch does not zoom.
                startSpan = Math.abs(span);
                break;
            case MotionEvent.ACTION_MOVE:
                // 拖动事件处理
                if (pointerCount >= 2) {
                    span = getSpan(event);
                    span = Math.abs(span);
                    if(span == lastSpan){
                        break;
                    }
                    lastSpan = span;
                    float newScale = span / startSpan;
                    setScaleInternal(newScale, true);
                } else if (pointerCount == 1) {
                    // A one-finger move both drags the time and checks for a hold that starts the
                    // tap zoom.
                    moveTime(event.getX());
                    handleTap(event);
                } else {
                    if (isMoving) {
                        if (onTimeBarMoveListener != null) {
                            onTimeBarMoveListener.onMoveStopped(false);
                        }
                    }
                    isMoving = false;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP: // 非最后一个点抬起
                // With -1, further moves fall to the else branch above, which ends the move
                // instead of dragging.
                pointerCount = -1;
                isDragging = false;
                baseScale = scale;  // 更新基准缩放率
                Log.d("DateTimeBarView", "onTouchEvent: ------> MotionEvent.ACTION_POINTER_UP");
                if (isMoving) {
                    if (onTimeBarMoveListener != null) {
                        onTimeBarMoveListener.onMoveStopped(false);
                    }
                }
                isMoving = false;
                break;
            case MotionEvent.ACTION_UP: // 最后一个点抬起
                isMoving = false;
                // Only a plain one-finger drag may undo the tap zoom and fling; a gesture that
                // included a pinch ends here without a fling.
                if (pointerCount == 1) {
                    handleMove(event);
                    // Velocity in pixels per second, the unit startFling passes to the scroller.
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocityX = velocityTracker.getXVelocity(event.getPointerId(0));
                    startFling((int) event.getX(), (int) velocityX);
                }
                recycleVelocityTracker();
                pointerCount = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isMoving && onTimeBarMoveListener != null) {
                    onTimeBarMoveListener.onMoveStopped(false);
                }
                isMoving = false;
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Signed; callers take the absolute value.
     */
    private float getSpan(MotionEvent event) {
        return event.getX(0) - event.getX(1);
    }

    /**
     * Called on every one-finger move. The first call at least 1200 ms after the touch-down or the
     * last check, with the finger within 100 px of the X recorded then, starts the zoom-in unless
     * it is already applied. scaleIndex 4 becomes the start of the level search. The drag origin
     * moves to the finger, so the time does not jump as secondsPerPixel changes.
     */
    private void handleTap(MotionEvent event) {
        if (isZoomed) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastTapTime < 1200) {
            return;
        }
        // 判斷是否點到同一位置
        float ret = Math.abs(event.getX() - lastTouchX);
        if (ret <= 100 && tapState != 1) {
            tapState = 1;
            scaleIndex = 4;
            animateAlpha(alphaRange[0], alphaRange[1]);
            lastMoveTime = System.currentTimeMillis();
            touchDownX = event.getX();
            touchDownTime = this.currentTime;
        }
        lastTouchX = event.getX();
        lastTapTime = System.currentTimeMillis();
    }

    /**
     * On lift, undoes the tap zoom when the finger ended at least 350 px from the drag origin and
     * more than 2000 ms have passed since the zoom-in. It is skipped while a pinch or setProgress
     * zoom is active.
     */
    private void handleMove(MotionEvent event) {
        if (isZoomed) {
            return;
        }
        float ret = Math.abs(event.getX() - touchDownX);
        if (ret >= 350 && System.currentTimeMillis() - lastMoveTime > 2000) {
            if (tapState != 0) {
                tapState = 0;
                scaleIndex = 0;
                animateAlpha(alphaRange[1], alphaRange[0]);
            }
        }
    }

    /**
     * Styled attributes fall back to a 1 px line, 33 px text and the gray default color when
     * absent. The ruler starts at the current wall-clock second and at scale 1.
     */
    private void init(Context context, AttributeSet attrs) {
        centerLinePaint = new Paint();
        centerPathPaint = new Paint();
        linePaint = new Paint();
        textPaint = new Paint();
        blockPaint = new Paint();
        centerLinePaint.setAntiAlias(true);
        centerPathPaint.setAntiAlias(true);
        linePaint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
        blockPaint.setAntiAlias(true);
        int defaultLineColor = DEFAULT_LINE_COLOR;
        TypedArray a = null;
        if (attrs != null) {
            a = context.obtainStyledAttributes(attrs, R.styleable.DateTimeBarView);
        }
        // 單個像素
        linePaint.setStrokeWidth(readDimension(a, R.styleable.DateTimeBarView_timeBar_lineWidth, 1));
        linePaint.setColor(readColor(a, R.styleable.DateTimeBarView_timeBar_lineColor, defaultLineColor));
        centerLineWidth = readDimension(a, R.styleable.DateTimeBarView_timeBar_centerLineWidth, 1);
        centerLinePaint.setStrokeWidth(centerLineWidth);
        centerLinePaint.setColor(readColor(a, R.styleable.DateTimeBarView_timeBar_centerLineColor, defaultLineColor));
        centerPathPaint.setStrokeWidth(2f);
        centerPathPaint.setColor(readColor(a, R.styleable.DateTimeBarView_timeBar_centerLinePathColor, defaultLineColor));
        centerPathPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(2f);
        textPaint.setTextSize(readDimension(a, R.styleable.DateTimeBarView_timeBar_textSize, 33f));
        textPaint.setColor(readColor(a, R.styleable.DateTimeBarView_timeBar_textColor, defaultLineColor));
        if (a != null) {
            a.recycle();
        }
        blockPaint.setStrokeWidth(2f);
        timeFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.ENGLISH);
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        currentTime = (int) (System.currentTimeMillis() / 1000);
        scroller = new Scroller(context, new AccelerateDecelerateInterpolator());
        this.scale = 1f;
        this.progress = 1f;
        this.baseScale = 1f;
    }

    public void setOnTimeBarMoveListener(OnTimeBarMoveListener onTimeBarMoveListener) {
        this.onTimeBarMoveListener = onTimeBarMoveListener;
    }

    public OnTimeBarMoveListener getOnTimeBarMoveListener() {
        return this.onTimeBarMoveListener;
    }

    public void setOnScaleChangeListener(OnScaleChangeListener onScaleChangeListener) {
        this.onScaleChangeListener = onScaleChangeListener;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
        invalidate();
    }

    public long getCurrentTimeInMillis() {
        return currentTime * 1000L;
    }

    public int getCurrentTimeInSecond() {
        return currentTime;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Sets an absolute scale, clamped to 1..80, which also becomes the base for the next pinch.
     */
    public void setProgress(float scale) {
        setScaleInternal(scale, false);
    }

    public boolean isMoving() {
        return isMoving;
    }

    /**
     * Aborts a fling without calling the listener. isFlinging stays set, so the next computeScroll
     * still reports the stop.
     */
    public void finishMove() {
        stopScroll();
        isMoving = false;
    }

    /**
     * Takes effect on the next draw.
     */
    public void setLineColor(int lineColor) {
        linePaint.setColor(lineColor);
    }

    public void setTextColor(int textColor) {
        textPaint.setColor(textColor);
    }

    /**
     * Stores the reference day that computeScroll uses to decide isChangeDay.
     */
    public void saveAnchorTime() {
        anchorTime = currentTime;
    }

    /*****************************************************绘图**********************************************/

    /**
     * 绘制时间轴背景
     *
     * @param canvas 时间轴画布
     */
    private void drawBackground(Canvas canvas) {
    }

    /**
     * 绘制时间轴中的块
     *
     * @param canvas 绘制的画布
     */
    private void drawBlocks(Canvas canvas) {
        // The visible window is currentTime plus or minus half the width in seconds, padded by one
        // pixel on each side. At 15 s/px and 1080 px, it spans currentTime - 8085 to currentTime +
        // 8115.
        int minTimeOnScreen = currentTime - Math.round((getMeasuredWidth() / 2 - 1) * secondsPerPixel);
        int maxTimeOnScreen = currentTime + Math.round((getMeasuredWidth() / 2 + 1) * secondsPerPixel);
        int blockIndex = findBlockIndex(minTimeOnScreen, maxTimeOnScreen);
        if (blockIndex >= 0) {
            // The index from findBlockIndex is applied to a copy taken straight after the search,
            // so the drawing loop walks a fixed list.
            List<RecordItem> blockDataList = new ArrayList<>(blocks);
            drawBlockRange(canvas, blockDataList, blockIndex, minTimeOnScreen, maxTimeOnScreen);
        }
    }

    /**
     * The end of the last drawn block, kept across blocks and frames. A block that starts one
     * second after it has its start moved back one second, so the two touch.
     */
    private long lastBlockEnd = 0;

    /**
     * Draws blocks from index i until one starts at or past the window end. X positions are the
     * seconds after minTimeOnScreen times pixelsPerSecond, with -1 or the view width for edges off
     * screen; at 1/15 px per second, a block ending 1500 s after the window start ends at 100 px.
     */
    public void drawBlockRange(Canvas canvas, List<RecordItem> blocks, int i, int minTimeOnScreen, int maxTimeOnScreen) {
        int lastEventType = -1;
        for (int j = i; j < blocks.size(); j++) {
            RecordItem block = blocks.get(j);
            if (block.getStartTime() >= maxTimeOnScreen) {
                return;
            }
            if (block.getEndTime() > minTimeOnScreen) {
                float drawStartTime;
                float drawEndTime;
                int startTime = block.getStartTime();
                if (lastBlockEnd == startTime - 1) {
                    startTime--;
                }
                lastBlockEnd = block.getEndTime();
                // The paint color is chosen only when the type differs from the previous block's.
                // An exact typeColors entry comes first, then the first key in typeKeys, in
                // HashSet order, that shares a bit with the type, then type 2. SparseIntArray
                // returns 0 for missing keys, and a 0 result keeps the previous color.
                if (lastEventType != block.getType()) {
                    lastEventType = block.getType();
                    int color = typeColors.get(lastEventType);
                    if (color == 0) {
                        Iterator<Integer> it2 = typeKeys.iterator();
                        int key = -1;
                        while (true) {
                            if (!it2.hasNext()) {
                                break;
                            }
                            Integer keyTemp = it2.next();
                            if ((block.getType() & keyTemp) != 0) {
                                key = keyTemp;
                                break;
                            }
                        }
                        if (key == -1) {
                            // 没有匹配的类型时使用类型 2 的颜色
                            color = typeColors.get(2);
                        } else {
                            color = typeColors.get(key);
                        }
                    }
                    if (color != 0) {
                        blockPaint.setColor(color);
                    }
                }
                // A block covering the whole window fills the view and ends drawing, since no
                // later block can show.
                if (startTime <= minTimeOnScreen && block.getEndTime() >= maxTimeOnScreen) {
                    drawBlock(canvas, -1.0f, getMeasuredWidth(), blockPaint, block.getType(), block.isHumanoidType());
                    return;
                }
                if (startTime <= minTimeOnScreen && block.getEndTime() <= maxTimeOnScreen) {
                    drawStartTime = -1.0f;
                    drawEndTime = (block.getEndTime() - minTimeOnScreen) * pixelsPerSecond;
                } else if (startTime >= minTimeOnScreen && block.getEndTime() >= maxTimeOnScreen) {
                    drawStartTime = (startTime - minTimeOnScreen) * pixelsPerSecond;
                    drawEndTime = getMeasuredWidth();
                } else if (startTime > minTimeOnScreen && block.getEndTime() < maxTimeOnScreen) {
                    drawStartTime = (startTime - minTimeOnScreen) * pixelsPerSecond;
                    drawEndTime = (block.getEndTime() - minTimeOnScreen) * pixelsPerSecond;
                } else {
                    continue;
                }
                drawBlock(canvas, drawStartTime, drawEndTime, blockPaint, block.getType(), block.isHumanoidType());
            }
        }
    }

    /**
     * Fills the full height from the start X to one pixel past the end X. A span under 5 px grows
     * leftward to 5 px, so short records stay visible.
     */
    protected void drawBlock(Canvas canvas, float startPosition, float endPosition, Paint blockPaint, int eventType, boolean isHumanoidType) {
        canvas.drawRect(((endPosition - startPosition < 5.0f) ? endPosition - 5.0f : startPosition),
                getMeasuredHeight() * 0f,
                endPosition + 1,
                getMeasuredHeight(),
                blockPaint);
    }

    /**
     * Eight levels, from coarse to fine. Each major interval equals its minute step in seconds, so
     * the label minutes advance in step with the major ticks.
     */
    private int[][] SCALE_PROPERTIES = {
            // 每行：[主刻度间隔（秒）, 次刻度间隔（秒）, 主刻度分钟步长]
            {60 * 60, 60 * 6, 60},
            {60 * 30, 60 * 3, 30},
            {60 * 10, 60 * 2, 10},
            {60 * 10, 60 * 1, 10},   // 以10分钟为单位，精确到1分钟
            {60 * 5, 30, 5},
            {60 * 5, 20, 5},
            {60, 10, 1},
            {60, 5, 1},
    };

    /**
     * Draws ticks and labels outward from the next full GMT hour right of the center, first to the
     * right and then to the left, so the labels stay exact when the center falls between ticks.
     */
    private void drawTimeScale(Canvas canvas) {
        long millis = currentTime * 1000L;
        String date = timeFormat.format(new Date(millis));
        String[] timeParts = date.split(" ")[1].split(":");
        int hour = Integer.parseInt(timeParts[0]);
        int minute = Integer.parseInt(timeParts[1]);
        int second = Integer.parseInt(timeParts[2]);
        int startHour = hour + 1;
        // The X position of the next full hour, measured right of the center line. Example:
        // 10:20:30 gives 39*60+30 = 2370 s, which is 158 px at 15 s/px. The minor ticks are
        // also laid out from this point, so they stay aligned with the hours.
        float startX = (viewWidth / 2f) + ((59 - minute) * 60 + (60 - second)) * pixelsPerSecond;

        // 文字高度
        Rect bounds = new Rect();
        String sampleText = "00:00";
        linePaint.getTextBounds(sampleText, 0, sampleText.length(), bounds);
        bounds.width();
        bounds.height();

        float mainScaleTop = viewHeight * 0.6f;  // 主刻度顶部位置
        float mainScaleBottom = viewHeight * 1.0f;  // 主刻度底部位置
        float subScaleTop = viewHeight * 0.75f;  // 子刻度顶部位置
        float subScaleBottom = viewHeight * 1.0f;  // 子刻度底部位置

        int minutes = 0;
        int nextHour = startHour;
        // 向右绘制主刻度和文字
        for (float positionX = startX; positionX < viewWidth; minutes += minuteStep, positionX += majorStepPx) {
            if (minutes >= 60) {
                minutes -= 60;
                nextHour++;
            }
            // 主刻度
            canvas.drawLine(positionX, mainScaleTop, positionX, mainScaleBottom, linePaint);
            // 文字
            canvas.drawText(String.format("%02d:%02d", nextHour % 24, minutes), positionX, viewHeight * 0.55f, textPaint);
        }
        // 向右绘制子刻度
        for (float positionX = startX; positionX < viewWidth; positionX += minorStepPx) {
            canvas.drawLine(positionX, subScaleTop, positionX, subScaleBottom, linePaint);
        }

        minutes = 0;
        // 向左绘制主刻度和文字
        for (float positionX = startX; positionX > 0; minutes -= (int) (minuteStep), positionX -= majorStepPx) {
            if (minutes < 0) {
                minutes += 60;
                startHour--;
            }
            int hourPass = startHour + 24;
            // 主刻度
            canvas.drawLine(positionX, mainScaleTop, positionX, mainScaleBottom, linePaint);
            // 文字
            canvas.drawText(String.format("%02d:%02d", hourPass % 24, minutes), positionX, viewHeight * 0.55f, textPaint);
        }
        // 向左绘制子刻度
        for (float positionX = startX; positionX > 0; positionX -= minorStepPx) {
            canvas.drawLine(positionX, subScaleTop, positionX, subScaleBottom, linePaint);
        }
    }

    /**
     * Draws the full-height line that marks currentTime and a filled trapezoid on top of it: five
     * line widths wide at the top edge and one line width wide two line widths down.
     */
    private void drawCenterMarker(Canvas canvas) {
        float centerX = viewWidth / 2f;

        // 中心线
        canvas.drawLine(centerX, 0, centerX, viewHeight, centerLinePaint);

        // 绘制尖头
        Path path = new Path();

        // 顶部的尖头
        path.moveTo(centerX - centerLineWidth * 2.5f, 0);  // 左上
        path.lineTo(centerX + centerLineWidth * 2.5f, 0);  // 右上
        path.lineTo(centerX + centerLineWidth / 2f, centerLineWidth * 2);  // 右下
        path.lineTo(centerX - centerLineWidth / 2f, centerLineWidth * 2);  // 左下
        path.close();  // 关闭路径
        canvas.drawPath(path, centerPathPaint);
    }

    /**
     * isChangeDay is true only when a fling ends on a different GMT date from the anchor; stops
     * from touch, pointer changes and the zoom-in animation pass false.
     */
    public interface OnTimeBarMoveListener {
        void onMoveStarted(int currentTime);

        void onTimeChanged(int currentTime);

        void onMoveStopped(boolean isChangeDay);
    }

    /**
     * Called at the start of each tap-zoom animation, with true for zoom-in and false for
     * zoom-out; pinches do not call it.
     */
    public interface OnScaleChangeListener {
        void onZoomStateChanged(boolean isZoomed);
    }

}
