/*
 * Runs an account-and-password login screen that switches between phone and email modes, the mode
 * held in the shared loginType field. Saved accounts of each type are observed from a local
 * database, trimmed and stored in LoginState, and the newest one for the current mode fills the
 * form. On login the input is validated, policy agreement is required, and the login SDK is
 * called. On success the account is persisted and the app moves to the home screen; on failure a
 * dialog or toast is shown. The observers are registered in initViews before initData picks the
 * starting mode, and every mode switch clears and refills the form from LoginState.
 */
package com.module.login.business.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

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
import com.module.login.business.account.usual.UsualLoginDialog;
import com.module.login.business.db.LoginAccountDB;
import com.module.login.business.forgot.ForgotPasswordActivity;
import com.module.login.business.protocol.ProtocolTipDialog;
import com.module.login.databinding.FragmentAccountLoginBinding;
import com.module.login.module.UserLoginModule;

import app.account.AccountEntity;
import app.country.CountryAreaBean;
import app.response.ApiResult;
import app.util.PrefsUtils;

import app.thread.pool.ThreadUtils2;

import login.LoginState;

import modules.ModuleManager;

import java.util.ArrayList;
import java.util.List;

import validator.InputValidator;

import agreement.AgreementHelper;

import com.module.common.widget.InputStateListener;

public class AccountLoginFragment extends BaseLoginFragment<FragmentAccountLoginBinding> {

    /**
     * Holds the submitted account, with the area text prefixed in phone mode; it is a field so the
     * protocol dialog callback can read it after onLoginClicked returns.
     */
    private String account;
    /**
     * The same 0/1 values key LoginState.getItems, match the DAO's type0/type1 lists, and are sent
     * as the "login_type" extra.
     */
    private int loginType = 1;//1 手机 0邮箱
    /**
     * Only one instance is kept; showUsualAccountDialog dismisses the old one before creating a
     * new one.
     */
    private UsualLoginDialog usualAccountDialog;
    /**
     * Built lazily on the first wrong-password failure and reused after that.
     */
    private ConfirmDialog.MaterialTipDialogBuilder errorDialogBuilder;

    public static AccountLoginFragment newInstance() {
        return new AccountLoginFragment();
    }

    @Override
    protected FragmentAccountLoginBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentAccountLoginBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews() {
        // 观察邮箱 / 手机号常用账号列表
        LoginAccountDB.getInstance(getContext()).accountDao().getAccountsByType0().observe(this, this::onEmailAccountsChanged);
        LoginAccountDB.getInstance(getContext()).accountDao().getAccountsByType1().observe(this, this::onPhoneAccountsChanged);
    }

    @Override
    protected void initData() {
        // The button stays disabled until a watcher sees a valid field while the other field is
        // non-empty.
        binding.okButton.setEnabled(false);
        binding.okButton.setAlpha(0.5f);
        binding.okButton.setOnClickListener(this::onLoginClicked);

        // The starting mode comes from the type saved on the last successful login; each switch
        // method clears the account field and autofills the newest cached account of that type.
        if (LoginState.getLoginType() == 0) {
            switchToEmailMode();
        } else {
            switchToPhoneMode();
        }

        binding.accountEdt.addTextWatcher(new InputStateListener() {
            @Override
            public void onStateChanged(boolean valid) {
                // Each watcher checks its own validity plus the other field's text, so both fields
                // are needed to enable login.
                boolean loginEnabled = valid && !TextUtils.isEmpty(binding.pswEdt.getText());
                binding.okButton.setEnabled(loginEnabled);
                binding.okButton.setAlpha(loginEnabled ? 1.0f : 0.5f);
                // An invalid account clears the password; the loop below restores a cached
                // password only when the text exactly equals a cached account of the current type,
                // with the first match winning.
                if (!valid) {
                    binding.pswEdt.setText("");
                }
                binding.accountEdt.hideErrorKeepSpace();
                // 从当前类型的缓存账号中匹配并填充密码
                String currentText = binding.accountEdt.getText();
                for (AccountEntity accountEntity : LoginState.getItems(loginType)) {
                    if (currentText.equals(accountEntity.account)) {
                        binding.pswEdt.setText(accountEntity.password);
                        break;
                    }
                }
            }
        });
        binding.pswEdt.setEditType(LoginEditText.EditType.PASSWORD);
        // The reset link opens ForgotPasswordActivity with the current input; see
        // openForgotPassword.
        binding.pswEdt.setBottomRightAction(getString(R.string.login_reset_password), this::openForgotPassword);
        binding.pswEdt.addTextWatcher(new InputStateListener() {
            @Override
            public void onStateChanged(boolean valid) {
                boolean loginEnabled = valid && !TextUtils.isEmpty(binding.accountEdt.getText());
                binding.okButton.setEnabled(loginEnabled);
                binding.okButton.setAlpha(loginEnabled ? 1.0f : 0.5f);
                binding.accountEdt.hideErrorKeepSpace();
            }
        });
        setupPrivacyText();
        binding.bottomActionTv.setOnClickListener(this::onBackClicked);
    }

