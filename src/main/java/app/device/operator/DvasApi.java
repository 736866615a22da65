/*
 * Builds signed HTTP requests for the cloud-service endpoints and runs them through BaseAPI.doCall
 * on the DMP client tag. Each method that sends a request reads the host, access token and app
 * bundle from DvasApiBase and stops with -1 at the first empty one, because checkParamNotEmpty has
 * already reported that failure to the callback. Otherwise it appends an endpoint path to the
 * host, puts its arguments in a parameter map and builds a signed request from the URL and the
 * map. The fromSource argument is never put into any parameter map, and the token is only checked
 * here, never added to the map.
 */
package app.device.operator;

import com.ralrevio.sdk.base.model.base.EmptyDataResp;
import com.ralrevio.sdk.base.model.base.JsonArrayDataResp;
import com.ralrevio.sdk.http.api.base.BaseAPI;
import com.ralrevio.sdk.http.http.DMPHttpManager;
import com.ralrevio.sdk.jdmpDvas.api.support.DMPDvasConstants;
import com.ralrevio.sdk.jdmpDvas.internal.pojo.DMPDvasAllowBuyResp;
import com.ralrevio.sdk.jdmpDvas.internal.pojo.DMPDvasAllowRecFreeInfoListResp;
import com.ralrevio.sdk.jdmpDvas.internal.pojo.DMPDvasGoodListResp;
import com.ralrevio.sdk.jdmpDvas.internal.pojo.DMPDvasRecFreeResultListResp;
import com.ralrevio.sdk.jdmpDvas.internal.pojo.DMPDvasSimpleResp;

