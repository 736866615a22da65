/*
 * TextView that shows an int and can count to a new value over one second. setNumberWithAnim
 * drives the number property with an ObjectAnimator, which sets values through setNumber. Each
 * animated value therefore updates both the field and the displayed text.
 */
package com.module.device.add.widget;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class NumberTransferTextView extends AppCompatTextView {
    private ObjectAnimator animator;
    private TimeInterpolator interpolator;
    /**
     * The current shown value, and also the start point of the next animation.
     */
    private int number;

    public NumberTransferTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NumberTransferTextView(Context context) {
        super(context);
    }

    public NumberTransferTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
        // Shows the value as a plain decimal string.
        setText(number + "");
    }

    public void setNumberWithAnim(int destNumber) {
        if (interpolator == null) {
            // Created once and reused by later animations.
            interpolator = new AccelerateDecelerateInterpolator();
        }
        if (animator != null) {
            // Cancelling stops the old animation at its current value, and the new animation
            // counts on from there.
            animator.cancel();
        }
        // The property name "number" makes the animator call setNumber on each frame. Example:
        // going from 5 to 20 shows the values between them over 1000 ms.
        animator = ObjectAnimator.ofInt(this, "number",
                number, destNumber);
        animator.setDuration(1000);
        animator.setInterpolator(interpolator);
        animator.start();
        animator.addUpdateListener(this::onAnimationUpdate);
    }

    private void onAnimationUpdate(ValueAnimator animation) {
    }

    public void setValueCallback(NumberChangeListener callback) {
    }

    public interface NumberChangeListener {

    }

}
