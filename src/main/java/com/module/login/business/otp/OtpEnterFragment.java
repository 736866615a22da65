/*
 * Drives the one-time-code step for registration, password reset or SMS login, chosen by the
 * action_type argument. initViews reads the arguments, and initData lays out the screen for that
 * mode and starts the resend countdown. The ok button routes through onNextClick to one of the
 * login SDK calls. Each SDK callback first checks that the host activity is still alive, then
 * shows an inline error, a dialog or a toast, or moves on to the home route or to account login.
 * The userName, areaCode and countryCode fields are shared by the display text, the caching and
 * the navigation steps.
 */
package com.module.login.business.otp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.account.AccountEntity;
import app.response.ApiResult;
import app.route.Navigation;
import app.toast.CustomToast;
import app.util.AccountManager;
import app.util.NetworkUtils2;

import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.ralrevio.sdk.login.api.result.pojo.DMPLoginInfo;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.dialog.LoadingDialog2;
import com.module.common.log.JaLog;
import com.module.common.moduleManager.IUserLoginModule;
import com.module.common.view.InputCodeView;
import com.module.common.view.LoginEditText;
import com.module.common.widget.ColoredTextBuilder;
import com.module.login.R;
import com.module.login.base.BaseLoginFragment;
import com.module.login.business.account.AccountLoginActivity;
import com.module.login.business.db.LoginAccountDB;
import com.module.login.business.tip.VerifyCodeTipActivity;
import com.module.login.databinding.FragmentOtpEnterBinding;
import com.module.login.module.UserLoginModule;

import app.thread.pool.ThreadUtils2;

import com.module.common.widget.InputStateListener;

import login.LoginState;

import modules.ModuleManager;

import dialog.SendLimitDialog;

import validator.InputValidator;

/**
 * 验证用户身份
 */
public class OtpEnterFragment extends BaseLoginFragment<FragmentOtpEnterBinding> {

    /**
     * In the SMS login flow OtpLoginFragment passes the area text followed by the digits, e.g.
     * "+8613812345678", and stripAreaCode removes that prefix again where a bare number is needed.
     */
    private String userName;
    /**
     * 0 registers, 1 resets the password, and 2 or 3 log in by SMS; it stays 0 when no arguments
     * were set.
     */
    private int actionType;
    private String countryCode = "";
    /**
     * When empty, the number is neither hyphenated for display nor stripped before saving or
     * navigation.
     */
    private String areaCode = "";
    /**
     * Created once by startTimer and reused for every resend; cancelled in onDestroyView.
     */
    private ResendTimer countDownTimer;

    /**
     * Only gates the button on a complete code and two non-empty fields; password strength and
     * matching are checked on click in onNextClick, not here.
     */
    private void updateSubmitButton(String newPassword, String confirmPassword) {
        boolean otpComplete = binding.inputCodeView.isInputComplete()
                && !TextUtils.isEmpty(newPassword)
                && !TextUtils.isEmpty(confirmPassword);
        binding.okButton.setEnabled(otpComplete);
        binding.okButton.setAlpha(otpComplete ? 1.0f : 0.5f);
    }

    /**
     * Path for modes 2 and 3; the loading view stays up until onLoginResult hides it.
     */
    private void submitMobileSmsLogin(String code) {
        setLoadingVisible(true);
        DMPLoginSDK.getInstance().loginIntf().loginByMobileSms(userName, code, (result, info) -> {
            onLoginResult(result, info);
        });
    }

    /**
     * Mode 0 registers with countryCode; any other mode that reaches here resets the password.
     * Both callbacks dismiss loadingDialog.
     */
    private void registerOrModifyPassword(String userName, String code, String password) {
        loadingDialog.show();
        if (actionType == 0) {
            DMPLoginSDK.getInstance().loginIntf().registerAccountByCode(userName, password, countryCode, code, (result, info) -> {
                onRegisterResult(userName, password, result, info);
            });
        } else {
            DMPLoginSDK.getInstance().userInfoIntf().modifyPasswordByCode(userName, code, password, result -> {
                onModifyResult(result);
            });
        }
    }

