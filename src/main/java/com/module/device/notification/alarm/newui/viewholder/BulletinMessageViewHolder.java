/*
 * Shows one person message row with its image, and hides the date label and divider when the row
 * above has the same date, so consecutive messages from one day sit under a single label. The
 * check looks up the previous item through the binding adapter at bind time.
 */
package com.module.device.notification.alarm.newui.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.module.common.adapter.BaseDataBindingViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.DataItem;
import com.module.notification.R;
import com.module.notification.databinding.ViewholderBulletinMessageItemBinding;

import alarm.message.PersonMessageItem;

public class BulletinMessageViewHolder extends BaseDataBindingViewHolder<ViewholderBulletinMessageItemBinding, PersonMessageItem> {


    public BulletinMessageViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreate(View itemView) {
        super.onCreate(itemView);
        // A view inflated without a parent has no layout params; full width is set so the row
        // fills the list.
        if (itemView.getLayoutParams() == null) {
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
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
    public void onBindItemData(PersonMessageItem data) {
        super.onBindItemData(data);
        // The label stays shown for the first row, for any other adapter type, and when the lookup
        // fails.
        boolean showLabel = true;
        if(getBindingAdapter() instanceof DmpMultiItemOneAdapter) {
            int pos = getBindingAdapterPosition();
            if (pos > 0) {
                try {
                    DmpMultiItemOneAdapter adapter = ((DmpMultiItemOneAdapter) getBindingAdapter());
                    // Expects the previous entry to be a DataItem wrapping a PersonMessageItem; a
                    // bad cast or a null date lands in the catch and keeps the label. Example:
                    // dates A, A, B show the label on rows 0 and 2 only.
                    PersonMessageItem prev = (PersonMessageItem)((DataItem)adapter.getItems().get(pos - 1)).getData();
                    showLabel = !data.getDate().equals(prev.getDate());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if(showLabel) {
            mBinding.secondText.setVisibility(View.VISIBLE);
            mBinding.divider.setVisibility(View.VISIBLE);
        } else {
            mBinding.secondText.setVisibility(View.GONE);
            mBinding.divider.setVisibility(View.GONE);
        }
        mBinding.setItem(data);
        // With a URL, the default device image serves as both placeholder and error image; without
        // one it is loaded directly.
        if (!TextUtils.isEmpty(data.getImageUrl())) {
            Glide.with(mBinding.icon.getContext()).load(data.getImageUrl()).error(R.mipmap.event_list_device_img).placeholder(R.mipmap.event_list_device_img).into(mBinding.icon);
        } else {
            Glide.with(mBinding.icon.getContext()).load(R.mipmap.event_list_device_img).into(mBinding.icon);
        }
    }
}
