/*
 * Edits a device's daylight saving setting. loadIntent initialises DaylightSavingTimeHelper,
 * parses the product config, and fetches the current property as DevSettingDSTInfo. buildItems
 * then shows a switch row and, while it is on, one check row per country. Toggling the switch adds
 * or removes the country rows, and selectCountry moves the check mark. saveDst turns the checked
 * country into a rule, sends it with the enable flag, and posts saveResult two seconds after
 * success.
 */
package com.module.device.settings.viewmodel;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import app.device.setting.DeviceSettingHelper;
import app.device.setting.TypeSpecGsonFactory;
import app.json.GsonProvider;

import com.blankj.utilcode.util.ThreadUtils;
import com.ralrevio.sdk.device.helper.DaylightSavingTimeHelper;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceProperty;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.google.gson.Gson;
import com.module.common.adapter.DataItem;
import com.module.common.widget.SwitchButton;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingDSTInfo;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.constant.ItemViewType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DevSettingDaylightSavingTimeVM extends BaseDevSettingCommonListVM {
    private DMPProductConfig productConfig;
    /**
     * Mirrors the switch row and decides in saveDst whether a country rule is built.
     */
    private boolean enableDst = false;
    private DevSettingDSTInfo dstInfo;

    /**
     * Built once by buildItems. These same objects appear in items while DST is enabled, so checks
     * made through items are read back through this list.
     */
    private List<DataItem> countryItems = new ArrayList<>();

    public final MutableLiveData<Boolean> saveResult = new MutableLiveData<>();

    // Maps a country tag to the rule id understood by DaylightSavingTimeHelper
    private String getDstRule(String country) {
        // The rule is requested for the current calendar year of the device clock.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        switch (country) {
            case "Germany":
            case "default":
                return DaylightSavingTimeHelper.getString(101, year);
            case "Netherlands":
                return DaylightSavingTimeHelper.getString(102, year);
            case "Poland":
                return DaylightSavingTimeHelper.getString(103, year);
            case "Iran":
                return DaylightSavingTimeHelper.getString(104, year);
            case "Israel":
                return DaylightSavingTimeHelper.getString(105, year);
            case "Washington":
                return DaylightSavingTimeHelper.getString(107, year);
            case "Canberra":
                return DaylightSavingTimeHelper.getString(108, year);
            // Any tag not listed above, Greenland included, falls back to the same rule id.
            case "Greenland":
            default:
                return DaylightSavingTimeHelper.getString(106, year);
        }
    }

    /**
     * Runs once the property has loaded. Row 0 is always the switch, and country rows follow from
     * position 1.
     */
    private void buildItems() {
        DevSettingItem dstItem = new DevSettingItem()
                .setTitle(getStringValue(R.string.devSetting_daylightTime))
                .setChecked(dstInfo.isEnableDst());
        items.add(new DataItem(ItemViewType.TYPE_CHECKBOX.ordinal(), dstItem));

        DevSettingItem germany = new DevSettingItem()
                .setTitle("Germany")
                .setItemTag("Germany");
        countryItems.add(new DataItem(ItemViewType.TYPE_CHECK.ordinal(), germany));
        DevSettingItem netherlands = new DevSettingItem()
                .setTitle("Netherlands")
                .setItemTag("Netherlands");
        countryItems.add(new DataItem(ItemViewType.TYPE_CHECK.ordinal(), netherlands));
        DevSettingItem poland = new DevSettingItem()
                .setTitle("Poland")
                .setItemTag("Poland");
        countryItems.add(new DataItem(ItemViewType.TYPE_CHECK.ordinal(), poland));
        DevSettingItem iran = new DevSettingItem()
                .setTitle("Iran")
                .setItemTag("Iran");
        countryItems.add(new DataItem(ItemViewType.TYPE_CHECK.ordinal(), iran));
        DevSettingItem israel = new DevSettingItem()
                .setTitle("Israel")
                .setItemTag("Israel");
        countryItems.add(new DataItem(ItemViewType.TYPE_CHECK.ordinal(), israel));
        DevSettingItem greenland = new DevSettingItem()
                .setTitle("Greenland")
                .setItemTag("Greenland");
        countryItems.add(new DataItem(ItemViewType.TYPE_CHECK.ordinal(), greenland));
        DevSettingItem washington = new DevSettingItem()
                .setTitle("Washington")
                .setItemTag("Washington");
        countryItems.add(new DataItem(ItemViewType.TYPE_CHECK.ordinal(), washington));
        DevSettingItem canberra = new DevSettingItem()
                .setTitle("Canberra")
                .setItemTag("Canberra");
        countryItems.add(new DataItem(ItemViewType.TYPE_CHECK.ordinal(), canberra));
        // Adds the country rows right away when the loaded info has DST enabled.
        setDstEnabled(dstInfo.isEnableDst());
    }

    private void setDstEnabled(boolean enableDst) {
        this.enableDst = enableDst;
        if (enableDst) {
            for (int i = 0; i < countryItems.size(); i++) {
                DevSettingItem countryItem = (DevSettingItem) countryItems.get(i).getData();
                // Re-checks from the saved country each time. A country picked before the switch
                // was turned off is therefore replaced by dstInfo's country when it is turned back
                // on.
                countryItem.setChecked(countryItem.getItemTag().equals(dstInfo.getCountry()));
            }
            // Appended after the switch row, so countries occupy positions 1 to
            // countryItems.size().
            items.addAll(countryItems);
        } else {
            // Removes the same block that was appended, starting just after the switch.
            removeItemRange(1, countryItems.size());
        }
        notifyItemsChanged();
    }

    @Override
    public void onSwitchChanged(SwitchButton switchButton, boolean isChecked, int position, Object itemObj) {
        // Only the DST switch reaches here, so the toggle goes straight to showing or hiding the
        // countries.
        setDstEnabled(isChecked);
    }

    public void selectCountry(int position) {
        // Position 0 is the switch row, not a country.
        if (position == 0)
            return;

        // Only one country stays checked, because every other country row is unchecked.
        for (int i = 1; i < items.size(); i++) {
            DevSettingItem countryItem = getItemData(i);
            countryItem.setChecked(i == position);
        }
    }

    public void saveDst() {
        if (enableDst) {
            // Stays empty when no country is checked. The null check below then covers a parse
            // that yields nothing.
            String rule = "";
            for (int i = 0; i < countryItems.size(); i++) {
                DevSettingItem countryItem = (DevSettingItem) countryItems.get(i).getData();
                if (countryItem.isChecked()) {
                    rule = getDstRule(countryItem.getItemTag());
                }
            }
            // Replaces dstInfo with the rule for the checked country. When DST is disabled, the
            // loaded info is kept and only its flag changes below.
            dstInfo = GsonProvider.getGson().fromJson(rule, DevSettingDSTInfo.class);
        }
        if (dstInfo == null) {
            dstInfo = new DevSettingDSTInfo();
        }
        // Set after the rule is parsed, because the parsed rule would otherwise decide the flag.
        dstInfo.setEnableDst(enableDst);

        String payload = GsonProvider.getGson().toJson(dstInfo);
        postInfo("");
        DeviceSettingHelper.getInstance().setDeviceProperty(productConfig,
                payload, new DeviceSettingHelper.SettingCallback() {
                    @Override
                    public void onError(String errorId, String errorMsg) {
                        super.onError(errorId, errorMsg);
                        postEmpty();
                        postError(getStringValue(R.string.login_setup_failed));
                    }

                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        postEmpty();
                        postTitle(getStringValue(R.string.login_setup_successful));
                        // The success title stays visible for 2000 ms before saveResult tells the
                        // screen to proceed.
                        ThreadUtils.runOnUiThreadDelayed(() -> notifySaveSuccess(), 2000L);
                    }

                    private void notifySaveSuccess() {
                        saveResult.postValue(true);
                    }
                });
    }

    @Override
    public void loadIntent(Intent intent) {
        super.loadIntent(intent);
        // Must run before getDstRule is used by saveDst.
        DaylightSavingTimeHelper.init(getAppContext());
        String productStr = intent.getStringExtra("setting_panel_item");
        Gson gson = TypeSpecGsonFactory.createGson();
        productConfig = gson.fromJson(productStr, DMPProductConfig.class);
        // Without a product config no property is requested and no rows are ever built.
        if (productConfig == null)
            return;
        postInfo("");
        DeviceSettingHelper.getInstance().getDeviceProperty(productConfig,
                new DeviceSettingHelper.SettingCallback() {
                    @Override
                    public void onError(String errorId, String errorMsg) {
                        super.onError(errorId, errorMsg);
                        postEmpty();
                        postError(errorMsg);
                    }

                    @Override
                    public void onPropertyLoaded(DMPDeviceProperty property) {
                        super.onPropertyLoaded(property);
                        postEmpty();
                        // The property value is turned into a string and parsed. A null parse
                        // result falls back to a fresh DevSettingDSTInfo, so buildItems always has
                        // an object to read.
                        dstInfo = GsonProvider.getGson().fromJson(String.valueOf(property.getValue()), DevSettingDSTInfo.class);
                        if (dstInfo == null) {
                            dstInfo = new DevSettingDSTInfo();
                        }
                        buildItems();
                    }
                });
    }
}
