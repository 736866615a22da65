/*
 * Adds a device by its cloud ID and a user-chosen name, and reports how the attempt went. The
 * submit click checks both fields, shows a loading dialog and calls AddDeviceByIdVm.addDevice. The
 * fragment then watches the view model's result LiveData. On success it shows an icon toast and,
 * once a 500 timer fires, navigates to the home activity with a refresh flag. On failure it either
 * toasts the message or posts on the "fail_to_add" bus key.
 */
package com.module.device.add.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import bus.LiveDataBus;
import app.devicesetup2.TimeoutTimer;
import app.route.Navigation;
import app.toast.CustomToast;

import com.module.common.base.BaseDataBindingFragment;
import com.module.common.base.CommonState;
import com.module.device.add.R;
import com.module.device.add.databinding.ActivityAddDeviceByIdBinding;
import com.module.device.add.vm.AddDeviceByIdVm;

public class AddByIdFragment extends BaseDataBindingFragment<AddDeviceByIdVm, ActivityAddDeviceByIdBinding> {

    /**
     * Opens the home activity by class name with "bundle_add_list_add_by_id_refresh" set to true.
     */
    private static void returnToHome() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_add_list_add_by_id_refresh", true);
        Navigation.navigate("com.module.device.list.devicelist.activity.HomeActivity", bundle);
    }

    /**
     * Only the success and fail states are handled; any other state leaves the loading dialog as
     * it is.
     */
    private void handleAddState(CommonState state) {
        if (CommonState.STATE.STATE_SUCCESS.equals(state.getState())) {//success
            showSuccess();
            // Navigation is delayed until the timer fires, so the success toast is queued before
            // the screen changes.
            TimeoutTimer timer = new TimeoutTimer(500);
            timer.schedule(() -> {
                returnToHome();
            });
        } else if (CommonState.STATE.STATE_FAIL.equals(state.getState())) {
            showMessage(state.getMessage(), false);
        }
    }

    /**
     * An empty handler set on the cloud ID field's right icon, so tapping that icon does nothing.
     */
    private static void ignoreClick(View view) {
    }

    private void onVisibilityClick(View view) {
        togglePasswordVisibility();
    }

    /**
     * The cloud ID is checked before the name, and only the first empty field is reported. Either
     * failure returns before the loading dialog appears.
     */
    private void onSubmitClick(View view) {
        if (TextUtils.isEmpty(binding.cloudIdInput.getText())) {
            showMessage(getString(R.string.add_enter_device_ID), true);
            return;
        }

        if (TextUtils.isEmpty(binding.deviceNameInput.getText())) {
            showMessage(getString(R.string.devicelist_enter_device_name), true);
            return;
        }

        // showLoadingDialog() here is matched by hideLoadingDialog() in showMessage and showSuccess.
        showLoadingDialog();
        viewModel.addDevice(binding.cloudIdInput.getText(), binding.deviceNameInput.getText());
    }

    // Shows the message directly, or posts "fail_to_add" so the activity can react
    private void showMessage(String msg, boolean showToast) {
        // Skips the toast and the dialog call while the activity is finishing.
        if (requireActivity().isFinishing()) return;
        hideLoadingDialog();
        // A true flag is used for local field checks, which always toast. A false flag is used for
        // add failures. Those toast only when isDeviceAdded() is true and the message is
        // non-empty. Otherwise the message is dropped and an empty string is posted on the bus.
        if (showToast) {
            CustomToast.makeTextFromString(requireContext(), msg).enqueue();
        } else {
            if (viewModel.isDeviceAdded() && !TextUtils.isEmpty(msg)) {
                CustomToast.makeTextFromString(requireContext(), msg).enqueue();
            } else {
                LiveDataBus.get().with("fail_to_add", String.class).postValue("");
            }
        }
    }

    private void showSuccess() {
        if (requireActivity().isFinishing()) return;
        hideLoadingDialog();
        CustomToast.makeIconToast(requireActivity(), com.module.common.R.mipmap.yt_success_icon,
                getString(R.string.addDevice_success), Toast.LENGTH_SHORT).enqueue();
    }

    /**
     * Flips the password field between visible text and masked dots, and sets the right icon to
     * match. The check compares against the shared HideReturnsTransformationMethod instance, so
     * any other method counts as hidden.
     */
    private void togglePasswordVisibility() {
        EditText deviceIdEdittext = binding.devicePasswordInput.getEdittext();
        if (deviceIdEdittext.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            deviceIdEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
            binding.devicePasswordInput.setRightIcon(R.mipmap.add_device_input_ic_invisible);
        } else {
            deviceIdEdittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            binding.devicePasswordInput.setRightIcon(R.mipmap.add_device_input_ic_visible);
        }
        // Moves the cursor to the end of the text after the transformation changes.
        deviceIdEdittext.setSelection(deviceIdEdittext.getText().length());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device_by_id;
    }

    @Override
    protected void initData() {
        // Passes this fragment as the lifecycle owner, so results stop arriving once the fragment
        // is destroyed.
        viewModel.getResultLiveData().observe(this, this::handleAddState);
    }

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected void initView() {
        binding.userNameInput.setText("admin");
        binding.deviceNameInput.setMaxLength(32);
        // The field starts out visible here. bindListeners then toggles it once, so the screen
        // opens with the password masked and the invisible icon shown.
        binding.devicePasswordInput.getEdittext().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        bindListeners();
    }

    private void bindListeners() {
        binding.cloudIdInput.setRightIconClickListener(AddByIdFragment::ignoreClick);
        togglePasswordVisibility();
        binding.devicePasswordInput.setRightIconClickListener(this::onVisibilityClick);
        binding.completeLayout.setOnClickListener(this::onSubmitClick);
    }

    @Override
    protected AddDeviceByIdVm createViewModel() {
        // The factory ignores modelClass and always builds an AddDeviceByIdVm. ViewModelProvider
        // keeps that instance for this fragment, so it outlives configuration changes.
        return new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new AddDeviceByIdVm();
            }
        }).get(AddDeviceByIdVm.class);
    }
}
