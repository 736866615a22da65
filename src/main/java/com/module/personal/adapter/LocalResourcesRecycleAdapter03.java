/*
 * Drives a grid of local photos and videos in which date header rows share one list with the media
 * rows, told apart by each entry's isDate flag. In select mode every row shows a check icon. Media
 * clicks flip their flag and change selectedCount, while header clicks flip only the header's flag
 * and report a +1/-1 delta. selectAll, selectRange and setSelectMode change flags in bulk. Flag
 * changes are redrawn with notifyItemChanged plus a payload, which routes to the three-argument
 * onBindViewHolder so only the check state is redrawn and thumbnails are not reloaded.
 */
package com.module.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.module.common.business.DateFormatUtil;
import com.module.personal.R;
import com.module.personal.databinding.PersonItemLocalResourceBinding;
import com.module.personal.databinding.PersonalItemLocalResourceDateBinding;
import com.module.personal.pojo.LocalResourceInfo;

import app.util.DateUtils;
import app.util.DensityUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class LocalResourcesRecycleAdapter03 extends RecyclerView.Adapter {

    private static final int itemPaddingRes = R.dimen.resource_item_padding_10;
    private static final int markIconRes = R.mipmap.download_ic_mark;
    private static final int checkboxIconRes = R.mipmap.download_ic_checkbox;
    private final int viewTypeResource = 0x1111;
    private final int viewTypeDate = 0x2222;
    /**
     * The constructor sets this format to GMT, so header dates are formatted in GMT rather than
     * the device's time zone.
     */
    final SimpleDateFormat dateFormat = DateFormatUtil.createDateFormat();
    private Context context;
    private List<LocalResourceInfo> resources;   //二合一的List
    private int itemPadding;
    private int itemSize;
    private boolean selectMode;
    /**
     * Running count kept by media clicks, selectAll and selectRange. Header toggles through
     * toggleItem do not change it.
     */
    private int selectedCount;
    private OnItemSelectListener listener;

    public LocalResourcesRecycleAdapter03(Context context, int spancount) {
        this.context = context;
        this.resources = new ArrayList<>();
        this.selectMode = false;
        this.selectedCount = 0;
        this.dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        this.itemPadding = context.getResources().getDimensionPixelSize(itemPaddingRes);

        int deviceWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Takes the screen width, subtracts a 20 dp margin and spancount+1 padding gaps, and
        // splits the rest evenly across the columns. For example, a width of 1080, a margin of 60
        // px, padding of 30 and 3 columns give (1080 - 60 - 120) / 3 = 300.
        this.itemSize = (deviceWidth - DensityUtils.dpToPx(20.0F) - (spancount + 1) * itemPadding) / spancount;

    }

    /**
     * Converts milliseconds to h:m:s with two-digit fields. For example, 3,725,000 ms is 3725 s,
     * giving s = 5 and m = 62, then h = 1 and m = 2, so "01:02:05". Hours are not wrapped, so 100
     * hours prints three digits.
     */
    private String formatDuration(long duration) {
        DecimalFormat format = new DecimalFormat("00");
        duration = duration / 1000;
        int s = (int) (duration % 60);
        int m = (int) (duration / 60);
        int h = m / 60;
        m = m % 60;
        return format.format(h) + ":" + format.format(m) + ":" + format.format(s);
    }

    private void onDateClick(int position, View view) {
        toggleItem(view, position);
    }

    private void onDateClickPayload(int position, View view) {
        toggleItem(view, position);
    }

    @Override
    public int getItemCount() {
        return resources.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows are the entries with isDate set; every other entry is a media row.
        return resources.get(position).isDate() ? viewTypeDate : viewTypeResource;
    }

    public List<LocalResourceInfo> getResources() {
        return resources;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        //样式一:日期提示框
        if (viewType == viewTypeDate) {
            DateHolder vh = (DateHolder) holder;
            LocalResourceInfo resource = resources.get(position);
            boolean checked = resources.get(position).isChecked();
            vh.binding.checkIcon.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            vh.binding.checkIcon.setImageResource(checked ? markIconRes : checkboxIconRes);
            vh.binding.checkIcon.setOnClickListener(v -> onDateClick(position, v));
            // A header shows the date of the entry after it. A header in the last position gets no
            // new title here.
            if (position+1 < resources.size()) {
                String dateDis = dateFormat.format(resources.get(position+1).getTimeMillis());
                // Day offsets of 0 and 1 replace the formatted date with the localized today and
                // yesterday labels.
                if (DateUtils.daysFromDateString(dateDis) == 0) {
                    dateDis = context.getString(R.string.Today);
                }
                if (DateUtils.daysFromDateString(dateDis) == 1) {
                    dateDis = context.getString(R.string.me_yesterday);
                }
                vh.binding.titleText.setText(dateDis);
            }
        } else {  //样式二:日期下方的视频框
            ResourceHolder vh = (ResourceHolder) holder;
            LocalResourceInfo resource = resources.get(position);

            // The src_text_c3 colour is shown while loading and on error, and centerCrop fills the
            // square cell.
            RequestOptions options =
                    new RequestOptions()
                            .error(R.color.src_text_c3)
                            .placeholder(R.color.src_text_c3)
                            .centerCrop();
            Glide.with(context).load(resource.getFilePath())
                    .apply(options)
                    .into(vh.binding.itemResourceIcon);

            // The full bind uses the adapter's selectMode, while the payload bind uses each
            // entry's own isSelectMode flag.
            vh.binding.itemEditIcon.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            vh.binding.itemEditIcon.setImageResource(resource.isChecked() ? markIconRes : checkboxIconRes);
            //判断是图片还是视频,区分框
            if (resource.isImage()) {
                vh.binding.itemVideoMsgLayout.setVisibility(View.GONE);
            } else {
                vh.binding.itemVideoMsgLayout.setVisibility(View.VISIBLE);
                vh.binding.itemVideoDuration.setText(formatDuration(resource.getVideoDuration()));
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == viewTypeDate) {
            return new DateHolder(PersonalItemLocalResourceDateBinding.inflate(LayoutInflater.from(context), parent, false));
        } else {
            return new ResourceHolder((PersonItemLocalResourceBinding.inflate(LayoutInflater.from(context), parent, false)));
        }
    }

    /**
     * Does nothing outside select mode. Otherwise it flips the entry's flag, redraws the entry
     * with a payload, and calls the listener with single set to true and the entry's previous
     * state. selectedCount itself is not changed here.
     */
    void toggleItem(View view, int position) {
        if (selectMode) {
            boolean checked = resources.get(position).isChecked();
            resources.get(position).setChecked(!checked);     //每一个item都有独立的数据标识
            notifyItemChanged(position, "tahlia");
            // 回调中传入的是选中数量的增量
            int delta = checked ? -1 : 1;
            if (listener != null) {
                listener.onItemSelected(view, position, delta, true, checked);
            }
        }
    }

    /**
     * Only zeroes the counter; entry flags and icons are left as they are.
     */
    public void clearSelection() {
        this.selectedCount = 0;
    }

    /**
     * 全选
     *
     * @param checked 是否返回为选中 样式
     */
    public int selectAll(boolean checked) {
        // Outside select mode nothing changes and 0 is returned.
        if (!selectMode) {
            return 0;
        }
        for (int i = 0; i < resources.size(); i++) {
            LocalResourceInfo resource = resources.get(i);
            resource.setSelectMode(selectMode);
            resource.setChecked(checked);
            this.notifyItemChanged(i, "tahlia");
        }
        // The count becomes the full list size, so header rows are counted as well.
        this.selectedCount = checked ? resources.size() : 0;
        return selectedCount;
    }

    /**
     * A null list is ignored and the previous list stays shown. Otherwise the list is held by
     * reference, so getResources returns the same object.
     */
    public void setResources(List<LocalResourceInfo> resources) {
        if (resources == null) {
            return;
        }
        this.resources = resources;
        notifyDataSetChanged();
    }

    /**
     * 按区间选择
     *
     * @param checked 是否返回为选中 ?勾选样式
     * @param from    起点索引
     * @param count   数量
     */
    public int selectRange(boolean checked, int from, int count, boolean updateCount) {
        if (!selectMode) {
            return 0;
        }

        // A range that runs past the end of the list returns 0 and changes nothing. For example,
        // from 8 with count 5 on a 10-entry list gives end 13.
        int end = from + count;
        if (end > resources.size()) {
            return 0;
        }
        for (int i = from; i < end; i++) {
            LocalResourceInfo resource = resources.get(i);
            resource.setSelectMode(selectMode);
            resource.setChecked(checked);
            this.notifyItemChanged(i, "tahlia");
        }
        // With updateCount false the flags still change, but the count is returned unchanged.
        if (!updateCount) {
            return selectedCount;
        }
        // The count moves by the full range size whatever the entries' earlier states; for
        // example, 2 selected plus a checked range of 3 gives 5.
        this.selectedCount = checked ? selectedCount + count : selectedCount - count;
        return selectedCount;
    }

    /**
     * Always resets the count. Entering select mode clears every flag. Leaving it keeps the flags
     * but marks each entry as out of select mode, which the payload bind uses to hide media check
     * icons.
     */
    public void setSelectMode(boolean mode) {
        this.selectMode = mode;
        this.selectedCount = 0;
        for (int i = 0; i < resources.size(); i++) {
            LocalResourceInfo resource = resources.get(i);
            resource.setSelectMode(selectMode);
            if (selectMode) {
                resource.setChecked(false);
            }
            this.notifyItemChanged(i, "tahlia");
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener l) {
        this.listener = l;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        //局部刷新数据
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            int viewType = getItemViewType(position);
            //样式一:日期提示框
            if (viewType == viewTypeDate) {
                DateHolder vh = (DateHolder) holder;
                LocalResourceInfo resource = resources.get(position);
                boolean checked = resources.get(position).isChecked();
                vh.binding.checkIcon.setVisibility(selectMode ? View.VISIBLE : View.GONE);
                vh.binding.checkIcon.setImageResource(checked ? markIconRes : checkboxIconRes);
                vh.binding.checkIcon.setOnClickListener(v -> onDateClickPayload(position, v));
                if (position+1 < resources.size()) {
                    String dateDis = dateFormat.format(resources.get(position+1).getTimeMillis());
                    if (DateUtils.daysFromDateString(dateDis) == 0) {
                        dateDis = context.getString(R.string.Today);
                    }
                    if (DateUtils.daysFromDateString(dateDis) == 1) {
                        dateDis = context.getString(R.string.me_yesterday);
                    }
                    vh.binding.titleText.setText(dateDis);
                }
            } else {   //样式二:日期下方的视频框
                ResourceHolder vh = (ResourceHolder) holder;
                LocalResourceInfo resource = resources.get(position);
                // Only the check icon is touched, so the thumbnail and the duration stay as last
                // bound.
                if (resource.isSelectMode()) {
                    vh.binding.itemEditIcon.setVisibility(View.VISIBLE);
                    vh.binding.itemEditIcon.setImageResource(resource.isChecked() ? markIconRes : checkboxIconRes);
                } else {
                    vh.binding.itemEditIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    public interface OnItemSelectListener {
        /**
         * count is the +1/-1 delta when single is true (a header toggled through toggleItem) and
         * the running selectedCount when single is false (a media click). selected is the entry's
         * checked state before the click.
         */
        void onItemSelected(View v, int pos, int count, boolean single, boolean selected);
    }

    public class DateHolder extends RecyclerView.ViewHolder {
        public PersonalItemLocalResourceDateBinding binding;

        public DateHolder(@NonNull PersonalItemLocalResourceDateBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

    public class ResourceHolder extends RecyclerView.ViewHolder {

        public PersonItemLocalResourceBinding binding;

        public ResourceHolder(PersonItemLocalResourceBinding v) {
            super(v.getRoot());
            this.binding = v;
            // Sizes the frame as an itemSize square, creating layout params if the inflated frame
            // has none.
            ViewGroup.LayoutParams params = v.itemFrame.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(itemSize, itemSize);
            } else {
                params.width = itemSize;
                params.height = itemSize;
            }
            v.itemFrame.setLayoutParams(params);
            // The click listener is set once per holder and looks up the position at click time
            // with getAdapterPosition, so it follows the holder across rebinds.
            v.itemFrame.setOnClickListener(this::onClick);
        }

        void onClick(View view) {
            // Read before the flip, so the count changes with the correct sign and the listener
            // gets the previous state.
            boolean lastChecked = resources.get(getAdapterPosition()).isChecked();//当前勾选样式的状态
            if (selectMode) {
                resources.get(getAdapterPosition()).setChecked(!lastChecked);
                notifyItemChanged(getAdapterPosition(), "tahlia");
                selectedCount += lastChecked ? -1 : 1;
            }
            // The listener is called even outside select mode, where nothing is flipped and the
            // current count is passed.
            if (listener != null) {
                listener.onItemSelected(view, getAdapterPosition(), selectedCount, false, lastChecked);
            }
        }
    }
}
