/*
 * A RecyclerView adapter that shows at most one header row, then the data items, then at most one
 * footer row. The header and footer rows are each a LinearLayout holding any number of added
 * views. An adapter position maps to a data index by subtracting the header count, and the footer
 * sits right after the last item. Holders come from creators registered per view type. Each new
 * holder gets metaData, then a click listener, then onCreate, and later lifecycle callbacks are
 * passed on to it.
 */
package com.module.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个viewHolder继承与dmpItemViewHolder
 */
public class DmpMultiItemOneAdapter<D extends TypedItem> extends RecyclerView.Adapter<DmpItemViewHolder> {

    /**
     * Reserved view types for the two container rows. A data item that returned either value would
     * get an empty holder and never be bound.
     */
    private static final int VIEW_TYPE_HEADER = 0x10000111;
    private static final int VIEW_TYPE_FOOTER = 0x10000333;

    //用于生成viewHolder
    private ViewHolderCreatorRegistry creatorRegistry = new ViewHolderCreatorRegistry();
    /**
     * Created lazily by the first add call. A container row counts as present only while it has at
     * least one child.
     */
    private LinearLayout headerLayout, footerLayout;
    /**
     * setData stores the caller's list itself, so addData later appends into that same list.
     */
    private List<D> items = new ArrayList<>();
    private MetaData metaData;

    private OnItemClickListener onItemClickListener;
    /**
     * When set, bindClickListener attaches the listener to this view instead of each holder's
     * itemView.
     */
    private View clickView;

    public DmpMultiItemOneAdapter(RecyclerView rv, MetaData metaData) {
        this.metaData = metaData;
        rv.setAdapter(this);
    }


    /**
     * The listener is read only at holder creation, so holders created before
     * setOnItemClickListener get no click handler.
     */
    private void bindClickListener(DmpItemViewHolder holder) {
        if (onItemClickListener != null) {
            View view = this.clickView != null ? this.clickView : holder.itemView;
            view.setOnClickListener(v -> dispatchItemClick(holder, v));
        }
    }

    /**
     * Example: with a header, adapter position 3 becomes data index 2. Without one, it stays 3.
     */
    private int toDataPosition(int position) {
        return hasHeader() ? position - 1 : position;
    }

    /**
     * The reported position is the data index. A click on the header row reports -1 and a click on
     * the footer row reports items.size().
     */
    private void dispatchItemClick(DmpItemViewHolder holder, View v) {
        if (onItemClickListener != null)
            onItemClickListener.onItemClick(this, holder, holder.getBindingAdapterPosition() - getHeaderCount());
    }


    /**
     * After removeAllViews, hasHeader turns false, so getItemCount already drops the row when row
     * 0 is notified as removed.
     */
    public void clearHeader() {
        if (!hasHeader()) return;
        headerLayout.removeAllViews();
        int oldPosition = getHeaderPosition();
        notifyItemRemoved(oldPosition);
    }

    /**
     * 移除一个尾部View
     */
    public void removeFooterView(View footer) {
        // The row stays while other footer views remain. Removal is notified only when the last
        // child goes.
        if (!hasFooter()) return;

        footerLayout.removeView(footer);
        if (footerLayout.getChildCount() == 0) {
            int position = getFooterPosition();
            notifyItemRemoved(position);
        }
    }

    public void setClickView(View v) {
        this.clickView = v;
    }

    /**
     * A full refresh with no diffing. A null list makes getItemCount report only the header and
     * footer rows.
     */
    public void setData(List<D> data) {
        items = data;
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public int addFooterView(View footer) {
        return addFooterView(footer, -1, LinearLayout.VERTICAL);
    }

    /**
     * Orientation and layout params apply only when the container is first created, and later
     * calls ignore the orientation argument. An index outside 0 to childCount appends the view at
     * the end.
     */
    public int addFooterView(View footer, int index, int orientation) {
        if (footerLayout == null) {
            footerLayout = new LinearLayout(footer.getContext());
            footerLayout.setOrientation(orientation);
            ViewGroup.LayoutParams lp;
            if (orientation == LinearLayout.VERTICAL) {
                lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            footerLayout.setLayoutParams(lp);
        }
        int childCount = footerLayout.getChildCount();
        if (index < 0 || index > childCount) {
            index = childCount;
        }
        footerLayout.addView(footer, index);
        // Only the first child makes the row appear, so only then is an insertion notified. Later
        // children just grow the existing row.
        if (footerLayout.getChildCount() == 1) {
            int position = getFooterPosition();
            if (position != -1) {
                notifyItemInserted(position);
            }
        }
        return index;
    }

    public int addHeaderView(View header) {
        return addHeaderView(header, 0);
    }

    /**
     * Header views are always stacked vertically. The one-argument form passes index 0, so each
     * new header goes on top.
     */
    public int addHeaderView(View header, int index) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headerLayout.setLayoutParams(lp);
        }
        int childCount = headerLayout.getChildCount();
        if (index < 0 || index > childCount) {
            index = childCount;
        }
        headerLayout.addView(header, index);
        if (headerLayout.getChildCount() == 1) {
            int position = getHeaderPosition();
            if (position != -1) {
                notifyItemInserted(position);
            }
        }
        return index;
    }


