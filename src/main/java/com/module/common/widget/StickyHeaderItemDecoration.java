/*
 * A RecyclerView decoration that adds per-item spacing based on the adapter's section index and
 * paints section headers over the list. getItemOffsets leaves headerHeight of top space above
 * items whose index is 0 or lies between 11 and 19. onDrawOver paints a header at the top for the
 * first visible child, pushed up by a sticky header child as it scrolls out. It also paints one
 * directly above each later child with index 0. A non-empty subtitle is painted as its own band at
 * the end side.
 */
package com.module.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.module.common.R;

import java.util.Locale;

public class StickyHeaderItemDecoration extends RecyclerView.ItemDecoration {
    final private static int HEADER_TEXT_COLOR = R.color.src_text_c1;
    final private static int HEADER_BACKGROUND_COLOR = R.color.src_c8;
    final private static int TITLE_SIZE = R.dimen.resource_title_size;
    final private static int HEADER_HEIGHT = R.dimen.resource_header_height;
    final private static int ITEM_PADDING = R.dimen.resource_item_padding_10;
    final private static int TITLE_PADDING = R.dimen.resource_title_padding;

    /**
     * Paints and sizes are resolved once in the constructor and reused on every draw.
     */
    private Context context;
    private HeaderAdapter adapter;
    private TextPaint textPaint;
    private Paint backgroundPaint;
    private Paint.FontMetrics fontMetrics;

    private int headerHeight;
    private int columnCount;
    private int itemPadding;
    private float titlePadding;
    private float textSize;


    public interface HeaderAdapter{
        String getHeaderSubtitle(int position);

        int getSectionIndex(int position);

        boolean isStickyHeader(int position);

        String getHeaderTitle(int position);
    }

    /**
     * backgroundColor is used as a colour value, not a resource id. columnCount must not be zero
     * because getItemOffsets divides by it.
     */
    public StickyHeaderItemDecoration(Context context,
                                      int backgroundColor,
                                      int columnCount,
                                      HeaderAdapter headerAdapter) {
        headerHeight = context.getResources().getDimensionPixelSize(HEADER_HEIGHT);
        itemPadding = context.getResources().getDimensionPixelSize(ITEM_PADDING);
        titlePadding = context.getResources().getDimensionPixelOffset(TITLE_PADDING);
        this.context = context;
        this.columnCount = columnCount;
        this.adapter = headerAdapter;
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(context.getResources().getColor(HEADER_TEXT_COLOR));
        textSize = context.getResources().getDimensionPixelSize(TITLE_SIZE);
        textPaint.setTextSize(textSize);
        this.fontMetrics = textPaint.getFontMetrics();
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
    }

