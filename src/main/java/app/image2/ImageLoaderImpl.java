package app.image2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import app.image.ImageLoader;

/**
 * Every method starts a Glide request for `file` that ends in `imageView`.
 */
public class ImageLoaderImpl implements ImageLoader {

    @Override
    public void loadImage(Context context, int width, int height, ImageView imageView, Uri file) {
        // The width/height variants pass `width` and `height` unchanged and request Priority.HIGH.
        Glide.t(context)
                .m()
                .z0(file)
                .a(new RequestOptions().S(width, height).V(Priority.HIGH).j())
                .v0(imageView);
    }

    @Override
    public void loadImageWithDrawable(Context context, int size, Drawable drawable, ImageView imageView, Uri file) {
        Glide.t(context)
                .h()
                .z0(file)
                .a(new RequestOptions().S(size, size).U(drawable).c())
                .v0(imageView);
    }

    @Override
    public void loadThumbnail(Context context, int width, int height, ImageView imageView, Uri file) {
        Glide.t(context)
                .u(file)
                .a(new RequestOptions().S(width, height).V(Priority.HIGH).j())
                .v0(imageView);
    }

    /**
     * This builds the same request as loadImageWithDrawable, using `size` for both dimensions.
     */
    @Override
    public void loadThumbnailWithDrawable(Context context, int size, Drawable drawable, ImageView imageView, Uri file) {
        Glide.t(context)
                .h()
                .z0(file)
                .a(new RequestOptions().S(size, size).U(drawable).c())
                .v0(imageView);
    }
}
