/*
 * This callback runs when the confirmation dialog's positive button is clicked. It marks the given
 * item selected and redraws that row through the owner view's adapter.
 */
package com.module.personal.weidge.share;

import android.view.View;

import com.module.common.dialog.ConfirmDialog;
import com.module.personal.pojo.SharePermissionItemInfo;

class ConfirmClickListener extends ConfirmDialog.TipButtonCallback {

    final DeviceSharePermissionView owner;
    final SharePermissionItemInfo info;
    final int position;

    ConfirmClickListener(DeviceSharePermissionView view, SharePermissionItemInfo item, int p) {
        owner = view;
        info = item;
        position = p;
    }

    @Override
    public void onPositiveClick(View v) {
        info.setSelected(true);
        owner.adapter.notifyItemChanged(position);
    }
}
