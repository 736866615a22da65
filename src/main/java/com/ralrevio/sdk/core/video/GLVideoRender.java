/*
 * Keeps each screen's layout state in fixed arrays indexed by screen number (clamped to 0..35) and
 * answers the controller's queries from them. The GLSurfaceView callbacks only mark the surface
 * ready, store its size and notify the viewport and render listeners. Calls that animate apply
 * their target at once and post the completion tag to the main thread after the duration. The
 * static half keeps a registry of download jobs keyed by handles from the same counter as the
 * animation managers. Each job reads a playlist or a local file into one output file on its own
 * thread and reports through reflection.
 */
package com.ralrevio.sdk.core.video;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import net.melsatia.AnimationCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import callback.ViewportListener;
import device.listener.RenderListener;

/**
 * The multi-screen video renderer behind PagedVideoController, and the media player that saves
 * cloud recordings to files. The native GL renderer is not loaded here: this stand-in keeps the
 * layout state the controller reads back (split mode, page, selected screen, each screen's
 * position, rotation and scale, keep-aspect flags, loading marks), records the frames it is given
 * without drawing them, and ends each animation at its target, telling the AnimationCallback its
 * completion tag once the animation's time has passed. The media player downloads the segments of
 * an HLS playlist into one file and reports progress to its owner's OnPlayfileProgress.
 */
public class GLVideoRender implements GLSurfaceView.Renderer {

    /**
     * Tiles per page for each split-mode index. setWindowSplitMode accepts only indexes 0 to 6,
     * which keeps getPageCount within this array.
     */
    private static final int[] SPLIT_SCREEN_COUNTS = {1, 4, 6, 8, 9, 13, 16};
    /**
     * This bounds every per-screen array. clampScreen maps indexes outside the range onto screen 0
     * or 35 instead of throwing.
     */
    private static final int MAX_SCREENS = 36;
    /**
     * One counter serves both animation-manager handles and media-player handles, so no two
     * handles are equal. Starting at 1 means 0 is never handed out.
     */
    private static final AtomicLong sNextHandle = new AtomicLong(1);
    /**
     * A concurrent map lets players be added, looked up and removed from different threads without
     * extra locking.
     */
    private static final Map<Long, MediaDownload> sMediaPlayers = new ConcurrentHashMap<>();

    /**
     * Connection context of the hardware-decoded stream, set by PagedVideoController.
     */
    public static long conn;

    /**
     * Handle of the animation manager, passed back to the animation and conversion calls.
     */
    public long mParametricManager;

    private final Context context;
    private final boolean multiScreen;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * For each screen there are three vectors of three floats: type 0 is position, types 1 and 2
     * are rotation. All start at zero.
     */
    private final float[][][] objectTransforms = new float[MAX_SCREENS][3][];
    /**
     * Scales start at 1 on every axis, which is the smallest value the clamps allow.
     */
    private final float[][] objectScales = new float[MAX_SCREENS][];
    private final boolean[] objectVisible = new boolean[MAX_SCREENS];
    private final boolean[] keepAspect = new boolean[MAX_SCREENS];
    private final boolean[] loading = new boolean[MAX_SCREENS];
    /**
     * Width and height of the last frame given for each screen; zeroed by cleanTexture.
     */
    private final int[][] frameSizes = new int[MAX_SCREENS][2];
    private final long[] frameCounts = new long[MAX_SCREENS];

    private AnimationCallback animationCallback;
    private RenderListener renderListener;
    private ViewportListener surfaceCallback;

    private int windowWidth;
    private int windowHeight;
    private int splitMode;
    private int page;
    private int selectedScreen;
    private int screenCount = 1;
    private int displayMode;
    private float scaleMax = 8;
    private int borderColor;
    private boolean recordAudio;
    private boolean recording;
    private boolean imageLoaded;
    private boolean surfaceReady;
    private boolean destroyed;
    private String osdText;

