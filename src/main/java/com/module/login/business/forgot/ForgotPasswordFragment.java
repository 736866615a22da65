/*
 * Collects a phone number or email for password recovery, checks it locally, and asks the login
 * SDK to send a change-password code. Arguments from the hosting activity choose the input mode
 * and the prefilled text, and text changes toggle the send button. A click validates the input,
 * prefixes the area code for phones, checks connectivity and then calls the SDK. The callback
 * opens the OTP screen on success, or maps the result's ack code to a dialog or toast. The account
 * field carries the submitted value from the click through to openOtpScreen.
 */
package com.module.login.business.forgot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.module.common.log.JaLog;
import com.module.common.view.LoginEditText;
import com.module.login.R;
import com.module.login.base.BaseLoginFragment;
import com.module.login.business.otp.OtpEnterActivity;
import com.module.login.databinding.FragmentForgotPasswordBinding;

import app.country.CountryAreaBean;
import app.response.ApiResult;
import app.toast.CustomToast;
import app.util.NetworkUtils2;

import dialog.SendLimitDialog;

import validator.InputValidator;

import com.module.common.widget.InputStateListener;

public class ForgotPasswordFragment extends BaseLoginFragment<FragmentForgotPasswordBinding> {
    /**
     * 1 selects phone entry; any other value, including the default 0 when the argument is
     * missing, selects email.
     */
    private int loginType;
    private String userName;
    private String countryCode;
    private String areaCode;
    /**
     * Set on each send click and read later by openOtpScreen; for phones it holds the area text
     * joined with the number, e.g. area "+44" and "7700900123" give "+447700900123".
     */
    private String account;

    public static ForgotPasswordFragment newInstance(Bundle args) {
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // Arguments are null when the fragment was created without extras; the fields then keep
        // their defaults, giving email mode with no prefill.
        Bundle bundle = getArguments();
        if (bundle != null) {
            loginType = bundle.getInt("login_type");
            userName = bundle.getString("user_name");
            countryCode = bundle.getString("country_code");
            areaCode = bundle.getString("area_code");
        }
    }

    @Override
    protected void initData() {
        // Starts disabled and half transparent; only the input listener below re-enables it.
        binding.okButton.setEnabled(false);
        binding.okButton.setAlpha(0.5f);
        binding.okButton.setOnClickListener(this::onSendCodeClick);
        if (loginType == 1) {
            binding.loginEdt.setEditType(LoginEditText.EditType.PHONE);
            CountryAreaBean area = null;
            // With no area code the country area is set to null rather than to a half-filled bean.
            if (!TextUtils.isEmpty(areaCode)) {
                area = new CountryAreaBean(areaCode, countryCode);
            }
            binding.loginEdt.setCountryArea(area);
            binding.loginEdt.setHint(getString(R.string.login_enter_phone_number));
        } else {
            binding.loginEdt.setEditType(LoginEditText.EditType.NORMAL);
            binding.loginEdt.hideAreaCode();
            binding.loginEdt.setHint(getString(R.string.me_enter_email));
        }
        // Any edit clears the shown error while keeping its space, and mirrors validity into the
        // button's enabled state and opacity (1 when valid, 0.5 otherwise).
        binding.loginEdt.addTextWatcher(new InputStateListener() {
            @Override
            public void onStateChanged(boolean isValid) {
                binding.loginEdt.hideErrorKeepSpace();
                binding.okButton.setEnabled(isValid);
                binding.okButton.setAlpha(isValid ? 1f : 0.5f);
            }
        });
        // An empty or missing user_name leaves the field blank.
        if (!TextUtils.isEmpty(userName)) {
            binding.loginEdt.setText(userName);
        }
    }

