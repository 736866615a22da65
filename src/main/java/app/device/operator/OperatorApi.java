/*
 * Posts a signed JSON query for operator information to the device API host and hands the decoded
 * list back through a deliverer. Each call builds the shared parameters (OS type, app bundle,
 * token) and adds the search data. It then computes a signature over that map and attaches it
 * before the request is built and sent asynchronously on the DMP client.
 */
package app.device.operator;

import app.callback2.ResultCallback;
import app.callback2.ResultDeliverer;
import app.net.request.HttpRequestBuilder;
import app.response.ApiResult;
import com.ralrevio.sdk.http.api.DMPApiResultUtils;
import com.ralrevio.sdk.http.api.base.BaseAPI;
import com.ralrevio.sdk.http.http.DMPHttpManager;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPOperatorListBean;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPOperatorResp;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPOperatorSearchBean;
import openapi.OpenApiRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 运营商信息获取
 */
public class OperatorApi extends DvasApiBase {
    private static final DMPHttpManager.ClientTag clientTag = DMPHttpManager.ClientTag.DMP;

    /**
     * Holder idiom: the instance is created when this class is first loaded, on the first
     * getInstance call, and class initialization runs only once.
     */
    private static class SingletonHolder {
        private static OperatorApi instance = new OperatorApi();
    }

    public static OperatorApi getInstance() {
        return SingletonHolder.instance;
    }

    private OperatorApi() {}

    /**
     * A new map is returned on each call, so one request's additions never carry over into
     * another's.
     */
    private HashMap<String, Object> buildCommonParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("osType", 1);
        params.put("appBound", getAppBundle());
        params.put("accessToken", getToken());
        return params;
    }

    public long getOperatorInfo(List<DMPOperatorSearchBean> searchData,
                                final ResultDeliverer<DMPOperatorListBean> resultDeliverer) {
        final String method = getHost() + "/DeviceApi/getOperatorInfo";
        HashMap<String, Object> paramMap = buildCommonParams();
        paramMap.put("searchData", searchData);
        // The signature covers every entry present at this point, including searchData. sign
        // itself is added afterwards, so it is not part of its own input, and any entry added
        // after this line would be sent unsigned.
        String sign = OpenApiRequest.computeSign(paramMap);
        paramMap.put("sign", sign);
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.setUrl(method);
        builder.postJsonMap(paramMap);
        return BaseAPI.doCall(clientTag, builder.buildRequest(), DMPOperatorResp.class,
                new ResultCallback<Integer, DMPOperatorResp>() {
                    @Override
                    public void onResultBack(Integer request, DMPOperatorResp response, IOException exception) {
                        if (resultDeliverer == null) {
                            return;
                        }
                        ApiResult result = DMPApiResultUtils.makeResult(request, response, exception);
                        DMPOperatorListBean data = null;
                        // A failed call may give a null response; data then stays null while the
                        // ApiResult still carries the request code and exception.
                        if (response != null) {
                            data = response.getData();
                        }
                        resultDeliverer.deliver(result, data);
                    }
                });
    }
}
