/*
 * Base for account cancellation screens that use view binding instead of a layout id. onCreate
 * calls the subclass's createBinding, sets its root as content, then colors the navigation and
 * status bars, so subclasses can touch binding only after super.onCreate. deleteAccount asks the
 * login SDK to delete and clear the account. It hides the loading dialog on reply, so callers show
 * one first.
 */
package com.module.personal.activity.cancellation;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.module.common.base.BaseActivity;
import com.module.common.databinding.CommonIncludeTitleActivityBinding;
import app.toast.CustomToast;
import com.module.personal.R;

import app.callback2.Task2;

import app.response.ApiResult;


import app.util.StatusBarUtils;

import modules.ModuleManager;

abstract public class BaseCancellationConfirmActivity<VB extends ViewBinding> extends BaseActivity {

    protected VB binding;
    /**
     * Bound by subclasses from their own binding root; this class never assigns it.
     */
    protected CommonIncludeTitleActivityBinding titleBinding;

    /**
     * When true, back clears the gesture password and logs out instead of finishing.
     */
    protected boolean logoutOnBack = false;

    abstract protected VB createBinding();

    /**
     * On success shows a success toast, then clears the gesture password and logs out. On any
     * other result it only queues a failure toast and the user stays signed in.
     */
    protected void deleteAccount() {
        DMPLoginSDK.getInstance().userInfoIntf().deleteAndClearAccount(new Task2() {
            @Override
            public void execute(ApiResult apiResult) {
                hideLoadingDialog();
                if (apiResult.isDone()) {
                    CustomToast toast = new CustomToast(BaseCancellationConfirmActivity.this);
                    toast.setIcon(R.mipmap.me_ic_circle_successfully);
                    toast.setMessage(getString(R.string.person_Cancellation_successful));
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.show();

                    ModuleManager.getInstance().getPersonalModule().clearGesturePassword();
                    ModuleManager.getInstance().getPersonalModule().logOut();
                } else {
                    CustomToast.makeTextFromString(getApplicationContext(),
                            getString(R.string.person_Cancellation_failed)).enqueue();
                }
            }
        });
    }

    /**
     * Title back arrow follows the same path as the system back key.
     */
    protected void onTitleBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (logoutOnBack) {
            ModuleManager.getInstance().getPersonalModule().clearGesturePassword();
            ModuleManager.getInstance().getPersonalModule().logOut();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = createBinding();
        setContentView(binding.getRoot());
        getWindow().setNavigationBarColor(getResources().getColor(R.color.src_c40));
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#F8F8F8"));
        StatusBarUtils.setLightMode(this, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
