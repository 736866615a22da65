/*
 * Bottom sheet that shows a list of GridItem entries as a three-column grid of icon-and-text
 * cells, with a cancel row that closes it. onCreate inflates the view binding and makes its root
 * the content view, then runs setupRecycler. setupRecycler registers GridIconViewHolder under view
 * type 1, wraps the items with that same type, and wires item clicks by position to
 * onGridItemClicked.
 */
package com.module.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.GridLayoutManager;

import util.CollectionUtils;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.MetaData;
import com.module.common.adapter.OnItemClickListener;
import com.module.common.databinding.DialogBottomGridLayoutBinding;

import model.GridItem;

import java.util.List;

public class BottomGridIconTextDialog extends X35BottomSheetDialog {

    private DialogBottomGridLayoutBinding binding; // 用于 viewbinding
    /**
     * Kept apart from getContext() because setupRecycler casts it to LifecycleOwner and
     * ViewModelStoreOwner, so the context given to the constructor must implement both or the cast
     * throws.
     */
    private Context context;
    private List<GridItem> items;

    private void setupRecycler() {

        // --- 创建 Adapter ---
        DmpMultiItemOneAdapter adapter = new DmpMultiItemOneAdapter<>(
                binding.recyclerView,
                new MetaData(getContext(), (LifecycleOwner) context, (ViewModelStoreOwner) context)
        );
        // Type id 1 must match the one passed to toDataItems below, or the items would carry a
        // type with no holder registered for it.
        adapter.registerViewHolder(1, GridIconViewHolder.class, GridIconViewHolder.LAYOUT_ID);
        //传递数据
        adapter.setData(CollectionUtils.toDataItems(items, 1));
        // 点击监听
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(
                    @NonNull DmpMultiItemOneAdapter adapter,
                    @NonNull DmpItemViewHolder holder,
                    int position
            ) {
                onGridItemClicked(position);
            }
        });
        binding.recyclerView.setLayoutManager(
                new GridLayoutManager(getContext(), 3)
        );

        binding.cancelContainer.setOnClickListener(this::onCancelClick);

        // --- 绑定到 RecyclerView ---
        binding.recyclerView.setAdapter(adapter);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onGridItemClicked(int position) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setting the content before super.onCreate means the base dialog's own setContentView
        // call hits its once-only guard, so this root is kept instead of the base's null
        // contentView.
        binding = DialogBottomGridLayoutBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);

        setupRecycler();  // 初始化 RecyclerView + Adapter
    }

    protected BottomGridIconTextDialog(Context context, List<GridItem> items) {
        super(context);
        this.context = context;
        this.items = items;
    }

    public  interface ItemCallback{

    }



}
