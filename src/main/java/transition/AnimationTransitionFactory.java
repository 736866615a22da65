/*
 * Supplies transitions that play an Animation inflated from an animation resource. Loads from the
 * memory cache, and any resource after the first, get the shared no-op transition, while all other
 * loads share one lazily built AnimationTransition.
 */
package transition;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.load.DataSource;

/**
 * A {@link transition.TransitionFactory} that produces {@link transition.Transition}s for
 * {@link android.view.animation.Animation}s loaded from xml resource ids.
 */
public class AnimationTransitionFactory<R> implements TransitionFactory<R> {

    private Transition<R> cachedTransition;
    private final AnimationTransition.AnimationFactory animationFactory;

    public AnimationTransitionFactory(int animationId) {
        this(new ResourceAnimationFactory(animationId));
    }

    AnimationTransitionFactory(AnimationTransition.AnimationFactory animationFactory) {
        this.animationFactory = animationFactory;
    }

    @Override
    public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
        // Example: a first resource from any source but the memory cache animates; a later
        // resource of the same load, or any memory-cache hit, is shown without animation.
        if (dataSource == DataSource.MEMORY_CACHE || !isFirstResource) {
            return NoTransition.emptyTransition();
        } else {
            if (cachedTransition == null) {
                cachedTransition = new AnimationTransition<>(animationFactory);
            }
            return cachedTransition;
        }
    }

    private static class ResourceAnimationFactory implements AnimationTransition.AnimationFactory {
        private final int animationId;

        ResourceAnimationFactory(int animationId) {
            this.animationId = animationId;
        }

        @Override
        public Animation create(Context context) {
            // Inflates a fresh Animation on every call, so each view gets its own instance.
            return AnimationUtils.loadAnimation(context, animationId);
        }
    }
}
