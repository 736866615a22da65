package transition;

import com.bumptech.glide.load.DataSource;

/**
 * Builds the {@link Transition} for a resource, given where it came from and whether it is the
 * first resource loaded into its target.
 */
public interface TransitionFactory<R> {

    Transition<R> build(DataSource dataSource, boolean isFirstResource);
}
