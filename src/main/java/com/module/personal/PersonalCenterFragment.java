/*
 * Shows the personal-center screen: a header with the user's name and a vertical list of setting
 * rows built from a shared item list. initView creates the adapter, fills items with icon rows
 * (type 4) and ends with a spacer (type 6). initData then hands items to that adapter, so initView
 * has to run first. refreshUserInfo fills the name and, when no account info is cached, fetches it
 * and stores its fields in preferences. On each resume the name is refreshed again and the
 * third-party services row is inserted or removed in place using findItemIndex.
 */
package com.module.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.ralrevio.sdk.login.api.result.pojo.DMPAccountInfo;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.DataItem;
import com.module.common.adapter.MetaData;
import com.module.common.base.BaseViewBindingFragment;
import com.module.common.base.BaseViewModel;
import com.module.common.business.AppConfig;
import com.module.personal.activity.settings.PersonalDataSettingActivity;
import com.module.personal.databinding.FragmentPersonalCenterBinding;
import com.module.personal.pojo.CommonPersonalSettingItem;
import com.module.personal.viewholder.base.CommonPersonalIconItemViewHolder;
import com.module.personal.viewholder.base.CommonPersonalItemBottomBgViewHolder;
import com.module.personal.viewholder.base.CommonPersonalItemTopBgViewHolder;

import app.util.AccountManager;
import app.json.PackageInfoUtil;
import app.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import bus.LiveDataBus;

import app.core.GuestModeHelper;

import modules.ModuleManager;

public class PersonalCenterFragment extends BaseViewBindingFragment<BaseViewModel, FragmentPersonalCenterBinding> {


    /**
     * Row data in display order; initView fills it and updateThirdServicesItem mutates it, telling
     * the adapter each changed position.
     */
    private List<DataItem> items = new ArrayList<>();
    private DmpMultiItemOneAdapter adapter;
    /**
     * Starts as an empty object so the field is not null before a cached or fetched value replaces
     * it.
     */
    private DMPAccountInfo accountInfo = new DMPAccountInfo();
    private int loginType = -1;


    /**
     * Linear scan returning the first position whose CommonPersonalSettingItem has this tag, or
     * -1. Spacer rows hold a plain Object and are skipped by the instanceof check.
     */
    private int findItemIndex(String tag) {
        if (tag == null) return -1;
        if (items.isEmpty()) return -1;
        for (int i = 0; i < items.size(); i++) {
            Object data = items.get(i).getData();
            if (data instanceof CommonPersonalSettingItem) {
                if (tag.equals(((CommonPersonalSettingItem) data).getItemTag())) {
                    return i;
                }
            }
        }
        return -1;
    }
    
    private void refreshUserInfo() {
        // In visitor mode only the guest label is shown; no account lookup or preference write
        // happens.
        if (ModuleManager.getInstance().getUserLoginModule().isVisitorMode()) {
            binding.nameTv.setText(getString(R.string.login_guest));
            return;
        }
        
        binding.nameTv.setText(ModuleManager.getInstance().getPersonalModule().getUserName());

        // The cached account info is used when present, so the network fetch below runs only while
        // the cache is null.
        if (AccountManager.getAccountInfo() != null) {
            accountInfo = AccountManager.getAccountInfo();
        } else {
            // Asynchronous; the lambda parameter accountInfo shadows the field, which is why the
            // assignment below uses this.accountInfo.
            DMPLoginSDK.getInstance().userInfoIntf().getAccountInfo((toastResponse, accountInfo) -> {
                if (toastResponse.isDone()) {
                    if (accountInfo == null) {
                        return;
                    }

                    AccountManager.saveAccountInfo(accountInfo);

                    this.accountInfo = accountInfo;
                    LiveDataBus.get().with("update_user_info", DMPAccountInfo.class).postValue(this.accountInfo);

                    // Each field is stored under the current account as prefix, so account "abc"
                    // writes "abc_user_email". Two accounts on one device keep separate values.
                    String accountKey = AccountManager.getUserAccount();
                    saveUserField(accountKey + "_user_avatar", accountInfo.getPicture());
                    saveUserField(accountKey + "_user_phone", accountInfo.getMobileNum());
                    saveUserField(accountKey + "_user_email", accountInfo.getEmail());
                    saveUserField(accountKey + "_user_timezone", accountInfo.getTimeZone());

                    // An empty nickname is skipped so it does not overwrite one stored earlier;
                    // the other fields are written even when null, as "".
                    if (!TextUtils.isEmpty(accountInfo.getNickName())) {
                        saveUserField(accountKey + "_nick_name", accountInfo.getNickName());
                    }
                }
            });
        }
    }

    private void openDataSettings() {
        startActivity(new Intent(getContext(), PersonalDataSettingActivity.class).putExtras(new Bundle()));
    }

    private void onAvatarClicked(View view) {
        GuestModeHelper.requireLoginDefault(requireActivity(), this::openDataSettings);
    }

    private void saveUserField(String key, String value) {
        // A null value is stored as "" so the preference key always ends up holding a string.
        PrefsUtils.putString(key, value == null ? "" : value);
    }

    @Override
    protected void initData() {
        // Falls back to -1 when no login type has been stored.
        loginType = PrefsUtils.getInt("login_type", -1);
        // Needs the adapter created in initView; called first, it would hit a null adapter.
        adapter.setData(items);
    }

