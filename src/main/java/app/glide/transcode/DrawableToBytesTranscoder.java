/*
 * Converts a Drawable resource to bytes by dispatching on the drawable's runtime type. A
 * BitmapDrawable has its bitmap wrapped in a pool-backed BitmapResource and passed to the bitmap
 * transcoder. A GifDrawable is passed to the GIF transcoder as the same resource, recast. Any
 * other drawable type yields null, which callers must treat as a failed conversion.
 */
package app.glide.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public final class DrawableToBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
  private final BitmapPool bitmapPool;
  private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
  private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

  public DrawableToBytesTranscoder(
          @NonNull BitmapPool bitmapPool,
          @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
          @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapTranscoder = bitmapTranscoder;
    this.gifTranscoder = gifTranscoder;
  }

  @Nullable
  @Override
  public Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode, @NonNull Options options) {
    Drawable drawable = toTranscode.get();
    if (drawable instanceof BitmapDrawable) {
      // The bitmap transcoder receives a new resource around the drawable's bitmap, tied to
      // bitmapPool, not the original Drawable resource.
      return bitmapTranscoder.transcode(
              BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
    } else if (drawable instanceof GifDrawable) {
      return gifTranscoder.transcode(toGifResource(toTranscode), options);
    } else {
      // We can only handle Bitmap and GifDrawable Resources.
      return null;
    }
  }

  @SuppressWarnings("unchecked")
  @NonNull
  private static Resource<GifDrawable> toGifResource(@NonNull Resource<Drawable> toTranscode) {
    // The double cast through the raw Resource type is needed because Java rejects a direct cast
    // between the two parameterized types. It is valid only after transcode's instanceof
    // GifDrawable check.
    return (Resource<GifDrawable>) (Resource) toTranscode;
  }
}