    @Override
    protected FragmentForgotPasswordBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentForgotPasswordBinding.inflate(inflater, container, false);
    }

    private void onSendCodeClick(View view) {
        // Validation runs on the raw number before the area prefix is added, so the phone checks
        // see only the local part.
        account = binding.loginEdt.getText();
        if (validateAccount(account)) {
            return;
        }
        if (loginType == 1) {
            account = binding.loginEdt.getAreaText() + account;
        }

        // When offline the send stops here with a toast and no SDK call is made.
        if (!NetworkUtils2.isNetworkAvailable(requireContext())) {
            CustomToast.makeTextFromString(
                    requireContext(),
                    getResources().getString(com.module.common.R.string.preview_network_error)
            ).enqueue();
            return;
        }
        // The SDK receives the activity and the combined account; its result comes back through
        // the callback and goes to handleSendResult.
        DMPLoginSDK.getInstance().userInfoIntf().sendChangePwdCode(getActivity(), account, chargeManualCancelApplyResult -> {
            handleSendResult(chargeManualCancelApplyResult);

        });
    }

    private void handleSendResult(ApiResult chargeManualCancelApplyResult) {
        Activity activity = getActivity();
        // The callback can arrive after the user has left the screen; with no live activity the
        // result is dropped so nothing touches a finishing host.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // There are three outcomes: done opens OTP entry, aborted is logged and mapped to an error
        // message, and anything else is treated as a network error.
        if (chargeManualCancelApplyResult.isDone()) {
            openOtpScreen(activity);
        } else if (chargeManualCancelApplyResult.isAborted()) {
            JaLog.traceLazy("ForgotPasswordFragment", () -> buildVerifyErrorLog(chargeManualCancelApplyResult));
            handleSendFailure(chargeManualCancelApplyResult);
        } else {
            showNetworkError();
        }
    }

    private void handleSendFailure(ApiResult chargeManualCancelApplyResult) {
        // Ack "507" shows SendLimitDialog and stops. "506" and "308" are only logged and then fall
        // through to the generic toast. "303" shows the user-not-exist toast. Every other ack
        // shows the sending-failed text with the ack in brackets, e.g. "(500)".
        if ("507".equals(chargeManualCancelApplyResult.getAck())) {
            SendLimitDialog dialog = new SendLimitDialog(getContext());
            dialog.show();
            return;
        }
        if ("506".equals(chargeManualCancelApplyResult.getAck())) {
            JaLog.traceLazy("ForgotPasswordFragment", () -> describeCodeError(chargeManualCancelApplyResult));
        }
        if ("308".equals(chargeManualCancelApplyResult.getAck())) {
            JaLog.traceLazy("ForgotPasswordFragment", () -> describeCodeResult(chargeManualCancelApplyResult));
        }
        if ("303".equals(chargeManualCancelApplyResult.getAck())) {
            JaLog.traceLazy("ForgotPasswordFragment", () -> describeCodeStatus(chargeManualCancelApplyResult));
            showToast(getString(R.string.login_user_not_exist));
            return;
        }
        showToast(getString(R.string.login_code_sending_failed) + "(" + chargeManualCancelApplyResult.getAck() + ")");
    }

    private void showNetworkError() {
        showToastRes(R.string.preview_network_error);
    }

    // Returns true when the account is invalid; the error is shown on the input.
    private boolean validateAccount(String account) {
        boolean error;
        if (loginType == 1) {
            // With area text "+86" the number must also pass the mainland check; every phone must
            // pass isValidPhone.
            boolean verify = "+86".equals(binding.loginEdt.getAreaText()) && !InputValidator.isMainlandPhone(account);
            error = verify || !InputValidator.isValidPhone(account);
            if (error) {
                binding.loginEdt.showError(getString(R.string.login_enter_valid_phone));
                return true;
            }
        } else {
            error = !InputValidator.isValidEmail(account);
            if (error) {
                binding.loginEdt.showError(getString(R.string.login_email_error_tips));
                return true;
            }
        }
        return false;
    }

    /**
     * Passes action_type 1 with the full account and the current country and area values so the
     * OTP screen can use them; OtpEnterActivity hides its logo for this type.
     */
    private void openOtpScreen(Activity activity) {
        Intent intent = new Intent(activity, OtpEnterActivity.class);
        intent.putExtra("user_name", account);
        intent.putExtra("action_type", 1);
        intent.putExtra("country_code", binding.loginEdt.getCountryCode());
        intent.putExtra("area_code", binding.loginEdt.getAreaText());
        activity.startActivity(intent);
    }

    /**
     * Prefixes the aborted-result trace with onVerifyCodeError so it can be told apart from the
     * per-ack lines below.
     */
    private static String buildVerifyErrorLog(ApiResult result) {
        return "onVerifyCodeError: " + result.getAck() + ": " + result.getMsg();
    }

    /**
     * Formats ack and message with a colon, e.g. ack "303" and message "x" give "303:x".
     */
    private static String describeCodeStatus(ApiResult result) {
        return result.getAck() + ":" + result.getMsg();
    }

    private static String describeCodeResult(ApiResult result) {
        return result.getAck() + ":" + result.getMsg();
    }

    private static String describeCodeError(ApiResult result) {
        return result.getAck() + ":" + result.getMsg();
    }
}
