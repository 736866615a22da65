/*
 * Fills a list of share platforms, one row per ShareItem showing its icon resource and label.
 * onCreateViewHolder inflates each row through its binding, and the holder routes clicks on the
 * row's content area to onShareClick.
 */
package com.module.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.module.personal.databinding.PersonItemShareBinding;

import java.util.List;

public class PlatformShareRecycleAdapter extends RecyclerView.Adapter {


    private Context context;
    private List<ShareItem> items;

    /**
     * A null items list is counted as empty.
     */
    @Override
    public int getItemCount() {
        // This lets the adapter be attached before any list exists.
        return items == null ? 0 : items.size();
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only PlatformHolder instances.
        PlatformHolder platformHolder= (PlatformHolder) holder;
        ShareItem item=items.get(position);
        platformHolder.binding.platformIcon.setImageResource(item.getIconRes());
        platformHolder.binding.platformText.setText(item.getLabel());


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context, not the context field.
        PersonItemShareBinding binding=PersonItemShareBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new PlatformHolder(binding);
    }

    public class PlatformHolder extends RecyclerView.ViewHolder{

        private PersonItemShareBinding binding;

        public PlatformHolder(PersonItemShareBinding binding) {
            super(binding.getRoot());
            this.binding=binding;
            binding.contentLayout.setOnClickListener(this::onShareClick);

        }


        void onShareClick(View view){
            // 无监听器，点击不做处理
        }
    }

    public static class ShareItem{
        private String label;
        private int iconRes;


        /**
         * Passed directly to setImageResource, so it must be a drawable resource id.
         */
        public int getIconRes() {
            return iconRes;
        }

        public String getLabel() {
            return label;
        }
    }

    public interface ShareActionListener{

    }


}