    /**
     * width and height are used as the right and bottom edges. The baseline
     * (top+bottom-fm.bottom-fm.top)/2 centres the text vertically. Right-to-left locales align the
     * text to the right edge.
     */
    private void drawHeader(Canvas canvas, String title, int left, int top, int width, int height){
        canvas.drawRect(left, top, width, height, backgroundPaint);
        float y = ((height + top) - fontMetrics.bottom - fontMetrics.top) / 2;
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR){
            canvas.drawText(title, left + titlePadding, y, textPaint);
        }else {
            Rect bounds = new Rect();
            textPaint.getTextBounds(title, 0, title.length(), bounds);
            canvas.drawText(title, width - titlePadding - bounds.width(), y, textPaint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (adapter != null) {
            int position = parent.getChildAdapterPosition(view);
            // The arithmetic gives padding = itemPadding and paddingLess =
            // itemPadding/columnCount; the local itemWidth is
            // itemPadding*(columnCount+1)/columnCount. Example: 3 columns and itemPadding 30 give
            // paddingLess 10.
            float totalPadding = itemPadding * (columnCount + 1);
            float padding = totalPadding / (columnCount + 1);
            float itemWidth = totalPadding / columnCount;
            float paddingLess = itemWidth - padding;

            int paddingStart = 0;
            int paddingTop = 0;
            int paddingEnd = 0;
            int paddingBottom = 0;

            // Indexes under 10 get start columnCount*paddingLess and end paddingLess rounded. In
            // the example that is 30 and 10.
            if (adapter.getSectionIndex(position) < 10) {
                paddingStart = (int) (columnCount * paddingLess);
                paddingTop = adapter.getSectionIndex(position) == 0 ? headerHeight : itemPadding;
                paddingEnd = (int) (paddingLess + 0.5f);
                paddingBottom = 0;
            } else {
                // Here the start depends on index % 10. In the example, index 12 gives start
                // (4-2)*10 = 20, end 30-20 = 10, and the header-height top.
                paddingStart = (int) ((columnCount + 1 - adapter.getSectionIndex(position) % 10) * paddingLess);
                paddingTop = (adapter.getSectionIndex(position) > 10 && adapter.getSectionIndex(position) < 20) ? headerHeight : itemPadding;
                paddingEnd = (int) padding - paddingStart;
                paddingBottom = 0;
            }

            outRect.set(paddingStart, paddingTop, paddingEnd, paddingBottom);
        }
    }
    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        if (adapter != null) {
            int childCount = parent.getChildCount();
            for (int position = 0; position < childCount; position++) {
                View view = parent.getChildAt(position);
                int adapterPosition = parent.getChildAdapterPosition(view);
                // Children without an adapter position get no header.
                if (adapterPosition >= 0) {
                    // A header is always drawn for the first visible child. If it is a sticky
                    // header whose bottom is within headerHeight of the top, the header's bottom
                    // follows it, so the next section pushes it up.
                    if (position == 0) {
                        int left = 0;
                        int top = parent.getPaddingTop();
                        int bottom = top + headerHeight;

                        if (adapter.isStickyHeader(adapterPosition) && view.getBottom() <= headerHeight){
                            bottom = view.getBottom();
                            top = bottom - headerHeight;
                        }
                        String title = adapter.getHeaderTitle(adapterPosition);
                        drawHeader(canvas, title, left, top, left + parent.getWidth(), bottom);
                        String subtitle = adapter.getHeaderSubtitle(adapterPosition);
                        // The subtitle band sits at the end side but never starts before the title
                        // and its padding. Example: width 1080, padding 20, subtitle 200 and title
                        // 300 give left 840 and right 1080.
                        if (subtitle != null && !subtitle.isEmpty()){
                            float titleWidth = textPaint.measureText(title) + 2 * titlePadding;
                            int subtitleWidth = (int) textPaint.measureText(subtitle);
                            int subtitleLeft = parent.getWidth() - (int) titlePadding * 2 - subtitleWidth;
                            if (subtitleLeft <= (int) titleWidth){
                                subtitleLeft = (int) titleWidth;
                            }
                            int subtitleRight = (int) (subtitleLeft + subtitleWidth + titlePadding * 2);
                            drawHeader(canvas, subtitle, subtitleLeft, top, subtitleRight, bottom);
                        }
                    }else if(adapter.getSectionIndex(adapterPosition) == 0){
                        int top = view.getTop();
                        int left = 0;
                        int bottom = top;
                        top -= headerHeight;
                        drawHeader(canvas, adapter.getHeaderTitle(adapterPosition), left, top, left + parent.getWidth(), bottom);

                        String title = adapter.getHeaderTitle(adapterPosition);
                        drawHeader(canvas, title, left, top, left + parent.getWidth(), bottom);
                        String subtitle = adapter.getHeaderSubtitle(adapterPosition);
                        if (subtitle!= null && !subtitle.isEmpty()){
                            float titleWidth = textPaint.measureText(title) + 2 * titlePadding;
                            int subtitleWidth = (int) textPaint.measureText(subtitle);
                            int subtitleLeft = parent.getWidth() - (int) titlePadding * 2 - subtitleWidth;
                            if (subtitleLeft <= (int) titleWidth){
                                subtitleLeft = (int) titleWidth;
                            }
                            int subtitleRight = (int) (subtitleLeft + subtitleWidth + titlePadding * 2);
                            drawHeader(canvas, subtitle, subtitleLeft, top, subtitleRight, bottom);
                        }
                    }
                }
            }
        }
    }
}
