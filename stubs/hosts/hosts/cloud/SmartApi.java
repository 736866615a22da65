package hosts.cloud;

import com.google.gson.JsonObject;

/**
 * Part of the cloud HTTP API stand-in: /SmartApi/… (linking the account to a voice assistant;
 * thirdChannel 9 Alexa, 14 Google Home). The link is kept per account and channel.
 */
public class SmartApi extends ApiGroup {

    public SmartApi(CloudState state) {
        super(state);
        on("getBindStatus", r -> status(r.user(), r.need("thirdChannel")));
        on("bindThird", r -> {
            CloudState.Account a = r.user();
            a.settings.put("third/" + r.need("thirdChannel"), r.str("thirdParams"));
            return status(a, r.str("thirdChannel"));
        });
        on("unBindThird", r -> {
            CloudState.Account a = r.user();
            a.settings.remove("third/" + r.need("thirdChannel"));
            return status(a, r.str("thirdChannel"));
        });
        on("getThirdUrl", r -> {
            r.user();
            JsonObject o = new JsonObject();
            o.addProperty("redirectUri", state.selfUrl + "/third/" + r.need("thirdChannel") + "/authorize");
            return o;
        });
        on("getOauthCode", r -> {
            CloudState.Account a = r.user();
            JsonObject o = new JsonObject();
            o.addProperty("oauthCode", state.sendCode("oauth/" + a.userId));
            return o;
        });
    }

    @Override
    public String name() {
        return "SmartApi";
    }

    private JsonObject status(CloudState.Account a, String channel) {
        JsonObject o = new JsonObject();
        o.addProperty("status", a.settings.containsKey("third/" + channel) ? 1 : 0);
        o.addProperty("bindingMethod", 1);
        return o;
    }
}
