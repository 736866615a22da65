/*
 * Shows preset positions as thumbnail slots: a slot with an image path is a saved preset, and one
 * without is empty. Clicks go through the holder's handleClick. In delete mode only saved slots
 * report onDeleteSelected. Otherwise empty slots report onEmptySlotClick, while saved slots move
 * the single selection, refresh the old and new rows, then report onPresetSelected. The selection
 * lives both in each item's selected flag and in selectedIndex. Binding reads the flag to color
 * the name, mark the image and tint the first-slot indicator. addPreset and clearPresets change
 * the list without notifying.
 */
package com.module.device.display.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.module.device.display.pojo.PresetItemInfo;
import com.module.device.display.widget.RoundSelectImageView;
import com.module.display.R;
import com.module.display.databinding.ItemPresetPositionBinding;

import java.util.ArrayList;
import java.util.List;

public class PresetAdapter extends RecyclerView.Adapter {

    private static final int PLACEHOLDER_BG = R.drawable.preview_preset_bg;
    private static final int TEXT_COLOR_NORMAL = R.color.src_text_c1;
    private static final int TEXT_COLOR_SELECTED = R.color.src_c1;

    private List<PresetItemInfo> presets = new ArrayList<>();
    private Context context;
    private OnPresetClickListener listener;

    private int defaultIndex;
    private boolean lightText;
    private boolean showFirstIndicator;

    private boolean deleteMode;

    // 用来存放当前选中的位置
    private int selectedIndex = -1;

    public PresetAdapter(Context context) {
        this.context = context;
        defaultIndex = -1;
    }

    @Override
    public int getItemCount() {
        return presets.size();
    }

    public void addPreset(PresetItemInfo presetItemInfo) {
        presets.add(presetItemInfo);
    }

    public void clearPresets() {
        presets.clear();
    }

    /**
     * Bounds-checked lookup that returns null for a negative or out-of-range index instead of
     * throwing.
     */
    public PresetItemInfo getPreset(int index) {

        if (index < presets.size() && index >= 0) {
            return presets.get(index);
        } else {
            return null;
        }
    }

