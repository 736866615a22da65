/*
 * A joystick for pan-tilt direction: touches on the background image move a thumb image within a
 * circle, and the thumb's angle from the center picks one of four directions, shown by swapping
 * the background picture and reported to an OnDirectionListener. onTouch routes every event: moves
 * go through moveThumb, angleOf and selectDirection, while up and cancel recenter the thumb and
 * report stop. notifyDirection is the one place that drops repeated directions and maps internal
 * indexes through directionMap to callback values. Touches are handled only while enabled, and a
 * change of enabled state during a gesture synthesizes a cancel.
 */
package com.module.device.display.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import com.module.display.R;
import com.module.display.databinding.ItemPtzSensorLayoutBinding;

import java.util.Locale;

public class PTZSensor extends RelativeLayout implements View.OnTouchListener {
    public interface OnDirectionListener {
        /**
         * @param direction 方向值：0 上，1 下，2 左，3 右（从左到右布局时），8 停止
         */
        void onDirection(int direction);
    }

    // 方向索引到回调值的映射
    private int[] directionMap = new int[] {
            0, // DIRECTION_UP
            3, // DIRECTION_RIGHT
            1, // DIRECTION_DOWN
            2, // DIRECTION_LEFT
            8  // DIRECTION_STOP
    };

    private Context context;

    /**
     * Internal direction index last reported, 0 to 3, or -1 when stopped; notifyDirection compares
     * against it so the listener hears only changes.
     */
    private int lastDirection;
    /**
     * Taken from the default locale, not from the view's layout direction, and fixed at
     * construction.
     */
    private boolean isRtl;

    private boolean isDark;

    private View rootView;

    private OnDirectionListener listener;

    private ItemPtzSensorLayoutBinding binding;
    /**
     * Holds the listener passed to setOnTouchListener; onTouch offers every event to it first.
     */
    private OnTouchListener externalTouchListener;

    public PTZSensor (Context context) {
        super(context);
        init(context);
    }

