package hosts.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Part of the cloud HTTP API stand-in: /WarningAppApi/… on the message host (alarm messages the
 * devices raised, and the temporary credentials for reading their pictures from the storage
 * stand-in). These requests carry no token; the sign authorises them.
 */
public class WarningAppApi extends ApiGroup {

    /** The credentials handed out; the storage stand-in ignores signatures. */
    public static final String ACCESS_KEY_ID = "STANDINKEYID";

    public WarningAppApi(CloudState state) {
        super(state);
        on("getMessageList", this::getMessageList);
        on("checkExistMessage", this::checkExistMessage);
        on("getSts", r -> sts());
    }

    @Override
    public String name() {
        return "WarningAppApi";
    }

    JsonObject sts() {
        JsonObject o = new JsonObject();
        o.addProperty("appAccessKeyId", ACCESS_KEY_ID);
        o.addProperty("appAccessKeySecret", "stand-in-secret");
        o.addProperty("appSecurityToken", "stand-in-token-" + (System.currentTimeMillis() / 1000));
        o.addProperty("appExpiration", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
        o.addProperty("region", "us-east-1");
        o.addProperty("platformName", "aws");
        return o;
    }

    private Object getMessageList(ApiRequest r) throws ApiException {
        List<String> devices = r.list("deviceId");
        List<String> types = r.list("warningType");
        List<String> channels = r.list("channel");
        long start = r.longValue("startTime", 0);
        long end = r.longValue("endTime", 0);
        long pageTime = r.longValue("pageTime", 0);
        int count = r.integer("count", 20);
        JsonArray list = new JsonArray();
        // count: every message of the request's devices, types and channels in its time span;
        // list: one page of them, older than pageTime
        int total = 0;
        for (CloudState.AlarmMessage m : state.messagesFor(devices, start, end)) {
            if (!types.isEmpty() && !types.contains(m.warningType)) {
                continue;
            }
            if (!channels.isEmpty() && !channels.contains(String.valueOf(m.channel))) {
                continue;
            }
            total++;
            if (list.size() >= count || pageTime > 0 && m.time >= pageTime) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("msgId", m.msgId);
            o.addProperty("deviceId", m.deviceId);
            o.addProperty("channel", m.channel);
            o.addProperty("warningType", m.warningType);
            o.addProperty("language", "en");
            o.addProperty("timestamp", m.time);
            o.addProperty("devTime", m.time);
            o.addProperty("timeZone", "+00:00");
            o.addProperty("dstOffset", 0);
            o.addProperty("isDST", 0);
            o.addProperty("bucket", m.imgBucket);
            o.addProperty("endpoint", state.storageEndpoint);
            o.addProperty("projectName", m.imgKey);
            o.addProperty("imgUrl", state.storageEndpoint + "/" + m.imgBucket + "/" + m.imgKey);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", total);
        data.add("list", list);
        data.add("readToken", sts());
        return data;
    }

    private Object checkExistMessage(ApiRequest r) {
        return !state.messagesFor(r.list("deviceId"), r.longValue("startTime", 0), r.longValue("endTime", 0)).isEmpty();
    }
}