    /**
     * 允许外部传入账号信息
     */
    public void setAccountInfo(int loginType, String userName, String countryCode, String areaCode) {
        // Needs the binding to exist. The mode switch autofills the latest cached account first,
        // so the password is cleared before the given user name replaces that account text.
        if (loginType == 1) {
            switchToPhoneMode();
            binding.accountEdt.setCountryArea(new CountryAreaBean(areaCode, countryCode));
        } else {
            switchToEmailMode();
        }
        binding.pswEdt.setText("");
        binding.accountEdt.setText(userName);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-syncs the checkbox on becoming visible, because agreement lives in shared LoginState
        // and may have changed while hidden.
        if (!hidden) {
            binding.protocolCb.setChecked(LoginState.isAgreedToPolicy());
        }
    }

    private void setupPrivacyText() {
        String wholeStr = getString(R.string.login_agree_user_privacy);

        ColoredTextBuilder builder = AgreementHelper.buildAgreementText(getContext(), wholeStr);

        binding.agreeProtocolTv.setText(builder);
        binding.agreeProtocolTv.setHighlightColor(getResources().getColor(R.color.src_trans));
        // Without LinkMovementMethod the clickable spans from AgreementHelper would not receive
        // clicks.
        binding.agreeProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());

        binding.protocolCb.setChecked(LoginState.isAgreedToPolicy());
        // Writes straight to LoginState, which onHiddenChanged and other screens read back.
        binding.protocolCb.setOnCheckedChangeListener((compoundButton, b) -> {
            LoginState.setAgreedToPolicy(b);
        });
    }

    private void onBackClicked(View view) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    private void cacheAccounts(List<AccountEntity> accounts) {
        // Runs the database work through ThreadUtils2 instead of on the calling thread.
        ThreadUtils2.execute(() -> saveAccountsToDb(accounts));
    }

    private void saveAccountsToDb(List<AccountEntity> accounts) {
        // Deletes the given entries, which are those refreshAccountList cut beyond the first
        // seven.
        LoginAccountDB.getInstance(getContext()).accountDao().deleteList(accounts);
    }

    private void openForgotPassword(View view) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, ForgotPasswordActivity.class);
        // Phone mode also passes country code and area text so the reset screen can prefill the
        // full number.
        intent.putExtra("login_type", loginType);
        intent.putExtra("user_name", binding.accountEdt.getText().trim());
        if (loginType == 1) {
            intent.putExtra("country_code", binding.accountEdt.getCountryCode());
            intent.putExtra("area_code", binding.accountEdt.getAreaText());
        }
        context.startActivity(intent);
    }

    //登录
    private void onLoginClicked(View view) {
        // The trimmed text is checked before the area prefix is added, so validators see only the
        // bare number or email.
        account = binding.accountEdt.getText().trim();
        String pawStr = binding.pswEdt.getText().trim();
        if (isInputInvalid(account)) {
            return;
        }
        if (loginType == 1) {
            // Example: area text "+86" and input "13800000000" give "+8613800000000", which is
            // sent to the SDK and stored in prefs.
            account = binding.accountEdt.getAreaText() + account;
        }

        // When unchecked, login only happens from the tip dialog's callback, which also ticks the
        // box and so persists agreement through the checkbox listener.
        if (!binding.protocolCb.isChecked()) {
            new ProtocolTipDialog(getContext(), v -> {
                binding.protocolCb.setChecked(true);
                doLogin(account, pawStr);
            }).show();
        } else {
            doLogin(account, pawStr);
        }
    }

    private boolean isInputInvalid(String account) {
        // For phone mode, the "+86" area adds a mainland-format check on top of the generic phone
        // check, while other areas get only the generic check. Email mode uses only the email
        // check. An invalid result shows an error on the account field and returns true.
        boolean isRegionInvalid = false;
        if (loginType == 1) {
            if ("+86".equals(binding.accountEdt.getAreaText())) {
                isRegionInvalid = !InputValidator.isMainlandPhone(account);
            }
            if (isRegionInvalid || !InputValidator.isValidPhone(account)) {
                binding.accountEdt.showError(getString(R.string.login_enter_valid_phone));
                return true;
            }
            return false;
        } else if (!InputValidator.isValidEmail(account)) {
            binding.accountEdt.showError(getString(R.string.login_email_error_tips));
            return true;
        }
        return false;
    }

    //登录
    private void doLogin(String account, String passWord) {
        setLoadingVisible(true);
        // The prefixed account is passed through so onLoginResult stores exactly what was sent.
        DMPLoginSDK.getInstance().loginIntf().login(account, passWord, (apiResult, loginInfo) -> {
            onLoginResult(account, apiResult, loginInfo);
        });
    }

    // ==================== LiveData 观察回调 ====================

    private void onEmailAccountsChanged(List<AccountEntity> emailAccounts) {
        refreshAccountList(0, emailAccounts);
    }

    private void onPhoneAccountsChanged(List<AccountEntity> phoneAccounts) {
        refreshAccountList(1, phoneAccounts);
    }

    private void refreshAccountList(int type, List<AccountEntity> accounts) {
        List<AccountEntity> removedAccount = new ArrayList<>();
        // Keeps the first seven entries. For example, nine accounts give indices 7 and 8 to
        // remove, leaving seven in LoginState. removeAll goes by equality, so it also drops any
        // earlier entries equal to a removed one.
        if (accounts.size() > 7) {
            removedAccount = new ArrayList<>(accounts.subList(7, accounts.size()));
        }
        if (!removedAccount.isEmpty()) {
            accounts.removeAll(removedAccount);
            cacheAccounts(removedAccount);
        }
        // LoginState is the list that fillLatestAccount, the watcher's password lookup and the
        // mode switches read.
        LoginState.putItems(type, accounts);
        // 当前类型下有变化时更新最新账号填充
        if (loginType == type) {
            // Refills only for the visible mode, replacing whatever is in the fields with the
            // newest account.
            fillLatestAccount();
        }
    }

    // ==================== SDK 回调处理 ====================

    private void onLoginResult(String account, ApiResult apiResult, DMPLoginInfo loginInfo) {
        // Loading is hidden before the lifecycle check so the indicator is turned off on every
        // result; the check then stops work on a finishing or destroyed activity.
        setLoadingVisible(false);
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // There are three outcomes: done means success, aborted means a server rejection handled
        // by code, and anything else is treated as a network error.
        if (apiResult.isDone()) {
            // Saving the type makes the next initData open in this mode.
            LoginState.setLoginType(loginType);
            PrefsUtils.putString("user_account", account);
            clearVisitorMode();

            // Reads the raw fields rather than the prefixed account, so phone entries store the
            // bare number with country and area kept separately.
            saveLoginAccount();
            // 登录成功后跳转 HomeActivity
            navigateToHome();
        } else if (apiResult.isAborted()) {
            handleLoginFailure(apiResult);
        } else {
            showToastRes(R.string.preview_network_error);
        }
    }

    private void handleLoginFailure(ApiResult apiResult) {
        JaLog.traceLazy("AccountLoginFragment", () -> describeLoginError(apiResult));
        // 336：账号或密码错误
        if ("336".equals(apiResult.getAck())) {
            // Other failure codes show the server's message as a toast.
            showWrongPasswordDialog();
        } else {
            showToast(apiResult.getMsg());
        }
    }

    private static void clearVisitorMode() {
        IUserLoginModule loginModule = ModuleManager.getInstance().getUserLoginModule();
        // Visitor mode is only switched off when the module is the concrete UserLoginModule; any
        // other implementation is left unchanged.
        if (loginModule instanceof UserLoginModule) {
            ((UserLoginModule) loginModule).setVisitorMode(false);
        }
    }

    private static String describeLoginError(final ApiResult apiResult) {
        return "onLoginError: " + apiResult.getAck() + "--" + apiResult.getMsg();
    }

    /**
     * 登录成功后跳转 HomeActivity 主页
     */
    private void navigateToHome() {
        // The activity is captured before navigating; the new-task and clear-task flags drop the
        // existing back stack, and finish closes this screen explicitly.
        android.app.Activity activity = requireActivity();
        Navigation.getPostcard("com.module.device.list.devicelist.activity.HomeActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigate(getContext());
        activity.finish();
    }

    private void saveLoginAccount() {
        // Takes the untrimmed field text, unlike onLoginClicked, together with the area and
        // country for phone accounts.
        final String account = binding.accountEdt.getText();
        final String pawStr = binding.pswEdt.getText();
        // 手机号账号同时保存国家 code 与区号
        final AccountEntity accountEntity = loginType == 0
                ? new AccountEntity(account, pawStr)
                : new AccountEntity(binding.accountEdt.getCountryCode(), binding.accountEdt.getAreaText(), account, pawStr);
        ThreadUtils2.execute(() -> {
            saveAccountToDb(accountEntity);
        });
    }

    private void showWrongPasswordDialog() {
        if (errorDialogBuilder == null) {
            errorDialogBuilder = new ConfirmDialog.MaterialTipDialogBuilder(requireContext());
            errorDialogBuilder.setTitle(getString(R.string.login_wrong_account_password))
                    .setMessage(getString(R.string.login_wrong_account_password_try))
                    .setPositiveText(getString(R.string.ok))
                    .setIconRes(R.mipmap.me_ic_circle_error)
                    .create();
        }
        // Each failure shows a dialog again from the same builder.
        errorDialogBuilder.createAndShow();
    }

    private void saveAccountToDb(AccountEntity accountEntity) {
        LoginAccountDB.getInstance(getContext()).accountDao().insert(accountEntity);
    }

    private void switchToEmailMode() {
        loginType = 0;
        // 先清空输入框，fillLatestAccount 会从缓存中填入账号
        binding.accountEdt.setText("");
        binding.accountEdt.setLabel(getString(R.string.email));
        binding.accountEdt.setHint(getString(R.string.me_enter_email));
        binding.accountEdt.setEditType(LoginEditText.EditType.NORMAL);
        // Email mode hides the area selector, while switchToPhoneMode loads it instead.
        binding.accountEdt.hideAreaCode();
        fillLatestAccount();
        //底行右侧文案
        binding.accountEdt.setBottomRightAction(getString(R.string.login_phone_log), this::onSwitchToPhoneClicked);
    }

    /**
     * 切换手机号
     */
    private void onSwitchToPhoneClicked(View view) {
        switchToPhoneMode();
    }

    private void switchToPhoneMode() {
        loginType = 1;
        // 先清空输入框，fillLatestAccount 会从缓存中填入账号
        binding.accountEdt.setText("");
        binding.accountEdt.setLabel(getString(R.string.login_phone_number));
        binding.accountEdt.setHint(getString(R.string.login_enter_phone_number));
        binding.accountEdt.setEditType(LoginEditText.EditType.PHONE);
        binding.accountEdt.loadCountryArea();
        fillLatestAccount();
        //底行右侧文案
        binding.accountEdt.setBottomRightAction(getString(R.string.login_by_email), this::onSwitchToEmailClicked);
    }

    /**
     * 切换到邮箱登录
     */
    private void onSwitchToEmailClicked(View view) {
        switchToEmailMode();
    }

    /**
     * 常用账号点击回调 → 填充表单
     * 为空时清空输入
     */
    private void onUsualAccountSelected(AccountEntity accountEntity) {
        // A null selection from the dialog clears the form instead of filling it.
        if (accountEntity == null) {
            clearInputs();
            return;
        }
        fillAccount(accountEntity);
    }

    private void showUsualAccountDialog(View anchor) {
        // 先隐藏软键盘
        InputMethodManager imm = (InputMethodManager) anchor.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(anchor.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Any open dialog is dismissed first so only one is ever shown; the new one lists accounts
        // of the current loginType.
        if (usualAccountDialog != null) {
            usualAccountDialog.dismiss();
            usualAccountDialog = null;
        }
        usualAccountDialog = new UsualLoginDialog(getContext(), loginType, this::onUsualAccountSelected);
        usualAccountDialog.show();
    }

    private void showKeyboardDelayed(View view) {
        // The focus and keyboard request is posted 60 ms later on the base class handler, not run
        // immediately.
        handler.postDelayed(() -> {
            showKeyboard(view);
        }, 60);
    }

    private static void showKeyboard(View view) {
        view.requestFocus();
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    private void fillLatestAccount() {
        // 从 LoginState 取当前 type 的缓存账号
        if (LoginState.getItems(loginType).isEmpty()) {
            clearInputs();
            return;
        }
        // 自动填充最新账号
        fillAccount(LoginState.getItems(loginType).get(0));
    }

    /**
     * 统一填充区号/账号/密码
     */
    private void fillAccount(@NonNull AccountEntity accountEntity) {
        // Phone entries restore their saved area and country before the number is set.
        if (loginType == 1) {
            CountryAreaBean countryAreaBean = new CountryAreaBean(accountEntity.areaCode, accountEntity.countryCode);
            binding.accountEdt.setCountryArea(countryAreaBean);
        }
        binding.accountEdt.setText(accountEntity.account);
        // The right icon opens the saved-accounts dialog. An entry without a password moves focus
        // and the keyboard to the password field instead.
        binding.accountEdt.showRightIcon(this::showUsualAccountDialog);
        if (TextUtils.isEmpty(accountEntity.password)) {
            showKeyboardDelayed(binding.pswEdt);
        } else {
            binding.pswEdt.setText(accountEntity.password);
        }
    }

    // 清空输入
    private void clearInputs() {
        binding.accountEdt.setText("");
        // Removes the saved-accounts icon that fillAccount shows, then focuses the account field.
        binding.accountEdt.hideRightIcon();
        binding.pswEdt.setText("");
        showKeyboardDelayed(binding.accountEdt);
    }

}
