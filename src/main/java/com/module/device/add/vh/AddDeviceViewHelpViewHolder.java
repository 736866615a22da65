/*
 * A RecyclerView item holder that shows an AddDeviceCommonItem purely through data binding:
 * onCreate binds the inflated view once, and each onBindItemData call hands the item to the
 * generated binding, whose layout expressions fill the views.
 */
package com.module.device.add.vh;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.device.add.R;
import com.module.device.add.databinding.ViewHolderAddDeviceViewHelperBinding;
import com.module.device.add.pojo.AddDeviceCommonItem;

public class AddDeviceViewHelpViewHolder
        extends DmpItemViewHolder<AddDeviceCommonItem> {

    public static final int LAYOUT_ID = R.layout.view_holder_add_device_view_helper;
    ViewHolderAddDeviceViewHelperBinding mBinding;

    public AddDeviceViewHelpViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreate(View view) {
        ViewHolderAddDeviceViewHelperBinding binding = DataBindingUtil.bind(view);
        // Without a binding the setup steps are skipped and mBinding stays null.
        if (binding == null) return;
        // Setting the lifecycle owner lets any LiveData used by the layout expressions update the
        // views while that owner is active.
        binding.setLifecycleOwner(metaData.lifecycleOwner);
        mBinding = binding;
        initViewHolder();
        initClickListener();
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
    public void onBindItemData(AddDeviceCommonItem value) {
        mBinding.setItem(value);
    }

    private void initViewHolder() {

    }

    private void initClickListener() {

    }

}
