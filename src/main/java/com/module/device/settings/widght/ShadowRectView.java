/*
 * Shows a movable, resizable rectangle filled with a translucent color, with a border and centered
 * text, plus a handle icon on each corner when status is 1. onDown hit-tests a touch into
 * touchRegion. onScroll then moves or resizes by editing offsetX, offsetY, rectWidth and
 * rectHeight. The clamp methods keep those within the min/max limits, and updateRect rebuilds rect
 * and the handle points, notifies the listener and redraws. The handle icon is decoded on a
 * HandlerThread and reaches the main thread through uiHandler. updateRect divides by maxWidth and
 * maxHeight, so they need setting first.
 */
package com.module.device.settings.widght;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.module.device.settings.R;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtils;

/**
 * 可以拖动/缩放 高亮框区域的View
 */
public class ShadowRectView extends View implements GestureDetector.OnGestureListener {

    private GestureDetector gestureDetector;
    private Paint shadowPaint;    // 背景蒙版画笔
    /**
     * Fills the rectangle itself. drawRectFrame also uses it as the border color whenever status
     * is not 1.
     */
    private int backgroundColor = Color.parseColor("#7F000000"); // 背景半透明区域颜色
    /**
     * Together with minOffsetX and minOffsetY, these bound the rectangle to the range minOffset to
     * minOffset + max on each axis.
     */
    private float maxWidth, maxHeight;      // 矩形最大尺寸, 及最大拖动范围
    /**
     * Start as the share of the measured view size used for the initial rectangle. updateRect
     * later overwrites them with rectWidth/maxWidth and rectHeight/maxHeight.
     */
    private float rectScaleX = 0.2f, rectScaleY = 0.15f;    // 矩形区域内容尺寸与最大高度宽度比值
    private float minOffsetX, minOffsetY;
    private float minWidth, minHeight;
    private float rectWidth;
    private float rectHeight;
    /**
     * offsetX, offsetY, rectWidth and rectHeight are what gestures and clamps edit; rect is only
     * rebuilt from them by updateRect.
     */
    private float offsetX;
    private float offsetY;

    // 内部矩形框
    private RectF rect;
    private String content;
    private int borderColor = Color.parseColor("#FF36C4B5");    // 内部矩形框边框颜色
    private Paint borderPaint;    // 内部矩形框画笔
    private int textColor = Color.parseColor("#ffffff");    // 提示文字颜色
    private Paint textPaint;  // 文字画笔

