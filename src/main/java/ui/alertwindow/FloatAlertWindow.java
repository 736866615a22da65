/*
 * Shows a single shared banner near the top of an activity's window. Setters fill a layout binding
 * created once in the constructor. showOnActivity then removes any current banner, holds the
 * activity weakly and adds the view through that activity's WindowManager. Adding the view starts
 * a slide-in and posts an auto-cancel message five seconds later, which fades the banner out and
 * then removes it. Touches cancel that timer and let the user drag the banner upward: a short tap
 * removes it and calls the click listener, while anything else fades it out. Any event from
 * AppContextProvider removes the banner at once.
 */
package ui.alertwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.AppContextProvider;
import app.util.DensityUtils;
import app.util.DateUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.module.notification.R;
import com.module.notification.databinding.CommonUtilsInsideMsgWindowLayoutBinding;

import java.lang.ref.WeakReference;
import java.util.TimeZone;

public class FloatAlertWindow {
    /**
     * Created lazily by getInstance and reused for the rest of the process. It keeps only the
     * application context, not an activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static FloatAlertWindow instance;
    private static final int WHAT_AUTO_CANCEL = 0x10;
    private final Context context;
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case WHAT_AUTO_CANCEL:
                    fadeOut();
                    break;
                default:
                    break;
            }
        }
    };
    private CommonUtilsInsideMsgWindowLayoutBinding binding;
    /**
     * Pixel sizes computed in initViews from 200dp and 15dp.
     */
    private float windowHeight;
    private float horizontalMargin;

    /**
     * The WindowManager of the activity currently showing the banner. addToWindow sets it, every
     * path through dismiss clears it, and moveBy does nothing while it is null.
     */
    private WindowManager windowManager;
    private long touchDownTime;
    /**
     * Last raw Y accepted during a drag. Each move is measured from here, while touchDownY keeps
     * the press position for the tap test.
     */
    private float touchLastY;
    private ObjectAnimator slideAnimator;
    private ObjectAnimator fadeAnimator;
    private OnAlertClickListener listener;
    /**
     * Held weakly so the long-lived singleton does not keep a closed activity alive.
     */
    private WeakReference<Activity> activityRef;
    private float touchDownY;

    /**
     * 悬浮窗点击事件
     */
    public interface OnAlertClickListener {
        void onClick();
    }

    private FloatAlertWindow(@NonNull Context context) {
        // The listener is registered here, in the constructor, which runs once per process.
        this.context = context.getApplicationContext();
        registerEventListener();
        initViews();

    }

