/*
 * Builds a horizontal row of a platform SeekBar and a TextView that mirrors its progress. A single
 * internal change listener keeps the text current. It also relays the start and end of each drag
 * to whichever of the two listener kinds is set, or to both if both are. A canTouch flag blocks
 * touches at the layout level and also disables the bar.
 */
package com.module.device.settings.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A 0..100 slider with its value shown beside it. Listeners hear when the user starts dragging
 * and the value the user lets go at; setProgress from code tells no one.
 */
public class IndicateSeekBar extends LinearLayout {

    /** For pages that apply a value once the drag ends (image settings). */
    public interface OnValueChangeListener {
        void onStartTracking();

        void onValueChanged(int value);
    }

    /** For pages that only need the start and the final value (siren volume). */
    public interface OnSeekListener {
        void onSeekStart();

        void onSeekEnd(int value);
    }

    private final SeekBar seekBar;
    private final TextView valueText;
    private OnValueChangeListener valueChangeListener;
    private OnSeekListener seekListener;
    private boolean canTouch = true;

    public IndicateSeekBar(Context context) {
        this(context, null);
    }

    public IndicateSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        // Zero width with weight 1 lets the bar take all the width the value text leaves.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        valueText = new TextView(context);
        // A minimum of two ems keeps the row from jumping as values grow from one digit to two.
        valueText.setMinEms(2);
        valueText.setGravity(Gravity.END);
        addView(valueText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        valueText.setText("0");
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // This runs for changes made from code too, so the text follows every progress
                // update.
                valueText.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (valueChangeListener != null) {
                    valueChangeListener.onStartTracking();
                }
                if (seekListener != null) {
                    seekListener.onSeekStart();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (valueChangeListener != null) {
                    // Reports only the value where the finger lifts, not the values passed through
                    // while dragging.
                    valueChangeListener.onValueChanged(bar.getProgress());
                }
                if (seekListener != null) {
                    seekListener.onSeekEnd(bar.getProgress());
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A disabled bar swallows the touches so the slider does not move.
        return !canTouch || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !canTouch || super.onTouchEvent(event);
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
        // The bar is disabled as well, so it also refuses any input that reaches it.
        seekBar.setEnabled(canTouch);
    }

    public void setListener(OnValueChangeListener listener) {
        this.valueChangeListener = listener;
    }

    /**
     * Only one listener of each kind is kept, so a later call replaces the earlier one.
     */
    public void setListener(OnSeekListener listener) {
        this.seekListener = listener;
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
        // Reads the value back from the bar so a clamped value is shown: setProgress(150) displays
        // 100.
        valueText.setText(String.valueOf(seekBar.getProgress()));
    }

    public int getProgress() {
        return seekBar.getProgress();
    }
}
