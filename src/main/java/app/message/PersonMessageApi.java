/*
 * Requests a page of personal messages from the warning API host. It sends the access token,
 * message types, start and count values and a seconds timestamp in a request signed through
 * buildRequest. The response becomes an ApiResult through AlarmResultHelper and reaches the
 * callback via notifyResult.
 */
package app.message;

import com.ralrevio.sdk.http.http.DMPHttpManager;
import com.ralrevio.sdk.jdmpmessage.internal.pojo.DMPPersonMsgResp;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import app.alarm.AlarmResultHelper;
import app.callback2.ResultCallback;
import app.callback2.ResultDeliverer;
import app.response.ApiResult;

public class PersonMessageApi extends MessageApiBase {

    private static final DMPHttpManager.ClientTag clientTag = DMPHttpManager.ClientTag.DMP;

    public long getPersonMessageList(int startTime, int numTime, List<String> eventTypes,
                                     final ResultDeliverer<DMPPersonMsgResp> callback) {
        String domain = getWarningApiHost();
        String token = getAccessToken();
        // The host is checked before the token, and the || stops at the first failure, so the
        // callback is notified only once, never for both.
        if (!checkParam(domain, "host", callback) || !checkParam(token, "token", callback)) {
            return -1;
        }
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("accessToken", token);
        paramMap.put("pushType", eventTypes);
        paramMap.put("start", startTime);
        // numTime is sent under the key count.
        paramMap.put("count", numTime);
        paramMap.put("timestamp", System.currentTimeMillis() / 1000);
        String url = domain + "/PersonApi/personMessageList";
        return doCall(clientTag, buildRequest(url, paramMap), DMPPersonMsgResp.class,
                new ResultCallback<Integer, DMPPersonMsgResp>() {
                    @Override
                    public void onResultBack(Integer code, DMPPersonMsgResp object, IOException ioe) {
                        ApiResult apiResult = AlarmResultHelper.buildResult(code, object, ioe);
                        notifyResult(callback, apiResult, object);
                    }
                });
    }
}
