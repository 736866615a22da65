/*
 * Sends alarm message requests to a warning API host: an existence check over several devices, a
 * request for STS info, and a paged message list for one device. Each method first settles the
 * host. The first two use the domain argument or the environment, and the list uses the device's
 * push domain. When the host is empty, the method returns -1 after checkParam has already failed
 * the callback. Otherwise it adds a seconds timestamp, signs the map through buildRequest and
 * returns doCall's value. Responses become an ApiResult through AlarmResultHelper before
 * notifyResult reaches the caller.
 */
package app.message;

import android.text.TextUtils;

import com.ralrevio.sdk.http.http.DMPHttpManager;
import com.ralrevio.sdk.jdmpmessage.api.model.DMPAlarmMsgList;
import com.ralrevio.sdk.jdmpmessage.internal.pojo.DMPAlarmMsgExistResp;
import com.ralrevio.sdk.jdmpmessage.internal.pojo.DMPAlarmMsgListResp;
import com.ralrevio.sdk.jdmpmessage.internal.pojo.DMPAlarmStsResp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.alarm.AlarmDispatcher;
import app.alarm.AlarmResultHelper;
import app.callback2.ResultCallback;
import app.callback2.ResultDeliverer;
import app.response.ApiResult;

public class AlarmMessageApi extends MessageApiBase {

    private static final DMPHttpManager.ClientTag clientTag = DMPHttpManager.ClientTag.DMP;

    public long checkExistAlarmMessage(String domain, List<String> deviceList, int startTime, int endTime,
                                       final ResultDeliverer<DMPAlarmMsgExistResp> callback) {
        // A null or empty domain falls back to the environment warning host, and checkParam fails
        // only if that is empty too.
        if (TextUtils.isEmpty(domain)) {
            domain = getWarningApiHost();
        }
        if (!checkParam(domain, "host", callback)) {
            return -1;
        }
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("deviceId", deviceList);
        paramMap.put("startTime", startTime);
        paramMap.put("endTime", endTime);
        // The timestamp is in whole seconds and truncated, so 5999 ms gives 5.
        paramMap.put("timestamp", System.currentTimeMillis() / 1000);
        String url = domain + "/WarningAppApi/checkExistMessage";
        // Returns doCall's value; the -1 returned above means the request was never sent.
        return doCall(clientTag, buildRequest(url, paramMap), DMPAlarmMsgExistResp.class,
                new ResultCallback<Integer, DMPAlarmMsgExistResp>() {
                    @Override
                    public void onResultBack(Integer code, DMPAlarmMsgExistResp object, IOException ioe) {
                        ApiResult apiResult = AlarmResultHelper.buildResult(code, object, ioe);
                        notifyResult(callback, apiResult, object);
                    }
                });
    }

    public long getStsInfo(String domain, final ResultDeliverer<DMPAlarmStsResp> callback) {
        if (TextUtils.isEmpty(domain)) {
            domain = getWarningApiHost();
        }
        if (!checkParam(domain, "host", callback)) {
            return -1;
        }
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("timestamp", System.currentTimeMillis() / 1000);
        String url = domain + "/WarningAppApi/getSts";
        return doCall(clientTag, buildRequest(url, paramMap), DMPAlarmStsResp.class,
                new ResultCallback<Integer, DMPAlarmStsResp>() {
                    @Override
                    public void onResultBack(Integer code, DMPAlarmStsResp object, IOException ioe) {
                        ApiResult apiResult = AlarmResultHelper.buildResult(code, object, ioe);
                        notifyResult(callback, apiResult, object);
                    }
                });
    }

    public long getMessageList(String deviceId, List<String> eventTypes, int beginTime, int endTime,
                               int pageTime, List<Integer> channels, int messageCount, final ResultDeliverer<DMPAlarmMsgListResp> callback) {
        // This method has no domain argument. resolveHost picks the device's push domain, or the
        // warning host when that is empty.
        String domain = resolveHost(deviceId);
        if (!checkParam(domain, "host", callback)) {
            return -1;
        }
        HashMap<String, Object> paramMap = new HashMap<>();
        // The deviceId field is sent as a list, as in checkExistAlarmMessage, so the single id is
        // wrapped in a one-element list.
        List<String> deviceList = new ArrayList<>();
        deviceList.add(deviceId);
        paramMap.put("deviceId", deviceList);
        paramMap.put("warningType", eventTypes);
        paramMap.put("startTime", beginTime);
        paramMap.put("endTime", endTime);
        paramMap.put("count", messageCount);
        paramMap.put("channel", channels);
        paramMap.put("pageTime", pageTime);
        paramMap.put("timestamp", System.currentTimeMillis() / 1000);
        String apiUrl = domain + "/WarningAppApi/getMessageList";
        return doCall(clientTag, buildRequest(apiUrl, paramMap), DMPAlarmMsgListResp.class,
                new ResultCallback<Integer, DMPAlarmMsgListResp>() {
                    @Override
                    public void onResultBack(Integer code, DMPAlarmMsgListResp resp, IOException ioe) {
                        // A non-null response is first passed to AlarmDispatcher.handleAlarmList,
                        // and the caller is notified only when that handler calls back. A null
                        // response is reported at once, with the ApiResult built the same way.
                        if (resp != null) {
                            AlarmDispatcher.handleAlarmList(resp.getData(), list ->
                                    deliver(callback, code, resp, ioe, list));
                        } else {
                            ApiResult apiResult = AlarmResultHelper.buildResult(code, resp, ioe);
                            notifyResult(callback, apiResult, resp);
                        }
                    }

                    // Delivers the original response, with an ApiResult built from the original
                    // code and exception.
                    private void deliver(ResultDeliverer callback, Integer code, DMPAlarmMsgListResp resp, IOException ioe, DMPAlarmMsgList list) {
                        ApiResult apiResult = AlarmResultHelper.buildResult(code, resp, ioe);
                        notifyResult(callback, apiResult, resp);
                    }
                });
    }
}
