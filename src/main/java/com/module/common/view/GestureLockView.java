/*
 * Tracks one touch stroke over nine circular hit areas. onTouchEvent adds each newly hit dot index
 * (0 to 8) to selected and saves the finger position; onDraw paints the dots, the path between
 * chosen dots and a line to the finger; on release finishStroke turns the indices into a digit
 * string. selected and the touch point are shared between touch handling and drawing, and each
 * change calls invalidate.
 */
package com.module.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 grid of dots to draw a gesture on. The dots touched during one stroke, each once and in
 * order, make the gesture, written as their numbers 1 to 9 row by row (e.g. "1235"); when the
 * finger lifts, the listener checks it, and onSuccess or onFail follows its answer. The grid is
 * then cleared for the next stroke.
 */
public class GestureLockView extends View {

    /**
     * After checkPassword returns, exactly one of onSuccess or onFail is called per finished
     * stroke that hit a dot.
     */
    public interface OnCheckPasswordListener {
        boolean checkPassword(String gesture);

        void onFail();

        void onSuccess();
    }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot indices 0 to 8 in touch order, each at most once.
     */
    private final List<Integer> selected = new ArrayList<>();
    private OnCheckPasswordListener listener;
    /**
     * Last finger position, the end of the trailing line drawn from the last dot.
     */
    private float touchX, touchY;

    public GestureLockView(Context context) {
        this(context, null);
    }

    public GestureLockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.GRAY);
        linePaint.setColor(0xFF1E88E5);
        linePaint.setStrokeWidth(6);
    }

    public void setOnCheckPasswordListener(OnCheckPasswordListener listener) {
        this.listener = listener;
    }

    private float cellWidth() {
        return getWidth() / 3f;
    }

    private float cellHeight() {
        return getHeight() / 3f;
    }

    /**
     * Column is index % 3; index 5 is column 2, so its center is 2.5 cell widths from the left.
     */
    private float centerX(int index) {
        return (index % 3 + 0.5f) * cellWidth();
    }

    /**
     * Row is index / 3; index 5 is row 1, centered at 1.5 cell heights.
     */
    private float centerY(int index) {
        return (index / 3 + 0.5f) * cellHeight();
    }

    /** The dot whose circle (a third of its cell) holds the point, or -1. */
    private int dotAt(float x, float y) {
        // Hit radius is a third of the smaller cell side, twice the drawn radius; a 300 x 300 view
        // gives 100 px cells, a 33.3 px hit radius and a 16.7 px drawn dot.
        float radius = Math.min(cellWidth(), cellHeight()) / 3f;
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            if (dx * dx + dy * dy <= radius * radius) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected.clear();
                // fall through: the first dot may be under the finger already
            case MotionEvent.ACTION_MOVE:
                int dot = dotAt(touchX, touchY);
                // A dot already chosen is skipped, so passing back over it adds nothing.
                if (dot >= 0 && !selected.contains(dot)) {
                    selected.add(dot);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                finishStroke();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled stroke is dropped without calling the listener.
                selected.clear();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void finishStroke() {
        // A stroke that hit no dot yields no gesture and no callback.
        if (selected.isEmpty()) {
            return;
        }
        StringBuilder gesture = new StringBuilder();
        for (int dot : selected) {
            // Indices are shifted by one to digits 1 to 9: selected [0, 1, 2, 4] becomes "1235".
            gesture.append(dot + 1);
        }
        // Cleared before the listener runs, so the grid is already empty when onSuccess or onFail
        // reacts.
        selected.clear();
        invalidate();
        if (listener != null) {
            if (listener.checkPassword(gesture.toString())) {
                listener.onSuccess();
            } else {
                listener.onFail();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(cellWidth(), cellHeight()) / 6f;
        for (int i = 0; i < 9; i++) {
            // The color is set for each dot because one Paint serves all nine.
            dotPaint.setColor(selected.contains(i) ? 0xFF1E88E5 : Color.GRAY);
            canvas.drawCircle(centerX(i), centerY(i), radius, dotPaint);
        }
        for (int i = 1; i < selected.size(); i++) {
            canvas.drawLine(centerX(selected.get(i - 1)), centerY(selected.get(i - 1)),
                    centerX(selected.get(i)), centerY(selected.get(i)), linePaint);
        }
        if (!selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            // The trailing segment follows the finger; it vanishes after release because selected
            // is then empty.
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
        }
    }
}
