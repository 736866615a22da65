package util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Height animations of the album's list area when its bottom bar shows and hides.
 */
public class ConfigListener {

    /**
     * An animator that takes the view's height from one value to another over the given
     * milliseconds.
     */
    public static ValueAnimator createAnimator(int from, int to, long duration, View view) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) animation.getAnimatedValue();
            view.setLayoutParams(params);
        });
        return animator;
    }
}