    /**
     * One instance watches both password fields, so an edit to either re-reads both values before
     * updating the button.
     */
    private class PasswordWatcher extends InputStateListener {

        @Override
        public void onStateChanged(boolean isValid) {
            String newPassword = binding.pswEdt.getText();
            String confirmPassword = binding.pswEnsureEdt.getText();

            updateSubmitButton(newPassword, confirmPassword);

            // Only clears the mismatch error, never shows it; onNextClick shows it on submit.
            // Clearing when either field is empty removes a stale error once the user deletes a
            // field.
            if (newPassword.equals(confirmPassword)
                    || TextUtils.isEmpty(confirmPassword)
                    || TextUtils.isEmpty(newPassword)) {
                binding.pswEnsureEdt.hideError();
            }
        }
    }

    /**
     * While it runs, the bottom text shows the seconds left and cannot be clicked; when it ends,
     * the text becomes a resend link.
     */
    private class ResendTimer extends CountDownTimer {
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors, so 119500 ms remaining shows "119s".
            String time = millisUntilFinished / 1000 + "s";
            binding.bottomRightTv.setText(time);
            // Cleared on each tick so the resend click set by a previous onFinish is off again
            // during a restarted countdown.
            binding.bottomRightTv.setOnClickListener(null);
        }

        @Override
        public void onFinish() {
            String resend = getString(R.string.login_resend_code);
            binding.bottomRightTv.setText(resend);
            binding.bottomRightTv.setOnClickListener(v -> onResendClick(v));
        }

