/*
 * Supplies the share-permission screen with its title text and with a permission-choice fragment
 * that gets this activity's intent extras as its arguments.
 */
package com.module.personal.share.permission;

import androidx.fragment.app.Fragment;

import com.module.personal.R;
import com.module.personal.share.base.ShareBaseActivity;

/**
 * 设备分享相关的权限设置页面
 *
 */
public class SharePermissionActivity extends ShareBaseActivity {

    @Override
    protected Fragment createFragment() {
        return SharePermissionFragment.newInstance(getIntent().getExtras());
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.deviceSetting_share_permissions);
    }


}