    @Override
    public int getItemCount() {
        // Example: 5 items with both a header and a footer gives 7.
        int extra = 0;
        if (hasHeader()) {
            extra++;
        }
        if (hasFooter()) {
            extra++;
        }
        if (items != null) {
            return items.size() + extra;
        }
        return extra;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader() && position == 0) return VIEW_TYPE_HEADER;
        int index = toDataPosition(position);
        // Example: with a header and 3 items, positions 1 to 3 are data indexes 0 to 2, and
        // position 4 gives index 3, which equals size and so is the footer.
        if (hasFooter() && index == items.size()) return VIEW_TYPE_FOOTER;
        return items.get(index).getViewType();
    }

    public void addData(List<D> items) {
        if (CollectionUtils.isEmpty(items)) return;
        // New rows start after the last existing item and before any footer. For example, with a
        // header and 4 items, inserting starts at position 5.
        int position = this.items.size() + (hasHeader() ? 1 : 0);
        this.items.addAll(items);
        notifyItemRangeInserted(position, items.size());
    }


    public List<D> getItems() {
        return items;
    }

    public int getFooterPosition() {
        // 尾部位于所有头部和数据之后
        return footerLayout != null ? items.size() + getHeaderCount() : -1;
    }

    public int getHeaderCount() {
        return hasHeader() ? 1 : 0;
    }

    /**
     * The header, when present, is always the first row.
     */
    public int getHeaderPosition() {
        return 0;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public boolean hasFooter() {
        return footerLayout != null && footerLayout.getChildCount() > 0;
    }

    public boolean hasHeader() {
        return headerLayout != null && headerLayout.getChildCount() > 0;
    }

    @Override
    public void onBindViewHolder(@NonNull DmpItemViewHolder holder, int position) {
        // Header and footer rows have no data to bind, so only item rows reach the holder.
        int viewType = getItemViewType(position);
        if (viewType != VIEW_TYPE_HEADER && viewType != VIEW_TYPE_FOOTER) {
            holder.bindItemData(items.get(toDataPosition(position)).getData());
        }
    }

    @Override
    @NonNull
    public DmpItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DmpItemViewHolder result;
        if (viewType == VIEW_TYPE_FOOTER) {
            // Both container rows reuse their single LinearLayout, which is why each can appear
            // only once.
            return new EmptyItemViewHolder(footerLayout);
        } else if (viewType == VIEW_TYPE_HEADER) {
            return new EmptyItemViewHolder(headerLayout);
        } else {
            // A view type with no registered creator, or a creator that returns null, ends in a
            // RuntimeException.
            ViewHolderCreator creator = creatorRegistry.getCreator(viewType);
            if (creator != null) {
                result = creator.createViewHolder(parent);
                if (result == null) {
                    throw new RuntimeException("get viewHolder is null, are you register the viewHolderCreator?");
                }
            } else {
                throw new RuntimeException("get viewHolderCreator is null, check the creator is registered,the view Type is" + viewType);
            }
        }
        // The order matters: onCreate implementations read metaData, and the click listener must
        // be in place before the holder is used.
        result.setMetaData(this.metaData);
        bindClickListener(result);
        result.onCreate(result.itemView);
        return result;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull DmpItemViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull DmpItemViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }

    @Override
    public void onViewRecycled(@NonNull DmpItemViewHolder holder) {
        super.onViewRecycled(holder);
        // Recycling is reported to the holder as an unbind.
        holder.onUnBind();
    }

    /**
     * Registering a type again replaces the earlier creator.
     */
    public void registerCreator(int viewType, ViewHolderCreator creator) {
        creatorRegistry.register(viewType, creator);
    }

    public <VH extends DmpItemViewHolder> void registerViewHolder(int viewType, Class<VH> clazz, @LayoutRes int layoutId) {
        // Inflation will use metaData.context, so metaData must be non-null when registering, not
        // only when creating holders.
        creatorRegistry.register(viewType, new ReflectiveViewHolderCreator<VH>(clazz, new LayoutSpec(layoutId, metaData.context)));
    }

    /**
     * getFooterPosition still gives items.size() plus the header count here, because the container
     * object remains after it is emptied.
     */
    public void clearFooter() {
        if (!hasFooter()) return;
        footerLayout.removeAllViews();
        int oldPosition = getFooterPosition();
        notifyItemRemoved(oldPosition);
    }
}
