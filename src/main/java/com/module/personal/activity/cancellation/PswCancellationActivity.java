/*
 * Second step of account cancellation, where the user re-enters the password. The OK button is
 * enabled only for 6 to 20 characters. Tapping it opens a confirm dialog whose positive action
 * shows a loading dialog and logs in again with the current user name and the trimmed input. A
 * successful login calls the base deleteAccount, which hides the loading dialog and finishes the
 * flow. An aborted login is reported through handleLoginError, and any other result through a
 * network error toast.
 */
package com.module.personal.activity.cancellation;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.ralrevio.sdk.login.api.result.pojo.DMPLoginInfo;
import com.module.common.databinding.CommonIncludeTitleActivityBinding;
import app.toast.CustomToast;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.log.JaLog;
import com.module.common.widget.InputStateListener;
import com.module.personal.R;
import com.module.personal.databinding.ActivityPswCancellationBinding;

import app.callback2.ResultDeliverer;

import app.response.ApiResult;


public class PswCancellationActivity extends BaseCancellationConfirmActivity<ActivityPswCancellationBinding> {

    /**
     * Starts with the OK button disabled and half transparent and the input masked; the text
     * listener then keeps both in step with the length rule.
     */
    private void initView() {
        titleBinding = CommonIncludeTitleActivityBinding.bind(binding.getRoot());
        titleBinding.titleBackFl.setOnClickListener(this::onTitleBackClick);
        titleBinding.titleTv.setText(getString(R.string.person_Cancellation_account));
        titleBinding.titleTv.setTextColor(getColor(R.color.src_text_c1));
        binding.okButton.setEnabled(false);
        binding.okButton.setAlpha(0.5f);
        binding.okButton.setOnClickListener(this::onConfirmClick);
        binding.passwordEyeCheckBox.setOnCheckedChangeListener(this::onPasswordVisibilityChanged);
        binding.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        binding.editText.addTextChangedListener(new InputStateListener() {
            @Override
            public void onStateChanged(boolean hasText) {
                if (!hasText) {
                    binding.okButton.setEnabled(false);
                    binding.okButton.setAlpha(0.5f);
                    return;
                }
                // Length is measured on the untrimmed text, while the login later uses the trimmed
                // text. Example: 5 characters stays disabled, 6 or 20 enables, 21 disables again.
                boolean lengthOk;
                String password = PswCancellationActivity.
                        this.binding.editText.getText().toString();
                int length = password.length();
                lengthOk = false;
                if (length >= 6) {
                    if (password.length() <= 20)
                        lengthOk = true;
                }
                binding.okButton.setEnabled(lengthOk);
                binding.okButton.setAlpha(lengthOk ? 1.0F : 0.5f);
            }
        });
    }

    /**
     * Builds a trace line such as "onLoginError: <ack>--<msg>" from the result's ack and message.
     */
    private static String formatLoginError(ApiResult apiResult) {
        return "onLoginError: " + apiResult.getAck() + "--" + apiResult.getMsg();
    }

    private void handleLoginError(ApiResult apiResult) {
        // The log message is handed over as a lambda rather than as a built string.
        JaLog.traceLazy("  ", () ->
                formatLoginError(apiResult));

        String ack = apiResult.getAck();

        // The ack string chooses the feedback: "336" gets the wrong-password toast with an error
        // icon, and every other code shows the server's own message.
        switch (ack) {
            case "336": {
                showWrongPasswordToast();
                break;
            }
            default:
                CustomToast.makeTextFromString(this, apiResult.getMsg()).enqueue();
        }
    }


    private void showDeleteConfirm() {
        ConfirmDialog.MaterialTipDialogBuilder
                builder = new ConfirmDialog.MaterialTipDialogBuilder(this);
        ConfirmDialog tip = builder.setTitle(getString(R.string.person_really_write_off))
                .setMessage(getString(R.string.person_delete_account_prompt))
                .setPositiveText(getString(R.string.confirm))
                .setNegativeText(getString(R.string.cancel))
                .setIconRes(R.mipmap.me_ic_circle_remind)
                .create();
        tip.show();
        builder.setPositiveListener(new ConfirmDialog.TipClickListener() {
            @Override
            public void onClick(View v) {
                // 登录
                showLoadingDialog(getString(R.string.please_wait));
                // The trimmed password is sent, so leading or trailing spaces typed by the user
                // are not part of the login.
                loginWithPassword(binding.editText.getText().toString().trim());
            }
        });
    }

    private void showWrongPasswordToast(){
        CustomToast toast = new CustomToast(this);
        toast.setIcon(R.mipmap.me_ic_circle_error);
        toast.setMessage(getString(R.string.me_wrong_password));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    private void loginWithPassword(String password) {
        // Re-authenticates as the currently signed-in user; only the password comes from this
        // screen.
        String userName = DMPLoginSDK.getInstance().userStatusIntf().getUserName();

        DMPLoginSDK.getInstance().loginIntf().login(userName,password,  new ResultDeliverer<DMPLoginInfo>() {
            @Override
            public void deliver(ApiResult apiResult, DMPLoginInfo dmpLoginInfo) {
                // A successful login keeps the loading dialog up, since deleteAccount hides it
                // when the delete call answers.
                if (apiResult.isDone()) {
                    deleteAccount();
                } else if (apiResult.isAborted()) {
                    hideLoadingDialog();
                    handleLoginError(apiResult);
                } else {
                    hideLoadingDialog();
                    CustomToast.makeTextFromString(getApplicationContext(), getString(R.string.preview_network_error)).enqueue();
                }
            }
        });
    }

    @Override
    protected ActivityPswCancellationBinding createBinding() {
        return ActivityPswCancellationBinding.inflate(getLayoutInflater());
    }

    void onConfirmClick(View view) {
        showDeleteConfirm();
    }

    /**
     * Shows plain text when checked and masked text otherwise.
     */
    void onPasswordVisibilityChanged(CompoundButton button, boolean visible) {

        if (visible) {
            binding.editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            binding.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Swapping the transformation method can move the cursor, so it is put back at the end of
        // the text.
        binding.editText.setSelection(binding.editText.getText().toString().length());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate, which is where binding gets created.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
