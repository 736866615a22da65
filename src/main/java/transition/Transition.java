package transition;

import android.view.View;

/**
 * Applies a visual transition to a resource shown in a {@link View}.
 *
 * @param <R> The type of resource this {@link transition.Transition} can transition.
 */
public interface Transition<R> {

    /**
     * Gives the transition access to the {@link View} that shows the resource.
     */
    interface TransitionTarget {

        /**
         * This may return null; AnimationTransition then does nothing for that call.
         */
        View getView();
    }

    /**
     * Runs the transition for the given resource.
     *
     * @param current The resource being shown.
     * @param adapter The {@link transition.Transition.TransitionTarget} holding the view.
     */
    boolean transition(
            R current,
            TransitionTarget adapter);

}
