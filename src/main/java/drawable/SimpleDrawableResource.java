package drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

/**
 * A simple {@link com.bumptech.glide.load.engine.Resource} wrapper for generic {@link
 * android.graphics.drawable.Drawable} subclasses.
 */
final class SimpleDrawableResource extends DrawableResource<Drawable> {
  /**
   * Returns a new DrawableResource wrapping the given Drawable object, or null if the given Drawable
   * is null.
   */
  @Nullable
  static Resource<Drawable> wrap(@Nullable Drawable drawable) {
    if (drawable != null) {
      return new SimpleDrawableResource(drawable);
    } else {
      return null;
    }
  }

  private SimpleDrawableResource(Drawable drawable) {
    super(drawable);
  }

  @NonNull
  @Override
  public Class<Drawable> getResourceClass() {
    // This uses the runtime class of the wrapped drawable, so a subclass reports its own type.
    return (Class<Drawable>) drawable.getClass();
  }

  @Override
  public int getSize() {
    // The size estimate assumes 4 bytes per pixel, so 100x50 gives 20000. Drawables with no
    // intrinsic size report -1, which can make the product negative. The floor keeps it at least
    // 1.
    return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
  }

  @Override
  public void recycle() {
    // Nothing to do
  }
}
