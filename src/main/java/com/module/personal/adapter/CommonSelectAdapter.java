/*
 * Shows a single-choice list of text rows, each carrying a payload of type T. Rows are appended
 * with addItem, and selectedPosition tracks which row is checked. A row click runs selectItem,
 * which moves the check mark, stores the row's payload as the selected item and calls the
 * listener. Binding reads each row's checked flag to show the mark icon and pick the text colour.
 */
package com.module.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.module.personal.R;
import com.module.personal.databinding.ItemSelectCommonBinding;

import java.util.ArrayList;
import java.util.List;

public class CommonSelectAdapter<T> extends RecyclerView.Adapter {

    private List<Item2> items;
    private Context context;
    /**
     * Index of the checked row. It starts at 0, so if no row was added as checked, the first click
     * clears the flag of row 0, which was already false.
     */
    private int selectedPosition;
    /**
     * Only selectItem sets this, so getSelectedItem returns null until a row is clicked, even when
     * an item was added as checked.
     */
    private T selectedItem;
    private OnSelectListener listener;

    public CommonSelectAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Unchecks the previous row before checking the new one, so only one flag stays true. Clicking
     * the row that is already checked unchecks and then rechecks it, leaving it selected and still
     * calling the listener. Both rows are notified so their icon and colour are rebound.
     */
    private void selectItem(int position, View v) {
        Item2 item2 = items.get(selectedPosition);// 取消上次的选择状态
        item2.setChecked(false);
        notifyItemChanged(selectedPosition);

        this.selectedPosition = position;// 记录这次选择的状态
        item2 = items.get(position);
        item2.setChecked(true);
        notifyItemChanged(selectedPosition);

        selectedItem = item2.getData();
        if (listener != null) {
            listener.onSelected();
        }
    }

    /**
     * 新增Item
     *
     * @param text    item显示的文本
     * @param checked item初始化状态是否选择
     */
    public void addItem(T t, String text, boolean checked) {
        Item2 item2 = new Item2();
        item2.setData(t);
        item2.setText(text);
        item2.setChecked(checked);
        // The new item's index equals the list size before it is appended; for example, the third
        // item added gets index 2.
        if (checked) {
            this.selectedPosition = this.items.size();
        }
        this.items.add(item2);
    }


    /**
     * 获取当前选择状态的item
     */
    public T getSelectedItem() {
        return selectedItem;
    }

    /**
     * 监听选中变化
     */
    public void setOnSelectedListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Item2 item2 = items.get(position);
        ItemHolder itemHolder = (ItemHolder) holder;
        boolean checked = item2.isChecked();
        itemHolder.icon.setVisibility(checked ? View.VISIBLE : View.GONE);
        itemHolder.title.setText(item2.getText());
        itemHolder.title.setTextColor(checked ?
                context.getResources().getColor(R.color.src_c1) :
                context.getResources().getColor(R.color.src_text_c1));

        // An item added as checked is recorded when it is added and again when it is bound, so
        // that the first click unchecks it.
        if (checked){
            this.selectedPosition=position;
        }

        // The position is captured when the row is bound and passed to selectItem as the row's
        // index.
        itemHolder.itemView.setOnClickListener(v -> {
            selectItem(position, v);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSelectCommonBinding binding = ItemSelectCommonBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemHolder(binding);
    }


    // item的数据类
    class Item2 {
        private T data;
        private String text;
        private boolean checked;

        public T getData() {
            return data;
        }

        public String getText() {
            return text;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setData(T data) {
            this.data = data;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView icon;

        public ItemHolder(ItemSelectCommonBinding binding) {
            super(binding.getRoot());
            this.title = binding.itemSelectTv1;
            this.icon = binding.itemSelectIv;
        }
    }

    public interface OnSelectListener {
        void onSelected();
    }
}
