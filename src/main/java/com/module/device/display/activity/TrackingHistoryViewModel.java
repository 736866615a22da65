/*
 * Holds one device's trace records for the last 30 days, grouped by day key, and publishes the
 * records of one day through a single LiveData state. loadRecords fetches through the repository
 * and selects today's GMT day. selectDate later picks another day from the same map without
 * fetching again.
 */
package com.module.device.display.activity;

import androidx.lifecycle.MutableLiveData;

import com.module.common.base.BaseViewModel;
import com.module.common.base.CommonState;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;
import com.module.common.device.model.cardvr.TraceListItemInfo;

import app.callbacks.ResultCallback;
import app.dvr.trace.CarDvrTraceRepository;
import app.util.DateUtils;
import app.util.LiveDataUtils;

import java.util.HashMap;
import java.util.List;

public class TrackingHistoryViewModel extends BaseViewModel  {
    private final ListState state=new ListState();
    /**
     * Null until the first non-null fetch result; keys are day strings looked up with
     * DateUtils.formatDateGmt output.
     */
    private HashMap<String, List<TraceListItemInfo>> dateRecords;
    private DeviceWrapper device;
    private String deviceId;
    private final CarDvrTraceRepository repository;
    public TrackingHistoryViewModel(String deviceId) {
        this.deviceId=deviceId;
        this.device= DeviceListManager.getInstance().getDeviceWrapper(deviceId);
        this.repository = new CarDvrTraceRepository(deviceId);
    }
    public HashMap<String, List<TraceListItemInfo>> getDateRecords() {
        return dateRecords;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public ListState getState() {
        return state;
    }

    public void loadRecords() {
        getState().getStateValue().setLoading();
        getState().publishState();
        long now = System.currentTimeMillis();
        // The 30L keeps the product in long arithmetic: 30*24*60*60*1000 is 2,592,000,000 ms,
        // above Integer.MAX_VALUE.
        long monthAgo = now - 30L * 24 * 60 * 60 * 1000;
        repository.fetchTraceListAsync(monthAgo, now, new ResultCallback<HashMap<String, List<TraceListItemInfo>>>() {
            @Override
            public void onSuccess(HashMap<String, List<TraceListItemInfo>> result) {
                // A null map is reported as a failure with code -1, and dateRecords keeps its
                // previous value.
                if(result==null){
                    getState().getStateValue().setFail(-1,"empty");
                    getState().publishState();
                    return;
                }
                dateRecords =result;
                String today =  DateUtils.formatDateGmt(System.currentTimeMillis()/1000);
                // A day without a key makes get() return null, so success is published with null
                // data rather than a failure.
                getState().getStateValue().setSuccess(result.get(today));
                getState().publishState();

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                getState().getStateValue().setFail(errorCode,errorMessage);
                getState().publishState();
            }
        });

    }

    /**
     * 重选某一天倒带轨迹
     * @param timestamp 秒
     */
    public void selectDate(long timestamp) {
        String today =  DateUtils.formatDateGmt(timestamp);
        // Before any successful load this returns without publishing, so the screen keeps its
        // current state.
        if (dateRecords==null) return;
        List<TraceListItemInfo> result =dateRecords.get(today);
        getState().getStateValue().setSuccess(result);
        getState().publishState();
    }

    public class ListState{

        /**
         * Starts with an empty CommonState so getStateValue has an object to mutate before
         * anything is published.
         */
        public final MutableLiveData<CommonState<List<TraceListItemInfo>>> liveState = new MutableLiveData<>(new CommonState<>());

        public CommonState<List<TraceListItemInfo>> getStateValue() {
            return liveState.getValue();
        }


        public void publishState(){
            // The same mutated instance is published each time; LiveData notifies observers on
            // every set or post even when the reference is unchanged.
            LiveDataUtils.postOrSetValue(liveState,getStateValue());
        }

    }


}
