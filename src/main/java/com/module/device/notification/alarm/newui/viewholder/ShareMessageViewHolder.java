/*
 * Binds one PersonMessageItem row in a list. A date header, made of the subtitle and divider,
 * shows only when the item's date differs from the previous row's date. The item is then handed to
 * the data binding, and its image is loaded with Glide, falling back to a bundled device image.
 * The comparison with the previous row reads the adapter's item list, so it runs only when the
 * bound adapter is a DmpMultiItemOneAdapter.
 */
package com.module.device.notification.alarm.newui.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.module.common.adapter.BaseDataBindingViewHolder;
import com.module.common.adapter.DataItem;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.notification.R;
import com.module.notification.databinding.ViewholderShareMessageItemBinding;

import alarm.message.PersonMessageItem;

public class ShareMessageViewHolder extends BaseDataBindingViewHolder<ViewholderShareMessageItemBinding, PersonMessageItem> {

    public ShareMessageViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreate(View itemView) {
        super.onCreate(itemView);
        // Only fills in params when none exist, so params set by a layout or parent are kept. The
        // default fills the list width and wraps the content height.
        if (itemView.getLayoutParams() == null) {
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onBindItemData(PersonMessageItem item) {
        super.onBindItemData(item);
        // Starts as true, so the first row, any other adapter type and a failed lookup all show
        // the header.
        boolean showHead = true;
        if (getBindingAdapter() instanceof DmpMultiItemOneAdapter) {
            int position = getBindingAdapterPosition();
            if (position > 0) {
                try {
                    // The previous entry must be a DataItem wrapping a PersonMessageItem, or the
                    // casts throw and the catch leaves the header shown. Example: rows 3 and 4
                    // carry the same date, so row 4 hides its header.
                    PersonMessageItem lastItem = (PersonMessageItem) ((DataItem) ((DmpMultiItemOneAdapter) getBindingAdapter()).getItems().get(position - 1)).getData();
                    showHead = !item.getDate().equals(lastItem.getDate());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (showHead) {
            mBinding.subtitleText.setVisibility(View.VISIBLE);
            mBinding.dividerLine.setVisibility(View.VISIBLE);
        } else {
            mBinding.subtitleText.setVisibility(View.GONE);
            mBinding.dividerLine.setVisibility(View.GONE);
        }
        mBinding.setShareItem(item);
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            // The placeholder and the error image are the same bundled drawable as the no-URL
            // branch, so a loading, failed or missing image all look alike.
            Glide.with(mBinding.imageView.getContext()).load(item.getImageUrl())
                    .placeholder(R.mipmap.event_list_device_img)
                    .error(R.mipmap.event_list_device_img)
                    .into(mBinding.imageView);
        } else {
            Glide.with(mBinding.imageView.getContext()).load(R.mipmap.event_list_device_img)
                    .into(mBinding.imageView);
        }
    }

    @Override
    public void onViewAttachedToWindow() {

    }

    @Override
    public void onViewDetachedFromWindow() {

    }

    @Override
    public void onUnBind() {

    }
}
