/*
 * Switches between two share lists, my shares and shares from friends, under one title bar. Both
 * fragments are added to content_fl once, under the tags my_share and friend_share, so restored
 * instances are reused; switchFragment shows one and hides the other. The starting tab comes from
 * the INTENT_FILE_IS_MY_SHARE extra, and checking either tab button unchecks the other. Back, from
 * the icon or the system, finishes directly on the friends tab. On my tab it finishes only when
 * MyDeviceShareManagementFragment.exitSelectionMode returns true.
 */
package com.module.personal.share.management;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.module.common.base.BaseActivity;
import com.module.personal.R;
import com.module.personal.databinding.ActivityShareManagemnetBinding;

import app.util.StatusBarUtils;

public class DeviceShareManagementActivity extends BaseActivity {
    /**
     * FriendDeviceShareManagementFragment reaches this binding and toggles newTipIcon through it.
     */
    protected ActivityShareManagemnetBinding binding;
    MyDeviceShareManagementFragment myShareFragment;
    FriendDeviceShareManagementFragment friendShareFragment;
    /**
     * Tracks the visible tab; back handling reads it.
     */
    private boolean isMyShare;

    private Fragment currentFragment;

    /**
     * 切换显示的fragment
     */
    private void switchFragment(Fragment fragment) {
        // Returning early on the same fragment stops repeated tab events from queueing empty
        // transactions. commit is asynchronous, but currentFragment is updated at once, so the
        // next call sees the new state.
        if (fragment == currentFragment) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
        currentFragment = fragment;
    }

    private void initView() {
        Fragment restoredMy = getSupportFragmentManager().findFragmentByTag("my_share");
        Fragment restoredFriend = getSupportFragmentManager().findFragmentByTag("friend_share");
        myShareFragment = restoredMy instanceof MyDeviceShareManagementFragment
                ? (MyDeviceShareManagementFragment) restoredMy : createMyFragment();
        friendShareFragment = restoredFriend instanceof FriendDeviceShareManagementFragment
                ? (FriendDeviceShareManagementFragment) restoredFriend : createFriendFragment();
        binding.titleText.setText(getString(R.string.me_shared_device_list));
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.myShareTab.setText(getString(R.string.share_My_Shares));
        binding.friendShareTab.setText(getString(R.string.share_From_a_friend));
        Bundle bundle = getIntent().getExtras();
        // With no extras, isMyShare stays at its default of false and the friends tab opens; with
        // extras that lack the key, it becomes true.
        if (bundle != null) {
            isMyShare = bundle.getBoolean("INTENT_FILE_IS_MY_SHARE", true);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Restored fragments are already added, so only new instances are added here; the tags let
        // a recreated activity find them again.
        if (!myShareFragment.isAdded()) {
            fragmentTransaction.add(R.id.content_fl, myShareFragment, "my_share");
        }
        if (!friendShareFragment.isAdded()) {
            fragmentTransaction.add(R.id.content_fl, friendShareFragment, "friend_share");
        }
        fragmentTransaction.commit();

        // 先把另一个fragment设为当前，切换时将其隐藏
        currentFragment = isMyShare ? friendShareFragment : myShareFragment;
        switchFragment(isMyShare ? myShareFragment : friendShareFragment);

        // The checked states are set before the listeners are attached, so this initial setup does
        // not trigger switchFragment.
        binding.friendShareTab.setChecked(!isMyShare);
        binding.myShareTab.setChecked(isMyShare);
        binding.myShareTab.setOnCheckedChangeListener(this::onMyShareChecked);
        binding.friendShareTab.setOnCheckedChangeListener(this::onFriendShareChecked);

    }

    private FriendDeviceShareManagementFragment createFriendFragment() {
        return FriendDeviceShareManagementFragment.newInstance(getIntent().getExtras());
    }

    private MyDeviceShareManagementFragment createMyFragment() {
        return MyDeviceShareManagementFragment.newInstance(getIntent().getExtras());
    }

    private void onMyShareChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Unchecking the other tab fires its listener with false, which does nothing.
            binding.friendShareTab.setChecked(false);
            isMyShare = true;
            switchFragment(myShareFragment);
        }
    }

    private void onFriendShareChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            binding.myShareTab.setChecked(false);
            isMyShare = false;
            switchFragment(friendShareFragment);
        }
    }

    void onBackClick(View view) {
        if (!isMyShare) {
            finish();
            return;
        }
        // On my tab, back closes only if exitSelectionMode returns true; otherwise the activity
        // stays open.
        if (myShareFragment.exitSelectionMode()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The same rule as onBackClick applies; super is not called, so only these branches finish
        // the activity.
        if (!isMyShare) {
            finish();
            return;
        }
        if (myShareFragment.exitSelectionMode()) {
            finish();
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityShareManagemnetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.src_c40));

        initView();
    }
}
