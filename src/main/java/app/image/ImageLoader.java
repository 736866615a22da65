package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Image and thumbnail loads each come in two forms: one with an int error argument and one with a
 * Drawable. The placeholder is always an int.
 */
public interface ImageLoader {
    void loadImage(
            Context context,
            int placeholder,
            int error,
            ImageView imageView,
            Uri imageUri);
    void loadImageWithDrawable(
            Context context,
            int placeholder,
            Drawable error,
            ImageView imageView,
            Uri imageUri);

    void loadThumbnail(
            Context context,
            int placeholder,
            int error,
            ImageView imageView,
            Uri thumbnailUri);

    void loadThumbnailWithDrawable(
            Context context,
            int placeholder,
            Drawable error,
            ImageView imageView,
            Uri thumbnailUri);
}
