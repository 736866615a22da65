/*
 * Shrinks a one-line label's text in 1px steps while measuring, until it fits the width inside the
 * compound padding, stopping near 60 % of the base size. baseTextSize keeps the size from XML or
 * setTextSize, so each measure starts from it rather than from an already shrunk size.
 */
package com.module.common.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line label that shrinks its text, down to 60 % of the size it was given, until the text
 * fits the width it is laid out in.
 */
public class AdjustTextView extends AppCompatTextView {

    private float baseTextSize;

    public AdjustTextView(Context context) {
        this(context, null);
    }

    public AdjustTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseTextSize = getTextSize();
        setMaxLines(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int available = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0 || getText() == null) {
            return;
        }
        TextPaint measurePaint = new TextPaint(getPaint());
        float size = baseTextSize;
        measurePaint.setTextSize(size);
        // With a base of 40px the loop stops at 24px at the smallest, even if the text still
        // overflows.
        while (size > baseTextSize * 0.6f && measurePaint.measureText(getText().toString()) > available) {
            size -= 1;
            measurePaint.setTextSize(size);
        }
        if (size != getTextSize()) {
            // Calls the superclass setter so that the override below does not replace baseTextSize
            // with the shrunk size, then measures again at the new size.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        baseTextSize = getTextSize();
    }
}
