/*
 * Turns SDK response objects into ApiResult values and hands them to callers. makeResult adjusts
 * the result code from fields inside the response before DMPApiResultUtils builds the ApiResult.
 * makeDefaultResp builds a DMPDefaultResp locally from a code and message. toDefaultCallback
 * adapts a DMPSimpleResult deliverer so it can be given DMPDefaultResp data.
 */
package app.log2;

import android.text.TextUtils;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.http.api.DMPApiResultUtils;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;
import com.ralrevio.sdk.jdmpbase.internal.model.DMPSimpleResultInternal;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPDefaultResp;

import app.callback2.ResultDeliverer;
import app.response.ApiResult;

public class ApiCallbacks {

    public static <INFO> void callbackOnUiThread(ResultDeliverer<INFO> deliverer, ApiResult result, INFO data) {
        DMPApiResultUtils.callbackOnUIThread(deliverer, result, data);
    }

    /**
     * Two checks can lower the code. For a BaseNewApiResp with code 1, an ack other than "200"
     * gives -2. Then, for a DMPDefaultResp not already at -2, non-null data whose success is not 1
     * gives -1. Example: code 1, ack "200", success 0 → -1. The second check does not require code
     * 1, so code 5 with success 0 also becomes -1.
     */
    public static ApiResult makeResult(int resultCode, BaseInfo info, Exception e) {
        if (info instanceof BaseNewApiResp && resultCode == 1) {
            String ack = ((BaseNewApiResp) info).getAck();
            if (!TextUtils.equals(ack, "200")) {
                resultCode = -2;
            }
        }
        // The -2 guard keeps the ack result from being overwritten by the success check. Null data
        // leaves the code as it is.
        if (info instanceof DMPDefaultResp && resultCode != -2) {
            DMPSimpleResultInternal data = ((DMPDefaultResp) info).getData();
            if (data != null) {
                int success = data.getSuccess();
                if (success != 1) {
                    resultCode = -1;
                }
            }
        }

        return DMPApiResultUtils.makeResult(resultCode, info, e);
    }

    /**
     * Codes 1 and 2 both give ack "200", an empty msg and data with success 1, which makeResult
     * and toSimpleResult accept as success. Any other code becomes its decimal text, e.g. -3 →
     * "-3", with msg as both message and error description and no data.
     */
    public static DMPDefaultResp makeDefaultResp(int resultCode, String msg) {
        DMPDefaultResp resp = new DMPDefaultResp();
        if (resultCode == 1 || resultCode == 2) {
            resp.setAck("200");
            resp.setMsg("");
            DMPSimpleResultInternal data = new DMPSimpleResultInternal();
            data.setSuccess(1);
            resp.setData(data);
        } else {
            resp.setAck("" + resultCode);
            resp.setMsg(msg);
            resp.setData(null);
            resp.setErrorDescription(msg);
        }
        return resp;
    }

    /**
     * With a null deliverer, results are dropped. The converted data is null when the response or
     * its data is null.
     */
    public static ResultDeliverer<DMPDefaultResp> toDefaultCallback(ResultDeliverer<DMPSimpleResult> deliverer) {
        return new ResultDeliverer<DMPDefaultResp>() {
            @Override
            public void deliver(ApiResult result, DMPDefaultResp data) {
                if (deliverer != null) {
                    deliverer.deliver(result, DevListResults.toSimpleResult(data));
                }
            }
        };
    }
}
