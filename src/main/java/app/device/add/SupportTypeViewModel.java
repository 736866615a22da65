/*
 * Loads the supported device categories and their models, publishes them, and later lets a model
 * be picked by name. loadSupportTypes starts a LoadSession that requests the list for the current
 * language under a timer. On success the session parses the list, saves the raw list as JSON in
 * preferences and publishes itself. selectSupportedType reads that saved JSON rather than calling
 * the service, so it finds nothing until one load has succeeded.
 */
package app.device.add;

import androidx.lifecycle.LiveData;

import com.ralrevio.sdk.objectModel.api.DMPProductAgent;
import com.ralrevio.sdk.objectModel.api.pojo.DMPNetworkTypeItem;
import com.ralrevio.sdk.objectModel.api.pojo.DMPNetworkTypeList;
import com.ralrevio.sdk.objectModel.api.pojo.DMPSubCategoryItem;
import com.google.gson.reflect.TypeToken;
import com.module.common.base.CommonState;
import com.module.common.base.StateHolder;
import com.module.device.add.pojo.DeviceModelItem;
import com.module.device.add.pojo.DeviceTypeItem;

import java.util.ArrayList;
import java.util.List;

import cache.DeviceTypeCache;
import app.devicesetup2.TimeoutTimer;
import app.json.GsonProvider;
import app.response.ApiResult;
import app.util.LocaleUtils;
import app.util.PrefsUtils;

public class SupportTypeViewModel extends StateHolder<SupportTypeViewModel.LoadSession> {

    /**
     * Timeout for one load, in milliseconds (10 seconds).
     */
    private final int timeoutMs = 10000;
    /**
     * Converts one category into a DeviceTypeItem holding all of its models. It marks as selected
     * each model whose name equals deviceName, so with repeated names the last one wins. Returns
     * null when the category has no subcategories.
     */
    private DeviceTypeItem buildDeviceType(DMPNetworkTypeItem item, String deviceName) {

        DeviceTypeItem deviceTypeItem = new DeviceTypeItem();
        deviceTypeItem.deviceTypeName = item.getCategoryName();
        deviceTypeItem.setDeviceTypeCode(item.getCategoryCode());

        List<DeviceModelItem> modelItems = new ArrayList<>();
        if (item.getSubCategories() == null || item.getSubCategories().isEmpty()) {
            return null;
        }
        for (DMPSubCategoryItem category : item.getSubCategories()) {
            DeviceModelItem itemModel = new DeviceModelItem();
            itemModel.modeCode = category.getCategoryCode();
            itemModel.modeName = category.getCategoryName();
            itemModel.setSrc(category.getIconUrl());
            itemModel.setNetworkTypes(category.getNetworkTypes());
            itemModel.setNetworkingGuides(category.getNetworkingGuides());

            modelItems.add(itemModel);

            if (deviceName.equals(itemModel.modeName)) {
                deviceTypeItem.setSelected(itemModel);
            }
        }

        deviceTypeItem.setModelItems(modelItems);

        return deviceTypeItem;
    }

    public LiveData<CommonState<LoadSession>> loadSupportTypes() {
        new LoadSession().load();
        return stateData;
    }

    public boolean selectSupportedType(String name) {
        // The default "[]" parses to an empty list, so with nothing saved the method returns
        // false.
        String supportTypesSaved = PrefsUtils.getString("add_entry_support_type", "[]");
        List<DMPNetworkTypeItem> networkTypeItems = GsonProvider.getGson().fromJson(supportTypesSaved, new TypeToken<List<DMPNetworkTypeItem>>(){}.getType());
        if (networkTypeItems == null || networkTypeItems.isEmpty()) {
            return false;
        }

        for (DMPNetworkTypeItem item : networkTypeItems) {
            if (item == null || item.getSubCategories() == null || item.getSubCategories().isEmpty()) {
                continue;
            }
            for (DMPSubCategoryItem category : item.getSubCategories()) {
                if (category == null) {
                    continue;
                }
                // The first category whose name matches and builds into a non-null item is saved
                // as the selected type, and the pending-update flag is cleared. Later matches are
                // never examined.
                if (name.equals(category.getCategoryName())) {
                    DeviceTypeItem deviceTypeItem = buildDeviceType(item, name);
                    if (deviceTypeItem != null) {
                        DeviceTypeCache.saveSelectedType(deviceTypeItem);
                        DeviceTypeCache.setUpdatePending(false);
                        return true;
                    }
                }
            }
        }

        return false;
    }


