/*
 * Shows a bitmap scaled to the full view width and lets the user drag a crop rectangle over it
 * whose width-to-height ratio follows the target size given to setBitmap. setBitmap stores the
 * bitmap and flags the rectangle for reset; the next onDraw derives the scale and drawn height,
 * places the rectangle, and paints the mask, border, corner marks and thirds grid, using paints
 * that onMeasure creates. Touches go from onTouchEvent to beginDrag, dragCrop and endDrag, which
 * share the crop edges, a start snapshot and the drag mode, and request redraws. cropBitmap
 * divides the view-space rectangle by the scale to cut the matching region from the source bitmap.
 */
package com.module.personal.weidge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.module.personal.R;

public class BitmapClippingView extends View {
    private Bitmap bitmap;
    /**
     * Source bitmap size in bitmap pixels, read in setBitmap.
     */
    private float imageWidth;
    private float imageHeight;
    /**
     * viewWidth comes from onMeasure; viewHeight starts as the measured height and is replaced in
     * each onDraw by the drawn image height, which dragging then treats as the bottom limit.
     */
    private float viewWidth;
    private float viewHeight;
    private float prevHeight;

    private Paint bitmapPaint;
    private Paint maskPaint;
    private Paint linePaint;

    /**
     * Crop edges in view pixels; -1 means the rectangle has not been placed yet, and onTouchEvent
     * ignores touches while any edge still holds it.
     */
    private float cropLeft = -1;
    private float cropTop = -1;
    private float cropRight = -1;
    private float cropBottom = -1;

    /**
     * View pixels per bitmap pixel, set in onDraw and divided out again in cropBitmap.
     */
    float scale;
    /**
     * Only the ratio of these two matters; every edge update converts a width to a height or back
     * through it.
     */
    private float targetWidth;
    private float targetHeight;

    /**
     * Rectangle and touch point captured at touch-down, so a body drag moves relative to where the
     * gesture started.
     */
    private float startLeft;
    private float startTop;
    private float startRight;
    private float startBottom;
    private float touchX;
    private float touchY;

    /**
     * Compared with equals against the four constants below; NONE makes dragCrop do nothing.
     */
    private String dragMode = "NONE";

    private final String modeLeftTop = "LEFT_TOP";
    private final String modeBody = "BODY";
    private final String modeRightBottom = "RIGHT_BOTTOM";
    private final String modeNone = "NONE";

    /**
     * Set by setBitmap and cleared after onDraw has placed the rectangle.
     */
    private boolean needsInit = true;

    public BitmapClippingView(Context context) {
        this(context, null);
    }

    public BitmapClippingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BitmapClippingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Snapshots the touch point and rectangle, then picks the drag mode from where the finger
     * landed.
     */
    private boolean beginDrag(float x, float y) {
        touchX = x;
        touchY = y;

        startLeft = cropLeft;
        startTop = cropTop;
        startRight = cropRight;
        startBottom = cropBottom;

        // An 80 by 80 box centred on the top-left corner; it is tested before the body test, so a
        // touch just inside that corner resizes rather than moves.
        if (x > cropLeft - 40 && x < cropLeft + 40 && y > cropTop - 40 && y < cropTop + 40) {
            dragMode = modeLeftTop;
            return true;
        }

        if (x > cropRight - 40 && x < cropRight + 40 && y > cropBottom - 40 && y < cropBottom + 40) {
            dragMode = modeRightBottom;

            return true;
        }

        if (x > cropLeft && x < cropRight && y > cropTop && y < cropBottom) {
            dragMode = modeBody;


            return true;
        }

        // A touch outside every zone still claims the gesture but leaves dragMode unchanged, which
        // is NONE after an up or cancel.
        return true;
    }

