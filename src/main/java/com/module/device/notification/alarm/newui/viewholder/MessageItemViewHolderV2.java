/*
 * Shows one alarm message row: the message goes through data binding, its thumbnail loads through
 * Glide, and when a view model is given the text is highlighted while the view model's selected
 * message is this exact object. The observer is added on bind and removed on unbind, so a recycled
 * row stops following its old item. A tap on the image is forwarded to the adapter's item click
 * listener.
 */
package com.module.device.notification.alarm.newui.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.library.baseAdapters.BR;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.module.common.adapter.BaseDataBindingViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.OnItemClickListener;
import com.module.device.notification.alarm.viewmodel.AlarmMessageViewModel;
import com.module.notification.R;
import com.module.notification.databinding.ViewholderMessageItemBinding;

import alarm.message.AlarmMessage;

public class MessageItemViewHolderV2 extends BaseDataBindingViewHolder<ViewholderMessageItemBinding, AlarmMessage> {

    /**
     * Compares by reference, so an equal but distinct message object is not highlighted; the null
     * check covers changes that arrive before binding is ready.
     */
    private Observer<AlarmMessage> selectObserver = new Observer<AlarmMessage>() {
        @Override
        public void onChanged(AlarmMessage alarmMessage) {
            if (mBinding == null) return;
            if (alarmMessage == mData) {
                mBinding.subtitleText.setTextColor(getColor(R.color.src_c1));
                mBinding.titleText.setTextColor(getColor(R.color.src_c1));
            } else {
                mBinding.subtitleText.setTextColor(getColor(R.color.message_title_color));
                mBinding.titleText.setTextColor(getColor(R.color.message_desc_color));
            }
        }
    };
    public static final int LAYOUT_ID = R.layout.viewholder_message_item;

    private AlarmMessageViewModel mViewModel;

    public MessageItemViewHolderV2(@NonNull View itemView, AlarmMessageViewModel viewModel) {
        super(itemView);
        mViewModel = viewModel;
    }

    @Override
    protected void onCreate(View itemView) {
        super.onCreate(itemView);
        // Only the image forwards taps, with this holder's current adapter position.
        mBinding.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getBindingAdapter() instanceof DmpMultiItemOneAdapter) {
                    OnItemClickListener listener = ((DmpMultiItemOneAdapter) getBindingAdapter()).getOnItemClickListener();
                    if (listener != null) {
                        listener.onItemClick(((DmpMultiItemOneAdapter) getBindingAdapter()), MessageItemViewHolderV2.this, getBindingAdapterPosition());
                    }
                }
            }
        });
    }

    @Override
    public void onUnBind() {
        // Pairs with the observe in onBindItemData; rows built without a view model skip both.
        if (mViewModel != null) {
            mViewModel.getSelectedMessageLive().removeObserver(selectObserver);
        }
    }

    @Override
    public void onViewAttachedToWindow() {

    }

    @Override
    public void onViewDetachedFromWindow() {

    }

    @Override
    public void onBindItemData(AlarmMessage data) {
        super.onBindItemData(data);
        mBinding.setVariable(BR.messageItem, data);
        // Applies bindings now rather than on the next frame, so a recycled row does not briefly
        // show the previous message.
        mBinding.executePendingBindings();
        Glide.with(metaData.context).load(data.getImageUrl()).placeholder(R.mipmap.eventinfo_default_img).into(mBinding.image);
        if (mViewModel != null) {
            // Re-observing with the same observer and owner is ignored by LiveData, and the
            // current value is delivered once the owner is active, so the highlight applies right
            // after binding.
            mViewModel.getSelectedMessageLive().observe(metaData.lifecycleOwner, selectObserver);
        }
    }
}
