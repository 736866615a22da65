/*
 * Stores uploads in the upload bucket under userId/newId-fixedName and replies with the object's
 * URL; getFileSignatureUrls takes that URL or the bare key and appends an expiry 1800 seconds
 * ahead plus an HMAC-SHA256 hex signature of bucket, key and expiry.
 */
package hosts.cloud;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;

/**
 * Part of the cloud HTTP API stand-in: /FileApi/… (uploaded files and images are put into the
 * storage stand-in's "upload" bucket; the reply names where they are; a stored file's URL is
 * handed out signed for 30 minutes).
 */
public class FileApi extends ApiGroup {

    public static final String BUCKET = "upload";

    public FileApi(CloudState state) {
        super(state);
        on("fileUpload", this::fileUpload);
        on("imagesUpload", this::imagesUpload);
        on("getFileSignatureUrls", this::getFileSignatureUrls);
    }

    @Override
    public String name() {
        return "FileApi";
    }

    private JsonObject stored(String userId, String name, byte[] data) {
        String key = userId + "/" + state.newId() + "-" + name;
        state.storage.put(BUCKET, key, data);
        JsonObject o = new JsonObject();
        o.addProperty("uri", state.storageEndpoint + "/" + BUCKET + "/" + key);
        return o;
    }

    private Object fileUpload(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        if (r.files.isEmpty()) {
            throw new ApiException("10001", "missing file");
        }
        Map.Entry<String, byte[]> f = r.files.entrySet().iterator().next();
        return stored(a.userId, "file.bin", f.getValue());
    }

    private Object imagesUpload(ApiRequest r) throws ApiException {
        CloudState.Account a = r.user();
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(r.need("images"));
        } catch (IllegalArgumentException e) {
            throw new ApiException("10001", "images is not Base64");
        }
        return stored(a.userId, "image.jpg", image);
    }

    /** fileName is a key in the upload bucket or the URL an upload returned. */
    private Object getFileSignatureUrls(ApiRequest r) throws ApiException {
        r.user();
        String prefix = state.storageEndpoint + "/" + BUCKET + "/";
        String name = r.need("fileName");
        String key = name.startsWith(prefix) ? name.substring(prefix.length()) : name;
        if (state.storage.get(BUCKET, key) == null) {
            throw new ApiException("10011", "file does not exist");
        }
        long expires = System.currentTimeMillis() / 1000 + 1800;
        String signature;
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec("stand-in-secret".getBytes(java.nio.charset.StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] sig = mac.doFinal((BUCKET + "/" + key + "\n" + expires).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            signature = new java.math.BigInteger(1, sig).toString(16);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        JsonObject o = new JsonObject();
        o.addProperty("uri", prefix + key + "?Expires=" + expires + "&AccessKeyId=" + WarningAppApi.ACCESS_KEY_ID
                + "&Signature=" + signature);
        return o;
    }
}
