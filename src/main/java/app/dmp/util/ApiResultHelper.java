/*
 * Builds ApiResult values and passes results on to DMPApiResultUtils. makeResult may change the
 * return code after looking at the reply, then lets DMPApiResultUtils build the result.
 */
package app.dmp.util;

import android.text.TextUtils;

import app.callback2.ResultDeliverer;
import app.response.ApiResult;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.http.api.DMPApiResultUtils;
import com.ralrevio.sdk.jdmpbase.internal.model.DMPSimpleResultInternal;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPDefaultResp;

/**
 * 
 * ApiResult帮助类。
 * 
 */
public class ApiResultHelper {

    /**
     * 在UI线程回调结果。
     * 
     * @param callback
     *          回调。
     * @param result
     *          结果。
     * @param info
     *          数据。
     */
    public static <INFO> void callbackOnUiThread(ResultDeliverer<INFO> callback, ApiResult result, INFO info) {
        // Forwards all three arguments unchanged.
        DMPApiResultUtils.callbackOnUIThread(callback, result, info);
    }

    /**
     * 产生不同纠错码的ApiResult结果。
     */
    public static ApiResult makeResult(int retCode, BaseInfo info, Exception ioException) {
        // A success code (1) whose reply ack is not "200" becomes -2. For example, retCode 1 with
        // ack "500" gives -2.
        if (info instanceof BaseNewApiResp && retCode == 1) {
            if (!TextUtils.equals(((BaseNewApiResp) info).getAck(), "200")) {
                retCode = -2;
            }
        }
        
        // For default replies whose code is not -2, data with success other than 1 forces -1,
        // whatever the code was. For example, retCode 1, ack "200" and success 0 give -1. Null
        // data leaves the code unchanged.
        if (info instanceof DMPDefaultResp && retCode != -2) { 
                DMPSimpleResultInternal data = ((DMPDefaultResp) info).getData();
                
                if (data != null && data.getSuccess() != 1) {
                    /* 业务错误 纠错码  **/
                    retCode = -1;
                }
        }
        return DMPApiResultUtils.makeResult(retCode, info, ioException);
    }

}
