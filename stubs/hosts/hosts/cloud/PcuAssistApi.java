package hosts.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import hosts.device.FakeDevice;

/**
 * Part of the cloud HTTP API stand-in: /PcuAssistApi/… (product data: a device's object model
 * and settings panel, computed from the properties the fleet device has and the product's
 * settings actions, product facts, and each product's add methods and guides kept in the state).
 */
public class PcuAssistApi extends ApiGroup {

    public PcuAssistApi(CloudState state) {
        super(state);
        on("getProductObjectModel", this::getProductObjectModel);
        on("getDeviceSettingPanel", this::getDeviceSettingPanel);
        on("geProductInfo", this::getProductInfo);
        on("getProductImgList", this::getProductImgList);
        on("getProductLanguageList", r -> {
            JsonArray list = new JsonArray();
            for (String[] l : new String[][]{{"en", "English"}, {"de", "Deutsch"}, {"zh", "中文"}}) {
                JsonObject o = new JsonObject();
                o.addProperty("languageCode", l[0]);
                o.addProperty("languageName", l[1]);
                list.add(o);
            }
            return list;
        });
        on("getProductCategoryNetworkTypes", this::getProductCategoryNetworkTypes);
        on("getDeviceNetworkingGuides", this::getDeviceNetworkingGuides);
    }

    @Override
    public String name() {
        return "PcuAssistApi";
    }

    private FakeDevice device(ApiRequest r) throws ApiException {
        FakeDevice d = state.fleet.get(r.need("deviceId"));
        if (d == null) {
            throw new ApiException("10002", "device does not exist");
        }
        return d;
    }

    static JsonObject config(FakeDevice.Property p) {
        JsonObject spec = new JsonObject();
        spec.addProperty("type", p.type);
        switch (p.type) {
            case 2:
                JsonArray range = new JsonArray();
                for (String v : ENUM_VALUES.getOrDefault(p.name, new String[]{"0", "1", "2"})) {
                    range.add(v);
                }
                spec.add("range", range);
                break;
            case 3:
                spec.addProperty("unit", "");
                spec.addProperty("min", 0);
                spec.addProperty("max", 100);
                spec.addProperty("scale", 1);
                spec.addProperty("step", 1);
                break;
            case 1:
                spec.addProperty("maxLen", 64);
                break;
            default:
                break;
        }
        JsonObject content = new JsonObject();
        content.addProperty("accessMode", 3);
        content.add("defaultValue", p.value);
        content.add("typeSpec", spec);
        JsonObject c = new JsonObject();
        c.addProperty("funId", p.id);
        c.addProperty("funCode", p.name);
        c.addProperty("funName", p.name);
        c.addProperty("funDesc", p.name);
        c.addProperty("funType", 1);
        c.addProperty("parentFunId", 0);
        // a transport string (JSON: schedules, areas …) is edited on a page of its own
        c.addProperty("uiComponent", PAGE_ROWS.contains(p.name) || p.type == 8 ? "link" : EDIT_ROWS.contains(p.name) ? "input"
                : p.type == 4 ? "switch" : p.type == 2 ? "select" : p.type == 3 ? "slider" : "text");
        c.add("funContent", content);
        return c;
    }

    /**
     * The actions every camera of this product line offers to the settings pages: funCode and
     * name; the first two have a row in the settings panel, the PTZ one on a camera that turns.
     */
    static final String[][] ACTIONS = {{"R.TFManager", "Storage"}, {"R.SwitchStation", "Wi-Fi"},
            {"R.Sync.Stat.TF", "SD card status"}, {"R.Sync.Stat.NetWork", "Network status"},
            {"R.APInfoGet", "Wi-Fi networks"}, {"R.SystemOperation", "System operation"},
            {"R.Sync.Stat.DeviceInfo", "Device information"}, {"R.SoundManCtrl", "Siren"},
            {"R.PTZ.Control", "PTZ calibration"}};

    /** The values of enum properties whose values have names (others take 0, 1 and 2). */
    static final Map<String, String[]> ENUM_VALUES = Map.of("LightCtl.NightMode", new String[]{"Auto", "Light", "Night", "Smart"});

