/*
 * Draws a drag-to-verify puzzle on a translucent SurfaceView: a white background, an optional
 * middle image, a base image along the bottom and a movable piece near the top, all redrawn by a
 * background thread about every 6 ms. Both required images must be set before the surface is
 * created, because surfaceCreated calls reset, which measures them to place both pieces at random
 * x positions. Touch events move the piece and narrow a vertical gap. A release inside the base's
 * target band with a small enough gap goes to OnVerifyListener; any other release sends the piece
 * home. stopAndWait ends the draw loop and blocks until it has exited.
 */
package com.ralrevio.sdk.login.internal.business.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.core.content.res.ResourcesCompat;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicBoolean;

public class VerifySurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private SurfaceHolder surfaceHolder;
    /**
     * Cleared by surfaceDestroyed, by stopAndWait or when lockCanvas returns null; the draw loop
     * checks it before every frame.
     */
    private volatile boolean running;
    /**
     * The loop also exits once this points at a newer thread, so a second surfaceCreated retires
     * the earlier thread.
     */
    private volatile Thread drawThread;

    private Bitmap moveBitmap;
    private Bitmap middleBitmap;
    private Bitmap baseBitmap;

    private Canvas canvas;

    //初始 移动图片 坐标
    private int initialX;
    /**
     * Home position chosen by initPositions and restored by resetPositions after a failed drop.
     */
    private int initialY;
    //移动图片 坐标
    private int moveX;
    private int moveY;
    private boolean dragging;//标识是否开始移动

    //基础图片 坐标
    private int baseX;
    private int baseY;

    //中间图片 坐标
    private int middleY;

    private int viewHeight;
    private int viewWidth;

    //基础图片 可触碰区域 ，相对于基础图片的百分比
    private RectF area = new RectF();
    /**
     * Each ratio is a fraction of the base size, used as an inset from that side rather than a
     * corner. With left and right both at 0.45, only the middle 10% of the width counts. Changes
     * take effect at the next initPositions.
     */
    private float areaLeft = 0.45f;
    private float areaTop = 0.27f;
    private float areaRight = 0.45f;
    private float areaBottom = 0.53f;
    private boolean centered = false;//默认随机范围

    /**
     * lineStart and lineEnd bound a vertical gap that a drag narrows. The start begins at the
     * piece's home and the end at the base's top-left corner. They are not drawn and are read only
     * on release.
     */
    private int lineStartX;
    private int lineStartY;
    private int lineEndX;
    private int lineEndY;

    private PointF startPoint = new PointF();
    private PointF endPoint = new PointF();

    /**
     * True for the whole life of run(); stopAndWait polls it to learn when the loop has exited.
     */
    private final AtomicBoolean drawing;//定义绘画是否正在进行的标识

    private OnVerifyListener verifyListener;

    public VerifySurfaceView(Context context) {
        this(context, null);
    }

    public VerifySurfaceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifySurfaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT); // 设置为透明
        drawing = new AtomicBoolean(false);
    }

    /**
     * Truncates toward zero, so 22 dp at density 2.625 gives 57 px, not 58.
     */
    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Returns without locking the canvas until both required bitmaps exist; the middle image is
     * optional. The drawing order sets the stacking: middle under base, base under the piece.
     */
    private void drawFrame() {
        if (moveBitmap == null || baseBitmap == null) {
            return;
        }
        canvas = surfaceHolder.lockCanvas();
        // A null canvas means no surface is available, so the loop is stopped rather than retried.
        if (canvas == null) {
            //此处为中断标志
            running = false;
            return;
        }
        // 清屏
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // 设置背景为白色
        canvas.drawColor(Color.WHITE);

        // 绘制中间图片
        if (middleBitmap != null) {
            canvas.drawBitmap(middleBitmap, 0, middleY, null);
        }
        // 绘制基础图片
        canvas.drawBitmap(baseBitmap, baseX, baseY, null);
        //绘制移动图片
        canvas.drawBitmap(moveBitmap, moveX, moveY, null);

        surfaceHolder.unlockCanvasAndPost(canvas);
    }

    /**
     * Uses strict inequalities against the base bounds shrunk by the area insets. Example: a
     * 200x100 base at (400,700) with the default ratios accepts x from 491 to 509 and y from 728
     * to 746.
     */
    private boolean isPointInBase(int x, int y) {
        if (x > baseX + area.left && x < baseX + baseBitmap.getWidth() - area.right && y > baseY + area.top && y < baseY + baseBitmap.getHeight() - area.bottom) {
            return true;
        }
        return false;
    }

    /**
     * Needs a laid-out view and both bitmaps. The piece's x is random from 15 up to, but not
     * including, the width minus the piece width minus 15. nextInt throws if the view is not wider
     * than the piece plus 30 px. The base uses the same margin but falls back to x 0 when there is
     * no room.
     */
    private void initPositions() {
        //获取控件高度和宽度
        viewHeight = getHeight();
        viewWidth = getWidth();


        //初始化 移动图片  -x坐标 根据控件宽度 随机生成

        moveX = initialX = new SecureRandom().nextInt(viewWidth - moveBitmap.getWidth() - 15 * 2) + 15;
        //初始化 移动图片  -y坐标 此处为22dp
        moveY = initialY = dpToPx(22);

        //初始化 基础图片  -x坐标 根据控件宽度 随机生成
        int range = viewWidth - baseBitmap.getWidth() - 15 * 2;
        if (range <= 0) {
            baseX = 0;
        } else {
            if (centered) {
                // Example: a view 1080 wide and a base 300 wide give a range of 750, so centered
                // places the base at 390 and random places it from 15 to 764.
                baseX = 15 + range / 2;
            } else {
                baseX = new SecureRandom().nextInt(range) + 15;
            }
        }
        //初始化 基础图片  -y坐标 此处为控件底部
        baseY = viewHeight - baseBitmap.getHeight();

        area = new RectF(baseBitmap.getWidth() * areaLeft, baseBitmap.getHeight() * areaTop, baseBitmap.getWidth() * areaRight, baseBitmap.getHeight() * areaBottom);

    }

    /**
     * Returns the drawable's own bitmap when it already has the requested size and a scaled copy
     * otherwise. A drawable that is not a BitmapDrawable is rendered into a new ARGB_8888 bitmap.
     * Returns null when the resource yields no drawable.
     */
    @Nullable
    private Bitmap loadBitmap(@DrawableRes int drawableRes, int width, int height) {
        Drawable drawable = ResourcesCompat.getDrawable(this.getResources(), drawableRes, null);
        if (drawable == null) {
            //某些情况为空
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            if (width == drawable.getIntrinsicWidth() && height == drawable.getIntrinsicHeight()) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            return Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), width, height, true);
        }
        Rect bounds = drawable.copyBounds();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        // Puts back the bounds saved before drawing, so the drawable's own bounds are left
        // unchanged.
        drawable.setBounds(bounds);
        return bitmap;
    }

    /**
     * Whatever onTop is, the surface is also switched to media-overlay Z order.
     */
    @Override
    public void setZOrderOnTop(boolean onTop) {
        super.setZOrderOnTop(onTop);
        setZOrderMediaOverlay(true);
    }

    /**
     * Snaps the piece home and reopens the gap to full size, keeping the current random positions,
     * unlike reset.
     */
    private void resetPositions() {
        dragging = false;
        moveX = initialX;
        moveY = initialY;
        lineStartX = initialX;
        lineStartY = initialY;
        lineEndX = baseX;
        lineEndY = baseY;
    }

    /**
     * Picks new random positions and then reopens the gap; dragging is left as it was.
     */
    public void reset() {
        initPositions();
        lineStartX = moveX;
        lineStartY = moveY;
        lineEndX = baseX;
        lineEndY = baseY;
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        running = true;
        reset();
        drawThread = new Thread(this);
        drawThread.start();
    }

    /**
     * Affects placement only at the next reset; a null result stops frames from being drawn.
     */
    public void setBaseImage(@DrawableRes int base, @Px int width, @Px int height) {
        baseBitmap = loadBitmap(base, width, height);
    }

    /**
     * Must run after initPositions has captured the view size. It scales the image to the view
     * width, keeping the aspect ratio, and centers it vertically offset by top. Example: 540x300
     * in a 1080x800 view with top 0 becomes 1080x600 at y 100.
     */
    public void setMiddleImage(Bitmap middle, int top) {
        Log.i("VerifySurfaceView", "setMiddleImage: size: " + middle.getByteCount() + "  width: " + middle.getWidth() + "   height: " + middle.getHeight());
        if (middle.getWidth() == viewWidth) {
            middleBitmap = middle;
        } else {
            float scale = viewWidth * 1.0f / middle.getWidth();
            middleBitmap = Bitmap.createScaledBitmap(middle, viewWidth, (int) (middle.getHeight() * scale), true);
        }
        middleY = top + (viewHeight - middleBitmap.getHeight()) / 2;
    }

    public void setAreaRatio(float left, float top, float right, float bottom) {
        this.areaLeft = left;
        this.areaTop = top;
        this.areaRight = right;
        this.areaBottom = bottom;
    }

    public void setMoveImage(@DrawableRes int move, @Px int width, @Px int height) {
        moveBitmap = loadBitmap(move, width, height);
    }

    /**
     * Returns false and does nothing when not running. Otherwise it clears running and polls in 1
     * ms steps until run has exited, so it must not be called from the draw thread.
     */
    public boolean stopAndWait() {
        if (running) {
            running = false;
            while (drawing.get()) {
                SystemClock.sleep(1);
            }
            return true;
        }
        return false;
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // Only signals the loop; it does not wait for the last frame to finish.
        running = false;
    }

    /**
     * Consumes every event and needs moveBitmap to be set.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int moveImgW = moveBitmap.getWidth();
        int moveImgH = moveBitmap.getHeight();

        // A drag starts only if the press lands inside the piece's current bounds, edges included.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //移动事件一开始
            dragging = (x >= moveX && x <= moveX + moveImgW && y >= moveY && y <= moveY + moveImgH);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (dragging) {
                // Centers the piece under the finger.
                moveX = x - moveImgW / 2;
                moveY = y - moveImgH / 2;

                int half = viewHeight / 2;
                // disY is positive above the vertical center. Above the center, lineStart moves
                // down to a finger that is below it; below the center, lineEnd moves up to a
                // finger that is above it. Exactly at the center, both ends jump to the finger, so
                // the gap only ever narrows.
                int disY = half - y;
                if (disY > 0 && disY < half - lineStartY) {
                    lineStartX = x;
                    lineStartY = y;
                } else if (disY < 0 && disY > half - lineEndY) {
                    lineEndX = x;
                    lineEndY = y;
                } else {
                    if (disY == 0) {
                        lineEndX = x;
                        lineStartX = x;

                        lineEndY = y;
                        lineStartY = y;
                    }
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP && dragging) {
            // Passes when the gap is under a quarter of the view height (200 px for an 800 px
            // view) and the release point lies in the base's target band. On success the piece
            // stays where it was dropped.
            if (lineEndY - lineStartY < viewHeight * 0.25f && isPointInBase(x, y)) {
                if (verifyListener != null) {
                    Point lineEnd = new Point(x, y);
                    // The second point is the gap's midpoint: start (100,300) and end (140,500)
                    // give (120,400).
                    Point lineStart = new Point((lineStartX + lineEndX) / 2, (lineStartY + lineEndY) / 2);
                    verifyListener.onVerify(lineEnd, lineStart);
                }
            } else {
                resetPositions();
            }
        }
        return true;
    }

    @Override
    public void run() {
        //开始绘画
        drawing.set(true);
        //持续绘画
        while (running && drawThread == Thread.currentThread()) {
            // An exception in one frame is printed and the loop carries on.
            try {
                drawFrame();
            } catch (Exception e) {
                //吞掉异常
                e.printStackTrace();
            }
            // About 6 ms between frames, on top of the drawing time.
            SystemClock.sleep(6);
        }
        //运行结束
        drawing.set(false);
    }

    /**
     * Used as given, with no scaling, unlike setMoveImage.
     */
    public void setMoveImageBitmap(Bitmap moveImageBitmap) {
        this.moveBitmap = moveImageBitmap;
    }

    public void setOnVerifyListener(OnVerifyListener listener) {
        this.verifyListener = listener;
    }

    /**
     * Receives the release point first and the gap midpoint as the only vararg entry.
     */
    public interface OnVerifyListener {
        void onVerify(Point touch, Point... lines);
    }


}
