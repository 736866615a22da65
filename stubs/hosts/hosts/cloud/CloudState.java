package hosts.cloud;

import hosts.device.FakeDevice;
import hosts.device.Fleet;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the cloud HTTP API stand-in: everything the cloud keeps, in memory. Accounts come from
 * registration, tokens from logins, devices from adding the fleet's cameras, and so on; the API
 * groups read and change it. Methods are synchronized on this object.
 */
public class CloudState {

    public static class Account {
        public final String userId;
        public String account;
        public String passwordMd5;
        public String nickName = "";
        public String email = "";
        public String mobileNum = "";
        public String areaCode = "";
        public String headUrl = "";
        public final long registerTime = System.currentTimeMillis();
        public final Map<String, String> settings = new LinkedHashMap<>();
        public final List<long[]> logins = new ArrayList<>();
        public int pushStatus = 1;

        Account(String userId, String account, String passwordMd5) {
            this.userId = userId;
            this.account = account;
            this.passwordMd5 = passwordMd5;
        }
    }

    public static class Session {
        public final String userId;
        public final String accessToken;
        public final String refreshToken;
        public final long expiresAt;

        Session(String userId, String accessToken, String refreshToken, long expiresAt) {
            this.userId = userId;
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.expiresAt = expiresAt;
        }
    }

    /** A device as bound to an account (its owner's entry, or a confirmed share's). */
    public static class UserDevice {
        public final String deviceId;
        public final String userId;
        public final String ownerUserId;
        public String nickname;
        public String deviceUser;
        public String devicePassword;
        public int devicePasswordSource;
        public String deviceImage = "";
        public final long addTime = System.currentTimeMillis();
        public int pushStatus = 1;
        public int sharePermission;
        /** Camera (channel) ids are cameraBase + channel; a share uses its owner's. */
        public long cameraBase;

        UserDevice(String deviceId, String userId, String ownerUserId) {
            this.deviceId = deviceId;
            this.userId = userId;
            this.ownerUserId = ownerUserId;
        }

        public boolean isShared() {
            return !userId.equals(ownerUserId);
        }
    }

    public static class Group {
        public final String groupId;
        public final String userId;
        public String name;
        public final List<Long> cameraIds = new ArrayList<>();

        Group(String groupId, String userId, String name) {
            this.groupId = groupId;
            this.userId = userId;
            this.name = name;
        }
    }

    /** A share offered by an owner to another account (by account name or by QR code). */
    public static class Share {
        public final String shareId;
        public final String deviceId;
        public final String ownerUserId;
        public String targetUserId;
        public int permission;
        public boolean confirmed;
        public final long time = System.currentTimeMillis();

        Share(String shareId, String deviceId, String ownerUserId) {
            this.shareId = shareId;
            this.deviceId = deviceId;
            this.ownerUserId = ownerUserId;
        }
    }

    public static class PushBinding {
        public final String userId;
        public final int pushChannel;
        public final String pushToken;
        public final String language;

        PushBinding(String userId, int pushChannel, String pushToken, String language) {
            this.userId = userId;
            this.pushChannel = pushChannel;
            this.pushToken = pushToken;
            this.language = language;
        }
    }

    /** An alarm message raised by a device; its picture is an object in the storage stand-in. */
    public static class AlarmMessage {
        public final long msgId;
        public final String deviceId;
        public final int channel;
        /** The event's warning-type code as the cloud names it ("md" motion, "hd" person, "doorbell_call" …). */
        public final String warningType;
        public final long time;
        public final String imgBucket;
        public final String imgKey;

        AlarmMessage(long msgId, String deviceId, int channel, String warningType, long time, String imgBucket, String imgKey) {
            this.msgId = msgId;
            this.deviceId = deviceId;
            this.channel = channel;
            this.warningType = warningType;
            this.time = time;
            this.imgBucket = imgBucket;
            this.imgKey = imgKey;
        }
    }

