/*
 * Shows an anchored popup of split-layout icons and reports the tapped item's id along with its
 * normal icon. Callers pass items to setItems, can mark one with setSelectedIndex, set a listener
 * and then call showAt. The adapter reaches the outer listener and dismiss. showAt opens the
 * window invisible at the anchor, moves it relative to the anchor once a layout pass gives a
 * non-zero size, and then makes it visible. Each item carries a normal and a selected drawable,
 * and the adapter chooses between them by matching ids.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.display.R;

import java.util.List;

public class SplitPopupWindow {
    private View contentView;
    private Context context;
    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private SplitAdapter adapter;
    private SplitSelectListener listener;

    public interface SplitSelectListener {
        void onSplitSelected(int id, int normalIcon);
    }

    public SplitPopupWindow(Context context) {
        this.context = context;
        initView(context);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.split_pop, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        recyclerView = contentView.findViewById(R.id.recycler_view);
        // With reverse layout, the first item in the list sits at the bottom of the column.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SplitAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Keeps the list reference without a refresh, so call it before showing the popup.
     * getItemCount dereferences the list, so it cannot be null once the list lays out.
     */
    public void setItems(List<SplitItem> channels) {
        adapter.setItems(channels);
    }

    public void setSplitSelectListener(SplitSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Despite its name, this value is compared with each item's id, not its position, and the full
     * refresh redraws all icons.
     */
    public void setSelectedIndex(int index) {
        adapter.setSelectedIndex(index);
    }

    public void showAt(View anchor, int xOffsetDp, int yOffsetDp, boolean isShowOnTopOfAnchorView) {

        // No scaling is applied, so the offsets act as raw pixels.
        int xOffsetPx = xOffsetDp;
        int yOffsetPx = yOffsetDp;

        // The layout listener mutates this array. showAtLocation first receives the anchor's
        // unadjusted window position.
        final int[] viewLoc = new int[2];
        anchor.getLocationInWindow(viewLoc);

        // Keep the popup invisible until it is measured and positioned
        contentView.setVisibility(View.INVISIBLE);
        if (popupWindow.getBackground() != null) {
            popupWindow.getBackground().setAlpha(0);
        }
        // Moving the window needs its measured size, which is known only after it has been shown
        // and laid out.
        contentView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        int width = contentView.getMeasuredWidth();
                        int height = contentView.getMeasuredHeight();

                        // The listener waits through zero-sized passes and moves the window only
                        // once both dimensions are positive.
                        if (width > 0 && height > 0) {
                            // Example: the anchor is at 200, 600 and is 50 wide, the popup is 100
                            // by 150, and the offsets are 0. x is 200 - 50 + 25 = 175 and y is
                            // 450, so the popup sits centred just above the anchor.
                            if (isShowOnTopOfAnchorView) {
                                viewLoc[1] = viewLoc[1] - height + yOffsetPx;
                                viewLoc[0] = viewLoc[0] - width / 2 + anchor.getMeasuredWidth() / 2 + xOffsetPx;
                            } else {
                                // The same centring applies, with the bottom edge at the anchor's
                                // middle. For an anchor 60 tall, y is 600 - 150 + 30 = 480.
                                viewLoc[1] = viewLoc[1] - height + anchor.getMeasuredHeight() / 2 + yOffsetPx;
                                viewLoc[0] = viewLoc[0] - width / 2 + anchor.getMeasuredWidth() / 2 + xOffsetPx;
                            }
                            popupWindow.update(viewLoc[0], viewLoc[1], width, height);
                            // Posted, so the content appears only after the moved window is in
                            // place.
                            contentView.post(new Runnable() {
                                @Override
                                public void run() {
                                    contentView.setVisibility(View.VISIBLE);
                                    if (popupWindow.getBackground() != null) {
                                        popupWindow.getBackground().setAlpha(255);
                                    }
                                }
                            });
                            // Unregistering after the move stops later layouts, such as a list
                            // refresh, from offsetting the window a second time.
                            contentView.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        }
                    }
                });
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        // Landscape order: show without focus, put the immersive fullscreen flags on the content,
        // then restore focus and apply it with update().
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

    private class SplitAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<SplitItem> items;
        /**
         * -1 highlights nothing unless an item's id is -1.
         */
        private int selectedIndex = -1;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout layout;
            ImageView iconView;

            public MyViewHolder(View itemView) {
                super(itemView);
                layout = itemView.findViewById(R.id.item_bg_ll);
                iconView = itemView.findViewById(R.id.item_icon_iv);
                layout.setOnClickListener(this::onItemClicked);
            }

            void onItemClicked(View view) {
                int position = getAdapterPosition();
                // A position of -1 means no current adapter position, so the tap is dropped, as it
                // is when no listener is set.
                if (position >= 0 && position < items.size() && listener != null) {
                    SplitItem item = items.get(position);
                    listener.onSplitSelected(item.getId(), item.getNormalIcon());
                    dismiss();
                }
            }
        }

        public SplitAdapter(Context c) {
            this.context = c;
        }

        public void setItems(List<SplitItem> items) {
            this.items = items;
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
            // An item shows its selected icon when its id equals selectedIndex; for example, with
            // selectedIndex 2 only the item with id 2 is highlighted.
            vh.iconView.setImageResource(
                    selectedIndex == items.get(position).getId()
                            ? items.get(position).getSelectedIcon()
                            : items.get(position).getNormalIcon()
            );
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(
                    LayoutInflater.from(SplitPopupWindow.this.context).inflate(
                            R.layout.main_item_split_layout, parent, false
                    )
            );
        }
    }

    /**
     * Immutable triple: two drawable resources for the unselected and selected states, and the id
     * that the listener receives and that selection is matched against.
     */
    public static class SplitItem {
        private int normalIcon;
        private int selectedIcon;
        private int id;

        public SplitItem(int normalIcon, int selectedIcon, int id) {
            this.normalIcon = normalIcon;
            this.selectedIcon = selectedIcon;
            this.id = id;
        }

        public int getNormalIcon() {
            return normalIcon;
        }

        public int getSelectedIcon() {
            return selectedIcon;
        }

        public int getId() {
            return id;
        }
    }
}
