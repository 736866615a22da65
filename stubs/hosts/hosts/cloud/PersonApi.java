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

    /**
     * The account's messages of the asked types ("6": a device shared with it; the stand-in keeps
     * no bulletins), newest first, count of them from position start.
     */
    private Object personMessageList(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        int start = r.integer("start", 0);
        int count = r.integer("count", 20);
        java.util.List<String> types = r.list("pushType");
        java.util.List<CloudState.Share> offered = new java.util.ArrayList<>();
        if (types.isEmpty() || types.contains("6")) {
            for (CloudState.Share s : state.shares()) {
                if (a.userId.equals(s.targetUserId)) {
                    offered.add(0, s);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int i = start; i < offered.size() && list.size() < count; i++) {
            CloudState.Share s = offered.get(i);
            CloudState.Account owner = state.accountById(s.ownerUserId);
            JsonObject go = new JsonObject();
            go.addProperty("goType", 1);
            go.addProperty("goUri", "share");
            JsonObject param = new JsonObject();
            param.addProperty("deviceId", s.deviceId);
            param.addProperty("shareConfirmId", s.shareId);
            go.add("goParam", param);
            JsonObject o = new JsonObject();
            o.addProperty("createTime", (int) (s.time / 1000));
            o.addProperty("pushType", 6);
            o.addProperty("messageTitle", "Device shared");
            o.addProperty("messageContent", (owner == null ? "" : owner.account) + " shared " + s.deviceId + " with you");
            o.addProperty("imageUrl", "");
            o.add("goInterface", go);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", offered.size());
        data.add("list", list);
        return data;
    }
}
