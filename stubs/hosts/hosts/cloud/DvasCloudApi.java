/*
 * Answers the cloud-storage service calls registered in the constructor; each handler resolves the
 * device through device(), which fails with code 10004 unless the caller's account has it, then
 * reads or changes the service records in the shared CloudState. serviceJson builds every service
 * entry from one record, with fixed product terms, a service status of 1 while endTime is still
 * ahead of the current epoch second and 2 after it, and credentials whose expiration is one hour
 * past now. Binding moves the user's named plan unless movePlan returns null, else adds a
 * seven-day one; shared devices can neither bind nor get allow 1.
 */
package hosts.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Part of the cloud HTTP API stand-in: /DvasCloudApi/… (cloud-storage services bound to device
 * channels, with the temporary credentials and bucket prefix under which the storage stand-in
 * holds their recordings: record/ownerUserId/deviceId/channel/yyyyMMdd/m3u8/start_seconds_type.m3u8,
 * see Hosts.cloudRecording).
 */
public class DvasCloudApi extends ApiGroup {

    /** storagePlatform code handed out with a service: the S3-style stand-in. */
    public static final int STORAGE_PLATFORM = 1;
    /** The bucket prefix the recordings of every service lie under. */
    public static final String RECORD_PREFIX = "record";

    public DvasCloudApi(CloudState state) {
        super(state);
        on("getDeviceService", this::getDeviceService);
        on("getUserService", this::getUserService);
        on("deviceBindService", this::deviceBindService);
        on("deviceUnbindService", this::deviceUnbindService);
        on("modifyServiceOpenStatus", this::modifyServiceOpenStatus);
        on("checkIsAllowBuyDeviceService", this::checkIsAllowBuy);
    }

    @Override
    public String name() {
        return "DvasCloudApi";
    }

    private JsonObject serviceJson(CloudState.CloudService s, String userId) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject sts = new JsonObject();
        sts.addProperty("storagePlatform", STORAGE_PLATFORM);
        sts.addProperty("region", "us-east-1");
        sts.addProperty("endpoint", state.storageEndpoint);
        sts.addProperty("bucket", state.recordBucket);
        sts.addProperty("prefix", RECORD_PREFIX);
        sts.addProperty("userID", userId);
        sts.addProperty("channel", s.channel);
        sts.addProperty("accessKeyId", WarningAppApi.ACCESS_KEY_ID);
        sts.addProperty("secretAccessKey", "stand-in-secret");
        sts.addProperty("sessionToken", "stand-in-token-" + now);
        sts.addProperty("expires", 3600);
        sts.addProperty("expiration", (int) (now + 3600));
        JsonObject product = new JsonObject();
        product.addProperty("productCode", s.goodsCode());
        product.addProperty("limit", 7);
        product.addProperty("productLength", 30);
        product.addProperty("videoType", 1);
        product.addProperty("productCeil", 1);
        // the days a recording is kept (the plan's cycle)
        product.addProperty("productCycle", s.keepDays);
        JsonObject o = new JsonObject();
        o.addProperty("deviceId", s.deviceId);
        o.addProperty("channel", s.channel);
        o.addProperty("serviceId", s.serviceId);
        o.addProperty("orderNum", "O" + s.serviceId);
        o.addProperty("goodsCode", s.goodsCode());
        o.addProperty("goodsName", s.goodsName());
        o.addProperty("startTime", s.startTime);
        o.addProperty("endTime", s.endTime);
        o.addProperty("serviceGroup", "cloud");
        o.addProperty("isFree", 1);
        o.add("productInfo", product);
        o.addProperty("serviceStatus", s.endTime > now ? 1 : 2);
        o.addProperty("openStatus", s.openStatus);
        o.addProperty("bindStatus", 1);
        o.add("serviceInfo", sts);
        o.addProperty("userId", userId);
        return o;
    }

    private CloudState.UserDevice device(ApiRequest r) throws ApiException {
        CloudState.UserDevice d = state.userDevice(r.user().userId, r.need("deviceId"));
        if (d == null) {
            throw new ApiException("10004", "device not bound to this account");
        }
        return d;
    }

    private Object getDeviceService(ApiRequest r) throws ApiException {
        CloudState.UserDevice d = device(r);
        List<String> channels = r.list("channels");
        JsonArray list = new JsonArray();
        for (CloudState.CloudService s : state.servicesOf(d.deviceId)) {
            if (channels.isEmpty() || channels.contains(String.valueOf(s.channel))) {
                list.add(serviceJson(s, d.ownerUserId));
            }
        }
        return list;
    }

    private Object getUserService(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        JsonArray list = new JsonArray();
        for (CloudState.UserDevice d : state.devicesOf(a.userId)) {
            for (CloudState.CloudService s : state.servicesOf(d.deviceId)) {
                list.add(serviceJson(s, d.ownerUserId));
            }
        }
        // plans of deleted devices, unbound (2) until moved to another device
        for (CloudState.CloudService s : state.freedPlansOf(a.userId)) {
            JsonObject o = serviceJson(s, a.userId);
            o.addProperty("bindStatus", 2);
            list.add(o);
        }
        return list;
    }

    private Object deviceBindService(ApiRequest r) throws ApiException {
        CloudState.UserDevice d = device(r);
        if (d.isShared()) {
            throw new ApiException("10004", "device not owned by this account");
        }
        // a plan of the user's moved here, else a new 7-day one
        if (state.movePlan(d.userId, r.str("serviceId"), d.deviceId, r.integer("channel", 0)) == null) {
            state.bindService(d.deviceId, r.integer("channel", 0), 7);
        }
        return null;
    }

    private Object deviceUnbindService(ApiRequest r) throws ApiException {
        CloudState.UserDevice d = device(r);
        List<String> channels = r.list("channels");
        for (CloudState.CloudService s : state.servicesOf(d.deviceId)) {
            if (channels.isEmpty() || channels.contains(String.valueOf(s.channel))) {
                state.unbindService(d.deviceId, s.serviceId);
            }
        }
        return null;
    }

    private Object modifyServiceOpenStatus(ApiRequest r) throws ApiException {
        CloudState.UserDevice d = device(r);
        List<String> channels = r.list("channels");
        int status = r.integer("openStatus", 1);
        for (CloudState.CloudService s : state.servicesOf(d.deviceId)) {
            if (channels.isEmpty() || channels.contains(String.valueOf(s.channel))) {
                s.openStatus = status;
            }
        }
        return UserApi.success();
    }

    private Object checkIsAllowBuy(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        JsonArray list = new JsonArray();
        for (String id : r.list("deviceIds")) {
            CloudState.UserDevice d = state.userDevice(a.userId, id);
            JsonObject o = new JsonObject();
            o.addProperty("deviceId", id);
            o.addProperty("allow", d != null && !d.isShared() ? 1 : 0);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }
}
