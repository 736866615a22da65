/*
 * Lists the app's permissions in the shared settings list and keeps each row's state in step with
 * the system through LiveDataBus keys, one per permission. onResume posts the current
 * notification, location, microphone, camera and album state each time the screen resumes, so
 * changes made in system settings show up. onRequestPermissionsResult posts true for a granted
 * request code. On a denial where no rationale should be shown, it opens the app's permission
 * settings instead.
 */
package com.module.personal.activity.settings;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.MetaData;
import com.module.common.databinding.ActivityCommonSettingBinding;
import com.module.common.pojo.PersonalSettingAction;
import com.module.common.utils.PermissionUtils2;
import com.module.personal.R;
import com.module.personal.viewholder.PersonalPermissionSettingItemViewHolder;
import com.module.personal.viewholder.base.CommonPersonalItemSectionViewHolder;
import com.module.personal.viewmodel.PersonalPermissionPersonalSettingVM;

import bus.LiveDataBus;

public class PersonalPermissionSettingActivity extends BasePersonalSettingActivity<PersonalPermissionPersonalSettingVM, ActivityCommonSettingBinding> {

    private void onBackClicked(View v) {
        onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_setting;
    }

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new DmpMultiItemOneAdapter<>(binding.rvContent, new MetaData(this, this, this));
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        binding.titleBar.titleTv.setText(getTitleText());
        binding.titleBar.titleBackIv.setOnClickListener(this::onBackClicked);
        // Type 2 is the section header holder and type 3 the permission row holder.
        adapter.registerViewHolder(2, CommonPersonalItemSectionViewHolder.class, CommonPersonalItemSectionViewHolder.LAYOUT_ID);
        adapter.registerViewHolder(3, PersonalPermissionSettingItemViewHolder.class, PersonalPermissionSettingItemViewHolder.LAYOUT_ID);
    }

    /**
     * Request codes map 101 to album, 102 to location, 103 to camera and 104 to microphone; other
     * codes post nothing on grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is examined, so a request for several permissions is judged by its
        // first one; grantResults is empty when the request was interrupted, which falls to the
        // denial branch.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 101:
                    LiveDataBus.get().with("personal_permission_album", PersonalSettingAction.class).postValue(new PersonalSettingAction(true));
                    break;
                case 102:
                    LiveDataBus.get().with("personal_permission_location", PersonalSettingAction.class).postValue(new PersonalSettingAction(true));
                    break;
                case 103:
                    LiveDataBus.get().with("personal_permission_camera", PersonalSettingAction.class).postValue(new PersonalSettingAction(true));
                    break;
                case 104:
                    LiveDataBus.get().with("personal_permission_microphone", PersonalSettingAction.class).postValue(new PersonalSettingAction(true));
                    break;
                default:
                    break;
            }
        } else {
            // shouldShowRequestPermissionRationale returns false after a denial with "don't ask
            // again", so the user is sent to the settings page; when it returns true nothing is
            // posted and the row keeps its earlier state.
            if (permissions.length > 0) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    PermissionUtils2.openPermissionSettings(this);
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the return from the settings page opened above.
        // Location, camera, microphone and album are also posted on grant, but this pass re-reads
        // the real state, so a later revoke shows as false.
        super.onResume();
        LiveDataBus.get().with("personal_permission_notification", PersonalSettingAction.class).postValue(new PersonalSettingAction(PermissionUtils2.isNotificationEnabled(this)));
        LiveDataBus.get().with("personal_permission_location", PersonalSettingAction.class).postValue(new PersonalSettingAction(PermissionUtils2.hasLocationPermission(this)));
        LiveDataBus.get().with("personal_permission_microphone", PersonalSettingAction.class).postValue(new PersonalSettingAction(PermissionUtils2.hasMicrophonePermission(this)));
        LiveDataBus.get().with("personal_permission_camera", PersonalSettingAction.class).postValue(new PersonalSettingAction(PermissionUtils2.hasCameraPermission(this)));
        LiveDataBus.get().with("personal_permission_album", PersonalSettingAction.class).postValue(new PersonalSettingAction(PermissionUtils2.hasAlbumPermission(this, true)));
    }

    @Override
    protected PersonalPermissionPersonalSettingVM createViewModel() {
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // The factory ignores modelClass and always builds
                // PersonalPermissionPersonalSettingVM for the provider to cache.
                return (T) new PersonalPermissionPersonalSettingVM();
            }
        };
        return new ViewModelProvider(this, factory).get(PersonalPermissionPersonalSettingVM.class);
    }

    protected String getTitleText() {
        return getString(R.string.me_app_permissions);
    }
}
