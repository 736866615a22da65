package hosts.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Part of the cloud HTTP API stand-in: /UserApi/… (accounts, logins, tokens, verification codes,
 * account info, user settings). Passwords arrive as MD5 hex and are compared as such.
 */
public class UserApi extends ApiGroup {

    public UserApi(CloudState state) {
        super(state);
        on("seekDomain", this::seekDomain);
        on("loginByPassword", this::loginByPassword);
        on("loginByMobileSms", this::loginByMobileSms);
        on("visitorLogin", this::visitorLogin);
        on("refreshUserAccessToken", r -> loginInfo(state.refresh(r.need("refreshToken"))));
        on("checkUserAccessToken", this::checkUserAccessToken);
        on("getAreaList", this::getAreaList);
        on("getCaptcha", this::getCaptcha);
        on("sendLoginCode", r -> sendCode(r, "mobileNum", true));
        on("sendRegisterCode", r -> sendCode(r, "account", false));
        on("sendChangePwdCode", r -> sendCode(r, "account", true));
        on("sendBindEmailCode", r -> sendCodeSignedIn(r, "email"));
        on("sendUnbindEmailCode", r -> sendCodeSignedIn(r, "email"));
        on("sendBindMobileCode", r -> sendCodeSignedIn(r, "mobileNum"));
        on("sendUnbindMobileCode", r -> sendCodeSignedIn(r, "mobileNum"));
        on("registerAccount", this::registerAccount);
        on("getAccountInfo", this::getAccountInfo);
        on("modifyAccount", this::modifyAccount);
        on("checkAccount", this::checkAccount);
        on("changePwd", this::changePwd);
        on("changePwdByPassword", this::changePwdByPassword);
        on("bindEmail", r -> bind(r, "email", true));
        on("unbindEmail", r -> bind(r, "email", false));
        on("bindMobileNum", r -> bind(r, "mobileNum", true));
        on("unbindMobileNum", r -> bind(r, "mobileNum", false));
        on("getLoginLogList", this::getLoginLogList);
        on("deleteAndClearAccount", this::deleteAndClearAccount);
        on("getUserSetting", this::getUserSetting);
        on("uploadUserSetting", this::uploadUserSetting);
        on("deleteUserSetting", this::deleteUserSetting);
    }

    @Override
    public String name() {
        return "UserApi";
    }

    private JsonObject loginInfo(CloudState.Session s) {
        JsonObject data = new JsonObject();
        data.addProperty("accessToken", s.accessToken);
        data.addProperty("refreshToken", s.refreshToken);
        data.addProperty("expiresIn", (s.expiresAt - System.currentTimeMillis()) / 1000);
        data.addProperty("domain", state.selfUrl);
        data.addProperty("personMessageDomain", state.selfUrl);
        return data;
    }

    private Object seekDomain(ApiRequest r) throws ApiException {
        if (state.findAccount(r.need("account")) == null) {
            throw new ApiException("301", "account does not exist");
        }
        JsonObject data = new JsonObject();
        data.addProperty("domain", state.selfUrl);
        data.addProperty("personMessageDomain", state.selfUrl);
        return data;
    }

    private Object loginByPassword(ApiRequest r) throws ApiException {
        CloudState.Account a = state.findAccount(r.need("account"));
        if (a == null || !a.passwordMd5.equalsIgnoreCase(r.need("password"))) {
            throw new ApiException("336", "account or password error");
        }
        return loginInfo(state.login(a));
    }

    private Object loginByMobileSms(ApiRequest r) throws ApiException {
        String mobile = r.need("mobileNum");
        state.checkCode(mobile, r.need("code"));
        CloudState.Account a = state.findAccount(mobile);
        if (a == null) {
            throw new ApiException("301", "account does not exist");
        }
        return loginInfo(state.login(a));
    }

    private Object visitorLogin(ApiRequest r) throws ApiException {
        // one visitor account per phone model and IMEI
        String visitor = "visitor-" + r.str("clientType") + r.str("clientImei");
        CloudState.Account a = state.findAccount(visitor);
        if (a == null) {
            a = state.register(visitor, "");
        }
        return loginInfo(state.login(a));
    }

    /** An unknown token is not valid (0); an expired one is answered 300, as everywhere, to be refreshed. */
    private Object checkUserAccessToken(ApiRequest r) throws ApiException {
        JsonObject data = new JsonObject();
        int valid;
        try {
            r.user();
            valid = 1;
        } catch (ApiException e) {
            if ("300".equals(e.ack)) {
                throw e;
            }
            valid = 0;
        }
        data.addProperty("valid", valid);
        return data;
    }

