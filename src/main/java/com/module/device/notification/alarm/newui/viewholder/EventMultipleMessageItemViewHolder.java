/*
 * Shows a device summary card with up to three of its alarm messages in a nested list. onCreate
 * builds the nested adapter with one type (1) using MessageItemViewHolderV2 without a view model,
 * forwards nested clicks to the outer list's listener, and adds thin grey dividers. onBindItemData
 * fills the header, footer and item bindings, rebuilds the nested list from the first alarms and
 * picks the avatar by dash-camera and channel count.
 */
package com.module.device.notification.alarm.newui.viewholder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmMsgInfo;
import com.module.common.adapter.BaseDataBindingViewHolder;
import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.DataItem;
import com.module.common.adapter.MetaData;
import com.module.common.adapter.OnItemClickListener;
import com.module.common.adapter.ViewHolderCreator;
import com.module.common.adapter.divider.DividerItemDecoration;
import com.module.common.business.DeviceWrapper;
import com.module.notification.R;
import com.module.notification.databinding.ViewholderEventMultipleMessageItemBinding;

import java.util.ArrayList;
import java.util.List;

import alarm.message.AlarmMessage;
import alarm.message.AlarmSummaryHeader;
import util.CollectionUtils;
import ui.drawable.ColorBlockDrawable;

public class EventMultipleMessageItemViewHolder extends BaseDataBindingViewHolder<ViewholderEventMultipleMessageItemBinding, AlarmSummaryHeader> {
    private DmpMultiItemOneAdapter<DataItem> mAdapter;

    /**
     * Cap on messages shown per card.
     */
    private static final int MAX_EVENT_COUNT_PER = 3;

    public EventMultipleMessageItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreate(View itemView) {
        super.onCreate(itemView);
        if (itemView.getLayoutParams() == null) {
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mBinding.list.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        // The nested list reuses the outer lifecycle and view model store owners.
        mAdapter = new DmpMultiItemOneAdapter<>(mBinding.list, new MetaData(getContext(), metaData.lifecycleOwner, metaData.viewModelStoreOwner));
        mAdapter.registerCreator(1, new ViewHolderCreator() {
            @Override
            public <VH extends DmpItemViewHolder> VH createViewHolder(ViewGroup parent) {
                View itemView = LayoutInflater.from(getContext()).inflate(MessageItemViewHolderV2.LAYOUT_ID, parent, false);
                // The row's own background is removed so the card's background shows through.
                itemView.setBackground(null);
                // With a null view model the row never registers its selection observer, so nested
                // rows are never highlighted.
                return (VH) new MessageItemViewHolderV2(itemView, null);
            }
        });
        // 子列表的点击转发给外层列表的点击监听
        mAdapter.setOnItemClickListener((adapter, viewHolder, position) -> {
            // The outer listener gets this card's outer position, not the nested position, so
            // every message in a card reports the same click.
            if (getBindingAdapter() instanceof DmpMultiItemOneAdapter) {
                OnItemClickListener listener = ((DmpMultiItemOneAdapter) getBindingAdapter()).getOnItemClickListener();
                if (listener != null) {
                    listener.onItemClick(((DmpMultiItemOneAdapter) getBindingAdapter()), this, getBindingAdapterPosition());
                }
            }
        });
        mBinding.list.addItemDecoration(new DividerItemDecoration(new ColorBlockDrawable(Color.parseColor("#DDDDDD"), -1, 1)));
    }

    @Override
    public void onUnBind() {

    }

    @Override
    public void onViewAttachedToWindow() {

    }

    @Override
    public void onViewDetachedFromWindow() {

    }

    @Override
    public void onBindItemData(AlarmSummaryHeader collection) {
        super.onBindItemData(collection);
        mBinding.setHeaderView(mBinding.nameText);
        mBinding.setFooterView(mBinding.numberText);

        mBinding.setItem(collection);
        if (collection.getAlarmCount() > 0) {
            // Example: an alarm count of 5 shows the first 3 entries; a count of 2 shows both. The
            // raw list must hold at least that many entries.
            int count = Math.min(collection.getAlarmCount(), MAX_EVENT_COUNT_PER);
            List<AlarmMessage> messageList = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                // Each raw entry is cast to DMPAlarmMsgInfo and wrapped in an AlarmMessage.
                messageList.add(new AlarmMessage((DMPAlarmMsgInfo) collection.getAlarmList().getList().get(i)));
            }
            mAdapter.setData(CollectionUtils.toDataItems(messageList, 1));
        }
        DeviceWrapper deviceWrapper = mData.getDevice();
        // A dash-camera with more than one channel gets the switch image, a single-channel one the
        // plain dash-camera image, anything else the generic device image.
        if (deviceWrapper.hasCameraDash()) {
            if (deviceWrapper.getChannelCount() > 1) {
                mBinding.avatar.setImageResource(R.mipmap.setting_dashcam_img_switch);
            } else {
                mBinding.avatar.setImageResource(R.mipmap.setting_dashcam_img);
            }
        } else {
            mBinding.avatar.setImageResource(R.mipmap.event_list_device_img);
        }
    }
}
