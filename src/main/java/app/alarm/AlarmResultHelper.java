/*
 * Turns raw responses into ApiResult statuses and wraps the callback hand-off and the SDK log
 * messages under the DMPMessage tag.
 */
package app.alarm;

import android.text.TextUtils;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.base.model.base.BaseNewApiResp;
import com.ralrevio.sdk.http.api.DMPApiResultUtils;
import com.ralrevio.sdk.jdmpbase.internal.model.DMPSimpleResultInternal;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPDefaultResp;

import app.callback2.ResultDeliverer;
import app.log.SdkLog;
import app.response.ApiResult;

public class AlarmResultHelper {
    /**
     * Hands the result and info to DMPApiResultUtils.callbackOnUIThread unchanged.
     */
    public static <INFO> void notifyResult(ResultDeliverer<INFO> callback, ApiResult apiResult, INFO info) {
        DMPApiResultUtils.callbackOnUIThread(callback, apiResult, info);
    }

    public static ApiResult buildResult(int stt, BaseInfo info, Exception e) {
        // A reported success of 1 on a BaseNewApiResp becomes -2 unless its ack is the string 200.
        if (info instanceof BaseNewApiResp) {
            if (stt == 1) {
                if (!TextUtils.equals(((BaseNewApiResp) info).getAck(), "200")) {
                    stt = -2;
                }
            }
        }
        if (info instanceof DMPDefaultResp) {
            // A -2, whether passed in or set by the ack check, is kept. Otherwise a DMPDefaultResp
            // whose data success flag is not 1 turns the status into -1, and null data leaves it
            // alone. Example: status 1 with success 0 gives -1.
            if (stt != -2) {
                DMPSimpleResultInternal dmpSimpleResultInternal = ((DMPDefaultResp) info).getData();
                if (dmpSimpleResultInternal != null) {
                    if (dmpSimpleResultInternal.getSuccess() != 1) {
                        stt = -1;
                    }
                }
            }
        }
        return DMPApiResultUtils.makeResult(stt, info, e);
    }

    public static void logOssUrlError(Exception e) {
        SdkLog.errorWithThrowable("DMPMessage", "Has Error when build oss url!", e);
    }

    public static void logOssUrlFailed() {
        SdkLog.warn("DMPMessage", "build oss url failed!");
    }

    public static void logIllegalParam(String value, String name) {
        SdkLog.info("DMPMessage", "Param is illegal! Please check [" + name + "] param: " + value);
    }
}
