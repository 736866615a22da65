/*
 * Drives a GLVideoRender on a DMPGLSurfaceView to show several video screens. The constructor
 * builds the renderer and hooks up the view. deliverVideoFrame resizes or converts each frame and
 * queues its upload to the GL thread with queueEvent, while UI-side work goes through post.
 * onTouch sends one-finger events to GestureListener (taps, double taps, flings, scrolls) and
 * multi-finger events to ScaleListener (pinch zoom). Split modes index seven layout tables on a 12
 * x 12 grid, which map touches to screen indexes and pages. Animated swipes and double-tap layout
 * changes start renderer animations, set transitioning and pass a code that onCommand later
 * commits; scale and pan fields, set by setCurrentScale, are shared by both listeners.
 */
package com.ralrevio.sdk.core.player;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.NonNull;

import com.ralrevio.sdk.base.player.PlayerController;
import com.ralrevio.sdk.base.player.PlayerOutput;
import com.ralrevio.sdk.base.pojo.Size;
import com.ralrevio.sdk.core.video.GLVideoRender;
import com.ralrevio.sdk.core.view.DMPGLSurfaceView;

import app.util.DensityUtils;
import app.json.SdkInitializer;

import app.page.callback.PageController;
import app.page.callback.RangeCallback;

import callback.PlayerEventListener;
import callback.ViewportListener;

import device.listener.RenderListener;

import net.melsatia.AnimationCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 分页视频播放器核心控制类
 *
 * 分屏模式支持1、4、6、8、9、13、16画面展示
 */
public class PagedVideoController implements PlayerController, PlayerOutput, View.OnTouchListener, AnimationCallback {
    /**
     * SE, SQ, SS and STT are 0 to 3. They are the four scrollHandler message codes and are also
     * reused as plain 0 and 1 arguments and array indexes throughout, so changing their values
     * changes those calls too.
     */
    private static final int SE = 0X00;
    private static final int SQ = 0X01;
    private static final int SS = 0X02;
    private static final int STT = 0X03;
    /**
     * 每种分屏模式的画面数量，分别对应1、4、6、8、9、13、16画面，总共7种
     */
    private static final int[] splitScreenCounts = {1, 4, 6, 8, 9, 13, 16};
    /**
     * 屏幕划分数
     */
    private static final int[] splitColumns = {2, 2, 3, 4, 3, 4, 4};
    /**
     * 单张布局（12x12网格：x, y, 宽, 高）
     */
    private static final int[][] singleLayout = {{0, 0, 12, 12}};
    /**
     * 四张布局
     */
    private static final int[][] quadLayout = new int[][]{
            {0, 0, 6, 6}, {6, 0, 6, 6},
            {0, 6, 6, 6}, {6, 6, 6, 6}};
    /**
     * 6张布局
     */
    private static final int[][] sixLayout = new int[][]{
            {0, 0, 8, 8}, {8, 0, 4, 4}, {8, 4, 4, 4},
            {0, 8, 4, 4}, {4, 8, 4, 4}, {8, 8, 4, 4}};
    /**
     * 8张布局
     */
    private static final int[][] eightLayout = new int[][]{
            {0, 0, 9, 9}, {9, 0, 3, 3}, {9, 3, 3, 3}, {9, 6, 3, 3},
            {0, 9, 3, 3}, {3, 9, 3, 3}, {6, 9, 3, 3}, {9, 9, 3, 3}};
    /**
     * 9张布局
     */
    private static final int[][] nineLayout = new int[][]{
            {0, 0, 4, 4}, {4, 0, 4, 4}, {8, 0, 4, 4},
            {0, 4, 4, 4}, {4, 4, 4, 4}, {8, 4, 4, 4},
            {0, 8, 4, 4}, {4, 8, 4, 4}, {8, 8, 4, 4}};
    /**
     * 13张布局
     */
    private static final int[][] thirteenLayout = new int[][]{
            {0, 0, 3, 3}, {3, 0, 3, 3}, {6, 0, 3, 3}, {9, 0, 3, 3},
            {0, 3, 3, 3}, {3, 3, 6, 6}, {9, 3, 3, 3}, {0, 6, 3, 3},
            {9, 6, 3, 3}, {0, 9, 3, 3}, {3, 9, 3, 3}, {6, 9, 3, 3},
            {9, 9, 3, 3}};
    /**
     * 16张布局
     */
    private static final int[][] sixteenLayout = new int[][]{
            {0, 0, 3, 3}, {3, 0, 3, 3}, {6, 0, 3, 3}, {9, 0, 3, 3},
            {0, 3, 3, 3}, {3, 3, 3, 3}, {6, 3, 3, 3}, {9, 3, 3, 3},
            {0, 6, 3, 3}, {3, 6, 3, 3}, {6, 6, 3, 3}, {9, 6, 3, 3},
            {0, 9, 3, 3}, {3, 9, 3, 3}, {6, 9, 3, 3}, {9, 9, 3, 3}
    };
    /**
     * 各分屏模式的布局，对应1、4、6、8、9、13、16画面，总共7种
     */
    private static final List<int[][]> layoutTables = new ArrayList<>(7);

    static {
        // The add order must match splitScreenCounts and splitColumns, because one split-mode
        // index from 0 to 6 selects the entry in all three; for example index 2 means 6 screens, 3
        // columns and sixLayout.
        if (layoutTables.isEmpty()) {
            layoutTables.add(singleLayout);
            layoutTables.add(quadLayout);
            layoutTables.add(sixLayout);
            layoutTables.add(eightLayout);
            layoutTables.add(nineLayout);
            layoutTables.add(thirteenLayout);
            layoutTables.add(sixteenLayout);
        }
    }

    /**
     * Static, so shared by every controller instance. null means not yet computed: updateScaleStep
     * fills it once and returns early afterwards, and the animated swipePage path and
     * onSizeChanged set it back to null so the next swipe recomputes it.
     */
    private static Float scaleStep = null;
    /**
     * 当前页各画面保存的位置与缩放
     */
    private final float[][] savedRotations;
    /**
     * Both arrays have 16 rows, one per slot of a page, the most any layout has.
     * saveScreenPositions fills them from getObjectPosition with first argument SE and SQ.
     * scrollToScreen reads them back as the position and scale targets when a single screen
     * returns to a multi layout; a savedRotations row of all zeros makes it do nothing.
     */
    private final float[][] savedPositions;

    /**
     * Aliases for true and false, used as plain boolean arguments and flag values throughout, not
     * only as results.
     */
    private final boolean SUCCESS = true;
    private final boolean FAILURE = false;
    /**
     * One Size per screen index, up to 36; null until the first frame or setScreenSize for that
     * index. The entry is then updated in place, so a Size returned by getFrameSize follows later
     * changes.
     */
    private final Size[] screenSizes = new Size[36];
    public GLVideoRender renderer;
    private final GestureListener gestureListener;
    private boolean fishEyeFlag;
    private boolean forceLandscape;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Set by setScreenHasTexture and read by hasScreenTexture; indexes past 35 throw.
     */
    private final boolean[] screenHasTexture = new boolean[36];
    /**
     * Set once a screen receives a frame with sourceType 1 or 2. applyKeepAspect turns keep-aspect
     * off for such screens in landscape, and setKeepAspectForAllScreens skips them when enabling.
     */
    private final boolean[] screenFrameReceived = new boolean[36];
    /**
     * Main-thread handler that pans a zoomed picture step by step toward an edge; the message loop
     * is defined in the constructor.
     */
    private final Handler scrollHandler;
    /**
     * Number of screens in use, default 1; it bounds screen selection, the page contents in
     * applyPageChange and the keep-aspect loops.
     */
    private int screenCount = 1;
    private DMPGLSurfaceView surfaceView;
    private Handler handler;
    private PlayerEventListener eventListener;
    private float[] zoomLevels;
    /*
     * 为true时双指缩放交给外部回调处理
     */
    private boolean scaleEnabled;
    /*
     * 分屏动画结束时跳过一次分屏同步
     */
    private boolean suppressPageSync;
    /**
     * 多指操作
     */
    private boolean multiTouch = FAILURE;//默认检测单指
    /**
     * 页面切换
     */
    private boolean pageFlipEnabled = true;
    /**
     * 双击及双指缩放当前画面
     */
    private boolean doubleTapEnabled = true;
    /**
     * When false, a double tap never changes the split layout through scrollToScreen and only
     * tries zoomAtPoint.
     */
    private boolean tapZoomEnabled = true;
    /**
     * gestureLocked, transitioning and busy each make onTouch drop events; onTouch clears all
     * three once 3000 ms have passed since lastActionTime.
     */
    private boolean gestureLocked;
    /**
     * 分屏切换动画进行中
     */
    private boolean transitioning;
    private boolean busy;
    /**
     * 当前扭转度数
     */
    private float rotationAngle;
    /**
     * 当前缩放尺寸
     */
    private float currentScale = 1.0F;
    /**
     * The array last used as the full-spin target in autoRotate; it is the same object as that
     * target, not a copy.
     */
    private float[] lastRotation;
    /**
     * 判断是否边缘
     */
    private float edgeThreshold;
    /**
     * 自动摆动的方向
     */
    private boolean rotationReverse;
    /**
     * Passed to every renderer touch and wheel call; in autoRotate(360) it selects the
     * back-and-forth swing instead of the full spin.
     */
    private boolean invertTouch;
    /**
     * 多画面时也允许双击放大
     */
    private boolean allowZoomAll;
    /**
     * 双击放大单个画面前的分屏模式
     */
    private int zoomLayoutMode;
    /**
     * Split mode to enter when the double-tap layout animation ends: zoomLayoutMode when returning
     * to a multi layout, 0 when expanding one screen. onCommand(1) passes it as the new mode to
     * changeSplitMode and applies keep-aspect only when it is 0.
     */
    private int tapZoomIndex;
    /**
     * Screen index that was double-tapped; onCommand(1) passes it as the selected screen, so the
     * page in the new layout is derived from it.
     */
    private int tapIndex;
    /**
     * 翻页控制
     */
    private int swipeFromPage;
    /**
     * Pages of an animated swipe, kept so that onCommand(2) can commit the same move without
     * animation once the slide ends.
     */
    private int swipeToPage;
    /**
     * True while the selected screen is zoomed by double tap, pinch or setScale; it disables page
     * flings and turns onScroll into panning.
     */
    private boolean zoomedIn;
    /**
     * Set when double-tap cycling runs past the last zoom level with several screens in single
     * layout; it blocks the zoomLevels branch of zoomAtPoint until scrollToScreen or onDoubleTap
     * clears it.
     */
    private boolean zoomedOut;
    /**
     * Split mode current when scrollToScreen started; onCommand(1) uses it as the old mode of
     * changeSplitMode.
     */
    private int pendingSplitMode;
    /**
     * Time of the last animated swipe or layout animation; the start of the 3000 ms touch lock
     * window in onTouch.
     */
    private long lastActionTime;
    /**
     * 双击后待刷新缩放状态
     */
    private volatile boolean pendingRefresh;
    /**
     * Derived by updateGeometry from the current scale: panCenter is where the scroll handler's
     * fake drags start, and swipeStep is the length of each drag, one twentieth of edgeThreshold
     * times the view size.
     */
    private int panCenterX;
    private int panCenterY;
    private int swipeStepX;
    private int swipeStepY;
    /**
     * Starts at 0. The value 1 narrows touch mapping to a centred 16:9 band in findTileAt, skips
     * the 16:9 widening of the single-layout scale step while in portrait, and shifts the expand
     * target in scrollToScreen.
     */
    private int orientation;
    /**
     * 加载遮罩计数
     */
    private int loadingTicks;
    /**
     * Gates drawOSDText and drawOSDTexture; set to true in the constructor.
     */
    private boolean ready;
    /**
     * Added to the vertical position target when a screen is expanded while orientation is 1.
     */
    private float landscapeOffset;
    /**
     * notifyPageSwipe reports an edge only while this is true; it starts false.
     */
    private boolean callbackEnabled;
    /**
     * Lowest scale: the first value of setZoomLevels, default 1. Pinch-out stops here, and
     * double-tap cycling falls back to it after the last zoom level.
     */
    private float minScale;
    /**
     * 最大缩放倍数
     */
    private int maxScale;
    private int selectedScreen;
    /**
     * Passed to SdkInitializer pause on each touch down, to resume on touch up while rotation is
     * on, and to release.
     */
    private int sessionId;
    /**
     * Enables the autoRotate loop in onCommand and the resume call on touch up; starts false.
     */
    private boolean rotationEnabled;

