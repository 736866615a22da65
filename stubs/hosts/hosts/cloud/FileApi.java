package hosts.cloud;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;

/**
 * Part of the cloud HTTP API stand-in: /FileApi/… (uploaded files and images are put into the
 * storage stand-in's "upload" bucket; the reply names where they are).
 */
public class FileApi extends ApiGroup {

    public static final String BUCKET = "upload";

    public FileApi(CloudState state) {
        super(state);
        on("fileUpload", this::fileUpload);
        on("imagesUpload", this::imagesUpload);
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
}
