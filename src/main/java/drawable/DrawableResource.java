/*
 * Glide resource base for Drawables that hands out a fresh Drawable on each get when it can, and
 * prepares the bitmap for drawing on initialize.
 */
package drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.util.Preconditions;

/**
 * A base {@link com.bumptech.glide.load.engine.Resource} for {@link android.graphics.drawable.Drawable}
 * subclasses.
 *
 * @param <T> The type of {@link android.graphics.drawable.Drawable}.
 */
public abstract class DrawableResource<T extends Drawable> implements Resource<T>, Initializable {
  protected final T drawable;

  public DrawableResource(T drawable) {
    this.drawable = Preconditions.checkNotNull(drawable);
  }

  @SuppressWarnings("unchecked")
  @Override
  @NonNull
  public final T get() {
    // A copy made from the constant state gives each caller its own mutable state, such as bounds
    // or alpha, over shared backing data; a drawable without a constant state is returned as the
    // single shared instance.
    Drawable.ConstantState constantState = drawable.getConstantState();
    if (constantState == null) {
      return drawable;
    } else {
      return (T) constantState.newDrawable();
    }
  }

  @Override
  public void initialize() {
    // prepareToDraw readies the bitmap before its first draw; for GIFs only the first frame is
    // prepared, and other drawable types get nothing.
    if (drawable instanceof BitmapDrawable) {
      ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
    } else if (drawable instanceof GifDrawable) {
      ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
    }
  }
}
