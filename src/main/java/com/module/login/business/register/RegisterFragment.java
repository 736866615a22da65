/*
 * Registration screen where the user enters a phone number or email and requests a verification
 * code, or logs in as a visitor instead. initData wires the listeners, resolves the default
 * country area and starts in phone mode. Next validates the input, asks for consent through
 * ProtocolTipDialog if the box is unticked, then sends the code and opens the OTP screen on
 * success. loginMode, countryArea and account are shared by mode switching, sending and
 * navigation. Consent is written to LoginState when toggled and read back when the fragment is
 * shown again.
 */
package com.module.login.business.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import app.route.Navigation;

import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.ralrevio.sdk.login.api.result.pojo.DMPLoginInfo;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.log.JaLog;
import com.module.common.moduleManager.IUserLoginModule;
import com.module.common.view.LoginEditText;
import com.module.common.widget.ColoredTextBuilder;
import com.module.login.R;
import com.module.login.base.BaseLoginFragment;
import com.module.login.business.account.AccountLoginActivity;
import com.module.login.business.otp.OtpEnterActivity;
import com.module.login.business.protocol.ProtocolTipDialog;
import com.module.login.databinding.FragmentRegisterBinding;
import com.module.login.module.UserLoginModule;

import app.util.NetworkUtils2;
import app.util.PrefsUtils;

import app.country.CountryAreaBean;
import app.country.CountryAreaCache;

import app.response.ApiResult;

import app.toast.CustomToast;

import com.module.common.business.country.CountryAreaDialog;

import login.LoginState;

import modules.ModuleManager;

import validator.InputValidator;

import agreement.AgreementHelper;

import com.module.common.widget.InputStateListener;

import dialog.SendLimitDialog;

import java.util.Locale;

public class RegisterFragment extends BaseLoginFragment<FragmentRegisterBinding> {

    /** 是否中文的标识 */
    private boolean chineseLocale;

    /** 当前登录方式：1 手机登录，0 邮箱登录 */
    private int loginMode = 1; // 默认 手机登录
    /**
     * Area used in email mode, whose code is sent as the country code, or an empty string when
     * this is null. It stays null until the cache supplies a default, the picker returns one, or
     * email mode copies it from the edit text.
     */
    private CountryAreaBean countryArea;
    /** 邮箱或手机 */
    private String account;

