/*
 * Shows the device-sharing start page, which offers two entries and embeds a share-management
 * list. Each entry button opens a new activity that carries this fragment's arguments as extras:
 * one shares with an account, the other goes straight to permission setup. initView places a
 * MyDeviceShareManagementFragment in content_fl, or reuses a restored one. It registers
 * updatePermissionCount as that child's count listener, so the section heading shows the
 * management label followed by the count in parentheses.
 */
package com.module.personal.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.module.personal.R;
import com.module.personal.databinding.FragmentDeviceShareBinding;
import com.module.personal.share.account.ShareWithAccountActivity;
import com.module.personal.share.base.ShareBaseFragment;
import com.module.personal.share.management.MyDeviceShareManagementFragment;
import com.module.personal.share.permission.SharePermissionActivity;

public class DeviceShareFragment extends ShareBaseFragment<FragmentDeviceShareBinding> {

    private MyDeviceShareManagementFragment manageFragment;

    /**
     * The child list calls this with its count. It is skipped once detached or without an
     * activity, because getString and the binding need an attached fragment. For count 3 the
     * heading becomes the management label followed by (3).
     */
    private void updatePermissionCount(int count) {
        if (!isDetached() && getActivity() != null) {
            binding.tvSectionManagement.setText(String.format(getString(R.string.share_Share_Permission_Management) + "(%1$s)", count));
        }
    }

    public static DeviceShareFragment newInstance(Bundle bundle) {
        DeviceShareFragment deviceShareFragment = new DeviceShareFragment();
        deviceShareFragment.setArguments(bundle);
        return deviceShareFragment;
    }

    @Override
    protected FragmentDeviceShareBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return FragmentDeviceShareBinding.inflate(layoutInflater, viewGroup,false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The heading starts at (0) until the child reports a count.
        binding.tvSectionManagement.setText(String.format(getString(R.string.share_Share_Permission_Management) + "(%1$s)", 0));
        binding.shareWithAccount.setOnClickListener(this::openAccountShare);
        binding.shareWithQr.setOnClickListener(this::openPermission);
        manageFragment = (MyDeviceShareManagementFragment) getChildFragmentManager().findFragmentById(R.id.content_fl);
        // A restored child is kept. Otherwise the add runs synchronously, so the child is already
        // added when its listener is set below. State loss is tolerated if state has already been
        // saved.
        if (manageFragment == null) {
            manageFragment = MyDeviceShareManagementFragment.newInstance(getArguments());
            getChildFragmentManager().beginTransaction()
                    .add(R.id.content_fl, manageFragment)
                    .commitNowAllowingStateLoss();
        }
        // This runs on both paths, so a restored child gets the listener again, just as a newly
        // added one does.
        manageFragment.setCountListener(this::updatePermissionCount);
    }

    private void openAccountShare(View view) {
        Context context = getContext();
        if (context == null) return;
        Intent intent = new Intent(context, ShareWithAccountActivity.class);
        // All arguments are forwarded, so the next screen receives the same extras this page was
        // opened with.
        if (getArguments() != null) intent.putExtras(getArguments());
        context.startActivity(intent);
    }

    private void openPermission(View view) {
        Context context = getContext();
        if (context == null) return;
        Intent intent = new Intent(context, SharePermissionActivity.class);
        if (getArguments() != null) intent.putExtras(getArguments());
        context.startActivity(intent);
    }
}
