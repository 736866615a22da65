package com.ralrevio.sdk.core.widget;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The video surface with its own render thread, in the manner of GLSurfaceView: the renderer is
 * told of the surface and its size on that thread, queued events run there in order, and a frame
 * is drawn on each request. This stand-in opens no EGL context, so the renderer gets a null GL
 * handle and config; the video renderer draws nothing but keeps its state.
 */
public class GLSurfaceViewOrg extends SurfaceView {
    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;

    private GLSurfaceView.Renderer renderer;
    private HandlerThread renderThread;
    private Handler renderHandler;
    private int renderMode = RENDERMODE_CONTINUOUSLY;
    private boolean surfaceCreated;
    private boolean paused;

    public GLSurfaceViewOrg(Context context) {
        super(context);
    }

    public GLSurfaceViewOrg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEGLContextClientVersion(int version) {
    }

    /**
     * Starts the render thread. Only one renderer can be set in the view's life.
     */
    public void setRenderer(GLSurfaceView.Renderer renderer) {
        if (this.renderer != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        this.renderer = renderer;
        startRenderThread();
        if (isAttachedToWindow()) {
            createSurface();
        }
        if (getWidth() > 0 && getHeight() > 0) {
            changeSurface(getWidth(), getHeight());
        }
    }

    public GLSurfaceView.Renderer getGLRenderer() {
        return renderer;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
        if (renderMode == RENDERMODE_CONTINUOUSLY) {
            requestRender();
        }
    }

    public int getRenderMode() {
        return renderMode;
    }

    /**
     * Runs the event on the render thread, after the events queued before it. Dropped once the
     * view has left its window.
     */
    public void queueEvent(Runnable r) {
        if (r == null) {
            throw new IllegalArgumentException("r must not be null");
        }
        Handler handler = renderHandler;
        if (handler != null) {
            handler.post(r);
        }
    }

    public void requestRender() {
        Handler handler = renderHandler;
        if (handler != null) {
            handler.post(() -> drawFrame());
        }
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        requestRender();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (renderer != null) {
            // Back in a window after leaving one: the render thread starts again.
            if (renderHandler == null) {
                startRenderThread();
            }
            createSurface();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (renderer != null && w > 0 && h > 0) {
            changeSurface(w, h);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        surfaceCreated = false;
        if (renderThread != null) {
            renderThread.quitSafely();
        }
        renderHandler = null;
    }

    private void startRenderThread() {
        renderThread = new HandlerThread("GLThread " + hashCode());
        renderThread.start();
        renderHandler = new Handler(renderThread.getLooper());
    }

    private void createSurface() {
        Handler handler = renderHandler;
        if (handler != null && !surfaceCreated) {
            surfaceCreated = true;
            handler.post(() -> renderer.onSurfaceCreated(null, null));
        }
    }

    private void changeSurface(int width, int height) {
        Handler handler = renderHandler;
        if (handler != null) {
            handler.post(() -> {
                renderer.onSurfaceChanged(null, width, height);
                drawFrame();
            });
        }
    }

    private void drawFrame() {
        if (!paused && surfaceCreated && renderer != null) {
            renderer.onDrawFrame(null);
        }
    }
}
