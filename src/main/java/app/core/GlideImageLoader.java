/*
 * Implements ImageLoader with Glide, loading a Uri into an ImageView at a requested pixel size.
 * Two methods build drawable requests at HIGH priority, scaled to fit inside width×height. The
 * other two, named "WithDrawable", decode a bitmap into a width×width square with center crop and
 * show the given drawable until the image arrives.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import app.image.ImageLoader;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void loadImage(Context context, int width, int height, ImageView view, Uri imageUri) {
        Glide.with(context)
                .asDrawable()
                .load(imageUri)
                .apply(new RequestOptions().override(width, height).priority(Priority.HIGH).fitCenter())
                .into(view);
    }

    @Override
    public void loadImageWithDrawable(Context context, int width, Drawable drawable, ImageView view, Uri imageUri) {
        Glide.with(context)
                .asBitmap()
                .load(imageUri)
                .apply(new RequestOptions().override(width, width).placeholder(drawable).centerCrop())
                .into(view);

    }

    @Override
    public void loadThumbnail(Context context, int width, int height, ImageView view, Uri thumbUri) {
        // Builds the same request as loadImage; load() without asDrawable still gives Glide's
        // default drawable request.
        Glide.with(context).load(thumbUri).apply(new RequestOptions().override(width, height).priority(Priority.HIGH).fitCenter()).into(view);
    }

    @Override
    public void loadThumbnailWithDrawable(Context context, int width, Drawable drawable, ImageView view, Uri imageUri) {
        Glide.with(context)
                .asBitmap()
                .load(imageUri)
                .apply(new RequestOptions().override(width, width).placeholder(drawable).centerCrop())
                .into(view);
    }
}
