/*
 * Binds one privacy-area row in a list driven by a shared DevSettingPrivacyAreaVM. The row's label
 * comes from its adapter position, and the item's status decides which controls are visible. Each
 * of the three clickable controls reports the row's position to the view model through its own
 * post method.
 */
package com.module.device.settings.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingPrivacyAreaItem;
import com.module.device.settings.databinding.DevSettingItemPrivacyAreaLayoutBinding;
import com.module.device.settings.viewmodel.DevSettingPrivacyAreaVM;

public class ItemPrivacyAreaVH extends DmpItemViewHolder<DevSettingPrivacyAreaItem> {
    public final static int LAYOUT_ID = R.layout.dev_setting_item_privacy_area_layout;
    public final static int LAYOUT_VIEW_TYPE = 0;

    private DevSettingItemPrivacyAreaLayoutBinding mBinding;

    /**
     * Supplied by the adapter at construction, so every row built with it reports clicks to the
     * same view model.
     */
    private DevSettingPrivacyAreaVM mViewModel;

    public ItemPrivacyAreaVH(@NonNull View itemView, DevSettingPrivacyAreaVM viewModel) {
        super(itemView);
        this.mViewModel = viewModel;
    }

    @Override
    protected void onCreate(View itemView) {
        mBinding = DevSettingItemPrivacyAreaLayoutBinding.bind(itemView);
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

    @Override
    public void onBindItemData(DevSettingPrivacyAreaItem item) {
        // The name comes from the position, not from the item, so position 0 becomes "Area1" and
        // position 2 becomes "Area3".
        mBinding.setAreaName("Area" + (getAbsoluteAdapterPosition() + 1));
        // Status 2 shows only the edit icon. Any other status, such as 0 or 1, shows only the
        // operate layout.
        if (item.getStatus() == 2) {
            mBinding.editAreaIcon.setVisibility(View.VISIBLE);
            mBinding.operateLayout.setVisibility(View.GONE);
        } else {
            mBinding.editAreaIcon.setVisibility(View.GONE);
            mBinding.operateLayout.setVisibility(View.VISIBLE);
        }
        // The position is read when the click happens, not at bind time, so a row that has moved
        // reports where it is now.
        mBinding.editAreaIcon.setOnClickListener(v -> {
            mViewModel.postColorIndex(getAbsoluteAdapterPosition());
        });
        mBinding.deleteAreaText.setOnClickListener(v -> {
            mViewModel.postSelectedPosition(getAbsoluteAdapterPosition());
        });
        mBinding.saveAreaText.setOnClickListener(v -> {
            mViewModel.postPageIndex(getAbsoluteAdapterPosition());
        });
    }
}
