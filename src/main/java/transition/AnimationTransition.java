package transition;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

/**
 * A {@link transition.Transition} that clears any running animation on the target's
 * {@link android.view.View} and starts a new {@link android.view.animation.Animation} on it.
 *
 * @param <R> The type of resource that is loaded.
 */
public class AnimationTransition<R> implements Transition<R> {
    private final AnimationTransition.AnimationFactory animationFactory;

    AnimationTransition(AnimationTransition.AnimationFactory animationFactory) {
        this.animationFactory = animationFactory;
    }

    interface AnimationFactory {
        Animation create(Context context);
    }

    @Override
    public boolean transition(R current, Transition.TransitionTarget adapter) {
        View view = adapter.getView();
        // With no view there is nothing to animate, and the method still returns false.
        if (view != null) {
            // Stops an animation that is still running on the view before the new one starts.
            view.clearAnimation();
            Animation animation = animationFactory.create(view.getContext());
            view.startAnimation(animation);
        }
        // Always false, whether or not an animation ran.
        return false;
    }
}
