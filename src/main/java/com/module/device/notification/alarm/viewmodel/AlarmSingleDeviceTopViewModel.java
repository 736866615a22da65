/*
 * Holds the alarm message currently selected for a device's top area and publishes it through the
 * base state. A null selection is always published, and so is any message whose device time
 * differs from the held one. A message with the same device time replaces the held reference
 * without publishing.
 */
package com.module.device.notification.alarm.viewmodel;

import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmMsgInfo;
import com.module.common.base.BaseStateViewModel;
import com.module.common.log.JaLog;

import app.util.DateUtils;

public class AlarmSingleDeviceTopViewModel extends BaseStateViewModel<AlarmSingleDeviceTopViewModel.SelectedState> {
    public AlarmSingleDeviceTopViewModel(String deviceId) {
    }

    private SelectedState selection = new SelectedState();

    public DMPAlarmMsgInfo getSelectedAlarmMsg() {
        return selection.alarmMsg;
    }

    public String getImgUrl() {
        // Nothing selected gives an empty string rather than null.
        if (selection.alarmMsg != null) {
            return selection.alarmMsg.getImgOSSCompleteUrl();
        }
        return "";
    }

    public class SelectedState {
        public DMPAlarmMsgInfo alarmMsg;
    }

    public void selectAlarmMsg(DMPAlarmMsgInfo alarmMsg) {
        if (null == alarmMsg) {
            selection.alarmMsg = null;
            setSuccess(selection);
            return; //也要pass出去
        }

        JaLog.infoLazy("DMP_Message", () -> "onAlarmMessageSelect:" + DateUtils.formatTimeLocal(alarmMsg.getDevTime()) + '_' + alarmMsg.getDevTime());
        // Only getDevTime is compared, so two different messages with equal device time count as
        // the same selection.
        if (selection.alarmMsg == null || selection.alarmMsg.getDevTime() != alarmMsg.getDevTime()) {
            selection.alarmMsg = alarmMsg;
            setSuccess(selection);
        } else {
            // The reference is still swapped so getSelectedAlarmMsg returns the newest object, but
            // observers are not notified.
            selection.alarmMsg = alarmMsg;
            JaLog.infoLazy("DMP_Message", () -> "is the same alarmMsg");
        }
    }
}