    /**
     * Returns a fresh instance with no arguments. All state is set up in initData.
     */
    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    protected FragmentRegisterBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentRegisterBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Computed once here and later passed to getName so area labels use the matching language.
        chineseLocale = isChineseLocale(getContext());
        setupInputListeners();
        initCountryArea();
        switchToPhoneMode();
        setupPrivacyAgreement();
        // 登录按钮
        binding.okButton.setEnabled(false);
        // The button stays disabled at half opacity until the input listener reports a valid
        // state.
        binding.okButton.setAlpha(0.5f);
        binding.okButton.setOnClickListener(this::onNextClick);
        // 以游客模式登录
        binding.guestLoginTv.setOnClickListener(this::onVisitorClick);
        // 使用账号登录
        binding.otherLoginTv.setOnClickListener(this::onSwitchToAccountLogin);
    }

    private void setupInputListeners() {
        binding.loginEdt.addTextWatcher(new InputStateListener() {
            @Override
            public void onStateChanged(boolean isValid) {
                // Enabled state and opacity follow the edit text's validity on every change. The
                // error hint is hidden while its space is kept, so the layout does not jump.
                binding.okButton.setEnabled(isValid);
                binding.okButton.setAlpha(isValid ? 1.0f : 0.5f);
                // 清除输入框错误提示
                binding.loginEdt.hideErrorKeepSpace();
            }
        });

        // 地区
        binding.countryAreaTv.setOnClickListener(this::onCountrySelectorClick);
    }

    private void setupPrivacyAgreement() {

        // 用户协议
        String template = getString(R.string.login_agree_user_privacy);
        ColoredTextBuilder textBuilder = AgreementHelper.buildAgreementText(getContext(), template);

        binding.agreeProtocolTv.setText(textBuilder);
        binding.agreeProtocolTv.setHighlightColor(getResources().getColor(R.color.src_trans));
        binding.agreeProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());

        binding.protocolCb.setChecked(LoginState.isAgreedToPolicy());
        binding.protocolCb.setOnCheckedChangeListener(this::onAgreementToggled);
    }

    private boolean isChineseLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // The check matches on the language code only, so any Chinese region counts.
        return locale.getLanguage().endsWith("zh");
    }

    /**
     * 登录按钮
     *
     * @param view 按钮
     */
    void onNextClick(View view) {
        binding.loginEdt.hideError();

        // 获取输入框中的文本信息
        account = binding.loginEdt.getText();
        // 校验账号合法性
        if (validateInput(account)) {
            return;
        }
        // 同意协议
        if (!binding.protocolCb.isChecked()) {
            // Without consent nothing is sent now. The dialog's agree callback ticks the box and
            // resumes with sendRegisterCode.
            new ProtocolTipDialog(getContext(), this::onAgreeThenSendCode).show();
            return;
        }
        // 发送注册验证码
        sendRegisterCode();
    }

    private void onVisitorClick(View v) {

        if (!binding.protocolCb.isChecked()) {

            new ProtocolTipDialog(getContext(), this::onAgreeThenVisitorLogin).show();
            return;
        }
        // 访客登录
        visitorLogin();
    }

    private void visitorLogin() {
        // The loading state is cleared in onVisitorLoginResult before any other check.
        setLoadingVisible(true);
        // 进入非实名注册
        DMPLoginSDK.getInstance().loginIntf().visitorLogin(this::onVisitorLoginResult);
    }

    private void onVisitorLoginResult(ApiResult result, DMPLoginInfo ignored) {
        setLoadingVisible(false);
        Activity activity = getActivity();
        // The SDK callback may arrive after the screen has closed. In that case no state is
        // changed and no navigation happens.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // On success the stored account is blanked, visitor mode is set, and the task is replaced
        // by the home screen.
        if (result.isDone()) {
            // 清空用户账号
            PrefsUtils.putString("user_account", "");
            // 游客模式
            setVisitorMode(true);
            // 登录成功后跳转设备列表页
            openHomeActivity(activity);
            return;
        }

        // An aborted result shows the server message. Any other failure shows the generic network
        // error.
        if (result.isAborted()) {
            showToast(result.getMsg());
        } else {
            showToast(resolveString(R.string.preview_network_error));
        }
    }

    private void setVisitorMode(boolean visitorMode) {
        IUserLoginModule moduleIntf = ModuleManager.getInstance().getUserLoginModule();
        // Only the concrete UserLoginModule has setVisitorMode. Any other registered module is
        // left unchanged.
        if (moduleIntf instanceof UserLoginModule) {
            ((UserLoginModule) moduleIntf).setVisitorMode(visitorMode);
        }
    }

    private void onSwitchToAccountLogin(View v) {
        FragmentActivity activity = getActivity();
        // Only AccountLoginActivity can switch to account login. Any other host ignores the tap.
        if (activity instanceof AccountLoginActivity) {
            // 切换到账号登录页
            ((AccountLoginActivity) activity).showAccountLogin();
        }
    }

    private void initCountryArea() {
        CountryAreaBean defaultArea = CountryAreaCache.getDefaultArea(getContext());
        // With no cached default yet, a listener keyed by this fragment waits for the cache.
        // onCountryLoaded ignores events for other owners and events that arrive after detach.
        if (defaultArea == null) {
            CountryAreaCache.addListener(this, this::onCountryLoaded);
        } else {
            updateCountryArea(defaultArea);
        }
    }

    private void onCountryLoaded(Object owner) {
        Context context = getContext();
        if (context == null || owner != this) {
            return;
        }

        CountryAreaBean defaultArea = CountryAreaCache.getDefaultArea(context);
        // This default may still be null, in which case updateCountryArea keeps the previous
        // label.
        updateCountryArea(defaultArea);
    }

    private void onCountrySelectorClick(View tv) {
        // 选择国家代码
        showCountryPicker();
    }

    private void onAgreementToggled(CompoundButton buttonView, boolean isChecked) {
        // Every change of the checkbox persists consent, including programmatic ones from
        // setChecked.
        LoginState.setAgreedToPolicy(isChecked);
    }

    private void onAgreeThenSendCode(View v) {
        // Ticking the box here also fires onAgreementToggled, so the consent is stored before
        // sending.
        binding.protocolCb.setChecked(true);
        // 发送注册验证码
        sendRegisterCode();
    }

    private void onAgreeThenVisitorLogin(View v) {
        binding.protocolCb.setChecked(true);
        // 访客登录
        visitorLogin();
    }

    /** 发送注册验证码 */
    private void sendRegisterCode() {

        // With no network a toast is shown and the SDK is not called.
        if (!NetworkUtils2.isNetworkAvailable(requireContext())) {
            CustomToast.makeTextFromString(requireContext(), getResources()
                    .getString(com.module.common.R.string.preview_network_error)).enqueue();
            return;
        }

        // 根据不同的登录方式
        // 手机登录
        String countryCode;
        // The text is re-read because this can also run from the dialog callback. In phone mode
        // the area prefix is joined in front, so "+1" and "5550100" give an account of
        // "+15550100".
        account = binding.loginEdt.getText();
        if (loginMode == 1) {
            String areaCode = binding.loginEdt.getAreaText();
            account = areaCode + account;
            countryCode = binding.loginEdt.getCountryCode();
        } else {
            // 邮箱登录
            countryCode = countryArea == null ? "" : countryArea.getCode();
        }
        // 发送注册账号验证码
        String code = countryCode;
        DMPLoginSDK.getInstance().loginIntf().sendRegisterCode(getActivity(), account, countryCode,
                result -> onSendCodeResult(code, result));
    }

    private void onSendCodeResult(String countryCode, ApiResult result) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (result.isDone()) {
            // The country code captured at send time is passed on, and account still holds the
            // value built in sendRegisterCode.
            openOtpEnter(activity, countryCode);
            return;
        }

        if (result.isAborted()) {
            JaLog.traceLazy("PhoneLoginFragment", () -> verifyCodeErrorMessage(result));

            // Aborted results are logged and then sorted by ack. Other failures fall through to
            // the network error.
            handleSendCodeFailure(result);
            return;
        }

        showToastRes(R.string.preview_network_error);
    }

    private void handleSendCodeFailure(ApiResult result) {
        String ack = result.getAck();

        // The ack "309" opens the already-registered dialog, "507" opens the send-limit dialog,
        // and any other ack shows a generic sending failure.
        if ("309".equals(ack)) {
            showAccountRegisteredDialog();
            return;
        }

        if ("507".equals(ack)) {
            new SendLimitDialog(getContext()).show();
            return;
        }

        showToastRes(R.string.login_code_sending_failed);
    }

    private void showAccountRegisteredDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        new ConfirmDialog.MaterialTipDialogBuilder(activity)
                .setIconRes(R.drawable.login_ic_fail)
                .setMessageRes(R.string.login_account_been_registered)
                .setNegativeTextRes(R.string.login_re_enter)
                .setPositiveTextRes(R.string.login)
                .setTipCallback(new ConfirmDialog.TipButtonCallback() {
                    @Override
                    public void onPositiveClick(View v) {
                        // The input is read when the button is clicked. The user name is the raw
                        // text without the area prefix, and the area is passed separately along
                        // with the current mode.
                        FragmentActivity activity = getActivity();
                        if (activity instanceof AccountLoginActivity) {
                            AccountLoginActivity ala = (AccountLoginActivity) activity;
                            ala.showAccountLogin();

                            // 使用输入框的信息进行登录
                            String userName = binding.loginEdt.getText();
                            String phoneCode = binding.loginEdt.getCountryCode();
                            String areaText = binding.loginEdt.getAreaText();

                            ala.loginWithParams(loginMode, userName, phoneCode, areaText);
                        }
                    }

                    @Override
                    public void onNegativeClick(View v) {
                        // Re-enter clears the field and its error so the user can type a different
                        // account.
                        binding.loginEdt.setText("");
                        binding.loginEdt.hideError();
                    }
                })
                .create().show();
    }

    private static String verifyCodeErrorMessage(ApiResult result) {
        return "onVerifyCodeError: " + result.getAck() + ": " + result.getMsg();
    }

    private void showCountryPicker() {

        //读取本地缓存的地区信息，未联网又无缓存时提示
        if (CountryAreaCache.getAreas().isEmpty() && !NetworkUtils2.isNetworkAvailable(getContext())) {
            CustomToast.makeTextFromString(getContext(), getResources().
                    getString(com.module.common.R.string.preview_network_error)).enqueue();
            return;
        }
        // The selected area goes straight to updateCountryArea.
        CountryAreaDialog dialog = new CountryAreaDialog(getContext(), this::updateCountryArea);
        dialog.show();
    }

    private void switchToPhoneMode() {
        loginMode = 1;
        // Phone mode hides the separate area selector because the edit text carries its own area.
        // The current countryArea is handed to the edit text.
        binding.countryAreaTv.setVisibility(View.GONE);
        binding.loginEdt.setText("");
        binding.loginEdt.setLabel(getString(R.string.login_phone_number));
        binding.loginEdt.setHint(getString(R.string.login_enter_phone_number));
        binding.loginEdt.setEditType(LoginEditText.EditType.PHONE);
        binding.loginEdt.setCountryArea(countryArea);
        binding.loginEdt.setBottomRightAction(getString(R.string.login_by_email), this::switchToEmail);
    }

    private void switchToEmail(View tv) {
        loginMode = 0;
        binding.countryAreaTv.setVisibility(View.VISIBLE);
        // Entering email mode copies the edit text's area into countryArea, so the email request
        // sends that same area code.
        updateCountryArea(binding.loginEdt.getCountryArea());
        binding.loginEdt.setText("");
        binding.loginEdt.setLabel(getString(R.string.email));
        binding.loginEdt.setHint(getString(R.string.me_enter_email));
        binding.loginEdt.setEditType(LoginEditText.EditType.NORMAL);
        binding.loginEdt.hideAreaCode();
        binding.loginEdt.hideError();
        binding.loginEdt.setBottomRightAction(getString(R.string.login_phone_log), v -> onSwitchToPhone(v));
    }

    private void onSwitchToPhone(View v) {
        switchToPhoneMode();
    }

    private void updateCountryArea(CountryAreaBean newArea) {
        countryArea = newArea;
        // A null area updates the field but leaves the old label on screen.
        if (newArea != null) {
            binding.countryAreaTv.setText(newArea.getName(chineseLocale));
        }
    }

    private boolean validateInput(String account) {
        if (loginMode == 1) {
            // 目前 +86 时需要验证是否是中国大陆的手机号码
            boolean invalidPhone = !InputValidator.isValidPhone(account)
                    || ("+86".equals(binding.loginEdt.getAreaText())
                    && !InputValidator.isMainlandPhone(account));
            if (invalidPhone) {
                binding.loginEdt.showError(getString(R.string.login_enter_valid_phone));
            }
            return invalidPhone;
        }
        // 验证邮箱格式是否正确
        boolean noValidEmail = !InputValidator.isValidEmail(account);
        if (noValidEmail) {
            binding.loginEdt.showError(getString(R.string.login_email_error_tips));
        }
        return noValidEmail;
    }

    private void openHomeActivity(Activity activity) {
        Navigation.getPostcard("com.module.device.list.devicelist.activity.HomeActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigate(activity);
        // 关闭登录相关的页面
        activity.finish();
    }

    private void openOtpEnter(Activity activity, String countryCode) {
        Intent intent = new Intent(activity, OtpEnterActivity.class);
        intent.putExtra("user_name", account);
        intent.putExtra("action_type", 0);
        intent.putExtra("country_code", countryCode);
        // The area code is added only in phone mode. Email registrations pass just the country
        // code.
        if (loginMode == 1) {
            intent.putExtra("area_code", binding.loginEdt.getAreaText());
        }
        activity.startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The box is re-synced from LoginState whenever the fragment becomes visible. Its
            // listener then writes the same value back.
            binding.protocolCb.setChecked(LoginState.isAgreedToPolicy());
        }
    }
}
