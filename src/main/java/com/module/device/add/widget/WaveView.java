/*
 * Draws expanding, fading circles centred in the view. start posts a task that repeats every speed
 * ms and adds a timestamp to the list each time. onDraw turns each timestamp's age into a radius
 * and an alpha, drops waves older than duration, and keeps asking for frames while any remain.
 * stop, or detaching from the window, ends creation, but waves already listed keep growing until
 * they expire.
 */
package com.module.device.add.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripple drawn behind the configure page's centre icon: a new circle starts every {@code speed} ms
 * and grows to the view's edge over {@code duration} ms while fading out.
 */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Creation times in ms of live waves, oldest first. onDraw removes each one once it is
     * duration ms old.
     */
    private final List<Long> waves = new ArrayList<>();
    private long duration = 2000;
    private int speed = 500;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean running;
    private long lastCreate;

    private final Runnable creator = new Runnable() {
        @Override
        public void run() {
            if (running) {
                newWave();
                postDelayed(creator, speed);
            }
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLUE);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setStrokeWidth(int width) {
        paint.setStrokeWidth(width);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        if (!running) {
            running = true;
            creator.run();
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(creator);
    }

    private void newWave() {
        long now = System.currentTimeMillis();
        // A wave is added only if at least speed ms have passed since the last one. This keeps a
        // quick stop followed by start from stacking two circles on top of each other.
        if (now - lastCreate >= speed) {
            waves.add(now);
            lastCreate = now;
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = System.currentTimeMillis();
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        int alpha = paint.getAlpha();
        Iterator<Long> it = waves.iterator();
        while (it.hasNext()) {
            // Age as a share of duration. With duration 2000, a wave 500 ms old gives 0.25, so
            // under the linear interpolator it is drawn at a quarter of maxRadius with alpha 255 ×
            // 0.75 = 191.
            float fraction = (now - it.next()) / (float) duration;
            if (fraction >= 1f) {
                it.remove();
                continue;
            }
            float value = interpolator.getInterpolation(fraction);
            paint.setAlpha((int) (255 * (1f - value)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * value, paint);
        }
        // Each wave overwrote the paint's alpha, so the value read before the loop is put back.
        // The next frame and any later setColor then start from it again.
        paint.setAlpha(alpha);
        if (!waves.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }
}
