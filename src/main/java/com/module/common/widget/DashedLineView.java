/*
 * A view that strokes one dashed line across its bounds: horizontal or vertical through the
 * centre, or corner to corner. Width, colour, dash and gap lengths live in one Paint, which is set
 * from XML attributes at construction. Each setter updates both the field and the paint, then
 * invalidates so onDraw uses the new values.
 */
package com.module.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.module.common.R;

public class DashedLineView extends View {

    // 方向枚举
    public enum Orientation {
        HORIZONTAL, VERTICAL, DIAGONAL_LEFT_TO_RIGHT, DIAGONAL_RIGHT_TO_LEFT
    }
    private Paint paint; // 用于绘制虚线的画笔
    private int lineColor = Color.BLACK; // 虚线的默认颜色
    private float lineWidth = 5.0f; // 虚线的默认宽度
    private float dashLength = 20.0f; // 每段虚线的长度
    private float gapLength = 10.0f;  // 虚线之间的间隙长度
    private Orientation orientation = Orientation.HORIZONTAL; // 默认方向

    /**
     * With no attributes, initAttributes keeps the field defaults (5px wide, black, 20px dash,
     * 10px gap, horizontal) but still builds the paint the setters rely on.
     */
    public DashedLineView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public DashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public DashedLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    // 初始化 XML 属性
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DashedLineView);

            // 获取 XML 属性（线宽、颜色、虚线长度、间隙、方向）
            lineWidth = typedArray.getDimension(R.styleable.DashedLineView_dash_width, lineWidth);
            lineColor = typedArray.getColor(R.styleable.DashedLineView_dash_color, lineColor);
            dashLength = typedArray.getDimension(R.styleable.DashedLineView_dash_length, dashLength);
            gapLength = typedArray.getDimension(R.styleable.DashedLineView_dash_gap_length, gapLength);

            // The integer indexes Orientation.values() directly, so the XML values must be 0 to 3
            // in declaration order; any other value throws ArrayIndexOutOfBoundsException.
            int orientationFlag = typedArray.getInt(R.styleable.DashedLineView_dash_orientation, 0);
            orientation = Orientation.values()[orientationFlag];

            typedArray.recycle();
        }
        // 初始化画笔并设置属性
        paint = new Paint();
        // Built after the attributes are read so it picks them up. The intervals {dash, gap} with
        // phase 0 repeat from the start of the line: with the defaults, 20px drawn, then 10px
        // skipped.
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.STROKE);

        // 设置虚线效果
        paint.setPathEffect(new DashPathEffect(new float[]{dashLength, gapLength}, 0));
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getWidth();   // 视图宽度
        int viewHeight = getHeight(); // 视图高度

        // 根据方向绘制虚线
        switch (orientation) {
            case HORIZONTAL:
                // 绘制水平虚线（跨越整个宽度）
                float horizontalY = (float) viewHeight / 2;
                // On a 200x10 view this draws from (0,5) to (200,5); half the stroke width falls
                // on each side of that y.
                canvas.drawLine(0, horizontalY, viewWidth, horizontalY, paint);
                break;

            case VERTICAL:
                // 绘制垂直虚线（跨越整个高度）
                float verticalX = (float) viewWidth / 2;
                canvas.drawLine(verticalX, 0, verticalX, viewHeight, paint);
                break;

            // Both diagonals join opposite corners, so their slope follows the view's aspect
            // ratio.
            case DIAGONAL_LEFT_TO_RIGHT:
                // 从左上到右下的斜线
                canvas.drawLine(0, 0, viewWidth, viewHeight, paint);
                break;

            case DIAGONAL_RIGHT_TO_LEFT:
                // 从右上到左下的斜线
                canvas.drawLine(viewWidth, 0, 0, viewHeight, paint);
                break;
        }
    }

    // 设置虚线长度
    public void setDashLength(float dashLength) {
        // DashPathEffect has no setters, so each length change builds a new effect from both
        // current lengths.
        this.dashLength = dashLength;
        paint.setPathEffect(new DashPathEffect(new float[]{dashLength, gapLength}, 0));
        invalidate(); // 刷新视图
    }

    // 设置虚线间隙长度
    public void setGapLength(float gapLength) {
        this.gapLength = gapLength;
        paint.setPathEffect(new DashPathEffect(new float[]{dashLength, gapLength}, 0));
        invalidate(); // 刷新视图
    }

    // 设置虚线颜色
    public void setLineColor(int color) {
        // Changing colour or width does not affect the view's size, so these setters only
        // invalidate and never request a layout.
        this.lineColor = color;
        paint.setColor(lineColor);
        invalidate(); // 刷新视图
    }

    // 设置虚线宽度
    public void setLineWidth(float width) {
        this.lineWidth = width;
        paint.setStrokeWidth(lineWidth);
        invalidate(); // 刷新视图
    }

    // 设置虚线方向
    public void setOrientation(Orientation orientation) {
        // A null orientation would make the switch in onDraw throw.
        this.orientation = orientation;
        invalidate(); // 刷新视图
    }
}
