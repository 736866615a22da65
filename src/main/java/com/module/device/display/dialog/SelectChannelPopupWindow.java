/*
 * Shows a small popup anchored to a view that lists channels by title and reports the id of the
 * tapped channel. Callers fill it with setChannels, can mark a row with setSelectedChannel,
 * register a listener and then call showAt. The inner adapter reads the outer listener and calls
 * the outer dismiss. showAt opens the window hidden at the anchor's location, waits for a layout
 * pass that has a real size, moves the window relative to the anchor and then reveals it. Tapping
 * a row or touching outside the popup closes it.
 */
package com.module.device.display.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.display.R;

import java.util.List;

public class SelectChannelPopupWindow {
    private View contentView;
    private Context context;
    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private SelectChannelAdapter adapter;
    private ChannelSelectListener listener;

    public interface ChannelSelectListener {
        void onChannelSelected(int id);
    }

    public SelectChannelPopupWindow(Context context) {
        this.context = context;
        initView(context);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.select_channel_pop, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is set so that getBackground() in showAt is non-null and its alpha can be
        // hidden and restored around positioning.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        recyclerView = contentView.findViewById(R.id.recycler_view);
        // reverseLayout is true, so the first channel is drawn at the bottom and later channels
        // stack upward.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SelectChannelAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Stores only the list reference and does not notify the adapter, so set it before showing the
     * popup. getItemCount reads the list directly and needs it to be non-null once the list lays
     * out.
     */
    public void setChannels(List<ChannelItem> channels) {
        adapter.setItems(channels);
    }

    public void setChannelSelectListener(ChannelSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The index is a list position, not an id. The full refresh recolours every visible title.
     */
    public void setSelectedChannel(int index) {
        adapter.setSelectedIndex(index);
    }

    public void showAt(View anchor, int xOffsetDp, int yOffsetDp, boolean isShowOnTopOfAnchorView) {

        // The offsets are added to window pixel coordinates exactly as they are passed.
        int xOffsetPx = xOffsetDp;
        int yOffsetPx = yOffsetDp;

        // This is a final array so the layout listener can rewrite it. It starts as the anchor's
        // top-left corner and is passed unchanged to showAtLocation.
        final int[] viewLoc = new int[2];
        anchor.getLocationInWindow(viewLoc);

        // Keep the popup invisible until it is measured and positioned
        contentView.setVisibility(View.INVISIBLE);
        if (popupWindow.getBackground() != null) {
            popupWindow.getBackground().setAlpha(0);
        }
        // The popup's measured size exists only after the window is shown and laid out, so the
        // move happens in this callback.
        contentView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        int width = contentView.getMeasuredWidth();
                        int height = contentView.getMeasuredHeight();

                        // Early passes can report a zero size. The listener stays registered until
                        // a pass has both dimensions.
                        if (width > 0 && height > 0) {
                            // Example: the anchor is at x 100, y 500 and is 40 wide, the popup is
                            // 120 by 200, and the offsets are zero. x becomes 100 - 60 + 20 = 60,
                            // which centres the popup, and y becomes 300, so its bottom edge meets
                            // the anchor's top.
                            if (isShowOnTopOfAnchorView) {
                                viewLoc[1] = viewLoc[1] - height + yOffsetPx;
                                viewLoc[0] = viewLoc[0] - width / 2 + anchor.getMeasuredWidth() / 2 + xOffsetPx;
                            } else {
                                // Uses the same centring, but the bottom edge lands at the
                                // anchor's vertical midpoint. With an anchor 80 tall, y is 500 -
                                // 200 + 40 = 340.
                                viewLoc[1] = viewLoc[1] - height + anchor.getMeasuredHeight() / 2 + yOffsetPx;
                                viewLoc[0] = viewLoc[0] - width / 2 + anchor.getMeasuredWidth() / 2 + xOffsetPx;
                            }

                            popupWindow.update(viewLoc[0], viewLoc[1], width, height);

                            // Posted, so the content is revealed on a later message, after the
                            // window has moved.
                            contentView.post(new Runnable() {
                                @Override
                                public void run() {
                                    contentView.setVisibility(View.VISIBLE);
                                    if (popupWindow.getBackground() != null) {
                                        popupWindow.getBackground().setAlpha(255);
                                    }
                                }
                            });

                            // Removed only after a successful move. Otherwise each later layout
                            // pass would subtract the height again and shift the window again.
                            contentView.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        }
                    }
                });

        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);

        // In landscape the window is shown without focus, the fullscreen and hide-navigation flags
        // are applied to its content, and then focus is turned back on through update().
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupWindow.setFocusable(false);
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, viewLoc[0], viewLoc[1]);
            popupWindow.getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
            popupWindow.setFocusable(true);
            popupWindow.update();
        } else {
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, viewLoc[0], viewLoc[1]);
        }
    }

    private class SelectChannelAdapter extends RecyclerView.Adapter {
        private Context context;

        private List<ChannelItem> items;
        private int selectedIndex = -1;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout layout;
            TextView titleView;

            public MyViewHolder(View itemView) {
                super(itemView);
                layout = itemView.findViewById(R.id.item_bg_ll);
                titleView = itemView.findViewById(R.id.item_title_tv);
                layout.setOnClickListener(this::onItemClicked);
            }

            void onItemClicked(View view) {
                int position = getAdapterPosition();
                // getAdapterPosition gives -1 while the adapter is updating, so such taps, and
                // taps with no listener set, are ignored.
                if (position >= 0 && position < items.size() && listener != null) {
                    ChannelItem item = items.get(position);
                    listener.onChannelSelected(item.getId());
                    dismiss();
                }
            }

        }

        public SelectChannelAdapter(Context c) {
            this.context = c;
        }

        public void setItems(List<ChannelItem> channels) {
            this.items = channels;
        }

        public void setSelectedIndex(int index) {
            selectedIndex = index;
            this.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MyViewHolder vh = (MyViewHolder) holder;
            ChannelItem item = items.get(position);
            vh.titleView.setText(item.getTitle());
            // The row whose position equals selectedIndex gets the highlight colour and the other
            // rows are white; the initial -1 matches no row.
            vh.titleView.setTextColor(
                    this.context.getColor(
                            selectedIndex == position ? R.color.src_c1 : R.color.white
                    )
            );
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(
                    LayoutInflater.from(SelectChannelPopupWindow.this.context).inflate(
                            R.layout.main_item_select_channel_layout, parent, false
                    )
            );
        }
    }

    public static class ChannelItem {
        private String title;
        private int id;


        public String getTitle() {
            return title;
        }

        public int getId() {
            return id;
        }

        public void setTitle(String s) {
            title = s;
        }

        public void setId(int n) {
            id = n;
        }
    }
}
