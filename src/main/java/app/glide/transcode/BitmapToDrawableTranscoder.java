/*
 * Turns a Bitmap resource into a BitmapDrawable resource through Glide's
 * LazyBitmapDrawableResource. The drawable is built from the stored Resources only when the result
 * is first read.
 */
package app.glide.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import com.bumptech.glide.util.Preconditions;

public class BitmapToDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {

  private final Resources resources;

  public BitmapToDrawableTranscoder(@NonNull Resources resources) {
    // Rejects null Resources at construction, so transcode never runs without them.
    this.resources = Preconditions.checkNotNull(resources);
  }

  @Nullable
  @Override
  public Resource<BitmapDrawable> transcode(
          @NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
    // Wraps the incoming resource instead of copying the bitmap.
    return LazyBitmapDrawableResource.obtain(resources, toTranscode);
  }
}
