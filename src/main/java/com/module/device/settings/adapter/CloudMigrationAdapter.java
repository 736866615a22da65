/*
 * Shows cloud service plans as rows and tracks one selected service group. Every row whose group
 * equals selectedGroup gets the selected icon and color, and collectSelectedServiceIds returns the
 * service ids of those rows. setItems loads the rows and preselects the first row's group. In
 * select mode 1, a click on an unchecked row's container checks it and moves the selection to that
 * row's group. Each bind sets texts and colors, then applyItemShadow picks the background,
 * margins, padding and icon visibility from the row's view type.
 */
package com.module.device.settings.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.module.device.settings.R;
import com.module.device.settings.bean.CloudMigrationItemInfo;
import com.module.device.settings.databinding.ItemCloudRebindBinding;

import app.util.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 云迁移适配器
 */
public class CloudMigrationAdapter extends RecyclerView.Adapter {
    private List<CloudMigrationItemInfo> items;
    private Context context;
    private int selectState = 0;
    /**
     * Index of the row last checked by a click; it starts at 0, and setItems resets it to 0.
     */
    private int lastSelectedPosition = 0;
    /**
     * Formats in the device's default time zone and locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private String selectedGroup;
    private int selectMode;

    public CloudMigrationAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        serviceIds = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The same list instance is cleared and refilled on each call, so a list returned earlier
     * changes when this runs again.
     */
    List<String> serviceIds ;
    /**
     * 返回选定服务组的serviceId集合
     * @return 收集到的serviceId列表
     */
    public List<String> collectSelectedServiceIds() {
        // Requires selectedGroup to be set, which happens in setItems with a non-empty list or on
        // a click.
        serviceIds.clear(); // 清空旧数据以便重新收集服务id
        // 遍历items集合
        for (int i = 0; i < items.size(); i++) {
            // 比较当前项的服务组名称是否等于选定的组名
            if (selectedGroup.equals(items.get(i).getDvasServiceDetail().getServiceGroup())) {
                // 如果相等，则将服务id添加到列表中
                serviceIds.add(items.get(i).getDvasServiceDetail().getServiceId());
            }
        }
        // 返回收集到的服务id列表
        return serviceIds;
    }

