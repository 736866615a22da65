/*
 * Lays out a set of cells inside this frame on a 12 by 12 unit grid, one cell per rectangle of the
 * chosen pattern, and shows or hides each cell by position. onSplitModeChanged picks the pattern
 * through style, clears the children and calls updateLayout. updateLayout creates missing cells
 * through createItemView, sizes them from the size given to setSize and applies the visibility
 * kept in childVisible. showItem and hideItem record that visibility at once and post the view
 * change to the UI thread, so later relayouts use the new flags.
 */
package com.module.device.display.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.page.callback.PageController;
import app.page.callback.RangeCallback;

import com.module.display.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Each cell returned by createItemView must be a LinearLayout holding a TextView with id
 * private_mode_tv, because updateLayout casts it and layoutChild looks that text up and changes
 * its visibility.
 */
public abstract class AbsCustomPlayErrorView extends FrameLayout implements RangeCallback, PageController {

    /**
     * 视图样式（1、4、6、8、9、13、16路视图）
     */
    private int style;
    /**
     * 布局宽度
     */
    private int viewWidth;
    /**
     * 布局高度
     */
    private int viewHeight;

    /**
     * 单个子View布局展示宽度比例值
     */
    private float cellWidthScale;
    /**
     * 单个子View布局展示高度比例值
     */
    private float cellHeightScale;

    /**
     * 当前选中的子View位置（下标）
     */
    private int selectedPosition;

    /**
     * 用布局格子数的组合来表示布局样式
     */
    private static final int[][] GRID_1 = new int[][]{
            {0, 0, 12, 12},
    };
    /**
     * Each row is {left, top, width, height} in twelfths of the view; here the view is split into
     * four 6 by 6 quarters.
     */
    private static final int[][] GRID_4 = new int[][]{
            {0, 0, 6, 6},
            {6, 0, 6, 6},
            {0, 6, 6, 6},
            {6, 6, 6, 6}
    };
    /**
     * One 8 by 8 cell at the top left, then five 4 by 4 cells down its right side and along the
     * bottom, filling all 144 units.
     */
    private static final int[][] GRID_6 = new int[][]{
            {0, 0, 8, 8},
            {8, 0, 4, 4},
            {8, 4, 4, 4},
            {0, 8, 4, 4},
            {4, 8, 4, 4},
            {8, 8, 4, 4}
    };
    /**
     * A 9 by 9 main cell with seven 3 by 3 cells around its right and bottom edges.
     */
    private static final int[][] GRID_8 = new int[][]{
            {0, 0, 9, 9},
            {9, 0, 3, 3},
            {9, 3, 3, 3},
            {9, 6, 3, 3},
            {0, 9, 3, 3},
            {3, 9, 3, 3},
            {6, 9, 3, 3},
            {9, 9, 3, 3},
    };
    private static final int[][] GRID_9 = new int[][]{
            {0, 0, 4, 4},
            {4, 0, 4, 4},
            {8, 0, 4, 4},
            {0, 4, 4, 4},
            {4, 4, 4, 4},
            {8, 4, 4, 4},
            {0, 8, 4, 4},
            {4, 8, 4, 4},
            {8, 8, 4, 4}
    };
    /**
     * Twelve 3 by 3 cells around one 6 by 6 cell at {3, 3}.
     */
    private static final int[][] GRID_13 = new int[][]{
            {0, 0, 3, 3},
            {3, 0, 3, 3},
            {6, 0, 3, 3},
            {9, 0, 3, 3},
            {0, 3, 3, 3},
            {3, 3, 6, 6},
            {9, 3, 3, 3},
            {0, 6, 3, 3},
            {9, 6, 3, 3},
            {0, 9, 3, 3},
            {3, 9, 3, 3},
            {6, 9, 3, 3},
            {9, 9, 3, 3}
    };

