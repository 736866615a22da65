/*
 * Runs the gesture-lock screen in one of four modes chosen by an int extra: creating a gesture,
 * changing it, checking it when the app opens, or checking it before turning the lock off. Each
 * drawing from GestureLockView goes to verifyGesture. verifyGesture advances a small state machine
 * held in step and firstGesture, reads and writes the gesture and its on/off switch in PrefsUtils
 * under keys prefixed with the stored account, and counts wrong drawings in errorCount. The
 * onSuccess callback then updates the prompt from the new step. Success toasts and the delayed
 * close run through a main-thread Handler that onDestroy clears, and the confirm button of both
 * re-login dialogs clears the gesture and logs out.
 */
package com.module.personal.activity.settings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.module.common.base.BaseActivity;
import com.module.common.business.AppFlavorConfig;
import com.module.common.databinding.CommonIncludeTitleActivityBinding;
import app.toast.CustomToast;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.view.GestureLockView;
import com.module.personal.R;
import com.module.personal.databinding.PersoanlActivityGestureLockSettingBinding;

import app.util.DensityUtils;
import app.util.PrefsUtils;

import modules.ModuleManager;

public class PersonalGestureLockSettingActivity extends BaseActivity {

    public PersonalGestureLockSettingActivity() {
    }

    /**
     * 密码错误的次数
     */
    private int errorCount = 0;

    /**
     * 第一次密码记录
     */
    private String firstGesture = "";


    /**
     * Built on the first click and reused on later ones; its confirm button runs
     * logoutOnLoginAgain, and unlike the expired dialog it also offers a cancel button.
     */
    private void showLoginAgainDialog() {
        if (loginAgainDialog == null) {
            (loginAgainDialog = new ConfirmDialog.MaterialTipDialogBuilder(this))
                    .setMessage(getString(R.string.me_login_again_new_gesture))
                    .setIconRes(R.mipmap.me_ic_circle_remind)
                    .setNegativeText(getString(R.string.cancel))
                    .setPositiveText(getString(R.string.me_login_again))
                    .create();
            loginAgainDialog.setPositiveListener(PersonalGestureLockSettingActivity::logoutOnLoginAgain);
        }
        loginAgainDialog.createAndShow();
    }

    /**
     * Shown on the fifth wrong drawing. It has no cancel button and is set not to dismiss on
     * click, on outside touch or on back, so its one button, which clears the gesture and logs
     * out, is the only action it offers.
     */
    private void showGestureExpiredDialog() {
        if (expiredDialog == null) {
            (expiredDialog = new ConfirmDialog.MaterialTipDialogBuilder(this))
                    .setMessage(getString(R.string.me_gesture_expired_again))
                    .setIconRes(R.mipmap.me_ic_circle_remind)
                    .setPositiveText(getString(R.string.me_login_again))
                    .setDismissOnClick(false)
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .create();
            expiredDialog.setPositiveListener(PersonalGestureLockSettingActivity::logoutOnExpired);
        }
        expiredDialog.createAndShow();
    }

    /**
     * Both builders are created lazily by their show methods and released in onDestroy.
     */
    private ConfirmDialog.MaterialTipDialogBuilder loginAgainDialog;
    private ConfirmDialog.MaterialTipDialogBuilder expiredDialog;

    /**
     * 当前手势输入的步骤
     */
    private int step = 0;
    /**
     * Set from the "gesture_action_type" extra in onCreate, defaulting to ActionType.CREATE when
     * that key is absent; the four codes are 4099 to 4102. If the intent has no extras at all it
     * stays 0, which matches no ActionType value, so initView sets no prompt and verifyGesture
     * falls through to its final return true.
     */
    private int actionType;


    /**
     * Every preference key this screen reads or writes is this account followed by a suffix, so
     * each account keeps its own gesture and switch.
     */
    private String userAccount;

