/*
 * Shared helpers for the device plugins: toErrorResult and wrapCallback adapt to ApiCallbacks, and
 * failInvalidParam reports a rejected argument. failInvalidParam logs through DevListLog and then,
 * if a callback is given, delivers it synchronously on the calling thread an ApiResult with code
 * -2, a BaseNewApiResp describing the bad parameter, and null data. Subclasses return right after
 * calling it.
 */
package app.devlist;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.http.exception.DMPIOException;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPDefaultResp;

import app.callback2.ResultDeliverer;
import app.log2.ApiCallbacks;
import app.log2.DevListLog;
import app.response.ApiResult;

public class DevicePluginBase {

    protected ApiResult toErrorResult(int errorCode, BaseInfo info, Exception e) {
        return ApiCallbacks.makeResult(errorCode, info, e);
    }

    protected ResultDeliverer<DMPDefaultResp> wrapCallback(ResultDeliverer<DMPSimpleResult> resultDeliverer) {
        return ApiCallbacks.toDefaultCallback(resultDeliverer);
    }

    protected void failInvalidParam(String paramName, String apiName, String msg, ResultDeliverer call) {
        DevListLog.logIllegalParam(paramName, apiName);
        if (call != null) {
            BaseNewApiResp baseNewApiResp = new BaseNewApiResp();
            baseNewApiResp.setMsg("Param illegal");
            baseNewApiResp.setDesc(msg);
            baseNewApiResp.setError(-2);
            baseNewApiResp.setErrorDescription("Param illegal");
            ApiResult apiResult = toErrorResult(-2, baseNewApiResp, new DMPIOException("Api request param illegal"));
            call.deliver(apiResult, null);
        }
    }

}
