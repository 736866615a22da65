/*
 * Image view that clips its drawing to a rounded rectangle and strokes a rounded border over it
 * when it is selected or when the default border is on. Attributes read once in init set the
 * radius, border width, colors and an optional width-to-height ratio, which onMeasure uses to
 * force one dimension. onDraw renders the image into an offscreen layer, erases the corners with a
 * DST_OUT fill, then draws the border. setSelected and setShowDefaultBorder redraw only when the
 * value changes.
 */
package com.module.device.notification.notification.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.module.notification.R;

public class RoundSelectImageView extends AppCompatImageView {
    private Paint paint;
    private Path clipPath, roundPath;
    private PorterDuffXfermode xfermode;
    /**
     * Shadows View's own selected state. isSelected and setSelected use only this field and never
     * call the superclass, so they leave View's drawable state unchanged.
     */
    private boolean selected;
    private RectF contentRect;
    private float borderWidth = 5.0f, cornerRadius = 10.0f;
    private int borderColor = Color.WHITE, defaultBorderColor = Color.TRANSPARENT;
    private float whRatio = 0.0f;
    private int ratioType = 0;
    private boolean showDefaultBorder;


    public RoundSelectImageView(Context context) {
        this(context, null);
    }

    public RoundSelectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RoundSelectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Each getter falls back to the same default as the field initializer, so a view built
            // without attributes and one with no matching attributes start out the same.
            TypedArray typedArray = context.getResources().obtainAttributes(attrs, R.styleable.RoundSelectImageView);
            selected = typedArray.getBoolean(R.styleable.RoundSelectImageView_selectStatus, false);
            borderWidth = typedArray.getDimension(R.styleable.RoundSelectImageView_widthBorder, 5.0f);
            cornerRadius = typedArray.getDimension(R.styleable.RoundSelectImageView_radiusCorner, 10.0f);
            borderColor = typedArray.getColor(R.styleable.RoundSelectImageView_colorBorder, Color.WHITE);
            defaultBorderColor = typedArray.getColor(R.styleable.RoundSelectImageView_colorBorderDefault, Color.TRANSPARENT);
            showDefaultBorder = typedArray.getBoolean(R.styleable.RoundSelectImageView_showDefaultBorder, false);
            whRatio = typedArray.getFloat(R.styleable.RoundSelectImageView_wh_ratio, 0.0f);
            ratioType = typedArray.getInt(R.styleable.RoundSelectImageView_ratio_type, 0);
            typedArray.recycle();
        }
        // DST_OUT clears destination pixels wherever the paint draws, and that is how the corners
        // are cut away.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        clipPath = new Path();
        paint = new Paint();
        roundPath = new Path();
        contentRect = new RectF();
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        contentRect.set(0, 0, getWidth(), getHeight());
        // The offscreen layer keeps the erase inside the view's own pixels; without it, DST_OUT
        // would also clear whatever was already drawn beneath the view. restore() composites the
        // layer back.
        canvas.saveLayer(contentRect, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        paint.reset();
        roundPath.reset();
        roundPath.addRoundRect(contentRect, cornerRadius, cornerRadius, Path.Direction.CCW);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(xfermode);
        clipPath.reset();
        clipPath.addRect(contentRect, Path.Direction.CCW);
        // The rectangle minus the rounded rectangle leaves only the four corner regions, and the
        // fill then erases them.
        clipPath.op(roundPath, Path.Op.DIFFERENCE);
        canvas.drawPath(clipPath, paint);
        paint.setXfermode(null);
        if (selected || showDefaultBorder) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            // When both flags are on, the selected color wins over the default border color.
            paint.setColor(selected ? borderColor : defaultBorderColor);
            paint.setStrokeWidth(borderWidth);
            paint.setStyle(Paint.Style.STROKE);
            // A stroke is centered on its path, so the rect is inset by half the width to keep the
            // whole border inside the view. With width 5 on a 100 by 60 view, the rect becomes
            // 2.5, 2.5, 97.5, 57.5.
            contentRect.left = borderWidth / 2.0f;
            contentRect.top = borderWidth / 2.0f;
            contentRect.right = contentRect.right - (borderWidth / 2.0f);
            contentRect.bottom = contentRect.bottom - (borderWidth / 2.0f);
            canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, paint);
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // whRatio is width over height and applies only when positive. Integer.MIN_VALUE equals
        // MeasureSpec.AT_MOST, so an AT_MOST spec is left unchanged. ratioType 0 derives height
        // from width, and any other value derives width from height; e.g. width 300 with ratio 1.5
        // gives height (int)(200 + 0.05) = 200. The derived spec is made EXACTLY.
        if (whRatio > 0.0f) {
            if (ratioType == 0) {
                if (MeasureSpec.getMode(widthMeasureSpec) != Integer.MIN_VALUE) {
                    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
                    if (widthSize > 0) {
                        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((widthSize / whRatio) + 0.05f), MeasureSpec.EXACTLY);
                    }
                }
            } else if (MeasureSpec.getMode(heightMeasureSpec) != Integer.MIN_VALUE) {
                int heightSize = MeasureSpec.getSize(heightMeasureSpec);
                if (heightSize > 0) {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((heightSize * whRatio) + 0.05f), MeasureSpec.EXACTLY);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setSelected(boolean selected) {
        // Redraws only on a real change, so repeated calls with the same value cost nothing.
        if (this.selected != selected) {
            this.selected = selected;
            invalidate();
        }
    }

    public void setShowDefaultBorder(boolean showDefaultBorder) {
        if (this.showDefaultBorder != showDefaultBorder) {
            this.showDefaultBorder = showDefaultBorder;
            invalidate();
        }
    }
}