    /**
     * Sets defaults, builds the renderer on the view's context and attaches it, this touch
     * listener and a layout listener to the view, then creates the two gesture detectors.
     */
    public PagedVideoController(@NonNull DMPGLSurfaceView glSurfaceView, boolean and) {
        this.savedPositions = new float[16][3];
        this.savedRotations = new float[16][3];
        this.ready = SUCCESS;
        this.loadingTicks = 0;
        this.orientation = 0;
        this.landscapeOffset = 0.0f;
        this.minScale = 1.0f;
        this.maxScale = 8;
        this.edgeThreshold = 0.0f;
        this.panCenterX = 0;
        this.panCenterY = 0;
        this.swipeStepX = 0;
        this.swipeStepY = 0;
        this.callbackEnabled = FAILURE;
        this.selectedScreen = -1;
        // Each message 0 to 3 fakes one drag on the renderer: a down at (panCenterX, panCenterY),
        // then a move and up shifted by one swipe step down, up, right or left. If the position
        // read before the drag had already reached the edge on that axis, notifyPageSwipe reports
        // the message code; otherwise the same message is sent again after 40 ms, so one message
        // keeps panning until the edge is met.
        this.scrollHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void dispatchMessage(@NonNull Message msg) {
                // Read once, before this message's drag, so the edge test sees the position left
                // by the previous step.
                float[] position = renderer.getObjectPosition(SE, true, SE);
                float x = position[SE];
                float y = position[1];

                switch (msg.what) {
                    case SE:
                        renderer.doTapOrMouseDown(panCenterX, panCenterY);
                        renderer.doTapOrMouseMove(panCenterX, panCenterY + swipeStepY, invertTouch, SE);
                        renderer.doTapOrMouseUp(panCenterX, panCenterY + swipeStepY, invertTouch);
                        // Example: at scale 2 edgeThreshold is (2 - 1) / 4 = 0.25, so panning with
                        // message SE stops once y is at or below -0.25.
                        if (y <= -edgeThreshold) {
                            notifyPageSwipe(SE);
                        } else {
                            sendEmptyMessageDelayed(SE, 40L);
                        }
                        break;
                    case SQ:
                        renderer.doTapOrMouseDown(panCenterX, panCenterY);
                        renderer.doTapOrMouseMove(panCenterX, panCenterY - swipeStepY, invertTouch, SE);
                        renderer.doTapOrMouseUp(panCenterX, panCenterY - swipeStepY, invertTouch);
                        if (y >= edgeThreshold) {
                            notifyPageSwipe(SQ);
                        } else {
                            sendEmptyMessageDelayed(SQ, 40L);
                        }
                        break;
                    case SS:
                        renderer.doTapOrMouseDown(panCenterX, panCenterY);
                        renderer.doTapOrMouseMove(panCenterX + swipeStepX, panCenterY, invertTouch, SE);
                        renderer.doTapOrMouseUp(panCenterX + swipeStepX, panCenterY, invertTouch);
                        if (x <= -edgeThreshold) {
                            notifyPageSwipe(SS);
                        } else {
                            sendEmptyMessageDelayed(SS, 40L);
                        }
                        break;
                    case STT:
                        renderer.doTapOrMouseDown(panCenterX, panCenterY);
                        renderer.doTapOrMouseMove(panCenterX - swipeStepX, panCenterY, invertTouch, SE);
                        renderer.doTapOrMouseUp(panCenterX - swipeStepX, panCenterY, invertTouch);
                        if (x >= edgeThreshold) {
                            notifyPageSwipe(STT);
                        } else {
                            sendEmptyMessageDelayed(STT, 40L);
                        }
                        break;
                    // Code 15 drops every queued message, ending any pan loop in progress.
                    case 15:
                        removeCallbacksAndMessages(null);
                        break;
                }
            }
        };
        this.rotationEnabled = FAILURE;
        this.sessionId = -1;
        this.rotationAngle = 0.001f;
        this.rotationReverse = FAILURE;
        // The boolean argument goes to GLVideoRender unchanged, and the controller registers
        // itself as the renderer's AnimationCallback.
        this.renderer = new GLVideoRender(glSurfaceView.getContext(), and);
        this.renderer.setAnimationCallback(this);
        this.surfaceView = glSurfaceView;
        this.surfaceView.setRenderer(this.renderer);
        this.surfaceView.setOnTouchListener(this);
        // Each layout change hands the new width and height to the renderer; after release
        // renderer is null and the listener does nothing.
        this.surfaceView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (renderer == null) {
                    return;
                }
                int width = right - left;
                int height = bottom - top;
                renderer.changeSizeOnLayoutChanged(width, height);
                renderer.setWindowSize(width, height);
            }
        });
        // surfaceView must already be set here, because the GestureListener constructor reads its
        // context to size the touch slop.
        this.gestureListener = new GestureListener();
        this.gestureDetector = new GestureDetector(glSurfaceView.getContext(), this.gestureListener);
        this.scaleDetector = new ScaleGestureDetector(glSurfaceView.getContext(), new ScaleListener());
    }

    /**
     * Maps a touch to a global screen index. offsetX is used as the split-mode index into
     * layoutTables and layoutIdx as the page; the view is cut into a 12 x 12 grid and each layout
     * cell is x, y, width, height in grid units. Example: quad mode (1) on a 1200 x 1200 view
     * gives 100 px cells; a touch at (700, 300) falls in {6, 0, 6, 6}, cell 1, and on page 2
     * yields 1 + 4 * 2 = 9. Returns -1 when no cell matches.
     */
    private int findTileAt(int offsetX, int layoutIdx, float touchX, float touchY) {
        int tileW = surfaceView.getWidth() / 12;
        int tileH = surfaceView.getHeight() / 12;

        // In orientation 1 with a multi layout the picture fills a centred 16:9 band. Example
        // width 1080, height 1920: band height 607, top 656, cell height 50, and touchY is shifted
        // up by 656 before the test.
        if (1 == orientation && offsetX != 0) {
            int visH = surfaceView.getWidth() * 9 / 16;
            int barTop = (surfaceView.getHeight() - visH) / 2;
            tileH = visH / 12;
            touchY -= barTop;
        }

        int[][] cells = layoutTables.get(offsetX);
        for (int i = 0; i < cells.length; i++) {
            int[] c = cells[i];
            // The bounds are strict, so a touch exactly on a cell edge matches no cell and can end
            // at -1.
            if (touchX < c[0] * tileW + c[2] * tileW && touchY < c[1] * tileH + c[3] * tileH && touchX > c[0] * tileW && touchY > c[1] * tileH) {
                return i + splitScreenCounts[offsetX] * layoutIdx;
            }
        }
        return -1;
    }

    /**
     * 更新步进值
     */
    private void updateScaleStep(float step, int layoutType) {
        // Computed once until scaleStep is reset to null; later calls keep the first value even
        // when given a different step.
        if (scaleStep != null) {
            return;
        }

        // Single layout uses a fixed 2.16, widened by 16/9 to 3.84 unless the view is in portrait
        // with orientation 1.
        if (layoutType == 0) {
            scaleStep = 2.16F;
            if (isLandscape() || 1 != orientation) {
                scaleStep = scaleStep * 16.0F / 9.0F;
            }
        } else {
            // Multi layouts scale the given x position by the column count. Example: quad (2
            // columns) with step 0.5 gives 0.5 / (2 - 1) * (2 * 2) = 2.0.
            scaleStep = step / (splitColumns[layoutType] - 1);
            scaleStep *= 2 * splitColumns[layoutType];
        }
    }

    /**
     * 翻页
     */
    private void swipePage(int fromPage, int toPage, int maxSlot, boolean goingRight, boolean... animate) {
        // With animate true it only starts the slide animation and returns; onCommand(2) later
        // calls it again with animate false to commit the page. Without animate it changes page
        // and selection at once.
        int splitMode = renderer.getWindowSplitMode();
        if (animate.length > 0 && animate[0]) {
            //滑动页面
            swipeFromPage = fromPage;
            swipeToPage = toPage;
            lastActionTime = System.currentTimeMillis();
            int nextPageNum = fromPage + 1;
            // incoming walks the target page from its last screen down, paired with j on the
            // current page. Example: quad mode, page 0 to page 1: j runs 3, 2, 1, 0 while incoming
            // runs 7, 6, 5, 4.
            int incoming = (toPage + 1) * splitScreenCounts[splitMode] - 1;
            // Cleared so the step is recomputed from the first screen this loop processes.
            scaleStep = null;
            for (int j = splitScreenCounts[splitMode] * nextPageNum - 1; j >= splitScreenCounts[splitMode] * fromPage; j--) {
                float[] position = renderer.getObjectPosition(SE, false, j);
                updateScaleStep(position[SE], splitMode);
                float departX;
                if (goingRight) {
                    departX = position[SE] + scaleStep;
                } else {
                    departX = position[SE] - scaleStep;
                }
                // Each outgoing screen slides one step in the swipe direction. Only the last
                // screen of the page passes SS (2) as the final argument, the others pass -1;
                // onCommand treats 2 as the swipe commit.
                renderer.position(departX, position[1], position[2], 60, 3000, false, false, j, SUCCESS, j == splitScreenCounts[splitMode] * nextPageNum - 1 ? SS : -1);
                // The incoming screen is first placed one step on the opposite side, made visible,
                // then animated to the outgoing screen's original spot.
                float[] returnPos = new float[]{goingRight ? position[SE] - scaleStep : position[SE] + scaleStep, position[1], position[2]};
                renderer.setObjectVisibility(true, incoming);
                renderer.transformObject(returnPos, SE, FAILURE, incoming);
                renderer.position(position[SE], position[1], position[2], 60, 3000, FAILURE, FAILURE, incoming, SUCCESS, -1);
                incoming--;
            }
            return;
        }
        // First screen of the target page; in single layout the page number is the screen number.
        // A page whose first screen is at or past screenCount is ignored.
        int targetScreen = splitMode == 0 ? toPage : extracted(splitMode, toPage);
        if (targetScreen >= screenCount) {
            return;
        }
        int currentScreen = renderer.getSelectScreenIndex();
        renderer.setPage(toPage);
        if (targetScreen != currentScreen) {
            renderer.selectScreen(targetScreen);
            if (eventListener != null) {
                // The first argument is SUCCESS here, while selectScreen reports FAILURE for a
                // direct selection in multi layouts.
                eventListener.onPlayStateChanged(SUCCESS, currentScreen, targetScreen);
            }
        }
        applyPageChange(fromPage, toPage, maxSlot, splitMode, targetScreen);
    }

    /**
     * Switches the renderer to newMode, moves to the page that holds oldSelected, updates the
     * masks and reports which screens stay, appear or vanish. Returns FAILURE, doing nothing, when
     * the mode is unchanged. Example: oldSelected 9 with newMode 4 (9 screens) gives page 9 / 9 =
     * 1; newMode 0 gives page 9.
     */
    private boolean changeSplitMode(int oldMode, int oldPage, int oldSelected, int newSlotCount, int newMode, boolean forwardAnim) {
        if (oldMode == newMode) {
            return FAILURE;
        }

        int newPage = newMode == 0 ? oldSelected : oldSelected / splitScreenCounts[newMode];
        renderer.setWindowSplitMode(newMode);

        if (surfaceView.getLoadingMask() != null) {
            surfaceView.getLoadingMask().onSplitModeChanged(newMode, oldSelected);
        }
        for (RangeCallback cb : surfaceView.getFloatingMasks()) {
            cb.onSplitModeChanged(newMode, oldSelected);
        }

        renderer.setPage(newPage);
        int retValue = renderer.getPageCount();
        int direction;
        // The direction reported to onTrackInfo is 1 when leaving single layout, 2 when entering
        // it and 3 between multi layouts. Leaving single layout turns keep-aspect off. Entering it
        // through setSplitMode turns it on unless landscape with forceLandscape set. After an
        // animated entry, onCommand(1) applies it instead.
        if (oldMode == 0) {
            applyKeepAspect(FAILURE, 0);
            direction = 1;
        } else if (newMode == 0) {
            if (!forwardAnim) {
                applyKeepAspect(!isLandscape() || !forceLandscape, 0);
            }
            direction = 2;
        } else {
            direction = 3;
        }

        // Screens are sorted by membership of the old page and the new page: both, only old, only
        // new.
        List<Integer> oldSlots = new ArrayList<Integer>(), intersectionSlots = new ArrayList<Integer>(), newSlots = new ArrayList<Integer>();
        // Both masks use newSlotCount as the total, so the old page's screen count is measured
        // against the current screen count.
        boolean[] oldMask = buildScreenMask(oldMode, oldPage, newSlotCount), newMask = buildScreenMask(newMode, renderer.getPage(), newSlotCount);
        for (int s = 0; s < oldMask.length; s++) {
            if (oldMask[s]) {
                if (newMask[s]) intersectionSlots.add(s);
                else oldSlots.add(s);
            } else if (newMask[s]) {
                newSlots.add(s);
            }
        }

        // Each array is null when its list is empty. onTrackInfo receives the shared screens, then
        // the screens only on the new page, then those only on the old page.
        int[] possibleIndices = toIntArray(intersectionSlots), removedSlots = toIntArray(newSlots), addedSlots = toIntArray(oldSlots);

        if (surfaceView.getLoadingMask() != null) {
            surfaceView.getLoadingMask().setPage(newPage);
        }
        if (eventListener != null) {
            eventListener.onTrackInfo(direction, possibleIndices, removedSlots, addedSlots);
            // retValue is the page count read after the new mode and page were set.
            eventListener.onCropRectChanged(retValue, newPage, newMode, oldSelected);
        }

        return SUCCESS;
    }

    /**
     * Configuration orientation 2 is ORIENTATION_LANDSCAPE; any exception while reading it counts
     * as not landscape.
     */
    private boolean isLandscape() {
        boolean landscape = FAILURE;
        try {
            if (surfaceView.getContext().getResources().getConfiguration().orientation == 2) {
                landscape = SUCCESS;
            }
        } catch (Exception ignored) {
        }
        return landscape;
    }

    private long convertYuvToRgba(int width, int height, byte[] data, int length) {
        return renderer.nativeConvertYUV2RGBA(width, height, data, length);
    }

    private long nativeKeepAspect(long dataPtr, int mode, int length, int width, int height) {
        return renderer.nativeKeepAspectData(renderer.mParametricManager, dataPtr, mode, length, width, height);
    }

    /**
     * Index of the first screen on a page: screens per page times page. Example: 6-screen mode
     * (2), page 3 gives 18.
     */
    private static int extracted(int offsetX, int layoutIdx) {
        return splitScreenCounts[offsetX] * layoutIdx;
    }

    /**
     * Returns null rather than an empty array for an empty list; callers pass that null on to
     * onTrackInfo.
     */
    private static int[] toIntArray(List<Integer> slots) {
        int[] output = null;
        if (!slots.isEmpty()) {
            output = new int[slots.size()];
            for (int i = 0; i < slots.size(); i++) {
                output[i] = slots.get(i);
            }
        }
        return output;
    }

    /**
     * Screens on a given page. Example: 13 screens in quad mode give 3 full pages and remainder 1,
     * so pages 0 to 2 hold 4 and page 3 holds 1. Any page past the last full page returns the
     * remainder, which is 0 when the total divides evenly.
     */
    private static int countInPage(int splitMode, int pageIndex, int totalSlots) {
        int slotsPerPage = splitScreenCounts[splitMode];
        int fullPages = totalSlots / slotsPerPage;
        int remainder = totalSlots % slotsPerPage;
        return pageIndex > fullPages - 1 ? remainder : slotsPerPage;
    }

    /**
     * 标记指定页面所占用的画面序号
     */
    private static boolean[] buildScreenMask(int splitMode, int pageIndex, int totalSlots) {
        // 36 entries, matching the per-screen arrays; the range from base to base + count is set.
        boolean[] mask = new boolean[36];
        int base = extracted(splitMode, pageIndex);
        int count = countInPage(splitMode, pageIndex, totalSlots);
        Arrays.fill(mask, base, base + count, true);
        return mask;
    }

    /**
     * Reports a page change within one split mode: selected is used as the split-mode index and
     * totalCount is passed on as the page count. Example: quad mode, page 0 to 1, six screens: the
     * new page holds {4, 5} and the old page {0, 1, 2, 3}.
     */
    private void applyPageChange(int fromPage, int toPage, int totalCount, int selected, int screenIdx) {
        int activeCount = countInPage(selected, toPage, screenCount);
        int[] newSlots = new int[activeCount];
        int inactiveCount = countInPage(selected, fromPage, screenCount);
        int[] oldSlots = new int[inactiveCount];
        int activeBase = extracted(selected, toPage);
        int s = extracted(selected, fromPage), total = Math.max(activeCount, inactiveCount);

        for (int i = 0; i < total; i++) {
            if (i < activeCount) newSlots[i] = activeBase + i;
            if (i < inactiveCount) oldSlots[i] = s + i;
        }

        // Track mode 3 for multi layouts and 0 for single, while changeSplitMode reports 1 to 3.
        int trackMode = selected != 0 ? 3 : 0;
        if (surfaceView.getLoadingMask() != null) {
            surfaceView.getLoadingMask().setPage(toPage);
        }
        if (eventListener != null) {
            eventListener.onTrackInfo(trackMode, null, newSlots, oldSlots);
            eventListener.onCropRectChanged(totalCount, toPage, selected, screenIdx);
        }
    }

    /**
     * 显示模式为1时，根据当前位置与缩放同步缩放值
     */
    private void refreshZoomState() {
        // Only display mode 1 is handled. The scale is (z position + 1) times the x scale; z 0.5
        // and scale 2 give 3. currentScale and the pan geometry are updated only when a listener
        // is set.
        int displayMode = renderer.getDisplayMode();
        if (displayMode == 1) {
            float[] position = renderer.getObjectPosition(SE, FAILURE, SE);
            float[] scale = renderer.getObjectScale(FAILURE, SE);
            float value = (position[2] + 1.0F) * scale[0];
            if (Float.compare(currentScale, value) != 0) {
                if (eventListener != null) {
                    eventListener.onVolumeChanged(value, value, value);
                    setCurrentScale(value);
                }
            }
        }
    }

    /**
     * Row i receives the SE and SQ values of screen page * count + i on the renderer's current
     * page, for as many rows as the given split mode has screens.
     */
    private void saveScreenPositions(int splitMode) {
        int page = renderer.getPage();
        for (int i = 0; i < splitScreenCounts[splitMode]; i++) {
            int idx = splitScreenCounts[splitMode] * page + i;
            savedPositions[i] = renderer.getObjectPosition(SE, FAILURE, idx);
            savedRotations[i] = renderer.getObjectPosition(SQ, FAILURE, idx);
        }
    }

    /**
     * Animates the selected screen to targetScale around the view centre. The step count grows
     * with the distance: from 3 to 1 gives (3 - 1) * 15 = 30. The final argument 366 is one of the
     * codes onCommand uses to clear transitioning.
     */
    private void zoomTo(int duration, float targetScale) {
        int selected = renderer.getSelectScreenIndex();
        int step = (int) (Math.abs(targetScale - currentScale) * 15.0f);
        float centerX = surfaceView.getWidth() / 2.0f;
        float centerY = surfaceView.getHeight() / 2.0f;
        PointF focal = screenToWorld(centerX, centerY, selected);
        renderer.scaleTo(targetScale, focal.x, focal.y, step, duration, FAILURE, SUCCESS, selected, FAILURE, 366);
        if (eventListener != null) {
            eventListener.onVolumeChanged(targetScale, targetScale, 1.0f);
            setCurrentScale(targetScale);
        }
    }

    /**
     * 选择画面时的事件处理
     */
    private int pickScreen(int splitMode, int pageIndex, float touchX, float touchY) {
        // Selects the screen under the touch only when its index is below screenCount; otherwise
        // returns -1 and leaves the selection alone.
        int slot = findTileAt(splitMode, pageIndex, touchX, touchY);
        if (slot >= 0 && slot < screenCount) {
            renderer.selectScreen(slot);
            return slot;
        }
        return -1;
    }

    /**
     * 画面切换
     */
    private int selectScreenAt(int offsetX, int page, int selectedScreen, float touchX, float touchY) {
        // Returns the old selection when the touch misses or hits the already selected screen, and
        // reports onPlayStateChanged only for a real change.
        int result = pickScreen(offsetX, page, touchX, touchY);
        if (result >= 0 && result != selectedScreen) {
            if (eventListener != null) {
                eventListener.onPlayStateChanged(SUCCESS, selectedScreen, result);
            }
            return result;
        }
        return selectedScreen;
    }

    /**
     * Turns a view point into the focal point used by scaleTo for a zoomed screen, undoing that
     * screen's scale and offset. Only the x scale is used, for both axes. Example: width 1000,
     * screenX 250, scale 2, offset 0: (500 - 250) / 500 / 2 / 2 = 0.125, giving (1 - 0.125 / 0.5)
     * * 500 = 375.
     */
    private PointF screenToWorld(float screenX, float screenY, int screenIdx) {
        float[] scale = renderer.getObjectScale(SUCCESS, screenIdx);
        float[] position = renderer.getObjectPosition(SE, SUCCESS, screenIdx);
        float centerX = surfaceView.getWidth() / 2.0f;
        float centerY = surfaceView.getHeight() / 2.0f;
        float deltaX = ((centerX - screenX) / centerX / 2.0f) / scale[SE] - position[SE];
        float deltaY = ((centerY - screenY) / centerY / 2.0f) / scale[SE] - position[1];
        return new PointF((1.0f - deltaX / 0.5f) * centerX, (1.0f - deltaY / 0.5f) * centerY);
    }

    /**
     * 更新几何 缩放计算
     */
    private void updateGeometry(float scale) {
        // edgeThreshold is the offset at which the edge checks treat the picture as at its edge
        // for this scale. Example: scale 2 on a 1080 x 1920 view gives edgeThreshold 0.25,
        // panCenter (270, 480) and swipe steps ceil(13.5) = 14 and 24. At scale 1 every value is
        // 0.
        int viewWidth = surfaceView.getWidth();
        int viewHeight = surfaceView.getHeight();
        edgeThreshold = (scale - 1.0f) / (scale * 2.0f);
        panCenterX = (int) (edgeThreshold * viewWidth);
        panCenterY = (int) (edgeThreshold * viewHeight);
        swipeStepX = (int) Math.ceil((edgeThreshold / 20.0f) * viewWidth);
        swipeStepY = (int) Math.ceil((edgeThreshold / 20.0f) * viewHeight);
    }

    /**
     * 平移到达边缘后通知方向
     */
    private void notifyPageSwipe(int direction) {
        // direction is the scroll handler message code, SE to STT, whose edge was reached.
        if (eventListener != null && callbackEnabled) {
            eventListener.onBufferingUpdate(direction);
        }
    }

    /**
     * 持续360度进行画面转动变化
     */
    private void autoRotate(int remainingRotations) {
        // 360 with invertTouch swings the second rotation value one degree per call between -45
        // and 45; 360 without it takes the current pose, fixes the first value at 45 and adds 360
        // to the third. 180 swings between -36 and 36. The command value goes back as the last
        // argument of startAnimation, and onCommand calls this again for 180 and 360 while
        // rotationEnabled. Example: from 0.001 with rotationReverse false the angle drops by 1
        // each call until it reaches -45, then rises.
        if (remainingRotations == 360) {
            if (invertTouch) {
                if (rotationAngle >= 45) {
                    rotationReverse = false;
                } else if (rotationAngle <= -45) {
                    rotationReverse = true;
                }
                rotationAngle = rotationReverse ? rotationAngle + 1.0f : rotationAngle - 1.0f;
                float[] dest1 = new float[]{0.0f, rotationAngle, 0.0f};
                renderer.startAnimation(dest1, 15, 500, FAILURE, 2, FAILURE, 0, SUCCESS, remainingRotations);
            } else {
                // dest0 and lastRotation are the same array, so the edits below are visible
                // through lastRotation.
                float[] dest0 = lastRotation = renderer.getObjectPosition(2, FAILURE, SE);
                dest0[SE] = 45.0f;
                dest0[1] = 0.0f;
                dest0[2] += 360.0f;
                renderer.startAnimation(dest0, 10000, 0, FAILURE, 2, FAILURE, 0, FAILURE, remainingRotations);
            }
        } else if (remainingRotations == 180) {
            if (rotationAngle <= -36) {
                rotationReverse = true;
            }
            if (rotationAngle >= 36) {
                rotationReverse = FAILURE;
            }
            rotationAngle = rotationReverse ? rotationAngle + 1.0f : rotationAngle - 1.0f;
            float[] dest = new float[]{0.0f, rotationAngle, 0.0f};
            renderer.startAnimation(dest, 15, 500, FAILURE, 2, FAILURE, 0, SUCCESS, remainingRotations);
        }
    }

    /**
     * 更改当前缩放值
     */
    private void setCurrentScale(float scale) {
        // Geometry is derived from the new scale first, so edge checks and pan steps match it when
        // currentScale is next read.
        updateGeometry(scale);
        currentScale = scale;
    }

    /**
     * 按各画面尺寸设置保持宽高比，可延迟执行
     */
    private void applyKeepAspect(final boolean enable, int delayMs) {
        // A positive delay re-posts the call with delay 0 on the view. A screen gets keep-aspect
        // only when enable is set and it is not a screen with converted frames in landscape; every
        // other screen gets size 0 x 0. A screen with no known size yet is switched on without a
        // size.
        if (delayMs > 0) {
            surfaceView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    applyKeepAspect(enable, 0);
                }
            }, delayMs);
        } else {

            for (int i = 0; i < screenCount; ++i) {
                int wideFrame = screenFrameReceived[i] && isLandscape() ? 1 : 0;
                boolean enabled = enable && wideFrame == 0;
                setKeepAspectEnabled(enabled, i);
                if (enable && wideFrame == 0) {
                    Size size = screenSizes[i];
                    if (size != null) {
                        setKeepAspectForScreen(size.getWidth(), size.getHeight(), i);
                    }
                } else {
                    setKeepAspectForScreen(0, 0, i);
                }
            }

        }
    }

    private long nativeV2h(long dataPtr, int mode, int length, int width, int height) {
        return renderer.nativeV2hData(renderer.mParametricManager, dataPtr, mode, length, width, height);
    }

    @Override
    public void postDelayed(Runnable task, long delayMs) {
        surfaceView.postDelayed(task, delayMs);
    }

    /**
     * 缩放复原到1倍
     */
    @Override
    public void resetZoom(int duration) {
        // Does nothing unless a zoom is active; otherwise animates the selected screen back to 1
        // and clears zoomedIn.
        if (!zoomedIn) {
            return;
        }
        zoomTo(duration, 1.0f);
        zoomedIn = FAILURE;
    }

    /**
     * 将一帧视频数据提交到渲染线程
     */
    @Override
    public void deliverVideoFrame(int width, int height, final byte[] data, long dataPtr, int reserved, int size,
                                  final int depth, boolean convertYuv, int sourceType, final int mode,
                                  final int screenIndex, final long frameId) {
        // Returns early after release. sourceType 1 and 2 convert the frame natively and derive
        // new dimensions, other types keep width and height. A size change is reported through
        // onStateChanged, optional YUV conversion follows, and the upload is queued to the GL
        // thread.
        if (this.isReleased()) {
            return;
        }
        int dstLen = size;
        int dstWidth;
        int dstHeight;
        // sourceType 1: the output is twice as wide and 9/16 of that width tall, 4 bytes per
        // pixel. Example: 1920 x 1080 gives 3840 x 2160 and 3840 * 2160 * 4 bytes.
        if (sourceType == 1) {
            if (!screenFrameReceived[screenIndex]) {
                screenFrameReceived[screenIndex] = SUCCESS;
            }
            dataPtr = nativeV2h(dataPtr, mode, size, width, height);
            dstWidth = width * 2;
            dstHeight = (int) (0.5625F * dstWidth);
            dstLen = dstWidth * dstHeight * 4;
        } else if (sourceType == 2) {
            if (!screenFrameReceived[screenIndex]) {
                screenFrameReceived[screenIndex] = SUCCESS;
            }
            dataPtr = nativeKeepAspect(dataPtr, mode, size, width, height);
            dstWidth = (int) (height * 16.0D / 9.0D);
            dstHeight = (int) (width * 9.0D / 16.0D);
            if (dstWidth > width) {
                dstHeight = height;
            } else {
                dstWidth = width;
            }
            dstLen = size / (width * height) * dstWidth * dstHeight;
        } else {
            dstHeight = height;
            dstWidth = width;
        }

        // The first frame of a screen, or any change in its dimensions, fires onStateChanged; an
        // unchanged size does not.
        Size measuredSize = screenSizes[screenIndex];
        boolean dispatched = FAILURE;
        if (measuredSize == null) {
            screenSizes[screenIndex] = new Size(dstWidth, dstHeight);
            dispatched = SUCCESS;
        } else {
            dispatched = measuredSize.getWidth() == dstWidth && measuredSize.getHeight() == dstHeight ? FAILURE : true;
            measuredSize.setWidth(dstWidth);
            measuredSize.setHeight(dstHeight);
        }

        if (dispatched && this.eventListener != null) {
            this.eventListener.onStateChanged(screenIndex);
        }

        // YUV data is converted from the byte array at the target size, and the length becomes 4
        // bytes per pixel.
        if (convertYuv) {
            dataPtr = this.convertYuvToRgba(dstWidth, dstHeight, data, dstLen);
            dstLen = dstWidth * dstHeight * 4;
        }

        // Values are copied into finals so the queued runnable uploads exactly what was computed
        // here.
        if (!this.isReleased()) {
            final int w = dstWidth;
            final int h = dstHeight;
            final long pts = dataPtr;
            final int dataSize = dstLen;
            this.surfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (renderer == null) {
                        return;
                    }

                    // The fish-eye flag is cleared on the first frame drawn after it is set,
                    // passing that frame's id.
                    if (fishEyeFlag) {
                        fishEyeFlag = FAILURE;
                        renderer.CleanFishEyeParameterFlag(FAILURE, frameId);
                    }

                    PageController mask = surfaceView.getLoadingMask();
                    if (mask != null) {

                        // loadingTicks is shared by all screens. The first 16 frames after a reset
                        // only count; from the 17th frame on, the drawing screen's mask item is
                        // hidden while it is shown.
                        if (loadingTicks > 15) {
                            if (mask.isItemVisible(screenIndex)) {
                                mask.hideItem(screenIndex);
                            }
                        } else {
                            ++loadingTicks;
                        }
                    }
                    renderer.doTexture(w, h, data, pts, dataSize, depth, FAILURE, mode, screenIndex, frameId);
                }
            });
        }
    }

    @Override
    public void stopRecord(boolean stop) {
        this.renderer.stopRecord(stop);
    }

    @Override
    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    @Override
    public void deliverAudioFrame(byte[] pcmData) {
        if (renderer != null && pcmData != null) {
            renderer.writeAudioFrame(pcmData);
        }
    }

    /**
     * Queues the width and height to the renderer's two-argument setBorderColor on the GL thread.
     */
    @Override
    public void setViewport(int width, int height) {
        if (this.surfaceView != null) {
            this.surfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (renderer != null) {
                        renderer.setBorderColor(width, height);
                    }
                }
            });
        }

    }

    @Override
    public void dismissLoading(final int screenIndex) {
        if (this.surfaceView != null) {
            PageController mask = this.surfaceView.getLoadingMask();
            if (mask != null) {
                mask.hideItem(screenIndex);
            } else {
                surfaceView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        if (renderer != null) {
                            renderer.dismissLoading(screenIndex);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void setTapZoomEnabled(boolean enabled) {
        tapZoomEnabled = enabled;
    }

    /**
     * -1 after release; OSD drawing needs a value above 0.
     */
    public int getDisplayModeSafe() {
        return isReleased() ? -1 : renderer.getDisplayMode();
    }

    /**
     * 1 commits a double-tap layout change, 2 commits an animated page swipe, 3 refreshes zoom
     * state after a display-mode double tap, 366 to 368 clear transitioning, and 180 and 360
     * continue autoRotate. Other values are ignored.
     */
    @Override
    public void onCommand(int command) {
        switch (command) {
            default:
                break;
            case 1:
                // Keep-aspect is applied here only when the animation entered single layout
                // (tapZoomIndex 0) and the commit is not being skipped.
                if (renderer != null && !suppressPageSync) {
                    boolean keepAspect = true;
                    if (tapZoomIndex == 0) {
                        if (isLandscape() && forceLandscape) {
                            keepAspect = FAILURE;
                        }
                        applyKeepAspect(keepAspect, 0);
                    }
                }

                // The split mode commit is posted to the view's thread. suppressPageSync, set by
                // setSplitMode during the transition, skips exactly one commit because the layout
                // was already changed there.
                surfaceView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (renderer == null) {
                            return;
                        }

                        if (suppressPageSync) {
                            suppressPageSync = FAILURE;
                        } else {
                            changeSplitMode(pendingSplitMode, renderer.getPage(), tapIndex, screenCount, tapZoomIndex, SUCCESS);
                        }

                        // After the commit or skip the renderer position is reset and
                        // transitioning cleared, which unlocks onTouch.
                        renderer.resetPosition(FAILURE, 0);
                        transitioning = FAILURE;
                    }
                });
                break;
            case 2:
                surfaceView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (renderer == null) {
                            return;
                        }

                        // animate is FAILURE, so this call takes the commit path with the pages
                        // saved when the slide started.
                        swipePage(swipeFromPage, swipeToPage, renderer.getPageCount(), FAILURE, FAILURE);
                        renderer.resetPosition(FAILURE, 0);
                    }
                });
                break;
            case 3:
                // pendingRefresh is cleared so onSingleTapConfirmed does not refresh a second
                // time.
                pendingRefresh = FAILURE;
                this.surfaceView.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshZoomState();
                    }
                });
                break;
            case 366:
            case 367:
            case 368:
                // 366 and 367 are the codes passed with the zoom animations in this file.
                transitioning = FAILURE;
                break;
            case 180:
            case 360:
                // Once rotationEnabled is off, the loop stops at the next completion.
                if (rotationEnabled) {
                    autoRotate(command);
                }
                break;
        }
    }

    @Override
    public void showLoading(final int screenIndex) {
        if (this.surfaceView != null) {
            PageController mask = this.surfaceView.getLoadingMask();
            if (mask != null) {
                // Resetting loadingTicks restarts the 16-frame wait before mask items are hidden.
                loadingTicks = 0;
                mask.showItem(screenIndex);
            } else {
                surfaceView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        renderer.showLoading(screenIndex);
                    }
                });
            }
        }
    }

    @Override
    public void setEventListener(PlayerEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void setKeepAspectEnabled(boolean enabled, int screenIndex) {
        renderer.enabledKeepAspect(enabled, screenIndex);
    }

    /**
     * A negative current mode is treated as single layout. If a double-tap transition is still
     * running, suppressPageSync makes onCommand(1) skip its own commit, so this explicit mode
     * wins.
     */
    @Override
    public void setSplitMode(int splitMode) {
        int currentMode = renderer.getWindowSplitMode();
        if (currentMode < 0) {
            currentMode = 0;
        }
        if (transitioning) {
            suppressPageSync = SUCCESS;
        }

        if (changeSplitMode(currentMode, renderer.getPage(), renderer.getSelectScreenIndex(), renderer.getScreenCount(), splitMode, FAILURE)) {
            // Saved only after a real change, using the page that changeSplitMode has just set.
            saveScreenPositions(splitMode);
        }
    }

    /**
     * 获取当前分屏模式
     */
    @Override
    public int getSplitMode() {
        return renderer.getWindowSplitMode();
    }

    /**
     * 将选中画面的缩放复原
     */
    @Override
    public void resetScreenZoom(int selectedScreen) {
        // Display modes other than 0 wheel screen 0 by -100 and resync through refreshZoomState.
        // Mode 0 wheels the selected screen by -100 and reports the new scale only when it differs
        // from currentScale by at least 0.1.
        if (renderer.getDisplayMode() != 0) {
            renderer.doTapOrMouseWheel(0.0F, -100, 0, 0, 0, invertTouch);
            refreshZoomState();
        } else {
            renderer.doTapOrMouseWheel(0.0F, -100, 0, 0, selectedScreen, invertTouch);
            float[] outputBuffer = renderer.getObjectScale(SUCCESS, selectedScreen);
            if (Math.abs(currentScale - outputBuffer[0]) >= 0.1D) {
                if (eventListener != null) {
                    eventListener.onVolumeChanged(outputBuffer[0], outputBuffer[1], outputBuffer[2]);
                    setCurrentScale(outputBuffer[0]);
                }
            }
            zoomedIn = FAILURE;
        }
    }

    @Override
    public void setScreenCount(int count) {
        // The renderer gets the same count, so its page count and selection bounds match.
        screenCount = count;
        renderer.setScreenCount(count);
    }

    public boolean isReleased() {
        // Both are nulled by release; several queued runnables check this or renderer before use.
        return this.renderer == null || this.surfaceView == null;
    }

    @Override
    public boolean isKeepAspectEnabled(int screenIndex) {
        return this.renderer.isKeepAspectEnabled(screenIndex);
    }

    @Override
    public void post(Runnable task) {
        this.surfaceView.post(task);
    }

    @Override
    public PlayerController getController() {
        return this;
    }

    /**
     * 选中指定画面
     */
    @Override
    public void selectScreen(int selectScreen) {
        // In single layout each page is one screen, so the selection becomes a non-animated
        // swipePage with the screens as page numbers. In multi layouts only the selection changes
        // and onPlayStateChanged gets FAILURE as first argument.
        int currentScreen = renderer.getSelectScreenIndex();
        if (currentScreen != selectScreen) {
            if (renderer.getWindowSplitMode() == 0) {
                swipePage(currentScreen, selectScreen, renderer.getPageCount(), FAILURE, FAILURE);
            } else {
                renderer.selectScreen(selectScreen);
                if (eventListener != null) {
                    eventListener.onPlayStateChanged(FAILURE, currentScreen, selectScreen);
                }
            }
        }
    }

    /**
     * 释放当前所占的资源
     */
    public void release() {
        // Releases the session first, then destroys the renderer and nulls it and surfaceView, so
        // isReleased becomes true and later calls that check it do nothing.
        SdkInitializer.getInstance().release(sessionId);
        if (renderer != null) {
            renderer.destroy();
            renderer.DirectDestroy();
            renderer = null;
        }

        surfaceView = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void setBorderColor(final int color) {
        if (surfaceView != null) {
            surfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (renderer != null) {
                        renderer.setBorderColor(color);
                    }
                }
            });
        }
    }

    public void removeImage(int imageIndex) {
        // Removal is queued to the GL thread only when the renderer reports an image loaded.
        if (renderer.isImageLoaded()) {
            surfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    renderer.removeImageTexture(imageIndex);
                }
            });
        }
    }

    @Override
    public void setScreenHasTexture(int screenIndex) {
        screenHasTexture[screenIndex] = SUCCESS;
    }

    @Override
    public void drawOSDText(String text) {
        // Ignored in display mode 0 or below, after release, and for empty text.
        if (getDisplayModeSafe() <= 0) {
            return;
        }
        if (ready && !TextUtils.isEmpty(text) && !isReleased()) {
            surfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    renderer.doOSDTexture2(text);
                }
            });
        }
    }

    /**
     * 触摸事件分发到渲染器与手势识别
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every path returns SUCCESS, so the view consumes every event. Disabled views and a
        // released renderer swallow it; otherwise the window size is refreshed before any other
        // handling.
        if (!v.isEnabled() || renderer == null) {
            return SUCCESS;
        }
        renderer.setWindowSize(v.getWidth(), v.getHeight());

        // While a swipe or layout animation is pending, touches are dropped; once 3000 ms pass
        // since lastActionTime the flags are cleared and this event is handled, so a lost
        // completion cannot block input for longer.
        if (gestureLocked || transitioning || busy) {
            if (System.currentTimeMillis() - lastActionTime > 3000L) {
                gestureLocked = FAILURE;
                transitioning = FAILURE;
                busy = FAILURE;
            } else {
                return SUCCESS;
            }
        }


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // getAction carries the pointer index for extra fingers, so only a first-finger
                // down or last-finger up matches these cases; the renderer gets them only for one
                // pointer outside a pinch.
                if (event.getPointerCount() == 1 && !multiTouch) {
                    renderer.doTapOrMouseDown((int) event.getX(), (int) event.getY());
                }
                // The session is paused on each down and resumed on up only when rotation is on.
                SdkInitializer.getInstance().pause(sessionId);
                break;
            case MotionEvent.ACTION_UP:
                if (event.getPointerCount() == 1 && !multiTouch) {
                    renderer.doTapOrMouseUp((int) event.getX(), (int) event.getY(), invertTouch);
                }
                if (rotationEnabled) {
                    SdkInitializer.getInstance().resume(sessionId);
                }
                // A pinch sets multiTouch, so the final up of that gesture is not sent to the
                // renderer; it is cleared here for the next gesture.
                multiTouch = FAILURE;
                break;
            default:
                break;
        }


        // Single-pointer events go to the gesture detector, and after an up a delayed
        // scroll-direction reset is scheduled. Multi-pointer events reach the scale detector only
        // while doubleTapEnabled.
        if (event.getPointerCount() == 1) {
            gestureDetector.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                gestureListener.scheduleDirectionReset();
            }
        } else {
            multiTouch = SUCCESS;
            if (doubleTapEnabled) {
                scaleDetector.onTouchEvent(event);
            }
        }
        return SUCCESS;
    }

    @Override
    public Size getFrameSize(int screenIndex) {
        // Out-of-range indexes give null rather than throwing.
        return screenIndex >= 0 && screenIndex < screenSizes.length ? screenSizes[screenIndex] : null;
    }

    @Override
    public void setZoomLevels(float[] levels) {
        // The first value becomes minScale and the rest become zoomLevels for double-tap cycling.
        // Example: {1, 2, 4} gives minScale 1 and levels {2, 4}. A one-element array leaves
        // zoomLevels unchanged; null or empty changes nothing.
        if (levels != null && levels.length > 0) {
            this.minScale = levels[0];
            if (levels.length > 1) {
                this.zoomLevels = new float[levels.length - 1];
                System.arraycopy(levels, 1, this.zoomLevels, 0, levels.length - 1);
            }
        }

    }

    /**
     * Same size tracking as deliverVideoFrame, but onStateChanged fires only for positive
     * dimensions; the texture id goes to the renderer each time.
     */
    public void setScreenSize(final int width, final int height, int textureId, final int screenIndex) {
        if (isReleased()) {
            return;
        }

        Size size = screenSizes[screenIndex];
        boolean changed = FAILURE;
        if (size == null) {
            screenSizes[screenIndex] = new Size(width, height);
            changed = SUCCESS;
        } else {
            if (size.getWidth() == width && size.getHeight() == height) {
                changed = FAILURE;
            } else {
                changed = SUCCESS;
            }
            size.setWidth(width);
            size.setHeight(height);
        }

        if (width > 0 && height > 0 && changed && eventListener != null) {
            eventListener.onStateChanged(screenIndex);
        }
        renderer.setHardwareTexture(width, height, textureId);
    }

    @Override
    public void setPageFlipEnabled(boolean enabled) {
        this.pageFlipEnabled = enabled;
    }

    public void setKeepAspectForScreen(int width, int height, int screenIndex) {
        this.renderer.setKeepAspect(width, height, screenIndex);
    }

    @Override
    public void setRecordAudio(boolean withAudio) {
        this.renderer.recordWithAudio(withAudio);
    }

    @Override
    public void reset() {
        this.renderer.cleanTexture();
    }

    public void setRenderListener(RenderListener listener, long conn) {
        if (this.renderer != null) {
            this.renderer.setRenderListener(listener);
            GLVideoRender.conn = conn;
        }

    }

    /**
     * 绘制OSD纹理
     */
    @Override
    public void drawOSDTexture(final int width, final int height, long data, final int from) {
        if (this.getDisplayModeSafe() <= 0) {
            return;
        }
        if (ready && !isReleased()) {
            surfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    renderer.doOSDTexture(width, height, data, from);
                }
            });
        }
    }

    @Override
    public void setScale(float scale, int duration) {
        // zoomedIn follows the requested scale; geometry is set before zoomTo, which sets it again
        // when a listener is present.
        zoomedIn = scale > 1.0F;
        updateGeometry(scale);
        zoomTo(duration, scale);
    }

    @Override
    public boolean hasScreenTexture(int screenIndex) {
        return screenHasTexture[screenIndex];
    }

    @Override
    public void runOnRenderThread(Runnable task) {
        surfaceView.post(task);
    }

    @Override
    public void setKeepAspectForAllScreens(boolean enable) {
        // Only for one screen or single layout. Enabling skips screens with converted frames;
        // disabling applies to every screen.
        if (screenCount > 1 && getSplitMode() != 0) {
            return;
        }
        for (int i = 0; i < screenCount; ++i) {
            if (!enable || !screenFrameReceived[i]) {
                renderer.enabledKeepAspect(enable, i);
            }
        }
    }

    @Override
    public void setSurfaceCallback(final ViewportListener listener) {
        // Wraps the listener so the renderer's viewport event also pushes maxScale and reports
        // slot 0 through onTrackInfo.
        renderer.setSurfaceCallback(new ViewportListener() {
            @Override
            public void onViewportChanged(final int width, final int height) {
                renderer.setScaleMax(maxScale);
                // The listener and slot-0 track info are delivered on the view's thread, unless
                // the controller was released (its page closed) before the post runs.
                surfaceView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isReleased()) {
                            return;
                        }
                        if (eventListener != null) {
                            eventListener.onTrackInfo(SE, null, new int[]{SE}, null);
                        }

                        if (listener != null) {
                            listener.onViewportChanged(width, height);
                        }

                    }
                });
            }

            @Override
            public void onSizeChanged(int width, int height) {
                // A size change saves the current page's positions and clears scaleStep, so both
                // are recomputed for the new size.
                saveScreenPositions(renderer.getWindowSplitMode());
                scaleStep = null;
            }
        });
    }

    /**
     * One-finger gesture handling. A double tap tries, in order, the display-mode handler, zoom
     * cycling, screen selection with zoom, then a layout change, stopping at the first that takes
     * it.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private float downX;
        private float downY;
        /**
         * scrollLocked is set after finger up while a direction is active; until the 400 ms reset
         * runs, a move below the slop does not clear the direction.
         */
        private boolean scrollLocked;
        /**
         * 0 none, 1 left, 2 right, 3 up, 4 down, by the sign of the finger's movement since
         * onDown.
         */
        private int scrollDirection;
        private float touchSlop;
        private Runnable resetRunnable;

        private GestureListener() {
            scrollLocked = FAILURE;
            scrollDirection = SE;
            // Resets the direction and reports 0 through onErrorCode.
            resetRunnable = new Runnable() {
                @Override
                public void run() {
                    scrollDirection = SE;
                    if (eventListener != null) {
                        eventListener.onErrorCode(scrollDirection);
                    }
                }
            };
            // 15 dp in pixels; movement below this on both axes gives direction 0.
            touchSlop = DensityUtils.dpToPx(surfaceView.getContext(), 15.0F);
        }

        /**
         * With zoomLevels set, zooms to the first level around the touch, only in single layout
         * and when neither zoomedIn nor zoomedOut. Without levels, refuses when not from a double
         * tap with several screens and allowZoomAll false; otherwise zooms to min(maxScale, 2), or
         * 2 when maxScale is not positive. With maxScale 8 that is scale 2 and (2 - 1) * 15 = 15
         * steps, and x and y are passed unconverted.
         */
        private boolean zoomAtPoint(int screenIdx, float x, float y, boolean fromDoubleTap, int linkMode) {
            if (zoomLevels != null) {
                if (linkMode == 0 && !zoomedIn && !zoomedOut) {
                    zoomedIn = SUCCESS;
                    float targetScale = zoomLevels[0];
                    PointF worldPt = screenToWorld(x, y, screenIdx);
                    // Step count grows with the zoom: a first level of 3 gives (3 - 1) * 15 = 30.
                    renderer.scaleTo(targetScale, worldPt.x, worldPt.y, (int) ((targetScale - 1.0F) * 15.0F), 600, FAILURE, SUCCESS, screenIdx, FAILURE, 366);
                    if (eventListener != null) {
                        eventListener.onVolumeChanged(targetScale, targetScale, targetScale);
                    }
                    setCurrentScale(targetScale);
                    return SUCCESS;
                }
                return FAILURE;
            }
            if (!fromDoubleTap && screenCount > 1 && !allowZoomAll)
                return FAILURE;
            zoomedIn = true;
            int steps = maxScale > 0 ? Math.min(maxScale, 2) : 2;
            int duration = (steps - 1) * 15;
            float target = steps;
            renderer.scaleTo(target, x, y, duration, 600, FAILURE, SUCCESS, screenIdx, FAILURE, 366);
            if (eventListener != null) {
                eventListener.onVolumeChanged(target, target, target);
                setCurrentScale(target);
            }
            return SUCCESS;
        }

        /**
         * Picks the dominant axis once the finger has moved past touchSlop, cancelling any pending
         * reset. A changed direction is stored unless it is 0 while locked, and reported through
         * onErrorCode only when the picture sits exactly on the edge of that axis, offset
         * magnitude equal to edgeThreshold.
         */
        private void handleScrollDirection(float x, float y) {
            if (eventListener == null) return;
            float deltaX = x - downX;
            float deltaY = y - downY;
            float absDeltaX = Math.abs(deltaX);
            float absDeltaY = Math.abs(deltaY);
            int direction = 0;
            boolean isHorizontal = FAILURE;
            boolean isVertical = FAILURE;
            if (absDeltaX > touchSlop || absDeltaY > touchSlop) {
                if (absDeltaX > absDeltaY) {
                    scrollLocked = FAILURE;
                    surfaceView.removeCallbacks(resetRunnable);
                    direction = deltaX < 0.0F ? 1 : 2;
                    isHorizontal = SUCCESS;
                } else {
                    scrollLocked = FAILURE;
                    surfaceView.removeCallbacks(resetRunnable);
                    direction = deltaY < 0.0F ? 3 : 4;
                    isVertical = SUCCESS;
                }
            }
            if (scrollDirection != direction) {
                if (direction != 0 || !scrollLocked) {
                    scrollDirection = direction;
                    float[] offset = renderer.getObjectPosition(SE, SUCCESS, SE);
                    float curX = offset[SE];
                    float curY = offset[1];
                    if ((isHorizontal && Math.abs(curX) == edgeThreshold) || (isVertical && Math.abs(curY) == edgeThreshold)) {
                        eventListener.onErrorCode(scrollDirection);
                    }
                }
            }
        }

        /**
         * Starts the double-tap layout animation. linkMode 0 means single layout: the screen
         * returns to its slot in zoomLayoutMode using the saved position and scale; zoomLayoutMode
         * 1 (quad) and screen 6 give slot 6 % 4 = 2. Otherwise the current mode is remembered and
         * the screen gets scale target {2, 2, 1} and position target 0. Returns FAILURE without
         * animating when nothing was saved for the slot.
         */
        private boolean scrollToScreen(int screenIdx, int linkMode) {
            int refToScreen;
            float[] targetPos;
            float[] targetRot;
            if (linkMode == 0) {
                if (zoomLevels != null && zoomedOut) {
                    zoomedOut = FAILURE;
                }
                refToScreen = zoomLayoutMode;
                int offset = screenIdx >= splitScreenCounts[zoomLayoutMode] ? screenIdx % splitScreenCounts[zoomLayoutMode] : screenIdx;
                targetPos = savedPositions[offset];
                targetRot = savedRotations[offset];
                if (targetRot[SE] == 0.0F && targetRot[1] == 0.0F && targetRot[2] == 0.0F) {
                    return FAILURE;
                }
            } else {
                zoomLayoutMode = linkMode;
                targetPos = new float[3];
                targetRot = new float[]{2.0F, 2.0F, 1.0F};
                if (1 == orientation) {
                    targetPos[1] += landscapeOffset;
                    targetRot[1] = 1.2F;
                }
                refToScreen = SE;
            }

            // These fields carry the change to onCommand(1) and lock touches until it runs or 3000
            // ms pass.
            transitioning = SUCCESS;
            lastActionTime = System.currentTimeMillis();
            pendingSplitMode = linkMode;
            tapZoomIndex = refToScreen;
            tapIndex = screenIdx;
            if (linkMode == 0) {
                // Keep-aspect is switched off before returning to a multi layout.
                applyKeepAspect(FAILURE, 0);
            }

            renderer.scale(targetRot, 40, 3000, FAILURE, FAILURE, screenIdx, SUCCESS, SE);
            // The position animation passes SQ (1) as final argument, the value onCommand treats
            // as the layout commit; the scale animation passes SE.
            renderer.position(targetPos[SE], targetPos[1], targetPos[2], 60, 3000, FAILURE, FAILURE, screenIdx, SUCCESS, SQ);
            return SUCCESS;
        }

        /**
         * Non-zero display modes handle double taps in the renderer; mode 5 takes the tile index
         * from the quad layout on page 0. Any non-zero mode returns SUCCESS even without a
         * listener, which only skips the renderer call.
         */
        private boolean handleDoubleTapDisplay(float x, float y) {
            int displayMode = renderer.getDisplayMode();
            if (displayMode != 0) {
                int tileIndex = displayMode == 5 ? findTileAt(SQ, SE, x, y) : 0;
                if (eventListener != null) {
                    renderer.doDoubleTap(invertTouch ? SQ : SE, eventListener.getDefaultCode(), tileIndex, SE, 3);
                    pendingRefresh = SUCCESS;
                }
                return SUCCESS;
            }
            return FAILURE;
        }

        /**
         * Runs only while zoomed in. With zoomLevels it moves to the next level above
         * currentScale, so levels {2, 4} take 2 to 4. Past the last level, several screens in
         * single layout zoom out to 1, set zoomedOut and return FAILURE so onDoubleTap goes on to
         * change the layout; otherwise it goes to minScale and stays zoomedIn unless minScale is
         * 1. Without levels it returns to 1.
         */
        private boolean handleZoomToggle(int screenIdx, float x, float y, int linkMode) {
            if (!zoomedIn) return FAILURE;
            if (zoomLevels != null) {
                Float targetScale = null;
                for (int i = 0; i < zoomLevels.length; i++) {
                    if (currentScale < zoomLevels[i]) {
                        targetScale = zoomLevels[i];
                        break;
                    }
                }
                if (targetScale == null) {
                    if (screenCount > 1 && linkMode == 0) {
                        zoomedOut = SUCCESS;
                        zoomedIn = FAILURE;
                        // Animation length grows with the current x scale: scale 4 gives (4 - 1) *
                        // 10 = 30.
                        int duration = (int) ((renderer.getObjectScale(SUCCESS, screenIdx)[SE] - 1.0F) * 10.0F);
                        renderer.scale(new float[]{1.0F, 1.0F, 1.0F}, duration, 600, FAILURE, SUCCESS, screenIdx, FAILURE, 367);
                        if (eventListener != null) {
                            eventListener.onVolumeChanged(1.0F, 1.0F, 1.0F);
                            setCurrentScale(1.0F);
                        }
                        return FAILURE;
                    }
                    zoomedIn = minScale != 1.0F;
                    targetScale = minScale;
                }
                int steps = (int) (Math.abs(targetScale - currentScale) * 15.0F);
                PointF worldPt = screenToWorld(x, y, screenIdx);
                renderer.scaleTo(targetScale, worldPt.x, worldPt.y, steps, 600, FAILURE, SUCCESS, screenIdx, FAILURE, 366);
                if (eventListener != null) {
                    eventListener.onVolumeChanged(targetScale, targetScale, 1.0f);
                    setCurrentScale(targetScale);
                }
                return SUCCESS;
            }
            zoomedIn = FAILURE;
            int duration = (int) ((renderer.getObjectScale(SUCCESS, screenIdx)[SE] - 1.0F) * 10.0F);
            renderer.scale(new float[]{1.0F, 1.0F, 1.0F}, duration, 600, FAILURE, SUCCESS, screenIdx, FAILURE, 367);
            if (eventListener != null) {
                eventListener.onVolumeChanged(1.0F, 1.0F, 1.0F);
                currentScale = 1.0F;
            }
            return SUCCESS;
        }

        /**
         * 抬起手指后延迟复位滑动方向
         */
        public void scheduleDirectionReset() {
            // Called after each finger up; a non-zero direction is locked and reset after 400 ms
            // unless a new move past the slop cancels the reset.
            if (scrollDirection != 0) {
                scrollLocked = SUCCESS;
                surfaceView.postDelayed(resetRunnable, 400L);
            }
        }

        @Override
        public boolean onDoubleTap(MotionEvent ev) {
            // Disabled double taps are still consumed.
            if (!doubleTapEnabled) return SUCCESS;
            float x = ev.getX();
            float y = ev.getY();
            if (handleDoubleTapDisplay(x, y)) return SUCCESS;
            int currentScreen = renderer.getSelectScreenIndex();
            int linkMode = renderer.getWindowSplitMode();
            if (handleZoomToggle(currentScreen, x, y, linkMode)) return SUCCESS;
            int page = renderer.getPage();
            // The tapped screen becomes selected before any zoom or layout change uses it.
            int targetScreen = selectScreenAt(linkMode, page, currentScreen, x, y);
            if (zoomAtPoint(targetScreen, x, y, FAILURE, linkMode)) return SUCCESS;
            // With tap zoom off, a double tap only zooms, using linkMode == 0 as the
            // from-double-tap flag, and clears zoomedOut when that zoom is refused.
            if (!tapZoomEnabled) {
                if (!zoomAtPoint(targetScreen, x, y, linkMode == 0, linkMode) && screenCount > 1 && linkMode == 0 && zoomedOut) {
                    zoomedOut = FAILURE;
                }
                return SUCCESS;
            }
            if (!scrollToScreen(targetScreen, linkMode)) return SUCCESS;
            if (eventListener != null) {
                // Reported before the animation ends, using the target mode and screen saved by
                // scrollToScreen.
                eventListener.onRectChanged(renderer.getPageCount(), renderer.getPage(), tapZoomIndex, tapIndex);
            }
            // An action 1 (ACTION_UP) event at the tap point is fed to the detector to end the
            // current gesture.
            MotionEvent simEvent = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis() + 100L, SQ, x, y, SE);
            gestureDetector.onTouchEvent(simEvent);
            return SUCCESS;
        }

        @Override
        public boolean onDown(MotionEvent ev) {
            // Start of the gesture, used by handleScrollDirection.
            downX = ev.getX();
            downY = ev.getY();
            return FAILURE;
        }

        @Override
        public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
            // Page flips need flipping enabled, no zoom and display mode 0. Flings slower than 100
            // px/s, shorter than 200 px horizontally, or more vertical than horizontal are
            // consumed without action, as is any fling when there is one page or none.
            if (pageFlipEnabled && !zoomedIn && renderer.getDisplayMode() == 0) {
                float distY = Math.abs(end.getRawY() - start.getRawY());
                float distX = Math.abs(start.getX() - end.getX());
                if (Math.abs(velocityX) < 100.0F || distX < 200.0F || distX < distY) {
                    return SUCCESS;
                }
                int totalSlots = renderer.getPageCount();
                if (totalSlots <= 1) {
                    return SUCCESS;
                }
                int activePage = renderer.getPage();
                boolean goingRight;
                int targetPage;
                // A leftward fling goes to the next page with goingRight FAILURE; a rightward
                // fling goes to the previous page.
                if (start.getX() > end.getX()) {
                    goingRight = FAILURE;
                    targetPage = activePage + 1;
                    if (targetPage >= totalSlots) {
                        targetPage = 0;  //最后一页继续滑动，会跳转到第一页  3-》0   （总页数  -> 默认0开始）
                    }
                } else {
                    goingRight = SUCCESS;
                    targetPage = activePage - 1;
                    if (targetPage < 0) {   //第一页向左滑动到最后一页   0 -》3
                        targetPage = totalSlots - 1;
                    }
                }
                swipePage(activePage, targetPage, totalSlots, goingRight, SUCCESS);
            }
            return SUCCESS;
        }

        @Override
        public void onLongPress(MotionEvent ev) {
        }

        @Override
        public boolean onScroll(MotionEvent start, MotionEvent current, float distanceX, float distanceY) {
            // Unzoomed in display mode 0 the finger only sets the scroll direction, and only for a
            // single screen. Otherwise the drag pans the selected screen in the renderer, with
            // direction tracking for a single screen in mode 0.
            if (!zoomedIn && renderer.getDisplayMode() == 0) {
                if (screenCount == 1) {
                    handleScrollDirection(current.getX(), current.getY());
                }
            } else {
                int selectedScreen = renderer.getSelectScreenIndex();
                renderer.doTapOrMouseMove((int) current.getX(), (int) current.getY(), invertTouch, selectedScreen);
                if (screenCount == 1 && renderer.getDisplayMode() == 0) {
                    handleScrollDirection(current.getX(), current.getY());
                }
            }
            return SUCCESS;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent ev) {
            if (renderer == null) {
                return SUCCESS;
            }

            int num = renderer.getSelectScreenIndex();
            int linkMode = renderer.getWindowSplitMode();
            int page = renderer.getPage();
            // Only display mode 0 changes the selection from a tap.
            if (renderer.getDisplayMode() == 0) {
                num = selectScreenAt(linkMode, page, num, ev.getX(), ev.getY());
            }
            if (eventListener != null) {
                eventListener.onFrameRectChanged(renderer.getPageCount(), page, linkMode, num);
                // A display-mode double tap set pendingRefresh; the next confirmed tap resyncs the
                // scale once.
                if (pendingRefresh) {
                    pendingRefresh = FAILURE;
                    refreshZoomState();
                }
            }
            return SUCCESS;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent ev) {
            // Each tap up is also sent to the renderer as a down at the tap point.
            renderer.doTapOrMouseDown((int) ev.getX(), (int) ev.getY());
            return true;
        }
    }

    /**
     * Pinch handling. startScreen and focusPoint are fixed when the pinch begins and kept for its
     * whole length.
     */
    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        private PointF focusPoint;
        private int startScreen;

        private ScaleListener() {
            startScreen = 0;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            // Returning FAILURE makes the detector keep accumulating the factor, so changes under
            // 1% apply once they add up. Shrinking at or below minScale sets minScale and is also
            // not consumed.
            if (Math.abs(factor - 1.0F) < 0.01F) {
                return FAILURE;
            } else if (!scaleEnabled && factor < 1.0F && currentScale - minScale <= 0.0F) {
                setCurrentScale(minScale);
                return FAILURE;
            } else {
                float[] scale;
                if (renderer.getDisplayMode() == 0) {
                    // In display mode 0, multi layouts ignore pinches but consume them.
                    if (renderer.getWindowSplitMode() != 0) {
                        return SUCCESS;
                    }

                    if (scaleEnabled && eventListener != null) {
                        eventListener.onPlaybackSpeedChanged(factor, FAILURE);
                    } else {
                        // Each callback moves the wheel by 1 or -1 at the start focus on
                        // startScreen, then reads the scale back to update currentScale and
                        // zoomedIn.
                        renderer.doTapOrMouseWheel(0.0F, factor > 1.0F ? 1 : -1, (int) focusPoint.x, (int) focusPoint.y, startScreen, invertTouch);
                        scale = renderer.getObjectScale(SUCCESS, startScreen);
                        if (Float.compare(currentScale, scale[0]) != 0) {
                            if (eventListener != null) {
                                eventListener.onVolumeChanged(scale[0], scale[1], scale[2]);
                            }
                            setCurrentScale(scale[0]);
                        }
                        zoomedIn = scale[0] > 1.0F;
                    }
                } else {
                    // Other display modes wheel at the live focus on screen 0 and resync from the
                    // renderer.
                    renderer.doTapOrMouseWheel(0.0F, factor > 1.0F ? 1 : -1, (int) detector.getFocusX(), (int) detector.getFocusY(), SE, invertTouch);
                    refreshZoomState();
                }
                return SUCCESS;
            }
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            startScreen = renderer.getSelectScreenIndex();
            // focusPoint is null at each pinch start, because onScaleEnd clears it.
            if (focusPoint == null) {
                focusPoint = screenToWorld(detector.getFocusX(), detector.getFocusY(), startScreen);
            }
            return SUCCESS;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            focusPoint = null;
            if (scaleEnabled && eventListener != null) {
                // With external scale handling the end is signalled with factor 0 and SUCCESS.
                eventListener.onPlaybackSpeedChanged(0.0F, SUCCESS);
            }
        }
    }
}
