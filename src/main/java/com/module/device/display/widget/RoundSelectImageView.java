/*
 * An image view that clips its content to rounded corners and, when selected or asked to, outlines
 * it with a rounded border. onDraw draws the image into an offscreen layer, erases the corner
 * areas, then strokes the border. onMeasure can force a fixed width-to-height ratio. Selection
 * lives in a field of this class, and setSelected and setShowDefaultBorder redraw only on change.
 */
package com.module.device.display.widget;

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

import com.module.display.R;

public class RoundSelectImageView extends androidx.appcompat.widget.AppCompatImageView {

    private PorterDuffXfermode xfermode;

    /**
     * Shadows View's selected state: isSelected and setSelected use only this field.
     */
    private boolean selected;
    private boolean showDefaultBorder;
    private float borderWidth = 5;
    private float cornerRadius = 10;
    private RectF bounds;
    private Paint paint;
    private int borderColor = Color.WHITE;
    private int defaultBorderColor = Color.TRANSPARENT;
    private Path roundRectPath;
    private Path maskPath;
    /**
     * Width divided by height; 0 or less turns ratio sizing off.
     */
    private float whRatio = 0.0f;
    /**
     * Any other value makes height drive the width.
     */
    private int ratioType = 0;//0 固定宽度，动态高度

    public RoundSelectImageView(Context context) {
        this(context, null);
    }

    public RoundSelectImageView(Context context, AttributeSet attrs) {
        // init reads its own attributes through Resources.obtainAttributes, which resolves no
        // theme or style, so defStyle has no effect on them.
        this(context, attrs, -1);
    }

    public RoundSelectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * 数据初始化
     * @param context 上下文
     * @param attr 属性
     */
    private void init(Context context, AttributeSet attr) {
        if (null != attr) {
            // Read only when attributes exist; otherwise the field initializers apply: 5 px
            // border, 10 px corners, white border and transparent default border.
            TypedArray typedArray = context.getResources().obtainAttributes(attr, R.styleable.RoundSelectImageView);

            this.selected = typedArray.getBoolean(R.styleable.RoundSelectImageView_selectStatus, false);
            this.borderWidth = typedArray.getDimension(R.styleable.RoundSelectImageView_widthBorder, 5);
            this.cornerRadius = typedArray.getDimension(R.styleable.RoundSelectImageView_radiusCorner, 10);
            this.borderColor = typedArray.getColor(R.styleable.RoundSelectImageView_colorBorder, Color.WHITE);
            defaultBorderColor = typedArray.getColor(R.styleable.RoundSelectImageView_colorBorderDefault, Color.TRANSPARENT);
            this.showDefaultBorder = typedArray.getBoolean(R.styleable.RoundSelectImageView_showDefaultBorder, false);
            this.whRatio = typedArray.getFloat(R.styleable.RoundSelectImageView_wh_ratio, 0.0f);
            this.ratioType = typedArray.getInt(R.styleable.RoundSelectImageView_ratio_type, 0);
            typedArray.recycle();
        }
        // DST_OUT erases destination pixels wherever the source is drawn; onDraw uses it to cut
        // the corners.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        maskPath = new Path();
        paint = new Paint();
        roundRectPath = new Path();
        bounds = new RectF();
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        // The offscreen layer keeps the DST_OUT erase within this view's own pixels; restore at
        // the end composites the result onto the canvas.
        canvas.saveLayer(bounds, (Paint) null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);


        // The paint is shared across draws and across both passes, so it is reset before reuse.
        paint.reset();
        roundRectPath.reset();
        roundRectPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CCW);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(xfermode);

        maskPath.reset();
        maskPath.addRect(bounds, Path.Direction.CCW);


        // What remains is the four corner regions outside the rounded rectangle, the areas to
        // erase.
        maskPath.op(roundRectPath, Path.Op.DIFFERENCE);

        canvas.drawPath(maskPath, paint);

        // Cleared so the border below is drawn normally instead of erasing.
        paint.setXfermode(null);

        if (selected || showDefaultBorder) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            // Selection wins: selected uses borderColor; otherwise the default color shows only
            // because showDefaultBorder is set.
            paint.setColor(selected ? this.borderColor : this.defaultBorderColor);
            paint.setStrokeWidth(borderWidth);
            paint.setStyle(Paint.Style.STROKE);
            // A stroke is centered on its path, so insetting by half the width keeps the whole
            // border inside the view; set resets bounds on the next draw.
            bounds.left = borderWidth / 2;
            bounds.top = borderWidth / 2;
            bounds.right -= borderWidth / 2;
            bounds.bottom -= borderWidth / 2;
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only when the driving dimension is not AT_MOST and is positive; the other spec gets the
        // derived size, made EXACTLY.
        if(whRatio > 0){
            if(ratioType == 0){
                if(MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.AT_MOST) {
                    int specWidth = MeasureSpec.getSize(widthMeasureSpec);
                    if (specWidth > 0) {
                        // Height from width: 320 at ratio 1.6 gives 200.05, truncated to 200; the
                        // added 0.05 lifts results like 199.99 to 200.
                        int specHeight = (int) (specWidth / whRatio + 0.05f);
                        heightMeasureSpec = MeasureSpec.makeMeasureSpec(specHeight, MeasureSpec.EXACTLY);
                    }
                }
            }else {
                if(MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.AT_MOST) {
                    int specHeight = MeasureSpec.getSize(heightMeasureSpec);
                    if (specHeight > 0) {
                        // Width from height: 180 at ratio 1.7778 gives 320.05, truncated to 320.
                        int specWidth = (int) (specHeight * whRatio + 0.05f);
                        widthMeasureSpec = MeasureSpec.makeMeasureSpec(specWidth, MeasureSpec.EXACTLY);
                    }
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
    }

    @Override
    public void setSelected(boolean selected) {
        // Does not call super, so View's own selected flag and drawable state are untouched; only
        // the border drawing changes.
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