    public GLVideoRender(Context context, boolean multiScreen) {
        this.context = context;
        this.multiScreen = multiScreen;
        // Each renderer gets a handle of its own from the shared counter.
        this.mParametricManager = sNextHandle.getAndIncrement();
        for (int i = 0; i < MAX_SCREENS; i++) {
            objectTransforms[i][0] = new float[3];
            objectTransforms[i][1] = new float[3];
            objectTransforms[i][2] = new float[3];
            objectScales[i] = new float[]{1.0f, 1.0f, 1.0f};
            objectVisible[i] = true;
        }
    }

    // ---- GLSurfaceView.Renderer ----

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Together with a known window width, this decides whether setRenderListener reports
        // readiness at once.
        surfaceReady = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The size is stored before the listeners run, so they read the new values.
        setWindowSize(width, height);
        // Each listener is read once into a local, so destroy clearing the field in between cannot
        // lead to a call on null.
        ViewportListener listener = surfaceCallback;
        if (listener != null) {
            listener.onViewportChanged(width, height);
        }
        RenderListener renderReady = renderListener;
        if (renderReady != null) {
            renderReady.onRenderReady();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }

    // ---- listeners ----

    public void setAnimationCallback(AnimationCallback callback) {
        this.animationCallback = callback;
    }

    /**
     * The listener hears when the surface can take a hardware texture; at once when it already
     * can.
     */
    public void setRenderListener(RenderListener listener) {
        this.renderListener = listener;
        // The renderer counts as ready only after onSurfaceCreated and a nonzero width. Otherwise
        // the listener waits for onSurfaceChanged.
        if (listener != null && surfaceReady && windowWidth > 0) {
            listener.onRenderReady();
        }
    }

    public void setSurfaceCallback(ViewportListener listener) {
        this.surfaceCallback = listener;
    }

    // ---- window and layout ----

    public void changeSizeOnLayoutChanged(int width, int height) {
        setWindowSize(width, height);
    }

    public void setWindowSize(int width, int height) {
        this.windowWidth = width;
        this.windowHeight = height;
    }

    public int getWindowSplitMode() {
        return splitMode;
    }

    public void setWindowSplitMode(int mode) {
        // An out-of-range mode is ignored, and the current mode is kept.
        if (mode >= 0 && mode < SPLIT_SCREEN_COUNTS.length) {
            splitMode = mode;
        }
    }

    public int getScreenCount() {
        return screenCount;
    }

    public void setScreenCount(int count) {
        // Values are clamped; for example, 0 becomes 1 and 50 becomes 36.
        screenCount = Math.max(1, Math.min(count, MAX_SCREENS));
    }

    /**
     * Pages of the current layout: one per screen in single layout, else the screens divided by
     * the tiles of a page, rounded up.
     */
    public int getPageCount() {
        // For example, split mode 1 (4 tiles) with 9 screens gives (9 + 3) / 4 = 3 pages.
        int perPage = SPLIT_SCREEN_COUNTS[splitMode];
        return (screenCount + perPage - 1) / perPage;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        // Negative pages are ignored.
        if (page >= 0) {
            this.page = page;
        }
    }

    public int getSelectScreenIndex() {
        return selectedScreen;
    }