    /** Properties the product's panel shows as a row opening a page of their own (siren, ONVIF). */
    static final java.util.Set<String> PAGE_ROWS = java.util.Set.of("Alarm.AlarmSound.Enabled", "Protocol.OnvifServer.Enabled");

    /** Text properties the panel shows with their value, edited in a dialog (the channel name). */
    static final java.util.Set<String> EDIT_ROWS = java.util.Set.of("Video.Input[0].Osd.ChnName.Text");

    static JsonObject action(int i) {
        JsonObject param = new JsonObject();
        param.addProperty("paramsName", ACTIONS[i][0]);
        param.addProperty("type", 7);
        JsonArray inputs = new JsonArray();
        inputs.add(param);
        JsonObject content = new JsonObject();
        content.add("inputParams", inputs);
        content.add("outputParams", inputs.deepCopy());
        JsonObject c = new JsonObject();
        c.addProperty("funId", 20001 + i);
        c.addProperty("funCode", ACTIONS[i][0]);
        c.addProperty("funName", ACTIONS[i][1]);
        c.addProperty("funDesc", ACTIONS[i][1]);
        c.addProperty("funType", 3);
        c.addProperty("parentFunId", 0);
        c.addProperty("uiComponent", "link");
        c.add("funContent", content);
        return c;
    }

    private static String groupOf(String name) {
        int dot = name.indexOf('.');
        return dot > 0 && !name.startsWith("R.") ? name.substring(0, dot) : "";
    }

