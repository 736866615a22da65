/*
 * Declares the device-sharing operations, each taking a request map and a callback typed to its
 * response, and returning a long from the implementation. Unlike the sibling API interfaces, none
 * has a default body, so every implementation must supply all ten methods.
 */
package api;

import com.ralrevio.sdk.jdmpbase.internal.resp.DMPAccountShareDevListResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPAddShareDeviceResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPDefaultResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPReceivedShareDevListResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPShareCodeResp;
import com.ralrevio.sdk.jdmpbase.internal.resp.DMPShareDeviceListResp;

import app.callback2.ResultDeliverer;

import java.util.Map;

public interface ShareApi {
    /**
     * Methods that return list, code or added-device data name their callback streamCallback; the
     * rest take a plain callback receiving the default response.
     */
    long getShareDeviceList(Map<String, Object> requestData, ResultDeliverer<DMPShareDeviceListResp> streamCallback);

    long cancelShare(Map<String, Object> requestData, ResultDeliverer<DMPDefaultResp> callback);

    long removeShareUser(Map<String, Object> requestData, ResultDeliverer<DMPDefaultResp> callback);

    long updateShare(Map<String, Object> requestData, ResultDeliverer<DMPDefaultResp> callback);

    long getAccountShareList(Map<String, Object> requestData, ResultDeliverer<DMPAccountShareDevListResp> streamCallback);

    long acceptShare(Map<String, Object> requestData, ResultDeliverer<DMPDefaultResp> callback);

    long rejectShare(Map<String, Object> requestData, ResultDeliverer<DMPDefaultResp> callback);

    long getShareCode(Map<String, Object> requestData, ResultDeliverer<DMPShareCodeResp> streamCallback);

    long addShareDevice(Map<String, Object> requestData, ResultDeliverer<DMPAddShareDeviceResp> streamCallback);

    long getReceivedShareList(Map<String, Object> requestData, ResultDeliverer<DMPReceivedShareDevListResp> streamCallback);
}
