/*
 * Shows a thumbnail of a screenshot file inside a card. show() adds an ImageView sized as a
 * 90dp-wide thumbnail with the screen's aspect ratio, then posts a ScreenshotLoadTask that sets
 * the corner radius and loads the file with Glide. In animate mode the card first fills its
 * parent, and once the load succeeds or fails animateFromShot shrinks it toward the bottom-start
 * corner. A main-looper handler hides the view 5 seconds after loading starts. Going GONE clears
 * the content, and animateFromShot(null, false) resets transforms and animators; show() and
 * onDetachedFromWindow call that reset first.
 */
package com.module.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.text.TextUtilsCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.Locale;

import app.util.DensityUtils;

public class ScreenshotNotifyView extends CardView {
    /**
     * Path given to the most recent show() call; only getPath reads it.
     */
    private String path;
    /**
     * When true, animated shows use orientation-dependent start and bottom margins instead of a
     * top margin.
     */
    private boolean alertMessagePage;

    /**
     * Thumbnail size in pixels, set by show(); the load task and the shrink animation both use it
     * as the target size.
     */
    private int itemWidth;
    private int itemHeight;

    /**
     * The four shrink animators are kept so that a reset can cancel them and drop them.
     */
    private ObjectAnimator scaleXAnimator = null;
    private ObjectAnimator scaleYAnimator = null;
    private ObjectAnimator translationXAnimator = null;
    private ObjectAnimator translationYAnimator = null;

    /**
     * Carries the delayed hide; scheduleHide(false) clears its whole queue with
     * removeCallbacksAndMessages(null).
     */
    private Handler handler;

