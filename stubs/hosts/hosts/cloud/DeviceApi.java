/*
 * Answers the device calls of a simulated cloud API: the constructor maps each action name to a
 * handler, and each handler gets the calling account from r.user(), reads or changes the shared
 * CloudState (bound devices, the fleet of FakeDevice objects, camera groups, shares and the
 * account's settings map), then returns a JsonObject or throws ApiException with a code and
 * message. deviceJson and groupJson build the device and camera lists, where a camera id is the
 * entry's cameraBase plus the channel index, so a two-channel device with cameraBase 500 has
 * cameras 500 and 501. Shares are created by offerShare (with targetUserId set when shared to an
 * account by name) and end in confirmShare or removeShare. Voice replies are stored as JSON
 * strings in the account's settings under keys of the form voice/deviceId/voiceId.
 */
package hosts.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import hosts.device.FakeDevice;

import java.util.List;

/**
 * Part of the cloud HTTP API stand-in: /DeviceApi/… (the account's devices, their status,
 * adding and networking, groups of cameras, shares, firmware, voice replies).
 */
public class DeviceApi extends ApiGroup {

    public DeviceApi(CloudState state) {
        super(state);
        on("getDeviceList", this::getDeviceList);
        on("getDeviceStatus", this::getDeviceStatus);
        on("addDevice", this::addDevice);
        on("addDeviceByVisitor", this::addDeviceByVisitor);
        on("editDevice", this::editDevice);
        on("deleteDevice", this::deleteDevice);
        on("checkDeviceAllowBeAdded", this::checkDeviceAllowBeAdded);
        on("checkVisitorDeviceAllowBeUsed", this::checkVisitorDeviceAllowBeUsed);
        on("getDeviceNetworkingSessionId", this::getDeviceNetworkingSessionId);
        on("getDeviceNetworkingResult", this::getDeviceNetworkingResult);
        on("getDeviceByQrCode", r -> deviceByCode(r, r.need("qrCode")));
        on("getDeviceByDeviceCode", r -> deviceByCode(r, r.need("deviceCode")));
        on("addCameraGroup", this::addCameraGroup);
        on("editCameraGroup", this::editCameraGroup);
        on("deleteCameraGroup", this::deleteCameraGroup);
        on("getCameraGroupList", this::getCameraGroupList);
        on("getCameraGroupDetail", this::getCameraGroupDetail);
        on("getDeviceShareQrcode", this::getDeviceShareQrcode);
        on("addShareDevice", this::addShareDevice);
        on("shareDeviceFromAccount", this::shareDeviceFromAccount);
        on("getShareConfirmDevice", this::getShareConfirmDevice);
        on("confirmShareDevice", this::confirmShareDevice);
        on("getShareDeviceList", this::getShareDeviceList);
        on("getShareDeviceFromAccount", this::getShareDeviceFromAccount);
        on("modifyShareSetting", this::modifyShareSetting);
        on("deleteShareUser", this::deleteShareUser);
        on("deleteDeviceShare", this::deleteDeviceShare);
        on("getDeviceLastUpgradeFirmware", this::getDeviceLastUpgradeFirmware);
        on("reportUpgradeIntent", this::reportUpgradeIntent);
        on("getOperatorInfo", this::getOperatorInfo);
        on("getUserDeviceVoiceReplyList", this::getVoiceReplyList);
        on("addUserDeviceVoiceReply", this::addVoiceReply);
        on("editUserDeviceVoiceReply", this::editVoiceReply);
        on("deleteUserDeviceVoiceReply", this::deleteVoiceReply);
    }

    @Override
    public String name() {
        return "DeviceApi";
    }

    private FakeDevice fleetDevice(String deviceId) throws ApiException {
        FakeDevice d = state.fleet.get(deviceId);
        if (d == null) {
            throw new ApiException("10002", "device does not exist");
        }
        return d;
    }

    private CloudState.UserDevice mine(CloudState.Account a, String deviceId) throws ApiException {
        CloudState.UserDevice d = state.userDevice(a.userId, deviceId);
        if (d == null) {
            throw new ApiException("10004", "device not bound to this account");
        }
        return d;
    }