        private void onResendClick(View v) {
            // sendCode repeats this check; this one reports through the fragment's showToast
            // instead of CustomToast.
            if (!NetworkUtils2.isNetworkAvailable(requireContext())) {
                showToast(resolveString(R.string.preview_network_error));
                return;
            }
            sendCode();
        }
    }

    @Override
    protected FragmentOtpEnterBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentOtpEnterBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews() {
        // If the bundle is null, every field keeps its default and actionType stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            actionType = bundle.getInt("action_type");
            userName = bundle.getString("user_name");
            countryCode = bundle.getString("country_code", "");
            areaCode = bundle.getString("area_code", "");
        }
    }

    @Override
    protected void initData() {
        // Modes 2 and 3 need only the code, so the password fields are hidden and get no watcher.
        if (actionType == 2 || actionType == 3) {
            binding.pswEdt.setVisibility(View.GONE);
            binding.pswEnsureEdt.setVisibility(View.GONE);
        } else {
            binding.pswEdt.setVisibility(View.VISIBLE);
            binding.pswEnsureEdt.setVisibility(View.VISIBLE);

            // 20 matches the upper length bound in isValidPassword.
            binding.pswEdt.setMaxLength(20);
            binding.pswEnsureEdt.setMaxLength(20);
            binding.pswEdt.setEditType(LoginEditText.EditType.PASSWORD);
            binding.pswEnsureEdt.setEditType(LoginEditText.EditType.PASSWORD);

            PasswordWatcher passwordWatcher = new PasswordWatcher();
            binding.pswEdt.addTextWatcher(passwordWatcher);
            binding.pswEnsureEdt.addTextWatcher(passwordWatcher);
        }

        String format = getResources().getString(R.string.login_otp_been_sent);
        String target = userName;
        // Hyphenates the prefix for display, e.g. "+8613812345678" with area "+86" becomes
        // "+86-13812345678"; replace changes every occurrence, not only the leading one.
        if (!TextUtils.isEmpty(areaCode)) {
            target = userName.replace(areaCode, areaCode + "-");
        }
        // If formatting throws, the raw resource text is kept and the highlight is still attempted
        // on it.
        try {
            format = String.format(format, target);
        } catch (Exception throwable) {
            throwable.printStackTrace();
        }
        // highlight looks for target, so it must be the same string that was inserted into format.
        ColoredTextBuilder text = new ColoredTextBuilder(format)
                .highlight(target)
                .setBold(true);
        binding.subTitleTv.setText(text);
        // Starts disabled; the code listener and the password watcher enable it.
        binding.okButton.setEnabled(false);
        binding.okButton.setAlpha(0.5f);
        binding.okButton.setOnClickListener(v -> onNextClick(v));
        binding.getRoot().findViewById(R.id.no_code_received_tv)
                .setOnClickListener(v -> startActivity(new Intent(getContext(), VerifyCodeTipActivity.class)));
        // Used by the register and reset paths only; SMS login uses setLoadingVisible instead.
        loadingDialog = new LoadingDialog2(getContext(), true, R.string.login_checking);
        binding.inputCodeView.setOnCodeCompleteListener(new InputCodeView.OnCodeCompleteListener() {
            @Override
            public void onCodeChanged(String code) {
                // Any edit hides the previous code error and disables the button until the code is
                // complete again.
                binding.alertLayout.setVisibility(View.GONE);
                binding.okButton.setEnabled(false);
                binding.okButton.setAlpha(0.5f);
            }

            @Override
            public void onCodeComplete(String code) {
                // In login modes a complete code is enough to submit.
                if (actionType == 2 || actionType == 3) {
                    binding.okButton.setEnabled(true);
                    binding.okButton.setAlpha(1f);
                    return;
                }

                String newPassword = binding.pswEdt.getText();
                String confirmPassword = binding.pswEnsureEdt.getText();

                updateSubmitButton(newPassword, confirmPassword);
            }
        });

        // No code is sent here; the countdown starts at once, and sendCode runs only from the
        // resend link.
        startTimer();
    }

    public static OtpEnterFragment newInstance(Bundle arguments) {
        OtpEnterFragment f = new OtpEnterFragment();
        f.setArguments(arguments);
        return f;
    }

    /**
     * Modes 2 and 3 submit the code directly; other modes check password strength, then that both
     * fields match, and each failure returns without a network call.
     */
    private void onNextClick(View v) {
        String code = binding.inputCodeView.getText().toString();
        if (actionType == 2 || actionType == 3) {
            submitMobileSmsLogin(code);
        } else {
            String password = binding.pswEdt.getText();
            if (!isValidPassword(password)) {
                showPasswordTips();
                return;
            }
            String ensurePsw = binding.pswEnsureEdt.getText();
            if (!password.equals(ensurePsw)) {
                binding.pswEnsureEdt.showError(getString(R.string.login_inconsistent_password));
                return;
            }
            registerOrModifyPassword(userName, code, password);
        }
    }

    /**
     * Requires 6 to 20 characters that are not all digits, not all letters and all printable
     * ASCII. For example, "abc123" and "abc 12" pass, while "123456" and "abcdef" fail.
     */
    private boolean isValidPassword(String password) {
        return 6 <= password.length()
                && password.length() <= 20
                && !InputValidator.isAllDigits(password)
                && !InputValidator.isAllLetters(password)
                && !hasNonPrintable(password);
    }

    /**
     * Flags any character below space or above '~', so control characters and every non-ASCII
     * character are rejected.
     */
    private boolean hasNonPrintable(String password) {
        boolean result = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c < ' ' || c > '~') {
                result = true;
                break;
            }
        }
        return result;
    }

    private void showPasswordTips() {
        new ConfirmDialog.MaterialTipDialogBuilder(getContext())
                .setIconRes(R.drawable.login_ic_fail)
                .setMessageRes(R.string.login_password_tips)
                .setPositiveTextRes(R.string.I_see)
                .create().show();
    }

    /**
     * Picks the SDK send call that matches actionType, and each reports to onSendCodeResult; a
     * value outside 0 to 3 sends nothing.
     */
    private void sendCode() {
        if (!NetworkUtils2.isNetworkAvailable(requireContext())) {
            CustomToast.makeTextFromString(requireContext(), getResources().getString(com.module.common.R.string.preview_network_error)).enqueue();
            return;
        }
        if (actionType == 2 || actionType == 3) {
            DMPLoginSDK.getInstance().loginIntf().sendLoginCodeWithMobileNum(getActivity(), userName, this::onSendCodeResult);
        } else if (actionType == 0) {
            DMPLoginSDK.getInstance().loginIntf().sendRegisterCode(getActivity(), userName, countryCode, this::onSendCodeResult);
        } else if (actionType == 1) {
            DMPLoginSDK.getInstance().userInfoIntf().sendChangePwdCode(getActivity(), userName, this::onSendCodeResult);
        }
    }

    /**
     * If the activity is gone, the guard skips all UI work, including hiding the loading view.
     * saveLoginAccount runs before the outcome is checked, so the number is recorded for failed
     * attempts as well.
     */
    private void onLoginResult(ApiResult result, DMPLoginInfo loginInfo) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        AccountManager.saveLoginAccount(userName);
        setLoadingVisible(false);
        if (result.isDone()) {
            onLoginSuccess(activity);
        } else if (result.isAborted()) {
            // An aborted result is shown inline under the code; a result that is neither done nor
            // aborted is reported as a network error.
            showCodeError(result);
        } else {
            showToastRes(R.string.preview_network_error);
        }
    }

    /**
     * The parameters shadow the fields; on success the credentials are stored before the success
     * dialog opens.
     */
    private void onRegisterResult(String userName, String password, ApiResult result, DMPLoginInfo loginInfo) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        loadingDialog.dismiss();
        if (result.isDone()) {
            saveAccountInfo(userName, password);
            showSuccessDialog(activity);
        } else if (result.isAborted()) {
            JaLog.traceLazy("OtpEnterFragment", () -> registerErrorMessage(result));
            showFailureDialog(activity, result.getAck());
        } else {
            showNetworkError();
        }
    }

    private static String registerErrorMessage(ApiResult result) {
        return "registerAccountByCode: " + result.getAck() + ": " + result.getMsg();
    }

    private void onModifyResult(ApiResult result) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        loadingDialog.dismiss();
        if (result.isDone()) {
            showSuccessDialog(activity);
        } else if (result.isAborted()) {
            JaLog.traceLazy("OtpEnterFragment", () -> modifyErrorMessage(result));
            showFailureDialog(activity, result.getAck());
        } else {
            showNetworkError();
        }
    }

    private static String modifyErrorMessage(ApiResult result) {
        return "modifyPasswordByCode: " + result.getAck() + ": " + result.getMsg();
    }

    /**
     * Success restarts the existing timer from the full count. Ack "507" opens SendLimitDialog
     * instead of the generic failure toast.
     */
    private void onSendCodeResult(ApiResult result) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        if (result.isDone()) {
            startTimer();
        } else if (result.isAborted()) {
            JaLog.traceLazy("OtpEnterFragment", () -> verifyErrorMessage(result));
            if ("507".equals(result.getAck())) {
                new SendLimitDialog(getContext()).show();
                return;
            }
            showToastRes(R.string.login_code_sending_failed);
        } else {
            showNetworkError();
        }
    }

    private static String verifyErrorMessage(ApiResult result) {
        return "onVerifyCodeError: " + result.getAck() + ": " + result.getMsg();
    }

    /**
     * Ack "310" shows the localized code-error text; any other ack shows the server's message.
     */
    private void showCodeError(ApiResult result) {
        binding.alertLayout.setVisibility(View.VISIBLE);
        if ("310".equals(result.getAck())) {
            binding.inputAlertTv.setText(getString(R.string.me_OTP_error));
        } else {
            binding.inputAlertTv.setText(result.getMsg());
        }
    }

    private void showNetworkError() {
        showToast(getString(R.string.preview_network_error));
    }

    /**
     * Ack "310" is reported inline under the code, as in showCodeError, rather than as a dialog;
     * other acks get the create or reset failure dialog, chosen by actionType.
     */
    private void showFailureDialog(Activity activity, String code) {
        if ("310".equals(code)) {
            binding.alertLayout.setVisibility(View.VISIBLE);
            binding.inputAlertTv.setText(getString(R.string.me_OTP_error));
            return;
        }
        int title, describe;
        boolean isCreate = (actionType == 0);
        if (isCreate) {
            title = R.string.login_create_failed;
            describe = R.string.login_create_failed_describe;
        } else {
            title = R.string.login_reset_failed;
            describe = R.string.login_reset_failed_describe;
        }

        new ConfirmDialog.MaterialTipDialogBuilder(activity)
                .setIconRes(R.drawable.popup_fail)
                .setTitleRes(title)
                .setMessageRes(describe)
                .setPositiveTextRes(R.string.ok)
                .create()
                .show();
    }

    /**
     * Only mode 2 caches the stripped number and sets login type 1, so a mode 3 login leaves
     * PhoneLoginCache unchanged. It then leaves visitor mode, opens the home route in a new,
     * cleared task and finishes this activity.
     */
    private void onLoginSuccess(Activity activity) {
        if (actionType == 2) {
            String phone = stripAreaCode(userName);
            PhoneLoginCache.saveLoginInfo(phone, countryCode, areaCode);
            LoginState.setLoginType(1);
        }
        IUserLoginModule loginModule = ModuleManager.getInstance().getUserLoginModule();
        if (loginModule instanceof UserLoginModule) {
            ((UserLoginModule) loginModule).setVisitorMode(false);
        }
        Navigation.getPostcard("com.module.device.list.devicelist.activity.HomeActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigate(getContext());
        activity.finish();
    }

    /**
     * Back and outside touches cannot dismiss the dialog, so its ok button, which leads to account
     * login, is the only way on.
     */
    private void showSuccessDialog(Activity activity) {
        boolean isCreate = (actionType == 0);
        int title, describe;
        if (isCreate) {
            title = R.string.login_create_successfully;
            describe = R.string.login_create_successfully_describe;
        } else {
            title = R.string.login_reset_successfully;
            describe = R.string.login_reset_successfully_describe;
        }

        new ConfirmDialog.MaterialTipDialogBuilder(activity)
                .setIconRes(R.drawable.login_ic_success)
                .setTitleRes(title)
                .setMessageRes(describe)
                .setPositiveTextRes(R.string.ok)
                .setTipCallback(new ConfirmDialog.TipButtonCallback() {
                    @Override
                    public void onPositiveClick(View v) {
                        goToAccountLogin(activity);
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create().show();
    }

    private void goToAccountLogin(Activity activity) {
        // 1 when an area code came with the arguments, otherwise 0.
        int loginType = TextUtils.isEmpty(areaCode) ? 0 : 1;
        Intent intent = new Intent(activity, AccountLoginActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing AccountLoginActivity is brought forward and
        // the activities above it are removed, instead of a new one being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("login_type", loginType);
        String userName = stripAreaCode(this.userName);
        intent.putExtra("user_name", userName);
        intent.putExtra("country_code", countryCode);
        intent.putExtra("area_code", areaCode);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 2 * 60 * 1000 = 120000 ms, ticking every 1000 ms. Calling start on the reused timer restarts
     * the count from 120 s.
     */
    private void startTimer() {
        if (countDownTimer == null) {
            countDownTimer = new ResendTimer(2 * 60 * 1000, 1000);
        }
        countDownTimer.start();
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        // onTick and onFinish write to binding views, so the timer is stopped before the view goes
        // away.
        cancelTimer();
        super.onDestroyView();
    }

    /**
     * Without an area code, the name is stored as given. With one, the field's number is stripped
     * of its prefix and stored with separate country and area codes. The insert is handed to
     * ThreadUtils2.execute rather than run inline.
     */
    private void saveAccountInfo(String userName, String password) {
        AccountEntity entity;
        if (TextUtils.isEmpty(areaCode)) {
            entity = new AccountEntity(userName, password);
        } else {
            userName = stripAreaCode(this.userName);
            entity = new AccountEntity(countryCode, areaCode, userName, password);
        }
        ThreadUtils2.execute(() -> saveAccount(entity));
    }

    /**
     * Removes the prefix only when it leads the name, e.g. "+8613812345678" with "+86" gives
     * "13812345678"; otherwise the name is returned unchanged.
     */
    private String stripAreaCode(String name) {
        if (!TextUtils.isEmpty(areaCode) && name.startsWith(areaCode)) {
            return name.substring(areaCode.length());
        }
        return name;
    }

    private void saveAccount(AccountEntity accountEntity) {
        LoginAccountDB.getInstance(getContext())
                .accountDao()
                .insert(accountEntity);
    }
}
