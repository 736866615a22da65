/*
 * Shows a two-level picker: a vertical list of device types and a three-column grid holding the
 * models of whichever type is checked, both filled from the view model's result LiveData. Tapping
 * a type moves the check mark to that type and copies its models into the grid list. Tapping a
 * model stores the checked type, with that model set on it, in DeviceTypeCache, then asks the view
 * model to navigate on. A search value in the binding filters the grid by model name under a short
 * throttle, and taps are resolved against the filtered list whenever that value is non-empty. A
 * failed load opens SelectDeviceTypeFailedActivity after a short delay and finishes this screen.
 */
package com.module.device.add.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.MetaData;
import com.module.common.adapter.TypedItem;
import com.module.common.base.CommonState;
import com.module.device.add.R;
import com.module.device.add.databinding.ActivitySelectDeviceTypeBinding;
import com.module.device.add.pojo.DeviceModelItem;
import com.module.device.add.pojo.DeviceTypeItem;
import com.module.device.add.vh.DeviceModelViewHolder;
import com.module.device.add.vh.DeviceTypeViewHolder;
import com.module.device.add.vm.SelectDeviceTypeVm;

import app.route.Navigation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cache.DeviceTypeCache;

public class SelectDeviceTypeActivity extends
        AddDeviceCommonActivity<SelectDeviceTypeVm, ActivitySelectDeviceTypeBinding> {

    /**
     * deviceTypeAdapter drives rvDeviceType and deviceModelAdapter drives rvDeviceModel; both are
     * created in initView, which must run before any state emission or click reaches them.
     */
    private DmpMultiItemOneAdapter deviceTypeAdapter;
    private DmpMultiItemOneAdapter deviceModelAdapter;
    /**
     * Holds the same DeviceTypeItem instances shown in the list; their isChecked flags are the
     * only record of which type is selected.
     */
    private List<DeviceTypeItem> deviceTypes = new ArrayList<>();
    /**
     * Models of the checked type; it is cleared and refilled in place rather than replaced.
     */
    private List<DeviceModelItem> deviceModels = new ArrayList<>();
    /**
     * Rebuilt on every filter pass; it is the grid's list while the search value is non-empty.
     */
    private List<DeviceModelItem> filteredModels = new ArrayList<>();
    private final int maxItems = 100;
    /**
     * Wall-clock milliseconds at the end of the last filter pass, used by the throttle in the text
     * watcher.
     */
    private long lastFilterTime;

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling does not run; the home device list
        // route is opened instead.
        Navigation.navigate("com.module.device.list.devicelist.activity.HomeActivity");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_device_type;
    }

    @Override
    protected void parseIntent(Bundle bundle) {
    }

    @Override
    protected void initData() {
        showLoadingDialog();
        // Each CommonState emitted while this activity is at least started goes to
        // handleDeviceTypeState, which also dismisses the loading dialog.
        viewModel.getResultLiveData().observe(this, this::handleDeviceTypeState);
    }

    /**
     * Single selection: only the row at position ends up checked. For example, with four types and
     * position 2, rows 0, 1 and 3 are unchecked, row 2 is checked and its models replace the grid
     * list. An out-of-range position unchecks every row and leaves the models unchanged.
     */
    private void selectDeviceType(DmpMultiItemOneAdapter adapter, DmpItemViewHolder holder, int position) {

        for (int i = 0; i < deviceTypes.size(); i++) {
            deviceTypes.get(i).isChecked = (i == position);
            if (deviceTypes.get(i).isChecked){
                List<DeviceModelItem> deviceModelItems = deviceTypes.get(i).getModelItems();
                deviceModels.clear();
                deviceModels.addAll(deviceModelItems);
                deviceModelAdapter.notifyDataSetChanged();
            }
        }

        // Every row is redrawn so the previously checked row also loses its mark.
        adapter.notifyDataSetChanged();

    }

    /**
     * Finds the first checked type, sets the tapped model on it, saves it in the cache and hands
     * off to the view model for navigation.
     */
    private void onDeviceModelSelected(DmpMultiItemOneAdapter adapter, DmpItemViewHolder holder, int position) {

        DeviceTypeItem selectType = null;
        for (int i = 0; i < deviceTypes.size(); i++) {
            DeviceTypeItem type = deviceTypes.get(i);
            if (type != null && type.isChecked){
                selectType = type;
                break;
            }
        }

        // The grid shows deviceModels with an empty search and filteredModels otherwise, so the
        // position must be read from the same list to hit the tapped item.
        List<DeviceModelItem> shownModels = TextUtils.isEmpty(contentBinding.getDeviceType())
                ? deviceModels : filteredModels;
        // If no type is checked, or the position is past the shown list, no model is set, but the
        // cache is still written and navigation still runs.
        if (selectType != null &&  shownModels.size() > position){
            DeviceModelItem selectItem = shownModels.get(position);
            selectType.setSelected(selectItem);
        }

        DeviceTypeCache.setSelectedType(selectType);
        // The cache is marked not dirty right after the new selection is stored, before
        // navigating.
        DeviceTypeCache.setCacheDirty(false);

        viewModel.navigateDefault();
    }

    private void onClearSearchClick(View view) {
        // An empty search value is treated as no filter by both the text watcher and
        // onDeviceModelSelected.
        contentBinding.setDeviceType("");
    }

    /**
     * The scanner is started on top of this activity, which is not finished, with
     * live_key_page_from set to 2.
     */
    private void openQrCodeScan(View oView) {
        Bundle option = new Bundle();
        option.putInt("live_key_page_from", 2);
        startActivity(new Intent(this, QrCodeScanActivity.class).putExtras(option));
    }

    private void initScanButton() {
        // The common title bar's right icon is reused as the scan button, tinted black and sized
        // to 40 dp square.
        commonBinding.ivRight.setImageResource(R.mipmap.add_id_ic_scan);
        commonBinding.ivRight.setImageTintList(ColorStateList.valueOf(this.getResources().getColor(R.color.black)));
        ViewGroup.LayoutParams scanLayoutParam = commonBinding.ivRight.getLayoutParams();
        scanLayoutParam.width = ConvertUtils.dp2px(40);
        scanLayoutParam.height = ConvertUtils.dp2px(40);
        commonBinding.ivRight.setLayoutParams(scanLayoutParam);

        commonBinding.ivRight.setOnClickListener(this::openQrCodeScan);
    }


    /**
     * Finishing here means the retry button on the failure page starts a fresh instance, which
     * loads the list again.
     */
    private void navigateToFailedPage() {
        hideLoadingDialog();
        Intent intent = new Intent(this, SelectDeviceTypeFailedActivity.class);
        startActivity(intent);
        this.finish();
    }

    /**
     * Success rebuilds both lists from the TypedItem wrappers, skipping null wrappers and null
     * payloads. Failure leaves the lists as they are. Any other state is ignored, so the loading
     * dialog stays up.
     */
    private void handleDeviceTypeState(CommonState state) {
        if (CommonState.STATE.STATE_SUCCESS == state.getState()) {
            deviceTypes.clear();
            deviceModels.clear();
            // Unchecked casts: the success payload must be a list of TypedItem whose data are
            // DeviceTypeItem, or a ClassCastException is thrown.
            List<TypedItem> deviceTypeItems = (List<TypedItem>) state.getData();
            for(TypedItem item : deviceTypeItems){
                if (item == null || item.getData() == null){
                    continue;
                }

                DeviceTypeItem deviceIdInfoItem = (DeviceTypeItem) item.getData();
                if (deviceIdInfoItem == null){
                    continue;
                }

                // The grid starts with the models of the types already checked in the data. For
                // example, with A checked (3 models) and B unchecked (5 models), the grid shows 3
                // items. If several types are checked, their models are concatenated.
                if (deviceIdInfoItem.isChecked){
                    List<DeviceModelItem> deviceModelItems = deviceIdInfoItem.getModelItems();
                    if (deviceModelItems != null && !deviceModelItems.isEmpty()){
                        deviceModels.addAll(deviceModelItems);
                    }

                }

                deviceTypes.add(deviceIdInfoItem);
            }

            hideLoadingDialog();
            deviceTypeAdapter.setData(deviceTypes);
            deviceModelAdapter.setData(deviceModels);
        } else if (CommonState.STATE.STATE_FAIL == state.getState()) {
            // The failure page opens 300 ms later on a Handler bound to the current thread's
            // looper.
            new Handler().postDelayed(() -> {
                navigateToFailedPage();
            }, 300);
        }
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.add_device));
        initScanButton();
        deviceTypeAdapter = new DmpMultiItemOneAdapter(contentBinding.rvDeviceType, new MetaData(this, this, this));
        deviceTypeAdapter.registerViewHolder(0, DeviceTypeViewHolder.class,
                DeviceTypeViewHolder.LAYOUT_ID);
        deviceTypeAdapter.setOnItemClickListener(this::selectDeviceType);
        contentBinding.rvDeviceType.setLayoutManager(new LinearLayoutManager(this));
        contentBinding.rvDeviceType.setAdapter(deviceTypeAdapter);

        deviceModelAdapter = new DmpMultiItemOneAdapter(contentBinding.rvDeviceModel, new MetaData(this, this, this));
        deviceModelAdapter.registerViewHolder(0, DeviceModelViewHolder.class,
                DeviceModelViewHolder.LAYOUT_ID);
        deviceModelAdapter.setOnItemClickListener(this::onDeviceModelSelected);
        // Models are laid out three per row.
        contentBinding.rvDeviceModel.setLayoutManager(new GridLayoutManager(this, 3));
        contentBinding.rvDeviceModel.setAdapter(deviceModelAdapter);
        showLoadingDialog();

        contentBinding.ivClearSearch.setOnClickListener(this::onClearSearchClick);

        contentBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // 在文本变化之前调用此方法
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The value is read from the binding, not from s, so a delayed retry below filters
                // with whatever the search value is at that time.
                boolean isEmpty = TextUtils.isEmpty(contentBinding.getDeviceType());
                if (isEmpty){
                    // An empty search restores the full list at once, with no throttle and no
                    // timestamp update.
                    deviceModelAdapter.setData(deviceModels);
                    return;
                }
                // Throttle: an edit within 100 ms of the last completed filter pass is retried
                // after 100 ms, and the list keeps its previous content until then. lastFilterTime
                // starts at 0, so the first non-empty query always filters.
                if (System.currentTimeMillis() - lastFilterTime <= 100){
                    // Each throttled edit queues its own retry, so fast typing can queue several
                    // passes; each one rereads the current value.
                    contentBinding.etSearch.postDelayed(() -> afterTextChanged(s), 100);
                    return;
                }

                filteredModels.clear();
                boolean isFind = false;
                for (DeviceModelItem model: deviceModels){
                    // Null models and models without a name never match.
                    if (model == null || TextUtils.isEmpty(model.modeName)){
                        continue;
                    }
                    isFind = false;
                    // A name matches if it contains the query as typed, in all upper case or in
                    // all lower case. For example, the query "ab" matches "XAB-1" and "ab2" but
                    // not "Ab3".
                    if (model.modeName.contains(contentBinding.getDeviceType())
                    || model.modeName.contains(contentBinding.getDeviceType().toUpperCase(Locale.ROOT))
                    || model.modeName.contains(contentBinding.getDeviceType().toLowerCase(Locale.ROOT))
                    ){
                        isFind = true;
                    }

                    if (isFind){
                        filteredModels.add(model);
                    }
                }
                // The timestamp is taken after the pass, so the 100 ms window counts from the end
                // of the last filter.
                lastFilterTime = System.currentTimeMillis();
                deviceModelAdapter.setData(filteredModels);

            }
        });
    }

    @Override
    protected SelectDeviceTypeVm createViewModel() {
        // The factory builds SelectDeviceTypeVm with its no-argument constructor.
        // ViewModelProvider reuses an instance already held in this activity's store, such as one
        // kept across a configuration change.
        return new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new SelectDeviceTypeVm();
            }
        }).get(SelectDeviceTypeVm.class);
    }
}
