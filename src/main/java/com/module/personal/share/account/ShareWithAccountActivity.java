/*
 * Hosts the share-with-account step. It gives the base activity a ShareWithAccountFragment built
 * from this intent's extras, with the share-device string as the title.
 */
package com.module.personal.share.account;

import androidx.fragment.app.Fragment;

import com.module.personal.R;
import com.module.personal.share.base.ShareBaseActivity;

public class ShareWithAccountActivity extends ShareBaseActivity {

    @Override
    protected Fragment createFragment() {
        return ShareWithAccountFragment.newInstance(getIntent().getExtras());
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.deviceSetting_share_device);
    }
}
