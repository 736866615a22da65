/*
 * Builds and immediately starts a rotation shake on a view. It returns the running animator so
 * callers can cancel it, and the optional listener lets them follow its progress.
 */
package app.devicesetup2;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;

public class ViewShakeAnimator {
    /**
     * 视图抖动
     *
     * @param animateTarget 目标视图
     */
    public static Animator shake(@NonNull View animateTarget, Animator.AnimatorListener listener) {
        return shakeWithParams(1000L, 5f, animateTarget, listener);
    }

    /**
     * A null duration or angle falls back to the same 1000 ms and 5 degrees that shake passes.
     */
    public static Animator shakeWithParams(Long duration, Float maxAngle, @NonNull View animateTarget, Animator.AnimatorListener listener) {
        if (duration == null) {
            duration = 1000L;
        }
        if (maxAngle == null) {
            maxAngle = 5f;
        }
        // The rotation swings between -maxAngle and +maxAngle every tenth of the duration,
        // starting and ending at 0. With the defaults that is a 10-degree swing every 100 ms
        // before easing.
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(
                animateTarget,
                PropertyValuesHolder.ofKeyframe(
                        View.ROTATION,
                        Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(.1f, -maxAngle),
                        Keyframe.ofFloat(.2f, maxAngle),
                        Keyframe.ofFloat(.3f, -maxAngle),
                        Keyframe.ofFloat(.4f, maxAngle),
                        Keyframe.ofFloat(.5f, -maxAngle),
                        Keyframe.ofFloat(.6f, maxAngle),
                        Keyframe.ofFloat(.7f, -maxAngle),
                        Keyframe.ofFloat(.8f, maxAngle),
                        Keyframe.ofFloat(.9f, -maxAngle),
                        Keyframe.ofFloat(1f, 0f)
                )
        );
        // Decelerate easing bunches the early keyframes together in time, so the first swings are
        // fast and the later ones slow.
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(duration);
        if (listener != null) {
            anim.addListener(listener);
        }
        anim.start();
        return anim;
    }

}
