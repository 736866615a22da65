/*
 * Shows a queue of video download records in a RecyclerView, treating row 0 as the active download
 * and every later row as waiting. A full bind fills the title, status, start time, duration, type
 * icon, check icon and progress bar. A partial bind with payload "update_check" refreshes only the
 * check icon. Any other payload refreshes only row 0's progress and speed text. The context is
 * captured when a holder is created and later used for colors and Glide. Tapping a row flips the
 * item's checked flag and requests the "update_check" partial bind.
 */
package com.module.device.display.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.module.device.display.pojo.RecordItemDetailInfo;
import com.module.device.display.widget.DownloadProgressBar;
import com.module.display.R;
import com.module.display.databinding.MainActivityVideoDownloadProgressItemBinding;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 视频下载进度
 */

public class VideoDownloadProgressAdapter extends RecyclerView.Adapter {

    private final static int checkedIconRes = R.mipmap.setting_checkbox_select;//选中的图标
    private final static int uncheckedIconRes = R.mipmap.selection_box_icon;//没有选中的图标
    private Context context;
    /**
     * Indexed by adapter position in both bind methods and in the click handler; the checked flag
     * lives on each item, so it survives rebinds and recycling.
     */
    private List<RecordItemDetailInfo> items = new ArrayList<>();


    /**
     * @param timestampMillis 时间戳
     * @return 字符串时间(HH:mm:ss)
     */
    private String formatTime(long timestampMillis) {
        // Uses GMT so the value is rendered as a plain clock reading with no local offset; for
        // example 3,661,000 ms gives "01:01:01", and hours wrap after 23 because only HH:mm:ss is
        // printed.
        DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(new Date(timestampMillis));
    }


    /**
     * @param duration = 视频时长，单位：秒
     * @return 转为 分'秒" 的格式
     */
    private String formatDuration(int duration) {
        StringBuffer sb = new StringBuffer();
        // Seconds are not zero-padded: 125 gives minute 2 and second 5, so "2'5\""; 120 gives
        // "2'"; 45 gives "45\""; 0 gives "0\"".
        int minute = duration / 60;
        int second = duration % 60;

        if (minute == 0) {
            String format = "%1$d\"";
            return String.format(sb.append(format).toString(), second);
        } else {
            if (second == 0) {
                return String.format(sb.append("%1$d'").toString(), minute);
            } else {
                return String.format(sb.append("%1$d'%2$d\"").toString(), minute, second);
            }
        }
    }


    @Override
    public VideoDownloadProgressItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The bind methods use this field for colors and Glide, so they depend on at least one
        // holder having been created first.
        context = parent.getContext();
        MainActivityVideoDownloadProgressItemBinding binding = MainActivityVideoDownloadProgressItemBinding
                .inflate(LayoutInflater.from(context), parent, false);
        return new VideoDownloadProgressItemHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoDownloadProgressItemHolder itemHolder = (VideoDownloadProgressItemHolder) holder;
        RecordItemDetailInfo item = items.get(position);

        // Every row gets the same title, whatever its position or status.
        itemHolder.titleText.setText(R.string.preview_download_video_to_content);

        //下载速率
        if (position == 0) {
            //正在下载
            if (item.getDownloadResult() == 1) {

                // In the active row, a record of type 1 starts at "0KB/S" until a partial update
                // supplies a real speed; other types show the generic downloading prompt.
                if (item.getRecordType() == 1) {
                    itemHolder.statusText.setText("0KB/S");
                } else {
                    itemHolder.statusText.setText(R.string.Playback_downloading_prompt);
                }

                itemHolder.statusText.setTextColor(context.getResources().getColor(R.color.src_text_c8));
            } else if (item.getDownloadResult() == 3) {//下载失败
                itemHolder.statusText.setText("download failed");
                itemHolder.statusText.setTextColor(context.getResources().getColor(R.color.src_c11));
            }
        } else {
            // Later rows get the waiting text regardless of their download result, and their text
            // color is not set here.
            itemHolder.statusText.setText("wait download");
        }

        //视频时长
        int duration = 0;

