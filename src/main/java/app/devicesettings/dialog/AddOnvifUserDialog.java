/*
 * Dialog for entering a user name and password, either blank for a new user or prefilled from an
 * existing item, that hands the entered values to a registered listener on save. The layout
 * binding is created in onCreate, which then wires the views. setupViews and both click handlers
 * therefore depend on onCreate having run first.
 */
package app.devicesettings.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import app.toast.CustomToast;

import com.module.common.databinding.DialogAddOnvifUserLayoutBinding;
import com.module.common.dialog.BaseDialog;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingOnvifUserItem;

public class AddOnvifUserDialog extends BaseDialog {

    private DialogAddOnvifUserLayoutBinding binding;
    /**
     * Null selects add mode with the add title; non-null selects edit mode and supplies the
     * initial name and password text.
     */
    private DevSettingOnvifUserItem userItem;
    /**
     * Optional; when unset, saving still closes the dialog but the entered values are dropped.
     */
    private OnUserSubmitListener submitListener;

    public AddOnvifUserDialog(@NonNull Context context, DevSettingOnvifUserItem userItem) {
        super(context);
        this.userItem = userItem;
    }

    private void setupViews() {
        // HideReturnsTransformationMethod leaves every character visible, so the password is shown
        // as plain text rather than masked.
        binding.userPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        if (userItem != null) {
            binding.titleText.setText(getContext().getString(R.string.deviceSetting_onvif_edit_user));
            binding.userNameEdit.setText(userItem.getUser());
            binding.userPasswordEdit.setText(userItem.getPassword());
        } else {
            binding.titleText.setText(getContext().getString(R.string.deviceSetting_onvif_add_user));
        }
        binding.positiveButton.setOnClickListener(this::onSaveClicked);
        binding.negativeButton.setOnClickListener(this::onCancelClicked);
    }

    private void onSaveClicked(View view) {
        String userName = binding.userNameEdit.getText().toString();
        String userPassword = binding.userPasswordEdit.getText().toString();
        // Only the name is required: an empty name shows a toast and returns without dismissing,
        // while an empty password is passed on as an empty string.
        if (TextUtils.isEmpty(userName)) {
            CustomToast.makeTextWithFlag(getContext(), getContext().getString(R.string.deviceSetting_onvif_user_name_empty), false).enqueue();
            return;
        }

        if (submitListener != null) {
            submitListener.onSubmit(userName, userPassword);
        }
        // Reached only after validation passes, and dismisses whether or not a listener was set.
        dismiss();
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.dialog_add_onvif_user_layout;
    }

    public void setOnUserSubmitListener(OnUserSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and not attached, then made the dialog content; binding must be
        // assigned here before setupViews reads it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), getLayoutId(), null, false);
        setContentView(binding.getRoot());

        setupViews();
    }

    public interface OnUserSubmitListener {
        void onSubmit(String userName, String password);
    }

}