    private static final int[][] GRID_16 = new int[][]{
            {0, 0, 3, 3},
            {3, 0, 3, 3},
            {6, 0, 3, 3},
            {9, 0, 3, 3},
            {0, 3, 3, 3},
            {3, 3, 3, 3},
            {6, 3, 3, 3},
            {9, 3, 3, 3},
            {0, 6, 3, 3},
            {3, 6, 3, 3},
            {6, 6, 3, 3},
            {9, 6, 3, 3},
            {0, 9, 3, 3},
            {3, 9, 3, 3},
            {6, 9, 3, 3},
            {9, 9, 3, 3}
    };
    /**
     * The index in this list is the style value: 0 one cell, 1 four, 2 six, 3 eight, 4 nine, 5
     * thirteen, 6 sixteen, so style must stay from 0 to 6.
     */
    private static final List<int[][]> LAYOUT_GRIDS = new ArrayList<>(7);

    static {
        if (LAYOUT_GRIDS.isEmpty()) {
            LAYOUT_GRIDS.add(GRID_1);
            LAYOUT_GRIDS.add(GRID_4);
            LAYOUT_GRIDS.add(GRID_6);
            LAYOUT_GRIDS.add(GRID_8);
            LAYOUT_GRIDS.add(GRID_9);
            LAYOUT_GRIDS.add(GRID_13);
            LAYOUT_GRIDS.add(GRID_16);
        }
    }

    /**
     * 是否为单一布局样式
     */
    private boolean singleStyle;

    private Context context;
    /**
     * Visibility per cell position, kept across relayouts; positions from 36 up fall outside this
     * array and throw. In the one-cell pattern the entry for selectedPosition is the one used.
     */
    private boolean[] childVisible = new boolean[36];

    public AbsCustomPlayErrorView(Context context) {
        super(context);
        this.context = context;
    }

    public AbsCustomPlayErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AbsCustomPlayErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 创建子View内容
     *
     * @return layout
     */
    public abstract ViewGroup createItemView();

    private void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    private void hideChildView(View v) {
        hideView(v);
    }

    private void notifyPrivacyModeClick(int position, View view) {
        if (privacyModeClickListener != null) {
            privacyModeClickListener.onAddPrivacyModeClick(position);
        }
    }

    private OnAddPrivacyModeClickListener privacyModeClickListener;

    public void setOnAddPrivacyModeClickListener(OnAddPrivacyModeClickListener listener) {
        privacyModeClickListener = listener;
    }

    private void showChildView(View v) {
        showView(v);
    }

