/*
 * Shows read-only SIM card details. loadIntent builds an ICCID row plus two hidden rows for the
 * card number and carrier, then runs the network status action on the device. The action's JSON
 * output fills in the ICCID and, when a number is present, inserts the number row at the top. When
 * the reply also carries MCC and MNC, an operator lookup follows and inserts the carrier row just
 * above the last row.
 */
package com.module.device.settings.viewmodel;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralrevio.sdk.dmpmain.api.DMPSDK;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPOperatorBean;
import com.ralrevio.sdk.mqtt.api.pojo.DMPInputParams;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.module.common.adapter.DataItem;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingActionInfo;
import com.module.device.settings.bean.DevSettingGsmInfo;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.constant.ItemViewType;

import device.ObjectModelUtils;

import app.json.GsonProvider;

import app.callback2.ResultDeliverer;

import app.response.ApiResult;

public class DevSettingSimCardManagerVM extends BaseDevSettingCommonListVM {
    /**
     * These rows are held outside the list until their data arrives, so a row without data never
     * appears.
     */
    private DataItem numberItemHolder, carrierItemHolder;

    @Override
    public void loadIntent(Intent intent) {
        super.loadIntent(intent);
        {
            //SIM Card Number
            DevSettingItem simCardNumberItem = new DevSettingItem()
                    .setTitle(getStringValue(R.string.deviceSetting_SIM_card_number))
                    .setShowNext(false)
                    .setItemVisible(View.GONE);
            numberItemHolder = new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), simCardNumberItem);
        }
        {
            //SIM Card Carrier Information
            DevSettingItem carrierInfoItem = new DevSettingItem()
                    .setTitle(getStringValue(R.string.deviceSetting_SIM_card_carrier_info))
                    .setShowNext(false)
                    .setItemVisible(View.GONE);
            carrierItemHolder = new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), carrierInfoItem);
        }
        {
            //ICCID
            DevSettingItem iccidItem = new DevSettingItem()
                    .setTitle("ICCID")
                    .setShowNext(false);
            items.add(new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), iccidItem));
        }
        notifyItemsChanged();
        queryNetworkStatus();
    }

    /**
     * The action's id is looked up by name in object model 0. A non-200 code or empty output ends
     * the call without a message once the loading indicator is cleared.
     */
    private void queryNetworkStatus() {
        postInfo("");
        DMPInputParams dmpInputParams = new DMPInputParams("R.Sync.Stat.NetWork",
                1, "");
        DMPProductMessageAgent.executeAction(deviceId,
                ObjectModelUtils.findFunId(getDevice().getObjectModel(0), "R.Sync.Stat.NetWork"),
                "R.Sync.Stat.NetWork", dmpInputParams, (error, code, data) -> {
                    postEmpty();
                    if (!"200".equals(code)) return;
                    if (data.getOutputParams() == null || data.getOutputParams().isEmpty()) {
                        return;
                    }
                    String value = data.getOutputParams().get(0).getValue();
                    DevSettingActionInfo devSettingActionInfo = GsonProvider.getGson().fromJson(value, DevSettingActionInfo.class);
                    if (devSettingActionInfo == null || devSettingActionInfo.getGSM() == null) {
                        return;
                    }
                    DevSettingGsmInfo gsmInfo = devSettingActionInfo.getGSM();
                    if (!TextUtils.isEmpty(gsmInfo.getNumber()) && numberItemHolder != null) {
                        // The row must be in the list before setItemText runs, because that method
                        // finds rows by title.
                        items.add(0, numberItemHolder);
                        notifyItemsChanged();
                        setItemText(getStringValue(R.string.deviceSetting_SIM_card_number), gsmInfo.getNumber());
                    }
                    setItemText("ICCID", gsmInfo.getICCID());
                    if (!TextUtils.isEmpty(gsmInfo.getMCC()) && !TextUtils.isEmpty(gsmInfo.getMNC())) {
                        // Only this path starts the operator lookup, so the carrier row appears
                        // only when the status reply has both codes.
                        queryOperator(gsmInfo.getMCC(), gsmInfo.getMNC());
                    }
                });
    }

    private void queryOperator(String MCC, String MNC) {
        postInfo("");
        DMPSDK.getLteManagerInstance().getOperatorInfo(MCC, MNC, new ResultDeliverer<DMPOperatorBean>() {
            @Override
            public void deliver(ApiResult result, DMPOperatorBean bean) {
                postEmpty();
                if (!result.isDone() || bean == null || TextUtils.isEmpty(bean.getOperator())) {
                    return;
                }
                if (carrierItemHolder == null) {
                    return;
                }
                // The row goes in before the last row: [number, ICCID] becomes [number, carrier,
                // ICCID], and [ICCID] becomes [carrier, ICCID].
                items.add(items.size() - 1, carrierItemHolder);
                notifyItemsChanged();
                setItemText(getStringValue(R.string.deviceSetting_SIM_card_carrier_info), bean.getOperator());
            }
        });
    }

    /**
     * Does nothing when no row with that title is in the list. Otherwise it sets the right-hand
     * text and makes the row visible, since the number and carrier rows start hidden.
     */
    private void setItemText(String title, String itemText) {
        DevSettingItem item = findItemByTitle(title);
        if (item != null) {
            item.setRightText(itemText).setItemVisible(View.VISIBLE);
        }
    }
}