    /**
     * Represents one load attempt. It owns the timer and the parsed list, and publishes itself
     * through the outer holder's state.
     */
    public class LoadSession {
        List<DeviceTypeItem> deviceTypes;
        TimeoutTimer timer;

        public LoadSession() {
            deviceTypes = new ArrayList<>();
        }

        private boolean parseTypes(List<DMPNetworkTypeItem> data) {
            if (data == null || data.isEmpty()) {
                return false;
            }

            // Cleared so that a second parse on the same session does not append to the earlier
            // result.
            deviceTypes.clear();

            for (DMPNetworkTypeItem item : data) {
                DeviceTypeItem deviceTypeItem = new DeviceTypeItem();
                deviceTypeItem.deviceTypeName = item.getCategoryName();
                deviceTypeItem.setDeviceTypeCode(item.getCategoryCode());

                List<DeviceModelItem> modelItems = new ArrayList<>();
                if (item.getSubCategories() == null || item.getSubCategories().isEmpty()) {
                    // Categories without models are left out, yet the method still returns true.
                    // For example, input [A with no models, B with two, C with one] gives
                    // deviceTypes [B, C].
                    continue;
                }
                for (DMPSubCategoryItem category : item.getSubCategories()) {
                    DeviceModelItem itemModel = new DeviceModelItem();
                    itemModel.modeCode = category.getCategoryCode();
                    itemModel.modeName = category.getCategoryName();
                    itemModel.setSrc(category.getIconUrl());
                    itemModel.setNetworkTypes(category.getNetworkTypes());
                    itemModel.setNetworkingGuides(category.getNetworkingGuides());

                    modelItems.add(itemModel);
                }

                deviceTypeItem.setModelItems(modelItems);
                deviceTypes.add(deviceTypeItem);
            }

            // 默认选中第一个非空的类型
            if (!deviceTypes.isEmpty()) {
                // Every entry added above is non-null, so the first kept category is the one
                // checked: B in the example above.
                for (DeviceTypeItem tmp : deviceTypes) {
                    if (tmp != null) {
                        tmp.isChecked = true;
                        break;
                    }
                }
            }

            return true;
        }

        private void notifyError(int errorCode, String errorMsg) {
            // Cancelling stops the timeout from reporting a failure after a result has already
            // been published.
            if (null != timer) {
                timer.cancel();
            }

            setFailure(errorCode, errorMsg);
        }

        private void notifySuccess() {
            if (null != timer) {
                timer.cancel();
            }
            setSuccess(this);
        }

        private void load() {

            timer = new TimeoutTimer(timeoutMs);
            // The timer starts before the request, so a callback that never arrives still ends in
            // a failure after timeoutMs.
            timer.schedule(this::onTimeout);

            DMPProductAgent.getProductCategoryNetworkTypes(LocaleUtils.getLanguageCode(), (result, item) ->
                    onNetworkTypes(result, item)
            );
        }

        private void onTimeout() {
            notifyError(0, "Failed to obtain supported add types");
        }

        private void onNetworkTypes(ApiResult result, DMPNetworkTypeList types) {
            if (result == null || types == null || types.getList() == null) {
                notifyError(0, "getProductCategoryNetworkTypes failure");
                return;
            }

            // When the result is not done, nothing is published here and the running timer reports
            // the failure instead.
            if (result.isDone()) {
                if (parseTypes(types.getList())) {
                    // The raw service list is stored, not the parsed items, so selectSupportedType
                    // can rebuild the items with its own selection.
                    saveTypes(types.getList());
                    notifySuccess();
                } else {
                    notifyError(result.getCode(), result.getMsg());
                }
            }
        }

        private void saveTypes(List<DMPNetworkTypeItem> items) {
            String data = GsonProvider.getGson().toJson(items);
            PrefsUtils.putString("add_entry_support_type", data);
        }

        public List<DeviceTypeItem> getDeviceTypes() {
            return deviceTypes;
        }
    }

}
