/*
 * Renders a gridNumX by gridNumY grid of colored cells over the whole view and lets the user mark
 * cells in two ways. Outside edit mode, every touch goes to the inner TouchHandler. It drags a
 * rubber-band rectangle and, on release, sets each overlapped cell to state 11 or back to 10,
 * depending on the cell first pressed. In edit mode, onTouchEvent draws straight lines, and
 * markCrossedGrids recomputes which cells they cross and reports them through GridCallback.
 * onMeasure must run first, since it sets the cell sizes and corner points that touch handling and
 * drawing read. saveSelectedIndexes stores the area selection so that setEditMode(false) can
 * restore it.
 */
package com.module.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.DensityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.module.common.R;

import java.util.ArrayList;
import java.util.List;

public class JAGridView extends View {

    /**
     * Receives line, cell and selection events; every use below is null-checked, so the view also
     * works with no callback set.
     */
    private GridCallback callback;

    /**
     * Extra margin in pixels (5dp) added on each side of a delete icon's bounds when hit-testing a
     * press in edit mode.
     */
    private float touchPadding;

    /**
     * Rebuilds gridItems with fresh state-10 cells, so all marks are lost; their corner points
     * stay null until the next onMeasure.
     */
    public void setGridNumX(int gridNumX) {
        this.gridNumX = gridNumX;
        resetGridItems();
    }

    /**
     * Same as setGridNumX, for the row count.
     */
    public void setGridNumY(int gridNumY) {
        this.gridNumY = gridNumY;
        resetGridItems();
    }

    private float gridLineWidth;
    private int gridLineColor;
    /**
     * Fill for state-10 cells.
     */
    private int unTouchedColor;
    /**
     * Fill for state-11 cells outside edit mode.
     */
    private int areaTouchedColor;
    /**
     * Fill for state-11 cells in edit mode.
     */
    private int cordonTouchedColor;
    private int defaultColor;
    private int gridNumX;
    private int gridNumY;
    /**
     * Cells in row-major order: column i of row j is at index j * gridNumX + i, e.g. column 2 of
     * row 1 in an 8-wide grid is index 10.
     */
    private List<GridItem> gridItems;
    /**
     * Indexes of state-11 cells captured by saveSelectedIndexes; setEditMode(false) reapplies
     * them.
     */
    private List<Integer> selectedIndexes;
    /**
     * Cell size in pixels, set in onMeasure; it stays 0 until the first measure with a non-zero
     * size.
     */
    private float cellWidth;
    private float cellHeight;
    private Paint gridPaint;
    private Paint touchedPaint;
    private Paint linePaint;
    private Paint selectionPaint;
    private float lineStrokeWidth;
    private int lineColor;
    /**
     * Lines drawn in edit mode, in creation order; currentLine, while set, is also in this list.
     */
    private List<LineItem> lineItems;
    private LineItem currentLine;
    /**
     * Loaded on the first setEditMode(true) and drawn at the start point of each finished line.
     */
    private Bitmap deleteIcon;
    /**
     * A drag shorter than this (10dp) on both axes counts as a tap, and its line is discarded.
     */
    private float touchSlop;
    private int lastIndex = -1;
    /**
     * Chosen on each ACTION_DOWN: true makes the drag set overlapped cells to 11, false sets them
     * to 10.
     */
    private boolean touchSelectsGrid = true;
    private boolean touchActive = false;

    /**
     * Switches touch handling and drawing between line drawing (true) and rectangle selection
     * (false).
     */
    private boolean editMode = false;

    public JAGridView(Context context) {
        super(context);
        init(context, null);
    }

    public JAGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private TouchHandler touchHandler = new TouchHandler();

    /**
     * The rectangle spans from the press point to the current finger position; cell states change
     * only on ACTION_UP, so a cancelled drag leaves every cell as it was.
     */
    public class TouchHandler implements OnTouchListener {

        private RectF selectionRect = new RectF();
        private float startX, startY;
        /**
         * False while a finger is down; drawSelection paints the rectangle and keeps scheduling
         * redraws only while this is false.
         */
        private boolean idle = true;

        private TouchHandler() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    idle = false;
                    startX = event.getX();
                    startY = event.getY();
                    // The add-or-remove choice is fixed from the pressed cell before any cell
                    // changes.
                    updateDragMode(event);
                    invalidate();
                    break;

