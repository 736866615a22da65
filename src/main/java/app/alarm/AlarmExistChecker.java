/*
 * Asks the alarm message API, one push domain at a time, whether any alarm message exists for a
 * set of devices. run groups the device IDs by push domain and queues the domains, then
 * checkNextDomain polls the queue. Each reply either ends the chain or sends the next domain's
 * query. The callback gets its answer when a domain reports a message, on the last domain's reply,
 * or with status -2 when nothing is left to query.
 */
package app.alarm;

import android.text.TextUtils;

import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmMsgExistResult;
import com.ralrevio.sdk.jdmpmessage.internal.pojo.DMPAlarmMsgExistResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import app.callback2.ResultDeliverer;
import app.message.AlarmMessageApi;
import app.response.ApiResult;

public class AlarmExistChecker {
    /**
     * limit and offset are forwarded unchanged to every domain's query.
     */
    int limit;
    int offset;
    private final AlarmMessageApi api;
    /**
     * Filled by initQueues with the keys of devicesByDomain, and drained one domain per query.
     */
    private Queue<String> pendingDomains;
    private final List<String> deviceIds;
    private ResultDeliverer<DMPAlarmMsgExistResult> callback;
    private boolean stopped;
    private Map<String, List<String>> devicesByDomain;

    public AlarmExistChecker(List<String> deviceIds, int limit, int offset, ResultDeliverer<DMPAlarmMsgExistResult> callback, AlarmMessageApi api) {
        this.callback = callback;
        this.deviceIds = deviceIds;
        this.api = api;
        this.limit = limit;
        this.offset = offset;
    }

    // Queries one push domain at a time until a message exists or all domains are done
    private void checkNextDomain() {
        // Reached when no device had a push domain, or when the last queued domain was skipped
        // below; the callback then gets status -2 and no info.
        if (pendingDomains == null || pendingDomains.isEmpty() || devicesByDomain == null || devicesByDomain.isEmpty() || api == null || stopped) {
            if (callback != null)
                callback.deliver(AlarmResultHelper.buildResult(-2, null, null), null);
            return;
        }
        String domain = pendingDomains.poll();
        // A queued domain with no device list is skipped by recursing to the next one.
        List<String> devices = devicesByDomain.get(domain);
        if (devices == null) {
            checkNextDomain();
            return;
        }
        api.checkExistAlarmMessage(domain, devices, limit, offset, new ResultDeliverer<DMPAlarmMsgExistResp>() {
            @Override
            public void deliver(ApiResult result, DMPAlarmMsgExistResp dmpAlarmMsgExistResp) {
                DMPAlarmMsgExistResult existResult = new DMPAlarmMsgExistResult();
                boolean done = false;
                if (dmpAlarmMsgExistResp != null) {
                    // A null data flag counts as no message, and a null response leaves done
                    // false, so neither ends the chain early.
                    existResult.setExist(dmpAlarmMsgExistResp.getData() != null && dmpAlarmMsgExistResp.getData());
                    done = existResult.isExist();
                }
                // pendingDomains is empty here when the reply belongs to the last domain, so that
                // domain's result, even a failure, becomes the final answer; failures of earlier
                // domains are never reported.
                if (pendingDomains.isEmpty() || done) {
                    if (callback != null) callback.deliver(result, existResult);
                } else {
                    checkNextDomain();
                }
            }
        });
    }

    /**
     * Builds a checker and starts it right away, so its queue is already being consumed when it is
     * returned.
     */
    public static AlarmExistChecker startChecks(List<String> midList, int limit, int offset, ResultDeliverer<DMPAlarmMsgExistResult> callback, AlarmMessageApi api) {
        AlarmExistChecker alarmExistChecker = new AlarmExistChecker(midList, limit, offset, callback, api);
        alarmExistChecker.run();
        return alarmExistChecker;
    }

    private Map<String, List<String>> groupDevicesByDomain(List<String> deviceIds) {
        Map<String, List<String>> groupResult = new HashMap<>();
        Map<String, String> domainResult = PushDomainLookup.getPushDomains(deviceIds);

        Set<Map.Entry<String, String>> entries = domainResult.entrySet();
        for (Map.Entry<String, String> domain : entries) {
            String mid = domain.getKey();
            String pushDomain = domain.getValue();
            // Devices with an empty push domain are left out and never queried. Example: A→d1,
            // B→d1, C→empty gives {d1: [A, B]}.
            if (TextUtils.isEmpty(pushDomain)) continue;
            List<String> domainDevices = groupResult.get(pushDomain);
            if (domainDevices == null) {
                domainDevices = new ArrayList<>();
                groupResult.put(pushDomain, domainDevices);
            }
            domainDevices.add(mid);
        }
        return groupResult;
    }

    public void run() {
        initQueues();
        checkNextDomain();
    }

    public void initQueues() {
        devicesByDomain = groupDevicesByDomain(deviceIds);
        // Domains are queried in the HashMap's key order, which is unspecified.
        pendingDomains = new LinkedList<>(devicesByDomain.keySet());
    }
}