    /**
     * A notice the operator posts to every account (person-message types 1–5), optionally leading
     * to a web page (goType 1 with goUri).
     */
    public static class Bulletin {
        public final String pushType;
        public final String title;
        public final String content;
        public final int goType;
        public final String goUri;
        public final long time = System.currentTimeMillis();

        Bulletin(String pushType, String title, String content, int goType, String goUri) {
            this.pushType = pushType;
            this.title = title;
            this.content = content;
            this.goType = goType;
            this.goUri = goUri;
        }
    }

    /** A cloud-storage service bound to a device channel: its plan keeps recordings keepDays days. */
    public static class CloudService {
        public final String serviceId;
        public final String deviceId;
        public final int channel;
        public final long startTime;
        public final long endTime;
        public final int keepDays;
        public int openStatus = 1;

        CloudService(String serviceId, String deviceId, int channel, long startTime, long endTime, int keepDays) {
            this.serviceId = serviceId;
            this.deviceId = deviceId;
            this.channel = channel;
            this.startTime = startTime;
            this.endTime = endTime;
            this.keepDays = keepDays;
        }

        /** The plan's goods code and name, after the days it keeps recordings. */
        public String goodsCode() {
            return "CLOUD-" + keepDays + "D";
        }

        public String goodsName() {
            return keepDays + "-day cloud recording";
        }
    }

    /**
     * A product (camera model) as the cloud describes it for adding: its add methods, in the order
     * the app tries them, and the steps of each method's guide (by guide type).
     */
    public static class Product {
        public final String productKey;
        public final List<String> addMethods = new ArrayList<>();
        public final Map<String, List<String>> guides = new LinkedHashMap<>();

        Product(String productKey) {
            this.productKey = productKey;
        }
    }

    public final Fleet fleet;
    /** The storage stand-in: alarm pictures, cloud recordings and uploaded files are kept there. */
    public hosts.storage.StorageServer storage;
    /** The base URL of the cloud itself (returned as the user's domain) and of the storage stand-in. */
    public String selfUrl = "";
    public String storageEndpoint = "";
    public String alarmBucket = "alarm";
    public String recordBucket = "cloud-record";
    public long tokenLifetimeSeconds = 7 * 24 * 3600;

    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(10000);
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final List<UserDevice> userDevices = new ArrayList<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, Share> shares = new LinkedHashMap<>();
    private final List<PushBinding> pushBindings = new ArrayList<>();
    private final List<AlarmMessage> messages = new ArrayList<>();
    private final List<Bulletin> bulletins = new ArrayList<>();
    private final List<CloudService> services = new ArrayList<>();
    private final Map<String, Product> products = new LinkedHashMap<>();
    /** Plans of deleted devices, by the user who had them: unbound, to be moved to another device. */
    private final Map<CloudService, String> freedPlans = new LinkedHashMap<>();
    /** Verification codes "sent" by SMS or e-mail, by account; the last one is valid. */
    private final Map<String, String> codes = new LinkedHashMap<>();

