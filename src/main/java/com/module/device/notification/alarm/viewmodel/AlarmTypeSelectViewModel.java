/*
 * Tracks a multi-select filter of alarm event types for one device, starting with only ALL_TYPE.
 * ALL_TYPE and the specific types exclude each other: choosing ALL_TYPE clears the rest, and
 * choosing a specific type removes ALL_TYPE. Dropping the last specific type restores ALL_TYPE, so
 * the list is never left empty. DOORBELL_CALL and TAMPERING_DETECTION bring grouped sub-types that
 * are added and removed with them. The offered options come from the device wrapper looked up at
 * construction.
 */
package com.module.device.notification.alarm.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.module.common.base.BaseViewModel;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;
import com.module.device.notification.alarm.model.AlarmEventType;

import app.util.LiveDataUtils;

import java.util.ArrayList;
import java.util.List;

public class AlarmTypeSelectViewModel extends BaseViewModel {

    private MutableLiveData<List<AlarmEventType>> selectedTypes = new MutableLiveData<>();
    private DeviceWrapper deviceWrapper;

    public AlarmTypeSelectViewModel(String deviceId) {
        deviceWrapper = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
        List<AlarmEventType> types = new ArrayList<>();
        types.add(AlarmEventType.ALL_TYPE);
        selectedTypes.setValue(types);
    }

    public List<AlarmEventType> getAllTypes() {
        return AlarmEventType.getAllTypeByDevice(deviceWrapper);
    }

    public List<AlarmEventType> getSelectedTypes() {
        return selectedTypes.getValue();
    }

    public LiveData<List<AlarmEventType>> getSelectedTypesLive() {
        return selectedTypes;
    }

    /**
     * 联动：包含门铃相关类型，告警布防类型，添加一类选项或包含选项
     */
    public void setTypeSelected(AlarmEventType option, boolean isSelected) {
        // Works on the list stored in the LiveData itself, so anyone holding the result of
        // getSelectedTypes sees the changes before they are republished.
        List<AlarmEventType> workingSelectedTypes = getSelectedTypes();
        if (option == AlarmEventType.ALL_TYPE) {
            // Deselecting ALL_TYPE does nothing; only choosing a specific type takes it out.
            if (isSelected) {
                workingSelectedTypes.clear();
                workingSelectedTypes.add(AlarmEventType.ALL_TYPE);
            }
        } else {
            if (isSelected) {
                workingSelectedTypes.remove(AlarmEventType.ALL_TYPE);
                if (!workingSelectedTypes.contains(option)) {
                    workingSelectedTypes.add(option);
                }
                // Example: from [ALL_TYPE], selecting DOORBELL_CALL gives [DOORBELL_CALL,
                // DOORBELL_NO_ANSWER, DOORBELL_ANSWERED, DOORBELL_REFUSE]. Existing entries are
                // never duplicated.
                if (option == AlarmEventType.DOORBELL_CALL) {
                    if (!workingSelectedTypes.contains(AlarmEventType.DOORBELL_NO_ANSWER)) workingSelectedTypes.add(AlarmEventType.DOORBELL_NO_ANSWER);
                    if (!workingSelectedTypes.contains(AlarmEventType.DOORBELL_ANSWERED)) workingSelectedTypes.add(AlarmEventType.DOORBELL_ANSWERED);
                    if (!workingSelectedTypes.contains(AlarmEventType.DOORBELL_REFUSE)) workingSelectedTypes.add(AlarmEventType.DOORBELL_REFUSE);
                }
                if (option == AlarmEventType.TAMPERING_DETECTION) {
                    if (!workingSelectedTypes.contains(AlarmEventType.CAMERA_MOVED_OR_OBSCURED)) workingSelectedTypes.add(AlarmEventType.CAMERA_MOVED_OR_OBSCURED);
                    if (!workingSelectedTypes.contains(AlarmEventType.SDCARD_EJECTED)) workingSelectedTypes.add(AlarmEventType.SDCARD_EJECTED);
                }
            } else {
                // Removing a single sub-type leaves its parent selected; only removing the parent
                // removes the whole group.
                workingSelectedTypes.remove(option);
                if (option == AlarmEventType.DOORBELL_CALL) {
                    workingSelectedTypes.remove(AlarmEventType.DOORBELL_NO_ANSWER);
                    workingSelectedTypes.remove(AlarmEventType.DOORBELL_ANSWERED);
                    workingSelectedTypes.remove(AlarmEventType.DOORBELL_REFUSE);
                }
                if (option == AlarmEventType.TAMPERING_DETECTION) {
                    workingSelectedTypes.remove(AlarmEventType.CAMERA_MOVED_OR_OBSCURED);
                    workingSelectedTypes.remove(AlarmEventType.SDCARD_EJECTED);
                }
                if (workingSelectedTypes.isEmpty()) {
                    workingSelectedTypes.add(AlarmEventType.ALL_TYPE);
                }
            }
        }
        // Republishes the same list instance so observers receive the updated selection.
        LiveDataUtils.postOrSetValue(selectedTypes, workingSelectedTypes);
    }
}