    /**
     * 处理 item 的 shadow
     */
    public void applyItemShadow(int position, CloudMigrationViewHolder holder) {
        int viewType = items.get(position).getViewType();
        // dp values become pixels for the current density; at density 2.0, 3 dp is 6 px and 18 dp
        // is 36 px.
        int paddingValue = DensityUtils.dpToPx(3f);
        int paddingValue2 = DensityUtils.dpToPx(18f);
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) holder.container.getLayoutParams();
        // Types 1, 3 and 2 carry margin only on their outer edges, so stacked rows touch, while
        // type 0 has margin on both sides. Any other type leaves the holder's background, margins
        // and padding as they were.
        switch (viewType) {
            case 0:
                Drawable background = ResourcesCompat.getDrawable(holder.itemView.getResources(), R.drawable.dev_setting_common_shadow_bg, null);
                holder.itemView.setBackground(background);
                marginParams.topMargin = paddingValue;
                marginParams.bottomMargin = paddingValue;
                holder.itemView.setPaddingRelative(0, paddingValue2, 0, paddingValue2);
                holder.checkIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                background = ResourcesCompat.getDrawable(holder.itemView.getResources(), R.drawable.dev_setting_common_top_shadow_bg, null);
                holder.itemView.setBackground(background);
                marginParams.topMargin = paddingValue;
                marginParams.bottomMargin = 0;
                holder.itemView.setPaddingRelative(0, paddingValue2, 0, DensityUtils.dpToPx(12f));
                holder.checkIcon.setVisibility(View.VISIBLE);
                break;
            case 3:
                background = ResourcesCompat.getDrawable(holder.itemView.getResources(), R.drawable.dev_setting_common_center_shadow_bg, null);
                holder.itemView.setBackground(background);
                marginParams.topMargin = 0;
                marginParams.bottomMargin = 0;
                holder.itemView.setPaddingRelative(0, paddingValue, 0, DensityUtils.dpToPx(12f));
                holder.checkIcon.setVisibility(View.INVISIBLE);
                break;
            case 2:
                background = ResourcesCompat.getDrawable(holder.itemView.getResources(), R.drawable.dev_setting_common_bottom_shadow_bg, null);
                holder.itemView.setBackground(background);
                marginParams.topMargin = 0;
                marginParams.bottomMargin = paddingValue;
                holder.itemView.setPaddingRelative(0, paddingValue, 0, paddingValue2);
                holder.checkIcon.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Resets the click state before loading. A null or empty list clears the rows but keeps
     * selectedGroup from the previous call; otherwise the first item's group becomes the selected
     * one.
     */
    public void setItems(List<CloudMigrationItemInfo> itemInfos, int mode) {
        selectState = 0;
        lastSelectedPosition = 0;
        this.selectMode = mode;
        items.clear();
        if (itemInfos != null && !itemInfos.isEmpty()) {
            items.addAll(itemInfos);
            selectedGroup = itemInfos.get(0).getDvasServiceDetail().getServiceGroup();
        }
        notifyDataSetChanged();

    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CloudMigrationViewHolder viewHolder = (CloudMigrationViewHolder) holder;
        CloudMigrationItemInfo info = items.get(position);
        // endTime is multiplied by 1000 as a long, turning seconds into the milliseconds that
        // SimpleDateFormat expects.
        String dateStr = dateFormat.format(info.getDvasServiceDetail().getEndTime() * 1000L);
        viewHolder.contentText.setText(String.format(context.getString(R.string.ccloud_plan_cpntent), info.getDvasServiceDetail().getProductInfo().getCloudChannelCount(), dateStr));
        viewHolder.goodsNameText.setText(info.getDvasServiceDetail().getGoodsName());

        // The highlight depends on the group match, not on each item's check flag, so every row of
        // the chosen group looks selected.
        if (selectedGroup.equals(info.getDvasServiceDetail().getServiceGroup())) {
            viewHolder.checkIcon.setImageResource(R.mipmap.share_ic_select);
            viewHolder.goodsNameText.setTextColor(context.getResources().getColor(R.color.src_c1));
            viewHolder.contentText.setTextColor(context.getResources().getColor(R.color.src_c1));
        } else {
            viewHolder.checkIcon.setImageResource(R.mipmap.login_checkbox);
            viewHolder.goodsNameText.setTextColor(context.getResources().getColor(R.color.src_text_c1));
            viewHolder.contentText.setTextColor(context.getResources().getColor(R.color.src_text_c1));
        }
        // Set to visible on every bind because holders are reused; applyItemShadow then hides it
        // for types 3 and 2.
        viewHolder.checkIcon.setVisibility(View.VISIBLE);
        applyItemShadow(position, viewHolder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemCloudRebindBinding binding = ItemCloudRebindBinding.inflate(LayoutInflater.from(context), parent, false);
        return new CloudMigrationViewHolder(binding);
    }

    class CloudMigrationViewHolder extends RecyclerView.ViewHolder {
        private ImageView checkIcon;
        private LinearLayout container;
        private TextView goodsNameText;
        private TextView contentText;

        public CloudMigrationViewHolder(ItemCloudRebindBinding binding) {
            super(binding.getRoot());
            container = binding.container;
            contentText = binding.timeTv;
            goodsNameText = binding.orderNameTv;
            checkIcon = binding.checkIv;
            // Only the container reacts to clicks, not the whole row view.
            container.setOnClickListener(v -> {
                onItemClick(v);
            });
        }

        private void onItemClick(View view) {
            int position = getAdapterPosition();
            // getAdapterPosition returns -1 (NO_POSITION) while the row is being removed or before
            // layout, so such clicks are dropped.
            if (position < 0) {
                return;
            }
            // 仅在单选模式下切换选中状态
            if (selectMode == 1) {
                if (items.get(position).isCheck()) {
                    /**
                     * 继续点击取消选中 false
                     */
                    items.get(position).setCheck(false);
                    selectState = 0;
                } else {
                    // Checking a row moves the selection to its group, which bind then uses to
                    // highlight every row of that group.
                    items.get(position).setCheck(true);
                    selectedGroup = items.get(position).getDvasServiceDetail().getServiceGroup();
                    selectState = 1;
                    // Clears the flag on the row checked last, which after setItems is row 0.
                    if (lastSelectedPosition != -1 && lastSelectedPosition != position) {
                        items.get(lastSelectedPosition).setCheck(false);
                    }
                    lastSelectedPosition = position;
                }
            }
            // A full refresh is needed because any row's look can change when selectedGroup
            // changes. It also runs when the mode is not 1, rebinding with nothing changed.
            notifyDataSetChanged();
        }
    }
}
