/*
 * Holds the row list shared by the settings screens. Subclasses append rows through the add
 * helpers. Each helper wraps a CommonPersonalSettingItem, or a bare Object for a divider, in a
 * DataItem with a fixed type number, and most return the setting item so its with-methods can be
 * chained. A subclass then marks state successful with items and sets it on liveState, which the
 * screen observes through getState.
 */
package com.module.personal.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.module.common.adapter.DataItem;
import com.module.common.base.BaseViewModel;
import com.module.common.base.CommonState;
import com.module.personal.pojo.CommonPersonalSettingItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePersonalSettingViewModel extends BaseViewModel {
    protected CommonState<List<DataItem>> state = new CommonState<>();
    protected List<DataItem> items = new ArrayList<>();
    protected MediatorLiveData<CommonState<List<DataItem>>> liveState = new MediatorLiveData<>();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();


    protected void addDivider() {
        DataItem dataItem = new DataItem(6, new Object());
        items.add(dataItem);
    }

    protected CommonPersonalSettingItem addHeaderItem(String tag) {
        CommonPersonalSettingItem settingItem = new CommonPersonalSettingItem(tag);
        items.add(new DataItem(3, settingItem));
        return settingItem;
    }

    protected CommonPersonalSettingItem addBlankItem() {
        CommonPersonalSettingItem settingItem = new CommonPersonalSettingItem();
        DataItem dataItem = new DataItem(4, settingItem);
        items.add(dataItem);
        return settingItem;
    }

    protected CommonPersonalSettingItem addItem(String tag) {
        CommonPersonalSettingItem settingItem = new CommonPersonalSettingItem(tag);
        DataItem dataItem = new DataItem(4, settingItem);
        items.add(dataItem);
        return settingItem;
    }

    /**
     * Relies on List.contains, so whether a row counts as present depends on DataItem's equals;
     * passing the same instance twice adds it once.
     */
    public void addItemIfAbsent(DataItem dataItem) {
        if (!items.contains(dataItem)) {
            items.add(dataItem);
        }
    }

    protected void addTitleItem(String title) {
        CommonPersonalSettingItem settingItem = new CommonPersonalSettingItem();
        settingItem.withTitle(title);
        DataItem dataItem = new DataItem(2, settingItem);
        items.add(dataItem);
    }

    /**
     * The argument is cast to String, so it must be a String at runtime. Every row made here
     * shares one fixed tag.
     */
    protected CommonPersonalSettingItem addTimeZoneItem(CharSequence tag) {
        CommonPersonalSettingItem settingItem = new CommonPersonalSettingItem("personal_personal_data_time_zone_item", (String) tag);
        DataItem dataItem = new DataItem(11, settingItem);
        items.add(dataItem);
        return settingItem;
    }

    public LiveData<CommonState<List<DataItem>>> getState() {
        return liveState;
    }

    public void removeItem(DataItem dataItem) {
        if(items.contains(dataItem)){
            items.remove(dataItem);
        }
    }

    /**
     * postValue may be called from any thread. The value reaches observers later on the main
     * thread, and if several posts come before delivery only the last arrives.
     */
    public void setLoading(boolean show) {
        loading.postValue(show);
    }
}