    @Override
    protected void readArguments(Bundle arguments) {
        
    }

    @Override
    protected void initView() {
        // Clearing first keeps rows from doubling if the view is built again over the same
        // fragment.
        items.clear();
        adapter = new DmpMultiItemOneAdapter(binding.rvPersonalCenter, new MetaData(getContext(), this, this));
        binding.rvPersonalCenter.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // View types 4, 5 and 6 must match the numbers passed to DataItem in addItemAt and
        // addSpaceItem; an item with an unregistered type has no holder to render it.
        adapter.registerViewHolder(4, CommonPersonalIconItemViewHolder.class, CommonPersonalIconItemViewHolder.LAYOUT_ID);
        adapter.registerViewHolder(5, CommonPersonalItemTopBgViewHolder.class, CommonPersonalItemTopBgViewHolder.LAYOUT_ID);
        adapter.registerViewHolder(6, CommonPersonalItemBottomBgViewHolder.class, CommonPersonalItemBottomBgViewHolder.LAYOUT_ID);

        binding.topAreaLl.setOnClickListener(this::onAvatarClicked);

        refreshUserInfo();

        addItem("personal_center_photo_and_album").withTitle(getString(R.string.me_photo_album)).withIconRes(R.mipmap.me_ic_gallery);
        addItem("personal_center_shared_management").withTitle(getString(R.string.me_shared_device_list)).withIconRes(R.mipmap.me_ic_shared_list);

        if (AppConfig.isCloudStorageEnabled()) {
            addItem("personal_center_order").withTitle(getString(R.string.me_my_order)).withIconRes(R.mipmap.me_ic_my_order);
        }

        addItem("personal_center_settings").withTitle(getString(R.string.me_app_settings)).withIconRes(R.mipmap.me_ic_app_set);
        addItem("personal_settings_permission_settings").withTitle(getString(R.string.me_app_permissions)).withIconRes(R.mipmap.me_ic_app_perm);
        addItem("personal_center_help").withTitle(getString(R.string.me_help_feedback)).withIconRes(R.mipmap.me_ic_help_feedback);
        
        if (AppConfig.isAlexaEnabled() || AppConfig.isGoogleHomeEnabled()) {
            addItem("personal_third_services").withTitle(getString(R.string.me_third_party_services)).withIconRes(R.mipmap.me_ic_third_party);
        }
        
        // The version row shows the app's version name as its right-hand text and has no divider,
        // since only the spacer follows it.
        addItem("personal_center_version").withTitle(getString(R.string.me_version)).withClickable(true).withShowDivider(false).withIconRes(R.mipmap.me_ic_version).setRightText(PackageInfoUtil.getAppVersionName(getContext()));

        addSpaceItem();
    }

    protected void addSpaceItem() {
        // Type 6 maps to CommonPersonalItemBottomBgViewHolder; the placeholder Object carries no
        // data and findItemIndex ignores it.
        DataItem dataItem = new DataItem<>(6, new Object());
        items.add(dataItem);
    }

    protected CommonPersonalSettingItem addItem(String tag) {
        return addItemAt(tag, -1);
    }

    /**
     * A negative index appends; otherwise the index must lie between 0 and items.size(), or
     * List.add throws IndexOutOfBoundsException. The item is returned so callers can chain its
     * with... setters.
     */
    protected CommonPersonalSettingItem addItemAt(String tag, int index) {
        CommonPersonalSettingItem item = new CommonPersonalSettingItem(tag);
        DataItem dataItem = new DataItem<>(4, item);
        if (index >= 0) {
            items.add(index, dataItem);
        } else {
            items.add(dataItem);
        }
        return item;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both updates run on every resume, so the header and the services row reflect state that
        // changed while the fragment was away.
        refreshUserInfo();
        updateThirdServicesItem();
    }
    
    // Adds or removes the third-party services entry when its availability changes.
    protected void updateThirdServicesItem() {
        boolean shouldShow = AppConfig.isAlexaEnabled() || AppConfig.isGoogleHomeEnabled();
        int thirdServicesIndex = findItemIndex("personal_third_services");
        
        if (shouldShow) {
            if (thirdServicesIndex >= 0) {
                return;
            }
            // For example, with help at position 5 the new row goes to 6 and the adapter is told
            // about position 6.
            int helpIndex = findItemIndex("personal_center_help");
            // The row lands right after help, where initView puts it. Without a help row nothing
            // is added.
            if (helpIndex >= 0) {
                addItemAt("personal_third_services", helpIndex + 1)
                        .withTitle(getString(R.string.me_third_party_services))
                        .withIconRes(R.mipmap.me_ic_third_party);
                adapter.notifyItemInserted(helpIndex + 1);
            }
        } else {
            if (thirdServicesIndex < 0) {
                return;
            }
            // The row is removed from items before the adapter is notified, and both use the same
            // index.
            items.remove(thirdServicesIndex);
            adapter.notifyItemRemoved(thirdServicesIndex);
        }
    }

    @Override
    protected BaseViewModel createViewModel() {
        return null;
    }

    @NonNull
    @Override
    public FragmentPersonalCenterBinding createBinding(@NonNull LayoutInflater inflater) {
        return FragmentPersonalCenterBinding.inflate(inflater);
    }
}
