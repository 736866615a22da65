/*
 * Hosts the device home screen: it places DeviceListFragmentV2 in its container, shows the user's
 * name and avatar in a header, and shows a tips banner while the network is down. A connectivity
 * receiver registered in initView schedules a delayed check. That check toggles the banner and
 * posts the offline state on the bus. The receiver is unregistered in onDestroy. The header is
 * filled from the stored avatar URL on each resume and from account updates posted on the bus,
 * with guests getting a fixed label and the default icon.
 */
package com.module.device.list.devicelist.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.bumptech.glide.Glide;
import com.ralrevio.sdk.login.api.result.pojo.DMPAccountInfo;
import com.module.common.base.BaseDataBindingFragment;
import com.module.device.list.R;
import com.module.device.list.databinding.FragmentDeviceHomeBinding;

import app.route.Navigation;
import app.util.AccountManager;
import app.util.NetworkUtils2;
import app.util.PrefsUtils;
import app.util.StatusBarUtils;

import app.core.GuestModeHelper;

import modules.ModuleManager;

import bus.LiveDataBus;

import app.thread.pool.ThreadUtils2;

public class DeviceHomeFragment extends BaseDataBindingFragment<ViewModel, FragmentDeviceHomeBinding> {


    /**
     * Posted with a 4 second delay, so the fragment may be detached by the time it runs; the
     * isAdded and context checks keep it from touching the binding then.
     */
    private final Runnable networkRefreshTask = new Runnable() {
        @Override
        public void run() {
            if (!isAdded() || getContext() == null) {
                return;
            }
            updateNetworkStatus();
        }
    };



    private ConnectivityReceiver receiver;

    /**
     * Hides the tips banner when a network is available and shows it otherwise, then posts true on
     * "network_change_notify" when offline and false when online, for observers of that key.
     */
    private void updateNetworkStatus() {
        if (getContext() == null) {
            return;
        }
        if (NetworkUtils2.isNetworkAvailable(getContext())) {
            binding.networkTipsLayout.setVisibility(View.GONE);
        } else {
            binding.networkTipsLayout.setVisibility(View.VISIBLE);
        }
        LiveDataBus.get().with("network_change_notify", Boolean.class).postValue(!NetworkUtils2.isNetworkAvailable(getContext()));
    }
    /**
     * Each connectivity broadcast schedules its own delayed check instead of reading the state at
     * once, so a burst of broadcasts leads to several checks, each reading the state when it runs.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                if (isAdded()) {
                    ThreadUtils2.postDelayed(networkRefreshTask, 4000L);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_home;
    }

    @Override
    protected ViewModel createViewModel() {
        // This screen uses no view model of its own; the generic type is the plain ViewModel and
        // null is returned.
        return null;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        
    }

    @Override
    protected void initView() {
        setupStatusBar();
        // commitAllowingStateLoss lets the child list be added even if the host state has already
        // been saved.
        getChildFragmentManager().beginTransaction().add(R.id.fragment_container, new DeviceListFragmentV2()).commitAllowingStateLoss();
        
        binding.userIcon.setOnClickListener(this::onAvatarClick);
        // Registered on the host context here and unregistered in onDestroy; the field is the
        // handle that keeps those two calls paired.
        receiver = new ConnectivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getContext().registerReceiver(receiver, intentFilter);
        binding.networkTipsCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.networkTipsLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        // Account updates from the bus refresh the header: an empty nickname or picture keeps the
        // current value, and a picture that fails to load falls back to the default avatar.
        LiveDataBus.get().with("update_user_info", DMPAccountInfo.class).observe(this, new Observer<DMPAccountInfo>() {
            @Override
            public void onChanged(DMPAccountInfo accountInfo) {
                if (accountInfo == null) {
                    return;
                }
                if (!TextUtils.isEmpty(accountInfo.getNickName())) {
                    binding.userNameText.setText(accountInfo.getNickName());
                }
                if (!TextUtils.isEmpty(accountInfo.getPicture()) && getContext()!=null) {
                    Glide.with(getContext())
                            .asBitmap()
                            .load(Uri.parse(accountInfo.getPicture()))
                            .error(R.mipmap.devicelist_avatar_default)
                            .into(binding.userIcon);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guests get the guest label and default icon, and the stored avatar lookup below is
        // skipped.
        if (ModuleManager.getInstance().getUserLoginModule().isVisitorMode()) {
            binding.userNameText.setText(getString(R.string.login_guest));
            binding.userIcon.setImageResource(R.mipmap.devicelist_avatar_default);
            return;
        }

        // The key is the account plus "_user_avatar", as Home and the personal pages save it.
        // An empty value keeps the current icon.
        String userAvatarUrl = PrefsUtils.getString(AccountManager.getUserAccount() + "_" + "user_avatar", "");
        binding.userNameText.setText(ModuleManager.getInstance().getPersonalModule().getUserName());
        if (!userAvatarUrl.isEmpty() && getContext()!=null) {
            Glide.with(getContext())
                    .asBitmap()
                    .load(Uri.parse(userAvatarUrl))
                    .error(R.mipmap.devicelist_avatar_default)
                    .into(binding.userIcon);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered, hence the empty catch; the
        // field is cleared only when a context was available.
        if (receiver != null) {
            if(getContext() != null) {
                try {
                    getContext().unregisterReceiver(receiver);
                } catch (Exception e) {
                }
                receiver = null;
            }
        }
    }

    /**
     * Makes the status bar transparent and sets light mode, then pads the top layout by the status
     * bar height so it starts below the bar; the host activity must be an AppCompatActivity for
     * the casts.
     */
    private void setupStatusBar() {
        StatusBarUtils.setStatusBarColor((AppCompatActivity) getActivity(), Color.TRANSPARENT);
        StatusBarUtils.setLightMode((AppCompatActivity) getActivity(), true);
        binding.topLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(), 0, 0);
        binding.topLayout.requestLayout();
    }

    private static void openPersonalSettings() {
        Navigation.navigate("com.module.personal.activity.settings.PersonalDataSettingActivity");
    }

    /**
     * Hands openPersonalSettings to GuestModeHelper instead of navigating directly, so its guest
     * handling decides whether the settings page opens.
     */
    private void onAvatarClick(View v) {
        GuestModeHelper.requireLoginDefault(getContext(), DeviceHomeFragment::openPersonalSettings);
    }
}