    private JsonObject camera(CloudState.UserDevice d, FakeDevice fd, int channel) {
        JsonObject c = new JsonObject();
        c.addProperty("cameraId", d.cameraBase + channel);
        c.addProperty("channel", channel);
        c.addProperty("channelInDevice", channel);
        c.addProperty("deviceId", d.deviceId);
        c.addProperty("cameraName", fd.channelCount > 1 ? d.nickname + " CH" + (channel + 1) : d.nickname);
        c.addProperty("status", fd.online ? 1 : 2);
        return c;
    }

    JsonObject deviceJson(CloudState.UserDevice d) {
        FakeDevice fd = state.fleet.get(d.deviceId);
        JsonObject o = new JsonObject();
        o.addProperty("deviceId", d.deviceId);
        o.addProperty("nickname", d.nickname);
        o.addProperty("deviceUser", d.deviceUser);
        o.addProperty("devicePassword", d.devicePassword);
        o.addProperty("devicePasswordSource", d.devicePasswordSource);
        o.addProperty("deviceImage", d.deviceImage);
        o.addProperty("pushDomain", state.selfUrl);
        o.addProperty("ngwDomain", "");
        o.addProperty("addTime", d.addTime / 1000);
        o.addProperty("isShare", d.isShared() ? 1 : 0);
        o.addProperty("sharePermission", d.sharePermission);
        if (fd != null) {
            o.addProperty("channelCount", fd.channelCount);
            o.addProperty("productId", fd.productKey);
            o.addProperty("modelCode", fd.productKey);
            o.addProperty("model", fd.productKey);
            o.addProperty("version", fd.firmwareVersion);
            o.addProperty("status", fd.online ? 1 : 2);
            JsonObject secret = new JsonObject();
            secret.addProperty("productId", fd.productKey);
            secret.addProperty("deviceUUID", fd.deviceId);
            secret.addProperty("deviceSecret", fd.secret);
            secret.addProperty("deviceId", fd.deviceId);
            o.add("deviceSecretInfo", secret);
            JsonArray tags = new JsonArray();
            fd.tags.forEach(tags::add);
            o.add("tags", tags);
            JsonArray cameras = new JsonArray();
            for (int ch = 0; ch < fd.channelCount; ch++) {
                cameras.add(camera(d, fd, ch));
            }
            o.add("cameraList", cameras);
        }
        return o;
    }

