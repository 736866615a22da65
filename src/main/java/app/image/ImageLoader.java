package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Image and thumbnail loads each come in two forms: one with a width and a height, and one with
 * a size for both and a placeholder Drawable.
 */
public interface ImageLoader {
    void loadImage(
            Context context,
            int width,
            int height,
            ImageView imageView,
            Uri imageUri);
    void loadImageWithDrawable(
            Context context,
            int size,
            Drawable placeholder,
            ImageView imageView,
            Uri imageUri);

    void loadThumbnail(
            Context context,
            int width,
            int height,
            ImageView imageView,
            Uri thumbnailUri);

    void loadThumbnailWithDrawable(
            Context context,
            int size,
            Drawable placeholder,
            ImageView imageView,
            Uri thumbnailUri);
}
