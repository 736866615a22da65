/*
 * Builds a speed-alert screen with one switch row, followed by seven speed rows that are in the
 * list only while the switch is on. loadIntent parses the product config, takes the current speed
 * from "setting_item_obj", and checks the matching speed. onSwitchChanged adds or removes the
 * speed rows as a block, and selectSpeed moves the single check mark. publishSpeed posts the
 * chosen row's 1-based value, or 0 when the alert is off or nothing is chosen.
 */
package com.module.device.settings.viewmodel;

import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.device.setting.TypeSpecGsonFactory;

import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.google.gson.Gson;
import com.module.common.adapter.DataItem;
import com.module.common.widget.SwitchButton;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.constant.ItemViewType;

import java.util.ArrayList;
import java.util.List;

public class DevSettingCarDvrSpeedAlertVM extends BaseDevSettingCommonListVM {
    /**
     * Row i of this array gets itemValue i+1, and that number is what publishSpeed reports, not
     * the speed text.
     */
    public static final String[] SPEEDS = new String[]{
            "60", "70", "80", "90", "100", "110", "120"
    };

    private DMPProductConfig productConfig;
    private DevSettingItem alertItem;
    /**
     * Built once in loadIntent. These same DataItem objects are added to or removed from items
     * whenever the switch toggles, so their checked state survives hiding.
     */
    private List<DataItem> speedItems = new ArrayList<>();
    /**
     * Index into items, where row 0 is the switch and SPEEDS[i] sits at i+1.
     */
    private int selectedIndex = -1;
    private String currentSpeed;

    public final MutableLiveData<Integer> speedResult = new MutableLiveData<>();

    @Override
    public void onSwitchChanged(SwitchButton switchButton, boolean isChecked, int position, Object itemObj) {
        super.onSwitchChanged(switchButton, isChecked, position, itemObj);
        // Removes the rows first, so turning the switch on again does not add the speed rows a
        // second time.
        items.removeAll(speedItems);
        if (isChecked) {
            items.addAll(speedItems);
            // Picks a default only when no real speed was set, meaning the "off" string or an
            // empty or null extra. An existing speed keeps its checked row.
            if (getStringValue(R.string.off).equals(currentSpeed) || TextUtils.isEmpty(currentSpeed)) {
                currentSpeed = SPEEDS[0];
                DevSettingItem selected = findItemByTitle(currentSpeed);
                if (selected != null) {
                    selected.setChecked(true);
                    // 1 is the position of SPEEDS[0], just below the switch row.
                    selectedIndex = 1;
                }
            }
        }
        notifyItemsChanged();
    }

    public void publishSpeed() {
        int speedValue = 0;
        if (alertItem.isChecked() && selectedIndex != -1)
            speedValue = (Integer) getItemData(selectedIndex).getItemValue();
        speedResult.postValue(speedValue);
    }

    public void selectSpeed(int index) {
        // Taps on rows that are not speed rows, such as the switch at position 0, leave the
        // selection unchanged.
        if (items.get(index).getViewType() != ItemViewType.TYPE_CHECK.ordinal())
            return;

        DevSettingItem oldChecked = getItemData(selectedIndex);
        if (oldChecked != null)
            oldChecked.setChecked(false);
        getItemData(index).setChecked(true);
        selectedIndex = index;
    }

    @Override
    public void loadIntent(Intent intent) {
        super.loadIntent(intent);
        String productStr = intent.getStringExtra("setting_panel_item");
        currentSpeed = intent.getStringExtra("setting_item_obj");
        Gson gson = TypeSpecGsonFactory.createGson();
        productConfig = gson.fromJson(productStr, DMPProductConfig.class);
        if (productConfig == null)
            return;
        // Only a value equal to the "off" string turns the alert off. A null extra counts as on,
        // with no speed checked.
        boolean alertChecked = !getStringValue(R.string.off).equals(currentSpeed);

        alertItem = new DevSettingItem()
                .setTitle(getStringValue(com.module.device.settings.R.string.devicesetting_speeding_set_speed_alert))
                .setChecked(alertChecked);
        items.add(new DataItem(ItemViewType.TYPE_CHECKBOX.ordinal(), alertItem));

        // selectedIndex uses i + 1 to match the row's position once the rows follow the switch.
        for (int i = 0; i < SPEEDS.length; i++) {
            boolean checked = SPEEDS[i].equals(currentSpeed);
            if (checked)
                selectedIndex = i + 1;
            DevSettingItem speedItem = new DevSettingItem()
                    .setTitle(SPEEDS[i])
                    .setItemValue(i + 1)
                    .setChecked(checked);
            speedItems.add(new DataItem(ItemViewType.TYPE_CHECK.ordinal(), speedItem));
        }

        // While the alert is off, the speed rows are built but not shown. onSwitchChanged adds
        // them later.
        if (alertChecked)
            items.addAll(speedItems);

        notifyItemsChanged();
    }
}