import app.callback2.ResultCallback;
import app.dmp.util.DvasLog;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class DvasApi extends DvasApiBase {
    /**
     * All requests in this class share this client tag when handed to BaseAPI.doCall.
     */
    private static final DMPHttpManager.ClientTag clientTag = DMPHttpManager.ClientTag.DMP ;

    /**
     * 检测设备是否可以领取免费服务，当前不发起请求
     * @param fromSource 操作渠道
     * @param deviceIdList 待查询的设备DID的列表
     * @param callback 回调函数
     * @return 始终为-1
     */
    public long checkReceiveFree(@DMPDvasConstants.DVAS_FROM_SOURCE int fromSource, List<String> deviceIdList, ResultCallback<Integer, DMPDvasAllowRecFreeInfoListResp> callback) {
        return -1;
    }

    /**
     * 检测设备是否可以购买服务
     * @param deviceIdList 待查询的设备DID的列表
     * @param fromSource 操作渠道
     * @param callback 回调函数
     * @return 请求结果，参数缺失时为-1
     */
    public long checkAllowBuyDevices(List<String> deviceIdList, @DMPDvasConstants.DVAS_FROM_SOURCE int fromSource, ResultCallback<Integer, DMPDvasAllowBuyResp> callback) {
        DvasLog.logMessage("DMPDvasApi Enter checkIsAllowBuyDeviceService.");
        final String host = getHost();
        final String token = getToken();
        final String appBundle = getAppBundle();
        // The && chain stops at the first failing check, so the callback hears about at most one
        // missing value. For example, with an empty host the callback receives -1 with a null
        // response, token and app bundle are not checked, and -1 is returned.
        if (this.checkParamNotEmpty(host, "host", callback)
                &&this.checkParamNotEmpty(token, "token", callback)
                &&this.checkParamNotEmpty(appBundle, "appBundle", callback)){
            // The endpoint path is appended directly to the host, so the host value must not end
            // with a slash or the URL will contain a double slash.
            String url = host + "/DvasCloudApi/checkIsAllowBuyDeviceService";

            HashMap<String, Object> paramMap = new HashMap<String, Object>();
            // The device ID list goes into the map as a List object; how it is serialised is left
            // to buildRequest.
            paramMap.put("deviceIds", deviceIdList);

            Request request = this.buildRequest(url, paramMap);
            // The return value is whatever doCall returns for the request; the response is parsed
            // into DMPDvasAllowBuyResp and delivered through the same callback.
            return BaseAPI.doCall(clientTag, request, DMPDvasAllowBuyResp.class, callback);
        }else{
            return -1;
        }
    }

    /**
     * 领取免费服务，当前不发起请求
     * @param fromSource 操作渠道
     * @param serviceType 服务类型
     * @param deviceId 设备DID
     * @param list 要领取的卡槽列表
     * @param goodsId 商品ID号
     * @param callback 回调函数
     * @return 始终为-1
     */
    public long receiveFreeGoods(@DMPDvasConstants.DVAS_FROM_SOURCE int fromSource, int serviceType, String deviceId, List<Integer> list, String goodsId, ResultCallback<Integer, DMPDvasRecFreeResultListResp> callback) {
        return -1;
    }

    /**
     * 绑定设备
     * @param fromSource 操作渠道
     * @param deviceId 绑定设备did
     * @param serviceId 要绑定服务ID号
     * @param channel 绑定的卡槽
     * @param callback 回调函数
     * @return 请求结果，参数缺失时为-1
     */
    public long bindDevice(@DMPDvasConstants.DVAS_FROM_SOURCE int fromSource, String deviceId, String serviceId, int channel, ResultCallback<Integer, EmptyDataResp> callback) {
        DvasLog.logMessage("DMPDvasApi Enter deviceBindDvas.");
        final String host = getHost();
        final String token = getToken();
        final String appBundle = getAppBundle();
        if (this.checkParamNotEmpty(host, "host", callback)
                &&this.checkParamNotEmpty(token, "token", callback)
                &&this.checkParamNotEmpty(appBundle, "appBundle", callback)){
            String url = host + "/DvasCloudApi/deviceBindService";

            HashMap<String, Object> paramMap = new HashMap<String, Object>();
            // The service ID and the single channel are sent together with the device ID;
            // fromSource is accepted but not sent.
            paramMap.put("deviceId", deviceId);
            paramMap.put("serviceId", serviceId);
            paramMap.put("channel", channel);

            Request request = this.buildRequest(url, paramMap);
            return BaseAPI.doCall(clientTag, request, EmptyDataResp.class, callback);
        }else{
            return -1;
        }
    }

    /**
     * 服务解绑
     * @param fromSource 操作渠道
     * @param deviceId 设备DID
     * @param channels 要解绑的卡槽
     * @param callback 回调函数
     * @return 请求结果，参数缺失时为-1
     */
    public long unbindDevice(@DMPDvasConstants.DVAS_FROM_SOURCE int fromSource, String deviceId, List<Integer> channels, ResultCallback<Integer, EmptyDataResp> callback) {
        DvasLog.logMessage("DMPDvasApi Enter deviceUnbindDvas.");
        final String host = getHost();
        final String token = getToken();
        final String appBundle = getAppBundle();
        if (this.checkParamNotEmpty(host, "host", callback)
                &&this.checkParamNotEmpty(token, "token", callback)
                &&this.checkParamNotEmpty(appBundle, "appBundle", callback)){
            String url = host + "/DvasCloudApi/deviceUnbindService";

            HashMap<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("deviceId", deviceId);
            // Unbinding takes a channel list, so several channels can be released with one
            // request.
            paramMap.put("channels", channels);

            Request request = this.buildRequest(url, paramMap);
            return BaseAPI.doCall(clientTag, request, EmptyDataResp.class, callback);
        }else{
            return -1;
        }
    }

    /**
     * 查询设备绑定的服务列表
     * @param fromSource 操作渠道
     * @param deviceId 设备DId
     * @param channels 要查询的卡槽
     * @param appLanguage 返回语言
     * @param callback 回调函数
     * @return 请求结果，参数缺失时为-1
     */
    public long getDeviceServices(@DMPDvasConstants.DVAS_FROM_SOURCE int fromSource, String deviceId, List<Integer> channels, String appLanguage, ResultCallback<Integer, JsonArrayDataResp> callback) {
        DvasLog.logMessage("DMPDvasApi Enter getDeviceService.");
        final String host = getHost();
        final String token = getToken();
        final String appBundle = getAppBundle();
        if (this.checkParamNotEmpty(host, "host", callback)
                &&this.checkParamNotEmpty(token, "token", callback)
                &&this.checkParamNotEmpty(appBundle, "appBundle", callback)){
            String url = host + "/DvasCloudApi/getDeviceService";

            HashMap<String, Object> paramMap = new HashMap<String, Object>();
            // The language is sent so the server can return service texts in the app's language;
            // the raw JSON array response is parsed later by the caller.
            paramMap.put("appLanguage", appLanguage);
            paramMap.put("deviceId", deviceId);
            paramMap.put("channels", channels);

            Request request = this.buildRequest(url, paramMap);
            return BaseAPI.doCall(clientTag, request, JsonArrayDataResp.class, callback);
        }else{
            return -1;
        }
    }

    /**
     * 商品列表，当前不发起请求
     * @param fromSource 操作渠道
     * @param deviceId 设备ID
     * @param token 授权Token
     * @param appLanguage 返回语言
     * @param saleStatus 销售状态
     * @param promoStatus 推荐状态
     * @param factoryStatus 官方状态
     * @param exclChannels 卡槽列表
     * @param callback 回调函数
     * @return 始终为-1
     */
    public long getGoodsList(@DMPDvasConstants.DVAS_FROM_SOURCE int fromSource, String deviceId,  String token,  String appLanguage,
                             @DMPDvasConstants.DVAS_GOODS_SALE_STATUS int saleStatus, @DMPDvasConstants.DVAS_GOODS_PROMO_STATUS int promoStatus, @DMPDvasConstants.DVAS_GOODS_FACTORY_STATUS int factoryStatus,
                             List<Integer> exclChannels,

                             ResultCallback<Integer, DMPDvasGoodListResp> callback) {
        return -1;
    }

    //获得用户的服务
    public long getUserServices(@DMPDvasConstants.DVAS_FROM_SOURCE int fromSource, int bindStatus, int openStatus, Integer expiredStatus, String appLanguage, ResultCallback<Integer, JsonArrayDataResp> callback) {
        DvasLog.logMessage("DMPDvasApi Enter getUserService.");
        final String host = getHost();
        final String token = getToken();
        final String appBundle = getAppBundle();
        if (this.checkParamNotEmpty(host, "host", callback)
                &&this.checkParamNotEmpty(token, "token", callback)
                &&this.checkParamNotEmpty(appBundle, "appBundle", callback)){
            // The user-service query carries no device ID, only the language and the status
            // filters.
            String url = host + "/DvasCloudApi/getUserService";

            HashMap<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("appLanguage", appLanguage);
            paramMap.put("bindStatus", bindStatus);
            paramMap.put("openStatus", openStatus);
            // A null expiredStatus leaves the key out of the map entirely instead of sending a
            // null value.
            if(expiredStatus != null){
                paramMap.put("expiredStatus", expiredStatus);
            }
            Request request = this.buildRequest(url, paramMap);
            return BaseAPI.doCall(clientTag, request, JsonArrayDataResp.class, callback);
        }else {
            return -1;
        }
    }

    //修改服务打开状态
    public long modifyServiceStatus(@DMPDvasConstants.DVAS_FROM_SOURCE int fromSource, String deviceId, List<Integer> channels, @DMPDvasConstants.DVAS_CLOUD_SERVICE_STATUS int openStatus, ResultCallback<Integer, DMPDvasSimpleResp> callback) {
        DvasLog.logMessage("DMPDvasApi Enter modifyServiceOpenStatus.");
        final String host = getHost();
        final String token = getToken();
        final String appBundle = getAppBundle();
        if (this.checkParamNotEmpty(host, "host", callback)
                &&this.checkParamNotEmpty(token, "token", callback)
                &&this.checkParamNotEmpty(appBundle, "appBundle", callback)){
            // The response is parsed into DMPDvasSimpleResp, whose data CloudServiceImpl passes
            // straight to its deliverer.
            String url = host + "/DvasCloudApi/modifyServiceOpenStatus";

            HashMap<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("deviceId", deviceId);
            // The open status is sent as given; the channel list may be empty when
            // CloudServiceImpl received null channels.
            paramMap.put("openStatus", openStatus);
            paramMap.put("channels", channels);

            Request request = this.buildRequest(url, paramMap);
            return BaseAPI.doCall(clientTag, request, DMPDvasSimpleResp.class, callback);
        }else{
            return -1;
        }
    }

}
