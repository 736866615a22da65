/*
 * Implements the cloud-service interface on top of the DvasApi held from construction. Each public
 * call checks its arguments, then forwards to a DvasApi method with a from-source value of 1,
 * passing an anonymous ResultCallback. That callback turns the raw server response into the public
 * result bean, builds an ApiResult through makeResult and hands both to notifyResult when a
 * deliverer was supplied. Single-channel overloads wrap the channel in a one-element list and
 * reuse the list versions. Service lists come back as a JSON array and are parsed with Gson into
 * DMPDvasServiceDetail lists.
 */
package app.device.operator;

import android.text.TextUtils;

import app.callback2.ResultCallback;
import app.callback2.ResultDeliverer;
import app.dmp.util.ApiResultHelper;
import app.dmp.util.DvasLog;
import app.json.GsonProvider;
import app.response.ApiResult;

import com.ralrevio.sdk.base.model.base.BaseInfo;
import com.ralrevio.sdk.base.model.base.EmptyDataResp;
import com.ralrevio.sdk.base.model.base.JsonArrayDataResp;
import com.ralrevio.sdk.http.api.DMPOpenApiSDK;
import com.ralrevio.sdk.jdmpDvas.api.ICloudServiceApi;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasAllowBuyInfoList;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasAllowRecFreeInfoList;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasGoodsList;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasRecFreeResultList;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasServiceDetail;
import com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasServiceList;
import com.ralrevio.sdk.jdmpDvas.internal.pojo.DMPDvasAllowBuyResp;
import com.ralrevio.sdk.jdmpDvas.internal.pojo.DMPDvasAllowRecFreeInfoListResp;
import com.ralrevio.sdk.jdmpDvas.internal.pojo.DMPDvasGoodListResp;
import com.ralrevio.sdk.jdmpDvas.internal.pojo.DMPDvasRecFreeResultListResp;
import com.ralrevio.sdk.jdmpDvas.internal.pojo.DMPDvasSimpleResp;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 云服务接口实现，请求交给 {@link DvasApi}
 */
public class CloudServiceImpl implements ICloudServiceApi {
    /**
     * Every request goes through this instance; it is set once in the constructor and never
     * replaced.
     */
    private final DvasApi api;

    public CloudServiceImpl(DvasApi api) {
        this.api = api;
    }

    /**
     * Every callback in this class reports through here, so changing how results reach deliverers
     * only needs this method or an override of it.
     */
    protected <INFO> void notifyResult(final ResultDeliverer<INFO> callback, final ApiResult apiResult, final INFO info) {
        ApiResultHelper.callbackOnUiThread(callback, apiResult, info);
    }

    /**
     * Combines the callback's result type, the response object (possibly null) and the exception
     * into one ApiResult; the callbacks never inspect the exception themselves.
     */
    protected ApiResult makeResult(int resultType, BaseInfo serverResponse, Exception e) {
        ApiResult apiResult = ApiResultHelper.makeResult(resultType, serverResponse, e);
        return apiResult;
    }


    /**
     * Read from the SDK singleton's environment on each call, so a language change applies to the
     * next request without rebuilding this object.
     */
    protected String getAppLanguage() {
        return DMPOpenApiSDK.getInstance().getEnvImpl().getAppLanguage();
    }


    @Override
    public void checkAllowBuyDeviceService(List<String> deviceIDList, final ResultDeliverer<DMPDvasAllowBuyInfoList> deliverer) {
        // On a null or empty list only a log entry is written and the method returns; the
        // deliverer is never called in that case.
        if (deviceIDList == null || deviceIDList.isEmpty()) {
            DvasLog.logIllegalParamValue("deviceIDList", "checkAllowBuyDeviceService");
        } else {
            this.api.checkAllowBuyDevices(deviceIDList, 1, new ResultCallback<Integer, DMPDvasAllowBuyResp>() {
                @Override
                public void onResultBack(Integer resultType, DMPDvasAllowBuyResp serverResponse, IOException e) {
                    DMPDvasAllowBuyInfoList allowBuyInfoList = null;
                    // Data is read only for result type 1. A failed host, token or app-bundle
                    // check in DvasApiBase calls back with -1 and a null response, so
                    // allowBuyInfoList stays null while makeResult still records the failure.
                    if((1 == resultType)){
                        if(serverResponse != null){
                            allowBuyInfoList = serverResponse.getData();
                        }
                    }

                    if(deliverer!= null){
                        notifyResult(deliverer, makeResult(resultType, serverResponse, e), allowBuyInfoList);
                    }
                }
            });
        }
    }

