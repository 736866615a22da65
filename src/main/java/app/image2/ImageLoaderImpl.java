/*
 * Implements ImageLoader with Glide. Each method starts a request tied to the given context,
 * decodes the image at the requested size and loads it into the view. The plain variants fit the
 * image inside the bounds at high priority. The WithDrawable variants decode to a bitmap, crop it
 * to a size-by-size square and show the drawable until loading finishes.
 */
package app.image2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import app.image.ImageLoader;

public class ImageLoaderImpl implements ImageLoader {

    @Override
    public void loadImage(Context context, int width, int height, ImageView imageView, Uri file) {
        Glide.with(context)
                .asDrawable()
                .load(file)
                .apply(new RequestOptions().override(width, height).priority(Priority.HIGH).fitCenter())
                .into(imageView);
    }

    @Override
    public void loadImageWithDrawable(Context context, int size, Drawable drawable, ImageView imageView, Uri file) {
        Glide.with(context)
                .asBitmap()
                .load(file)
                .apply(new RequestOptions().override(size, size).placeholder(drawable).centerCrop())
                .into(imageView);
    }

    /**
     * Glide's load without asDrawable still yields a drawable, so this builds the same request as
     * loadImage.
     */
    @Override
    public void loadThumbnail(Context context, int width, int height, ImageView imageView, Uri file) {
        Glide.with(context)
                .load(file)
                .apply(new RequestOptions().override(width, height).priority(Priority.HIGH).fitCenter())
                .into(imageView);
    }

    /**
     * Builds the same request as loadImageWithDrawable.
     */
    @Override
    public void loadThumbnailWithDrawable(Context context, int size, Drawable drawable, ImageView imageView, Uri file) {
        Glide.with(context)
                .asBitmap()
                .load(file)
                .apply(new RequestOptions().override(size, size).placeholder(drawable).centerCrop())
                .into(imageView);
    }
}