    /**
     * Applies one move to the rectangle according to dragMode, keeping the target ratio for corner
     * drags and the size for body drags, and always consumes the event.
     */
    private boolean dragCrop(float x, float y) {
        if (dragMode.equals(modeLeftTop)) {
            // Move the top-left corner, keeping the target aspect ratio
            cropLeft = x;
            // The bottom-right corner stays fixed and the height follows the new width; with a
            // 16:9 target, cropRight 500 and x 180, the width 320 gives a height of 180.
            cropTop = cropBottom - ((cropRight - x) / targetWidth * targetHeight);
            // Clamp to the minimal size
            if (cropRight - x < 100) {
                // Example: cropRight 500, cropBottom 400, x 450 and a 16:9 target give cropLeft
                // 400 and cropTop 343.75, a 100-wide box.
                cropLeft = cropRight - 100;
                cropTop = cropBottom - (((cropRight - cropLeft) / targetWidth * targetHeight));
                postInvalidate();

                return true;
            }
            if (cropBottom - cropTop < 100) {
                cropTop = cropBottom - 100;
                cropLeft = cropRight - (((cropBottom - cropTop) / targetHeight * targetWidth));
                postInvalidate();

                return true;
            }

            if (cropLeft < 0) {
                cropLeft = 0; //gone away from the left border
                cropTop = cropBottom - (((cropRight - cropLeft) / targetWidth * targetHeight));
            }
            if (cropTop < 0) {
                cropTop = 0; //gone away from the top border
                cropLeft = cropRight - (((cropBottom - cropTop) / targetHeight * targetWidth));
            }
            postInvalidate();

            return true;
        }

        if (dragMode.equals(modeRightBottom)) {
            // Move the bottom-right corner, keeping the target aspect ratio
            cropRight = x;
            // Mirror of the top-left case: the top-left corner stays fixed and the bottom follows
            // the new width.
            cropBottom = cropTop + (x - cropLeft) / targetWidth * targetHeight;
            // Clamp to the minimal size
            if (x - cropLeft < 100) {
                cropRight = cropLeft + 100;
                cropBottom = cropTop + ((cropRight - cropLeft) / targetWidth * targetHeight);
                postInvalidate();

                return true;
            }
            if (cropBottom - cropTop < 100) {
                cropBottom = cropTop + 100;
                cropRight = cropLeft + ((cropBottom - cropTop) / targetHeight * targetWidth);
                postInvalidate();

                return true;
            }

            // The right limit is the view width, the bottom limit the drawn image height from
            // onDraw.
            if (x > viewWidth) {
                cropRight = viewWidth; //gone away from the right border
                cropBottom = cropTop + ((cropRight - cropLeft) / targetWidth * targetHeight);
            }
            if (cropBottom > viewHeight) {
                cropBottom = viewHeight; //gone away from the bottom border
                cropRight = cropLeft + ((cropBottom - cropTop) / targetHeight * targetWidth);
            }
            postInvalidate();

            return true;
        }

        if (dragMode.equals(modeBody)) {
            // Deltas are taken from the touch-down point, not the last move, so the offset is not
            // accumulated across moves.
            float deltaX = x - touchX;
            float deltaY = y - touchY;

            cropLeft = startLeft + deltaX;
            cropRight = startRight + deltaX;
            cropTop = startTop + deltaY;
            cropBottom = startBottom + deltaY;

            // The bottom limit is the drawn image height when the image is at least as wide as
            // tall. Otherwise it is the smaller of its earlier value, first set to the measured
            // height in onMeasure, and the drawn image height.
            prevHeight = imageWidth >= imageHeight ? viewHeight : Math.min(prevHeight, viewHeight);

            // Selection dragged away at the left side
            if (cropLeft < 0) {
                // Shifting both edges by the overshoot keeps the width; with cropLeft -30 and
                // cropRight 270 this gives 0 and 300.
                cropRight -= cropLeft;
                cropLeft = 0; //gone away from the left border
                // Simultaneously away at the top
                if (cropTop < 0) {
                    cropBottom -= cropTop;
                    cropTop = 0;
                    postInvalidate();

                    return true;
                }
                // Simultaneously away at the bottom
                if (cropBottom > prevHeight) {
                    cropTop -= (cropBottom - prevHeight);
                    cropBottom = prevHeight;
                    postInvalidate();

                    return true;
                }
                postInvalidate();

                return true;
            }
            // Selection dragged away at the right side
            if (cropRight > viewWidth) {
                // Pulls both edges left by the overshoot past viewWidth, keeping the width.
                cropLeft -= (cropRight - viewWidth);
                cropRight = viewWidth;
                // Simultaneously away at the top
                if (cropTop < 0) {
                    cropBottom -= cropTop;
                    cropTop = 0;
                    postInvalidate();

                    return true;
                }
                // Simultaneously away at the bottom
                if (cropBottom > prevHeight) {
                    cropTop -= (cropBottom - prevHeight);
                    cropBottom = prevHeight;
                    postInvalidate();

                    return true;
                }
                postInvalidate();

                return true;
            }
            // Selection dragged away at the top
            if (cropTop < 0) {
                cropBottom -= cropTop;
                cropTop = 0;
                postInvalidate();

                return true;
            }
            // Selection dragged away at the bottom
            if (cropBottom > prevHeight) {
                cropTop -= (cropBottom - prevHeight);
                cropBottom = prevHeight;
                postInvalidate();

                return true;
            }
            postInvalidate();
        }

        return true;
    }

