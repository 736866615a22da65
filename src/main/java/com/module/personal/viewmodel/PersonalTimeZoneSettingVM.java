/*
 * Loads the account and the area list, shows one row per area, and lets the user search, pick and
 * save a time zone. The constructor starts an asynchronous chain: a cached account goes straight
 * to the area request, otherwise the account is fetched first, and the area callback builds the
 * rows and publishes. timeZoneItems keeps every area row, while filterTimeZones refills items with
 * fresh copies listed in filteredItems. Selection and saving use filteredItems, falling back to
 * timeZoneItems whenever it is empty.
 */
package com.module.personal.viewmodel;

import androidx.annotation.NonNull;

import bus.LiveDataBus;

import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.ralrevio.sdk.login.api.result.pojo.DMPAccountInfo;
import com.ralrevio.sdk.login.api.result.pojo.DMPAreaInfo;
import com.ralrevio.sdk.login.api.result.pojo.DMPAreaList;
import com.module.personal.R;
import com.module.personal.pojo.CommonPersonalSettingItem;

import java.util.ArrayList;
import java.util.List;

import app.response.ApiResult;

import app.util.AccountManager;
import app.util.LocaleUtils;
import app.util.PrefsUtils;

/**
 * 时区设置ViewModel
 * 功能: 处理时区设置页面的配置功能
 */
public class PersonalTimeZoneSettingVM extends BasePersonalSettingViewModel {
    /**
     * 构造函数, 加载账户信息后构建时区列表
     */
    public PersonalTimeZoneSettingVM() {
        loadAccountInfo();
    }

    private List<CommonPersonalSettingItem> timeZoneItems = new ArrayList<>();
    private List<CommonPersonalSettingItem> filteredItems = new ArrayList<>();
    private List<DMPAreaInfo> areaList = new ArrayList<>();
    /**
     * Account object sent back by saveSelectedTimeZone; both load paths set it before requesting
     * the area list.
     */
    private DMPAccountInfo accountInfo;

    private void loadAreaList() {
        DMPLoginSDK.getInstance().userInfoIntf().getAreaList(this::onAreaListLoaded);
    }

    /**
     * Each title is the area name, in Chinese or English depending on locale, then the time zone
     * in brackets, for example Tokyo (UTC+9). A divider closes the list.
     */
    private void buildTimeZoneItems() {
        for (DMPAreaInfo info : areaList) {
            String time = LocaleUtils.isChineseLocale(getAppContext()) ? info.getAreaNameCn() : info.getAreaNameEn();
            timeZoneItems.add(addTimeZoneItem(time + " (" + info.getTimeZone() + ")"));
        }

        addDivider();
    }

    /**
     * The success path builds rows and publishes. A failure publishes the code and message in
     * state.
     */
    private void onAreaListLoaded(ApiResult apiResult, DMPAreaList areaListModel) {
        // Cleared before the result is checked, so loading turns off on both success and failure.
        setLoading(false);
        if (apiResult.isDone()) {
            areaList = areaListModel.getList();
            buildTimeZoneItems();
            state.setSuccess(items);
            liveState.setValue(state);
        } else {
            state.setFail(apiResult.getCode(), getStringValue(R.string.preview_network_error));
            liveState.setValue(state);
        }
    }

    /**
     * A fetched account is cached through AccountManager before the area list is requested. A
     * failed fetch stops the chain and publishes the failure, so no area list is requested.
     */
    private void onAccountInfoLoaded(ApiResult apiResult, DMPAccountInfo dmpAccountInfo) {
        if (apiResult.isDone()) {
            AccountManager.saveAccountInfo(dmpAccountInfo);
            accountInfo = dmpAccountInfo;
            loadAreaList();
        } else {
            state.setFail(apiResult.getCode(), getStringValue(R.string.preview_network_error));
            liveState.setValue(state);
        }
    }


    /**
     * Acts only on success: it stores the zone per user, updates the cached account if one exists,
     * and posts the zone on modify_timezone. On failure nothing is stored or posted.
     */
    private static void saveTimeZone(String timeZone, ApiResult apiResult) {
        if (apiResult.isDone()) {
            PrefsUtils.putString(AccountManager.getUserAccount() + "_user_timezone", timeZone);
            DMPAccountInfo userInfo = AccountManager.getAccountInfo();
            if (userInfo != null) {
                userInfo.setTimeZone(timeZone);
                AccountManager.saveAccountInfo(userInfo);
            }
            LiveDataBus.get().with("modify_timezone", String.class).postValue(timeZone);
        }
    }

    protected void loadAccountInfo() {
        if (AccountManager.getAccountInfo() != null) {
            accountInfo = AccountManager.getAccountInfo();
            loadAreaList();
        } else {
            DMPLoginSDK.getInstance().userInfoIntf().getAccountInfo(this::onAccountInfoLoaded);
        }
    }

    /**
     * Clears the check on every row of the current list and then sets it on item, so at most one
     * row of that list stays checked.
     */
    public void selectTimeZone(int position, @NonNull CommonPersonalSettingItem item) {
        for (CommonPersonalSettingItem timeZoneItem : filteredItems.isEmpty() ? timeZoneItems : filteredItems) {
            timeZoneItem.setArrowVisible(false);
        }
        item.setArrowVisible(true);
    }

    /**
     * Takes the first checked row and keeps the text before its opening bracket with all spaces
     * removed: a row titled New York (UTC-5) yields NewYork. Every row in these lists was built
     * with a bracket, so indexOf finds one. The value is set on accountInfo before the request,
     * and the loop stops after sending one request.
     */
    public void saveSelectedTimeZone() {
        for (CommonPersonalSettingItem timeZoneItem : filteredItems.isEmpty() ? timeZoneItems : filteredItems) {
            if (timeZoneItem.isArrowVisible()) {
                int postion = timeZoneItem.getTitle().toString().indexOf("(");
                String timezone = timeZoneItem.getTitle().toString().substring(0, postion).replace(" ", "").trim();
                accountInfo.setTimeZone(timezone);
                DMPLoginSDK.getInstance().userInfoIntf().modifyAccount(accountInfo, (apiResult) -> {
                    saveTimeZone(timezone, apiResult);
                });
                break;
            }
        }
    }

    /**
     * items is cleared only when it holds two or more entries. An empty query copies every row;
     * any other query copies rows whose title contains it, ignoring case, so utc+9 matches Tokyo
     * (UTC+9). With no match, a placeholder titled empty is shown, and a divider is added at the
     * end in every case.
     */
    public void filterTimeZones(@NonNull String s) {
        if (items.size() - 1 > 0)
            items.clear();
        filteredItems.clear();
        // 如果 s 为空, 则显示所有的时区
        if ("".equals(s)) {
            for (CommonPersonalSettingItem item : timeZoneItems) {
                filteredItems.add(addTimeZoneItem(item.getTitle()));
            }

            addDivider();
        } else { // 否则, 根据 s 过滤时区
            for (CommonPersonalSettingItem item : timeZoneItems) {
                if (item.getTitle().toString().toLowerCase().contains(s.toLowerCase())) {
                    filteredItems.add(addTimeZoneItem(item.getTitle()));
                }
            }

            if (items.isEmpty()) {
                addItem("").withTitle("empty").setShowDivider(false);
            }

            if (items.size() > 0)
                addDivider();
        }
        state.setSuccess(items);
        liveState.setValue(state);
    }
}
