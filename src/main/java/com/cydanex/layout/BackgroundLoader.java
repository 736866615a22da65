/*
 * Loads a Drawable into a View's background through Glide, sized to the view's measured width and
 * height and optionally rounded. Each public method picks one Glide pipeline: plain,
 * centre-cropped, one uniform radius, or four per-corner radii through CornerTransformation. It
 * starts that pipeline in up to two ways: a one-shot layout-change listener that loads after the
 * view is laid out, and an immediate load when a measured size already exists. A result becomes
 * the background only if the view's R.id.action_container tag still equals the tag passed with the
 * request.
 */
package com.cydanex.layout;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.module.common.R;


/**
 * 背景图片加载
 */
class BackgroundLoader {

    /**
     * Loads with a separate radius for each corner. When all four are exactly zero, the drawable
     * is loaded at view size with no transformation; otherwise CornerTransformation crops and
     * rounds it. The tag argument must equal the view's R.id.action_container tag when the result
     * arrives, or the result is dropped.
     */
    public static void loadRoundedBackground(final View view,
                                             final Drawable background,
                                             float topLeft,
                                             float bottomLeft,
                                             float topRight,
                                             float bottomRight,
                                             final String tag) {
        // This is an exact float comparison, so only four zeros choose the plain path; a radius of
        // 0.001 or a negative value still goes through CornerTransformation.
        if (topLeft == 0 && bottomLeft == 0 && topRight == 0 && bottomRight == 0) { // 无圆角
            // The listener is registered before the size check, so a view that has not been
            // measured yet still gets its background after its first layout pass.
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v,
                                           int left,
                                           int top,
                                           int right,
                                           int bottom,
                                           int oldLeft,
                                           int oldTop,
                                           int oldRight,
                                           int oldBottom) {
                    // The listener removes itself before loading, so it fires only once; later
                    // relayouts, such as a resize, do not start another load from it.
                    view.removeOnLayoutChangeListener(this);
                    // The size is read inside the callback, after layout, so override gets the
                    // laid-out dimensions instead of the zeros an unmeasured view reports.
                    // Glide.with(view) ties the request to the lifecycle of whatever hosts the
                    // view.
                    Glide.with(view)
                            .load(background)
                            .override(view.getMeasuredWidth(),
                                    view.getMeasuredHeight())
                            .into(new CustomTarget<Drawable>() {

                                // Nothing is undone when Glide clears the target; the view keeps
                                // whatever background was last set.
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }

                                // View.setBackground exists from API 16, which the annotation
                                // records.
                                @Override
                                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                                public void onResourceReady(@NonNull Drawable resource,
                                                                  @Nullable
                                                                          Transition<? super Drawable> transition) {
                                    // This drops the result when the view's tag has changed since
                                    // the request, so a slower, older load cannot replace a
                                    // background requested later under another tag. For example, a
                                    // request tagged "a" that finishes after the view was retagged
                                    // "b" is ignored. The stored tag is cast to String.
                                    if (((String) view.getTag(R.id.action_container)).equals(tag))
                                        view.setBackground(resource);
                                }
                            });
                }
            });
            // The view counts as measured if either dimension is non-zero, and loading then starts
            // at once. The listener above stays registered, so the next layout pass starts one
            // more load at the size measured then.
            if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) { // 宽高尺寸已存在，直接加载加载
                Glide.with(view)
                        .load(background)
                        .override(view.getMeasuredWidth(),
                                view.getMeasuredHeight())
                        .into(new CustomTarget<Drawable>() {

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }

                            @Override
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                            public void onResourceReady(@NonNull Drawable resource,
                                                              @Nullable
                                                                      Transition<? super Drawable> transition) {
                                // This is the same tag check as in the listener path. Both loads
                                // may deliver, and each one is applied only while the tag still
                                // matches.
                                if (((String) view.getTag(R.id.action_container)).equals(tag))
                                    view.setBackground(resource);
                            }
                        });
            }
        } else { // 有圆角，加载自定义Transform
            // The transformation is built once and shared by both loads below, so the deferred and
            // the immediate request crop and round the same way. It also takes the Glide bitmap
            // pool for the view's context.
            final Transformation<Bitmap> transformation = new CornerTransformation(view.getContext(),
                    topLeft,
                    bottomLeft,
                    topRight,
                    bottomRight);
            // This uses the same one-shot deferral as the plain branch, with the corner
            // transformation added to the pipeline.
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v,
                                           int left,
                                           int top,
                                           int right,
                                           int bottom,
                                           int oldLeft,
                                           int oldTop,
                                           int oldRight,
                                           int oldBottom) {
                    view.removeOnLayoutChangeListener(this);
                    // CornerTransformation receives the measured width and height from override as
                    // its output size and uses their ratio to choose its crop.
                    Glide.with(view)
                            .load(background)
                            .transform(transformation)
                            .override(view.getMeasuredWidth(),
                                    view.getMeasuredHeight())
                            .into(new CustomTarget<Drawable>() {

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {}

                                @Override
                                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                                public void onResourceReady(@NonNull Drawable resource,
                                                                  @Nullable
                                                                          Transition<? super Drawable> transition) {
                                    if (((String) view.getTag(R.id.action_container)).equals(tag))
                                        view.setBackground(resource);
                                }
                            });
                }
            });
            // This is the immediate load for an already measured view. A view measured as 300 by 0
            // still passes, because only one side needs to be non-zero.
            if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) { // 宽高尺寸已存在，直接加载加载
                Glide.with(view)
                        .load(background)
                        .transform(transformation)
                        .override(view.getMeasuredWidth(),
                                view.getMeasuredHeight())
                        .into(new CustomTarget<Drawable>() {

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }

                            @Override
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                            public void onResourceReady(@NonNull Drawable resource,
                                                              @Nullable
                                                                      Transition<? super Drawable> transition) {
                                if (((String) view.getTag(R.id.action_container)).equals(tag))
                                    view.setBackground(resource);
                            }
                        });
            }
        }
    }

    /**
     * 加载背景图 圆角加载
     * @param radius 背景圆角
     */
    public static void loadBackground(final View view,
                                      final Drawable background,
                                      float radius,
                                      final String tag) {
        // A zero radius gives a centre-cropped fill with no rounding; any other value adds
        // RoundedCorners after CenterCrop.
        if (radius == 0) {
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v,
                                           int left,
                                           int top,
                                           int right,
                                           int bottom,
                                           int oldLeft,
                                           int oldTop,
                                           int oldRight,
                                           int oldBottom) {
                    view.removeOnLayoutChangeListener(this);
                    // asDrawable asks for a Drawable result to match the CustomTarget<Drawable>.
                    // CenterCrop scales the image to cover the measured size and trims the
                    // overflow while keeping its aspect ratio.
                    Glide.with(view)
                            .asDrawable()
                            .load(background)
                            .transform(new CenterCrop())
                            .override(view.getMeasuredWidth(),
                                    view.getMeasuredHeight())
                            .into(new CustomTarget<Drawable>() {

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }

                                @Override
                                public void onResourceReady(@NonNull Drawable resource,
                                                                  @Nullable
                                                                          Transition<? super Drawable> transition) {
                                    if (((String) view.getTag(R.id.action_container)).equals(tag))
                                        view.setBackground(resource);
                                }
                            });

                }
            });

            // This is the same immediate-load path as above, for a view that already has a size
            // when the method is called.
            if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) { // 宽高尺寸已存在，直接加载加载
                Glide.with(view)
                        .asDrawable()
                        .load(background)
                        .transform(new CenterCrop())
                        .override(view.getMeasuredWidth(),
                                view.getMeasuredHeight())
                        .into(new CustomTarget<Drawable>() {

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }

                            @Override
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                            public void onResourceReady(@NonNull Drawable resource,
                                                              @Nullable
                                                                      Transition<? super Drawable> transition) {
                                if (((String) view.getTag(R.id.action_container)).equals(tag))
                                    view.setBackground(resource);
                            }
                        });
            }
        } else {
            // The rounded branch registers the same self-removing listener, so an unmeasured view
            // is still handled after layout.
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v,
                                           int left,
                                           int top,
                                           int right,
                                           int bottom,
                                           int oldLeft,
                                           int oldTop,
                                           int oldRight,
                                           int oldBottom) {
                    view.removeOnLayoutChangeListener(this);
                    // CenterCrop runs before RoundedCorners, so the corners are cut from the
                    // cropped, view-sized image and land on the view's edges. The float radius is
                    // truncated to whole pixels, so 12.7 becomes 12.
                    Glide
                            .with(view)
                            .load(background)
                            .transform(new CenterCrop(),
                                    new RoundedCorners((int) radius))
                            .override(view.getMeasuredWidth(),
                                    view.getMeasuredHeight())
                            .into(new CustomTarget<Drawable>() {

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }

                                @Override
                                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                                public void onResourceReady(@NonNull Drawable resource,
                                                                  @Nullable
                                                                          Transition<? super Drawable> transition) {
                                    if (((String) view.getTag(R.id.action_container)).equals(tag))
                                        view.setBackground(resource);
                                }
                            });

                }
            });

            if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) { // 宽高尺寸已存在，直接加载加载
                // The same cast is applied here, so both loads round with the same whole-pixel
                // radius.
                Glide.with(view)
                        .load(background)
                        .transform(new CenterCrop(),
                                new RoundedCorners((int) radius))
                        .override(view.getMeasuredWidth(),
                                view.getMeasuredHeight())
                        .into(new CustomTarget<Drawable>() {

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }

                            @Override
                            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                            public void onResourceReady(@NonNull Drawable resource,
                                                              @Nullable
                                                                      Transition<? super Drawable> transition) {
                                // As in every callback here, the result is applied only while the
                                // view's tag still matches the one given to the method.
                                if (((String) view.getTag(R.id.action_container)).equals(tag))
                                    view.setBackground(resource);
                            }
                        });
            }
        }
    }
}
