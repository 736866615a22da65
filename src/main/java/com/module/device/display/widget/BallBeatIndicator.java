/*
 * Draws three dots in a row whose sizes pulse one after another, onto a canvas the caller passes
 * to draw. start builds and starts one repeating animator per dot. Each frame writes that dot's
 * scale into scales and posts an invalidate to the target view. The view is held through a weak
 * reference, so a discarded view is not kept alive; size reads then return 0 and invalidation is
 * skipped.
 */
package com.module.device.display.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BallBeatIndicator {

    private float[] scales = new float[]{1, 1, 1};
    private WeakReference<View> targetView;
    private List<Animator> animators;

    private void updateScale(int i, ValueAnimator valueAnimator) {
        float scale = (float) valueAnimator.getAnimatedValue();
        scales[i] = scale;
        invalidateView();
    }

    public List<Animator> createAnimators() {
        List<Animator> animators = new ArrayList<>();
        int[] delays = new int[]{120, 240, 360};
        for (int i = 0; i < 3; i++) {
            // Each dot shrinks to 30% and back over one second, forever. The 120, 240 and 360 ms
            // start delays stagger the dots into a wave. The animators are started here, so
            // setAnimStatus with START only restarts stopped ones.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0.3f, 1);
            final int index = i;
            valueAnimator.setDuration(1000);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.setStartDelay(delays[i]);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    updateScale(index, animation);
                }
            });
            valueAnimator.start();
            animators.add(valueAnimator);
        }
        return animators;
    }

    public void draw(Canvas canvas, Paint paint) {
        int length = 3;
        float circleSpacing = 16;
        // w is each dot's radius, chosen so three diameters plus two 16 px gaps span the shorter
        // side. For a 200 by 100 view, w = (100 - 32) / 6 ≈ 11.33 and cx ≈ 61.33, giving centres
        // at about 61.3, 100 and 138.7, the middle one on the view's centre.
        float w = (Math.min(getViewWidth(), getViewHeight()) - circleSpacing * (length - 1)) / (length * 2);
        float cx = (getViewWidth() / 2) - (2 * w + circleSpacing);
        float cy = getViewHeight() / 2;
        for (int i = 0; i < 3; i++) {
            canvas.save();
            float translateX = 2 * w * i + cx + i * circleSpacing;
            canvas.translate(translateX, cy);
            float scale = scales[i];
            // Scaling after the translate shrinks each dot about its own centre.
            canvas.scale(scale, scale);
            canvas.drawCircle(0, 0, w, paint);
            canvas.restore();
        }
    }

    public int getViewHeight() {
        return getView() != null ? getView().getHeight() : 0;
    }

    public View getView() {
        return targetView != null ? this.targetView.get() : null;
    }

    public int getViewWidth() {
        return getView() != null ? getView().getWidth() : 0;
    }

    public void start() {
        animators = createAnimators();
    }

    public void invalidateView() {
        if (getView() != null) {
            getView().postInvalidate();
        }
    }

    public void setAnimStatus(AnimStatus animStatus) {
        // Does nothing until start has created the animators.
        if (this.animators == null) {
            return;
        }
        int count = this.animators.size();
        for (int i = 0; i < count; i++) {
            Animator animator = animators.get(i);
            boolean isRunning = animator.isRunning();
            switch (animStatus) {
                case START: {
                    if (!isRunning) {
                        animator.start();
                    }
                }
                break;
                case END: {
                    if (isRunning) {
                        animator.end();
                    }
                }
                break;
                case CANCEL: {
                    if (isRunning) {
                        animator.cancel();
                    }
                }
                break;
            }
        }
    }

    public void setView(View view) {
        this.targetView = new WeakReference<>(view);
    }

    public enum AnimStatus {
        START, END, CANCEL
    }
}