    public PTZSensor (Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PTZSensor (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // isDark must be read before init, because init posts resetBackground, which chooses
        // between the dark and light images.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PTZSensor);
        isDark = array.getBoolean(R.styleable.PTZSensor_isDark, false);
        array.recycle();

        init(context);
    }

    private void init (Context context) {
        this.context = context;

        this.binding = ItemPtzSensorLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        rootView = binding.getRoot();
        rootView.post(this::resetBackground);

        isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
        // lastDirection starts at 0 (up), so this sets it to -1; otherwise a first up gesture
        // would match the stored value and never be reported. The listener is still null here, so
        // nothing is called.
        notifyDirection(-1);
    }

    private void resetBackground() {
        setBackground(isDark ? R.mipmap.fullscreen_live_ptz_default : R.mipmap.live_ptz_default);
    }

    private void moveThumb(float curX, float curY) {
        // sqr is the touch point's distance from the background center; cosA and sinA are the unit
        // direction toward it, with y growing downward.
        float sqr = (float) Math.sqrt(Math.pow(curX - binding.backgroundImage.getMeasuredWidth() / 2f, 2) + Math.pow(curY - binding.backgroundImage.getMeasuredHeight() / 2f, 2));
        float cosA = (curX - binding.backgroundImage.getMeasuredWidth() / 2f) / sqr;
        float sinA = (curY - binding.backgroundImage.getMeasuredHeight() / 2f) / sqr;

        // margin is the thumb's travel radius as a fraction of the background radius, e.g.
        // background 200 and thumb 60 give 70 / 100 = 0.7.
        float margin = (binding.backgroundImage.getMeasuredWidth() / 2f - binding.rockerImage.getMeasuredWidth() / 2f) / (binding.backgroundImage.getMeasuredWidth() / 2f);

        //获取摇杆的最大边界
        float transX = cosA * (binding.backgroundImage.getMeasuredWidth() / 2f);
        float transY = sinA * (binding.backgroundImage.getMeasuredHeight() / 2f);

        //如果超出控制杆的最大边界了，求摇杆在边界上能移动的最大
        if (sqr >= binding.backgroundImage.getMeasuredWidth() / 2f - binding.rockerImage.getMeasuredWidth() / 2f) {
            // Past the travel radius the thumb is pinned to the rim, since transX * margin equals
            // cosA times (background radius minus thumb radius). With background 200, thumb 60, a
            // 200 by 200 view and a touch at (200, 100), sqr is 100, so curX = 100 + 70 - 30 = 140
            // and curY = 100 + 0 - 30 = 70, the thumb's top-left offset.
            curX = getMeasuredWidth() / 2f + transX * margin - binding.rockerImage.getMeasuredWidth() / 2f;
            curY = getMeasuredHeight() / 2f + transY * margin;
            curY -= binding.rockerImage.getMeasuredHeight() / 2f;
        } else {
            // Inside the travel radius the thumb follows the finger, shifted by half its size so
            // its center sits under the touch.
            curX -= binding.rockerImage.getMeasuredWidth() / 2f;
            curY -= binding.rockerImage.getMeasuredHeight() / 2f;
        }

        if(isRtl){
            // In RTL the offset is shifted by background width minus thumb width, matching the
            // negated centering offset used in onMeasure and onTouch.
            binding.rockerImage.setTranslationX(curX - (binding.backgroundImage.getMeasuredWidth() - binding.rockerImage.getMeasuredWidth()));
        }else {
            binding.rockerImage.setTranslationX(curX);
        }

        binding.rockerImage.setTranslationY(curY);
        // Directions change only once the thumb is measured and the touch is at least half a thumb
        // width from the center; closer touches keep the last direction. In the example above, the
        // thumb center (170, 100) gives angle 0, the right sector.
        if(binding.rockerImage.getMeasuredWidth() > 0
            && sqr >= (binding.rockerImage.getMeasuredWidth() / 2)){
            float centerX = curX + binding.rockerImage.getMeasuredWidth() / 2f;
            float centerY = curY + binding.rockerImage.getMeasuredHeight() / 2f;
            selectDirection(angleOf(centerX, centerY));
        }
    }

    /**
     * Degrees clockwise from the +x axis, since screen y grows downward, in the range [0, 360); at
     * fromX 0 it gives 90 straight down and 270 straight up.
     */
    private float angleOf(float x, float y) {
        double angle;
        // Integer division halves the measured sizes before they become floats, so odd sizes put
        // the center half a pixel low.
        final float fromX = x - binding.backgroundImage.getMeasuredWidth() / 2;
        final float fromY = y - binding.backgroundImage.getMeasuredHeight() / 2;
        if (fromX != 0) {
            // x2 is the tangent against the x axis; each quadrant branch maps the acute atan
            // result into 0 to 2π.
            float x2 = Math.abs(fromY / fromX);
            if (fromX > 0) {
                if (fromY >= 0) {
                    angle = Math.atan(x2);
                } else {
                    angle = 2 * Math.PI - Math.atan(x2);
                }
            } else {
                if (fromY >= 0) {
                    angle = Math.PI - Math.atan(x2);
                } else {
                    angle = Math.PI + Math.atan(x2);
                }
            }
        } else {
            if (fromY > 0) {
                angle = Math.PI / 2;
            } else {
                // Also reached at the exact center (0, 0), which returns 270.
                angle = 3 * Math.PI / 2;
            }
        }
        return (float) (angle * 180 / Math.PI);
    }

    private void selectDirection(float angle) {
        int newDirection = -1;

        // Sectors in degrees: up (225, 325], right (325, 360] and [0, 45], down (45, 135], left
        // (135, 225]; up spans 100 degrees, right 80, the others 90. (225 + 180) % 360 is 45.
        if (angle > (225) && angle <= (225 + 100)) {
            setBackground(isDark ? R.mipmap.fullscreen_live_ptz_up : R.mipmap.live_ptz_up); // 向上
            newDirection = 0;
        } else if ((angle > (225 + 100) && angle <= 360) || (angle >= 0 && angle <= (225 + 180) % 360)) {
            // 向右
            newDirection = isRtl ? 3 : 1;
            setBackground(isDark ? R.mipmap.fullscreen_live_ptz_right : R.mipmap.live_ptz_right);
        } else if (angle > (225 + 180) % 360 && angle <= (225 + 180 + 90) % 360) {
            setBackground(isDark ? R.mipmap.fullscreen_live_ptz_down : R.mipmap.live_ptz_down); // 向下
            newDirection = 2;
        } else if (angle > (225 + 180 + 90) % 360 && angle <= (225 + 180 + 90 + 90) % 360) {
            // In RTL the left sector takes index 1 and the right sector index 3, so the reported
            // values swap.
            newDirection = isRtl ? 1 : 3;
            setBackground(isDark ? R.mipmap.fullscreen_live_ptz_left : R.mipmap.live_ptz_left); // 向左
        }

        // Called on every move past the threshold; notifyDirection drops repeats.
        notifyDirection(newDirection);
    }

    private void notifyDirection(int newDirection) {
        if (newDirection == lastDirection) return;

        lastDirection = newDirection;
        if (listener != null) {
            // -1 maps to slot 4, value 8 (stop); the rest map 0→0, 1→3, 2→1, 3→2, so in a
            // left-to-right layout right reports 3, down 1 and left 2.
            listener.onDirection(directionMap[lastDirection < 0 ? 4 : lastDirection]);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 摇杆居中
        binding.rockerImage.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after the current pass, when thumb and background have sizes;
                // the thumb is re-centered after every measure, with the negated offset in RTL.
                if (isRtl) {
                    binding.rockerImage.setTranslationX(binding.rockerImage.getMeasuredWidth() / 2f - binding.backgroundImage.getMeasuredWidth() / 2f);
                }else {
                    binding.rockerImage.setTranslationX(binding.backgroundImage.getMeasuredWidth() / 2f - binding.rockerImage.getMeasuredWidth() / 2f);
                }
                binding.rockerImage.setTranslationY(binding.backgroundImage.getMeasuredHeight() / 2f - binding.rockerImage.getMeasuredHeight() / 2f);
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A consuming external listener takes the event entirely: the thumb does not move and no
        // direction is reported.
        if (this.externalTouchListener != null && this.externalTouchListener.onTouch(v, event)) {
            return true;
        }

        // Up and cancel recenter the thumb with the same offsets as onMeasure, report stop and
        // restore the idle image.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if(isRtl){
                binding.rockerImage.setTranslationX(binding.rockerImage.getMeasuredWidth() / 2f - binding.backgroundImage.getMeasuredWidth() / 2f);
            }else {
                binding.rockerImage.setTranslationX(binding.backgroundImage.getMeasuredWidth() / 2f - binding.rockerImage.getMeasuredWidth() / 2f);
            }
            binding.rockerImage.setTranslationY(binding.backgroundImage.getMeasuredHeight() / 2f - binding.rockerImage.getMeasuredHeight() / 2f);
            notifyDirection(-1);
            setBackground(isDark ? R.mipmap.fullscreen_live_ptz_default : R.mipmap.live_ptz_default);
        } else {
            moveThumb(event.getX(), event.getY());
        }
        // Always consumed, so the background keeps receiving the moves of a gesture that began on
        // it.
        return true;
    }

    /**
     * Overloads View.setBackground(Drawable) with a resource id and sets the image on the
     * background view, not this layout; an IllegalArgumentException is caught and the previous
     * image stays.
     */
    public void setBackground(int resId) {
        ImageView backgroundImage = binding.backgroundImage;
        if (backgroundImage != null) {
            try {
                backgroundImage.setImageResource(resId);
            } catch (IllegalArgumentException ex) {

            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (enabled) {
            // The joystick reacts only through this listener on the background image, so a
            // disabled sensor ignores touches.
            binding.backgroundImage.setOnTouchListener(this);
        } else {
            binding.backgroundImage.setOnTouchListener(null);
        }

        if (lastDirection >= 0) {
            long until = SystemClock.uptimeMillis();

            // A synthetic cancel at (0, 0) makes onTouch recenter the thumb and report stop; it
            // passes the external listener first like any event, and is recycled since obtain
            // takes it from a pool.
            MotionEvent cancel = MotionEvent.obtain(until, until + 100, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            onTouch(this, cancel);
            cancel.recycle();
        }
    }

    public void setListener(OnDirectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // The listener is stored for onTouch instead of being attached, so this layout itself gets
        // no touch listener from this call.
        this.externalTouchListener = l;
    }
}
