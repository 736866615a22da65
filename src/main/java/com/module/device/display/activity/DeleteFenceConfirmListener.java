/*
 * Handles the confirmed delete. It copies the activity's fence list, removes the current fence
 * from the copy and saves the rest, so the activity's own list stays unchanged. An empty result
 * closes the geofence screens in onFencesSaved.
 */
package com.module.device.display.activity;

import android.view.View;

import com.module.common.device.model.cardvr.CarDvrFence;
import com.module.common.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

class DeleteFenceConfirmListener implements ConfirmDialog.TipClickListener {
    final AddGeofenceActivity this$0;

    DeleteFenceConfirmListener(AddGeofenceActivity addGeofenceActivity) {
        this.this$0 = addGeofenceActivity;
    }

    @Override
    public void onClick(View view) {
        this.this$0.showLoadingDialog();
        List<CarDvrFence> arrayList = new ArrayList<>(this.this$0.fences);
        arrayList.remove(this.this$0.currentFence);
        this.this$0.saveFences(arrayList);
    }
}
