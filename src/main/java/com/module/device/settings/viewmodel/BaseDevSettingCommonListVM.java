/*
 * Base view model for settings pages that show a list of DataItem rows. Subclasses fill or edit
 * the protected items list, then call notifyItemsChanged to post it through listData. The insert
 * and remove helpers edit items and then notify. The post helpers push one-shot values to
 * observers: error, info, title, completion and an empty signal. Lookups go through items and
 * return only data that is a DevSettingItem.
 */
package com.module.device.settings.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.module.common.adapter.DataItem;
import com.module.common.log.JaLog;
import com.module.common.widget.SwitchButton;
import com.module.device.settings.bean.DevSettingItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDevSettingCommonListVM extends BaseDevSettingVM {

    /**
     * The working list that subclasses edit. listData publishes this same instance, not a copy.
     */
    protected List<DataItem> items = new ArrayList<>();

    /**
     * Starts with an empty list, so observers get a non-null value before the first notify.
     */
    private final MutableLiveData<List<DataItem>> listData = new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<Boolean> completeFlag = new MutableLiveData<>();
    private final MutableLiveData<Boolean> enabledFlag = new MutableLiveData<>();

    private final MutableLiveData<String> infoMessage = new MutableLiveData<>();
    private final MutableLiveData<Object> emptyData = new MutableLiveData<>();

    private final MutableLiveData<String> titleData = new MutableLiveData<>();

    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    /**
     * Used only from the lazy log call, so toString on the whole list runs only when that log is
     * actually produced.
     */
    private String describeItems() {
        return "post Itmes" + items.toString();
    }

    public MutableLiveData<Boolean> getEnabledFlag() {
        return enabledFlag;
    }

    public MutableLiveData<String> getTitleData() {
        return titleData;
    }

    public MutableLiveData<Boolean> getCompleteFlag() {
        return completeFlag;
    }

    public void onSwitchChanged(SwitchButton switchButton, boolean isChecked, int position, Object tag) {

    }

    /**
     * Notify UI controller that items changes,send live data;
     */
    public void notifyItemsChanged() {
        JaLog.infoLazy("DMP_DEVICE_SETTING", () -> describeItems());
        // postValue hands the value to the main thread. Several posts made before it runs collapse
        // into one delivery of the latest list.
        listData.postValue(items);
    }

    /**
     * Remove items, notify UI controller that items changes
     */
    public void removeItemRange(int startIndex, int count) {
        // If the range falls outside the list, nothing is removed and observers are not notified.
        // For example, with size 5, start 3 and count 3 give end 6, which is greater than 5, so
        // the list stays unchanged.
        if (startIndex >= 0 && startIndex < items.size()) {
            int end = startIndex + count;
            if (end <= items.size()) {
                List<DataItem> list = new ArrayList<>();
                for (int i = startIndex; i < end; i++) {
                    list.add(items.get(i));
                }
                // The range is first copied into a separate list and then removed by value, so the
                // removal loop never shifts the indexes it is reading.
                items.removeAll(list);
                notifyItemsChanged();
            }
        }
    }

    /**
     * Remove items, notify UI controller that items changes
     */
    public void removeItems(List<DataItem> dataItems) {
        items.removeAll(dataItems);
        notifyItemsChanged();
    }

    protected void postError(String errMsg) {
        errorMessage.postValue(errMsg);
    }

    protected void postInfo(String msg) {
        infoMessage.postValue(msg);
    }

    protected void postTitle(String msg) {
        titleData.postValue(msg);
    }

    protected void postComplete() {
        completeFlag.postValue(true);
    }

    /**
     * Insert items, notify UI controller that items changes
     */
    public void insertItems(int position, List<DataItem> dataItems) {
        // The position is clamped rather than rejected. With size 4, position 9 becomes 4 and the
        // items are appended; position -2 becomes 0 and the items are prepended.
        if (position < 0) {
            position = 0;
        } else if (position >= items.size()) {
            position = items.size();
        }
        items.addAll(position, dataItems);
        notifyItemsChanged();
    }

    protected void postEmpty() {
        // Posts null as a pure signal. Observers react to the event itself, not to its value.
        emptyData.postValue(null);
    }

    public MutableLiveData<Object> getEmptyData() {
        return emptyData;
    }

    /**
     * Returns null for an out-of-range index, or when the row's data is not a DevSettingItem.
     */
    public DevSettingItem getItemData(int index) {
        if (index < 0 || index >= items.size()) {
            return null;
        }
        DataItem item = items.get(index);
        if (item.getData() != null && item.getData() instanceof DevSettingItem) {
            return (DevSettingItem) item.getData();
        } else {
            return null;
        }
    }

    /**
     * Returns the first matching item, or null if none matches. searchTag must not be null,
     * because equals is called on it.
     */
    public DevSettingItem findItemByTag(String searchTag) {
        DevSettingItem ret = null;
        for (DataItem item : items) {
            Object data = item.getData();
            if (data != null && data instanceof DevSettingItem && searchTag.equals(((DevSettingItem) data).getItemTag())) {
                ret = (DevSettingItem) data;
                break;
            }
        }
        return ret;
    }

    public DevSettingItem findItemByTitle(String reqTitle) {
        DevSettingItem ret = null;
        for (DataItem item : items) {
            Object data = item.getData();
            if (data != null && data instanceof DevSettingItem && reqTitle.equals(((DevSettingItem) data).getTitle())) {
                ret = (DevSettingItem) data;
                break;
            }
        }
        return ret;
    }

    /**
     * Returns -1 when no DevSettingItem has this title. title must not be null.
     */
    public int indexOfTitle(String title) {
        int ret = -1;
        for (int i = 0; i < items.size(); i++) {
            Object data = items.get(i).getData();
            if (data != null && data instanceof DevSettingItem && title.equals(((DevSettingItem) data).getTitle())) {
                ret = i;
                break;
            }
        }
        return ret;
    }

    public MutableLiveData<List<DataItem>> getListData() {
        return listData;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public MutableLiveData<String> getInfoMessage() {
        return infoMessage;
    }
}