    private static JsonObject panelItem(String name, int sort, JsonObject config) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("desc", name);
        item.addProperty("group", false);
        item.addProperty("level", 2);
        item.addProperty("readonly", false);
        item.addProperty("sort", sort);
        item.add("config", config);
        return item;
    }

    private Object getProductObjectModel(ApiRequest r) throws ApiException {
        r.user();
        FakeDevice d = device(r);
        JsonArray fun = new JsonArray();
        for (FakeDevice.Property p : d.getProperties()) {
            fun.add(config(p));
        }
        for (int i = 0; i < ACTIONS.length; i++) {
            fun.add(action(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("networkMode", 1);
        JsonArray types = new JsonArray();
        types.add("wifi");
        o.add("networkTypes", types);
        o.add("productFun", fun);
        return o;
    }

    private Object getDeviceSettingPanel(ApiRequest r) throws ApiException {
        r.user();
        FakeDevice d = device(r);
        JsonArray items = new JsonArray();
        // Properties named "<group>.<…>" that share their group with another property are listed
        // inside a row of that group (opened as a page of its own); the others stand alone.
        Map<String, Integer> groupSizes = new HashMap<>();
        for (FakeDevice.Property p : d.getProperties()) {
            groupSizes.merge(groupOf(p.name), 1, Integer::sum);
        }
        Map<String, JsonArray> groupRows = new LinkedHashMap<>();
        int sort = 0;
        for (FakeDevice.Property p : d.getProperties()) {
            JsonObject item = panelItem(p.name, sort++, config(p));
            String group = groupOf(p.name);
            if (!group.isEmpty() && groupSizes.get(group) > 1) {
                if (!groupRows.containsKey(group)) {
                    JsonArray children = new JsonArray();
                    groupRows.put(group, children);
                    JsonObject config = new JsonObject();
                    config.addProperty("funCode", group);
                    config.addProperty("uiComponent", "link");
                    JsonObject row = panelItem(group, sort++, config);
                    row.addProperty("group", true);
                    row.add("item", children);
                    items.add(row);
                }
                groupRows.get(group).add(item);
            } else {
                items.add(item);
            }
        }
        // the settings actions with a page of their own: the SD card (a row holding the card's
        // action, as the storage page is found) and the device's Wi-Fi
        JsonObject storageConfig = new JsonObject();
        storageConfig.addProperty("funCode", "Storage");
        storageConfig.addProperty("uiComponent", "link");
        JsonObject storage = panelItem(ACTIONS[0][1], sort++, storageConfig);
        storage.addProperty("group", true);
        JsonArray storageItems = new JsonArray();
        storageItems.add(panelItem(ACTIONS[0][1], sort++, action(0)));
        storage.add("item", storageItems);
        items.add(storage);
        items.add(panelItem(ACTIONS[1][1], sort++, action(1)));
        // a camera that turns (one with PTZ settings) has its calibration row
        for (FakeDevice.Property p : d.getProperties()) {
            if (p.name.startsWith("PTZ.")) {
                items.add(panelItem(ACTIONS[8][1], sort++, action(8)));
                break;
            }
        }
        JsonObject group = new JsonObject();
        group.addProperty("name", "Settings");
        group.addProperty("desc", "");
        group.addProperty("group", true);
        group.addProperty("level", 1);
        group.addProperty("sort", 0);
        group.add("item", items);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject o = new JsonObject();
        o.add("groups", groups);
        o.addProperty("languageCode", r.str("appLanguage").isEmpty() ? "en" : r.str("appLanguage"));
        return o;
    }

    private JsonObject productInfo(String productId) {
        JsonObject o = new JsonObject();
        o.addProperty("productId", productId);
        o.addProperty("deviceCode", productId);
        o.addProperty("frontImgUrl", state.storageEndpoint + "/product/" + productId + "_front.png");
        o.addProperty("sideImgUrl", state.storageEndpoint + "/product/" + productId + "_side.png");
        o.addProperty("networkMode", 1);
        o.addProperty("supportedWifiBand", 1);
        o.addProperty("supportedWifiVersion", "802.11n");
        return o;
    }

    private Object getProductInfo(ApiRequest r) throws ApiException {
        r.user();
        return productInfo(device(r).productKey);
    }

    private Object getProductImgList(ApiRequest r) throws ApiException {
        r.user();
        JsonArray list = new JsonArray();
        for (String id : r.list("productIds")) {
            list.add(productInfo(id));
        }
        return list;
    }

    private static JsonObject guide(String guideType, List<String> texts) {
        JsonArray steps = new JsonArray();
        for (String text : texts) {
            JsonObject s = new JsonObject();
            s.addProperty("content", text);
            s.addProperty("img", "");
            steps.add(s);
        }
        JsonObject guide = new JsonObject();
        guide.addProperty("guideType", guideType);
        guide.addProperty("networkMode", 1);
        guide.add("step", steps);
        return guide;
    }

    /**
     * One category, "Camera", with one model per product of the fleet (named by the product key),
     * each offering its own add methods and guides. With appLanguage: the network-type list;
     * without: the product categories (a JSON array).
     */
    private Object getProductCategoryNetworkTypes(ApiRequest r) throws ApiException {
        r.user();
        JsonArray subs = new JsonArray();
        java.util.Set<String> products = new java.util.TreeSet<>();
        for (FakeDevice d : state.fleet.all()) {
            products.add(d.productKey);
        }
        for (String productKey : products) {
            CloudState.Product product = state.product(productKey);
            JsonObject sub = new JsonObject();
            sub.addProperty("categoryCode", "IPC-" + productKey);
            sub.addProperty("categoryName", productKey);
            sub.addProperty("iconUrl", "");
            JsonArray types = new JsonArray();
            for (String t : product.addMethods) {
                types.add(t);
            }
            sub.add("networkTypes", types);
            JsonArray guides = new JsonArray();
            for (Map.Entry<String, List<String>> g : product.guides.entrySet()) {
                guides.add(guide(g.getKey(), g.getValue()));
            }
            sub.add("networkingGuides", guides);
            subs.add(sub);
        }
        JsonObject camera = new JsonObject();
        camera.addProperty("categoryCode", "IPC");
        camera.addProperty("categoryName", "Camera");
        camera.add("subCategories", subs);
        JsonArray list = new JsonArray();
        list.add(camera);
        if (!r.has("appLanguage")) {
            return list;
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** The guides of the device's product and its model (which the app looks up among its models). */
    private Object getDeviceNetworkingGuides(ApiRequest r) throws ApiException {
        r.user();
        FakeDevice d = device(r);
        CloudState.Product product = state.product(d.productKey);
        JsonArray guides = new JsonArray();
        for (Map.Entry<String, List<String>> g : product.guides.entrySet()) {
            JsonObject guide = guide(g.getKey(), g.getValue());
            guide.addProperty("productModel", d.productKey);
            guides.add(guide);
        }
        JsonObject o = new JsonObject();
        o.add("guideList", guides);
        o.addProperty("networkMode", 1);
        o.addProperty("productId", d.productKey);
        o.addProperty("productModel", d.productKey);
        return o;
    }
}
