/*
 * Shows a device setting's allowed values as a single-choice list and tracks which row is checked.
 * loadItems rebuilds the rows from the range models and checks the one whose title equals the
 * device's current value. selectItem moves the check mark to a tapped row.
 */
package com.module.device.settings.viewmodel;

import com.module.common.adapter.DataItem;
import com.module.device.settings.bean.DevSetValueEntity;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.bean.DevSettingRangeModel;
import com.module.device.settings.constant.ItemViewType;

public class DevSettingSingleCheckVM extends BaseDevSettingCommonListVM {
    /**
     * Index of the checked row; -1 while no row is checked.
     */
    private int selectedIndex = -1;

    public DevSettingItem getSelectedItem() {
        return getItemData(selectedIndex);
    }

    public void loadItems(DevSetValueEntity settingRespData) {
        items.clear();
        if (settingRespData.getRangeModelList() != null) {
            for (int i = 0; i < settingRespData.getRangeModelList().size(); i++) {
                DevSettingRangeModel rangeModel = settingRespData.getRangeModelList().get(i);
                // When more than one title matches, the last matching row becomes the selection.
                boolean itemChecked = rangeModel.getTitle().equals(settingRespData.getDevItemValue());
                DevSettingItem settingItem = new DevSettingItem()
                        .setTitle(rangeModel.getTitle())
                        .setSubTitle(rangeModel.getSubTitle())
                        .setChecked(itemChecked)
                        .setShowNext(false)
                        .setItemObj(rangeModel.getEnumValue());
                items.add(new DataItem(ItemViewType.TYPE_CHECK.ordinal(), settingItem));
                if (itemChecked) selectedIndex = items.size() - 1;
            }
        }
        notifyItemsChanged();
    }

    public void selectItem(int position) {
        // Clears the previous check first so at most one row stays checked; the list is not
        // refreshed here.
        DevSettingItem oldItem = getItemData(selectedIndex);
        if (oldItem != null) {
            oldItem.setChecked(false);
        }
        DevSettingItem clickedItem = getItemData(position);
        clickedItem.setChecked(true);
        selectedIndex = position;
    }
}
