/*
 * Renders one add-method choice, with icon and title taken from resource IDs, and opens the
 * activity for that method when the row is tapped. onBindItemData sets the views and installs a
 * fresh click listener on every bind, so a recycled row acts on the item it currently shows. The
 * listener switches on the numeric method code and calls one of the private helpers, each of which
 * starts an activity through the base holder's startActivity.
 */
package com.module.device.add.vh;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.device.add.R;
import com.module.device.add.activity.AddDeviceAPGuidedActivity;
import com.module.device.add.activity.AddDeviceByApActivity;
import com.module.device.add.activity.AddDeviceByIdActivity;
import com.module.device.add.activity.AddDeviceByLanActivity;
import com.module.device.add.activity.QrCodeScanActivity;
import com.module.device.add.databinding.ItemAddMethodLayoutBinding;
import com.module.device.add.pojo.AddMethodInfo;

public class AddMethodViewHolder
        extends DmpItemViewHolder<AddMethodInfo> {

    public static final int LAYOUT_ID = R.layout.item_add_method_layout;
    private ItemAddMethodLayoutBinding mBinding;

    public AddMethodViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreate(View view) {
        mBinding = DataBindingUtil.bind(view);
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
    public void onBindItemData(AddMethodInfo value) {
        mBinding.iconImage.setImageResource(value.getAddMethodRes());
        mBinding.methodText.setText(value.getAddMethodTitleRes());
        // The lambda captures value, and re-binding replaces the previous listener rather than
        // adding a second one.
        itemView.setOnClickListener(v -> {
            // Codes map as 1 to AddDeviceByApActivity, 2 to AddDeviceAPGuidedActivity, 3 to
            // AddDeviceByLanActivity and 4 to AddDeviceByIdActivity; any other code makes the tap
            // do nothing.
            switch (value.getAddMethod()) {
                case 1:
                    addWayOfApConnect();
                    break;
                case 2:
                    addWayOfWlan();
                    break;
                case 3:
                    addWayOfLan();
                    break;
                case 4:
                    addWayOfManual();
                    break;
                default:

            }
        });
    }

    private void addWayOfScan() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_key_add_no_obtain_support_type", true);
        startActivity(QrCodeScanActivity.class, bundle);
    }

    private void addWayOfQrcode() {
    }

    private void addWayOfApConnect() {
        startActivity(AddDeviceByApActivity.class, null);
    }

    private void addWayOfManual() {
        startActivity(AddDeviceByIdActivity.class, null);
    }

    private void addWayOfLan() {
        startActivity(AddDeviceByLanActivity.class, null);
    }

    private void addWayOfWlan() {
        startActivity(AddDeviceAPGuidedActivity.class, null);
    }

}
