/*
 * First screen of phone-number login: it collects the number, requires policy agreement, requests
 * an SMS code and hands off to OtpEnterActivity with action_type 2. It also offers visitor login,
 * which goes straight to the home route, and a link to AccountLoginActivity. The agreement
 * checkbox mirrors LoginState: each change is written there and onResume reads it back. initData
 * prefills the number and the country area from PhoneLoginCache, which OtpEnterFragment fills
 * after an SMS login.
 */
package com.module.login.business.otp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import app.country.CountryAreaBean;
import app.response.ApiResult;
import app.route.Navigation;
import app.toast.CustomToast;
import app.util.NetworkUtils2;
import app.util.PrefsUtils;

import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.ralrevio.sdk.login.api.result.pojo.DMPLoginInfo;
import com.module.common.log.JaLog;
import com.module.common.moduleManager.IUserLoginModule;
import com.module.common.view.LoginEditText;
import com.module.common.widget.ColoredTextBuilder;
import com.module.login.R;
import com.module.login.base.BaseLoginFragment;
import com.module.login.business.account.AccountLoginActivity;
import com.module.login.business.protocol.ProtocolTipDialog;
import com.module.login.databinding.FragmentOtpLoginBinding;
import com.module.login.module.UserLoginModule;

import login.LoginState;

import modules.ModuleManager;

import dialog.SendLimitDialog;

import validator.InputValidator;

import agreement.AgreementHelper;

import com.module.common.widget.InputStateListener;

public class OtpLoginFragment extends BaseLoginFragment<FragmentOtpLoginBinding> {

    /**
     * Nothing in this class changes loginMode, so the SMS branches in initData and goToOtpEnter
     * always run.
     */
    private static final int LOGIN_TYPE_MOBILE_SMS = 1;
    /**
     * Digits without the area prefix, captured in onLoginClick; getFullPhoneNumber reads it, so
     * that click has to happen first.
     */
    private String phoneNumber;
    private int loginMode = LOGIN_TYPE_MOBILE_SMS;

    private void openAccountLogin(View v) {
        Context context = getContext();
        if (context != null) {
            context.startActivity(new Intent(context, AccountLoginActivity.class));
        }
    }

    /**
     * Ack "507" opens SendLimitDialog, ack "301" shows a user-not-exist error under the field, and
     * any other ack gets the generic failure toast.
     */
    private void showSendCodeError(ApiResult result) {
        JaLog.traceLazy("PhoneLoginFragment", () -> loginErrorMessage(result));
        if ("507".equals(result.getAck())) {
            new SendLimitDialog(getContext()).show();
            return;
        }
        if ("301".equals(result.getAck())) {
            binding.loginEdt.showError(resolveString(R.string.login_user_not_exist));
            return;
        }
        showToastRes(R.string.login_code_sending_failed);
    }

    /**
     * Sends the full number plus separate country and area codes; OtpEnterFragment uses them to
     * format, strip and cache the number.
     */
    private void goToOtpEnter() {
        Context context = getContext();
        if (context == null) return;
        Intent intent = new Intent(context, OtpEnterActivity.class);
        if (loginMode == LOGIN_TYPE_MOBILE_SMS) {
            intent.putExtra("user_name", getFullPhoneNumber());
            intent.putExtra("action_type", 2);
            intent.putExtra("country_code", binding.loginEdt.getCountryCode());
            intent.putExtra("area_code", binding.loginEdt.getAreaText());
        }
        context.startActivity(intent);
    }

