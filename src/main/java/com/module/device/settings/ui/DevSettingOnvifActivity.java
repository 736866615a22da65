/*
 * Edits the list of ONVIF users for a device and hands saving to the view model. The view model's
 * user list is copied into DataItem wrappers of view type 0, which the adapter renders with
 * ItemOnvifUserVH. Those view holders get the view model, and row actions come back through
 * editPosition, which opens a delete confirmation, and editingUser, which opens the edit dialog.
 * Adding goes through the view model, while editing changes the item in place and only refreshes
 * the adapter. The confirm button calls saveUsers, and a save result posts its value on the bus
 * key "key_onvif_enable" and closes the screen.
 */
package com.module.device.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.module.common.adapter.DataItem;
import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.MetaData;
import com.module.common.adapter.ViewHolderCreator;
import com.module.common.dialog.ConfirmDialog;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingCommonActivity;
import com.module.device.settings.bean.DevSettingOnvifUserItem;
import com.module.device.settings.databinding.DevSettingActivityOnvifBinding;
import com.module.device.settings.viewholder.ItemOnvifUserVH;
import com.module.device.settings.viewmodel.DevSettingOnvifVM;

import bus.LiveDataBus;

import app.devicesettings.dialog.AddOnvifUserDialog;

import java.util.ArrayList;
import java.util.List;

public class DevSettingOnvifActivity extends DevSettingCommonActivity<DevSettingOnvifVM, DevSettingActivityOnvifBinding> {
    private DmpMultiItemOneAdapter adapter;
    private AddOnvifUserDialog userDialog;
    /**
     * Backing list given to the adapter in initView. It is cleared and refilled in place on each
     * update, so the adapter keeps the same list reference.
     */
    private List<DataItem<DevSettingOnvifUserItem>> userItems = new ArrayList<>();


    @Override
    protected DevSettingOnvifVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingOnvifVM.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dev_setting_activity_onvif;
    }

    @Override
    protected void parseExtras(Bundle extras) {

    }

    @Override
    protected void initObservers() {
        // loadIntent runs before the binding gets the view model and before any observer is
        // registered, so the view model already holds its intent data when the first values
        // arrive.
        viewModel.loadIntent(getIntent());
        contentBinding.setViewModel(viewModel);

        // Info messages are shown through the loading dialog, and any value from getEmptyData
        // hides that dialog again.
        viewModel.getInfoMessage().observe(this, this::showToast);

        viewModel.getEmptyData().observe(this, this::hideLoading);

        viewModel.getErrorMessage().observe(this, this::showWarning);

        viewModel.userListLive.observe(this, new Observer<List<DevSettingOnvifUserItem>>() {
            @Override
            public void onChanged(List<DevSettingOnvifUserItem> onvifUserItems) {
                // Rebuilds the whole list on every change, so the adapter field must already be
                // set the first time this observer fires.
                userItems.clear();
                for (DevSettingOnvifUserItem item : onvifUserItems) {
                    // Type 0 matches the only creator registered in initView; any other type would
                    // have no view holder.
                    userItems.add(new DataItem(0,item));
                }
                adapter.notifyDataSetChanged();
            }
        });

        viewModel.editPosition.observe(this,this::showDeleteConfirm);

        viewModel.editingUser.observe(this,this::showEditUserDialog);

        viewModel.saveSucceeded.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Publishes the result for listeners on this key, then closes the screen whether
                // the value is true or false.
                LiveDataBus.get().with("key_onvif_enable",Boolean.class).postValue(aBoolean);
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        setTitleAndRightText(getString(R.string.deviceSetting_onvif),getString(R.string.confirm));

        adapter = new DmpMultiItemOneAdapter(contentBinding.rvList,new MetaData(this,this,this));

        adapter.registerCreator(0, new ViewHolderCreator() {
            @Override
            public <VH extends DmpItemViewHolder> VH createViewHolder(ViewGroup parent) {
                // Each row's view holder gets the view model so its row actions reach editPosition
                // and editingUser.
                View view = LayoutInflater.from(getContext()).inflate(ItemOnvifUserVH.LAYOUT_ID,parent,false);
                return (VH) new ItemOnvifUserVH(view,viewModel);
            }
        });

        contentBinding.rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        contentBinding.rvList.setAdapter(adapter);

        adapter.setData(userItems);

        contentBinding.ivHint.setOnClickListener(this::showAddUserDialog);
    }

    @Override
    protected void onRightButtonClick() {
        viewModel.saveUsers();
    }

    private void showAddUserDialog(View view) {
        // A null item opens the dialog in add mode, and the submitted name and password go to the
        // view model's addUser.
        userDialog = new AddOnvifUserDialog(this,null);
        userDialog.setOnUserSubmitListener((userName, password) -> addUser(userName,password));
        userDialog.show();
    }

    private void addUser(String userName, String password) {
        viewModel.addUser(userName,password);
    }

    private void showEditUserDialog(DevSettingOnvifUserItem item) {
        // Passing the item opens the dialog for that user, and only this newest dialog is kept for
        // dismissal in onDestroy.
        userDialog = new AddOnvifUserDialog(this,item);

        userDialog.setOnUserSubmitListener((userName, password) -> {
            updateUser(item,userName,password);
        });

        userDialog.show();
    }

    private void updateUser(DevSettingOnvifUserItem item,String userName, String password) {
        // Null items are ignored; otherwise the name and password are written into the item object
        // itself and the view model is not called, so the change reaches the device only through a
        // later saveUsers.
        if(item!=null){
            item.setUser(userName);
            item.setPassword(password);
            adapter.notifyDataSetChanged();
        }
    }

    private void showDeleteConfirm(Integer position) {
        // The dialog cannot be cancelled by back or outside touch, so the user must choose; only
        // confirm removes the user at that position through the view model.
        new ConfirmDialog.MaterialTipDialogBuilder(this)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setIconRes(R.mipmap.popup_ic_warning)
                .setTipsRes(R.string.deviceSetting_onvif_delete_user)
                .setMessageRes(R.string.deviceSetting_onvif_delete_user_prompt)
                .setPositiveTextRes(R.string.confirm)
                .setPositiveListener(view -> deleteUser(position,view))
                .setNegativeTextRes(R.string.cancel).createAndShow();
    }

    private void deleteUser(Integer position, View view) {
        viewModel.removeUser(position);
    }

    private void showWarning(String s) {
        showToastIfNotEmpty(s);
    }

    private void hideLoading(Object o) {
        hideLoadingDialog();
    }

    protected void showToast(String s) {
        showLoadingDialog(s);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the last dialog opened so it does not stay attached to a destroyed activity.
        if(userDialog!=null){
            userDialog.dismiss();
            userDialog=null;
        }
    }
}
