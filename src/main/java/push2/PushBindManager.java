/*
 * Implements the push binding interface by forwarding each request to PushApi with an access token
 * and adapting the network callback into SDK result types. Query methods parse the response's JSON
 * array with Gson and hand status objects to a ResultDeliverer. Set, bind and unbind methods go
 * through dispatchCallback, which adjusts the raw code before running the Task2. Parameter checks
 * only log, so requests are still sent with empty IDs, and each method returns the long value that
 * PushApi returns.
 */
package push2;

import logging.ErrorLog;
import android.text.TextUtils;

import app.callback2.ResultCallback;
import app.callback2.ResultDeliverer;
import app.callback2.Task2;
import app.json.GsonProvider;
import app.log.SdkLog;
import app.push.api.PushApi;
import app.response.ApiResult;


import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.base.model.base.JsonArrayDataResp;
import com.ralrevio.sdk.http.api.DMPApiResultUtils;
import com.ralrevio.sdk.http.api.DMPOpenApiSDK;
import com.ralrevio.sdk.jdmppush.api.intf.DMPPushBindIntf;
import com.ralrevio.sdk.jdmppush.api.pojo.DMPDevicePushStatusInfo;
import com.ralrevio.sdk.jdmppush.api.pojo.DMPPushSimpleResult;
import com.ralrevio.sdk.jdmppush.api.pojo.DMPPushStatusInfo;
import com.ralrevio.sdk.jdmppush.internal.po.DMPPushSimpleResultResp;
import com.ralrevio.sdk.jdmppush.internal.po.DMPPushStatusResp;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

/**
 * 推送绑定服务，负责推送通道的绑定/解绑以及推送状态的查询与设置
 */

public class PushBindManager implements DMPPushBindIntf {
    /**
     * Stays null until setAccessToken is called. While null, every request falls back to the SDK
     * environment's token, which is read at call time.
     */
    private String accessToken;

    /**
     * The code starts as the network code. If the response is a BaseNewApiResp, a code of 1 with
     * an ack other than "200" becomes -2. If the response is a DMPPushSimpleResultResp and the
     * code is not -2, a success flag other than 1 becomes -1. Example: code 1, ack "200" and
     * success 0 gives -1, while code 1 and ack "500" give -2 whatever the success flag. A null
     * task means the result is dropped.
     */
    protected void dispatchCallback(final Task2 tTask, Integer tCode, BaseInfo tResponse, IOException tIOException) {
        if (null != tTask) {
            // tCode must not be null, because unboxing a null Integer throws NullPointerException.
            int code = tCode;
            if (tResponse instanceof BaseNewApiResp) {
                // TextUtils.equals treats a null ack as unequal to "200", so a null ack also
                // yields -2.
                if (1 == code && !TextUtils.equals(((BaseNewApiResp) tResponse).getAck(), "200")) {
                    code = -2; // 回调告知平台返回错误
                }
            }
            if (tResponse instanceof DMPPushSimpleResultResp) {
                if (-2 != code) {
                    DMPPushSimpleResult result = ((DMPPushSimpleResultResp)tResponse).getData();
                    // Null data leaves the code unchanged.
                    if (null != result) {
                        if (1 != result.getSuccess()) {
                            code = -1; // 回调告知操作失败
                        }
                    }
                }
            }

            tTask.execute(makeApiResult(code, tResponse, tIOException));
        }
    }

    protected String resolveAccessToken() {
        // The token is resolved on each request, so a later setAccessToken call affects only
        // requests made after it.
        return null != this.accessToken ? this.accessToken : DMPOpenApiSDK.getInstance().getEnvImpl().getAccessToken();
    }

    @Override
    public DMPPushBindIntf setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    /**
     * This is the single place where ApiResult objects are built, and subclasses can override it.
     */
    protected ApiResult makeApiResult(Integer tCode, BaseInfo tResponse, IOException tIOException) {
        return DMPApiResultUtils.makeResult(tCode, tResponse, tIOException);
    }

    /**
     * Only writes an info log and throws nothing, so the caller goes on to send the request.
     */
    protected void logIllegalParam(String tParam, String tFunc) {
        SdkLog.info("Push", "Param is illegal! Please check [" + tFunc + "] param: " + tParam);
    }

    @Override
    public long getDevicePushStatus(String deviceID, ResultDeliverer<DMPDevicePushStatusInfo> deliverer) {
        if (TextUtils.isEmpty(deviceID)) {
            logIllegalParam("deviceID", "getDevicePushStatus");
        }
        return PushApi.getInstance().getDevicePushStatus(
                resolveAccessToken(), deviceID, JsonArrayDataResp.class, new ResultCallback<Integer, JsonArrayDataResp>() {
                    @Override
                    public void onResultBack(Integer code, JsonArrayDataResp dmpNetBaseResp, IOException ex) {
                        // result stays null when the response, its data or the parse is missing or
                        // failed, or when the list is empty. The deliverer then receives null
                        // along with the ApiResult.
                        List<DMPDevicePushStatusInfo> list = null;
                        DMPDevicePushStatusInfo result = null;
                        if (null != dmpNetBaseResp) {
                            JsonArray objJson = dmpNetBaseResp.getData();
                            if (null != objJson) {
                                try {
                                    list = GsonProvider.getGson().fromJson(objJson,
                                            new TypeToken<List<DMPDevicePushStatusInfo>>(){}.getType());
                                } catch (Exception e) {
                                    list = null;
                                    ErrorLog.error("getDevicePushStatus error!");
                                }
                            }
                        }
                        if (null != list && list.size() > 0) {
                            // Only the first status is used, and any later entries are ignored.
                            result = list.get(0);
                        }

                        // With no deliverer, the parsed result and the code are discarded.
                        if (null != deliverer) {
                            // The raw network code goes to makeApiResult here, without the ack
                            // adjustment that dispatchCallback applies.
                            deliverer.deliver(makeApiResult(code, dmpNetBaseResp, ex), result);
                        }
                    }
                });
    }

