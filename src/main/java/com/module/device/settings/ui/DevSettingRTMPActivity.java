/*
 * Lets the user enter and save an RTMP URL for a device. Tapping the list row at position 1 opens
 * an input dialog prefilled from the view model's current URL. Confirming the dialog hands the
 * text to the view model, and the title bar's confirm button asks the view model to save. The view
 * model drives the feedback: info messages show the loading dialog, empty-data events hide it,
 * errors become toasts, and a save result closes the screen.
 */
package com.module.device.settings.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.OnItemClickListener;
import com.module.common.dialog.InputDialog;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingBaseActivity;
import com.module.device.settings.viewmodel.DevSettingRTMPVM;

public class DevSettingRTMPActivity extends DevSettingBaseActivity<DevSettingRTMPVM> {

    /**
     * Held in a field so the confirm handler can read its edit text and onDestroy can dismiss it
     * if it is still open.
     */
    private InputDialog inputDialog;

    //隐藏虚拟键盘
    private void hideSoftKeyboard() {
        // The keyboard is hidden only when some view has focus and is attached to a window,
        // because hideSoftInputFromWindow needs that view's window token.
        View view = getWindow().getCurrentFocus();
        if (view != null) {
            if (view.getWindowToken() != null) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

    }

    private void showMessage(String msg) {
        // Info messages reuse the loading dialog as their display, so each message keeps the
        // dialog up until an empty-data event arrives.
        showLoadingDialog(msg);
    }

    private void onSettingsChanged(Object unused) {
        hideLoadingDialog();
    }

    private void showErrorMessage(String message) {
        showToastIfNotEmpty(message);
    }

    @Override
    protected DevSettingRTMPVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingRTMPVM.class);
    }

    @Override
    protected void initObservers() {
        super.initObservers();
        viewModel.getInfoMessage().observe(this, this::showMessage);
        viewModel.getEmptyData().observe(this, this::onSettingsChanged);
        viewModel.getErrorMessage().observe(this, this::showErrorMessage);
        // The screen closes on any posted value, false included, because the Boolean is never
        // checked.
        viewModel.saveSuccessLive.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                DevSettingRTMPActivity.this.finish();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleAndRightText(getString(R.string.deviceSetting_rtmp), getString(R.string.confirm));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull DmpMultiItemOneAdapter adapter, @NonNull DmpItemViewHolder holder, int position) {
                // Only the row at position 1 opens the URL dialog, and taps on other rows do
                // nothing. The dialog shows urlLive's current value as its starting text.
                if (position == 1) {
                    inputDialog = new InputDialog.MaterialEditDialogBuilder(context)
                            .setTitle(getString(R.string.deviceSetting_rtmp_add_url))
                            .setHint(getString(R.string.deviceSetting_Enter_RTMP))
                            .setContent(viewModel.urlLive.getValue())
                            .setPositiveText(getString(R.string.confirm))
                            .setNegativeText(getString(R.string.cancel))
                            .setNegativeListener(this::onCancelClick)
                            .setPositiveListener(this::onConfirmClick)
                            .show();
                }
            }

            private void onConfirmClick(View view) {
                hideSoftKeyboard();
                // The text goes to the view model as typed, with no trimming or checks here.
                // Storing it does not save it, since saving happens only on the title bar's
                // confirm button.
                String url = inputDialog.getEditText().getText().toString();
                viewModel.setUrl(url);
            }

            private void onCancelClick(View view) {
                hideSoftKeyboard();
            }
        });
    }

    @Override
    protected void onRightButtonClick() {
        viewModel.save();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here stops the dialog from outliving the activity. Clearing the field drops
        // the reference.
        if (inputDialog != null) {
            inputDialog.dismiss();
            inputDialog = null;
        }
    }
}
