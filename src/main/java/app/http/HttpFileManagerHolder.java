package app.http;

import com.ralrevio.sdk.http.api.DMPApiResultUtils;
import com.ralrevio.sdk.http.api.DMPOpenApiSDK;
import com.ralrevio.sdk.http.api.IDMPHttpFileManager;
import com.ralrevio.sdk.http.api.base.BaseAPI;
import com.ralrevio.sdk.http.api.model.DMPFileSignatureUrlBean;
import com.ralrevio.sdk.http.api.model.DMPFileSignatureUrlResp;
import com.ralrevio.sdk.http.http.DMPHttpManager;

import java.io.IOException;
import java.util.HashMap;

import app.callback2.ResultCallback;
import app.callback2.ResultDeliverer;
import openapi.OpenApiRequest;

/**
 * The SDK's file manager: asks the cloud's FileApi for a signed address of a stored file (a device
 * picture, a voice reply) by the key its upload returned. The result reaches the caller on the
 * main thread.
 */
public class HttpFileManagerHolder extends BaseAPI implements IDMPHttpFileManager {
    private static final HttpFileManagerHolder INSTANCE = new HttpFileManagerHolder();

    public static HttpFileManagerHolder getInstance() {
        return INSTANCE;
    }

    @Override
    public void getFileSignatureUrls(String fileName, ResultDeliverer<DMPFileSignatureUrlBean> deliverer) {
        String url = DMPOpenApiSDK.getInstance().getEnvImpl().getHostName() + "/FileApi/getFileSignatureUrls";
        HashMap<String, Object> params = new HashMap<>();
        params.put("fileName", fileName);
        doCall(DMPHttpManager.ClientTag.DMP, OpenApiRequest.buildSignedRequest(url, params), DMPFileSignatureUrlResp.class,
                new ResultCallback<Integer, DMPFileSignatureUrlResp>() {
                    @Override
                    public void onResultBack(Integer code, DMPFileSignatureUrlResp resp, IOException e) {
                        DMPApiResultUtils.callbackOnUIThread(deliverer, DMPApiResultUtils.makeResult(code, resp, e),
                                resp == null ? null : resp.getData());
                    }
                });
    }
}
