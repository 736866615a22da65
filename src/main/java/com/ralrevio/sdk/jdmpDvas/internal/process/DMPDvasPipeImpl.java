/*
 * Implements DMPDvasPipe by asking DvasApi for one device's services and returning their STS
 * entries as a JSON array string. The response is accepted only when its source equals
 * FROM_SOURCE_CLOUD. Its JSON array is parsed into DMPDvasServiceDetail objects and wrapped in a
 * DMPDvasServiceList. handleServiceStsInfo then stamps each STS entry with its service's channel
 * and user id. A wrong source, null response or data, or a parse failure does not stop the
 * callback: it still fires, carrying "[]".
 */
package com.ralrevio.sdk.jdmpDvas.internal.process;

import static com.ralrevio.sdk.jdmpDvas.api.support.DMPDvasConstants.FROM_SOURCE_CLOUD;

import com.ralrevio.sdk.base.model.base.JsonArrayDataResp;
import com.ralrevio.sdk.base.pipe.DMPPipeCallback;
import com.ralrevio.sdk.http.api.DMPOpenApiSDK;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasServiceDetail;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasServiceList;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasServiceStsInfo;
import com.ralrevio.sdk.jdmpbase.pipe.DMPDvasPipe;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.callback2.ResultCallback;

import app.device.operator.DvasApi;

import app.dmp.util.DvasLog;

import app.json.GsonProvider;

public class DMPDvasPipeImpl implements DMPDvasPipe {

    /**
     * Sent as the request source; it has the same value as FROM_SOURCE_CLOUD, which the response
     * check expects.
     */
    private static final int DEFAULT_FROM_SOURCE = 1;
    private final DvasApi api;

    public DMPDvasPipeImpl(DvasApi api) {
        this.api = api;
    }

    //处理service/sts接口返回的内容，同时带上channel和userId
    private String handleServiceStsInfo(DMPDvasServiceList servicesInfo) {
        // The STS objects are mutated in place and the same instances are serialized, so the
        // service details change as well.
        List<DMPDvasServiceStsInfo> stsList = new ArrayList<>();
        if (servicesInfo != null) {
            List<DMPDvasServiceDetail> deviceServices = servicesInfo.getList();
            if (deviceServices != null) {
                for (DMPDvasServiceDetail service : deviceServices) {
                    // Services without an STS entry are skipped, so the output may hold fewer
                    // items than the service list.
                    if (service.getStsServiceInfo() != null) {
                        service.getStsServiceInfo().setChannel(service.getDeviceChannel());
                        service.getStsServiceInfo().setUserID(service.getUserId());
                        stsList.add(service.getStsServiceInfo());
                    }
                }
            }
        }
        // With a null list, a null inner list or no STS entries, Gson serializes the empty
        // ArrayList as "[]", so callers always get a JSON array string.
        return GsonProvider.getGson().toJson(stsList);
    }

    /**
     * Protected so a subclass can supply the language without going through the SDK singleton.
     */
    protected String getAppLanguage() {
        return DMPOpenApiSDK.getInstance().getEnvImpl().getAppLanguage();
    }

    @Override
    public void getCalreRioTokenInfo(String deviceId, int productModelCloudRecServiceId, DMPPipeCallback<String> callback) {
        DvasLog.logInfo("DMPDvasPipe", "getCalreRioTokenInfo " + deviceId);
        List<Integer> ids = new ArrayList<>();
        // Only this one service id is queried, so the result describes services matching that id.
        ids.add(productModelCloudRecServiceId);


        api.getDeviceServices(DEFAULT_FROM_SOURCE, deviceId, ids, getAppLanguage(), new ResultCallback<Integer, JsonArrayDataResp>() {
            @Override
            public void onResultBack(Integer from, JsonArrayDataResp response, IOException e) {
                DMPDvasServiceList list = null;
                // Results from any other source are ignored and fall through to the empty-array
                // answer.
                if ((FROM_SOURCE_CLOUD == from) && response != null) {
                    JsonArray data = response.getData();
                    if (null != data) {
                        List<DMPDvasServiceDetail> infoList = null;
                        // Malformed data is swallowed here, leaving infoList null, which leads to
                        // the same "[]" result as missing data.
                        try {
                            infoList = GsonProvider.getGson().fromJson(data, new TypeToken<List<DMPDvasServiceDetail>>() {
                            }.getType());
                        } catch (Exception exception){
                        }
                        if (infoList != null) {
                            list = new DMPDvasServiceList();
                            list.setList(infoList);
                            // count mirrors the parsed list size; for example, 3 parsed details
                            // give count 3.
                            list.setCount(infoList.size());
                        }
                    }
                }
                String serviceInfoStr = handleServiceStsInfo(list);
                // The callback is optional; when it is null, the parsing and mutation above still
                // happen and the result is discarded.
                if (callback != null) {
                    callback.response(serviceInfoStr);
                }
            }
        });
    }
}