    private boolean endDrag(float x, float y) {
        // Clearing the mode makes any later move without a fresh touch-down a no-op.
        dragMode = modeNone;

        return true;
    }


    public Bitmap cropBitmap(Context context) {
        if (bitmap == null) {
            return null;
        }

        // View coordinates are divided by the scale to get bitmap pixels; with scale 0.5 and a
        // view rectangle 100,150 to 400,450 the cut is x 200, y 300, 600 by 600.
        return Bitmap.createBitmap(bitmap, (int) (cropLeft / scale), (int) (cropTop / scale), (int) (cropRight / scale - cropLeft / scale), (int) (cropBottom / scale - cropTop / scale), null, false);
    }


    /**
     * A null bitmap is ignored and the current one kept; the target size sets the crop ratio, and
     * the redraw lets onDraw rebuild the rectangle.
     */
    public void setBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        if (bitmap == null) {
            return;
        }
        this.bitmap = bitmap;

        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();

        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        // Cropping window is reset for each new bitmap
        needsInit = true;

        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmap == null) {
            return;
        }

        // The image always fills the view width; a 2160 by 1440 bitmap in a 1080-wide view gives
        // scale 0.5 and a drawn height of 720.
        scale = viewWidth / imageWidth;
        viewHeight = imageHeight * scale;

        // The whole bitmap is drawn into the full-width destination, so view and bitmap
        // coordinates differ only by scale.
        Rect src = new Rect(0, 0, (int) imageWidth, (int) imageHeight);
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);

        canvas.drawBitmap(bitmap, src, dst, bitmapPaint);

        canvas.save();

        // Initialize cropping area on image and set initial values for corner coordinates
        if (needsInit) {
            // A wide image starts with half the drawn height, centred, and a width from the ratio.
            // With viewHeight 600 and a 16:9 target, that is 150 to 450 tall and about 533 wide. A
            // tall image starts with half the width, centred, and a height from the ratio from a
            // quarter of the height down.
            if (imageWidth >= imageHeight) {
                cropTop = viewHeight / 2 - viewHeight / 2 / 2;
                cropBottom = viewHeight / 2 + viewHeight / 2 / 2;
                cropLeft = viewWidth / 2 - (viewHeight / 2 / targetHeight * targetWidth) / 2;
                cropRight = viewWidth / 2 + (viewHeight / 2 / targetHeight * targetWidth) / 2;
            } else {

                cropLeft = viewWidth / 2 - viewWidth / 2 / 2;
                cropRight = viewWidth / 2 + viewWidth / 2 / 2;
                cropTop = viewHeight / 4;
                cropBottom = viewHeight / 4 + (cropRight - cropLeft) / targetWidth * targetHeight;
            }
            // Later redraws keep the user's rectangle until setBitmap flags a reset.
            needsInit = false;
        }
        /* Darken the area outside the crop selection */
        linePaint.setColor(getContext().getResources().getColor(R.color.white));
        // The four mask strips that follow leave the rectangle clear; the top and bottom strips
        // are inset by 4 because the mask's 4-pixel stroke widens each rectangle by 2 on every
        // side, so the translucent strips meet instead of overlapping.
        linePaint.setStrokeWidth(4);

        //left
        canvas.drawRect(0, 0, cropLeft, viewHeight, maskPaint);
        //top
        canvas.drawRect(cropLeft + 4, 0, cropRight - 4, cropTop, maskPaint);
        //right
        canvas.drawRect(cropRight, 0, viewWidth, viewHeight, maskPaint);
        //bottom
        canvas.drawRect(cropLeft + 4, cropBottom, cropRight - 4, viewHeight, maskPaint);

        // Set border of crop area on top of masking
        canvas.drawLine(cropLeft, cropTop, cropRight, cropTop, linePaint); //top
        // Border sides share endpoints so the outline closes at each corner.
        canvas.drawLine(cropRight, cropTop, cropRight, cropBottom, linePaint); //right
        canvas.drawLine(cropRight, cropBottom, cropLeft, cropBottom, linePaint); //bottom
        canvas.drawLine(cropLeft, cropBottom, cropLeft, cropTop, linePaint); //left

        /* Draw corners of rectangle */
        linePaint.setColor(getContext().getResources().getColor(R.color.white));
        linePaint.setStrokeWidth(6);

        // L-shaped marks 40 long, inset 4 from the bottom-right and top-left corners, which match
        // the 40-pixel grab zones in beginDrag.
        canvas.drawLine(cropRight - 4, cropBottom - 4, cropRight - 4, cropBottom - 40 - 4, linePaint);
        canvas.drawLine(cropRight - 4, cropBottom - 4, cropRight - 40 - 4, cropBottom - 4, linePaint);

        canvas.drawLine(cropLeft + 4, cropTop + 4, cropLeft + 40 + 4, cropTop + 4, linePaint);
        canvas.drawLine(cropLeft + 4, cropTop + 4, cropLeft + 4, cropTop + 40 + 4, linePaint);

        /* Draw inside grid lines */
        linePaint.setColor(getContext().getResources().getColor(R.color.white));
        linePaint.setStrokeWidth(2);

        // heightStep is negative, so subtracting it moves down: top 150 and bottom 450 give -100
        // and lines at 250 and 350.
        float heightStep = (cropTop - cropBottom) / 3;
        float widthStep = (cropRight - cropLeft) / 3;

        // Draw lines
        canvas.drawLine(cropLeft, cropTop - heightStep, cropRight, cropTop - heightStep, linePaint); // horizontal(-)
        canvas.drawLine(cropLeft, cropTop - 2 * heightStep, cropRight, cropTop - 2 * heightStep, linePaint); // horizontal(-)
        canvas.drawLine(cropLeft + widthStep, cropTop, cropLeft + widthStep, cropBottom, linePaint); // vertical(|)
        canvas.drawLine(cropLeft + 2 * widthStep, cropTop, cropLeft + 2 * widthStep, cropBottom, linePaint); // vertical(|)
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // prevHeight starts at the measured height; onDraw later lowers viewHeight to the drawn
        // image height.
        prevHeight = viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Paints are rebuilt on each measure pass, which runs before the first draw.
        bitmapPaint = new Paint();
        bitmapPaint.setStrokeWidth(0);

        maskPaint = new Paint();
        maskPaint.setColor(Color.parseColor("#81000000"));
        maskPaint.setStrokeWidth(4);
        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        linePaint = new Paint();
        linePaint.setColor(getContext().getResources().getColor(R.color.white));
        linePaint.setStrokeWidth(4);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are refused until onDraw has placed the rectangle and a bitmap is set.
        if (cropLeft == -1) {
            return false;
        }

        if (cropTop == -1) {
            return false;
        }

        if (cropRight == -1) {
            return false;
        }

        if (cropBottom == -1) {
            return false;
        }

        if (bitmap == null) {
            return false;
        }
        // Uses the view-relative position, the same space as the crop edges.
        float touchX = event.getX();
        float touchY = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return beginDrag(touchX, touchY);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return dragCrop(touchX, touchY);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

            return endDrag(touchX, touchY);
        }

        // View has taken care of event
        return true;
    }
}