    @Override
    public void checkDeviceReceiveFree(List<String> deviceIDList, final ResultDeliverer<DMPDvasAllowRecFreeInfoList> deliverer ) {
        if (deviceIDList == null || deviceIDList.isEmpty()) {
            DvasLog.logIllegalParamValue("deviceIDList", "checkDeviceReceiveFree");
        } else {
            this.api.checkReceiveFree(1, deviceIDList, new ResultCallback<Integer, DMPDvasAllowRecFreeInfoListResp>() {
                @Override
                public void onResultBack(Integer resultType, DMPDvasAllowRecFreeInfoListResp serverResponse, IOException e) {
                    DMPDvasAllowRecFreeInfoList recFreeInfoList = null;
                    // Unlike the allow-buy path, the data is taken whenever a response object
                    // exists, regardless of the result type.
                    if(serverResponse != null){
                        recFreeInfoList = serverResponse.getData();
                    }

                    if(deliverer!= null){
                        notifyResult(deliverer, makeResult(resultType, serverResponse, e), recFreeInfoList);
                    }
                }
            });
        }
    }

    @Override
    public void deviceBindCloud(String deviceID, int channel, String serviceID, final ResultDeliverer<DMPSimpleResult> deliverer) {
        // Both the device ID and the service ID must be non-empty; otherwise only a log entry is
        // written and the deliverer gets nothing.
        if (TextUtils.isEmpty(deviceID)||TextUtils.isEmpty(serviceID)) {
            DvasLog.logIllegalParam("deviceBindCloud");
        } else {
            this.api.bindDevice(1, deviceID, serviceID, channel, new ResultCallback<Integer, EmptyDataResp>() {
                @Override
                public void onResultBack(Integer resultType, EmptyDataResp serverResponse, IOException e) {
                    DMPSimpleResult simpleResult = null;
                    // The response carries no data body, so a DMPSimpleResult is built here only
                    // when the call reports type 1 and a response exists.
                    if((1 == resultType)){
                        if(serverResponse != null){
                            simpleResult = new DMPSimpleResult();
                            // Success is decided by the ack string alone: an ack of "200" gives 1,
                            // while any other ack, including null, gives 0.
                            simpleResult.setSuccess(TextUtils.equals("200",serverResponse.getAck())?1:0);
                        }
                    }

                    if(deliverer!= null){
                        notifyResult(deliverer, makeResult(resultType, serverResponse, e), simpleResult);
                    }
                }
            });
        }
    }

    @Override
    public void deviceUnBindCloud(String deviceID, int channel, final ResultDeliverer<DMPSimpleResult> deliverer) {
        // A new mutable list is built so the list overload, which does its own validation,
        // receives exactly one channel.
        List<Integer> channelList = new ArrayList<>();
        channelList.add(channel);
        deviceUnBindCloud(deviceID, channelList, deliverer);
    }

    @Override
    public void modifyServiceStatus(String deviceID, int channel, int openStatus, ResultDeliverer<DMPSimpleResult> deliverer) {
        List<Integer> channelList = new ArrayList<>();
        channelList.add(channel);
        modifyServiceStatus(deviceID, channelList, openStatus, deliverer);
    }

    @Override
    public void obtainDeviceServiceList(String deviceID, int channel, final ResultDeliverer<DMPDvasServiceList> deliverer) {
        List<Integer> channelList = new ArrayList<>();
        channelList.add(channel);
        obtainDeviceServiceList(deviceID, channelList, deliverer);
    }

    @Override
    public void obtainGoodsList(String deviceID, int saleStatus, int promoStatus, int factoryStatus, List<Integer> channels, final ResultDeliverer<DMPDvasGoodsList> deliverer) {
        if (TextUtils.isEmpty(deviceID)) {
            DvasLog.logIllegalParamValue("deviceID", "obtainGoodsList");
        } else {
            // A null channel list is replaced so the defaults below can be added.
            if (channels == null) {
                channels = new ArrayList<>();
            }

            // An empty list, including one passed in by the caller, is filled in place with
            // channels 1, 2 and 3, so the caller's own list object ends up holding them.
            if (channels.isEmpty()) {
                channels.add(1);
                channels.add(2);
                channels.add(3);
            }

            // An empty string goes in the token position, and the language is read per request.
            this.api.getGoodsList(1, deviceID, "", getAppLanguage(), saleStatus, promoStatus, factoryStatus, channels, new ResultCallback<Integer, DMPDvasGoodListResp>() {
                @Override
                public void onResultBack(Integer resultType, DMPDvasGoodListResp serverResponse, IOException e) {
                    DMPDvasGoodsList goodsList = null;
                    if (serverResponse != null) {
                        goodsList = serverResponse.getData();
                    }

                    if(deliverer!= null){
                        notifyResult(deliverer, makeResult(resultType, serverResponse, e), goodsList);
                    }
                }
            });

        }
    }