    @Override
    public long getUserPushStatus(int pushPlatformType, ResultDeliverer<DMPPushStatusInfo> deliverer) {
        return PushApi.getInstance().getUserPushStatus(
                resolveAccessToken(), pushPlatformType,
                DMPPushStatusResp.class,
                new ResultCallback<Integer, DMPPushStatusResp>() {
                    @Override
                    public void onResultBack(Integer result, DMPPushStatusResp retStatus, IOException tIOException) {
                        if (null != deliverer) {
                            // A null response yields null data while the code and exception are
                            // still delivered.
                            DMPPushStatusInfo ret = retStatus != null ? retStatus.getData() : null;
                            deliverer.deliver(makeApiResult(result, retStatus, tIOException), ret);
                        }
                    }
                });
    }

    @Override
    public long setDevicePushStatus(String deviceID, boolean status, final Task2 task) {
        if (TextUtils.isEmpty(deviceID)) {
            logIllegalParam("deviceID", "setDevicePushStatus");
        }
        return PushApi.getInstance().setDevicePushStatus(
                resolveAccessToken(), deviceID, status,
                DMPPushSimpleResultResp.class, new ResultCallback<Integer, DMPPushSimpleResultResp>() {
            @Override
            public void onResultBack(Integer result, DMPPushSimpleResultResp tResponse, IOException tIOException) {
                dispatchCallback(task, result, tResponse, tIOException);
            }
        });
    }

    @Override
    public long setUserPushStatus(int pushPlatformType, boolean pushStatus, final Task2 task) {

        return PushApi.getInstance().setUserPushStatus(
                resolveAccessToken(), pushPlatformType, pushStatus,
                DMPPushSimpleResultResp.class, new ResultCallback<Integer, DMPPushSimpleResultResp>() {
                    @Override
                    public void onResultBack(Integer result, DMPPushSimpleResultResp status, IOException tIOException) {
                        dispatchCallback(task, result, status, tIOException);
                    }
                });
    }

    @Override
    public long bindPushChannel(int bindType, String bindToken, String region, final Task2 task) {
        // The true flag marks a bind. unBindPushChannel reuses this same PushApi call with false.
        return PushApi.getInstance().bindPushChannel(
                resolveAccessToken(), true, bindType, bindToken, region,
                DMPPushSimpleResultResp.class, new ResultCallback<Integer, DMPPushSimpleResultResp>() {
            @Override
            public void onResultBack(Integer result, DMPPushSimpleResultResp tResponse, IOException tIOException) {
                dispatchCallback(task, result, tResponse, tIOException);
            }
        });
    }

    @Override
    public long getDevicePushStatus(List<String> deviceIDList, ResultDeliverer<List<DMPDevicePushStatusInfo>> deliverer) {
        if (null == deviceIDList || deviceIDList.isEmpty()) {
            logIllegalParam("deviceIDList", "getDevicePushStatus");
        }
        return PushApi.getInstance().getDevicePushStatuses(
                resolveAccessToken(), deviceIDList, JsonArrayDataResp.class, new ResultCallback<Integer, JsonArrayDataResp>() {
                    @Override
                    public void onResultBack(Integer code, JsonArrayDataResp dmpNetBaseResp, IOException ex) {
                        List<DMPDevicePushStatusInfo> list = null;
                        if (null != dmpNetBaseResp) {
                            JsonArray objJson = dmpNetBaseResp.getData();
                            if (null != objJson) {
                                try {
                                    list = GsonProvider.getGson().fromJson(objJson,
                                            new TypeToken<List<DMPDevicePushStatusInfo>>(){}.getType());
                                } catch (Exception e) {
                                    list = null;
                                    ErrorLog.error("getDevicePushStatus error!");
                                }
                            }
                        }

                        if (null != deliverer) {
                            // The list may be null or empty, so deliverers must handle both.
                            deliverer.deliver(makeApiResult(code, dmpNetBaseResp, ex), list);
                        }
                    }
                });
    }

    @Override
    public long setDevicePushStatus(List<String> deviceIDList, boolean status, final Task2 task) {
        if (null == deviceIDList || deviceIDList.isEmpty()) {
            logIllegalParam("deviceIDList", "setDevicePushStatus");
        }
        return PushApi.getInstance().setDevicePushStatuses(
                resolveAccessToken(), deviceIDList, status,
                DMPPushSimpleResultResp.class, new ResultCallback<Integer, DMPPushSimpleResultResp>() {
                    @Override
                    public void onResultBack(Integer result, DMPPushSimpleResultResp tResponse, IOException tIOException) {
                        dispatchCallback(task, result, tResponse, tIOException);
                    }
                });
    }

    @Override
    public long unBindPushChannel(int bindType, final Task2 task) {
        // An unbind sends false with an empty token and region through the bind endpoint, and its
        // result goes through dispatchCallback like a bind.
        return PushApi.getInstance().bindPushChannel(
                resolveAccessToken(), false, bindType, "", "",
                DMPPushSimpleResultResp.class, new ResultCallback<Integer, DMPPushSimpleResultResp>() {
                    @Override
                    public void onResultBack(Integer result, DMPPushSimpleResultResp tResponse, IOException tIOException) {
                        dispatchCallback(task, result, tResponse, tIOException);
                    }
                }
        );
    }
}