    private void initView() {
        initStatusBar(R.color.src_c40, binding.getRoot());
        titleBinding.titleTv.setText(getString(R.string.me_change_gesture));
        titleBinding.titleTv.setTextColor(getColor(R.color.src_text_c1));
        titleBinding.titleBackFl.setOnClickListener(this::onBackClicked);

        // Must be read before any drawing arrives, since verifyGesture builds its keys from it.
        userAccount = PrefsUtils.getString("user_account", "");

        if (actionType == ActionType.CREATE) {
            binding.tvTips.setText(getString(R.string.me_create_gesture));
            binding.tvForgotPasswordTips.setVisibility(View.GONE);
        } else if (actionType == ActionType.MODIFY) {
            binding.tvTips.setText(getString(R.string.me_enter_old_password));
            binding.tvForgotPasswordTips.setVisibility(View.VISIBLE);
        } else if (actionType == ActionType.VERIFY_LAUNCH_APP) {
            // Launch verification uses a white page with the title bar hidden and the logo shown,
            // and its status bar is re-initialised to white after the default set above.
            binding.getRoot().setBackgroundColor(getColor(R.color.src_white));
            initStatusBar(R.color.src_white, binding.getRoot());
            titleBinding.titleBgFl.setVisibility(View.GONE);
            binding.clLogo.setVisibility(View.VISIBLE);
            if (AppFlavorConfig.currentFlavor == AppFlavorConfig.FlavorType.EDMP) {
                binding.titleWelcome.setVisibility(View.VISIBLE);
            }
            // Sets the top margins of the prompt and the pad to 50dp and 30dp, with dpToPx
            // converting dp to pixels for the current density.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.tvTips.getLayoutParams();
            params.topMargin = DensityUtils.dpToPx(50.0F);//此处转换成像素点就行了
            binding.tvTips.setLayoutParams(params);

            ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) binding.gestureLockView.getLayoutParams();
            params2.topMargin = DensityUtils.dpToPx(30.0F);//此处转换成像素点就行了
            binding.gestureLockView.setLayoutParams(params2);

            binding.tvTips.setText(getString(R.string.me_enter_gesture));
            binding.tvForgotPasswordTips.setVisibility(View.VISIBLE);
        } else if (actionType == ActionType.VERIFY_DISABLE_GESTURE) {
            binding.tvTips.setText(getString(R.string.me_enter_gesture));
            binding.tvForgotPasswordTips.setVisibility(View.VISIBLE);
        }
        // The forgot-password listener is attached in every mode, but the link is visible only in
        // MODIFY and the two verify modes.
        binding.tvForgotPasswordTips.setOnClickListener(this::onForgotClicked);


        binding.tvTips.setTextColor(getResources().getColor(R.color.src_text_c1));