    private Object getDeviceList(ApiRequest r) throws ApiException {
        JsonArray list = new JsonArray();
        for (CloudState.UserDevice d : state.devicesOf(r.user().userId)) {
            list.add(deviceJson(d));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", list.size());
        data.add("list", list);
        return data;
    }

    private Object getDeviceStatus(ApiRequest r) throws ApiException {
        r.user();
        JsonArray list = new JsonArray();
        for (String id : r.list("deviceIds")) {
            FakeDevice fd = state.fleet.get(id);
            JsonObject o = new JsonObject();
            o.addProperty("deviceId", id);
            o.addProperty("status", fd != null && fd.online ? 1 : 2);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", list.size());
        data.add("list", list);
        return data;
    }

    private JsonObject addInfo(CloudState.UserDevice d) {
        FakeDevice fd = state.fleet.get(d.deviceId);
        JsonObject o = new JsonObject();
        o.addProperty("channelCount", fd.channelCount);
        o.addProperty("deviceUuid", fd.deviceId);
        o.addProperty("deviceUUID", fd.deviceId);
        o.addProperty("productId", fd.productKey);
        o.addProperty("productID", fd.productKey);
        o.addProperty("deviceSecret", fd.secret);
        o.addProperty("addMode", 1);
        o.addProperty("ngwDomain", "");
        o.addProperty("pushDomain", state.selfUrl);
        return o;
    }

    private Object addDevice(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        CloudState.UserDevice d = state.addDevice(a, r.need("deviceId"), r.str("deviceNickname"));
        if (r.has("deviceUser")) {
            d.deviceUser = r.str("deviceUser");
        }
        if (r.has("devicePassword")) {
            d.devicePassword = r.str("devicePassword");
        }
        d.devicePasswordSource = r.integer("devicePasswordSource", d.devicePasswordSource);
        return addInfo(d);
    }

    private Object addDeviceByVisitor(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        return addInfo(state.addDevice(a, r.need("deviceId"), ""));
    }

    private Object editDevice(ApiRequest r) throws ApiException {
        CloudState.UserDevice d = mine(r.user(), r.need("deviceId"));
        if (r.has("deviceNickname")) {
            d.nickname = r.str("deviceNickname");
        }
        if (r.has("deviceUser")) {
            d.deviceUser = r.str("deviceUser");
        }
        if (r.has("devicePassword")) {
            d.devicePassword = r.str("devicePassword");
        }
        if (r.has("devicePasswordSource")) {
            d.devicePasswordSource = r.integer("devicePasswordSource", 0);
        }
        if (r.has("deviceImage")) {
            d.deviceImage = r.str("deviceImage");
        }
        return UserApi.success();
    }

    private Object deleteDevice(ApiRequest r) throws ApiException {
        state.deleteDevice(r.user(), r.need("deviceId"));
        return UserApi.success();
    }

    private Object checkDeviceAllowBeAdded(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        FakeDevice fd = fleetDevice(r.need("deviceId"));
        CloudState.UserDevice owner = state.ownerEntry(fd.deviceId);
        JsonObject o = new JsonObject();
        o.addProperty("allowed", owner == null || owner.userId.equals(a.userId) ? 1 : 0);
        o.addProperty("addMode", 1);
        String usr = owner == null ? "" : state.accountById(owner.userId).account;
        // the kind of account that owns it, so that the app can mask it: 1 a phone, 2 an e-mail
        o.addProperty("usrType", usr.isEmpty() ? 0 : usr.contains("@") ? 2 : 1);
        o.addProperty("appMode", 0);
        o.addProperty("usr", usr);
        return o;
    }

    private Object checkVisitorDeviceAllowBeUsed(ApiRequest r) throws ApiException {
        r.user();
        JsonArray list = new JsonArray();
        for (String id : r.list("deviceIds")) {
            JsonObject o = new JsonObject();
            o.addProperty("deviceId", id);
            o.addProperty("allowed", state.fleet.get(id) != null && state.ownerEntry(id) == null ? 1 : 0);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private Object getDeviceNetworkingSessionId(ApiRequest r) throws ApiException {
        JsonObject o = new JsonObject();
        o.addProperty("sessionId", state.newNetworkingSession(r.user().userId));
        return o;
    }

    private Object getDeviceNetworkingResult(ApiRequest r) throws ApiException {
        JsonObject o = new JsonObject();
        o.addProperty("deviceId", state.networkingResult(r.user().userId, r.need("sessionId")));
        return o;
    }

    private Object deviceByCode(ApiRequest r, String code) throws ApiException {
        r.user();
        // a device's QR code or printed code carries its id, possibly after other fields
        FakeDevice found = null;
        for (FakeDevice fd : state.fleet.all()) {
            if (code.contains(fd.deviceId)) {
                found = fd;
            }
        }
        if (found == null) {
            throw new ApiException("10002", "device does not exist");
        }
        JsonObject o = new JsonObject();
        o.addProperty("deviceId", found.deviceId);
        o.addProperty("productId", found.productKey);
        o.addProperty("channelCount", found.channelCount);
        o.addProperty("bound", state.ownerEntry(found.deviceId) != null ? 1 : 0);
        return o;
    }

    private JsonObject groupJson(CloudState.Account a, CloudState.Group g) {
        JsonObject o = new JsonObject();
        o.addProperty("groupId", g.groupId);
        o.addProperty("groupName", g.name);
        o.addProperty("groupType", "1");
        JsonArray cameras = new JsonArray();
        for (long id : g.cameraIds) {
            CloudState.UserDevice d = state.deviceOfCamera(a.userId, id);
            FakeDevice fd = d == null ? null : state.fleet.get(d.deviceId);
            if (fd != null) {
                cameras.add(camera(d, fd, (int) (id - d.cameraBase)));
            }
        }
        o.add("cameraList", cameras);
        return o;
    }

    private void setCameras(CloudState.Account a, CloudState.Group g, ApiRequest r) throws ApiException {
        g.cameraIds.clear();
        for (String id : r.list("cameraIdList")) {
            long cameraId = (long) Double.parseDouble(id);
            if (state.deviceOfCamera(a.userId, cameraId) == null) {
                throw new ApiException("10004", "camera not bound to this account");
            }
            g.cameraIds.add(cameraId);
        }
    }

    private Object addCameraGroup(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        CloudState.Group g = state.addGroup(a, r.need("groupName"));
        setCameras(a, g, r);
        JsonObject o = new JsonObject();
        o.addProperty("groupId", g.groupId);
        return o;
    }

    private Object editCameraGroup(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        CloudState.Group g = state.group(a, r.need("groupId"));
        if (r.has("groupName")) {
            g.name = r.str("groupName");
        }
        if (r.has("cameraIdList")) {
            setCameras(a, g, r);
        }
        return UserApi.success();
    }

    private Object deleteCameraGroup(ApiRequest r) throws ApiException {
        state.deleteGroup(r.user(), r.need("groupId"));
        return UserApi.success();
    }

    private Object getCameraGroupList(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        JsonArray list = new JsonArray();
        for (CloudState.Group g : state.groupsOf(a.userId)) {
            list.add(groupJson(a, g));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", list.size());
        data.add("list", list);
        return data;
    }

    private Object getCameraGroupDetail(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        return groupJson(a, state.group(a, r.need("groupId")));
    }

    // ---- shares

    private Object getDeviceShareQrcode(ApiRequest r) throws ApiException {
        CloudState.Share s = state.offerShare(r.user(), r.need("deviceId"), r.integer("sharePermission", 0));
        JsonObject o = new JsonObject();
        o.addProperty("token", s.shareId);
        o.addProperty("appBound", r.str("appBound"));
        o.addProperty("expiration", r.integer("life", 300));
        return o;
    }

    /** The receiver scans the owner's share QR code. */
    private Object addShareDevice(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        CloudState.Share s = state.share(r.need("token"));
        if (s == null) {
            throw new ApiException("10006", "share code invalid");
        }
        CloudState.UserDevice d = state.confirmShare(a, s);
        JsonObject o = new JsonObject();
        o.addProperty("deviceId", d.deviceId);
        o.addProperty("success", 1);
        return o;
    }

    /** The owner shares to an account by name; the receiver confirms later. */
    private Object shareDeviceFromAccount(ApiRequest r) throws ApiException {
        CloudState.Account owner = r.user();
        CloudState.Account target = state.findAccount(r.need("account"));
        if (target == null) {
            throw new ApiException("301", "account does not exist");
        }
        if (target.userId.equals(owner.userId)) {
            throw new ApiException("322", "cannot share to yourself");
        }
        for (CloudState.Share other : state.shares()) {
            if (other.deviceId.equals(r.need("deviceId")) && target.userId.equals(other.targetUserId)) {
                throw new ApiException("335", "already shared with this account");
            }
        }
        CloudState.Share s = state.offerShare(owner, r.need("deviceId"), r.integer("sharePermission", 0));
        s.targetUserId = target.userId;
        return UserApi.success();
    }

    private JsonObject shareJson(CloudState.Share s, String otherUserId) {
        CloudState.Account other = otherUserId == null ? null : state.accountById(otherUserId);
        CloudState.UserDevice owner = state.ownerEntry(s.deviceId);
        JsonObject o = new JsonObject();
        o.addProperty("shareId", s.shareId);
        o.addProperty("shareConfirmId", s.shareId);
        o.addProperty("deviceId", s.deviceId);
        o.addProperty("deviceName", owner == null ? s.deviceId : owner.nickname);
        o.addProperty("permission", s.permission);
        o.addProperty("confirmStatus", s.confirmed ? 1 : 0);
        o.addProperty("createTime", (int) (s.time / 1000));
        o.addProperty("shareExpiration", 0);
        o.addProperty("userId", otherUserId == null ? "" : otherUserId);
        o.addProperty("username", other == null ? "" : other.account);
        o.addProperty("shareChannel", 1);
        return o;
    }

    private JsonObject listOf(JsonArray list) {
        JsonObject data = new JsonObject();
        data.addProperty("count", list.size());
        data.add("list", list);
        return data;
    }

    /** Shares waiting for this account to confirm. */
    private Object getShareConfirmDevice(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        JsonArray list = new JsonArray();
        for (CloudState.Share s : state.shares()) {
            if (a.userId.equals(s.targetUserId) && !s.confirmed) {
                list.add(shareJson(s, s.ownerUserId));
            }
        }
        return listOf(list);
    }

    private Object confirmShareDevice(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        CloudState.Share s = state.share(r.need("shareConfirmId"));
        if (s == null && state.sharesOfDeletedDevices.contains(r.need("shareConfirmId"))) {
            throw new ApiException("521", "the owner has deleted the device");
        }
        if (s == null || !a.userId.equals(s.targetUserId)) {
            throw new ApiException("10006", "share does not exist");
        }
        if (r.integer("confirmStatus", 1) == 1) {
            if (state.ownerEntry(s.deviceId) == null) {
                throw new ApiException("521", "the owner has deleted the device");
            }
            state.confirmShare(a, s);
        } else {
            state.removeShare(s);
        }
        return UserApi.success();
    }

    /** The owner's confirmed shares: who has which of its devices. */
    private Object getShareDeviceList(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        JsonArray list = new JsonArray();
        for (CloudState.Share s : state.shares()) {
            if (s.ownerUserId.equals(a.userId) && s.targetUserId != null && s.confirmed) {
                list.add(shareJson(s, s.targetUserId));
            }
        }
        return listOf(list);
    }

    /** The owner's shares to accounts, confirmed or still waiting, with the receiving account. */
    private Object getShareDeviceFromAccount(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        JsonArray list = new JsonArray();
        for (CloudState.Share s : state.shares()) {
            if (s.ownerUserId.equals(a.userId) && s.targetUserId != null) {
                list.add(shareJson(s, s.targetUserId));
            }
        }
        return listOf(list);
    }

    private Object modifyShareSetting(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        String deviceId = r.need("deviceId");
        String userId = r.need("userId");
        for (CloudState.Share s : state.shares()) {
            if (s.ownerUserId.equals(a.userId) && s.deviceId.equals(deviceId) && userId.equals(s.targetUserId)) {
                s.permission = r.integer("sharePermission", s.permission);
                CloudState.UserDevice d = state.userDevice(userId, deviceId);
                if (d != null) {
                    d.sharePermission = s.permission;
                }
                return UserApi.success();
            }
        }
        throw new ApiException("10006", "share does not exist");
    }

    private Object deleteShareUser(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        String deviceId = r.need("deviceId");
        List<String> userIds = r.list("userIds");
        for (CloudState.Share s : state.shares()) {
            if (s.ownerUserId.equals(a.userId) && s.deviceId.equals(deviceId) && userIds.contains(s.targetUserId)) {
                state.removeShare(s);
            }
        }
        return UserApi.success();
    }

    /** The receiver drops devices shared to it. */
    private Object deleteDeviceShare(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        List<String> ids = r.list("deviceIds");
        for (CloudState.Share s : state.shares()) {
            if (a.userId.equals(s.targetUserId) && ids.contains(s.deviceId)) {
                state.removeShare(s);
            }
        }
        return UserApi.success();
    }

    // ---- firmware

    private Object getDeviceLastUpgradeFirmware(ApiRequest r) throws ApiException {
        r.user();
        FakeDevice fd = fleetDevice(r.need("deviceId"));
        boolean newer = !fd.newFirmwareVersion.isEmpty() && !fd.newFirmwareVersion.equals(fd.firmwareVersion);
        // a newer component build is offered with the firmware the device runs (or gets); either
        // is an upgrade on offer
        boolean newerBuild = !fd.newBuildDate.isEmpty() && !fd.newBuildDate.equals(fd.buildDate);
        JsonObject o = new JsonObject();
        o.addProperty("newFirmware", newer || newerBuild ? 1 : 0);
        o.addProperty("versionNo", newer ? fd.newFirmwareVersion : fd.firmwareVersion);
        o.addProperty("minorVersionNo", newerBuild ? fd.newBuildDate : "");
        o.addProperty("upgradeType", "1");
        o.addProperty("upgradePlan", newer ? "Improvements and fixes." : "");
        o.addProperty("upgradePackageName", newer ? fd.productKey + "_" + fd.newFirmwareVersion + ".bin" : "");
        o.addProperty("upgradePackageUrl", newer ? state.storageEndpoint + "/firmware/" + fd.productKey + "_" + fd.newFirmwareVersion + ".bin" : "");
        o.addProperty("versionUpgradeUniqueId", newer ? fd.deviceId + "-" + fd.newFirmwareVersion
                : newerBuild ? fd.deviceId + "-" + fd.newBuildDate : "");
        return o;
    }

    private Object reportUpgradeIntent(ApiRequest r) throws ApiException {
        r.user();
        FakeDevice fd = fleetDevice(r.need("deviceId"));
        boolean newerBuild = !fd.newBuildDate.isEmpty() && !fd.newBuildDate.equals(fd.buildDate);
        if ((fd.newFirmwareVersion.isEmpty() || fd.newFirmwareVersion.equals(fd.firmwareVersion)) && !newerBuild) {
            throw new ApiException("10009", "no firmware to upgrade to");
        }
        java.util.function.Consumer<FakeDevice> starter = state.fleet.onUpgrade;
        if (starter != null) {
            starter.accept(fd);
        }
        return UserApi.success();
    }

    /** Mobile carriers by country code (MCC) and network code (MNC). */
    private static final String[][] OPERATORS = {{"460", "00", "China Mobile"}, {"460", "01", "China Unicom"},
            {"310", "260", "T-Mobile"}, {"234", "15", "Vodafone UK"}, {"262", "01", "Telekom"}};

    /** The carrier of each searched network: the app sends its MCC and MNC as operator and ISO. */
    private Object getOperatorInfo(ApiRequest r) throws ApiException {
        r.user();
        JsonArray list = new JsonArray();
        JsonElement search = r.json("searchData");
        if (search != null && search.isJsonArray()) {
            for (JsonElement e : search.getAsJsonArray()) {
                JsonObject s = e.getAsJsonObject();
                String mcc = s.has("networkOperator") ? s.get("networkOperator").getAsString() : "";
                String mnc = s.has("networkOperatorIso") ? s.get("networkOperatorIso").getAsString() : "";
                for (String[] op : OPERATORS) {
                    if (op[0].equals(mcc) && op[1].equals(mnc)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("operator", op[2]);
                        list.add(o);
                    }
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    // ---- voice replies: recorded greetings per device, kept as the account's settings

    private Object getVoiceReplyList(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        String prefix = "voice/" + r.need("deviceId") + "/";
        JsonArray list = new JsonArray();
        for (java.util.Map.Entry<String, String> e : a.settings.entrySet()) {
            if (e.getKey().startsWith(prefix)) {
                JsonObject o = com.google.gson.JsonParser.parseString(e.getValue()).getAsJsonObject();
                list.add(o);
            }
        }
        return listOf(list);
    }

    private Object putVoice(CloudState.Account a, String deviceId, String voiceId, ApiRequest r) {
        JsonObject o = new JsonObject();
        o.addProperty("voiceId", voiceId);
        o.addProperty("uri", r.str("voiceUrl"));
        o.addProperty("voiceTitle", r.str("voiceTitle"));
        o.addProperty("voiceUrl", r.str("voiceUrl"));
        a.settings.put("voice/" + deviceId + "/" + voiceId, o.toString());
        return o;
    }

    private Object addVoiceReply(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        String deviceId = mine(a, r.need("deviceId")).deviceId;
        return putVoice(a, deviceId, state.newId(), r);
    }

    private Object editVoiceReply(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        String deviceId = r.need("deviceId");
        String voiceId = r.need("voiceId");
        if (!a.settings.containsKey("voice/" + deviceId + "/" + voiceId)) {
            throw new ApiException("10010", "voice does not exist");
        }
        return putVoice(a, deviceId, voiceId, r);
    }

    private Object deleteVoiceReply(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        a.settings.remove("voice/" + r.need("deviceId") + "/" + r.need("voiceId"));
        return null;
    }
}
