/*
 * Shows the empty state for a list with no devices or no groups, inflating its layout into itself
 * from every constructor. setStyle switches the icon and texts between the no-device style (1) and
 * the no-group style (any other value). In the group style the icon also depends on the app
 * flavor. getAddClickView returns the add container so callers can attach their own click
 * handling.
 */
package com.module.device.list.devicelist.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.module.common.business.AppFlavorConfig;
import com.module.device.list.R;
import com.module.device.list.databinding.ViewNoDeviceOrGroupBinding;

public class NoDeviceEmptyView extends FrameLayout {
    // 1: 无设备样式，其他: 无分组样式
    private int style = 1;
    /**
     * Set in every constructor, so it is non-null before any public method runs.
     */
    private ViewNoDeviceOrGroupBinding binding;

    private void initBinding() {
        // With attachToParent set to true, the inflated layout becomes a child of this
        // FrameLayout.
        binding = ViewNoDeviceOrGroupBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    public View getAddClickView() {
        return binding.addDeviceContainer;
    }

    public NoDeviceEmptyView(@NonNull Context context) {
        super(context);
        initBinding();
    }

    public NoDeviceEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    public NoDeviceEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding();
    }


    /**
     * Only 1 picks the device texts; 0, 2 or any other value gives the group texts.
     */
    public void setStyle(int style) {
        this.style = style;
        if (style == 1) {
            binding.noDeviceIcon.setImageResource(R.mipmap.devicelist_ic_device_none);
            binding.tvNoDevice.setText(getResources().getString(R.string.devicelist_no_device));
            binding.pleaseClickTip1.setText(getResources().getString(R.string.devicelist_click_below_add));
            binding.tvAddDevice.setText(getResources().getString(R.string.add_device));
        } else {
            // The EDMP flavor keeps the device icon even in the group style; the other flavors use
            // the group icon.
            if (AppFlavorConfig.currentFlavor == AppFlavorConfig.FlavorType.EDMP) {
                binding.noDeviceIcon.setImageResource(R.mipmap.devicelist_ic_device_none);
            } else {
                binding.noDeviceIcon.setImageResource(R.mipmap.devicelist_ic_group_none);
            }
            binding.tvNoDevice.setText(getResources().getString(R.string.devicelist_no_group));
            binding.pleaseClickTip1.setText(getResources().getString(R.string.devicelist_click_below_add));
            binding.tvAddDevice.setText(getResources().getString(R.string.devicelist_add_group));
        }
    }
}