    /**
     * Returns null for an out-of-range index by catching the list's exception.
     */
    public String getPresetName(int index) {
        try {
            return presets.get(index).getPresetName();
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    //所有快照为空
    public boolean hasNoImages() {
        // Also true when the list is empty, because the loop then finds no image path.
        for (int i = 0; i < presets.size(); i++) {
            if (!TextUtils.isEmpty(presets.get(i).getImagePath())) {
                return false;
            }
        }
        return true;
    }

    public boolean isFirstIndicatorShown() {
        return showFirstIndicator;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PresetItemHolder(ItemPresetPositionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;

        // Entering delete mode clears the selected flag on saved slots so none shows as chosen.
        // Leaving delete mode restores nothing, and all rows are redrawn either way.
        for(int i = 0; i < presets.size(); i++){
            PresetItemInfo preset = presets.get(i);

            if(this.deleteMode) {
                //删除模式下不显示已选中状态
                if (!TextUtils.isEmpty(preset.getImagePath())) {
                    preset.setSelected(false);
                }
            }
        }

        notifyDataSetChanged();
    }

    public void setOnPresetClickListener(OnPresetClickListener clickListener) {
        listener = clickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PresetItemHolder presetHolder = (PresetItemHolder) holder;
        PresetItemInfo presetItemInfo = presets.get(position);
        if(presetItemInfo == null) return;

        String imagePath = presetItemInfo.getImagePath();

        // 编辑模式及有快照显示删除选项
        presetHolder.deleteCheck.setVisibility(deleteMode && !TextUtils.isEmpty(presetItemInfo.getImagePath()) ? View.VISIBLE : View.GONE);

        // Empty slots show no name, whatever presetName holds.
        String presetName = TextUtils.isEmpty(imagePath) ? "" : presetItemInfo.getPresetName();
        // 内容值
        presetHolder.nameText.setText(presetName);

        // lightText forces white names; otherwise the color follows the selected flag.
        if (lightText) {
            presetHolder.nameText.setTextColor(context.getResources().getColor(R.color.src_white));

        } else {
            int color = context.getResources().getColor(presetItemInfo.isSelected() ? TEXT_COLOR_SELECTED : TEXT_COLOR_NORMAL);
            presetHolder.nameText.setTextColor(color);
        }

        // 快照状态
        presetHolder.image.setSelected(presetItemInfo.isSelected());
        // 快照图片加载
        if (!TextUtils.isEmpty(imagePath)) {
            // With memory and disk caching skipped, each bind reads the file afresh, so a snapshot
            // rewritten at the same path shows its new content.
            Glide.with(context).load(imagePath).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.preview_preset_img_default)).into(presetHolder.image);
            presetHolder.emptyHint.setVisibility(View.GONE);
        } else {
            Glide.with(context).load(PLACEHOLDER_BG).into(presetHolder.image);
            presetHolder.emptyHint.setVisibility(View.VISIBLE);
        }
        // Only row 0 can show the indicator, and only when showFirstIndicator is set; its color
        // follows the selected flag. Other rows hide it.
        if (position == 0) {
           if(isFirstIndicatorShown()) {
               //开启第一位显示
               presetHolder.indicator.setVisibility(View.VISIBLE);
               // 初始化显示
               presetHolder.indicator.setBackgroundColor(Color.parseColor(presetItemInfo.isSelected() ? "#3065F3" : "#BDC1CA"));
           }
        } else {
            presetHolder.indicator.setVisibility(View.GONE);
        }
    }

    public interface OnPresetClickListener {
        public void onDeleteSelected(int index);

        public void onEmptySlotClick(int index);

        public void onPresetSelected(int index);

    }

    public class PresetItemHolder extends RecyclerView.ViewHolder {

        LinearLayout root;
        TextView nameText;
        RoundSelectImageView image;
        LinearLayout emptyHint;
        ImageView deleteCheck;
        TextView indicator;

        private void onItemClicked(View view) {
            handleClick();
        }

        void handleClick() {
            int position = getAdapterPosition();
            // A negative position means the holder is not bound to a row, so the click is ignored.
            if(position < 0) return;

            PresetItemInfo item = presets.get(position);

            // Without a listener nothing happens, including the selection change below.
            if (listener != null) {
                if(deleteMode) {
                    //删除模式下只响应有快照的位置
                    if (!TextUtils.isEmpty(item.getImagePath())) {
                        listener.onDeleteSelected(position);
                    }
                } else {
                    if (TextUtils.isEmpty(item.getImagePath())) {
                        listener.onEmptySlotClick(position);
                    } else {

                        // The range check guards against a selectedIndex left over after the list
                        // shrank. Example: with 2 selected, tapping 4 clears item 2, refreshes row
                        // 2, marks item 4, refreshes row 4, then reports 4.
                        if (selectedIndex != -1 && selectedIndex < presets.size()) {
                            // 取消之前选中的item
                            presets.get(selectedIndex).setSelected(false);
                            notifyItemChanged(selectedIndex); // 刷新之前选中的item
                        }

                        // 更新当前选中的位置
                        selectedIndex = position;
                        presets.get(selectedIndex).setSelected(true); // 设置当前item为选中状态
                        notifyItemChanged(selectedIndex); // 刷新当前选中的item

                        listener.onPresetSelected(position);
                    }
                }
            }
        }

        private PresetItemHolder(ItemPresetPositionBinding itemBinding) {
            super(itemBinding.getRoot());
            root = itemBinding.container;
            nameText = itemBinding.presetText;
            image = itemBinding.presetImage;
            emptyHint = itemBinding.defaultLayout;
            deleteCheck = itemBinding.deleteIcon;
            indicator = itemBinding.guardText;
            // Taps anywhere on the slot container go to handleClick.
            root.setOnClickListener(this::onItemClicked);
        }
    }
}
