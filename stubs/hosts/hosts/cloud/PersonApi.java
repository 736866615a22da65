package hosts.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Part of the cloud HTTP API stand-in: /PersonApi/… (the account's own notices: the operator's
 * bulletins, and shares offered to it, computed from the shares the cloud keeps).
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
     * The account's messages of the asked types (the operator's bulletins by their type, "6": a
     * device shared with it), newest first, count of them from position start.
     */
    private Object personMessageList(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        int start = r.integer("start", 0);
        int count = r.integer("count", 20);
        java.util.List<String> types = r.list("pushType");
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (CloudState.Bulletin b : state.bulletins()) {
            if (types.isEmpty() || types.contains(b.pushType)) {
                found.add(0, message(b.time, Integer.parseInt(b.pushType), b.title, b.content, b.goType, b.goUri, null));
            }
        }
        if (types.isEmpty() || types.contains("6")) {
            for (CloudState.Share s : state.shares()) {
                if (a.userId.equals(s.targetUserId)) {
                    CloudState.Account owner = state.accountById(s.ownerUserId);
                    JsonObject param = new JsonObject();
                    param.addProperty("deviceId", s.deviceId);
                    param.addProperty("shareConfirmId", s.shareId);
                    found.add(0, message(s.time, 6, "Device shared",
                            (owner == null ? "" : owner.account) + " shared " + s.deviceId + " with you", 1, "share", param));
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int i = start; i < found.size() && list.size() < count; i++) {
            list.add(found.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", found.size());
        data.add("list", list);
        return data;
    }

    private static JsonObject message(long timeMs, int pushType, String title, String content, int goType, String goUri,
                                      JsonObject goParam) {
        JsonObject go = new JsonObject();
        go.addProperty("goType", goType);
        go.addProperty("goUri", goUri);
        if (goParam != null) {
            go.add("goParam", goParam);
        }
        JsonObject o = new JsonObject();
        o.addProperty("createTime", (int) (timeMs / 1000));
        o.addProperty("pushType", pushType);
        o.addProperty("messageTitle", title);
        o.addProperty("messageContent", content);
        o.addProperty("imageUrl", "");
        o.add("goInterface", go);
        return o;
    }
}
