// Stands in for the ShadowLayout library's layout (com.cydanex.layout.ShadowLayout, served by no
// registry here; the library's helpers in this package are first-commit files): a FrameLayout
// drawn on a rounded background with an optional stroke, which the layouts set through the
// hl_* attributes.
package com.cydanex.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.module.common.R;

public class ShadowLayout extends FrameLayout {
    private GradientDrawable drawable;
    private int strokeWidth;
    private int strokeColor = Color.TRANSPARENT;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        int background = ta.getColor(R.styleable.ShadowLayout_hl_layoutBackground, Color.TRANSPARENT);
        float radius = ta.getDimension(R.styleable.ShadowLayout_hl_cornerRadius, 0);
        strokeColor = ta.getColor(R.styleable.ShadowLayout_hl_strokeColor, Color.TRANSPARENT);
        strokeWidth = ta.getDimensionPixelSize(R.styleable.ShadowLayout_hl_strokeWidth, 0);
        ta.recycle();
        if (background != Color.TRANSPARENT || strokeWidth > 0) {
            drawable = new GradientDrawable();
            drawable.setColor(background);
            drawable.setCornerRadius(radius);
            if (strokeWidth > 0) {
                drawable.setStroke(strokeWidth, strokeColor);
            }
            setBackground(drawable);
        }
    }

    // The library's setters for the hl_* attributes (add screens set them in code).
    public void setLayoutBackground(int color) {
        shape().setColor(color);
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
        shape().setStroke(strokeWidth, strokeColor);
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        shape().setStroke(strokeWidth, strokeColor);
    }

    private GradientDrawable shape() {
        if (drawable == null) {
            drawable = new GradientDrawable();
            setBackground(drawable);
        }
        return drawable;
    }
}