    public CloudState(Fleet fleet) {
        this.fleet = fleet;
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    // ---- accounts and tokens

    public synchronized Account findAccount(String account) {
        if (account == null) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (account.equalsIgnoreCase(a.account) || account.equalsIgnoreCase(a.email)
                    || account.equals(a.mobileNum) && !a.mobileNum.isEmpty()) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account accountById(String userId) {
        return accounts.get(userId);
    }

    /** Registers an account; the password is the MD5 hex the app sends. */
    public synchronized Account register(String account, String passwordMd5) throws ApiException {
        if (findAccount(account) != null) {
            throw new ApiException("309", "account already registered");
        }
        Account a = new Account(newId(), account, passwordMd5);
        if (account.contains("@")) {
            a.email = account;
        } else {
            a.mobileNum = account;
        }
        a.nickName = account;
        accounts.put(a.userId, a);
        return a;
    }

    public synchronized Session login(Account a) {
        // token form the app parses: <random>-<userId>-<random>
        Session s = new Session(a.userId, hex(8) + "-" + a.userId + "-" + hex(8), hex(16),
                System.currentTimeMillis() + tokenLifetimeSeconds * 1000);
        sessions.put(s.accessToken, s);
        a.logins.add(new long[]{System.currentTimeMillis()});
        return s;
    }

    public synchronized Session sessionFor(String accessToken) {
        return accessToken == null ? null : sessions.get(accessToken);
    }

    public synchronized Account accountForToken(String accessToken) throws ApiException {
        Session s = sessionFor(accessToken);
        if (s == null || accounts.get(s.userId) == null) {
            throw new ApiException("306", "access token invalid");
        }
        if (s.expiresAt < System.currentTimeMillis()) {
            throw new ApiException("300", "access token expired");
        }
        return accounts.get(s.userId);
    }

    /**
     * A new session for the refresh token's; the old access token is kept as expired, so requests
     * still on their way with it are answered 300 (not 306, a forced logout).
     */
    public synchronized Session refresh(String refreshToken) throws ApiException {
        for (Session s : new ArrayList<>(sessions.values())) {
            if (s.refreshToken.equals(refreshToken)) {
                sessions.put(s.accessToken, new Session(s.userId, s.accessToken, "", 0));
                return login(accounts.get(s.userId));
            }
        }
        throw new ApiException("306", "refresh token invalid");
    }

    public synchronized void logoutAll(String userId) {
        sessions.values().removeIf(s -> s.userId.equals(userId));
    }

    public synchronized void deleteAccount(Account a) {
        logoutAll(a.userId);
        userDevices.removeIf(d -> d.userId.equals(a.userId) || d.ownerUserId.equals(a.userId));
        groups.values().removeIf(g -> g.userId.equals(a.userId));
        shares.values().removeIf(s -> a.userId.equals(s.ownerUserId) || a.userId.equals(s.targetUserId));
        pushBindings.removeIf(p -> p.userId.equals(a.userId));
        accounts.remove(a.userId);
    }

    private final Map<String, Integer> captchas = new LinkedHashMap<>();

    /** A new slider captcha: its token and the x (image pixels) where its target lies. */
    public synchronized String newCaptcha(int targetX) {
        String token = hex(8);
        captchas.put(token, targetX);
        return token;
    }

    /** No token: no captcha was asked for. A token is used once; the answer may miss by 20 px. */
    public synchronized void checkCaptcha(String token, int x) throws ApiException {
        if (token == null || token.isEmpty()) {
            return;
        }
        Integer target = captchas.remove(token);
        if (target == null || Math.abs(target - x) > 20) {
            throw new ApiException("308", "captcha error");
        }
    }

    public synchronized Integer captchaTarget(String token) {
        return captchas.get(token);
    }

    /** Where the target of the newest captcha lies (image pixels): what the user sees in its picture. */
    public synchronized Integer lastCaptchaTarget() {
        Integer last = null;
        for (Integer target : captchas.values()) {
            last = target;
        }
        return last;
    }

    /** "Sends" a verification code to an account or address and returns it. */
    public synchronized String sendCode(String to) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(to, code);
        return code;
    }

    /** The last code sent to an address: what the user would read in the SMS or e-mail. */
    public synchronized String lastCode(String to) {
        return codes.get(to);
    }

    public synchronized void checkCode(String to, String code) throws ApiException {
        String sent = codes.get(to);
        if (sent == null || !sent.equals(code)) {
            throw new ApiException("310", "verification code error");
        }
        codes.remove(to);
    }

    // ---- devices

    public synchronized UserDevice userDevice(String userId, String deviceId) {
        for (UserDevice d : userDevices) {
            if (d.userId.equals(userId) && d.deviceId.equals(deviceId)) {
                return d;
            }
        }
        return null;
    }

    public synchronized UserDevice ownerEntry(String deviceId) {
        for (UserDevice d : userDevices) {
            if (d.deviceId.equals(deviceId) && !d.isShared()) {
                return d;
            }
        }
        return null;
    }

    /** The accounts that have a device in their list (its owner and its sharees). */
    public synchronized List<Account> accountsWithDevice(String deviceId) {
        List<Account> out = new ArrayList<>();
        for (UserDevice d : userDevices) {
            if (d.deviceId.equals(deviceId) && accounts.get(d.userId) != null) {
                out.add(accounts.get(d.userId));
            }
        }
        return out;
    }

    public synchronized List<UserDevice> devicesOf(String userId) {
        List<UserDevice> out = new ArrayList<>();
        for (UserDevice d : userDevices) {
            if (d.userId.equals(userId)) {
                out.add(d);
            }
        }
        return out;
    }

    /** Binds a fleet device to its first owner: 10002 unknown device, 10003 already bound to another. */
    public synchronized UserDevice addDevice(Account a, String deviceId, String nickname) throws ApiException {
        FakeDevice fd = fleet.get(deviceId);
        if (fd == null) {
            throw new ApiException("10002", "device does not exist");
        }
        UserDevice owner = ownerEntry(deviceId);
        if (owner != null) {
            if (owner.userId.equals(a.userId)) {
                return owner;
            }
            throw new ApiException("10003", "device already bound to another account");
        }
        UserDevice d = new UserDevice(deviceId, a.userId, a.userId);
        d.cameraBase = ids.addAndGet(100);
        d.nickname = nickname == null || nickname.isEmpty() ? deviceId : nickname;
        d.deviceUser = fd.user;
        d.devicePassword = fd.password;
        userDevices.add(d);
        return d;
    }

    /** The shares that went with a device its owner deleted (accepting one is answered 521). */
    public final java.util.Set<String> sharesOfDeletedDevices = new java.util.HashSet<>();

    /** The owner's delete unbinds the device for everyone; a sharee's delete drops only its own entry. */
    public synchronized void deleteDevice(Account a, String deviceId) throws ApiException {
        UserDevice d = userDevice(a.userId, deviceId);
        if (d == null) {
            throw new ApiException("10004", "device not bound to this account");
        }
        if (d.isShared()) {
            userDevices.remove(d);
            shares.values().removeIf(s -> s.deviceId.equals(deviceId) && a.userId.equals(s.targetUserId));
        } else {
            userDevices.removeIf(x -> x.deviceId.equals(deviceId));
            for (Share s : shares.values()) {
                if (s.deviceId.equals(deviceId)) {
                    sharesOfDeletedDevices.add(s.shareId);
                }
            }
            shares.values().removeIf(s -> s.deviceId.equals(deviceId));
            for (CloudService s : servicesOf(deviceId)) {
                freedPlans.put(s, a.userId);
            }
            services.removeIf(s -> s.deviceId.equals(deviceId));
        }
        for (Group g : groups.values()) {
            if (g.userId.equals(a.userId) || !d.isShared()) {
                g.cameraIds.removeIf(id -> id >= d.cameraBase && id < d.cameraBase + 100);
            }
        }
    }

    /** The user's device entry holding a camera id, or null. */
    public synchronized UserDevice deviceOfCamera(String userId, long cameraId) {
        for (UserDevice d : userDevices) {
            if (d.userId.equals(userId) && cameraId >= d.cameraBase && cameraId < d.cameraBase + 100) {
                return d;
            }
        }
        return null;
    }

    /**
     * A product's add data; one not described yet offers what this product line's cameras offer:
     * QR code, hotspot, LAN search, cloud ID and serial code, with QR and hotspot guides naming it.
     */
    public synchronized Product product(String productKey) {
        return products.computeIfAbsent(productKey, key -> {
            Product p = new Product(key);
            p.addMethods.addAll(List.of("qrCodeNetworkingGuide", "wifiConfiguration", "localAreaNetworking",
                    "deviceIdAdd", "scanDeviceSerialNumber"));
            p.guides.put("qrCodeNetworkingGuide", List.of("Power on the " + key + " and wait for the prompt tone.",
                    "Show the QR code to the " + key + "'s lens."));
            p.guides.put("wifiConfiguration", List.of("Power on the " + key + "; its indicator flashes.",
                    "Join the " + key + "'s hotspot in the system Wi-Fi settings."));
            return p;
        });
    }

    // ---- QR / AP networking: the app opens a session, the camera joins with it

    private final Map<String, String[]> networkingSessions = new LinkedHashMap<>();

    public synchronized String newNetworkingSession(String userId) {
        String id = hex(8);
        networkingSessions.put(id, new String[]{userId, ""});
        return id;
    }

    /** The camera that read the session's QR code (or voice/AP data) reports in. */
    public synchronized boolean deviceJoined(String sessionId, String deviceId) {
        String[] s = networkingSessions.get(sessionId);
        if (s == null || fleet.get(deviceId) == null) {
            return false;
        }
        s[1] = deviceId;
        return true;
    }

    /** The device that joined a session of this user, "" while none has. */
    public synchronized String networkingResult(String userId, String sessionId) throws ApiException {
        String[] s = networkingSessions.get(sessionId);
        if (s == null || !s[0].equals(userId)) {
            throw new ApiException("10008", "networking session does not exist");
        }
        return s[1];
    }

    public synchronized List<String> networkingSessions() {
        return new ArrayList<>(networkingSessions.keySet());
    }

    // ---- groups

    public synchronized Group addGroup(Account a, String name) {
        Group g = new Group(newId(), a.userId, name);
        groups.put(g.groupId, g);
        return g;
    }

    public synchronized Group group(Account a, String groupId) throws ApiException {
        Group g = groups.get(groupId);
        if (g == null || !g.userId.equals(a.userId)) {
            throw new ApiException("10005", "group does not exist");
        }
        return g;
    }

    public synchronized List<Group> groupsOf(String userId) {
        List<Group> out = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.userId.equals(userId)) {
                out.add(g);
            }
        }
        return out;
    }

    public synchronized void deleteGroup(Account a, String groupId) throws ApiException {
        groups.remove(group(a, groupId).groupId);
    }

    // ---- shares

    public synchronized Share offerShare(Account owner, String deviceId, int permission) throws ApiException {
        UserDevice d = userDevice(owner.userId, deviceId);
        if (d == null || d.isShared()) {
            throw new ApiException("10004", "device not owned by this account");
        }
        Share s = new Share(hex(6), deviceId, owner.userId);
        s.permission = permission;
        shares.put(s.shareId, s);
        return s;
    }

    public synchronized Share share(String shareId) {
        return shares.get(shareId);
    }

    public synchronized List<Share> shares() {
        return new ArrayList<>(shares.values());
    }

    /** The sharee accepts: the device joins its list. */
    public synchronized UserDevice confirmShare(Account target, Share s) throws ApiException {
        if (s.targetUserId != null && !s.targetUserId.equals(target.userId)) {
            throw new ApiException("10006", "share is for another account");
        }
        if (s.ownerUserId.equals(target.userId)) {
            throw new ApiException("10007", "cannot share to yourself");
        }
        s.targetUserId = target.userId;
        s.confirmed = true;
        UserDevice owner = ownerEntry(s.deviceId);
        if (owner == null) {
            throw new ApiException("10002", "device does not exist");
        }
        UserDevice d = userDevice(target.userId, s.deviceId);
        if (d == null) {
            d = new UserDevice(s.deviceId, target.userId, owner.userId);
            d.cameraBase = owner.cameraBase;
            d.nickname = owner.nickname;
            d.deviceUser = owner.deviceUser;
            d.devicePassword = owner.devicePassword;
            d.devicePasswordSource = owner.devicePasswordSource;
            userDevices.add(d);
        }
        d.sharePermission = s.permission;
        return d;
    }

    public synchronized void removeShare(Share s) {
        shares.remove(s.shareId);
        if (s.targetUserId != null) {
            UserDevice d = userDevice(s.targetUserId, s.deviceId);
            if (d != null && d.isShared()) {
                userDevices.remove(d);
            }
        }
    }

    // ---- push

    public synchronized void bindPush(String userId, int channel, String token, String language) {
        pushBindings.removeIf(p -> p.pushToken.equals(token));
        pushBindings.add(new PushBinding(userId, channel, token, language));
    }

    public synchronized boolean unbindPush(String userId, String token) {
        return pushBindings.removeIf(p -> p.userId.equals(userId) && (token == null || token.isEmpty() || p.pushToken.equals(token)));
    }

    public synchronized List<PushBinding> pushBindingsOf(String userId) {
        List<PushBinding> out = new ArrayList<>();
        for (PushBinding p : pushBindings) {
            if (p.userId.equals(userId)) {
                out.add(p);
            }
        }
        return out;
    }

    // ---- alarm messages

    public synchronized AlarmMessage addMessage(String deviceId, int channel, String warningType, long time, String imgKey) {
        AlarmMessage m = new AlarmMessage(ids.incrementAndGet(), deviceId, channel, warningType, time, alarmBucket, imgKey);
        messages.add(m);
        return m;
    }

    public synchronized List<AlarmMessage> messagesFor(List<String> deviceIds, long from, long to) {
        List<AlarmMessage> out = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            AlarmMessage m = messages.get(i);
            if (deviceIds.contains(m.deviceId) && m.time >= from && (to <= 0 || m.time <= to)) {
                out.add(m);
            }
        }
        return out;
    }

    // ---- bulletins

    public synchronized Bulletin postBulletin(String pushType, String title, String content, int goType, String goUri) {
        Bulletin b = new Bulletin(pushType, title, content, goType, goUri);
        bulletins.add(b);
        return b;
    }

    public synchronized List<Bulletin> bulletins() {
        return new ArrayList<>(bulletins);
    }

    // ---- cloud storage services

    /** A plan running the given days and keeping recordings 7 days, bound to a device channel. */
    public synchronized CloudService bindService(String deviceId, int channel, long days) {
        return bindService(deviceId, channel, days, 7);
    }

    public synchronized CloudService bindService(String deviceId, int channel, long days, int keepDays) {
        long now = System.currentTimeMillis() / 1000;
        CloudService s = new CloudService(newId(), deviceId, channel, now, now + days * 86400, keepDays);
        services.add(s);
        return s;
    }

    public synchronized List<CloudService> servicesOf(String deviceId) {
        List<CloudService> out = new ArrayList<>();
        for (CloudService s : services) {
            if (s.deviceId.equals(deviceId)) {
                out.add(s);
            }
        }
        return out;
    }

    /** The user's plans left unbound by a deleted device. */
    public synchronized List<CloudService> freedPlansOf(String userId) {
        List<CloudService> out = new ArrayList<>();
        for (Map.Entry<CloudService, String> e : freedPlans.entrySet()) {
            if (e.getValue().equals(userId)) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    /** Binds one of the user's unbound plans to a device's channel; null if the user has no such plan. */
    public synchronized CloudService movePlan(String userId, String serviceId, String deviceId, int channel) {
        for (CloudService s : freedPlansOf(userId)) {
            if (s.serviceId.equals(serviceId)) {
                freedPlans.remove(s);
                CloudService moved = new CloudService(s.serviceId, deviceId, channel, s.startTime, s.endTime, s.keepDays);
                services.add(moved);
                return moved;
            }
        }
        return null;
    }

    public synchronized boolean unbindService(String deviceId, String serviceId) {
        return services.removeIf(s -> s.deviceId.equals(deviceId) && (serviceId.isEmpty() || s.serviceId.equals(serviceId)));
    }
}
