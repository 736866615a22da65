package target;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;

import transition.NoTransition;
import transition.Transition;

/**
 * A Glide target that hands the loaded resource to {@link #onResourceReady(Object, Transition)},
 * with the app's own {@link transition.Transition} in place of Glide's (none is run: the resource
 * is handed over as it is). Nothing is held, so clearing it does nothing.
 */
public abstract class ResourceTarget<Z> extends CustomTarget<Z> {

    public abstract void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition);

    @Override
    public void onResourceReady(@NonNull Z resource,
                                @Nullable com.bumptech.glide.request.transition.Transition<? super Z> transition) {
        onResourceReady(resource, NoTransition.<Z>emptyTransition());
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