    @Override
    public void obtainUserCompatServiceList(ResultDeliverer<DMPDvasServiceList> deliverer) {
        // Requests user services with bind, service and expiry states all set to 3.
        int m = 3;
        this.obtainUserServiceList(m, m, m, deliverer);
    }

    @Override
    public void obtainUserServiceList(ResultDeliverer<DMPDvasServiceList> deliverer) {
        // Passes null as the expiry status; getUserServices then leaves expiredStatus out of the
        // request parameters entirely, which differs from the three-argument overload.
        this.api.getUserServices(1, 3, 3, null, getAppLanguage(), new ResultCallback<Integer, JsonArrayDataResp>() {
            @Override
            public void onResultBack(Integer resultType, JsonArrayDataResp serverResponse, IOException e) {
                DMPDvasServiceList serviceResult = null;
                if((1 == resultType)){
                    if(serverResponse != null){
                        // The data is a raw JsonArray rather than a typed list, so it is
                        // deserialised here with the shared Gson instance.
                        JsonArray array = serverResponse.getData();
                        if(array != null){
                            List<DMPDvasServiceDetail> list = null;
                            // Any parse failure is swallowed; list stays null, so the deliverer
                            // gets null data while the ApiResult still reflects the transport
                            // result type.
                            try {
                                Gson gson = GsonProvider.getGson();
                                list = gson.fromJson(array, new TypeToken<List<DMPDvasServiceDetail>>(){}.getType());
                            }catch (Exception ex){}

                            // An empty JSON array parses to an empty list, which still yields a
                            // non-null DMPDvasServiceList with count 0.
                            if(list != null){
                                serviceResult = new DMPDvasServiceList();
                                serviceResult.setList(list);
                                serviceResult.setCount(list.size());
                            }
                        }
                    }
                }

                if(deliverer!= null){
                    notifyResult(deliverer, makeResult(resultType, serverResponse, e), serviceResult);
                }
            }
        });
    }

    @Override
    public void receiveFreeGoods(String deviceID, int fromSource, List<Integer> channels, String goodsID, ResultDeliverer<DMPDvasRecFreeResultList> deliverer) {
        // The device ID and a non-empty channel list are required; goodsID is passed on without
        // any check.
        if (TextUtils.isEmpty(deviceID)||channels==null||channels.isEmpty()) {
            DvasLog.logIllegalParam("receiveFreeGoods");
        } else {
            this.api.receiveFreeGoods(1, fromSource, deviceID, channels, goodsID, new ResultCallback<Integer, DMPDvasRecFreeResultListResp>() {
                @Override
                public void onResultBack(Integer resultType, DMPDvasRecFreeResultListResp serverResponse, IOException e) {
                    DMPDvasRecFreeResultList recFreeRstList = null;
                    // As with the receive-free check, data is taken from any non-null response
                    // without looking at the result type.
                    if(serverResponse != null){
                        recFreeRstList = serverResponse.getData();
                    }

                    if(deliverer!= null){
                        notifyResult(deliverer, makeResult(resultType, serverResponse, e), recFreeRstList);
                    }
                }
            });
        }
    }


    @Override
    public void deviceUnBindCloud(String deviceID, List<Integer> channels, final ResultDeliverer<DMPSimpleResult> deliverer) {
        // Both single-channel and list callers end up here; an empty device ID or a null or empty
        // channel list is only logged and the deliverer is not called.
        if (TextUtils.isEmpty(deviceID)||channels==null||channels.isEmpty()) {
            DvasLog.logIllegalParam("deviceUnBindCloud");
        } else {
            this.api.unbindDevice(1, deviceID, channels, new ResultCallback<Integer, EmptyDataResp>() {
                @Override
                public void onResultBack(Integer resultType, EmptyDataResp serverResponse, IOException e) {
                    DMPSimpleResult simpleResult = null;
                    // Same ack handling as binding: the result exists only for type 1 with a
                    // response, and success is 1 only when the ack equals "200".
                    if((1 == resultType)){
                        if(serverResponse != null){
                            simpleResult = new DMPSimpleResult();
                            simpleResult.setSuccess(TextUtils.equals("200",serverResponse.getAck())?1:0);
                        }
                    }

                    if(deliverer!= null){
                        notifyResult(deliverer, makeResult(resultType, serverResponse, e), simpleResult);
                    }
                }
            });
        }
    }