    private void addToWindow() {
        // Returns without showing anything when there is no live, unfinished activity to attach
        // to.
        if (context == null || binding == null
                || activityRef == null
                || activityRef.get() == null
                || activityRef.get().isFinishing()) {
            return;
        }
        // Uses the activity's own window service so the banner is added to that activity's window.
        windowManager = (WindowManager) activityRef.get().getSystemService(Context.WINDOW_SERVICE);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        int flagsNotFocusable = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Not focusable and not touch-modal: the banner handles touches on itself, while touches
        // outside it and key input still go to the activity.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | flagsNotFocusable | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        layoutParams.format = PixelFormat.TRANSLUCENT;
        // The width is the shorter screen side minus a 15dp margin on each side, so it stays the
        // same in landscape. Example at density 3 on a 1080x2340 display: the margin is 45px,
        // giving 1080 - 90 = 990px.
        layoutParams.width = (int) (getMinScreenSide() - (2 * horizontalMargin));
        layoutParams.height = (int) windowHeight;
        layoutParams.x = 0;
        // The window starts half its height above the top edge. Example at density 3: the height
        // is 600px, so y is -300, and slideIn then animates translationY from 0 to 300.
        layoutParams.y = (int) (-windowHeight / 2);
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        try {
            // If addView throws, the error is printed and slideIn is skipped, so no auto-cancel is
            // scheduled either.
            windowManager.addView(binding.getRoot(), layoutParams);
            slideIn();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the lower half of the bitmap when fromBottomToTop is true, otherwise the upper half.
     * With an odd height such as 301, both halves are 150 rows, starting at row 150 or at row 0.
     */
    private Bitmap cropBitmap(Bitmap origin, boolean fromBottomToTop) {
        return Bitmap.createBitmap(origin, 0, fromBottomToTop ? origin.getHeight() / 2 : 0,
                origin.getWidth(),
                origin.getHeight() / 2,
                new Matrix(), true
        );
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static FloatAlertWindow getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (FloatAlertWindow.class) {
                if (instance == null) {
                    instance = new FloatAlertWindow(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the shorter of the display's width and height in pixels, or 0 when there is no
     * context.
     */
    private int getMinScreenSide() {
        if (context == null) {
            return 0;
        }
        DisplayMetrics metrics = DensityUtils.getDisplayMetrics(context);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        return Math.min(width, height);
    }

    private WindowManager.LayoutParams getWindowParams() {
        // Returns the LayoutParams object that addToWindow passed to addView. moveBy changes it in
        // place and sends it back through updateViewLayout.
        return (WindowManager.LayoutParams) binding.getRoot().getLayoutParams();
    }

    /**
     * The fade is built once and reused: alpha goes from 1 to 0 on rootLl over 500ms, then
     * dismiss(false) runs. Cancelling an Animator also fires onAnimationEnd, so the cancel in
     * showOnActivity triggers this dismiss as well.
     */
    private void fadeOut() {
        if (binding == null) {
            return;
        }
        if (fadeAnimator == null) {
            fadeAnimator = ObjectAnimator.ofFloat(binding.rootLl, "alpha", 1, 0);
            fadeAnimator.setDuration(500);
            fadeAnimator.setInterpolator(new AccelerateInterpolator());
            fadeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    dismiss(false);
                }
            });
        }
        fadeAnimator.start();
    }

    private void registerEventListener() {
        // Any event, whatever its sn argument, stops the pending auto-cancel and removes the
        // banner immediately. The start and stop callbacks do nothing.
        AppContextProvider.getInstance().register(this, new AppContextProvider.EventListener() {
            @Override
            public void onEvent(String sn) {
                handler.removeMessages(WHAT_AUTO_CANCEL);
                dismiss(true);
            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onStopped() {

            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        if (context == null) {
            return;
        }
        windowHeight = DensityUtils.dp2px(context, 200.0F);
        horizontalMargin = DensityUtils.dp2px(context, 15.0F);
        View view;

        //设置布局文件
        binding = CommonUtilsInsideMsgWindowLayoutBinding.inflate(LayoutInflater.from(context));
        // The touch listener is attached to rootLl, the same view that the slide and fade
        // animations move.
        view = binding.rootLl;
        //为拖动创建触摸监听
        view.setOnTouchListener((v, event) -> handleTouch(v, event));
    }

    private boolean handleTouch(View view, MotionEvent event) {
        // Any touch cancels auto-dismiss. Every release or cancelled gesture either dismisses or
        // fades the banner, so it never stays after a touch.
        handler.removeMessages(WHAT_AUTO_CANCEL);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                touchLastY = event.getRawY();
                touchDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move would set y to y minus the upward travel. Moves that would put the
                // window below its start position, -height / 2, are ignored, so it can only be
                // dragged up. Example with height 600 and y -300: a finger moving down 20px gives
                // -280, which is ignored; a finger moving up 40px gives moveBy(40) and y becomes
                // -340. touchLastY is not updated on an ignored move.
                if (getWindowParams().y - (touchLastY - event.getRawY()) > -getWindowParams().height / 2.0F) {
                    //不允许往下移动超过初始位置
                    break;
                }
                moveBy(touchLastY - event.getRawY());
                touchLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // A tap means the finger was released within 150ms and moved less than 10px
                // vertically. A quick flick or a longer press fades the banner out instead.
                if (System.currentTimeMillis() - touchDownTime <= 150) {
                    //动作为单击
                    if (Math.abs(Math.abs(touchDownY) - Math.abs(event.getRawY())) < 10) {
                        // The banner is removed before the listener runs, so the listener sees it
                        // already gone.
                        dismiss(true);
                        if (listener != null) {
                            listener.onClick();
                        }
                    } else {
                        fadeOut();
                    }
                } else {
                    fadeOut();
                }
                touchDownY = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                fadeOut();
                touchDownY = 0;
                break;
            default:
                break;
        }
        // Returns true so rootLl consumes every event and receives the rest of the gesture.
        return true;
    }

    /**
     * immediate=true uses removeViewImmediate; it is used by showOnActivity, the app event and a
     * tap. immediate=false uses removeView after a fade and is skipped when the activity is gone
     * or finishing. Every path clears windowManager.
     */
    private void dismiss(boolean immediate) {
        if (!immediate) {
            if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
                windowManager = null;
                return;
            }
        }

        View view = binding != null ? binding.getRoot() : null;
        // The isAttachedToWindow check makes a second dismiss harmless, for example when a fade
        // ends after the banner was already removed.
        if (view != null && windowManager != null && view.isAttachedToWindow()) {
            if (immediate) {
                windowManager.removeViewImmediate(view);
            } else {
                windowManager.removeView(view);
            }
        }
        windowManager = null;
    }

    private void slideIn() {
        if (binding == null) {
            return;
        }
        handler.removeMessages(WHAT_AUTO_CANCEL);
        // Alpha is reset to 1 because an earlier fade leaves rootLl fully transparent.
        binding.rootLl.setAlpha(1);
        if (slideAnimator == null) {
            // The slide distance is read from windowHeight when the animator is first created and
            // reused afterwards.
            slideAnimator = ObjectAnimator.ofFloat(binding.rootLl, "translationY", 0, windowHeight / 2.0F);
            slideAnimator.setDuration(500);
            slideAnimator.setInterpolator(new DecelerateInterpolator());
        }

        slideAnimator.start();
        // This is the auto-cancel: fadeOut runs 5000ms after the slide starts unless a touch or an
        // event removes the message first.
        handler.sendEmptyMessageDelayed(WHAT_AUTO_CANCEL, 5000);
    }

    private void moveBy(float dy) {
        if (windowManager == null || binding == null) {
            return;
        }
        WindowManager.LayoutParams params = getWindowParams();
        // A positive dy, meaning the finger moved up, lowers y and so moves the window up by the
        // same number of pixels.
        params.y -= dy;
        windowManager.updateViewLayout(binding.getRoot(), params);
    }

    /**
     * Writes to contentTv, while setMessage writes to titleTv. A null or empty title clears the
     * text.
     */
    public FloatAlertWindow setTitle(String title) {
        if (binding != null) {
            if (!TextUtils.isEmpty(title)) {
                binding.contentTv.setText(title);
            } else {
                binding.contentTv.setText("");
            }
        }
        return this;
    }

    @SuppressLint("NonConstantResourceId")
    public void setIconForType(String inModel) {
        if (binding == null) {
            return;
        }

        // 默认设置为移动侦测图标
        int iconId = R.mipmap.push_alert_message_motion_detection;

        if (inModel.contains("hd") || inModel.contains("fd")) {
            iconId = R.mipmap.events_ic_person_detection;
        } else if (inModel.contains("md")) {
            // 移动侦测，已经默认，无需修改
        } else if ((inModel.contains("doorbell_call")) ||
                (inModel.contains("doorbell_no_answer")) ||
                inModel.contains("doorbell_call_answered") ||
                inModel.contains("doorbell_call_refuse")) {
            iconId = R.mipmap.events_ic_bell;
        }

        binding.iconIv.setImageResource(iconId);
    }

    public FloatAlertWindow setClickListener(OnAlertClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * A non-empty URI hides the icon and shows picIv. An event preview is loaded as a bitmap and
     * cropped to half, while other images go straight into picIv. An empty URI shows the icon
     * instead.
     */
    public FloatAlertWindow loadImage(boolean isEventPreview, boolean cropBottom, String imgUri) {
        if (binding == null) {
            return this;
        }

        if (!TextUtils.isEmpty(imgUri)) {
            binding.iconIv.setVisibility(View.GONE);
            binding.picIv.setVisibility(View.VISIBLE);
            if (isEventPreview) {
                Glide.with(context).asBitmap().load(imgUri)
                        .apply(new RequestOptions()
                                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                .error(R.mipmap.playlist_img_default)
                                .placeholder(R.mipmap.playlist_img_default)
                                .transform(new RoundedCorners(DensityUtils.dp2px(context, 5.0F))))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (binding == null) {
                                    return;
                                }
                                if (resource != null) {
                                    // The corners are rounded before the crop, so only the kept
                                    // half's outer corners remain rounded. With cropBottom true,
                                    // the top half is dropped.
                                    Bitmap cropBitmap = cropBitmap(resource, cropBottom);
                                    binding.picIv.setImageBitmap(cropBitmap);
                                } else {
                                    binding.iconIv.setVisibility(View.VISIBLE);
                                    binding.picIv.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                if (binding == null) {
                                    return;
                                }
                                // Shows the error drawable when Glide supplies one, otherwise
                                // falls back to the type icon.
                                if (errorDrawable != null) {
                                    binding.picIv.setImageDrawable(errorDrawable);
                                } else {
                                    binding.iconIv.setVisibility(View.VISIBLE);
                                    binding.picIv.setVisibility(View.GONE);
                                }
                            }
                        });
            } else {
                Glide.with(context)
                        .load(imgUri)
                        .apply(new RequestOptions()
                                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                .error(R.mipmap.playlist_img_default)
                                .placeholder(R.mipmap.playlist_img_default)
                                .transform(new RoundedCorners(DensityUtils.dp2px(context, 5.0F))))
                        .into(binding.picIv);
            }
        } else {
            binding.iconIv.setVisibility(View.VISIBLE);
            binding.picIv.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * timeZone is appended to "GMT", so "+08:00" becomes GMT+08:00, and an ID that TimeZone cannot
     * parse yields GMT. A null or empty offset passes a null zone to DateUtils.
     */
    public void setTime(long time, String timeZone) {
        if (binding != null) {
            TimeZone zone = null;
            if (!TextUtils.isEmpty(timeZone)) {
                zone = TimeZone.getTimeZone("GMT" + timeZone);
            }
            binding.alarmTime.setText(DateUtils.formatTimeInZone(time, zone));
        }
    }

    public FloatAlertWindow setMessage(String message) {
        if (binding != null) {
            if (!TextUtils.isEmpty(message)) {
                binding.titleTv.setText(message);
            } else {
                binding.titleTv.setText("");
            }
        }
        return this;
    }

    /**
     * Stops any running animations, removes the current banner, replaces the weak activity
     * reference and then adds the view again. Text and images set earlier stay on the binding and
     * are shown again.
     */
    public void showOnActivity(@NonNull Activity activity) {
        if (slideAnimator != null && slideAnimator.isRunning()) {
            slideAnimator.cancel();
        }
        if (fadeAnimator != null && fadeAnimator.isRunning()) {
            fadeAnimator.cancel();
        }
        dismiss(true);
        if (activityRef != null) {
            activityRef.clear();
        }
        activityRef = new WeakReference<>(activity);
        addToWindow();
    }
}
