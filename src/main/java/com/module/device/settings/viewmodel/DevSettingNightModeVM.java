/*
 * Builds a single-choice list of night-vision modes from the DevSetValueEntity carried in the
 * Intent and sends the chosen value back over LiveDataBus. loadIntent must run first: it stores
 * the entity and adds one check row per range model. Each row gets an icon picked from the model's
 * enum value, and a row is checked when its title matches the entity's current value. selectMode
 * moves the check to one row and publishes that row's icon through iconId. saveSelection copies
 * the checked row's item object into the entity and posts it on a key built from the entity's item
 * title.
 */
package com.module.device.settings.viewmodel;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.module.common.adapter.DataItem;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSetValueEntity;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.bean.DevSettingRangeModel;
import com.module.device.settings.constant.ItemViewType;
import bus.LiveDataBus;

import java.util.List;

public class DevSettingNightModeVM extends BaseDevSettingCommonListVM 
{

    /**
     * Set only by loadIntent; saveSelection reads it. If the Intent carries no entity, items stay
     * empty, so saveSelection finds no checked row.
     */
    private DevSetValueEntity entity;
    /**
     * Right-icon resource id of the checked row. loadIntent sets it while building rows, and
     * selectMode sets it again whenever the check moves.
     */
    public final MutableLiveData<Integer> iconId = new MutableLiveData<>();

    public void selectMode(int position) {
        for (int i = 0; i < items.size(); i++) {
            DataItem dataItem = items.get(i);
            if (dataItem.getViewType() == ItemViewType.TYPE_CHECK.ordinal()) {
                DevSettingItem item = (DevSettingItem) dataItem.getData();
                // position indexes the whole items list, not only the check rows, so for example
                // position 2 checks items.get(2) and unchecks every other check row.
                item.setChecked(i==position);
                if(item.isChecked()){
                    iconId.setValue(item.getRightIconId());
                }
            }
        }
    }


    public void saveSelection() {
        DevSettingItem selectItem = null;
        for (int i = 0; i < items.size(); i++) {
            DataItem dataItem = items.get(i);
            if (dataItem.getViewType() == ItemViewType.TYPE_CHECK.ordinal()) {
                DevSettingItem item = (DevSettingItem) dataItem.getData();
                // If more than one row is checked, the last one in list order is saved.
                if(item.isChecked()) selectItem = item;
            }
        }
        if(selectItem!=null) {
            entity.setDevItemValue(selectItem.getItemObj());
            // The key is the prefix plus the entity's item title, so a listener must subscribe
            // with the same title; postValue delivers the entity asynchronously.
            LiveDataBus.get().with("key_dev_set_value_entity" + entity.getDevItemTitle(), DevSetValueEntity.class).postValue(entity);
        }
    }

    @Override
    public void loadIntent(Intent intent) 
    {
        super.loadIntent(intent);
        entity = (DevSetValueEntity) intent.getSerializableExtra("key_dev_set_value_entity");
        if ( null == entity )
        {
            return;
        }
        List<?> rangeList = entity.getRangeModelList();
        for(int i=0;i<rangeList.size();i++)
        {
            DevSettingRangeModel model = (DevSettingRangeModel) rangeList.get(i);
            DevSettingItem item = new DevSettingItem();
            // An enum value matching none of the five cases leaves the row without a right icon id
            // set.
            switch(String.valueOf(model.getEnumValue()))
            {
                case "Night":
                    item.setRightIconId(R.drawable.setting_nightvision_img_ir);
                    break;
                case "Light":
                    item.setRightIconId(R.drawable.setting_nightvision_img_color);
                    break;
                case "Auto":
                    item.setRightIconId(R.drawable.setting_nightvision_img_auto);
                    break;
                case "DayLight":
                    item.setRightIconId(R.drawable.setting_nightvision_img_off);
                    break;
                case "Smart":
                    item.setRightIconId(R.drawable.setting_nightvision_img_smart);
                    break;
            }
            // The checked test compares the model's title with the entity's value, while the item
            // object stored for saveSelection is the model's enum value.
            item.setTitle(model.getTitle()).setSubTitle(model.getSubTitle()).setChecked(model.getTitle().equals(entity.getDevItemValue())).setItemObj(model.getEnumValue());
            if(item.isChecked()) iconId.setValue(item.getRightIconId());
            items.add(new DataItem(ItemViewType.TYPE_CHECK.ordinal(), item));
            // This runs inside the loop, so the list is refreshed once per row added.
            notifyItemsChanged();

        }
    }



}
