/*
 * Shows recorded videos and snapshots as square grid cells, three per row, each with a thumbnail,
 * time, duration, selection checkbox, download state and progress. The constructor derives the
 * cell width from the screen width and spacing, and each holder applies that width to its
 * container. A full bind sets the start time, then bindContent draws the media-specific content
 * and bindStatus overlays download and selection state. A bind with payloads runs only bindStatus,
 * so progress updates skip the rest. editMode, showHint and the records list are shared by binding
 * and click handling, and their setters do not notify the adapter.
 */
package com.module.device.display.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.module.device.display.pojo.RecordItemDetailInfo;
import com.module.display.R;
import com.module.display.databinding.MainItemVideoDownloadBinding;

import app.util.DateUtils;
import app.util.DensityUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ItemVideoDownloadRecycleAdapter extends RecyclerView.Adapter {
    private static final int ITEM_PADDING = R.dimen.resource_item_padding_6;
    private static final int MARK_ICON_RES = R.mipmap.download_ic_mark;
    private static final int CHECKBOX_ICON_RES = R.mipmap.download_ic_checkbox;

    private Context context;
    private List<RecordItemDetailInfo> records;
    private boolean editMode;
    private OnRecordClickListener listener;
    private boolean showHint;
    private int itemWidth; // 动态计算的item宽度
    private int spacing; // 间距
    private int columnCount = 3; // 每行3个

    /**
     * 将时间戳格式化为时:分:秒的形式
     *
     * @param time 时间戳,单位毫秒
     * @return 格式化后的时间字符串，如"12:30:45"
     */
    private String formatTimestamp(long time) {
        // Creates a new formatter on each call; the GMT zone makes the value print as a plain
        // clock reading with no local offset, e.g. 3725000 ms gives "01:02:05".
        DateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        // 设置时区为GMT
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter.format(new Date(time));
    }

    /**
     * 将视频时长(秒)格式化为分:秒的形式
     *
     * @param seconds 视频时长,单位秒
     * @return 格式化后的时间字符串，如"12:30"
     */
    private String formatDuration(int seconds) {
        // Minutes are not capped at 59, so 125 gives "02:05" and 3725 gives "62:05".
        int minute = seconds / 60;
        int second = seconds % 60;
        String minuteStr = minute < 10 ? "0" + minute : String.valueOf(minute);
        String secondStr = second < 10 ? "0" + second : String.valueOf(second);
        return minuteStr + ":" + secondStr;
    }

    /**
     * 提取type的第28-31位
     *
     * @param type 原始的type
     * @return 提取出的值是否为3
     */
    public static boolean isLabeledType(int type) {
        // 提取type的第28-31位
        int extractedType = (type >> 28) & 0xFF; // 右移28位并取低8位
        // Example: 0x30000005 shifted right by 28 gives 3, so the result is true; 0x10000000 gives
        // 1, so the result is false.
        return extractedType == 3; // 检查是否为3
    }

    /**
     * 绑定视频内容
     *
     * @param recordInfo 视频信息
     * @param record     视频项
     */
    private void bindContent(RecordItemDetailInfo recordInfo, ItemVideoDownloadHolder record) {

        record.dateText.setTextColor(context.getResources().getColor(R.color.src_white));

        // 视频时长
        int videoDuration = recordInfo.getEndTime() - recordInfo.getStartTime();

        // if end with 01/59, adjust it to the whole minute
        if (videoDuration > 0) {
            // Durations within one second of a whole minute snap to it: 61 becomes 60 ("01:00")
            // and 119 becomes 120 ("02:00"). Zero or negative spans are left as they are.
            int remainder = videoDuration % 60;
            if (remainder == 1) {
                videoDuration = videoDuration - 1;
            } else if (remainder == 59) {
                videoDuration = videoDuration + 1;
            }
        }

        // Item type 2 is drawn as a snapshot: its picture time is shown, the duration, play icon
        // and time text are hidden, and the picture file loads without a placeholder.
        if (recordInfo.getItemType() == 2) {
            record.snapshotTime.setVisibility(View.VISIBLE);
            record.snapshotTime.setText(DateUtils.formatTimeWithSecondsInZone(recordInfo.getSnapShotPictureInfo().getPictureTime(), TimeZone.getTimeZone("GMT")));
            record.durationText.setVisibility(View.GONE);
            record.typeIcon.setVisibility(View.GONE);
            record.dateText.setVisibility(View.GONE);

            // 快照图片展示
            Glide.with(context).load(recordInfo.getSnapShotPictureInfo().getFilePath()).apply(new RequestOptions().centerCrop()).into(record.thumbnail);
        } else {
            // Every view hidden in the snapshot branch is shown again here, because a holder can
            // be reused between the two kinds of item.
            record.snapshotTime.setVisibility(View.GONE);
            record.durationText.setVisibility(View.VISIBLE);
            record.typeIcon.setVisibility(View.VISIBLE);
            record.dateText.setVisibility(View.VISIBLE);
            // 设置分秒的形式
            record.durationText.setText(formatDuration(videoDuration));
            record.dateText.setBackground(null);
            // 视频预览图加载
            Glide.with(context).load((recordInfo.getRecordType() == 0 ? recordInfo.getThumbnail() : recordInfo.getLocalPath()))
                    .apply((new RequestOptions().placeholder(R.mipmap.download_video_default_img)).centerCrop()).into(record.thumbnail);
        }
        // 选择状态图标
        record.selectIcon.setImageResource(recordInfo.isSelected() ? MARK_ICON_RES : CHECKBOX_ICON_RES);
        // 编辑模式切换
        record.selectIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // records is never null here: the constructor creates it, and setRecords only clears and
        // refills it.
        return records.size();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public ItemVideoDownloadRecycleAdapter(Context context) {
        this.records = new ArrayList<>();
        this.context = context;
        spacing = context.getResources().getDimensionPixelSize(ITEM_PADDING);
        // 动态计算每个item的宽度
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(20.0F);
        // Splits the usable width into three cells after removing (columnCount + 1) spacing gaps.
        // For example, 1080 px less 60 px for the 20 dp margin, with 18 px spacing, gives (1020 -
        // 72) / 3 = 316 px.
        itemWidth = (screenWidth - (columnCount + 1) * spacing) / columnCount;
    }

    @Override
    public ItemVideoDownloadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemVideoDownloadHolder(MainItemVideoDownloadBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not show; null or empty input leaves the grid empty. No notify is issued here.
     */
    public void setRecords(List<RecordItemDetailInfo> records) {
        this.records.clear();
        if (records != null && records.size() != 0) {
            this.records.addAll(records);
        }
    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setOnItemClickListener(OnRecordClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemVideoDownloadHolder recordHolder = (ItemVideoDownloadHolder) holder;
        RecordItemDetailInfo record = this.records.get(position);
        // Start time is in seconds and is scaled to milliseconds for formatTimestamp.
        recordHolder.dateText.setText(formatTimestamp(record.getStartTime() * 1000L));
        // Order matters: bindStatus runs last, so its thumbnail, select icon and time color
        // override those set by bindContent.
        bindContent(record, recordHolder);
        bindStatus(record, recordHolder);
    }

    public void bindStatus(RecordItemDetailInfo record, ItemVideoDownloadHolder holder) {
        // The dim mask is changed only for record type 0: it is shown when hints are on and the
        // record is not yet downloaded.
        if (record.getRecordType() == 0) {
            holder.mask.setVisibility((showHint && !record.isDownloaded()) ? View.VISIBLE : View.GONE);
        }
        if (record.isDownloaded()) {
            // A downloaded record always shows its local file, a ready or picture-checked state
            // icon, and no checkbox or progress, even in edit mode.
            Glide.with(context).load(record.getLocalPath())
                    .apply((new RequestOptions().placeholder(R.mipmap.download_video_default_img)).centerCrop()).into(holder.thumbnail);
            holder.stateIcon.setImageResource(record.getItemType() == 2 ? R.mipmap.gallery_icon_checked_picture : R.mipmap.download_ic_ready);
            holder.stateIcon.setVisibility(View.VISIBLE);
            holder.selectIcon.setVisibility(View.GONE);
            holder.progress.setVisibility(View.GONE);
            holder.dateText.setTextColor(context.getResources().getColor(R.color.src_white));
        } else {
            holder.stateIcon.setVisibility(View.GONE);
            // 选择-状态
            if (record.isSelected()) {
                holder.selectIcon.setImageResource(MARK_ICON_RES);
                // Progress is shown only for selected records that are downloading and are not
                // snapshots; negative progress values are clamped to 0.
                if (record.isDownloading() && record.getItemType() != 2) {
                    holder.progress.setVisibility(View.VISIBLE);
                } else {
                    holder.progress.setVisibility(View.GONE);
                }
                holder.progress.setProgress(Math.max(record.getDownloadProcess(), 0));
            } else {
                holder.selectIcon.setImageResource(CHECKBOX_ICON_RES);
                holder.progress.setVisibility(View.GONE);
            }
        }

        // The label tag depends only on the top bits of type, as tested by isLabeledType.
        if (isLabeledType(record.getType())) {
            holder.labelText.setVisibility(View.VISIBLE);
        } else {
            holder.labelText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        ItemVideoDownloadHolder recordHolder = (ItemVideoDownloadHolder) holder;
        // Empty payloads mean a full refresh. Any payload is treated as a status-only refresh, so
        // notifyItemChanged with a payload updates progress without rerunning bindContent.
        if (payloads.isEmpty()) {
            // 无局部刷新数据时完整绑定
            onBindViewHolder(holder, position);
        } else {
            RecordItemDetailInfo record = this.records.get(position);
            // 下载进度局部刷新
            bindStatus(record, recordHolder);
        }
    }

    public class ItemVideoDownloadHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        ProgressBar progress;
        ImageView selectIcon;
        ImageView stateIcon;
        TextView dateText;
        TextView durationText;
        View mask;
        ImageView typeIcon;
        FrameLayout container;
        TextView snapshotTime;
        TextView labelText;

        public ItemVideoDownloadHolder(MainItemVideoDownloadBinding itemBinding) {
            super(itemBinding.getRoot());
            // 动态设置宽高
            ViewGroup.LayoutParams params = itemBinding.container.getLayoutParams();
            // Forces the container to a square itemWidth on each side, creating new layout params
            // if the inflated view has none.
            if (params != null) {
                params.width = itemWidth;
                params.height = itemWidth; // 正方形
            } else {
                params = new ViewGroup.LayoutParams(itemWidth, itemWidth);
            }
            itemBinding.container.setLayoutParams(params);

            thumbnail = itemBinding.thumbnailImage;
            progress = itemBinding.progressBar;
            selectIcon = itemBinding.selectIcon;
            stateIcon = itemBinding.tagIcon;
            dateText = itemBinding.timeText;
            durationText = itemBinding.durationText;
            mask = itemBinding.backgroundView;
            typeIcon = itemBinding.playIcon;
            container = itemBinding.container;
            snapshotTime = itemBinding.photoTimeText;
            labelText = itemBinding.timelapseTagText;
            container.setOnClickListener(this::onItemClicked);
        }

        void onItemClicked(View view) {
            // Clicks are dropped while the holder has no adapter position.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Outside edit mode, only downloaded records pass clicks to the listener; in edit mode
            // every record does.
            if (!editMode && !records.get(position).isDownloaded()) {
                return;
            }
            if (listener != null) {
                listener.onItemClick(view, position);
            }
        }
    }

    public interface OnRecordClickListener {
        void onItemClick(View view, int position);
    }
}