    public void selectScreen(int index) {
        // The index is limited to 0..35, not to the current screen count.
        if (index >= 0 && index < MAX_SCREENS) {
            selectedScreen = index;
        }
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setScaleMax(float max) {
        scaleMax = max;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setBorderColor(int width, int height) {
        setWindowSize(width, height);
    }

    // ---- objects (one per screen): type 0 position, 1 and 2 rotation ----

    public float[] getObjectPosition(int type, boolean current, int screen) {
        // A copy is returned, so callers cannot change the stored vector.
        return objectTransforms[clampScreen(screen)][clampType(type)].clone();
    }

    public float[] getObjectScale(boolean current, int screen) {
        return objectScales[clampScreen(screen)].clone();
    }

    public void setObjectVisibility(boolean visible, int screen) {
        objectVisible[clampScreen(screen)] = visible;
    }

    public void transformObject(float[] values, int type, boolean relative, int screen) {
        setVector(objectTransforms[clampScreen(screen)][clampType(type)], values, relative);
    }

    public void resetPosition(boolean animate, int screen) {
        // Only the position is reset; scale and rotation stay as they are.
        int i = clampScreen(screen);
        objectTransforms[i][0] = new float[3];
        objectVisible[i] = true;
    }

    public void position(float x, float y, float z, int steps, int duration, boolean relative,
                         boolean queue, int screen, boolean notify, int tag) {
        // The target is applied at once. The completion tag follows after the duration.
        setVector(objectTransforms[clampScreen(screen)][0], new float[]{x, y, z}, relative);
        finishAnimation(duration, notify, tag);
    }

    public void scale(float[] target, int steps, int duration, boolean relative, boolean queue,
                      int screen, boolean notify, int tag) {
        // A relative target is added to the current scale before clamping. For example, current 2
        // plus 0.5 gives 2.5.
        float[] values = target.clone();
        if (relative) {
            setVector(values, objectScales[clampScreen(screen)], true);
        }
        // Each axis is held within 1 to scaleMax.
        setVector(objectScales[clampScreen(screen)], limitScale(values), false);
        finishAnimation(duration, notify, tag);
    }

    /**
     * Zooms the screen to the target scale about a point (the point only matters for drawing).
     */
    public void scaleTo(float targetScale, float x, float y, int steps, int duration, boolean relative,
                        boolean queue, int screen, boolean reset, int tag) {
        // With scaleMax 8, a target of 10 gives 8 and a target of 0.5 gives 1. Completion is
        // always reported here, whatever reset is.
        float s = Math.max(1.0f, Math.min(targetScale, scaleMax));
        objectScales[clampScreen(screen)] = new float[]{s, s, s};
        finishAnimation(duration, true, tag);
    }

    public void startAnimation(float[] target, int steps, int duration, boolean relative, int type,
                               boolean queue, int priority, boolean notify, int tag) {
        // This always acts on the selected screen, with type choosing position or a rotation.
        setVector(objectTransforms[clampScreen(selectedScreen)][clampType(type)], target, relative);
        finishAnimation(duration, notify, tag);
    }

    public long StartAnimation(long manager, float[] values, int type, int duration, boolean queueLimit,
                               int mode, boolean needQueue, int priority, boolean enabled, int extra) {
        // Passed on as an absolute change with mode as the transform type and extra as the tag.
        // The manager handle comes back unchanged.
        startAnimation(values, 0, duration, false, mode, needQueue, priority, enabled, extra);
        return manager;
    }

    // ---- touch ----

    private float touchX;
    private float touchY;

    /**
     * The press point is the origin for the first move's delta.
     */
    public void doTapOrMouseDown(float x, float y) {
        touchX = x;
        touchY = y;
    }

    /**
     * Drags the selected screen's picture, in window units (the window spans -1..1).
     */
    public void doTapOrMouseMove(float x, float y, boolean invert, int screen) {
        if (windowWidth > 0 && windowHeight > 0) {
            float[] pos = objectTransforms[clampScreen(selectedScreen)][0];
            // Pixels become window units. For example, a drag of 100 px on a 1000 px wide window
            // moves the picture by 0.2. The y delta is negated because screen y grows downward.
            float dx = (x - touchX) * 2f / windowWidth;
            float dy = (y - touchY) * 2f / windowHeight;
            pos[0] += invert ? -dx : dx;
            pos[1] += invert ? dy : -dy;
        }
        touchX = x;
        touchY = y;
    }

    public void doTapOrMouseUp(float x, float y, boolean invert) {
        touchX = x;
        touchY = y;
    }

    /**
     * A wheel step zooms the screen in (positive) or out (negative); -100 resets it to 1.
     */
    public void doTapOrMouseWheel(float delta, int steps, int x, int y, int screen, boolean invert) {
        float[] scale = objectScales[clampScreen(screen)];
        // Each step multiplies the scale by 1.1; from 1, two steps give 1.21. A step count of -100
        // or less resets the scale to 1.
        float s = steps <= -100 ? 1.0f : scale[0] * (float) Math.pow(1.1, steps);
        s = Math.max(1.0f, Math.min(s, scaleMax));
        objectScales[clampScreen(screen)] = new float[]{s, s, s};
        // Back at scale 1 the picture is recentred, so an unzoomed picture keeps no leftover
        // offset.
        if (s == 1.0f) {
            objectTransforms[clampScreen(screen)][0] = new float[3];
        }
    }

    public void doDoubleTap(int mode, int code, int screen, int type, int steps) {
        // The display mode toggles: from 0 it becomes mode (at least 1), and from any other value
        // it returns to 0.
        displayMode = displayMode == 0 ? Math.max(1, mode) : 0;
        selectScreen(screen);
    }

    // ---- frames ----

    public void doTexture(int width, int height, byte[] data, long dataPtr, int size, int depth,
                          boolean flip, int mode, int screen, long frameId) {
        int s = clampScreen(screen);
        frameSizes[s][0] = width;
        frameSizes[s][1] = height;
        // Each frame is counted, and its arrival clears the screen's loading mark.
        frameCounts[s]++;
        loading[s] = false;
    }

    /**
     * Frames drawn on the screen so far.
     */
    public long getFrameCount(int screen) {
        return frameCounts[clampScreen(screen)];
    }

    public void setHardwareTexture(int width, int height, int textureId) {
        // Hardware-decoded frames are always recorded as screen 0's size.
        frameSizes[0][0] = width;
        frameSizes[0][1] = height;
    }

    public void doOSDTexture(int width, int height, long data, int from) {
    }

    public void doOSDTexture2(String text) {
        osdText = text;
    }

    public void CleanFishEyeParameterFlag(boolean clean, long frameId) {
    }

    public void cleanTexture() {
        // Sizes are zeroed, but the frame counts are kept.
        for (int i = 0; i < MAX_SCREENS; i++) {
            frameSizes[i][0] = 0;
            frameSizes[i][1] = 0;
        }
        imageLoaded = false;
    }

    public boolean isImageLoaded() {
        return imageLoaded;
    }

    public void removeImageTexture(int index) {
        imageLoaded = false;
    }

    /**
     * Without the native library there is no converted buffer, so no pointer (0) comes back; the
     * byte array given to doTexture carries the frame.
     */
    public long nativeConvertYUV2RGBA(int width, int height, byte[] data, int length) {
        return 0;
    }

    public long nativeKeepAspectData(long manager, long dataPtr, int mode, int length, int width, int height) {
        // The pointer comes back unchanged, so callers keep using the same buffer.
        return dataPtr;
    }

    public long nativeV2hData(long manager, long dataPtr, int mode, int length, int width, int height) {
        return dataPtr;
    }

    public void setKeepAspect(int width, int height, int screen) {
        // Only the flag is set; the given size is not kept.
        keepAspect[clampScreen(screen)] = true;
    }

    public void enabledKeepAspect(boolean enabled, int screen) {
        keepAspect[clampScreen(screen)] = enabled;
    }

    public boolean isKeepAspectEnabled(int screen) {
        return keepAspect[clampScreen(screen)];
    }

    public void showLoading(int screen) {
        loading[clampScreen(screen)] = true;
    }

    public void dismissLoading(int screen) {
        loading[clampScreen(screen)] = false;
    }

    public boolean isLoading(int screen) {
        return loading[clampScreen(screen)];
    }

    // ---- recording and audio ----

    public void recordWithAudio(boolean withAudio) {
        recordAudio = withAudio;
    }

    public void stopRecord(boolean stop) {
        // stopRecord(true) ends recording, and false marks recording as running.
        recording = !stop;
    }

    public void writeAudioFrame(byte[] pcm) {
    }

    // ---- life ----

    public void destroy() {
        // The destroyed flag blocks new completion posts, and removeCallbacksAndMessages drops the
        // pending ones. Clearing the listeners stops later calls from reaching them.
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        animationCallback = null;
        renderListener = null;
        surfaceCallback = null;
    }

    public void DirectDestroy() {
        // After this, a newly set render listener waits for onSurfaceCreated again.
        surfaceReady = false;
    }

    // ---- cloud recording download (media player) ----

    /**
     * A new media player reporting to the owner's OnPlayfileProgress(int, int, boolean).
     */
    public static long GetNativeMediaPlayer(Object owner) {
        // The owner's progress method is looked up by reflection at each report, so any object can
        // own a player.
        long handle = sNextHandle.getAndIncrement();
        sMediaPlayers.put(handle, new MediaDownload(owner));
        return handle;
    }

    public static boolean CheckNativeMediaPlayerBusy(long handle) {
        MediaDownload download = sMediaPlayers.get(handle);
        // A player is busy from start until its thread finishes, even after it is cancelled.
        return download != null && download.running;
    }

    public static void ReleaseNativeMediaPlayer(long handle) {
        MediaDownload download = sMediaPlayers.remove(handle);
        if (download != null) {
            // The running thread sees the flag at its next buffer or segment and ends without a
            // final report.
            download.cancelled = true;
        }
    }

    /**
     * Starts saving the recording behind the playlist (an address or the playlist text), or a local
     * media file of the given length in seconds (type), to the file, on a thread of its own.
     * Returns false when the handle is unknown or already busy.
     */
    public static boolean NativeMediaPlayerDownload(long handle, String m3u8, String filePath, int type,
                                                    int cloudId, int cutType, int endTime, int beginTime) {
        MediaDownload download = sMediaPlayers.get(handle);
        // Unknown handles, busy players and null paths are refused.
        if (download == null || download.running || m3u8 == null || filePath == null) {
            return false;
        }
        // type is passed on as the length in seconds used for a local file.
        download.start(m3u8, filePath, type);
        return true;
    }

    public static void StopNativeMediaPlayerDownload(long handle) {
        MediaDownload download = sMediaPlayers.get(handle);
        if (download != null) {
            // The handle stays registered, so the player can be started again once its thread has
            // ended.
            download.cancelled = true;
        }
    }

    // ---- helpers ----

    private void finishAnimation(int duration, boolean notify, int tag) {
        // A negative tag means no completion is wanted. After destroy, nothing more is posted.
        if (tag < 0 || destroyed) {
            return;
        }
        // Posting to the main looper runs the callback on the UI thread once duration milliseconds
        // have passed; for example, 300 means 0.3 s. A negative duration counts as 0.
        mainHandler.postDelayed(() -> {
            AnimationCallback callback = animationCallback;
            if (callback != null) {
                callback.onCommand(tag);
            }
        }, Math.max(0, duration));
    }

    private float[] limitScale(float[] target) {
        float[] out = target.clone();
        for (int i = 0; i < out.length; i++) {
            out[i] = Math.max(1.0f, Math.min(out[i], scaleMax));
        }
        return out;
    }

    private static void setVector(float[] dest, float[] values, boolean relative) {
        // Only the shorter of the two lengths is written. With relative set, the values are added
        // instead of replacing the old ones.
        for (int i = 0; i < dest.length && i < values.length; i++) {
            dest[i] = relative ? dest[i] + values[i] : values[i];
        }
    }

    private static int clampScreen(int screen) {
        // For example, -1 becomes 0 and 40 becomes 35.
        return screen < 0 ? 0 : Math.min(screen, MAX_SCREENS - 1);
    }

    private static int clampType(int type) {
        return type < 0 ? 0 : Math.min(type, 2);
    }

    /**
     * One download job. running and cancelled are volatile because callers set them while the
     * job's thread reads them.
     */
    private static final class MediaDownload {
        final Object owner;
        volatile boolean running;
        volatile boolean cancelled;

        MediaDownload(Object owner) {
            this.owner = owner;
        }

        void start(String m3u8, String filePath, int duration) {
            running = true;
            // Clearing cancelled lets a stopped player be started again.
            cancelled = false;
            Thread thread = new Thread(() -> {
                try {
                    run(m3u8, filePath, duration);
                } finally {
                    // Clearing running in finally means a job that throws does not leave the
                    // handle busy.
                    running = false;
                }
            }, "MediaDownload");
            thread.start();
        }

        private void run(String m3u8, String filePath, int duration) {
            List<String> segments = new ArrayList<>();
            List<Float> durations = new ArrayList<>();
            float total = 0;
            // A local media file (the SDK's cache of the recording's segments) is saved whole.
            if (!m3u8.contains("://") && new File(m3u8).isFile()) {
                segments.add(m3u8);
                durations.add((float) duration);
                total = duration;
            } else try {
                // Only addresses starting with http are fetched. Any other text is parsed as the
                // playlist itself, and its segment lines are used as given.
                String base = m3u8.startsWith("http") ? m3u8 : null;
                String playlist = base != null ? readText(base) : m3u8;
                float next = 0;
                for (String line : playlist.split("\n")) {
                    line = line.trim();
                    if (line.startsWith("#EXTINF:")) {
                        String v = line.substring(8);
                        int comma = v.indexOf(',');
                        // A line such as #EXTINF:9.5,title gives 9.5 seconds, held for the next
                        // segment line.
                        next = Float.parseFloat(comma >= 0 ? v.substring(0, comma) : v);
                    } else if (!line.isEmpty() && !line.startsWith("#")) {
                        // Relative segment names are resolved against the playlist address;
                        // seg1.ts under .../a/index.m3u8 becomes .../a/seg1.ts.
                        segments.add(base != null ? new URL(new URL(base), line).toString() : line);
                        durations.add(next);
                        total += next;
                        // The duration is reset, so a segment without its own #EXTINF counts as 0
                        // seconds.
                        next = 0;
                    }
                }
            } catch (IOException | RuntimeException e) {
                // A playlist that cannot be read or parsed (including a bad number) is reported
                // once as complete, at 0 of 0.
                progress(0, 0, true);
                return;
            }
            File file = new File(filePath);
            File dir = file.getParentFile();
            if (dir != null) {
                // If the folders cannot be made, opening the file throws IOException, which the
                // catch below reports.
                dir.mkdirs();
            }
            float done = 0;
            try (OutputStream out = new FileOutputStream(file)) {
                // Cancellation is checked before each segment and after each buffer.
                for (int i = 0; i < segments.size() && !cancelled; i++) {
                    boolean local = !segments.get(i).contains("://");
                    HttpURLConnection connection = local ? null
                            : (HttpURLConnection) new URL(segments.get(i)).openConnection();
                    try (InputStream in = local ? new java.io.FileInputStream(segments.get(i)) : connection.getInputStream()) {
                        byte[] buffer = new byte[8192];
                        int n;
                        // Reading stops at end of stream or when the job is cancelled.
                        while ((n = in.read(buffer)) > 0 && !cancelled) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                    // A cancelled job stops here without reporting progress for the segment.
                    if (cancelled) {
                        break;
                    }
                    done += durations.get(i);
                    // Progress is reported in whole seconds after each segment. Durations 9.5, 9.5
                    // and 4 give 9/23, 19/23, then 23/23 marked complete.
                    progress((int) done, (int) total, i == segments.size() - 1);
                }
            } catch (IOException e) {
                // A failure while writing is reported as complete, at the seconds finished so far.
                progress((int) done, (int) total, true);
            }
        }

        private void progress(int time, int totalTime, boolean complete) {
            try {
                // getMethod finds only public methods. An owner without this method gets no
                // progress at all.
                owner.getClass().getMethod("OnPlayfileProgress", int.class, int.class, boolean.class)
                        .invoke(owner, time, totalTime, complete);
            } catch (ReflectiveOperationException ignored) {
                // The owner takes no progress.
            }
        }

        private static String readText(String address) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined again with \n, since readLine drops any \r\n, so the split
                    // in run sees one separator kind.
                    sb.append(line).append('\n');
                }
                return sb.toString();
            } finally {
                connection.disconnect();
            }
        }
    }
}
