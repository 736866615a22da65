/*
 * Draws a row of equal-width vertical bars whose heights follow the values passed to setVolume.
 * The middle bar shows the full level and the others a random fraction of it. Half a second after
 * the last setVolume call, every height drops to zero and the bars shrink to small squares. A
 * main-looper handler runs that reset; it is released on detach, recreated on attach, and cleared
 * when the view goes GONE.
 */
package com.module.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.module.common.R;

import java.util.Arrays;
import java.util.Random;

public class VoiceWaveView extends View {
    private int viewWidth;
    private int viewHeight;
    private int lineCount;
    private int lineColor;

    private Random random;
    private float[] lineHeights;
    private Paint linePaint;

    private Handler handler;

    public VoiceWaveView(Context context) {
        this(context, null);
    }

    public VoiceWaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VoiceWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    /**
     * A bar count of zero or less in XML falls back to 5. The heights array is sized once here, so
     * the count is fixed for the view's life.
     */
    private void readAttributes(Context context, @Nullable AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VoiceWaveView);
        lineCount = typedArray.getInt(R.styleable.VoiceWaveView_wave_line_count, 5);
        if (lineCount <= 0){
            lineCount = 5;
        }
        lineColor = typedArray.getColor(R.styleable.VoiceWaveView_wave_line_color, Color.WHITE);
        typedArray.recycle();
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lineHeights = new float[lineCount];
        random = new Random(System.currentTimeMillis());
        handler = new Handler(Looper.getMainLooper());
    }

    private void resetWaves(){
        Arrays.fill(lineHeights, 0f);
        postInvalidate();
    }

    /**
     * Calls are ignored unless the view is VISIBLE. Volume is clamped to 0..2 and scaled by 5 to
     * 0..10, and onDraw maps 10 to the full content height. Example: volume 1 draws the centre bar
     * at half height. The centre index is lineCount/2, so index 2 for both 4 and 5 bars.
     */
    public void setVolume(float volume){
        if (random == null){
            return;
        }
        if (this.getVisibility() != VISIBLE){
            return;
        }
        if (volume < 0f){
            volume = 0f;
        }else if(volume > 2){
            volume = 2f;
        }

        final float MAX_DB = 5f;
        float max = volume * MAX_DB;
        int center = lineCount / 2;
        for (int i = 0; i < lineCount; i++) {
            if (i != center) {
                lineHeights[i] = random.nextFloat() * max;
            } else {
                lineHeights[i] = max;
            }
        }
        postInvalidate();
        if (handler != null) {
            // Each call cancels the pending reset and schedules a new one, so bars hold while
            // updates come faster than every 500 ms. After detach the handler is null and no reset
            // is scheduled.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::resetWaves, 500);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int startPadding = getPaddingStart();
        int topPadding = getPaddingTop();
        int endPadding = getPaddingEnd();
        int bottomPadding = getPaddingBottom();
        int lineCount = this.lineCount;
        int width = viewWidth - startPadding - endPadding;
        int height = viewHeight - topPadding - bottomPadding;
        // Bars and gaps share one width, so n bars need 2n-1 units. Example: width 80 and 5 bars
        // give about 8.9 px, with bar i centred at 4.4 + i*17.8.
        float lineWidth = width * 1F / (lineCount + (lineCount - 1));
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);
        for (int i = 0; i < lineCount; i++) {
            float x = startPadding + i * lineWidth * 2 + lineWidth / 2;
            float lineHeight = height * 1F / 10 * lineHeights[i];
            // A zero height is raised to the stroke width, so silent bars still show as squares.
            if (lineHeight < lineWidth){
                lineHeight = lineWidth;
            }
            canvas.drawLine(x, viewHeight * 1F / 2 - lineHeight / 2, x, viewHeight * 1F / 2 + lineHeight / 2, linePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Wrap-content style AT_MOST specs are replaced with a fixed 80x60 pixel size; other modes
        // use the spec size.
        if (MeasureSpec.AT_MOST == MeasureSpec.getMode(widthMeasureSpec)) {
            viewWidth = 80;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY);
        }

        if (MeasureSpec.AT_MOST == MeasureSpec.getMode(heightMeasureSpec)) {
            viewHeight = 60;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only the pending reset is cancelled; the bar heights keep their current values.
        if (View.GONE == visibility && handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }
}
