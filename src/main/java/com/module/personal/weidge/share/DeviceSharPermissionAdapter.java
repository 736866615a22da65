/*
 * A RecyclerView adapter that shows each SharePermissionItemInfo as an icon, a name, a description
 * and a state icon, and forwards row clicks to one listener. It keeps the list reference it is
 * given. The owner changes item states in that same list and then calls notify methods to redraw.
 */
package com.module.personal.weidge.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.module.personal.R;
import com.module.personal.databinding.ItemDeviceSharePermissionBinding;
import com.module.personal.pojo.SharePermissionItemInfo;

import java.util.List;

public class DeviceSharPermissionAdapter extends RecyclerView.Adapter<DeviceSharPermissionAdapter.PermissionViewHolder> {
    private final List<SharePermissionItemInfo> items;
    private final Context context;
    private OnItemClickListener listener;

    public DeviceSharPermissionAdapter(Context context, List<SharePermissionItemInfo> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public PermissionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemDeviceSharePermissionBinding binding = ItemDeviceSharePermissionBinding.inflate(LayoutInflater.from(context), parent, false);
        return new PermissionViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull PermissionViewHolder holder, int position) {
        SharePermissionItemInfo item = items.get(position);
        holder.binding.ivPermissionIcon.setImageResource(item.getPermissionIcon());
        holder.binding.tvPermissionName.setText(item.getPermissionName());
        holder.binding.tvPermissionDesc.setText(item.getPermissionDesc());
        // Only selectable items show a selected or unselected icon. The rest always show the
        // default icon, whatever their selected flag says.
        if (item.isCanSelect()) {
            holder.binding.ivPermissionSelected.setImageResource(item.isSelected() ?
                    R.mipmap.share_ic_select : R.mipmap.share_ic_no_select);
        } else {
            holder.binding.ivPermissionSelected.setImageResource(R.mipmap.share_ic_default);
        }
        // The click reads the holder's position when the click happens, not the position bound
        // here, so a row that has moved reports where it is now.
        holder.itemView.setOnClickListener((v) -> dispatchItemClick(holder, v));
    }

    private void dispatchItemClick(PermissionViewHolder holder, View v) {
        // If no listener is set, clicks are ignored.
        if (listener != null) listener.onItemClick(v, holder.getBindingAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(@NonNull View view, int bindingAdapterPosition);
    }

    public static class PermissionViewHolder extends RecyclerView.ViewHolder {
        public ItemDeviceSharePermissionBinding binding;

        public PermissionViewHolder(ItemDeviceSharePermissionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
