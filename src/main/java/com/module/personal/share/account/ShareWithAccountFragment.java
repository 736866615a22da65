/*
 * Collects the account to share a device with and checks it before moving on to permission setup.
 * initData, which the base class runs before initView, picks the display language and the default
 * country area. initView starts the confirm button disabled at half opacity and enables it once
 * both an account and a country are present. On confirm, submitAccount validates the input as a
 * phone number or email, prefixes phones with the area value, rejects the user's own account and
 * asks the login SDK whether the account exists. onAccountChecked then either opens
 * SharePermissionActivity with the account added to the arguments, or shows a toast.
 */
package com.module.personal.share.account;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.ralrevio.sdk.login.api.result.pojo.DMPCheckAccountBean;
import com.module.common.business.country.CountryAreaDialog;
import com.module.common.widget.InputStateListener;
import com.module.personal.R;
import com.module.personal.databinding.FragmentAccountShareBinding;
import com.module.personal.share.base.ShareBaseFragment;
import com.module.personal.share.permission.SharePermissionActivity;

import app.response.ApiResult;
import app.util.AccountManager;

import app.country.CountryAreaBean;
import app.country.CountryAreaCache;

import validator.InputValidator;

public class ShareWithAccountFragment extends ShareBaseFragment<FragmentAccountShareBinding> {
    /**
     * The current country area: its value becomes the phone prefix and its name fills the country
     * field. It can be null, which initView checks.
     */
    private CountryAreaBean accountInfo;
    private boolean isChinese;

    private void onCountrySelectClick(View view) {
        showCountryPicker();
    }

    /**
     * The loading dialog is hidden first, so it closes even when the activity is already gone. A
     * done result with valid equal to 1 opens permission setup. Any other valid value shows the
     * account message, and a result that is not done shows the network error.
     */
    private void onAccountChecked(String account, ApiResult apiResult, DMPCheckAccountBean bean) {
        showLoading(false);
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (apiResult.isDone()) {
            if (bean.getValid() == 1) {
                openSharePermission(activity, account);
            } else {
                showToast(getString(R.string.login_Account_does));
            }
        } else {
            showToastRes(R.string.preview_network_error);
        }
    }

    private void onCountrySelected(CountryAreaBean countryArea) {
        this.accountInfo = countryArea;
        binding.etCountry.setText(accountInfo.getName(isChinese));
        // 已输入账号时，选择国家后启用确认按钮
        if (!TextUtils.isEmpty(binding.etAccount.getText())) {
            binding.okButton.setEnabled(true);
            binding.okButton.setAlpha(1.0f);
        }
    }

    public static ShareWithAccountFragment newInstance(Bundle bundle) {
        ShareWithAccountFragment shareWithAccountFragment = new ShareWithAccountFragment();
        shareWithAccountFragment.setArguments(bundle);
        return shareWithAccountFragment;
    }

    @Override
    protected FragmentAccountShareBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return FragmentAccountShareBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    protected void initData() {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        // True when the locale's language code ends in zh; getName uses it to pick the language of
        // the country name.
        isChinese = configuration.locale.getLanguage().endsWith("zh");
        this.accountInfo = CountryAreaCache.getDefaultArea(getContext());
    }

    @Override
    protected void initView() {
        binding.okButton.setEnabled(false);
        binding.okButton.setAlpha(0.5f);
        binding.okButton.setOnClickListener(this::submitAccount);
        binding.etCountry.setEditTextEnabled(false);
        binding.etCountry.setOnInputClickListener(this::onCountrySelectClick);
        if (accountInfo != null) {
            binding.etCountry.setText(accountInfo.getName(isChinese));
        }
        // The button is enabled only while the listener reports true and the country field is not
        // empty; otherwise it returns to disabled at half opacity.
        binding.etAccount.addTextWatcher(new InputStateListener() {
            @Override
            public void onStateChanged(boolean hasFocus) {
                boolean canSubmit = hasFocus && !TextUtils.isEmpty(binding.etCountry.getText());
                binding.okButton.setEnabled(canSubmit);
                binding.okButton.setAlpha(canSubmit ? 1.0f : 0.5f);
            }
        });
    }

    private void submitAccount(View view) {
        String account = binding.etAccount.getText();

        boolean isPhone = InputValidator.isValidPhone(account);

        // With area value +1 and an input of 5551234 that passes isValidPhone, the account becomes
        // +15551234. Only the +86 area adds the stricter mainland check.
        if (isPhone) {
            if ("+86".equals(accountInfo.getValue())) {
                if (!InputValidator.isMainlandPhone(account)) {
                    showToast(getString(R.string.account_invaild));
                    return;
                }
            }
            account = accountInfo.getValue() + account;
        } else if (!InputValidator.isValidEmail(account)) {
            showToast(getString(R.string.account_invaild));
            return;
        }

        // 不能分享给自己
        String selfAccount = AccountManager.getUserAccount();
        // This comparison runs after prefixing, so a phone number is matched against the stored
        // account in its full prefixed form.
        if (account.equals(selfAccount)) {
            showToast(getString(R.string.share_cannot_share_with_self));
            return;
        }

        // 校验账号是否存在
        showLoading(true);
        final String finalAccount = account;
        DMPLoginSDK.getInstance().userInfoIntf().checkAccount(finalAccount, (apiResult, dmpCheckAccountBean) -> {
            onAccountChecked(finalAccount, apiResult, dmpCheckAccountBean);
        });
    }

    private void showCountryPicker() {
        CountryAreaDialog countryAreaDialog = new CountryAreaDialog(getContext(), this::onCountrySelected);
        countryAreaDialog.show();
    }

    private void openSharePermission(Activity activity, String account) {
        Intent intent = new Intent(activity, SharePermissionActivity.class);
        // The checked account goes under share_account alongside the fragment's arguments, so the
        // permission screen gets both. A fresh Bundle is used when there are no arguments.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("share_account", account);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