    private Object getAreaList(ApiRequest r) {
        JsonArray list = new JsonArray();
        String[][] areas = {{"1", "US", "United States", "1", "America/New_York"},
                {"2", "GB", "United Kingdom", "44", "Europe/London"},
                {"3", "DE", "Germany", "49", "Europe/Berlin"},
                {"4", "CN", "China", "86", "Asia/Shanghai"},
                {"5", "IN", "India", "91", "Asia/Kolkata"}};
        for (String[] a : areas) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(a[0]));
            o.addProperty("isoCountryCode", a[1]);
            o.addProperty("countryNameEn", a[2]);
            o.addProperty("countryNameCn", a[2]);
            o.addProperty("countryCode", "+" + a[3]);
            o.addProperty("timeZone", a[4]);
            o.addProperty("appApiDomain", state.selfUrl);
            o.addProperty("sortNum", a[0]);
            o.addProperty("showStatus", 1);
            list.add(o);
        }
        // the reply's data is the list itself
        return list;
    }

    /** A slider captcha: a 600x300 picture with a target box; the answer is its x. */
    private Object getCaptcha(ApiRequest r) {
        int target = 150 + new java.util.Random().nextInt(400);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(600, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(60, 110, 60));
        g.fillRect(0, 0, 600, 300);
        g.setColor(java.awt.Color.WHITE);
        g.drawRect(target - 35, 100, 70, 96);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        RawReply reply = new RawReply("image/png", out.toByteArray());
        reply.headers.put("captchaToken", state.newCaptcha(target));
        reply.headers.put("serverDomain", state.selfUrl);
        return reply;
    }

    /** mustExist: login and password codes go to known accounts only; registration codes to new ones. */
    private Object sendCode(ApiRequest r, String key, boolean mustExist) throws ApiException {
        state.checkCaptcha(r.str("captchaToken"), r.integer("captchaValue", -1));
        String to = r.need(key);
        boolean exists = state.findAccount(to) != null;
        if (mustExist && !exists) {
            throw new ApiException("301", "account does not exist");
        }
        if (!mustExist && exists) {
            throw new ApiException("309", "account already registered");
        }
        state.sendCode(to);
        return null;
    }

    private Object sendCodeSignedIn(ApiRequest r, String key) throws ApiException {
        r.user();
        state.checkCaptcha(r.str("captchaToken"), r.integer("captchaValue", -1));
        state.sendCode(r.need(key));
        return null;
    }

    private Object registerAccount(ApiRequest r) throws ApiException {
        String account = r.need("account");
        state.checkCode(account, r.need("code"));
        CloudState.Account a = state.register(account, r.need("password"));
        a.areaCode = r.str("isoCountryCode");
        return loginInfo(state.login(a));
    }

    private Object getAccountInfo(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        JsonObject data = new JsonObject();
        data.addProperty("userId", a.userId);
        data.addProperty("account", a.account);
        data.addProperty("mobileNum", a.mobileNum);
        data.addProperty("email", a.email);
        data.addProperty("nickname", a.nickName);
        data.addProperty("picture", a.headUrl);
        data.addProperty("timeZone", a.settings.getOrDefault("timeZone", ""));
        return data;
    }

    private Object modifyAccount(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        if (r.has("nickname")) {
            a.nickName = r.str("nickname");
        }
        if (r.has("picture")) {
            a.headUrl = r.str("picture");
        }
        if (r.has("timeZone")) {
            a.settings.put("timeZone", r.str("timeZone"));
        }
        return null;
    }

    private Object checkAccount(ApiRequest r) throws ApiException {
        JsonObject data = new JsonObject();
        data.addProperty("valid", state.findAccount(r.need("account")) != null ? 1 : 0);
        return data;
    }

    private Object changePwd(ApiRequest r) throws ApiException {
        String account = r.need("account");
        CloudState.Account a = state.findAccount(account);
        if (a == null) {
            throw new ApiException("301", "account does not exist");
        }
        state.checkCode(account, r.need("code"));
        a.passwordMd5 = r.need("password");
        state.logoutAll(a.userId);
        return null;
    }

    private Object changePwdByPassword(ApiRequest r) throws ApiException {
        CloudState.Account a = state.findAccount(r.need("account"));
        if (a == null) {
            throw new ApiException("301", "account does not exist");
        }
        if (!a.passwordMd5.equalsIgnoreCase(r.need("oldPassword"))) {
            throw new ApiException("302", "old password error");
        }
        a.passwordMd5 = r.need("password");
        return null;
    }

    private Object bind(ApiRequest r, String key, boolean bind) throws ApiException {
        CloudState.Account a = r.user();
        String value = r.need(key);
        state.checkCode(value, r.need("code"));
        String newValue = bind ? value : "";
        if (key.equals("email")) {
            a.email = newValue;
        } else {
            a.mobileNum = newValue;
        }
        return null;
    }

    private Object getLoginLogList(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        JsonArray list = new JsonArray();
        int count = r.integer("count", 20);
        for (int i = a.logins.size() - 1; i >= 0 && list.size() < count; i--) {
            JsonObject o = new JsonObject();
            o.addProperty("pageId", i + 1);
            o.addProperty("loginTime", (int) (a.logins.get(i)[0] / 1000));
            o.addProperty("ip", "127.0.0.1");
            o.addProperty("area", a.areaCode);
            o.addProperty("clientType", "Android");
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private Object deleteAndClearAccount(ApiRequest r) throws ApiException {
        state.deleteAccount(r.user());
        return null;
    }

    private String settingKey(ApiRequest r, String name) {
        return "setting/" + r.str("settingGroup") + "/" + name;
    }

    private Object getUserSetting(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        String prefix = settingKey(r, "");
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : a.settings.entrySet()) {
            if (e.getKey().startsWith(prefix)) {
                JsonObject o = new JsonObject();
                o.addProperty("settingName", e.getKey().substring(prefix.length()));
                o.addProperty("settingValue", e.getValue());
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("settingList", list);
        return data;
    }

    private Object uploadUserSetting(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        JsonElement list = r.json("settingList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                a.settings.put(settingKey(r, o.get("settingName").getAsString()), o.get("settingValue").getAsString());
            }
        }
        return success();
    }

    private Object deleteUserSetting(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        for (String name : r.list("settingNameList")) {
            a.settings.remove(settingKey(r, name));
        }
        return success();
    }

    static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("success", 1);
        return o;
    }
}
