/*
 * Concrete screen for changing the login password with old, new and confirm fields. Text watchers
 * enable the OK button only while all three fields are non-empty and colour the length tip. On
 * submit, a chain of local checks stops at the first failure, then the request goes to the view
 * model, and the base class routes the outcome to showSuccess or showError. After success the back
 * key is ignored and logout runs two seconds later.
 */
package com.module.personal.activity.modifypassword;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.module.common.widget.InputStateListener;
import com.module.personal.R;
import com.module.personal.databinding.ActivityModifyPasswordBinding;
import com.module.personal.weidge.PasswordEditText;

import java.util.Objects;

public class ModifyPasswordActivity extends BaseModifyPasswordActivity<ActivityModifyPasswordBinding> {

    private int errorColor, normalColor;

    private void watchInput(PasswordEditText editText) {
        // Each field gets its own watcher, but each one re-checks all three fields, so two filled
        // fields and an empty confirm field leave the button disabled at half opacity.
        editText.addTextWatcher(new InputStateListener() {
            @Override
            public void onStateChanged(boolean focused) {
                editText.setClearButtonVisible(focused);
                editText.clearError();
                if (!TextUtils.isEmpty(binding.oldPasswordEdit.getText()) &&
                        !TextUtils.isEmpty(binding.newPasswordEdit.getText()) &&
                        !TextUtils.isEmpty(binding.newPasswordConfirmEdit.getText())) {
                    binding.okButton.setEnabled(true);
                    binding.okButton.setAlpha(1.0f);
                } else {
                    binding.okButton.setEnabled(false);
                    binding.okButton.setAlpha(0.5f);
                }
            }
        });
    }

    private void logoutAndFinish() {
        binding.resultLayout.setVisibility(View.GONE);
        viewModel.logout();
    }

    @Override
    protected void initView() {
        binding.titleText.setText(getString(R.string.me_change_login_password));
        binding.verifyTipText.setVisibility(View.GONE);
        watchInput(binding.oldPasswordEdit);
        watchInput(binding.newPasswordEdit);
        watchInput(binding.newPasswordConfirmEdit);
        binding.okButton.setEnabled(false);
        binding.okButton.setAlpha(0.5f);
        errorColor = getResources().getColor(R.color.login_module_red);
        normalColor = getResources().getColor(R.color.login_module_black);
        binding.okButton.setOnClickListener(this::onSubmitClicked);

        binding.newPasswordEdit.addTextWatcher(new InputStateListener() {
            @Override
            public void onStateChanged(boolean focused) {
                String password = binding.newPasswordEdit.getText();
                // The tip returns to normal as soon as the length is 6..20, but turns red only
                // while focused; a 4-character entry without focus keeps its current colour.
                if (6 <= password.length() && password.length() <= 20) {
                    binding.passwordTipText.setTextColor(normalColor);
                } else {
                    if (focused) {
                        binding.passwordTipText.setTextColor(errorColor);
                    }
                }
            }
        });

    }

    @Override
    protected void clearInputs() {
        binding.oldPasswordEdit.setText("");
        binding.newPasswordEdit.setText("");
        binding.newPasswordConfirmEdit.setText("");
    }

    @Override
    protected void showError(String error) {
        hideLoadingDialog();
        // Reset here as well as in the base result handler, so a failed request lets the user tap
        // OK again.
        submitting = false;
        // That code is shown under the old-password field instead of as a toast; any other code,
        // including null, falls through to the base toast.
        if (Objects.equals(error, "302")) { //旧密码不正确
            binding.oldPasswordEdit.showError(getString(R.string.me_wrong_password));
            return;
        }
        super.showError(error);
    }

    /*
     * 修改成功后屏蔽返回键
     * */
    @Override
    public void onBackPressed() {
        if (succeeded) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void showSuccess() {
        String resultString = getString(R.string.login_setup_successful);
        binding.resultLayout.setVisibility(View.VISIBLE);
        binding.resultText.setText(resultString);
        Drawable drawable = getResources().getDrawable(R.mipmap.login_ic_success);
        binding.resultText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        // Disabling the back image and ignoring the back key keep the user on the result view
        // until the delayed logout.
        binding.backImage.setEnabled(false);
        // logoutAndFinish runs 2000 ms later; the base onDestroy cancels it if the activity goes
        // away first.
        handler.postDelayed(this::logoutAndFinish, 2000);
    }

    @Override
    protected ActivityModifyPasswordBinding createBinding() {
        return ActivityModifyPasswordBinding.inflate(getLayoutInflater());
    }

    void onSubmitClicked(View v) {

        // Ignores taps while a request is pending, since only a result or an error clears the
        // flag.
        if (submitting) {
            return;
        }
        // Reset the tip colour first so an earlier failure does not stay red once the input is
        // fixed.
        binding.passwordTipText.setTextColor(normalColor);
        //判断新密码长度
        if (isLengthInvalid(binding.newPasswordEdit)) {
            binding.passwordTipText.setTextColor(errorColor);
            return;
        }

        //判断字符串格式是否正确
        if (isInvalidFormat(binding.oldPasswordEdit)) {
            binding.passwordTipText.setTextColor(errorColor);
            return;
        }

        if (isInvalidFormat(binding.newPasswordEdit)) {
            binding.passwordTipText.setTextColor(errorColor);
            return;
        }

        if (isInvalidFormat(binding.newPasswordConfirmEdit)) {
            binding.passwordTipText.setTextColor(errorColor);
            return;
        }
        
        //判断输入框是否为空
        if (isBlankText(binding.oldPasswordEdit)) {
            binding.passwordTipText.setTextColor(errorColor);
            return;
        }

        if (isBlankText(binding.newPasswordEdit)) {
            binding.passwordTipText.setTextColor(errorColor);
            return;
        }

        if (isBlankText(binding.newPasswordConfirmEdit)) {
            binding.passwordTipText.setTextColor(errorColor);
            return;
        }
        
        //判断是否存在非可打印字符
        if (hasIllegalChar(binding.oldPasswordEdit)) {
            binding.passwordTipText.setTextColor(errorColor);
            return;
        }
        if (hasIllegalChar(binding.newPasswordEdit)) {
            binding.passwordTipText.setTextColor(errorColor);
            return;
        }
        if (hasIllegalChar(binding.newPasswordConfirmEdit)) {
            binding.passwordTipText.setTextColor(errorColor);
            return;
        }

        String oldPassword = binding.oldPasswordEdit.getText();
        String newPassword = binding.newPasswordEdit.getText();
        String confirmPassword = binding.newPasswordConfirmEdit.getText();

        // The comparison is exact and case-sensitive, so "Abc123" and "abc123" count as different
        // passwords.
        if (oldPassword.equals(newPassword)) {
            binding.newPasswordEdit.showError(getString(R.string.person_password_not_same));
            return;
        }

        if (!newPassword.equals(confirmPassword)) {
            binding.newPasswordConfirmEdit.showError(getString(R.string.login_inconsistent_password));
            return;
        }
        // Set before the call so that a second tap during the request is ignored.
        submitting = true;
        showLoadingDialog();
        viewModel.changePassword(oldPassword, newPassword);
    }
}
