/*
 * Unlike S3, a bucket need not be made first: listing an unknown bucket creates it empty instead
 * of answering NoSuchBucket, and a GET of a key in an unknown bucket answers NoSuchKey. Upload
 * times are not kept.
 */
package hosts.storage;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Stands in for the S3-compatible object storage behind cloud recordings and alarm pictures
 * (the AWS S3 / Aliyun OSS endpoints the app is handed): path-style http://127.0.0.1:port/bucket/key,
 * serving ListObjects (v1 and v2, prefix, delimiter, marker, max-keys), GetObject, HeadObject,
 * PutObject and DeleteObject. Request signatures are accepted without checking. Objects are kept
 * in memory; each request is kept in {@link #requests()}.
 */
public class StorageServer {

    private final Map<String, NavigableMap<String, byte[]>> buckets = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "storage-standin");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** "METHOD /path?query" of each request that reached the store. */
    public List<String> requests() {
        return requests;
    }

    public void put(String bucket, String key, byte[] data) {
        bucket(bucket).put(key, data);
    }

    public byte[] get(String bucket, String key) {
        NavigableMap<String, byte[]> b = buckets.get(bucket);
        return b == null ? null : b.get(key);
    }

    private NavigableMap<String, byte[]> bucket(String name) {
        return buckets.computeIfAbsent(name, k -> java.util.Collections.synchronizedNavigableMap(new TreeMap<>()));
    }

    private void serve(HttpExchange ex) throws IOException {
        String rawPath = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        requests.add(ex.getRequestMethod() + " " + rawPath + (query == null ? "" : "?" + query));
        String path = URLDecoder.decode(rawPath, "UTF-8");
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        int slash = path.indexOf('/');
        String bucket = slash < 0 ? path : path.substring(0, slash);
        String key = slash < 0 ? "" : path.substring(slash + 1);
        Map<String, String> q = parseQuery(query);
        String method = ex.getRequestMethod();
        if (bucket.isEmpty()) {
            send(ex, 400, error("InvalidBucketName", "no bucket"), "application/xml");
            return;
        }
        switch (method) {
            case "GET":
                if (key.isEmpty()) {
                    send(ex, 200, list(bucket, q), "application/xml");
                } else {
                    byte[] data = get(bucket, key);
                    if (data == null) {
                        send(ex, 404, error("NoSuchKey", key), "application/xml");
                    } else {
                        // Unlike S3, a Range header is ignored: the whole object always comes back
                        // with 200, never a 206 part.
                        sendBytes(ex, 200, data, contentType(key));
                    }
                }
                return;
            case "HEAD": {
                byte[] data = get(bucket, key);
                ex.getResponseHeaders().set("Content-Type", contentType(key));
                if (data != null) {
                    ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
                }
                ex.sendResponseHeaders(data == null ? 404 : 200, -1);
                ex.close();
                return;
            }
            case "PUT":
                if (!key.isEmpty()) {
                    put(bucket, key, readAll(ex.getRequestBody()));
                } else {
                    bucket(bucket);
                }
                // Unlike S3, whose ETag for a plain PUT is the MD5 of the body, this one is the
                // hex of the key's String hash. It stays the same when the content changes, and it
                // does not match the ETag a listing gives the same object.
                ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(key.hashCode()) + "\"");
                sendBytes(ex, 200, new byte[0], "application/xml");
                return;
            case "DELETE":
                NavigableMap<String, byte[]> b = buckets.get(bucket);
                if (b != null) {
                    b.remove(key);
                }
                ex.sendResponseHeaders(204, -1);
                ex.close();
                return;
            // POST is not served, so the multipart uploads and multi-object deletes that S3
            // accepts get 405 here.
            default:
                send(ex, 405, error("MethodNotAllowed", method), "application/xml");
        }
    }

    private String list(String bucket, Map<String, String> q) {
        NavigableMap<String, byte[]> b = bucket(bucket);
        String prefix = q.getOrDefault("prefix", "");
        String delimiter = q.getOrDefault("delimiter", "");
        boolean v2 = "2".equals(q.get("list-type"));
        String after = v2 ? q.getOrDefault("continuation-token", q.getOrDefault("start-after", "")) : q.getOrDefault("marker", "");
        int max = 1000;
        try {
            max = Integer.parseInt(q.getOrDefault("max-keys", "1000"));
        } catch (NumberFormatException ignored) {
        }
        List<String> keys = new ArrayList<>();
        TreeSet<String> prefixes = new TreeSet<>();
        boolean truncated = false;
        String last = null;
        Map<String, byte[]> snapshot;
        synchronized (b) {
            snapshot = new LinkedHashMap<>(after.isEmpty() ? b : b.tailMap(after, false));
        }
        for (Map.Entry<String, byte[]> e : snapshot.entrySet()) {
            String k = e.getKey();
            if (!k.startsWith(prefix)) {
                continue;
            }
            if (keys.size() + prefixes.size() >= max) {
                truncated = true;
                break;
            }
            if (!delimiter.isEmpty()) {
                int d = k.indexOf(delimiter, prefix.length());
                if (d >= 0) {
                    prefixes.add(k.substring(0, d + delimiter.length()));
                    last = k;
                    continue;
                }
            }
            keys.add(k);
            last = k;
        }
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Unlike S3, each listed object's LastModified is the time of this listing, not of its
        // upload.
        String now = iso.format(new Date());
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        sb.append("<ListBucketResult xmlns=\"http://s3.amazonaws.com/doc/2006-03-01/\">");
        sb.append("<Name>").append(xml(bucket)).append("</Name>");
        sb.append("<Prefix>").append(xml(prefix)).append("</Prefix>");
        if (v2) {
            sb.append("<KeyCount>").append(keys.size() + prefixes.size()).append("</KeyCount>");
            if (truncated && last != null) {
                sb.append("<NextContinuationToken>").append(xml(last)).append("</NextContinuationToken>");
            }
        } else {
            sb.append("<Marker>").append(xml(after)).append("</Marker>");
            if (truncated && last != null) {
                sb.append("<NextMarker>").append(xml(last)).append("</NextMarker>");
            }
        }
        sb.append("<MaxKeys>").append(max).append("</MaxKeys>");
        if (!delimiter.isEmpty()) {
            sb.append("<Delimiter>").append(xml(delimiter)).append("</Delimiter>");
        }
        sb.append("<IsTruncated>").append(truncated).append("</IsTruncated>");
        for (String k : keys) {
            byte[] data = snapshot.get(k);
            sb.append("<Contents><Key>").append(xml(k)).append("</Key><LastModified>").append(now)
                    .append("</LastModified><ETag>&quot;").append(Integer.toHexString(java.util.Arrays.hashCode(data)))
                    .append("&quot;</ETag><Size>").append(data.length)
                    .append("</Size><StorageClass>STANDARD</StorageClass></Contents>");
        }
        for (String p : prefixes) {
            sb.append("<CommonPrefixes><Prefix>").append(xml(p)).append("</Prefix></CommonPrefixes>");
        }
        sb.append("</ListBucketResult>");
        return sb.toString();
    }

    private static String error(String code, String message) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                + xml(message) + "</Message></Error>";
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String contentType(String key) {
        if (key.endsWith(".jpg") || key.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (key.endsWith(".png")) {
            return "image/png";
        }
        if (key.endsWith(".json")) {
            return "application/json";
        }
        if (key.endsWith(".m3u8")) {
            return "application/vnd.apple.mpegurl";
        }
        if (key.endsWith(".ts")) {
            return "video/mp2t";
        }
        return "application/octet-stream";
    }

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return out;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            out.put(k, v);
        }
        return out;
    }

    private static void send(HttpExchange ex, int status, String body, String type) throws IOException {
        sendBytes(ex, status, body.getBytes(StandardCharsets.UTF_8), type);
    }

    private static void sendBytes(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } else {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
