package hosts.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Part of the cloud HTTP API stand-in: /PushApi/… (push tokens bound to accounts, the account's
 * and each device's push switch). The push stand-in delivers to the bound tokens.
 */
public class PushApi extends ApiGroup {

    public PushApi(CloudState state) {
        super(state);
        on("bindPushChannel", r -> {
            CloudState.Account a = r.user();
            state.bindPush(a.userId, r.integer("pushChannel", 2), r.need("pushToken"), r.str("language"));
            return UserApi.success();
        });
        on("unBindPushChannel", r -> {
            state.unbindPush(r.user().userId, r.str("pushToken"));
            return UserApi.success();
        });
        on("getUserPushStatus", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("status", r.user().pushStatus);
            return o;
        });
        on("setUserPushStatus", r -> {
            r.user().pushStatus = r.integer("status", 1);
            return UserApi.success();
        });
        on("getDevicePushStatus", this::getDevicePushStatus);
        on("setDevicePushStatus", this::setDevicePushStatus);
    }

    @Override
    public String name() {
        return "PushApi";
    }

    private Object getDevicePushStatus(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        JsonArray list = new JsonArray();
        for (String id : r.list("deviceIds")) {
            CloudState.UserDevice d = state.userDevice(a.userId, id);
            if (d != null) {
                JsonObject o = new JsonObject();
                o.addProperty("deviceId", id);
                o.addProperty("status", d.pushStatus);
                list.add(o);
            }
        }
        return list;
    }

    private Object setDevicePushStatus(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        int status = "true".equals(r.str("status")) ? 1 : "false".equals(r.str("status")) ? 0 : r.integer("status", 1);
        for (String id : r.list("deviceIds")) {
            CloudState.UserDevice d = state.userDevice(a.userId, id);
            if (d == null) {
                throw new ApiException("10004", "device not bound to this account");
            }
            d.pushStatus = status;
        }
        return UserApi.success();
    }
}