        //监听手势密码的输入监听
        binding.gestureLockView.setOnCheckPasswordListener(new GestureLockView.OnCheckPasswordListener() {
            @Override
            public boolean checkPassword(String gesture) {
                // The returned boolean goes back to the view: true accepts the drawing, false
                // rejects it; verifyGesture shows any error prompt itself.
                return verifyGesture(gesture);
            }


            @Override
            public void onFail() {

            }

            // Reads step as verifyGesture has just left it: step 1 in CREATE means the first
            // drawing was stored and a confirm is needed; in MODIFY step 1 means the old gesture
            // matched and step 2 that a new one was stored.
            @Override
            public void onSuccess() {
                if (actionType == ActionType.CREATE) {
                    if (step == 1) {
                        binding.tvTips.setText(getString(R.string.me_enter_gesture_again));
                    }
                } else if (actionType == ActionType.MODIFY) {
                    if (step == 1) {
                        binding.tvTips.setText(getString(R.string.me_enter_new_gesture));
                    } else if (step == 2) {
                        binding.tvTips.setText(getString(R.string.me_enter_gesture_again));
                    }
                }
                // Restores the normal text color after a red error prompt.
                binding.tvTips.setTextColor(getResources().getColor(R.color.src_text_c1));
            }
        });
    }

    /**
     * 定义一个密码输入次数的上线
     */
    private final int maxErrorCount = 5;

    //绘制手势时，如果设置次数为四,则至少需要用4个点创建

    /**
     * 校验手势
     */
    @SuppressLint("StringFormatMatches")
    private boolean verifyGesture(String gesture) {
        //先判断，如果输入的密码小于4位
        if (gesture.length() < 4) {
            // Rejected before any mode logic, so short drawings never advance step or count toward
            // errorCount.
            binding.tvTips.setText(getString(R.string.me_connect_least_4_redraw));
            binding.tvTips.setTextColor(getColor(R.color.src_c138));
            return false;
        }
        // step drives each mode: CREATE goes 0 (first drawing) to 1 (confirm), MODIFY goes 0 (old
        // gesture) to 1 (new) to 2 (confirm), and the verify modes compare in one pass. A
        // mismatched confirm leaves step and firstGesture unchanged, so only the confirm has to be
        // redrawn.
        if (actionType == ActionType.CREATE) {
            if (step == 0) {
                //表示第一次输入的时候
                firstGesture = gesture;
                step++;
                return true;
            } else if (step == 1) {
                //如果第一次输入的密码和第二次不一样，
                if (!firstGesture.equals(gesture)) {
                    binding.tvTips.setText(getString(R.string.me_two_passwords_entered_not));
                    binding.tvTips.setTextColor(getColor(R.color.src_c138));
                    return false;
                }
                //在两个密码一样的时候，保存到本地
                handler.post(this::showCreateSuccessDialog);
                //3秒后关闭页面
                handler.postDelayed(this::closeAfterCreate, 3000);
                //保存用户的头性密码
                PrefsUtils.putString(userAccount + "_user_gesture_psw", gesture);
                //创建成功后，默认打开开关
                PrefsUtils.putBoolean(userAccount + "_user_gesture_switch", true);
                // By now the gesture and a switch of true are stored, while the success toast and
                // the finish 3000 ms later wait on the handler; onDestroy drops both if the
                // activity ends first.
                return true;

            }
        } else if (actionType == ActionType.MODIFY) {
            // Wrong old gestures here count against the same errorCount and limit as the verify
            // modes.
            if (step == 0) {
                //输入老密码，判断是否正确
                String password = PrefsUtils.getString(userAccount + "_user_gesture_psw", "");
                //进行密码的匹配
                if (gesture.equals(password)) {
                    //匹配成功的时候，step需要增加
                    step++;
                    return true;
                } else {
                    // errorCount is shared by this step and both verify modes and is never reset
                    // in this class; after three misses the prompt is formatted with 5 - 3 = 2,
                    // and the fifth miss shows the expired dialog instead of a count.
                    errorCount++;
                    if (errorCount == maxErrorCount) {
                        //密码输入错误5次
                        showGestureExpiredDialog();
                        return false;
                    }
                    binding.tvTips.setText(String.format(getString(R.string.me_password_wrong_enter), maxErrorCount - errorCount));
                    binding.tvTips.setTextColor(getColor(R.color.src_c138));
                    return false;
                }
            } else if (step == 1) {
                //表示第一次输入的时候
                firstGesture = gesture;
                step++;
                return true;
            } else if (step == 2) {
                //如果第一次输入的密码和第二次不一样，
                if (!firstGesture.equals(gesture)) {
                    binding.tvTips.setText(getString(R.string.me_two_passwords_entered_not));
                    binding.tvTips.setTextColor(getColor(R.color.src_c138));
                    return false;
                }
                handler.post(this::showModifySuccessDialog);//通知用户，密码修改成功
                //在两个密码一样的时候，保存到本地,然后回到主界面
                handler.postDelayed(this::closeAfterModify, 3000);
                // Only the gesture is replaced; the switch key keeps whatever value it had.
                PrefsUtils.putString(userAccount + "_user_gesture_psw", gesture);
                return true;

            }
        } else if (actionType == ActionType.VERIFY_LAUNCH_APP || actionType == ActionType.VERIFY_DISABLE_GESTURE) {
            //校验密码是否正确
            String password = PrefsUtils.getString(userAccount + "_user_gesture_psw", "");
            if (gesture.equals(password)) {
                // Only the disable flow turns the switch off; launch verification just closes the
                // screen.
                if (actionType == ActionType.VERIFY_DISABLE_GESTURE) {
                    //密码校验成功后，需要重置开关状态
                    //保存用户当前的开关状态
                    PrefsUtils.putBoolean(userAccount + "_user_gesture_switch", false);
                }
                finish();
                return true;
            } else {
                //校验失败的
                errorCount++;
                if (errorCount == maxErrorCount) {
                    //密码输入错误5次
                    showGestureExpiredDialog();
                    return false;
                }
                binding.tvTips.setText(String.format(getString(R.string.me_password_wrong_enter), maxErrorCount - errorCount));
                binding.tvTips.setTextColor(getColor(R.color.src_c138));
                return false;
            }

        }
        // Reached only when actionType matches no ActionType value, because every step branch of
        // the known modes returns; the drawing is then accepted with nothing saved.
        return true;
    }

    /**
     * Holds the latest success toast; each show method replaces it with a new instance.
     */
    CustomToast successDialog;

    /**
     * 显示创建成功
     */
    private void showCreateSuccessDialog() {
        successDialog = new CustomToast(this);
        successDialog.setIcon(R.mipmap.me_ic_circle_successfully);
        successDialog.setMessage(getString(R.string.login_create_successfully));
        successDialog.setDuration(0);
        successDialog.show();
    }


    /**
     * Runs 3000 ms after a successful create, unless onDestroy has already cleared the handler's
     * queue.
     */
    private void closeAfterCreate() {
        finish();
    }

    /**
     * 显示修改成功
     */
    private void showModifySuccessDialog() {
        successDialog = new CustomToast(this);
        successDialog.setIcon(R.mipmap.me_ic_circle_successfully);
        successDialog.setMessage(getString(R.string.me_modified_successfully));
        successDialog.setDuration(0);
        successDialog.show();
    }

    private void closeAfterModify() {
        finish();
    }


    private PersoanlActivityGestureLockSettingBinding binding;

    /**
     * Bound to the same root as binding to reach the shared title bar views.
     */
    private CommonIncludeTitleActivityBinding titleBinding;

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * 忘记密码，重新登录
     */
    private void onForgotClicked(View v) {
        showLoginAgainDialog();
    }

    /**
     * 重新登录
     */
    private static void logoutOnLoginAgain(View v) {
        // The gesture is cleared before logging out; logoutOnExpired makes the same two calls.
        ModuleManager.getInstance().getPersonalModule().clearGesturePassword();
        ModuleManager.getInstance().getPersonalModule().logOut();
    }

    /**
     * 手势密码过期，重新登录
     */
    private static void logoutOnExpired(View v) {
        ModuleManager.getInstance().getPersonalModule().clearGesturePassword();
        ModuleManager.getInstance().getPersonalModule().logOut();
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while verifying at launch, so the lock cannot be left by going back;
        // other modes close normally.
        if (actionType == ActionType.VERIFY_LAUNCH_APP) {
            // don't do anything here.
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PersoanlActivityGestureLockSettingBinding.inflate(getLayoutInflater());
        // The title binding must be bound to the inflated root before initView uses it.
        titleBinding = CommonIncludeTitleActivityBinding.bind(binding.getRoot());
        setContentView(binding.getRoot());


        // actionType must be set before initView, which picks the prompts and layout from it.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            actionType = args.getInt("gesture_action_type", ActionType.CREATE);
        }

        // Created before initView so it exists before the first accepted drawing posts to it.
        handler = new Handler(Looper.getMainLooper());

        //初始化界面
        initView();
    }

    /**
     * 动作类型
     */
    private static class ActionType {
        /**
         * 创建
         */
        private static final int CREATE = 1024 * 4 + 3;
        /**
         * 修改
         */
        private static final int MODIFY = 1024 * 4 + 4;
        /**
         * 校验启动App
         */
        private static final int VERIFY_LAUNCH_APP = 1024 * 4 + 5;

        /**
         * 输入原手势密码关闭手势密码
         */
        private static final int VERIFY_DISABLE_GESTURE = 1024 * 4 + 6;
    }

    private Handler handler;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops the pending success toast and delayed finish so neither runs after the
            // activity is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }


        // Only the references are released here.
        if (expiredDialog != null) {
            expiredDialog = null;
        }

        if (loginAgainDialog != null) {
            loginAgainDialog = null;
        }
    }
}
