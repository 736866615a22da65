package hosts.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the cloud HTTP API stand-in: /AppApi/… (the app's feature flags and the web services
 * it opens, its newest version (newer than the one the app sends, and whether it is forced), and
 * the logs it uploads, which are kept).
 */
public class AppApi extends ApiGroup {

    /** Feature flags the cloud hands to the app; tests may change them. */
    public int cloudStorage = 1;
    public int alexa = 0;
    public int googleHome = 0;
    /** The newest app version; empty means the running one is the newest. */
    public String latestVersion = "";
    /** What the newest version brings, and whether it must be installed before the app is used. */
    public String latestVersionNotes = "Improvements and fixes.";
    public boolean forceUpgrade;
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
        // the web services the app opens, by the type it keeps each under: 1 feedback, 2 cloud
        // store, 4 user policy (pages of WebPages)
        JsonArray services = new JsonArray();
        services.add(service(1, WebPages.FEEDBACK));
        services.add(service(2, WebPages.STORE));
        services.add(service(4, WebPages.POLICY));
        o.add("appService", services);
        return o;
    }

    private JsonObject service(int type, String page) {
        JsonObject service = new JsonObject();
        service.addProperty("serviceType", type);
        JsonObject cfg = new JsonObject();
        cfg.addProperty("reqUrl", state.selfUrl + page);
        cfg.addProperty("browserType", 0);
        service.add("serviceConfig", cfg);
        return service;
    }

    private Object getAppLatestVersion(ApiRequest r) {
        String current = r.str("appVersion");
        boolean newer = !latestVersion.isEmpty() && compareVersions(latestVersion, current) > 0;
        JsonObject o = new JsonObject();
        o.addProperty("upgrade", newer ? 1 : 0);
        o.addProperty("forceUpgrade", newer && forceUpgrade ? 1 : 0);
        o.addProperty("versionNo", newer ? latestVersion : current);
        o.addProperty("versionTitle", newer ? "New version " + latestVersion : "");
        o.addProperty("versionRemark", newer ? latestVersionNotes : "");
        o.addProperty("upgradePackageUrl", newer ? state.storageEndpoint + "/app/dmp-" + latestVersion + ".apk" : "");
        o.addProperty("notifyMethod", 1);
        return o;
    }

    /** Compares dotted versions number by number ("1.10" is newer than "1.9"); a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private Object keepLog(ApiRequest r) {
        synchronized (uploadedLogs) {
            uploadedLogs.add(r.params);
        }
        return null;
    }
}
