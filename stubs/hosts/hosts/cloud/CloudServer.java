package hosts.cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import hosts.crypto.ApiCrypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's cloud HTTP API: one POST-JSON backend at http://127.0.0.1:port/<Group>/<method>
 * (UserApi, DeviceApi, PcuAssistApi, DvasCloudApi, PushApi, WarningAppApi, PersonApi, SmartApi,
 * AppApi, FileApi). A JSON body is {"p": encrypted JSON}, a multipart body has the encrypted JSON
 * in its "p" part beside the file parts; both are decrypted and the "sign" field checked with
 * {@link ApiCrypto} under the configured sign keys. Replies are {"ack","msg","desc","data"} with
 * the data a group's handler computes from {@link CloudState}, encrypted into a string when the
 * ack is "200" (the app's ResponseDecryptInterceptor decrypts it; a plain boolean or number would
 * not pass it). A GET is one of the web pages the app opens ({@link WebPages}). Each request that
 * reached it is kept in {@link #calls()}.
 */
public class CloudServer {

    /** One request as it reached the stand-in, and the ack it got. */
    public static class Call {
        public final String path;
        public final JsonObject params;
        public final String ack;

        Call(String path, JsonObject params, String ack) {
            this.path = path;
            this.params = params;
            this.ack = ack;
        }

        @Override
        public String toString() {
            return path + " " + params + " -> " + ack;
        }
    }

    private static final Gson GSON = new GsonBuilder().create();

    private final CloudState state;
    private final ApiCrypto crypto;
    private final Map<String, ApiGroup> groups = new HashMap<>();
    private final WebPages pages;
    private final List<Call> calls = new CopyOnWriteArrayList<>();
    private HttpServer server;
    /** Successful replies carry their data encrypted (a JSON string), as the app's decrypting interceptor expects. */
    public volatile boolean encryptReplies = true;

    public CloudServer(CloudState state, ApiCrypto crypto) {
        this.state = state;
        this.crypto = crypto;
        this.pages = new WebPages(state);
        add(new UserApi(state));
        add(new DeviceApi(state));
        add(new PcuAssistApi(state));
        add(new DvasCloudApi(state));
        add(new PushApi(state));
        add(new WarningAppApi(state));
        add(new PersonApi(state));
        add(new SmartApi(state));
        add(new AppApi(state));
        add(new FileApi(state));
    }

    /** Adds (or replaces) an API group. */
    public void add(ApiGroup group) {
        groups.put(group.name(), group);
    }

    public CloudState state() {
        return state;
    }

    public List<Call> calls() {
        return calls;
    }

    /** The calls made to one "/Group/method" path, in order. */
    public List<Call> calls(String path) {
        List<Call> out = new ArrayList<>();
        for (Call c : calls) {
            if (c.path.equals(path)) {
                out.add(c);
            }
        }
        return out;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-standin");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        state.selfUrl = url();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if ("GET".equals(ex.getRequestMethod())) {
            servePage(ex, path);
            return;
        }
        JsonObject params = new JsonObject();
        String ack;
        JsonObject reply = new JsonObject();
        try {
            String[] parts = path.split("/");
            if (parts.length != 3 || !"POST".equals(ex.getRequestMethod())) {
                send(ex, 404, "{}");
                return;
            }
            ApiGroup group = groups.get(parts[1]);
            ApiGroup.Handler handler = group == null ? null : group.handler(parts[2]);
            if (handler == null) {
                calls.add(new Call(path, params, "404"));
                send(ex, 404, "{}");
                return;
            }
            Map<String, byte[]> files = new LinkedHashMap<>();
            params = readParams(ex, files);
            Object data;
            try {
                checkSign(params);
                data = handler.handle(new ApiRequest(parts[1], parts[2], params, files, state));
                if (data instanceof ApiGroup.RawReply) {
                    ApiGroup.RawReply raw = (ApiGroup.RawReply) data;
                    calls.add(new Call(path, params, "200"));
                    raw.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
                    ex.getResponseHeaders().set("Content-Type", raw.contentType);
                    ex.sendResponseHeaders(200, raw.body.length);
                    try (OutputStream os = ex.getResponseBody()) {
                        os.write(raw.body);
                    }
                    return;
                }
                ack = "200";
                reply.addProperty("ack", ack);
                reply.addProperty("msg", "success");
                reply.addProperty("desc", "");
                String json = GSON.toJson(data == null ? new JsonObject() : GSON.toJsonTree(data));
                if (encryptReplies) {
                    reply.addProperty("data", crypto.encrypt(json));
                } else {
                    reply.add("data", JsonParser.parseString(json));
                }
            } catch (ApiException e) {
                ack = e.ack;
                reply.addProperty("ack", ack);
                reply.addProperty("msg", e.getMessage());
                reply.addProperty("desc", e.getMessage());
                reply.add("data", new JsonObject());
            }
        } catch (RuntimeException e) {
            calls.add(new Call(path, params, "500"));
            send(ex, 500, "{\"ack\":\"500\",\"msg\":\"" + e + "\",\"desc\":\"\",\"data\":{}}");
            return;
        }
        calls.add(new Call(path, params, ack));
        send(ex, 200, reply.toString());
    }

    /** A web page the app opens (kept in {@link #calls()} with its query as the params). */
    private void servePage(HttpExchange ex, String path) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String page = pages.page(path, query);
        JsonObject params = new JsonObject();
        query.forEach(params::addProperty);
        calls.add(new Call(path, params, page == null ? "404" : "200"));
        byte[] bytes = (page == null ? "<html><body>Not found</body></html>" : page).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(page == null ? 404 : 200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JsonObject readParams(HttpExchange ex, Map<String, byte[]> files) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String encrypted;
        if (type != null && type.startsWith("multipart/form-data")) {
            Map<String, byte[]> fields = new LinkedHashMap<>();
            Multipart.parse(body, type, fields, files);
            byte[] p = fields.get("p");
            encrypted = p == null ? null : new String(p, StandardCharsets.UTF_8);
        } else {
            JsonElement outer = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            JsonElement p = outer.isJsonObject() ? outer.getAsJsonObject().get("p") : null;
            encrypted = p == null || p.isJsonNull() ? null : p.getAsString();
        }
        String plain = crypto.decrypt(encrypted);
        if (plain == null) {
            throw new IllegalArgumentException("body is not encrypted with the configured keys");
        }
        JsonElement json = JsonParser.parseString(plain);
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /** The sign must match one of the sign modes (one key each) over the other fields. */
    private void checkSign(JsonObject params) throws ApiException {
        JsonElement sign = params.get("sign");
        if (sign == null || sign.isJsonNull()) {
            throw new ApiException("403", "sign missing");
        }
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : params.entrySet()) {
            if (!e.getKey().equals("sign")) {
                JsonElement v = e.getValue();
                // lists and maps were signed as their Gson JSON: write them the same way
                values.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : GSON.toJson(v));
            }
        }
        int modes = Math.max(1, crypto.getSignKeys().length);
        for (int mode = 0; mode < Math.max(modes, 3); mode++) {
            if (crypto.sign(values, mode).equals(sign.getAsString())) {
                return;
            }
        }
        throw new ApiException("403", "sign check failed");
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