    private void setVisitorMode(boolean isVisitor) {
        IUserLoginModule loginModule = ModuleManager.getInstance().getUserLoginModule();
        if (loginModule instanceof UserLoginModule) {
            ((UserLoginModule) loginModule).setVisitorMode(isVisitor);
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK empties the back stack, so back from home does not return to login.
     */
    private void goToHome(Activity activity) {
        Navigation.getPostcard("com.module.device.list.devicelist.activity.HomeActivity").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigate(activity);
        activity.finish();
    }

    /**
     * Visitor login skips the code step; the loading view is hidden in onVisitorLoginResult.
     */
    private void visitorLogin() {
        if (!NetworkUtils2.isNetworkAvailable(requireContext())) {
            CustomToast.makeTextFromString(requireContext(), getResources().getString(com.module.common.R.string.preview_network_error)).enqueue();
            return;
        }
        setLoadingVisible(true);
        DMPLoginSDK.getInstance().loginIntf().visitorLogin((result, info) -> {
            onVisitorLoginResult(result, info);
        });
    }

    /**
     * The result arrives in onSendLoginCodeResult, which opens the code screen only on success.
     */
    private void sendLoginCode() {
        if (!NetworkUtils2.isNetworkAvailable(requireContext())) {
            CustomToast.makeTextFromString(requireContext(), getResources().getString(com.module.common.R.string.preview_network_error)).enqueue();
            return;
        }
        String fullPhoneNumber = getFullPhoneNumber();
        DMPLoginSDK.getInstance().loginIntf().sendLoginCodeWithMobileNum(
                requireActivity(), fullPhoneNumber, this::onSendLoginCodeResult);
    }

    @Override
    protected FragmentOtpLoginBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentOtpLoginBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        setupPhoneInput();
        setupAgreement();
        // Stays disabled until the phone watcher reports valid input.
        binding.okButton.setEnabled(false);
        binding.okButton.setAlpha(0.5f);
        binding.okButton.setOnClickListener(this::onLoginClick);
        binding.guestLoginTv.setOnClickListener(this::onVisitorClick);
        binding.otherLoginTv.setOnClickListener(this::openAccountLogin);
        if (loginMode == LOGIN_TYPE_MOBILE_SMS) {
            // The cached number is stored without its area prefix, so it fits the field next to
            // the restored country area; it is an empty string when nothing is cached.
            String phoneNumber = PhoneLoginCache.getCachedUserName();
            binding.loginEdt.setText(phoneNumber);

            CountryAreaBean cachedLoginInfo = PhoneLoginCache.getCachedLoginInfo();
            binding.loginEdt.setCountryArea(cachedLoginInfo);
        }
    }

    private void setupPhoneInput() {
        binding.loginEdt.setEditType(LoginEditText.EditType.PHONE);
        binding.loginEdt.loadCountryArea();
        binding.loginEdt.hideErrorKeepSpace();
        // Any edit also hides an error shown by onLoginClick or showSendCodeError, keeping the
        // space it used.
        binding.loginEdt.addTextWatcher(new InputStateListener() {
            @Override
            public void onStateChanged(boolean isValid) {
                binding.okButton.setEnabled(isValid);
                binding.okButton.setAlpha(isValid ? 1f : 0.5f);
                binding.loginEdt.hideErrorKeepSpace();
            }
        });
    }

    private void setupAgreement() {
        String policyText = getString(R.string.login_agree_user_privacy);
        ColoredTextBuilder policy = AgreementHelper.buildAgreementText(getContext(), policyText);
        binding.agreeProtocolTv.setText(policy);
        binding.agreeProtocolTv.setHighlightColor(getResources().getColor(R.color.src_trans));
        binding.agreeProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        binding.protocolCb.setChecked(LoginState.isAgreedToPolicy());
        // Every change is written to LoginState, including the programmatic ones in the confirm
        // helpers and onResume.
        binding.protocolCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onAgreementChanged(buttonView, isChecked);
        });
    }

    private static void onAgreementChanged(CompoundButton buttonView, boolean isChecked) {
        LoginState.setAgreedToPolicy(isChecked);
    }

    /**
     * Hides the loading view before the activity check, so it is hidden even when no other UI work
     * follows. On success it clears the saved user_account and sets visitor mode before going
     * home.
     */
    private void onVisitorLoginResult(ApiResult result, DMPLoginInfo loginInfo) {
        setLoadingVisible(false);
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (result.isDone()) {
                PrefsUtils.putString("user_account", "");
                setVisitorMode(true);
                goToHome(activity);
            } else if (result.isAborted()) {
                showToast(result.getMsg());
            } else {
                showToast(resolveString(R.string.preview_network_error));
            }
        }
    }

    /**
     * Only a done result navigates; an aborted result goes to showSendCodeError, and anything else
     * is reported as a network error.
     */
    private void onSendLoginCodeResult(ApiResult result) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (result.isDone()) {
                goToOtpEnter();
                return;
            }
            if (result.isAborted()) {
                showSendCodeError(result);
            } else {
                showToastRes(R.string.preview_network_error);
            }
        }
    }

    /**
     * e.g. area text "+86" and phoneNumber "13812345678" give "+8613812345678".
     */
    public String getFullPhoneNumber() {
        return binding.loginEdt.getAreaText() + phoneNumber;
    }

    /**
     * Confirm action for ProtocolTipDialog: ticking the box saves the agreement through the
     * checkbox listener, then the request continues.
     */
    private void confirmAgreementAndSendCode(View v) {
        binding.protocolCb.setChecked(true);
        sendLoginCode();
    }

    private void confirmAgreementAndVisitorLogin(View v) {
        binding.protocolCb.setChecked(true);
        visitorLogin();
    }

    private static String loginErrorMessage(ApiResult result) {
        return "onVerifyError: " + result.getAck() + "--" + result.getMsg();
    }

    public static OtpLoginFragment newInstance() {
        return new OtpLoginFragment();
    }

    private void onVisitorClick(View v) {
        boolean isAgreePolicy = binding.protocolCb.isChecked();
        if (!isAgreePolicy) {
            new ProtocolTipDialog(getContext(), this::confirmAgreementAndVisitorLogin)
                    .show();
            return;
        }
        visitorLogin();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored agreement on each resume, so the box follows changes made while this
        // screen was hidden.
        binding.protocolCb.setChecked(LoginState.isAgreedToPolicy());
    }

    /**
     * Checks run in order: a "+86" number must pass the mainland rule, every number the general
     * rule, then agreement is required; the code is sent only when all three pass.
     */
    void onLoginClick(View v) {
        phoneNumber = binding.loginEdt.getText();
        if ("+86".equals(binding.loginEdt.getAreaText()) && !InputValidator.isMainlandPhone(phoneNumber)) {
            binding.loginEdt.showError(resolveString(R.string.login_enter_valid_phone));
            return;
        }
        if (!InputValidator.isValidPhone(phoneNumber)) {
            binding.loginEdt.showError(resolveString(R.string.login_enter_valid_phone));
            return;
        }
        boolean isAgreePolicy = binding.protocolCb.isChecked();
        if (!isAgreePolicy) {
            new ProtocolTipDialog(getContext(), this::confirmAgreementAndSendCode)
                    .show();
            return;
        }
        sendLoginCode();
    }
}