                case MotionEvent.ACTION_MOVE: {
                    // Only the rectangle is updated here; the new position becomes visible through
                    // the 20 ms redraw loop in drawSelection.
                    updateSelectionRect(event.getX(), event.getY());
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                    selectionRect.setEmpty();
                    idle = true;
                    touchActive = false;
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap with no move still yields a zero-size rectangle at the press point,
                    // and that rectangle overlaps the pressed cell.
                    updateSelectionRect(event.getX(), event.getY());

                    // Reports whether any cell is in state 11 after this update, including cells
                    // selected by earlier drags.
                    boolean anySelected = false;
                    for (int j = 0; j < gridNumY; ++j) {
                        for (int i = 0; i < gridNumX; ++i) {
                            int index = j * gridNumX + i;
                            GridItem item = gridItems.get(index);

                            float left = i * cellWidth;
                            float right = left + cellWidth;
                            float top = j * cellHeight;
                            float bottom = top + cellHeight;

                            // Touching edges count, so a rectangle whose edge lies exactly on a
                            // cell border also affects the neighbouring cell.
                            if (overlaps(selectionRect, left, right, top, bottom)) {
                                item.setState(touchSelectsGrid ? 11 : 10);
                            }
                            if (item.getState() == 11 && !anySelected) {
                                anySelected = true;
                            }
                        }
                    }
                    // Fired on every release, even when no cell changed.
                    if (callback != null) {
                        callback.onSelectionChanged(anySelected);
                    }

                    // Reset
                    selectionRect.left = 0;
                    selectionRect.right = 0;
                    selectionRect.top = 0;
                    selectionRect.bottom = 0;
                    idle = true;
                    touchActive = false;
                    invalidate();
                    break;
            }
            return true;
        }

        /**
         * At the start of the touch - determine if we add or remove on drag
         */
        private void updateDragMode(MotionEvent event) {
            // Maps the press to a cell by truncating pixel / cell size, e.g. x = 130 with 50-pixel
            // cells is column 2. An index outside the list leaves touchSelectsGrid as the previous
            // press set it.
            int i = (int) (event.getX() / cellWidth);
            int j = (int) (event.getY() / cellHeight);
            int index = j * gridNumX + i;
            if (index >= 0 && index < gridItems.size()) {
                GridItem item = gridItems.get(index);
                // Pressing a selected cell makes the drag deselect; pressing any other cell makes
                // it select.
                touchSelectsGrid = item.state != 11;
            }
        }

        /**
         * Compares centers: the boxes overlap when, on each axis, the distance between centers is
         * at most the sum of the half-sizes. E.g. a selection from x 40 to 60 (center 50, half 10)
         * against a cell from 50 to 100 (center 75, half 25): |75 - 50| = 25 <= 35, so they
         * overlap on x.
         */
        private boolean overlaps(RectF rect, float left, float right, float top, float bottom) {
            float cx1 = (rect.right + rect.left) / 2;
            float cy1 = (rect.top + rect.bottom) / 2;
            float cx2 = (left + right) / 2;
            float cy2 = (top + bottom) / 2;
            return Math.abs(cx2 - cx1) <= (right - left) / 2 + rect.width() / 2
                    && Math.abs(cy2 - cy1) <= (bottom - top) / 2 + rect.height() / 2;
        }

        /**
         * Orders the coordinates so that left <= right and top <= bottom whatever the drag
         * direction.
         */
        private void updateSelectionRect(final float x2, final float y2) {
            selectionRect.left = Math.min(startX, x2);
            selectionRect.right = Math.max(startX, x2);
            selectionRect.top = Math.min(startY, y2);
            selectionRect.bottom = Math.max(startY, y2);
        }

