package hosts.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Part of the cloud HTTP API stand-in: /PersonApi/… (the account's own notices: shares offered
 * to it, computed from the shares the cloud keeps).
 */
public class PersonApi extends ApiGroup {

    public PersonApi(CloudState state) {
        super(state);
        on("personMessageList", this::personMessageList);
    }

    @Override
    public String name() {
        return "PersonApi";
    }

    private Object personMessageList(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        long start = r.longValue("start", 0);
        int count = r.integer("count", 20);
        JsonArray list = new JsonArray();
        for (CloudState.Share s : state.shares()) {
            if (a.userId.equals(s.targetUserId) && s.time / 1000 >= start && list.size() < count) {
                CloudState.Account owner = state.accountById(s.ownerUserId);
                JsonObject o = new JsonObject();
                o.addProperty("msgId", s.shareId);
                o.addProperty("pushType", "share");
                o.addProperty("deviceId", s.deviceId);
                o.addProperty("title", "Device shared");
                o.addProperty("content", (owner == null ? "" : owner.account) + " shared " + s.deviceId + " with you");
                o.addProperty("timestamp", s.time / 1000);
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", list.size());
        data.add("list", list);
        return data;
    }
}