    @Override
    public void modifyServiceStatus(String deviceID, List<Integer> channels, int openStatus, final ResultDeliverer<DMPSimpleResult> deliverer) {
        if (TextUtils.isEmpty(deviceID)) {
            DvasLog.logIllegalParamValue("deviceID", "modifyServiceStatus");
        } else {
            // A null channel list becomes an empty one and is sent as is; no default channels are
            // added here, unlike obtainGoodsList.
            if (channels == null) {
                channels = new ArrayList<>();
            }

            this.api.modifyServiceStatus(1, deviceID, channels, openStatus, new ResultCallback<Integer, DMPDvasSimpleResp>() {
                @Override
                public void onResultBack(Integer resultType, DMPDvasSimpleResp serverResponse, IOException e) {
                    DMPSimpleResult simpleResult = null;
                    if((1 == resultType)){
                        if(serverResponse != null){
                            // The server response already carries a DMPSimpleResult, so it is
                            // passed through rather than derived from the ack.
                            simpleResult = serverResponse.getData();
                        }
                    }

                    if(deliverer!= null){
                        notifyResult(deliverer, makeResult(resultType, serverResponse, e), simpleResult);
                    }
                }
            });
        }
    }

    @Override
    public void obtainDeviceServiceList(String deviceID, List<Integer> channels, final ResultDeliverer<DMPDvasServiceList> deliverer) {
        if (TextUtils.isEmpty(deviceID)) {
            DvasLog.logIllegalParamValue("deviceID", "obtainDeviceServiceList");
        } else {
            // Null channels become an empty list, which is sent unchanged in the request
            // parameters.
            if (channels == null) {
                channels = new ArrayList<>();
            }

            this.api.getDeviceServices(1, deviceID, channels, getAppLanguage(), new ResultCallback<Integer, JsonArrayDataResp>() {
                @Override
                public void onResultBack(Integer resultType, JsonArrayDataResp serverResponse, IOException e) {
                    DMPDvasServiceList serviceResult = null;
                    // Parsing mirrors obtainUserServiceList: only for type 1 with a non-null
                    // array, with parse errors leaving the result null.
                    if((1 == resultType)){
                        if(serverResponse != null){
                            JsonArray array = serverResponse.getData();
                            if(array != null){
                                List<DMPDvasServiceDetail> list = null;
                                try {
                                    Gson gson = GsonProvider.getGson();
                                    list = gson.fromJson(array, new TypeToken<List<DMPDvasServiceDetail>>(){}.getType());
                                }catch (Exception ex){}

                                if(list != null){
                                    serviceResult = new DMPDvasServiceList();
                                    serviceResult.setList(list);
                                    serviceResult.setCount(list.size());
                                }
                            }
                        }
                    }

                    if(deliverer!= null){
                        notifyResult(deliverer, makeResult(resultType, serverResponse, e), serviceResult);
                    }
                }
            });
        }
    }

    @Override
    public void obtainUserServiceList(int bindState, int serState, int expState, final ResultDeliverer<DMPDvasServiceList> deliverer) {
        // All three states are passed through unchanged; expState is autoboxed, so expiredStatus
        // is always present in the parameters on this path.
        this.api.getUserServices(1, bindState, serState, expState, getAppLanguage(), new ResultCallback<Integer, JsonArrayDataResp>() {
            @Override
            public void onResultBack(Integer resultType, JsonArrayDataResp serverResponse, IOException e) {
                DMPDvasServiceList serviceResult = null;
                if((1 == resultType)){
                    if(serverResponse != null){
                        JsonArray array = serverResponse.getData();
                        if(array != null){
                            List<DMPDvasServiceDetail> list = null;
                            try {
                                Gson gson = GsonProvider.getGson();
                                list = gson.fromJson(array, new TypeToken<List<DMPDvasServiceDetail>>(){}.getType());
                            }catch (Exception ex){}

                            if(list != null){
                                serviceResult = new DMPDvasServiceList();
                                serviceResult.setList(list);
                                serviceResult.setCount(list.size());
                            }
                        }
                    }
                }

                if(deliverer!= null){
                    notifyResult(deliverer, makeResult(resultType, serverResponse, e), serviceResult);
                }
            }
        });
    }
}
