/*
 * Binding adapters that load an image URL into an ImageView with Glide. Requests use the context
 * from AppContextProvider, not the view's own context.
 */
package com.module.common.adapter;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.core.AppContextProvider;

/**
 * Glide图片加载的binding适配器
 */
public class ImageBindingAdapters {

    @BindingAdapter("image")
    public static void setImage(ImageView imageView, String url) {
        Glide.with(AppContextProvider.getContext()).load(url).into(imageView);
    }

    /**
     * Both attributes must be set for this adapter to apply. The placeholder drawable shows until
     * the URL finishes loading.
     */
    @BindingAdapter({"imageUrl", "placeHolder"})
    public static void setImageWithPlaceholder(ImageView imageView, String url, @DrawableRes int placeholder) {
        ((RequestBuilder) Glide.with(AppContextProvider.getContext())
            .load(url)
            .placeholder(placeholder))
            .into(imageView);
    }
}
