/*
 * Binds FunctionViewInfo items to button cells whose layout is chosen by displayStyle. The view
 * type is each item's key, and the items with key 0 are counted into emptySlotCount by a data
 * observer whenever notifyDataSetChanged runs. While needsMeasure is true, applyItemLayout sizes
 * or spaces each cell from containerWidth and layoutMode, using a cell size measured once. Touch
 * and click on each cell go through FuncControlViewHolder. The listener may consume a touch, or
 * return false from onItemClick to stop a switch item from toggling its pressed state.
 */
package com.module.device.display.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevio.sdk.base.pojo.Size;
import com.module.device.display.pojo.FunctionViewInfo;
import com.module.display.R;
import com.module.display.databinding.ItemDisplayFuncitionControlLandLayoutBinding;
import com.module.display.databinding.ItemDisplayFuncitionControlLayoutBinding;
import com.module.display.databinding.MainItemDisplayBottomFuncitionControlLayoutBinding;
import com.module.display.databinding.MainItemDisplayMoreFuncitionControlLayoutBinding;

import java.util.List;

import app.util.DensityUtils;

public class DisplayFunctionRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<FunctionViewInfo> items;
    private int displayStyle;//1:竖屏 2:横屏 3:底部tab 6:更多界面
    private OnFunctionItemListener itemListener;
    /**
     * Depends on notifyDataSetChanged: setItems alone does not refresh this count.
     */
    private int emptySlotCount; // 预留的空位,用于保持底部按钮纵轴对其使用
    /**
     * Turned on by updateLayoutMode. Only setNeedsMeasure turns it off.
     */
    private boolean needsMeasure = true;  // 标记变量，用于确定是否需要执行 measure
    private int layoutMode;//0:依实际宽度和数量分配宽度;1:平均分配宽度;2:按固定宽度均分间距
    /**
     * Measured from the first cell bound and never reset afterwards.
     */
    private Size itemSize;//测量获取每个Item的实际宽高
    /**
     * Zero or less means applyItemLayout leaves layout params untouched.
     */
    private int containerWidth;//RecycleView的测量实际宽度

    public DisplayFunctionRecyclerAdapter(Context context) {
        this.context = context;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // 在数据更新时重新计算预留空位的个数
                emptySlotCount = 0;
                if (items != null && !items.isEmpty()) {
                    for (FunctionViewInfo item : items) {
                        if (item.getKey() == 0) {
                            emptySlotCount++;
                        }
                    }
                }
            }
        });
    }

    private void applyItemLayout(View rootView, int viewType, int position) {
        // Measures the cell at its natural wrap size.
        if (itemSize == null) {
            rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            itemSize = new Size(rootView.getMeasuredWidth(), rootView.getMeasuredHeight());
        }
        if (containerWidth <= 0) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        // Equal gaps around fixed 28dp cells. For example, with width 1080, 84px per cell (28dp at
        // density 3) and 4 items, each start margin is (1080 - 336) / 5 = 148.
        if (layoutMode == 2) {
            params.setMarginStart((containerWidth - (int) (DensityUtils.dp2px(context, 28.0F) * getItemCount())) / (getItemCount() + 1));
        } else if (layoutMode == 1) {
            if (displayStyle == 3) {
                // Two bottom tabs each get half the width minus 80dp, with an 80dp outer margin on
                // each side. For example, 540 - 240 = 300px at density 3.
                if (getItemCount() == 2) {
                    params.width = containerWidth / getItemCount() - DensityUtils.dp2px(context, 80.0F);
                    if (position == 0) {
                        params.leftMargin = DensityUtils.dp2px(context, 80.0F);
                    } else {
                        params.rightMargin = DensityUtils.dp2px(context, 80.0F);
                    }
                } else {
                    params.width = containerWidth / getItemCount() - DensityUtils.dp2px(context, 4.0F);
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                }
            } else {
                params.width = containerWidth / getItemCount();
            }
        } else {
            switch (viewType) {
                case 0:
                    // Only key-0 placeholders are resized here; other view types return unchanged.
                    // They share the leftover width: with width 1080, cells 200 wide and 5 items
                    // of which 1 is a placeholder, the result is 1080 - 800 = 280.
                    params.width = (containerWidth - itemSize.getWidth() * (getItemCount() - emptySlotCount)) / (emptySlotCount != 0 ? emptySlotCount : 1);
                    break;
                default:
                    return;
            }
        }
        rootView.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With no items, every position reports type 0.
        return items == null ? 0 : items.get(position).getKey();
    }

    // 设置 needsMeasure 的状态
    public void setNeedsMeasure(boolean needsMeasure) {
        this.needsMeasure = needsMeasure;
    }

    public List<FunctionViewInfo> getItems() {
        return this.items;
    }

    /**
     * Unlike setLayoutMode, this also turns measuring back on, so the next binds re-apply sizes.
     */
    public void updateLayoutMode(int mode, int width) {
        this.layoutMode = mode;
        this.containerWidth = width;
        needsMeasure = true;
    }

    // 方法用于设置新的数据
    public boolean setItems(List<FunctionViewInfo> newList) {
        //数据列表不为空、旧数据也不为空才需要比较
        if (newList != null && (items == null || !items.equals(newList))) {
            items = newList;
            return true;
        } else {
            return false;
        }
    }

    // 自定义接口用于监听 Item 的点击事件
    public interface OnFunctionItemListener {
        /**
         * @param view     item布局的view
         * @param item     item的data
         * @param position item的position
         * @return 是否继续执行默认的开关切换,true->继续,false->不继续
         */
        boolean onItemClick(View view, FunctionViewInfo item, int position);

        /**
         * Returning true consumes the touch, so the click callback does not run.
         */
        boolean onItemTouch(View view, FunctionViewInfo item, int position, MotionEvent event);
    }


    public  void setItemListener(OnFunctionItemListener listener) {
        this.itemListener = listener;
    }

    public void setLayoutMode(int mode, int containerWidth) {
        layoutMode = mode;
        this.containerWidth = containerWidth;
    }

    public void setDisplayStyle(int style) {
        this.displayStyle = style;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FuncControlViewHolder viewHolder = (FuncControlViewHolder) holder;
        // Layout params are re-applied on every bind while measuring is on.
        if (needsMeasure) {
            applyItemLayout(viewHolder.rootView, viewHolder.getItemViewType(), position);//item的layoutParams
        }
        FunctionViewInfo item = items.get(position);
        if (item.isEnabled()) { //按钮是否可用,显示为不可用时特殊色
            viewHolder.icon.setAlpha(1.0F);
        } else {
            viewHolder.icon.setAlpha(0.3F);
        }
        if (item.isEnabled()) { //按钮是否可用,显示为不可用时特殊色
            viewHolder.label.setAlpha(1.0F);
        } else {
            viewHolder.label.setAlpha(0.3F);
        }

        // Max lines and ellipsis are applied only when the item sets a positive count.
        if (item.getMaxLines() > 0) {//限制显示行数
            viewHolder.label.setMaxLines(item.getMaxLines());
            viewHolder.label.setEllipsize(TextUtils.TruncateAt.END);
        }
        if (item.isTouchEnable()) {
            viewHolder.container.setEnabled(true);
        } else {
            viewHolder.container.setEnabled(false);
        }
        // INVISIBLE rather than GONE, so an empty icon still keeps its space.
        if (item.getCurrentImageResId() == 0) {
            viewHolder.icon.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(item.getCurrentImageResId());
            int paddingTop = 0;
            if (item.getSize() == 1) {
                paddingTop = DensityUtils.dp2px(context, 8.0F);
            }
            viewHolder.icon.setPadding(0, paddingTop, 0, 0);
        }
        if (item.getCurrentContentResId() == 0) {
            viewHolder.label.setVisibility(item.isHideContent() ? View.GONE : View.INVISIBLE);
        } else {
            // In style 3, the label and the press background show only while the item is pressed.
            // Otherwise the label is GONE and the background is white.
            if (displayStyle == 3) {//预览横屏界面下,长按时底边tab的特殊显示逻辑
                if (item.isPressed()) {
                    viewHolder.label.setVisibility(View.VISIBLE);
                    if (item.getCurrentContentStr() != null) {// 文字
                        viewHolder.label.setText(item.getCurrentContentStr());
                    } else {
                        viewHolder.label.setText(item.getCurrentContentResId());
                    }
                    if (item.getCurrentContentColorResId() != 0) {//文字颜色
                        viewHolder.label.setTextColor(context.getResources().getColor(item.getCurrentContentColorResId()));
                    }
                    viewHolder.container.setBackgroundResource(R.drawable.preview_tab_press_bg);
                } else {
                    viewHolder.label.setVisibility(View.GONE);
                    viewHolder.container.setBackgroundResource(R.color.src_white);
                }
            } else {
                viewHolder.label.setVisibility(View.VISIBLE);
                if (item.getCurrentContentStr() != null) {
                    viewHolder.label.setText(item.getCurrentContentStr());
                } else {
                    viewHolder.label.setText(item.getCurrentContentResId());
                }
                if (item.getCurrentContentColorResId() != 0) {
                    viewHolder.label.setTextColor(context.getResources().getColor(item.getCurrentContentColorResId()));
                }
            }
        }

        // Overrides the alphas set above and enables the container even when touch is off.
        if (item.isSpecialStatus()) {//此状态下bg和label均显示不可用色,但bg整体onTouch能正常响应
            viewHolder.icon.setAlpha(0.3F);
            viewHolder.label.setAlpha(0.3F);
            viewHolder.container.setEnabled(true);
            //只能onClick拦截处理了
            viewHolder.container.setOnClickListener(view -> {
                viewHolder.onItemClicked(view);
            });
        }
        // This assignment replaces any click listener set above. Items with neither an image nor
        // text get none.
        if (item.getCurrentContentResId() == 0 && item.getCurrentImageResId() == 0) {
            viewHolder.container.setOnClickListener(null);
        } else {
            viewHolder.container.setOnClickListener(view -> viewHolder.onItemClicked(view));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // The layout depends only on displayStyle; viewType does not change it.
        switch (displayStyle) {
            case 1: {//竖屏
                view = ItemDisplayFuncitionControlLayoutBinding.inflate(LayoutInflater.from(context), parent, false).getRoot();
                break;
            }
            case 2: {//横屏
                view = ItemDisplayFuncitionControlLandLayoutBinding.inflate(LayoutInflater.from(context), parent, false).getRoot();
                break;
            }
            case 3: {//底部tab
                view = MainItemDisplayBottomFuncitionControlLayoutBinding.inflate(LayoutInflater.from(context), parent, false).getRoot();
                break;
            }
            case 6: {//更多界面
                view = MainItemDisplayMoreFuncitionControlLayoutBinding.inflate(LayoutInflater.from(context), parent, false).getRoot();
                break;
            }
        }
        return new FuncControlViewHolder(view);
    }

    public class FuncControlViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;
        LinearLayout container;
        View rootView;

        public FuncControlViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.item_func_ll);
            icon = itemView.findViewById(R.id.item_func_iv);
            label = itemView.findViewById(R.id.item_func_tv);
            // The touch handler runs first. Returning true there suppresses the click listener set
            // next.
            container.setOnTouchListener((view, motionEvent) -> this.onTouch(view, motionEvent));
            container.setOnClickListener(view -> this.onItemClicked(view));
            rootView = itemView;
        }

        private boolean onTouch(View view, MotionEvent event) {
            boolean isTouchIntercept = handleTouch(view, event);//处理touch,并查询自己逻辑是否需要拦截事件
            return isTouchIntercept;//返回true表示消费touch,不会再响应onClick()
        }

        void onItemClicked(View view) {
            int adapterPosition = getAdapterPosition();
            // The bounds check drops clicks from holders with no current position, or positions
            // past the list.
            if (adapterPosition >= 0 && adapterPosition < items.size()) {
                FunctionViewInfo item = items.get(adapterPosition);
                boolean clicked;
                if (itemListener != null) {
                    clicked = itemListener.onItemClick(view, item, adapterPosition);
                } else {
                    clicked = true;//无监听时继续执行默认切换
                }
                // If the listener returns false, the default toggle is skipped. With no listener,
                // switch items toggle and are re-bound.
                if (clicked) {
                    if (item.isSswitch()) {//存在且为长按开关项切换状态
                        item.togglePressed();
                        notifyItemChanged(adapterPosition);
                    }
                }
            }
        }

        boolean handleTouch(View view, MotionEvent event) {
            int adapterPosition = getAdapterPosition();
            if (adapterPosition >= 0 && adapterPosition < items.size()) {
                FunctionViewInfo item = items.get(adapterPosition);
                // Disabled items that are not in special status consume every touch, so they never
                // get a click.
                if (!item.isSpecialStatus() && !item.isEnabled()) {
                    return true;
                } else if (item.isSswitch() || !item.isSupportPressed()) {
                    if (item.isListenTouch()) {//监听touch时交给外部处理
                        if (itemListener != null) {
                            return itemListener.onItemTouch(view, item, adapterPosition, event);
                        } else {
                            return false;//表示该事件没有被拦截
                        }
                    }
                    return false;//如果是开关或者不支持长按，则交给itemClick处理
                } else {
                    if (!item.isListenTouch()) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // Press support without touch listening: DOWN marks the item
                                // pressed and stops the parent from intercepting, and UP clears
                                // it. The color is re-read after each change.
                                item.setPressed(true);
                                if (item.getCurrentContentColorResId() != 0) {
                                    label.setTextColor(context.getResources().getColor(item.getCurrentContentColorResId()));
                                }
                                view.getParent().requestDisallowInterceptTouchEvent(true);//禁止父控件拦截事件;交给itemTouch处理
                                break;
                            case MotionEvent.ACTION_UP:
                                item.setPressed(false);
                                if (item.getCurrentContentColorResId() != 0) {
                                    label.setTextColor(context.getResources().getColor(item.getCurrentContentColorResId()));
                                }
                                break;
                        }
                    }
                    // The listener still gets the final say, and can consume the event even after
                    // the pressed state has been updated.
                    if (itemListener != null) {//最后询问一下外部调用者是否需要拦截该事件
                        return itemListener.onItemTouch(view, item, adapterPosition, event);
                    } else {
                        return false;//表示该事件没有被拦截
                    }
                }
            } else {
                return false;//超界,表示该事件没有被拦截
            }
        }
    }
}
