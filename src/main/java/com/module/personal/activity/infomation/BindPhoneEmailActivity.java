/*
 * Binds or unbinds the user's phone number or email through a one-time code, with the mode taken
 * from the "bind_personal_data_action_type" extra: 4097 bind phone, 4098 bind email, 4099 unbind
 * phone, 4100 unbind email. The mode sets the page text and input behaviour, and picks which SDK
 * send-code and submit calls run. The user requests a code from the account field's bottom-right
 * action. onGetCodeClicked validates the input, sendCode calls the SDK, and its callback starts a
 * 120-second countdown. Text watchers on both fields enable confirm, and a successful submit
 * updates the stored phone or email, posts the mode on LiveDataBus and finishes.
 */
package com.module.personal.activity.infomation;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.module.common.base.BaseActivity;
import com.module.common.databinding.CommonIncludeTitleActivityBinding;
import com.module.common.log.JaLog;
import com.module.common.view.LoginEditText;
import com.module.common.widget.InputStateListener;
import com.module.personal.R;
import com.module.personal.databinding.ActivityBindPhoneEmailBinding;

import app.response.ApiResult;
import app.toast.CustomToast;
import app.util.AccountManager;
import app.util.PrefsUtils;

import validator.InputValidator;

import bus.LiveDataBus;

/**
 * 绑定手机号邮箱
 */
public class BindPhoneEmailActivity extends BaseActivity {
    /**
     * Inflated in onCreate; titleBinding is bound onto the same root, so the title views live
     * inside this layout.
     */
    private ActivityBindPhoneEmailBinding binding;
    private CommonIncludeTitleActivityBinding titleBinding;
    /**
     * Stays -1 until initView reads the extra; with any value other than 4097 to 4100, every
     * switch here does nothing and getAccount returns an empty string.
     */
    private int actionType = -1;
    /**
     * For unbinding this is loaded from prefs in initView; for binding it is set only after a code
     * is sent. It feeds the "code sent" tip text, while submits read the input again through
     * getAccount.
     */
    private String account;
    /**
     * Created in initView, so startCountdown works only after initView has run.
     */
    private CountDownTimer countDownTimer;
    /**
     * True from startCountdown until the timer's onFinish; validateInput reads it to keep the
     * get-code action disabled during the countdown.
     */
    private boolean counting;
    private String logTag = BindPhoneEmailActivity.class.getSimpleName();
    private ClickableSpan resendSpan;
    private Handler handler;

