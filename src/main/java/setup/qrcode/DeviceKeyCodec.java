package setup.qrcode;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * A camera's device key as its hotspot search reports it: "keyId:keySecret". The cache of
 * temporary IP devices keeps the two parts Base64-encoded.
 */
public class DeviceKeyCodec {

    /** The part before ':', or null when the key has none. */
    public static String parseKeyId(String deviceKey) {
        int sep = TextUtils.isEmpty(deviceKey) ? -1 : deviceKey.indexOf(':');
        return sep <= 0 ? null : deviceKey.substring(0, sep);
    }

    /** The part after ':', or "" when the key has none. */
    public static String parseKeySecret(String deviceKey) {
        int sep = TextUtils.isEmpty(deviceKey) ? -1 : deviceKey.indexOf(':');
        return sep < 0 ? "" : deviceKey.substring(sep + 1);
    }

    public static String encodeKey(String deviceKey) {
        return encode(parseKeyId(deviceKey));
    }

    public static String encodeSecret(String deviceKey) {
        return encode(parseKeySecret(deviceKey));
    }

    private static String encode(String value) {
        return value == null ? "" : Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
