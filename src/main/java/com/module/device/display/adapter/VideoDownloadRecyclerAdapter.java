/*
 * Lists groups of recordings, one row per group showing the group time above a nested three-column
 * grid of that group's records. A full bind gives the row a fresh child adapter, routes child
 * clicks to ChildClickListener with the group position, and passes the edit-mode flag, the hint
 * flag and the group's records. A partial bind forwards one child index, or a list of child
 * indices, to the child adapter as "payload_refresh" updates. setShowCheck refreshes every row
 * immediately, while setMultiSelect takes effect only on the next full bind.
 */
package com.module.device.display.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.common.widget.JARecyclerView;
import com.module.device.display.pojo.VideoDownloadGroupInfo;
import com.module.device.display.widget.GridItemDecoration;
import com.module.display.databinding.MainActivityVideoDownloadItemBinding;

import java.util.ArrayList;
import java.util.List;

import record.RecordItem;

public class VideoDownloadRecyclerAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<VideoDownloadGroupInfo> groups;
    private List<RecordItem> itemListeners;
    private boolean showCheck = true;
    private boolean multiSelect = false;

    public VideoDownloadRecyclerAdapter(Context context) {
        this.context = context;
        this.groups = new ArrayList<>();
        this.itemListeners = new ArrayList<>();
    }

    /**
     * Returns the adapter's own list rather than a copy, so a caller that changes it must notify
     * the adapter itself.
     */
    public List<VideoDownloadGroupInfo> getGroups() {
        return groups;
    }

    @NonNull
    @Override
    public VideoDownloadItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoDownloadItemHolder(
                MainActivityVideoDownloadItemBinding.inflate(
                        LayoutInflater.from(context), parent, false));
    }

    public void setGroups(List<VideoDownloadGroupInfo> remoteGroups) {
        // Clears the list and copies the given elements, so the adapter keeps its own list; null
        // or empty input leaves it empty before the full refresh.
        groups.clear();
        if (remoteGroups != null && remoteGroups.size() != 0)
            groups.addAll(remoteGroups);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public void setMultiSelect(boolean multiSelect) {
        // No notify call, so rows already on screen keep the old hint flag until they are rebound.
        this.multiSelect = multiSelect;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
        notifyDataSetChanged();
    }

    private ChildClickListener childClickListener;

    /**
     * 这个是和子item的Adapter的item点击监听一样
     */
    public interface ChildClickListener {
        void onChildClick(View view, int fatherPosition, int childPosition);
    }

    public void setChildClickListener(ChildClickListener listener) {
        this.childClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoDownloadItemHolder itemHolder = (VideoDownloadItemHolder) holder;

        //日期
        VideoDownloadGroupInfo info = groups.get(position);
        itemHolder.groupTimeText.setText(info.getGroupTime());

        // A new child adapter is made on every full bind, so nothing from the previous group's
        // child adapter carries over; the layout manager and decoration stay on the holder.
        itemHolder.childAdapter =
                new ItemVideoDownloadRecycleAdapter(context);
        itemHolder.childRecycler.setAdapter(itemHolder.childAdapter);

        itemHolder.childAdapter.setOnItemClickListener(new ItemVideoDownloadRecycleAdapter.OnRecordClickListener() {
            @Override
            public void onItemClick(View v, int childPosition) {
                // The position here is the group index captured at bind time, and the listener is
                // optional.
                if (childClickListener != null)
                    childClickListener.onChildClick(v, position, childPosition);
            }
        });

        // 开启recyclerView Item的编辑模式
        itemHolder.childAdapter.setEditMode(showCheck);
        itemHolder.childAdapter.setShowHint(multiSelect);

        // 加载数据
        itemHolder.childAdapter.setRecords(groups.get(position).getListInfo());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        VideoDownloadItemHolder itemHolder = (VideoDownloadItemHolder) holder;

        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read; a List payload refreshes several children, and any
            // other payload is cast to an Integer child index. Both paths rely on childAdapter
            // having been set by an earlier full bind.
            if (payloads.get(0) instanceof List) {
                List<Integer> list = (List<Integer>) payloads.get(0);
                for (int i : list) {
                    itemHolder.childAdapter.notifyItemChanged(i, "payload_refresh");
                }
            } else {
                int payload = (int) payloads.get(0);
                itemHolder.childAdapter.notifyItemChanged(payload, "payload_refresh");
            }
        }
    }

    public class VideoDownloadItemHolder extends RecyclerView.ViewHolder {
        TextView groupTimeText;

        public ItemVideoDownloadRecycleAdapter childAdapter;
        /**
         * The column count of 3 is shared by the layout manager and the spacing decoration. Both
         * are created once per holder, and the decoration is added only in the constructor, so
         * rebinding does not stack spacing.
         */
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        GridItemDecoration itemDecoration = new GridItemDecoration(context, 3);

        JARecyclerView childRecycler;


        public VideoDownloadItemHolder(MainActivityVideoDownloadItemBinding binding) {
            super(binding.getRoot());
            childRecycler = binding.itemResourceRecyclerView;
            groupTimeText = binding.itemResourceDateTv;
            childRecycler.setLayoutManager(layoutManager);
            childRecycler.addItemDecoration(itemDecoration);
        }
    }

}