        // Only type 1 records get colors, a thumbnail and a real duration; for other types
        // duration stays 0 and the duration shows "0\"".
        if (item.getRecordType() == 1) {

            itemHolder.timeText.setTextColor(context.getResources().getColor(R.color.src_text_c1));
            itemHolder.durationText.setTextColor(context.getResources().getColor(R.color.src_c83));
            // Start and end are in seconds, as formatDuration expects; for example start 100 and
            // end 160 give 60, which is shown as "1'".
            duration = item.getEndTime() - item.getStartTime();

            //显示图片封面
            Glide.with(context)
                    .load(item.getLocalPath())
                    .apply(new RequestOptions().placeholder(R.mipmap.download_img_bg).centerCrop())
                    .into(itemHolder.thumbnail);
        }

        itemHolder.typeIcon.setImageResource(item.getType() == 1 ? R.mipmap.download_type_ic_record : R.mipmap.download_type_ic_motion);
        itemHolder.durationText.setText(formatDuration(duration));


        // The start time is in seconds; multiplying by 1000L makes the product a long, so large
        // values cannot overflow an int before reaching Date.
        itemHolder.timeText.setText(formatTime(item.getStartTime() * 1000L));//开始时间
        itemHolder.checkIcon.setImageResource(item.isChecked() ? checkedIconRes : uncheckedIconRes);//是否被选择

        itemHolder.progressBar.setProgressValue(item.getDownloadProcess());//进度
    }

    //局部刷新
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        VideoDownloadProgressItemHolder itemHolder = (VideoDownloadProgressItemHolder) holder;
        // RecyclerView passes an empty payload list for a plain notifyItemChanged, so that case
        // falls back to the full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            RecordItemDetailInfo item = items.get(position);
            // Only the first payload is inspected, and it must equal the string sent by
            // onCheckClicked.
            if (payloads.get(0).equals("update_check")) {
                itemHolder.checkIcon.setImageResource(item.isChecked() ? checkedIconRes : uncheckedIconRes);
            } else {
                // For non-check payloads only row 0 is touched; other rows keep what they last
                // displayed.
                if (position == 0) {
                    //进度
                    itemHolder.progressBar.setProgressValue(item.getDownloadProcess());
                    //下载速率
                    if (item.getRecordType() == 1) {
                        // Integer division truncates: 3,145,728 bytes gives "3MB/S", 1.5 MB gives
                        // "1MB/S", and 524,288 bytes gives speedMb 0, so the KB branch shows
                        // "512KB/S".
                        long bytesPerMb = 1024L * 1024;//1048576
                        long speed = item.getDownloadSpeed();
                        long speedMb = speed / bytesPerMb;

                        if (speedMb >= 1) {//MB
                            itemHolder.statusText.setText(speedMb + "MB/S");
                        } else {//KB
                            long speedKb = speed / 1024L;
                            itemHolder.statusText.setText(speedKb + "KB/S");
                        }

                    } else {
                        if (position == 0) {//第一个
                            itemHolder.statusText.setText(R.string.Playback_downloading_prompt);
                        }
                    }

                }
            }
        }
    }

    public interface SelectionCallback {
    }


    /**
     * An inner class, so the click handler can reach items and notifyItemChanged on the enclosing
     * adapter.
     */
    public class VideoDownloadProgressItemHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;        //缩略图
        ImageView typeIcon;         //类型icon

        TextView timeText;          //视频时间.
        TextView durationText;      //视频时长
        TextView titleText;         //提示
        TextView statusText;        //状态
        DownloadProgressBar progressBar;

        ImageView checkIcon;        //选择图标


        public VideoDownloadProgressItemHolder(MainActivityVideoDownloadProgressItemBinding binding) {
            super(binding.getRoot());
            thumbnail = binding.thumbnailImage;
            typeIcon = binding.motionDetectionIcon;

            timeText = binding.timeText;
            durationText = binding.durationText;
            titleText = binding.titleText;
            statusText = binding.statusText;
            progressBar = binding.horizontalView;
            checkIcon = binding.selectIcon;
            // The whole row container acts as the check toggle, not just the check icon.
            binding.container.setOnClickListener(this::onCheckClicked);
        }

        void onCheckClicked(View view) {
            // getAdapterPosition is -1 while the holder is being removed or before pending changes
            // are laid out; the guard skips clicks in that window.
            int position = getAdapterPosition();
            if (position >= 0) {
                boolean checked = items.get(position).isChecked();
                items.get(position).setChecked(!checked);
                // The payload limits the rebind to the check icon, so the thumbnail and status are
                // not reloaded.
                notifyItemChanged(position, "update_check");
            }
        }
    }

}
