package com.module.common.widget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * The data-binding adapters the settings and personal item layouts use: an image from a URL, a
 * Uri or a resource id (with placeholder and error drawables), a level's picture by its resource id,
 * and a switch's enabled and checkable state.
 */
public class ImageBindingAdapter {

    /** Loads model (a URL, a Uri or a drawable resource id) into view; null or 0 clears it. */
    public static void loadImage(ImageView view, Object model, Drawable placeholder, Drawable error) {
        if (model == null || (model instanceof Integer && (Integer) model == 0)) {
            Glide.with(view).clear(view);
            view.setImageDrawable(placeholder);
            return;
        }
        Glide.with(view)
                .load(model)
                .apply(new RequestOptions().placeholder(placeholder).error(error))
                .into(view);
    }

    public static void setImageResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    public static void setImageLevel(ImageView view, int level, Drawable placeholder, Drawable error) {
        view.setImageResource(level);
    }

    public static void setEnabled(SwitchButton view, boolean enabled) {
        view.setEnabled(enabled);
    }

    /** A switch that is not checkable still shows its state but ignores taps. */
    public static void setCheckable(SwitchButton view, boolean checkable) {
        view.setClickable(checkable);
    }
}