    public BindPhoneEmailActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setContentView and initView, which read its views, and
        // initView also needs the intent extras.
        binding = ActivityBindPhoneEmailBinding.inflate(getLayoutInflater());
        titleBinding = CommonIncludeTitleActivityBinding.bind(binding.getRoot());
        setContentView(binding.getRoot());
        initStatusBar(R.color.src_c40, binding.getRoot());
        handler =new Handler();
        initView();
    }
    private void onBackClicked(View view) {
        // Closes without posting any update event, so earlier pages are not notified.
        finish();
    }

    /**
     * 确定按钮，执行绑定动作
     */
    private void onConfirmClicked(View view) {
        submitBindAction();
    }

    private void submitBindAction() {
        // Clears any earlier code error before the new attempt; the loading dialog is hidden again
        // by whichever result callback runs.
        binding.otpInput.hideAlert();
        showLoadingDialog();
        switch (actionType) {
            case 4097://绑定手机号
                // The account comes from getAccount at submit time, so it reflects the current
                // input, not the value saved when the code was sent.
                DMPLoginSDK.getInstance().userInfoIntf().bindMobileNum(getAccount(), binding.otpInput.getText(), this::onBindPhoneResult);
                break;
            case 4098://绑定邮箱
                DMPLoginSDK.getInstance().userInfoIntf().bindEmail(getAccount(), binding.otpInput.getText(), this::onBindEmailResult);
                break;
            case 4099://解绑手机号
                DMPLoginSDK.getInstance().userInfoIntf().unbindMobileNum(getAccount(), binding.otpInput.getText(), this::onUnbindPhoneResult);
                break;
            case 4100://解绑邮箱
                DMPLoginSDK.getInstance().userInfoIntf().unbindEmail(getAccount(), binding.otpInput.getText(), this::onUnbindEmailResult);
                break;
        }
    }

    /**
     * 绑定手机号
     */
    private void onBindPhoneResult(ApiResult result) {
        hideLoadingDialog();
        // Checks run in order: success, then ack "310" shown inline on the code field, then an
        // aborted result toasting the server message, and anything else gives a generic network
        // error toast.
        if (result.isDone()) {
            //保存绑定手机号
            PrefsUtils.putString(AccountManager.getUserAccount() + "_user_phone", getAccount());
            //绑定成功后关闭前面的页面
            LiveDataBus.get().with("notify_update_email_phone", Integer.class).postValue(4097);
            finish();
        } else if ("310".equals(result.getAck())) {
            // The page stays open and only the code field is marked, so the user can retype the
            // code and confirm again.
            binding.otpInput.showError(getString(R.string.me_OTP_error));
        } else if (result.isAborted()) {
            CustomToast.makeTextWithFlag(this, result.getMsg(), true).enqueue();

        } else {
            CustomToast.makeTextFromString(this, getString(R.string.preview_network_error)).enqueue();

        }
    }

    /**
     * 绑定邮箱
     */
    private void onBindEmailResult(ApiResult result) {
        hideLoadingDialog();
        if (result.isDone()) {
            //保存绑定邮箱号
            PrefsUtils.putString(AccountManager.getUserAccount() + "_user_email", getAccount());
            //绑定成功后关闭前面的页面
            LiveDataBus.get().with("notify_update_email_phone", Integer.class).postValue(4098);
            finish();
        } else if ("310".equals(result.getAck())) {
            binding.otpInput.showError(getString(R.string.me_OTP_error));
        } else if (result.isAborted()) {
            CustomToast.makeTextWithFlag(this, result.getMsg(), true).enqueue();
        } else {
            CustomToast.makeTextFromString(this, getString(R.string.preview_network_error)).enqueue();
        }
    }

    /**
     * 解绑邮箱
     */
    private void onUnbindEmailResult(ApiResult result) {
        hideLoadingDialog();
        // On success the key is set to an empty string rather than removed, which reads the same
        // as the default "" used in initView.
        if (result.isDone()) {
            //清除绑定邮箱号
            PrefsUtils.putString(AccountManager.getUserAccount() + "_user_email", "");
            //解绑成功后关闭前面的页面
            LiveDataBus.get().with("notify_update_email_phone", Integer.class).postValue(4100);
            finish();
        } else if ("310".equals(result.getAck())) {
            binding.otpInput.showError(getString(R.string.me_OTP_error));
        } else if (result.isAborted()) {

            CustomToast.makeTextWithFlag(this, result.getMsg(), true).enqueue();
        } else {
            CustomToast.makeTextFromString(this, getString(R.string.preview_network_error)).enqueue();
        }
    }

    /**
     * 解绑手机号
     */
    private void onUnbindPhoneResult(ApiResult result) {
        hideLoadingDialog();
        // Mirrors the unbind-email path, clearing "_user_phone" and posting 4099.
        if (result.isDone()) {
            //清除绑定手机号
            PrefsUtils.putString(AccountManager.getUserAccount() + "_user_phone", "");
            //解绑成功后关闭前面的页面
            LiveDataBus.get().with("notify_update_email_phone", Integer.class).postValue(4099);
            finish();
        } else if ("310".equals(result.getAck())) {
            binding.otpInput.showError(getString(R.string.me_OTP_error));
        } else if (result.isAborted()) {
            CustomToast.makeTextWithFlag(this, result.getMsg(), true).enqueue();

        } else {
            CustomToast.makeTextFromString(this, getString(R.string.preview_network_error)).enqueue();
        }
    }

    /**
     * 获取验证码
     */
    void onGetCodeClicked(View view) {
        // Only the bind modes validate here; the unbind modes send straight away, because their
        // input is prefilled and disabled.
        switch (actionType) {
            case 4097:/*绑定手机*/
                String phone = binding.textInput.getText();
                // With area "+86" a number must pass isMainlandPhone and then isValidPhone, since
                // a passing first test still reaches the else-if. Other area codes are checked
                // only by isValidPhone.
                if ("+86".equals(binding.textInput.getAreaText()) && !InputValidator.isMainlandPhone(phone)) {
                    binding.textInput.showError(getString(R.string.login_enter_valid_phone));
                } else if (!InputValidator.isValidPhone(phone)) {
                    binding.textInput.showError(getString(R.string.login_enter_valid_phone));
                } else {
                    binding.textInput.hideAlert();
                    sendCode();
                }
                break;
            case 4099:/*解绑手机*/
                sendCode();
                break;
            case 4098:/*绑定邮箱*/
                if(InputValidator.isValidEmail(binding.textInput.getText())){
                    binding.textInput.hideAlert();
                    sendCode();
                }else {
                    binding.textInput.showError(getString(R.string.login_email_error_tips));
                }
                break;
            case 4100:/*解绑邮箱*/
                sendCode();
                break;
        }
    }

    private void sendCode() {
        // Each mode routes to its own result callback; the activity is passed as the first
        // argument, and an unknown mode sends nothing.
        switch (actionType) {
            case 4097:/*绑定手机*/
                DMPLoginSDK.getInstance().userInfoIntf().sendBindMobileCode(BindPhoneEmailActivity.this, getAccount(), this::onSendBindPhoneCodeResult);
                break;
            case 4099:/*解绑手机*/
                DMPLoginSDK.getInstance().userInfoIntf().sendUnbindMobileCode(BindPhoneEmailActivity.this, getAccount(), this::onSendUnbindPhoneCodeResult);
                break;
            case 4098:/*绑定邮箱*/
                DMPLoginSDK.getInstance().userInfoIntf().sendBindEmailCode(BindPhoneEmailActivity.this, getAccount(), this::onSendBindEmailCodeResult);
                break;
            case 4100:/*解绑邮箱*/
                DMPLoginSDK.getInstance().userInfoIntf().sendUnbindEmailCode(BindPhoneEmailActivity.this, getAccount(), this::onSendUnbindEmailCodeResult);
                break;
        }
    }

    private void onSendBindPhoneCodeResult(ApiResult result) {
        if (result.isDone()) {
            // Saved only after the SDK reports success, in the same area-plus-number form
            // getAccount builds for this mode.
            account = binding.textInput.getAreaText() + binding.textInput.getText();
            showCodeSent();
        } else if (result.isAborted()) {
            onSendCodeError(result);
        } else {
            CustomToast.makeTextFromResource(this, R.string.preview_network_error).enqueue();
        }
    }

    private void onSendUnbindPhoneCodeResult(ApiResult result) {
        if (result.isDone()) {
            // Unbinding keeps the account loaded from prefs, so nothing is stored here.
            showCodeSent();
        } else if (result.isAborted()) {
            onSendCodeError(result);
        } else {
            CustomToast.makeTextFromResource(this, R.string.preview_network_error).enqueue();
        }
    }

    private void onSendBindEmailCodeResult(ApiResult apiResult) {
        if (apiResult.isDone()) {
            // The email is stored as typed, with no area prefix.
            account = binding.textInput.getText();
            showCodeSent();
        } else if (apiResult.isAborted()) {
            onSendCodeError(apiResult);
        } else {
            // A failed send that is not aborted leaves the countdown idle, so the get-code action
            // can be tapped again.
            CustomToast.makeTextFromResource(this, R.string.preview_network_error).enqueue();
        }
    }

    private void onSendUnbindEmailCodeResult(ApiResult apiResult) {
        if (apiResult.isDone()) {
            showCodeSent();
        } else if (apiResult.isAborted()) {
            onSendCodeError(apiResult);
        } else {
            CustomToast.makeTextFromResource(this, R.string.preview_network_error).enqueue();
        }
    }

    /**
     * 获取验证码出错，给用户相应的提示
     *
     * @param result result
     */
    private void onSendCodeError(ApiResult result) {
        // Passes a supplier, so JaLog is handed a way to build the message rather than a built
        // string.
        JaLog.traceLazy(logTag, () -> describeVerifyError(result));
        // The literal-first equals calls handle a null ack, which falls through to the generic
        // send-failure toast.
        if ("507".equals(result.getAck())) {//发送次数达到上限
            CustomToast.makeTextFromString(this, getString(R.string.login_codes_upper_limit)).enqueue();
        } else if ("311".equals(result.getAck())) {//手机号未注册
            CustomToast.makeTextFromString(this, getString(R.string.me_use_unregistered_mobile)).enqueue();
        } else if ("314".equals(result.getAck())) {//邮箱地址未注册
            CustomToast.makeTextFromString(this, getString(R.string.me_use_unregistered_email)).enqueue();
        } else {
            CustomToast.makeTextWithFlag(this, getString(R.string.login_code_sending_failed), true).enqueue();
        }
    }

    private static String describeVerifyError(ApiResult result) {
        // For ack "507" and message "m" this yields "onVerifyError: 507--m".
        return "onVerifyError: " + result.getAck() + "--" + result.getMsg();
    }


    /**
     * 验证码发送成功了，显示已发送，将时间回到120秒
     */
    private void showCodeSent() {
        // The account is formatted into the first string resource and a second resource is
        // appended; for unbind modes the account is the prefs value.
        binding.tipText.setText(String.format(getString(R.string.verify_code_sentAndChect), account) + getString(R.string.userInfo_tips_text_2));
        startCountdown();
    }

    /**
     * Static, so it is shared by every instance; it is written on each countdown start and not
     * read in this class.
     */
    protected static long lastSendTime;

    private void startCountdown() {
        // counting is set after start so validateInput keeps the get-code action disabled until
        // onFinish clears it.
        countDownTimer.start();
        counting = true;
        lastSendTime = System.currentTimeMillis();
    }

    private void initView() {
        titleBinding.titleBackFl.setOnClickListener(this::onBackClicked);
        titleBinding.titleTv.setTextColor(getResources().getColor(R.color.src_text_c1));
        // Falls back to -1 when the key is absent from the extras.
        actionType = getIntent().getExtras().getInt("bind_personal_data_action_type", -1);
        //确定按钮默认不能点击
        binding.confirmText.setEnabled(false);
        binding.confirmText.setAlpha(0.5f);
        binding.confirmText.setText(getString(R.string.confirm));
        //设置输入框label
        binding.textInput.setSimpleStyle(actionType == 4097);
        binding.otpInput.setSimpleStyle(true);
        binding.otpInput.setHint(getString(R.string.login_enter_verification_code));
        //根据类型显示不同的内容文案
        switch (actionType) {
            case 4097:
                titleBinding.titleTv.setText(getString(R.string.me_bind_phone));
                binding.tipText.setText(getString(R.string.me_bind_phone_describe));
                binding.textInput.setHint(getString(R.string.login_enter_phone_number));
                // Loads the country area so getAreaText has a code for validation and for
                // getAccount in the bind-phone mode.
                binding.textInput.loadCountryArea();
                binding.textInput.setEditType(LoginEditText.EditType.PHONE);
                binding.textInput.setBottomRightEnabled(false, true);
                binding.textInput.setLabel(getString(R.string.login_phone_number));
                break;
            case 4098:
                titleBinding.titleTv.setText(getString(R.string.me_bind_email));
                binding.tipText.setText(getString(R.string.me_bind_email_describe));
                binding.textInput.setHint(getString(R.string.me_enter_email));
                binding.textInput.setBottomRightEnabled(false, true);
                binding.textInput.setLabel(getString(R.string.email));
                break;
            case 4099:
                // Reads the value saved by a successful bind; if none was saved the field shows an
                // empty string, and that is what is sent.
                account = PrefsUtils.getString(AccountManager.getUserAccount() + "_user_phone", "");
                titleBinding.titleTv.setText(getString(R.string.me_unbundle_phone));
                binding.tipText.setText(getString(R.string.person_click_get_code));
                binding.textInput.setText(account);
                // The account cannot be edited when unbinding, so onGetCodeClicked skips
                // validation for this mode.
                binding.textInput.disableInput();
                binding.textInput.setBottomRightEnabled(true, false);
                binding.textInput.setLabel(getString(R.string.login_phone_number));
                break;
            case 4100:
                account = PrefsUtils.getString(AccountManager.getUserAccount() + "_user_email", "");
                titleBinding.titleTv.setText(getString(R.string.me_unbundle_email));
                binding.tipText.setText(getString(R.string.Unbind_enter_email_verification));
                binding.textInput.setText(account);
                binding.textInput.disableInput();
                binding.textInput.setBottomRightEnabled(true, false);
                binding.textInput.setLabel(getString(R.string.email));
                break;
        }

        //确认按钮
        binding.confirmText.setOnClickListener(this::onConfirmClicked);
        //获取验证码
        binding.textInput.setBottomRightAction(getString(R.string.me_get_OTP), this::onGetCodeClicked);
        //验证码倒计时
        countDownTimer = new CountDownTimer(120000L, 1000L) {
            @Override
            public void onFinish() {
                // Restores a resend label, clears counting and re-enables the action so another
                // code can be requested.
                String countDownString = getString(R.string.login_resend_code);
                SpannableStringBuilder countDownStringBuilder = new SpannableStringBuilder(countDownString);
                countDownStringBuilder.setSpan(resendSpan, 0, countDownString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.textInput.setBottomRightText(countDownStringBuilder);
                counting = false;
                binding.textInput.setBottomRightEnabled(true, true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 119500 ms left shows as "119s".
                final String countDownString = String.format("%1$ds", millisUntilFinished / 1000L);
                SpannableStringBuilder countDownStringBuilder = new SpannableStringBuilder(countDownString);
                countDownStringBuilder.setSpan(resendSpan, 0, countDownString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.textInput.setBottomRightText(countDownStringBuilder);
                // Re-applied on every tick so that text changes elsewhere cannot re-enable the
                // action during the countdown.
                binding.textInput.setBottomRightEnabled(false, false);
            }
        };
        // 验证码的输入事件监听
        binding.otpInput.addTextWatcher(new InputStateListener() {
            @Override
            public void onStateChanged(boolean state) {
                // Confirm needs a valid account, a non-empty account field and a true code-field
                // state. validateInput also shows account errors and resets the get-code action as
                // a side effect, and it returns true without checks in unbind modes.
                if (validateInput(true) && !TextUtils.isEmpty(binding.textInput.getText()) && state) {
                    // Only flips the button when its state actually changes.
                    if (!binding.confirmText.isEnabled()) {
                        binding.confirmText.setAlpha(1f);
                        binding.confirmText.setEnabled(true);
                    }
                } else {
                    if (binding.confirmText.isEnabled()) {
                        binding.confirmText.setAlpha(0.5f);
                        binding.confirmText.setEnabled(false);
                    }
                }
                // A true state clears any earlier code error, such as the one shown for ack "310".
                if (state) {
                    binding.otpInput.hideAlert();
                }
            }
        });
        // 手机号或者邮箱的输入事件监听
        binding.textInput.addTextWatcher(new InputStateListener() {
            @Override
            public void onStateChanged(boolean state) {
                // The field state is passed into validateInput, so the get-code action is enabled
                // only when the field reports true and no countdown runs. Confirm also needs a
                // non-empty code field.
                if (validateInput(state) && state && !TextUtils.isEmpty(binding.otpInput.getText())) {
                    if (!binding.confirmText.isEnabled()) {
                        binding.confirmText.setAlpha(1f);
                        binding.confirmText.setEnabled(true);
                    }
                } else {
                    if (binding.confirmText.isEnabled()) {
                        binding.confirmText.setAlpha(0.5f);
                        binding.confirmText.setEnabled(false);
                    }
                }
            }
        });
    }

    private boolean validateInput(boolean isAllInput) {
        // Sets a baseline from isAllInput and counting. The bind modes then override it: an
        // invalid entry disables the action, and a valid one enables it whenever no countdown
        // runs, whatever isAllInput was.
        binding.textInput.setBottomRightEnabled( isAllInput && !counting, true);
        if (actionType == 4097) {
            String phone = binding.textInput.getText();
            // These are the same two phone checks as onGetCodeClicked, but a failure here also
            // disables the get-code action.
            if ("+86".equals(binding.textInput.getAreaText()) && !InputValidator.isMainlandPhone(phone)) {
                binding.textInput.showError(getString(R.string.login_enter_valid_phone));
                binding.textInput.setBottomRightEnabled( false, true);
                return false;
            } else if (!InputValidator.isValidPhone(phone)) {
                binding.textInput.showError(getString(R.string.login_enter_valid_phone));
                binding.textInput.setBottomRightEnabled( false, true);
                return false;
            }else {
                binding.textInput.hideAlert();
                binding.textInput.setBottomRightEnabled( !counting, true);
            }
        } else if (actionType == 4098) {
            if(!InputValidator.isValidEmail(binding.textInput.getText())){
                binding.textInput.showError(getString(R.string.login_email_error_tips));
                binding.textInput.setBottomRightEnabled(false, true);
                return false;
            }else {
                binding.textInput.hideAlert();
                binding.textInput.setBottomRightEnabled( !counting, true);
            }
        }
        // The unbind modes and unknown modes reach here without checks and keep only the baseline
        // set above.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the views after destroy; the null
        // checks cover the case where initView never ran.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private String getAccount() {
        switch (actionType) {
            case 4097:
                // In the bind-phone mode the area code is prefixed, for example "+86" followed by
                // the digits; the other modes return the field text as is.
                return binding.textInput.getAreaText() + binding.textInput.getText();
            case 4098:
            case 4100:
            case 4099:
                return binding.textInput.getText();
            default:
                return "";
        }
    }
}
