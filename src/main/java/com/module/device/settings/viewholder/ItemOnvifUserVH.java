/*
 * Row for one ONVIF user that shows the user name. Its delete and edit texts pass the row's
 * adapter position to the ONVIF view model.
 */
package com.module.device.settings.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingOnvifUserItem;
import com.module.device.settings.databinding.DevSettingItemOnvifUserLayoutBinding;
import com.module.device.settings.viewmodel.DevSettingOnvifVM;

public class ItemOnvifUserVH extends DmpItemViewHolder<DevSettingOnvifUserItem> {
    /**
     * View type value for this row.
     */
    public static final int LAYOUT_VIEW_TYPE = 0;
    public static final int LAYOUT_ID = R.layout.dev_setting_item_onvif_user_layout;
    private DevSettingItemOnvifUserLayoutBinding mBinding;
    private DevSettingOnvifVM mViewModel;

    public ItemOnvifUserVH(@NonNull View itemView, DevSettingOnvifVM viewModel) {
        super(itemView);
        mViewModel = viewModel;
    }

    @Override
    protected void onCreate(View itemView) {
        // Uses the layout binding's own bindView rather than DataBindingUtil.
        mBinding = DevSettingItemOnvifUserLayoutBinding.bindView(itemView);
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
    public void onBindItemData(final DevSettingOnvifUserItem itemData) {
        mBinding.setUserName(itemData.getUser());
        mBinding.deleteUserText.setOnClickListener(v -> {
            // The delete text only records this row's position as the edit position in the view
            // model.
            mViewModel.setEditPosition(getAbsoluteAdapterPosition());
        });
        mBinding.editUserText.setOnClickListener(v -> {
            // The position is read when the click happens, so it reflects the row's current
            // adapter position.
            mViewModel.editUser(getAbsoluteAdapterPosition());
        });

    }


}