    private void showView(View view) {
        // Showing a cell also makes this container visible if it had been set to GONE, otherwise
        // the cell would stay unseen.
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSplitModeChanged(int style, int selectedPosition) {
        this.style = style;
        this.selectedPosition = selectedPosition;
        // All cells are removed so updateLayout builds fresh ones from createItemView for the new
        // pattern instead of reusing cells from the old one.
        removeAllViews();
        updateLayout();
    }

    @Override
    public void hideItem(final int position) {
        final View v = getChildAt(position);
        // getChildAt returns null for a position with no cell, so positions beyond the current
        // pattern are ignored and their flag is left unchanged.
        if (v == null) {
            return;
        }
        childVisible[position] = false;
        // The visibility change itself is posted to run on the UI thread, after a show that
        // showItem posted before it (a first frame can come before that show has run).
        post(new Runnable() {
            @Override
            public void run() {
                hideChildView(v);
            }
        });
    }

    public void highlightItem(int preSelected, int selected) {
        // Negative positions are ignored, and so is single style. Only the cells at preSelected
        // and selected change; when both are equal, the cell matches preSelected first and gets
        // the plain background.
        if (preSelected < 0 || selected < 0) {
            return;
        }
        if (!singleStyle) {
            int[][] grids = LAYOUT_GRIDS.get(style);
            for (int loop = 0; loop < grids.length; loop++) {
                LinearLayout child = (LinearLayout) getChildAt(loop);
                if (loop == preSelected) {
                    child.setBackgroundResource(R.drawable.add_preview_view_bg);
                } else if (loop == selected) {
                    child.setBackgroundResource(R.drawable.add_preview_view_selected_bg);
                }
            }
        }
    }

    protected void layoutChild(final LinearLayout child, final int[] grid, final int loop) {
        // Sizes are truncated to whole pixels. For a 1200 by 900 view the scales are 100 and 75,
        // so the GRID_6 cell {8, 0, 4, 4} gets 400 by 300 with margins 800 and 0.
        float width = grid[2] * cellWidthScale;
        float height = grid[3] * cellHeightScale;
        FrameLayout.LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
        layoutParams.width = (int) width;
        layoutParams.height = (int) height;
        // The added and subtracted terms cancel apart from float rounding, leaving the grid offset
        // times the scale.
        layoutParams.leftMargin = (int) (grid[0] * cellWidthScale + grid[2] * cellWidthScale - width);
        layoutParams.topMargin = (int) (grid[1] * cellHeightScale + grid[3] * cellHeightScale - height);
        child.setLayoutParams(layoutParams);
        TextView tvPrivate = (TextView) child.findViewById(R.id.private_mode_tv);
        //视频窗口分割数为1时显示隐私模式入口
        if (style == 0) {
            if (singleStyle) {
                // In single style the one cell gets a flat dark grey fill instead of the bordered
                // drawable.
                child.setBackgroundColor(Color.parseColor("#444444"));
            } else {
                child.setBackgroundResource(R.drawable.add_preview_view_bg);
            }
            tvPrivate.setVisibility(View.VISIBLE);
            // The one cell shows the selected position, so that is the position reported.
            tvPrivate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyPrivacyModeClick(selectedPosition, v);
                }
            });
        } else {
            // In multi-cell patterns only the cell at selectedPosition gets the selected
            // background, and the private-mode entry is hidden.
            if (selectedPosition == loop) {
                child.setBackgroundResource(R.drawable.add_preview_view_selected_bg);
            } else {
                child.setBackgroundResource(R.drawable.add_preview_view_bg);
            }
            tvPrivate.setVisibility(View.GONE);
        }
    }

    @Override
    public void showItem(final int position) {
        final View v = getChildAt(position);
        if (v == null) {
            return;
        }
        // As in hideItem, the flag is written now while the view change runs later on the UI
        // thread.
        post(new Runnable() {
            @Override
            public void run() {
                showChildView(v);
            }
        });
        childVisible[position] = true;
    }

    public void updateLayout() {
        int[][] grids = LAYOUT_GRIDS.get(style);
        // A size of 0, as before setSize is called, gives every cell zero width and height.
        cellWidthScale = viewWidth / 12.0f;
        cellHeightScale = viewHeight / 12.0f;
        for (int i = 0; i < grids.length; i++) {
            int[] grid = grids[i];
            View childAt = getChildAt(i);
            LinearLayout child;
            // Cells already at this index are reused and only missing ones are created and
            // appended; children beyond the pattern's count are left untouched.
            if (childAt == null) {
                child = (LinearLayout) createItemView();
                addView(child);
            } else {
                child = (LinearLayout) getChildAt(i);
            }
            if (style != 0) {
                child.setVisibility(childVisible[i] ? View.VISIBLE : GONE);
            } else {
                // The single cell stands for the selected position, so its visibility comes from
                // that position's flag.
                child.setVisibility(childVisible[selectedPosition] ? View.VISIBLE : GONE);
            }
            layoutChild(child, grid, i);
        }
        requestLayout();
        setVisibility(View.VISIBLE);
    }

    public void setSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        updateLayout();
    }

    public void setSingleStyle(boolean singleStyle) {
        this.singleStyle = singleStyle;
    }

    public interface OnAddPrivacyModeClickListener {
        void onAddPrivacyModeClick(int position);
    }

    /**
     * True while the item is shown.
     */
    @Override
    public boolean isItemVisible(int index) {
        return childVisible[index];
    }

    /**
     * A page change lays the cells out again with their kept visibility.
     */
    @Override
    public void setPage(int page) {
        // The page number is not used.
        updateLayout();
    }
}