    // 控制点坐标集合
    private List<float[]> handlePoints;
    /**
     * Icons are appended by ScaledBitmapLoader on the worker thread; only index 0 is ever drawn.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    private Paint bitmapPaint;
    private float handleWidth;
    private float handleHeight;
    /**
     * Half the side of the square around each corner that counts as a handle hit.
     */
    private float touchSlop;
    /**
     * -1 means none, 0 the interior (move), 1 top-left, 2 top-right, 3 bottom-left and 4
     * bottom-right. It is set in hitTestHandles and cleared on single tap, up and cancel.
     */
    private int touchRegion = -1;
    private long lastTouchTime = 0;
    /**
     * GestureDetector reports distances as previous minus current position, so a negative value
     * means the finger moved right or down.
     */
    private float lastScrollX;
    private float lastScrollY;
    /**
     * 1 shows handles, a white border and half alpha. Any other value hides the handles, and 2
     * also makes hitTestHandles reject every touch.
     */
    private int status = 1;
    private OnRectChangedListener listener;
    private boolean showBorder = true;
    private HandlerThread workerThread;
    private Handler workHandler;
    /**
     * Bound to the main looper, so message 1 sent from the worker thread becomes an invalidate on
     * the UI thread.
     */
    final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                invalidate();
            }
        }
    };


    public ShadowRectView(Context context) {
        super(context);
        init(context, null);
    }

    public ShadowRectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ShadowRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Corners are tested before the interior, in the order top-left, top-right, bottom-left,
     * bottom-right. Near a corner the handle wins, and on a tiny rectangle the first matching
     * corner wins. A touch matching nothing leaves touchRegion as it was, relying on the reset at
     * the end of the previous gesture. A false return from onDown means the view receives no
     * further events of that gesture.
     */
    private boolean hitTestHandles(MotionEvent event) {
        if (isInHandle(event, rect.left, rect.top)) {
            touchRegion = 1;
        } else if (isInHandle(event, rect.right, rect.top)) {
            touchRegion = 2;
        } else if (isInHandle(event, rect.left, rect.bottom)) {
            touchRegion = 3;
        } else if (isInHandle(event, rect.right, rect.bottom)) {
            touchRegion = 4;
        } else if (event.getX() >= rect.left && event.getX() <= rect.right && event.getY() >= rect.top && event.getY() <= rect.bottom) {
            touchRegion = 0;
        }
        if (status == 2) {
            touchRegion = -1;//status == 2时不可缩放、移动
            return false;
        } else {
            return touchRegion < 0 ? false : true;
        }
    }

    private void loadHandleIcon() {
        if (workHandler == null) return;
        // Captures the current handle size; each call appends one more bitmap to the list.
        workHandler.post(new ScaledBitmapLoader(handleWidth, handleHeight, R.drawable.icon_drag_btn));
    }

    /**
     * Constructed on the calling thread, where it reads the resources. run decodes and scales on
     * the worker thread, appends the result and signals uiHandler.
     */
    public class ScaledBitmapLoader implements Runnable {

        Resources resources;
        int resId;
        float width;
        float height;

        public ScaledBitmapLoader(float width, float height, int resId) {
            this.width = width;
            this.height = height;
            resources = getResources();
            this.resId = resId;
        }

        /**
         * Stretches to exactly newWidth × newHeight with independent factors and filtering. For
         * example, a 60×40 source scaled to 45×45 gets factors 0.75 and 1.125.
         */
        private Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            return resizedBitmap;
        }

        @Override
        public void run() {
            Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
            // The float size is truncated, e.g. 42.5 px becomes 42.
            bitmaps.add(scaleBitmap(bitmap, (int) width, (int) height));
            uiHandler.sendEmptyMessage(1);
        }
    }

    private void drawContent(Canvas canvas) {
        if (!TextUtils.isEmpty(this.content)) {
            Rect reused = new Rect();
            textPaint.getTextBounds(content, 0, content.length(), reused);
            // x = left + width/2 - textWidth/2 and the baseline y = top + height/2 + textHeight/2.
            // For left 100, width 200 and text 60 wide, x = 170. The halves of the bounds use
            // integer division.
            float x = rect.left + rectWidth / 2 - reused.width()/2;
            float y = rect.top + rectHeight / 2 + reused.height()/2;
            canvas.drawText(content,x, y, textPaint);
        }
    }

    private void drawRectFrame(Canvas canvas) {
        //绘制背景黑色半透明区域
        canvas.drawRect(rect, shadowPaint);
        // borderColor is overwritten on every draw, so a color passed to setBorderColor lasts only
        // until the next onDraw.
        setBorderColor(status == 1 ? Color.parseColor("#ffffff"): backgroundColor);//status==1时边框为白色，其他状态为背景色
        //绘制内部矩形框
        if (showBorder) canvas.drawRect(rect, borderPaint);

    }

    private void drawHandles(Canvas canvas) {
        // Nothing is drawn until the worker thread has delivered the first bitmap.
        if (bitmaps.size() < 1) return;
        Bitmap leftTop = (status == 1) ? bitmaps.get(0): null;//status == 1时才绘制拖动点
        Bitmap rightTop = (status == 1) ? bitmaps.get(0): null;
        Bitmap leftBottom = (status == 1) ? bitmaps.get(0): null;
        Bitmap rightBottom = (status == 1) ? bitmaps.get(0): null;
        if (leftTop != null) {
            // Each handle point is the icon's top-left, half a handle before the rect corner, so
            // the icon sits centered on the corner.
            canvas.drawBitmap(leftTop, handlePoints.get(0)[0], handlePoints.get(0)[1], bitmapPaint);
        }

        if (rightTop != null) {
            canvas.drawBitmap(rightTop, handlePoints.get(1)[0], handlePoints.get(1)[1], bitmapPaint);
        }

        if (leftBottom != null) {
            canvas.drawBitmap(leftBottom, handlePoints.get(2)[0], handlePoints.get(2)[1], bitmapPaint);
        }

        if (rightBottom != null) {
            canvas.drawBitmap(rightBottom, handlePoints.get(3)[0], handlePoints.get(3)[1], bitmapPaint);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        // The thread created here is quit on detach and recreated by onAttachedToWindow.
        workerThread = new HandlerThread("");
        workerThread.start();
        workHandler = new Handler(workerThread.getLooper());

        // handleWidth also sets the vertical offset of the handle points; both sizes are 15dp.
        handleWidth = DensityUtils.dpToPx(context, 15);
        handleHeight = DensityUtils.dpToPx(context, 15);
        touchSlop = DensityUtils.dpToPx(context, 15);

        rect = new RectF();
        handlePoints = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            handlePoints.add(new float[2]);
        }
        gestureDetector = new GestureDetector(context, this);

        shadowPaint = new Paint();
        bitmapPaint = new Paint();
        borderPaint = new Paint();
        textPaint = new Paint();

        shadowPaint.setColor(backgroundColor);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DensityUtils.dpToPx(context, 1));//线宽

        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(DensityUtils.spToPx(context, 14));

        // Runs from the message queue once the view has been measured. The rectangle starts at 20%
        // × 15% of the view and centered, e.g. a 1000×800 view gives 200×120 at (400, 340).
        post(new Runnable() {
            @Override
            public void run() {
                rectWidth = getMeasuredWidth() * rectScaleX;
                rectHeight = getMeasuredHeight() * rectScaleY;
                offsetX = (getMeasuredWidth() / 2) - (rectWidth / 2);
                offsetY = (getMeasuredHeight() / 2) - (rectHeight / 2);
                updateRect();
            }
        });
        loadHandleIcon();//加载拖动按钮
    }

    /**
     * The hit area is a square of side 2 × touchSlop (30dp) centered on the point, edges included.
     */
    private boolean isInHandle(MotionEvent event, float x, float y) {
        if (event.getX() >= x - touchSlop && event.getX() <= x + touchSlop && event.getY() >= y - touchSlop && event.getY() <= y + touchSlop) {
            return true;
        }

        return false;
    }

    public int getCurrentStatus() {
        return status;
    }

    /**
     * 1 makes the rectangle editable (handles shown), 2 fixes it in place; see status.
     */
    public void setMode(int mode) {
        this.status = mode;
        invalidate();
    }

    public float getMaxHeight() {
        return maxHeight;
    }

    public float getMaxWidth() {
        return maxWidth;
    }

    public float getMinHeight() {
        return minHeight;
    }

    public float getMinOffsetX() {
        return minOffsetX;
    }

    public float getMinOffsetY() {
        return minOffsetY;
    }

    public float getMinWidth() {
        return minWidth;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getRectHeight() {
        return rectHeight;
    }

    public float getRectScaleX() {
        return rectScaleX;
    }

    public float getRectScaleY() {
        return rectScaleY;
    }

    public float getRectWidth() {
        return rectWidth;
    }

    /**
     * Same rules as clampWidth on the vertical axis, using offsetY and rect.top.
     */
    private boolean clampHeight(boolean positiveDirection) {
        if (rectHeight < minHeight) {
            float delta = minHeight - rectHeight;
            rectHeight = minHeight;
            if (positiveDirection) {
                offsetY -= delta;
            } else {
                offsetY = rect.top;
            }

            return false;
        } else if (rectHeight > maxHeight) {
            rectHeight = maxHeight;
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns true only when the horizontal position needed no correction; corner drags use this
     * to decide whether to apply the finger's width delta. positiveDirection true is a move, which
     * keeps the width and shifts the offset. False is an edge drag, which keeps the offset and
     * adjusts the width.
     */
    private boolean clampOffsetX(boolean positiveDirection) {
        // Left edge past its limit. Pin it, and for an edge drag set the width so the right edge
        // stays at its previous position.
        if (offsetX < minOffsetX) {
            offsetX = minOffsetX;
            if (!positiveDirection) {
                rectWidth = rect.right - minOffsetX;
            }
            return false;
        } else if (rectWidth + offsetX > maxWidth + minOffsetX) {
            if (positiveDirection) {
                offsetX = maxWidth + minOffsetX - rectWidth;
            } else {
                rectWidth = maxWidth + minOffsetX - offsetX;
            }
            return false;
        } else if (rectWidth == maxWidth + minOffsetX - offsetX && lastScrollX < 0) { //防止right溢出
            return false;
        } else {
            return true;
        }
    }

    /**
     * Vertical counterpart of clampOffsetX, bounding the rectangle between minOffsetY and
     * minOffsetY + maxHeight.
     */
    private boolean clampOffsetY(boolean positiveDirection) {
        if (offsetY < minOffsetY) {
            offsetY = minOffsetY;
            if (!positiveDirection) {
                rectHeight = rect.bottom - minOffsetY;
            }
            return false;
        } else if (rectHeight + offsetY > maxHeight + minOffsetY) {
            if (positiveDirection) {
                offsetY = maxHeight + minOffsetY - rectHeight;
            } else {
                rectHeight = maxHeight + minOffsetY - offsetY;
            }
            return false;
        } else if (rectHeight == maxHeight + minOffsetY - offsetY && lastScrollY < 0) { //防止bottom溢出
            return false;
        } else {
            return true;
        }
    }

    /**
     * Keeps minWidth ≤ rectWidth ≤ maxWidth and returns true only if nothing changed. When too
     * narrow with positiveDirection true, the left edge moves back out so the right edge stays: a
     * left edge at 160 with width 40 and minWidth 50 gives width 50 and offsetX 150. With false,
     * offsetX returns to the left edge of the last updateRect. When too wide, only the width is
     * trimmed.
     */
    private boolean clampWidth(boolean positiveDirection) {
        if (rectWidth < minWidth) {
            float delta = minWidth - rectWidth;
            rectWidth = minWidth;
            if (positiveDirection) {
                offsetX -= delta;
            } else {
                offsetX = rect.left;
            }

            return false;
        } else if (rectWidth > maxWidth) {
            rectWidth = maxWidth;
            return false;
        } else {
            return true;
        }
    }

    /**
     * quitSafely lets messages already due finish, then stops the thread. Every bitmap is recycled
     * and the list emptied, so drawHandles draws nothing until a reattach loads the icon again.
     */
    private void release() {
        if (workerThread != null) {
            workerThread.quitSafely();
            workerThread = null;
            workHandler = null;
        }

        if (bitmaps != null) {
            for (int i = 0; i < bitmaps.size(); i++) {
                bitmaps.get(i).recycle();
            }
            bitmaps.clear();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // workerThread is null only after a detach; on the first attach, init's thread and load
        // already exist.
        if (workerThread == null) {
            workerThread = new HandlerThread("");
            workerThread.start();
            workHandler = new Handler(workerThread.getLooper());
            loadHandleIcon();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return hitTestHandles(e);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawRectFrame(canvas);
        drawHandles(canvas);
        // Alpha applies to the whole view, so in status 1 the fill, border, handles and text all
        // appear at half opacity.
        setAlpha(status == 1? 0.5f: 1);
        drawContent(canvas);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Subtracting the distances from an offset makes that edge follow the finger. Each corner
     * moves only the offsets of the edges it touches and changes the size by the opposite amount,
     * so the far edges stay put. For example, a top-left drag with distanceX 5 moves offsetX 5
     * left and widens by 5. Size deltas are applied only when the offset clamp made no correction.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        lastScrollX = distanceX;
        lastScrollY = distanceY;
        if (touchRegion == 0) {
            offsetX -= distanceX;
            offsetY -= distanceY;
            clampOffsetX(true);//X方向溢出check
            clampOffsetY(true);//Y方向溢出check
            // A move does not resize, so these only keep the existing size within bounds.
            clampWidth(false);
            clampHeight(false);
            updateRect();
        } else if (touchRegion == 1) {
            offsetX -= distanceX;
            offsetY -= distanceY;

            if (clampOffsetX(false)) {
                rectWidth += distanceX;
            }

            if (clampOffsetY(false)) {
                rectHeight += distanceY;
            }

            clampWidth(true);
            clampHeight(true);
            updateRect();
        } else if (touchRegion == 2) {
            offsetY -= distanceY;

            // offsetX does not change for this corner, so the check covers the right edge using
            // the width from before this step's delta.
            if (clampOffsetX(false)) {
                rectWidth -= distanceX;
            }

            if (clampOffsetY(false)) {
                rectHeight += distanceY;
            }

            clampWidth(false);
            clampHeight(true);
            updateRect();
        } else if (touchRegion == 3) {
            offsetX -= distanceX;

            if (clampOffsetX(false)) {
                rectWidth += distanceX;
            }

            if (clampOffsetY(false)) {
                rectHeight -= distanceY;
            }

            clampWidth(true);
            clampHeight(false);
            updateRect();
        } else if (touchRegion == 4) {
            if (clampOffsetX(false)) {
                rectWidth -= distanceX;
            }

            if (clampOffsetY(false)) {
                rectHeight -= distanceY;
            }

            clampWidth(false);
            clampHeight(false);
            updateRect();
        }

        // True only for corner drags; moving the interior returns false.
        return touchRegion > 0 ? true : false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        touchRegion = -1;
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchTime = System.currentTimeMillis();
        }

        // Clearing the region before the detector sees the event makes the next gesture start with
        // no region.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touchRegion = -1;
        }

        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Overrides the View method without calling it, so the view's own background stays as it was
     * and the color fills the rectangle instead. The null check covers calls made before init has
     * created the paint.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;

        if (shadowPaint != null) {
            shadowPaint.setColor(color);
            invalidate();
        }
    }

    public void setBorderColor(int color) {
        borderColor = color;

        if (borderPaint != null) {
            borderPaint.setColor(color);
        }
    }

    public void setContent(String content) {
        this.content = content;
        invalidate();
    }

    public void setListener(OnRectChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The bound and size setters only store values; updateRect must run for rect and the handles
     * to reflect them.
     */
    public void setMaxHeight(float maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxWidth(float maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMinHeight(float minHeight) {
        this.minHeight = minHeight;
    }

    public void setMinOffsetX(float minOffsetX) {
        this.minOffsetX = minOffsetX;
    }

    public void setMinOffsetY(float minOffsetY) {
        this.minOffsetY = minOffsetY;
    }

    public void setMinWidth(float minWidth) {
        this.minWidth = minWidth;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setRectHeight(float rectHeight) {
        this.rectHeight = rectHeight;
    }

    public void setRectWidth(float rectWidth) {
        this.rectWidth = rectWidth;
    }

    /**
     * The scales are recomputed from the current size, so rect.right comes to offsetX + rectWidth
     * up to float rounding, and getRectScaleX reports the width as a share of maxWidth. The handle
     * points follow hitTestHandles' corner order. The listener fires on every update, including
     * each scroll step.
     */
    public void updateRect() {
        rectScaleX = rectWidth / maxWidth;
        rectScaleY = rectHeight / maxHeight;

        rect.set(offsetX, offsetY, offsetX + rectScaleX * maxWidth, offsetY + rectScaleY * maxHeight);

        handlePoints.get(0)[0] = offsetX - handleWidth / 2;
        handlePoints.get(0)[1] = offsetY - handleWidth / 2;

        handlePoints.get(1)[0] = offsetX + rectWidth - handleWidth / 2;
        handlePoints.get(1)[1] = offsetY - handleWidth / 2;

        handlePoints.get(2)[0] = offsetX - handleWidth / 2;
        handlePoints.get(2)[1] = offsetY + rectHeight - handleWidth / 2;

        handlePoints.get(3)[0] = offsetX + rectWidth - handleWidth / 2;
        handlePoints.get(3)[1] = offsetY + rectHeight - handleWidth / 2;

        if (listener != null) {
            listener.onRectChanged(this);
        }
        invalidate();
    }

    /**
     * Same effect as setMode.
     */
    public void setCurrentStatus(int status){
        this.status = status;
        invalidate();
    }

    /**
     * Called from updateRect with this view after each change of position or size.
     */
    public interface OnRectChangedListener {
        void onRectChanged(ShadowRectView imageView);
    }
}