        /**
         * Returns the live rectangle object, which later events overwrite and ACTION_UP zeroes.
         */
        public RectF getSelectionRect() {
            return selectionRect;
        }

    }

    private void init(Context context, AttributeSet attrs) {
        touchSlop = DensityUtils.dpToPx(context, 10);
        touchPadding = DensityUtils.dpToPx(context, 5);
        gridLineWidth = 1.5f;
        // 线条颜色
        gridLineColor = Color.TRANSPARENT;

        unTouchedColor = Color.parseColor("#609C9C9C");
        // Keeps the RGB and sets the alpha byte to 0x60, giving a translucent version of the
        // color.
        areaTouchedColor = Color.parseColor("#860B14") & 0x60FFFFFF;
        //常态颜色
        defaultColor = Color.parseColor("#609C9C9C");
        // The edit-mode and area-selection fills start equal; each has its own setter.
        cordonTouchedColor = areaTouchedColor;
        gridNumX = 8;
        gridNumY = 6;
        gridItems = new ArrayList<>();
        // gridItems must exist before resetGridItems fills it, here with 48 cells for the default
        // 8 by 6 grid.
        resetGridItems();
        selectedIndexes = new ArrayList<>();

        gridPaint = new Paint();
        // With this default transparent color, the line pass in drawGrid paints nothing visible.
        gridPaint.setColor(gridLineColor);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(gridLineWidth);
        touchedPaint = new Paint();
        touchedPaint.setAntiAlias(true);
        lineStrokeWidth = DensityUtils.dpToPx(context, 2);
        //第几条线 颜色
        lineColor = Color.RED;
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(lineStrokeWidth);
        linePaint.setColor(lineColor);
        lineItems = new ArrayList<>();

        selectionPaint = new Paint();
        selectionPaint.setColor(Color.RED);
        selectionPaint.setStrokeWidth(5f);
        // Stroke style, so only the outline of the selection is drawn.
        selectionPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Replaces all cells with new state-10 cells indexed 0 to gridNumX * gridNumY - 1; a zero or
     * negative dimension leaves the old list untouched.
     */
    private void resetGridItems() {
        if (gridNumX > 0 && gridNumY > 0) {
            gridItems.clear();
            int index = 0;
            for (int j = 0; j < gridNumY; ++j) {
                for (int i = 0; i < gridNumX; ++i) {
                    GridItem item = new GridItem();
                    item.setIndex(index);
                    gridItems.add(item);
                    index++;
                }
            }
        }
    }

    /**
     * This order sets the layering: cell fills first, then the selection rectangle, then edit
     * lines and delete icons on top.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawGrid(canvas);
        drawSelection(canvas);
        drawLines(canvas);
    }

    /**
     * Returns the live list, so callers read and change cell states directly.
     */
    public List<GridItem> getGridItem() {
        return gridItems;
    }

    public List<LineItem> getLineItem() {
        return lineItems;
    }

    /**
     * markCrossedGrids first resets every cell to 10, so with no lines left all cells end up
     * unmarked.
     */
    public void clearLines() {
        lineItems.clear();
        markCrossedGrids(true);
        invalidate();
    }

    /**
     * Cells are recomputed without the removed line, and callbacks fire for the cells the
     * remaining lines still cross.
     */
    public void removeLine(LineItem lineItem) {
        lineItems.remove(lineItem);
        markCrossedGrids(true);
        invalidate();
    }

    /**
     * Cell size is the measured size divided by the grid dimensions; e.g. 400 by 300 pixels with
     * the default 8 by 6 grid gives 50 by 50. Each GridItem then gets its corners. This is skipped
     * while either side is 0, and drawGrid skips cells that have no corners.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            cellWidth = getMeasuredWidth() / (float) gridNumX;
            cellHeight = getMeasuredHeight() / (float) gridNumY;
            int index = 0;
            for (int j = 0; j < gridNumY; ++j) {
                for (int i = 0; i < gridNumX; ++i) {
                    GridItem item = gridItems.get(index);
                    item.topLeft = new PointF(i * cellWidth, j * cellHeight);
                    item.bottomRight = new PointF((i + 1) * cellWidth, (j + 1) * cellHeight);
                    index++;
                }
            }
        }
    }

    /**
     * In edit mode, a press either hits a delete icon or starts a new line that follows the finger
     * until release. Returning false on the press (icon hit or refused add) means this view gets
     * no further events of that gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (editMode) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // check delete
                    for (LineItem lineItem : lineItems) {
                        // The hit box is the icon's size centred on the line start, widened by
                        // touchPadding on every side. The first line in the list that is hit wins.
                        if (event.getX() >= lineItem.start.x - deleteIcon.getWidth() / 2 - touchPadding
                                && event.getX() <= lineItem.start.x + deleteIcon.getWidth() / 2 + touchPadding
                                && event.getY() >= lineItem.start.y - deleteIcon.getHeight() / 2 - touchPadding
                                && event.getY() <= lineItem.start.y + deleteIcon.getHeight() / 2 + touchPadding) {
                            if (callback != null) {
                                callback.onLineClicked(lineItem);
                            }
                            return false;
                        }
                    }
                    // check add new
                    if (callback != null && !callback.canAdd(lineItems.size())) {
                        return false;
                    }
                    // The line joins lineItems at the press, so drawing and cell marking include
                    // it while it is dragged.
                    currentLine = new LineItem();
                    lineItems.add(currentLine);
                    currentLine.start = new PointF(event.getX(), event.getY());
                    currentLine.end = new PointF(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (currentLine == null) {
                        return true;
                    }
                    currentLine.end.x = event.getX();
                    currentLine.end.y = event.getY();
                    // The end point is clamped to 0..width-1 and 0..height-1, so a drag past the
                    // edge keeps the end on the last cell.
                    if (event.getX() < 0) {
                        currentLine.end.x = 0;
                    }
                    if (event.getX() >= getMeasuredWidth()) {
                        currentLine.end.x = getMeasuredWidth() - 1;
                    }
                    if (event.getY() < 0) {
                        currentLine.end.y = 0;
                    }
                    if (event.getY() >= getMeasuredHeight()) {
                        currentLine.end.y = getMeasuredHeight() - 1;
                    }
                    // Recomputing on every move makes the crossed cells follow the finger, with
                    // dispatch set to true.
                    markCrossedGrids(true);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    if (currentLine == null) {
                        return true;
                    }
                    // 如果差距不大则视为点击
                    if (Math.abs(currentLine.start.x - currentLine.end.x) < touchSlop
                            && Math.abs(currentLine.start.y - currentLine.end.y) < touchSlop) {
                        // The tapped line is dropped and the cells are recomputed without it;
                        // onLineDragEnd fires only for kept lines.
                        lineItems.remove(currentLine);
                        markCrossedGrids(true);
                    } else if (callback != null) {
                        callback.onLineDragEnd();
                    }
                    // Clearing currentLine lets drawLines show this line's delete icon from the
                    // next frame on.
                    currentLine = null;
                    invalidate();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled drag discards its line entirely.
                    if (currentLine != null) {
                        lineItems.remove(currentLine);
                        currentLine = null;
                        markCrossedGrids(true);
                        invalidate();
                    }
                    break;
                default:
                    break;
            }
        } else {
            touchHandler.onTouch(this, event);
        }
        return true;
    }

    /**
     * Entering edit mode loads the delete icon once, scaled to 17dp square, and marks cells from
     * the existing lines with dispatch false. Leaving it clears all cells and restores only those
     * saved by saveSelectedIndexes, so an unsaved area selection is lost.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (editMode && deleteIcon == null) {
            deleteIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_devicesetting_warn_line_delete);
            deleteIcon = ImageUtils.scale(deleteIcon, DensityUtils.dpToPx(getContext(), 17), DensityUtils.dpToPx(getContext(), 17));
        }
        if (editMode) {
            markCrossedGrids(false);
        } else {
            for (int i = 0; i < gridItems.size(); ++i) {
                gridItems.get(i).setState(10);
            }
            for (int i = 0; i < selectedIndexes.size(); i++) {
                // Each saved index must still be below gridItems.size(), which holds as long as
                // the grid has not been rebuilt smaller since saving.
                gridItems.get(selectedIndexes.get(i)).setState(11);
            }
        }
        invalidate();
    }

    /**
     * Clears the cell marks only; lines and selectedIndexes are kept.
     */
    public void resetGridColors() {
        for (int i = 0; i < gridItems.size(); ++i) {
            gridItems.get(i).setState(10);
        }
        invalidate();
    }

    /**
     * No invalidate here; the new color shows on the next redraw. The same holds for the other
     * color setters.
     */
    public void setAreaTouchedGridColor(int areaTouchedGridColor) {
        this.areaTouchedColor = areaTouchedGridColor;
    }

    /**
     * Rebuilds cell states from scratch: every cell goes to 10, then, for each line, each cell in
     * the box between its end cells goes to 11 if the infinite line through the endpoints meets
     * the cell's top or bottom edge within its x range, or its left or right edge within its y
     * range. onGridTouched may fire several times for one cell.
     */
    private void markCrossedGrids(boolean dispatch) {
        for (GridItem item : gridItems) {
            item.setState(10);
        }
        for (LineItem lineItem : lineItems) {
            // Column and row of each endpoint by truncation, e.g. a start at (130, 70) with
            // 50-pixel cells is column 2, row 1.
            int x0 = (int) (lineItem.start.x / cellWidth);
            if (x0 < 0) {
                x0 = 0;
            }
            int y0 = (int) (lineItem.start.y / cellHeight);
            if (y0 >= gridNumY) {
                y0 = gridNumY - 1;
            }
            int x1 = (int) (lineItem.end.x / cellWidth);
            if (x1 < 0) {
                x1 = 0;
            }
            int y1 = (int) (lineItem.end.y / cellHeight);
            if (y1 >= gridNumY) {
                y1 = gridNumY - 1;
            }
            float A0, B0, C0;
            // These coefficients satisfy A0*x + B0*y + C0 = 0 at both endpoints; e.g. a line from
            // (0,0) to (100,50) gives A0 = 50, B0 = -100, C0 = 0.
            A0 = lineItem.end.y - lineItem.start.y;
            B0 = lineItem.start.x - lineItem.end.x;
            C0 = lineItem.end.x * lineItem.start.y - lineItem.start.x * lineItem.end.y;
            for (int i = Math.min(x0, x1); i <= Math.max(x0, x1); ++i) {
                for (int j = Math.min(y0, y1); j <= Math.max(y0, y1); ++j) {
                    int index = j * gridNumX + i;
                    if (index < 0 || index >= gridItems.size()) {
                        return;
                    }
                    // xSmall and xBig are where the line crosses the cell's top and bottom edges;
                    // ySmall and yBig are where it crosses the left and right edges. In the
                    // example, cell (50,0)-(100,50) gets xBig = 100, which lies in [50,100], so it
                    // is marked. For a horizontal line A0 is 0, and the float division gives
                    // infinity or NaN, which fail every test.
                    float xSmall = -(gridItems.get(index).topLeft.y * B0 + C0) / A0;
                    float ySmall = -(gridItems.get(index).topLeft.x * A0 + C0) / B0;
                    float xBig = -(gridItems.get(index).bottomRight.y * B0 + C0) / A0;
                    float yBig = -(gridItems.get(index).bottomRight.x * A0 + C0) / B0;
                    if ((xSmall >= gridItems.get(index).topLeft.x && xSmall <= gridItems.get(index).bottomRight.x)
                            || (xBig >= gridItems.get(index).topLeft.x && xBig <= gridItems.get(index).bottomRight.x)) {
                        gridItems.get(index).setState(11);
                        if (callback != null) {
                            callback.onGridTouched(gridItems.get(index), dispatch);
                        }
                    }
                    if ((ySmall >= gridItems.get(index).topLeft.y && ySmall <= gridItems.get(index).bottomRight.y)
                            || (yBig >= gridItems.get(index).topLeft.y && yBig <= gridItems.get(index).bottomRight.y)) {
                        gridItems.get(index).setState(11);
                        if (callback != null) {
                            callback.onGridTouched(gridItems.get(index), dispatch);
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs deleteIcon, which setEditMode(true) loads before edit mode can draw. The line being
     * dragged is drawn without its icon.
     */
    private void drawLines(Canvas canvas) {
        if (!editMode) {
            return;
        }
        for (LineItem lineItem : lineItems) {
            canvas.drawLine(lineItem.start.x, lineItem.start.y, lineItem.end.x, lineItem.end.y, linePaint);
            //画删除图标
            if (lineItem != currentLine) {
                canvas.drawBitmap(deleteIcon, lineItem.start.x - deleteIcon.getWidth() / 2,
                        lineItem.start.y - deleteIcon.getWidth() / 2, new Paint());
            }
        }
    }

    public void setUnTouchedGridColor(int unTouchedColor) {
        this.unTouchedColor = unTouchedColor;
    }

    public void setCordonTouchedGridColor(int cordonTouchedColor) {
        this.cordonTouchedColor = cordonTouchedColor;
    }

    /**
     * Fills each cell that has corners with its state color, then draws grid lines along column
     * and row starts. A state other than 10 or 11 reuses the color left from the previous cell.
     */
    private void drawGrid(Canvas canvas) {
        if (gridItems.size() == 0) return;

        int index = 0;
        for (int j = 0; j < gridNumY; ++j) {
            for (int i = 0; i < gridNumX; ++i) {
                GridItem item = gridItems.get(index);
                switch (item.state) {
                    case 10: // 常态
                        touchedPaint.setColor(unTouchedColor);
                        break;
                    case 11: // touched
                        touchedPaint.setColor(editMode ? cordonTouchedColor : areaTouchedColor);
                        break;
                    default:
                        break;
                }

                if (item.topLeft != null && item.bottomRight != null) {
                    canvas.drawRect(item.topLeft.x, item.topLeft.y, item.bottomRight.x, item.bottomRight.y, touchedPaint);
                    index += 1;
                }
            }
        }
        index = 0;
        for (int j = 0; j < gridNumY; ++j) {
            for (int i = 0; i < gridNumX; ++i) {
                GridItem item = gridItems.get(index);
                if (item.topLeft != null && item.bottomRight != null) {
                    if (j == 0) {
                        // A line at x = 0 is moved in by gridLineWidth so that the centred stroke
                        // is not half clipped at the left edge. The last column line sits
                        // gridLineWidth inside the right edge for the same reason.
                        canvas.drawLine(item.topLeft.x == 0 ? gridLineWidth : item.topLeft.x, 0,
                                item.topLeft.x == 0 ? gridLineWidth : item.topLeft.x, cellHeight * gridNumY, gridPaint);
                        // 画最后一根
                        if (index == gridNumX - 1) {
                            canvas.drawLine(item.topLeft.x + cellWidth - this.gridLineWidth, 0,
                                    item.topLeft.x + cellWidth - this.gridLineWidth, cellHeight * gridNumY, gridPaint);
                        }
                    }
                    if (i == 0) {
                        canvas.drawLine(0, item.topLeft.y == 0 ? gridLineWidth : item.topLeft.y, cellWidth * gridNumX,
                                item.topLeft.y == 0 ? gridLineWidth : item.topLeft.y, gridPaint);
                    }
                    // 画最后一根
                    if (index == (gridNumY - 1) * (gridNumX) + 1) {
                        canvas.drawLine(0, item.topLeft.y + cellHeight - gridLineWidth, cellWidth * gridNumX,
                                item.topLeft.y + cellHeight - gridLineWidth, gridPaint);
                    }
                    index += 1;
                }
            }
        }
    }

    /**
     * While a finger is down outside edit mode, draws the rectangle outline, or a line when one
     * side is 0, and schedules another frame 20 ms later.
     */
    private void drawSelection(Canvas canvas) {
        if (editMode) return;
        // Selection draw
        if (!touchHandler.idle) {
            RectF selectionRect = touchHandler.getSelectionRect();
            if (selectionRect.width() > 0 || selectionRect.height() > 0) {
                if (selectionRect.width() == 0 || selectionRect.height() == 0) {
                    canvas.drawLine(selectionRect.left, selectionRect.top, selectionRect.right, selectionRect.bottom, selectionPaint);
                } else {
                    canvas.drawRect(selectionRect, selectionPaint);
                }
            }
            postInvalidateDelayed(20);
        }
    }

    /**
     * Endpoints in view pixels; markCrossedGrids and drawLines read both, so a LineItem built by a
     * caller needs start and end set before use.
     */
    public static final class LineItem {
        private PointF start;
        private PointF end;

        public PointF getEnd() {
            return end;
        }

        public PointF getStart() {
            return start;
        }

        public void setEnd(PointF end) {
            this.end = end;
        }

        public void setStart(PointF start) {
            this.start = start;
        }
    }

    /**
     * State 10 is drawn with the normal fill and 11 with the touched fill; topLeft and bottomRight
     * are set by onMeasure.
     */
    public static final class GridItem {

        private int state;
        private PointF topLeft;
        private PointF bottomRight;
        private int index;

        public GridItem() {
            this.state = 10;
        }

        public int getState() {
            return state;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setState(int state) {
            this.state = state;
        }

    }

    /**
     * Marks every cell without calling the callback or saving the indexes.
     */
    public void selectAllGrids() {
        for (int j = 0; j < gridNumY; ++j) {
            for (int i = 0; i < gridNumX; ++i) {
                int index = j * gridNumX + i;
                gridItems.get(index).setState(11);
            }
        }
        invalidate();
    }

    /**
     * Snapshot that setEditMode(false) restores; call it before entering edit mode to keep the
     * current area selection.
     */
    public void saveSelectedIndexes() {
        selectedIndexes.clear();
        for (int i = 0; i < gridItems.size(); ++i) {
            if (gridItems.get(i).getState() == 11) {
                selectedIndexes.add(i);
            }
        }
    }

    public interface GridCallback {
        /**
         * 提示当前有多少操作线
         */
        boolean canAdd(int lineCount);

        void onLineDragEnd();

        /**
         * Fired when a press hits a line's delete icon; the line stays until the owner calls
         * removeLine.
         */
        void onLineClicked(LineItem startLineItem);

        /**
         * dispatch is true for changes made by line edits and false for the recompute done on
         * entering edit mode.
         */
        void onGridTouched(JAGridView.GridItem gridItem, boolean dispatch);

        /**
         * Fired on every rectangle-selection release with whether any cell is in state 11.
         */
        void onSelectionChanged(boolean anySelected);
    }

    public void setCallback(GridCallback callback) {
        this.callback = callback;
    }
}