    public ScreenshotNotifyView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ScreenshotNotifyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScreenshotNotifyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        handler = new Handler(Looper.getMainLooper());
        setCardElevation(0);
    }

    private void hide(){
        setVisibility(GONE);
    }

    /**
     * Cancels pending hides as well, so a hide posted for older content cannot fire after the
     * content is gone.
     */
    private void clearContent(){
        setCardBackgroundColor(Color.TRANSPARENT);
        removeAllViews();
        scheduleHide(false);
    }

    /**
     * true posts one more hide 5000 ms later without removing earlier posts; false drops every
     * pending callback and message on the handler.
     */
    final void scheduleHide(boolean hidden){
        if (!hidden){
            handler.removeCallbacksAndMessages(null);
        }else {
            handler.postDelayed(this::hide, 5 * 1000);
        }
    }

    public String getPath() {
        return path;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animateFromShot(null, false);
        scheduleHide(false);
    }

    /**
     * The layout params must be FrameLayout.LayoutParams because of the cast below. screenWidth
     * must not be zero. Example: itemWidth 180 px on a 1080x1920 screen gives itemHeight
     * 180*1920/1080 = 320.
     */
    public void show(final String path, int screenWidth, int screenHeight, final boolean animate){
        setClickable(false);
        // Removes the previous thumbnail and transforms, so the card holds only the ImageView
        // added below.
        animateFromShot(null, false);
        this.path = path;

        final ImageView imageView = new ImageView(getContext());
        FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();

        int margInPx = DensityUtils.dp2px(getContext(), 8f);

        itemWidth = DensityUtils.dp2px(getContext(),90);
        itemHeight = (int) ((float) itemWidth * screenHeight) / screenWidth;

        // Static mode: the card wraps the thumbnail plus a 2dp border on each side and is pinned
        // bottom-start with 8dp margins. For example, a 180x320 image with a 4 px border gives a
        // 188x328 card.
        if (!animate){
            lp.setMargins(margInPx, margInPx, margInPx, margInPx);

            int border = DensityUtils.dp2px(getContext(), 2f);
            lp.width = itemWidth + border * 2;
            lp.height = itemHeight + border * 2;
            lp.gravity = Gravity.START | Gravity.BOTTOM;

            imageViewParams.width = itemWidth;
            imageViewParams.height = itemHeight;
            imageViewParams.gravity = Gravity.CENTER;
            setLayoutParams(lp);
            requestLayout();
        }else {
            // Animate mode: the card fills its parent, so the image starts at full size and is
            // shrunk later by animateFromShot.
            imageViewParams.setMargins(margInPx, margInPx, margInPx, margInPx);
            if (alertMessagePage) {
                int marginLeft = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? DensityUtils.dp2px(getContext(), 30) : DensityUtils.dp2px(getContext(), 10);
                int marginBottom = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? DensityUtils.dp2px(getContext(), 60) : DensityUtils.dp2px(getContext(), 30);
                lp.setMargins(marginLeft, 0, 0, marginBottom);
            } else {
                // Only the top margin is set here; the other margins keep whatever values the
                // params already had.
                lp.topMargin = DensityUtils.dp2px(getContext(), 8f);
            }
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;

            setLayoutParams(lp);
            requestLayout();
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(imageViewParams);
        addView(imageView);
        ScreenshotLoadTask task = new ScreenshotLoadTask(this, animate, path, imageView);

        // Posted rather than run inline because run() reads the card's measured width, which the
        // layout requested above updates.
        post(task);
    }

    static class ScreenshotLoadTask implements Runnable{
        final ScreenshotNotifyView owner;
        final boolean animate;
        final String path;

        final ImageView imageView;

        ScreenshotLoadTask(ScreenshotNotifyView owner, boolean animate, String path, ImageView imageView) {
            this.owner = owner;
            this.animate = animate;
            this.path = path;

            this.imageView = imageView;
        }

        @Override
        public void run() {
            // The radius is chosen so it looks about 5dp after the card shrinks by scale. For
            // example, itemWidth 180 and measured width 1080 give scale 1/6 and a radius of 30.
            // Static mode gives 0, and so does a zero measured width (5/Infinity), which then
            // falls back to 5.
            float scale = (float) owner.itemWidth / owner.getMeasuredWidth();
            int roundCorner = animate ? (int) (5f / scale) : 0;

            if (roundCorner <= 0){
                roundCorner = 5;
            }

            // The same pixel radius rounds both the card and the image, via Glide's RoundedCorners
            // after CenterCrop.
            roundCorner = DensityUtils.dp2px(owner.getContext(), roundCorner);

            owner.setRadius(roundCorner);

            Glide.with(owner.getContext())
                    .load(new File(path))
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(roundCorner))
                    )
                    .listener(new GlideLoadListener(this))
                    .into(imageView);

            // The hide timer starts when the load is requested, not when it completes.
            owner.scheduleHide(true);
        }

        /**
         * Both outcomes start the shrink in animate mode, so a failed load does not leave the card
         * full-size. Returning false lets Glide go on with its usual target handling.
         */
        static class GlideLoadListener implements RequestListener<Drawable> {
            final ScreenshotLoadTask task;

            GlideLoadListener(ScreenshotLoadTask task) {
                this.task = task;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (task.animate) {
                    task.owner.animateFromShot(task.imageView, true);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Sets the drawable directly only when the ImageView has none yet.
                if (task.imageView.getDrawable() == null) {
                    task.imageView.setImageDrawable(resource);
                }
                if (task.animate) {
                    task.owner.animateFromShot(task.imageView, true);
                }
                return false;
            }
        }
    }

    /**
     * Read only by the next animated show() call.
     */
    public void setAlertMessagePage(boolean alertMessagePage) {
        this.alertMessagePage = alertMessagePage;
    }

    /**
     * false resets the view: it clears any children, restores scale and translation, and cancels
     * the animators. true posts the shrink to the ImageView's queue.
     */
    final void animateFromShot(final ImageView imageView, boolean animate){
        if (!animate){
            if (getChildCount() > 0){
                clearContent();
            }
            // Reset explicitly, because cancelling an ObjectAnimator leaves the property at its
            // current value.
            setScaleX(1f);
            setScaleY(1f);
            setTranslationX(0f);
            setTranslationY(0f);
            clearAnimation();

            if (scaleXAnimator != null) {
                scaleXAnimator.cancel();
                scaleXAnimator = null;
            }
            if(scaleYAnimator != null) {
                scaleYAnimator.cancel();
                scaleYAnimator = null;
            }
            if (translationXAnimator != null) {
                translationXAnimator.cancel();
                translationXAnimator = null;
            }
            if(translationYAnimator != null) {
                translationYAnimator.cancel();
                translationYAnimator = null;
            }
        } else {
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    // The image is detached when the card was cleared in the meantime; the shrink
                    // is then skipped.
                    if (!imageView.isAttachedToWindow()){
                        return;
                    }
                    // The white card background shows around the image margins while the card
                    // shrinks.
                    setCardBackgroundColor(Color.WHITE);
                    float marginInPx = DensityUtils.dp2px(getContext(), 10f);
                    // The scale targets bring the card to thumbnail size. The translation moves
                    // the card's centre so the scaled card sits 10dp from the start and bottom
                    // edges, with scaling around the default centre pivot. Example: a 1080x1920
                    // card, a 180x320 item and a 20 px margin give scale 1/6, X = -(540-110) =
                    // -430 and Y = 960-180 = 780.
                    float toX = (float)itemWidth / getMeasuredWidth();
                    float toY = (float)itemHeight / getMeasuredHeight();
                    float paddingX = -(getMeasuredWidth() / 2f - (itemWidth / 2f + marginInPx));
                    float paddingY = getMeasuredHeight() / 2f - (itemHeight / 2f + marginInPx);

                    // In right-to-left locales the card goes to the bottom-right instead.
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL){
                        paddingX = -paddingX;
                    }

                    scaleXAnimator = ObjectAnimator.ofFloat(ScreenshotNotifyView.this, "scaleX", 1f, toX);
                    scaleYAnimator = ObjectAnimator.ofFloat(ScreenshotNotifyView.this, "scaleY", 1f, toY);
                    translationXAnimator = ObjectAnimator.ofFloat(ScreenshotNotifyView.this, "translationX", 1f, paddingX);
                    translationYAnimator = ObjectAnimator.ofFloat(ScreenshotNotifyView.this, "translationY", 1f, paddingY);

                    scaleXAnimator.setDuration(500);
                    scaleYAnimator.setDuration(500);
                    translationXAnimator.setDuration(500);
                    translationYAnimator.setDuration(500);

                    scaleXAnimator.start();
                    scaleYAnimator.start();
                    translationXAnimator.start();
                    translationYAnimator.start();

                    // The view is disabled while shrinking. Only the scaleX animator's end
                    // restores both enabled and clickable; a cancel re-enables it but leaves
                    // clickable false from show().
                    ScreenshotNotifyView.this.setEnabled(false);
                    scaleXAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            ScreenshotNotifyView.this.setEnabled(true);
                            ScreenshotNotifyView.this.setClickable(true);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            ScreenshotNotifyView.this.setEnabled(true);
                        }
                    });
                }
            });
        }
    }

    /**
     * GONE also drops the children and any pending hide; hide() reaches clearContent through this
     * path.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == GONE){
            clearContent();
        }
    }
}
