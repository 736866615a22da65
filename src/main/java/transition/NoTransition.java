/*
 * A transition and a factory that never animate, each exposed as one shared instance typed to the
 * caller's R by unchecked casts.
 */
package transition;

import com.bumptech.glide.load.DataSource;

/**
 * A transition that does nothing.
 */
public class NoTransition<R> implements Transition<R> {
    static final NoTransition<?> EMPTY = new NoTransition<Object>();
    private static final TransitionFactory<?> EMPTY_FACTORY = new NoTransitionFactory<>();

    @SuppressWarnings("unchecked")
    public static <R> Transition<R> emptyTransition() {
        // The cast works for any R because this instance ignores both of its arguments.
        return (Transition<R>) EMPTY;
    }

    @SuppressWarnings("unchecked")
    public static <R> TransitionFactory<R> emptyFactory() {
        return (TransitionFactory<R>) EMPTY_FACTORY;
    }

    @Override
    public boolean transition(R adapter, Transition.TransitionTarget target) {
        // NoTransition does nothing and returns false.
        return false;
    }

    public static class NoTransitionFactory<R> implements TransitionFactory<R> {
        @Override
        public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
            // Every build, whatever the source, yields the shared EMPTY instance.
            return emptyTransition();
        }
    }
}
