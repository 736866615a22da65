package hosts.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the cloud HTTP API stand-in: /AppApi/… (the app's feature flags and services, its
 * newest version, and the logs it uploads, which are kept).
 */
public class AppApi extends ApiGroup {

    /** Feature flags the cloud hands to the app; tests may change them. */
    public int cloudStorage = 1;
    public int alexa = 0;
    public int googleHome = 0;
    /** The newest app version; empty means the running one is the newest. */
    public String latestVersion = "";
    public final List<JsonObject> uploadedLogs = new ArrayList<>();

    public AppApi(CloudState state) {
        super(state);
        on("getAppConfig", r -> appConfig());
        on("getAppLatestVersion", this::getAppLatestVersion);
        on("uploadAppSystemLogs", this::keepLog);
        on("uploadUserBehaviorLogs", this::keepLog);
    }

    @Override
    public String name() {
        return "AppApi";
    }

    private Object appConfig() {
        JsonObject o = new JsonObject();
        o.addProperty("appName", "DMP");
        o.addProperty("cloudStorage", cloudStorage);
        o.addProperty("alexa", alexa);
        o.addProperty("googleHome", googleHome);
        o.addProperty("m4GStorage", 0);
        JsonArray services = new JsonArray();
        JsonObject store = new JsonObject();
        store.addProperty("serviceType", 1);
        JsonObject cfg = new JsonObject();
        cfg.addProperty("reqUrl", state.selfUrl + "/store/index.html");
        cfg.addProperty("browserType", 0);
        store.add("serviceConfig", cfg);
        services.add(store);
        JsonObject policy = new JsonObject();
        policy.addProperty("serviceType", 4);
        JsonObject policyCfg = new JsonObject();
        policyCfg.addProperty("reqUrl", state.selfUrl + "/policy/index.html");
        policyCfg.addProperty("browserType", 0);
        policy.add("serviceConfig", policyCfg);
        services.add(policy);
        o.add("appService", services);
        return o;
    }

    private Object getAppLatestVersion(ApiRequest r) {
        String current = r.str("appVersion");
        boolean newer = !latestVersion.isEmpty() && !latestVersion.equals(current);
        JsonObject o = new JsonObject();
        o.addProperty("upgrade", newer ? 1 : 0);
        o.addProperty("forceUpgrade", 0);
        o.addProperty("versionNo", newer ? latestVersion : current);
        o.addProperty("versionTitle", newer ? "New version " + latestVersion : "");
        o.addProperty("versionRemark", newer ? "Improvements and fixes." : "");
        o.addProperty("upgradePackageUrl", newer ? state.storageEndpoint + "/app/dmp-" + latestVersion + ".apk" : "");
        o.addProperty("notifyMethod", 1);
        return o;
    }

    private Object keepLog(ApiRequest r) {
        synchronized (uploadedLogs) {
            uploadedLogs.add(r.params);
        }
        return null;
    }
}
