/*
 * Shows a bottom sheet for choosing between two cameras, the front row as index 0 and the rear row
 * as index 1. Tapping a row only moves the highlight and changes the pending index. Confirm passes
 * that index to the listener and closes the sheet; cancel closes it without calling the listener.
 */
package com.module.device.display.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.module.common.dialog.X35BottomSheetDialog;
import com.module.display.R;
import com.module.display.databinding.DialogSelectCarDvrCameraBinding;

public class SelectCarDvrCameraDialog extends X35BottomSheetDialog {

    public interface CameraSelectListener {
        void onCameraSelected(int index);
    }


    private CameraSelectListener listener;

    /**
     * Pending choice: it starts as the caller's value and each row tap overwrites it, so confirm
     * reports the last tapped row, or the initial index if no row was tapped.
     */
    private int selectedIndex;

    private DialogSelectCarDvrCameraBinding binding;

    public SelectCarDvrCameraDialog(Context context, int selectedIndex, @NonNull CameraSelectListener listener) {
        super(context);
        this.selectedIndex = selectedIndex;
        this.listener = listener;
    }

    @Override
    protected View createContentView(Context context) {
        binding = DialogSelectCarDvrCameraBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.frontCameraText.setOnClickListener(this::onCameraOneClick);
        binding.rearCameraText.setOnClickListener(this::onCameraTwoClick);
        binding.negativeText.setOnClickListener(this::onCancelClick);
        binding.positiveText.setOnClickListener(this::onConfirmClick);
        // Highlights the constructor's index as soon as the sheet is created.
        updateSelection(selectedIndex);
    }

    private void onCameraOneClick(View view) {
        updateSelection(0);
    }

    private void onCameraTwoClick(View view) {
        updateSelection(1);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        listener.onCameraSelected(this.selectedIndex);
        dismiss();
    }

    /**
     * Stores the index and swaps the two row backgrounds. Any value other than 0, such as -1 or 2,
     * takes the else branch and highlights the rear row, but confirm still reports that raw value.
     */
    private void updateSelection(int index) {
        this.selectedIndex = index;
        if (index == 0) {
            binding.frontCameraText.setBackgroundColor(getContext().getColor(R.color.src_c5));
            binding.rearCameraText.setBackgroundColor(getContext().getColor(R.color.src_white));
        } else {
            binding.rearCameraText.setBackgroundColor(getContext().getColor(R.color.src_c5));
            binding.frontCameraText.setBackgroundColor(getContext().getColor(R.color.src_white));
        }
    }
}
